/*
 * Declares no methods, so it adds no operations to any class implementing it.
 */
package com.soldanix.gal.service.pac.internal;

public interface IGalPacTransDetailService {
}
