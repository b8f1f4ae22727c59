/*
 * Declares no methods; it only names a type for implementers.
 */
package com.soldanix.pa.security.api;

public interface IPtyUserSyncService {
}
