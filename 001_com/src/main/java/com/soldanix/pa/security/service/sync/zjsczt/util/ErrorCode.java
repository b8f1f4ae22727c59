/*
 * Contract for anything that exposes an error code string and its description.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

public interface ErrorCode {
    String getCode();
    String getDesc();
}
