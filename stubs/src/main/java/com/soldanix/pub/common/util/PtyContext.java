/* Stand-in for the suite's platform library (com.soldanix.pub): the request context of the current thread (the user,
 * tenant, remote address and any further values the request carries). Values are set by whatever
 * handles the request and are cleared with clear(). */
package com.soldanix.pub.common.util;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class PtyContext {
    public static final String USERNAME = "username";
    public static final String TENANT_ID = "tenantId";
    public static final String REMOTE_IP = "remoteIp";

    private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    private PtyContext() {
    }

    public static Object getValue(String key) {
        return CONTEXT.get().get(key);
    }

    public static void setValue(String key, Object value) {
        CONTEXT.get().put(key, value);
    }

    public static void removeValue(String key) {
        CONTEXT.get().remove(key);
    }

    public static void clear() {
        CONTEXT.remove();
    }

    public static String getUsername() {
        return str(getValue(USERNAME));
    }

    public static void setUsername(String username) {
        setValue(USERNAME, username);
    }

    public static String getTenantId() {
        return str(getValue(TENANT_ID));
    }

    public static void setTenantId(String tenantId) {
        setValue(TENANT_ID, tenantId);
    }

    /**
     * The client address: the value set in the context, else from the current servlet request
     * (first X-Forwarded-For entry, else X-Real-IP, else the socket's remote address).
     */
    public static String getRemoteIp() {
        String ip = str(getValue(REMOTE_IP));
        if (ip != null) {
            return ip;
        }
        RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
        if (!(attrs instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attrs).getRequest();
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null && !forwarded.isEmpty() && !"unknown".equalsIgnoreCase(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        String real = request.getHeader("X-Real-IP");
        if (real != null && !real.isEmpty() && !"unknown".equalsIgnoreCase(real)) {
            return real;
        }
        return request.getRemoteAddr();
    }

    public static void setRemoteIp(String ip) {
        setValue(REMOTE_IP, ip);
    }

    private static String str(Object v) {
        return v == null ? null : v.toString();
    }
}
