/* Stand-in for the vendor single sign-on client (org.slw.sso): reads the signed-in user of a request. The vendor's ticket check is not part of this program, so no request
 * counts as signed in and callers send the browser to the sign-on server. */
package org.slw.sso.client;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slw.sso.user.SsoUser;

public final class SsoClient {

    private SsoClient() {
    }

    public static SsoUser getSsoUser(HttpServletRequest request, HttpServletResponse response) {
        return null;
    }
}
