/* Stand-in for the vendor single sign-on client (org.slw.sso): the user signed in at the sign-on server. */
package org.slw.sso.user;

import java.io.Serializable;

import lombok.Data;

@Data
public class SsoUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loginName;
}
