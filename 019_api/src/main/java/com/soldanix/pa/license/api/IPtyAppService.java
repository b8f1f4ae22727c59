/*
 * Root contract of the app license services, exposing only a version string.
 */
package com.soldanix.pa.license.api;

public interface IPtyAppService {
    String ptyVersion();
}
