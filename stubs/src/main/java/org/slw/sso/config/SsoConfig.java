/* Stand-in for the vendor single sign-on client (org.slw.sso): addresses of the sign-on server, from system properties "slw.sso.server" and "slw.sso.check-action". */
package org.slw.sso.config;

public final class SsoConfig {

    private static final SsoConfig INSTANCE = new SsoConfig();

    private SsoConfig() {
    }

    public static SsoConfig getInstance() {
        return INSTANCE;
    }

    public String getSsoServer() {
        return System.getProperty("slw.sso.server", "");
    }

    public String getSsoCheckAciton() {
        return System.getProperty("slw.sso.check-action", "");
    }
}
