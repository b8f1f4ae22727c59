/*
 * Scans six proxy headers in a fixed order and takes the first value that is non-empty and not
 * "unknown" in any case, keeping only its first comma-separated entry. With no such header it
 * returns getRemoteAddr; a null request gives null.
 */
package com.soldanix.pa.security.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取客户端真实 IP：依次读取代理转发头，都没有时取连接地址
 */
public final class IPUtil {

    private static final String UNKNOWN = "unknown";

    private static final String[] HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP",
            "WL-Proxy-Client-IP", "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR"};

    private IPUtil() {
    }

    public static String getRemoteIp(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        for (String header : HEADERS) {
            String ip = request.getHeader(header);
            if (ip != null && !ip.isEmpty() && !UNKNOWN.equalsIgnoreCase(ip)) {
                // 多级代理时第一个地址为客户端地址
                int index = ip.indexOf(',');
                // For "c1, p1, p2" this returns "c1"; because the test is index > 0, a value
                // starting with a comma is kept whole and only trimmed.
                return index > 0 ? ip.substring(0, index).trim() : ip.trim();
            }
        }
        return request.getRemoteAddr();
    }
}
