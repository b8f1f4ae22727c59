/* Stand-in for the suite's portal service (com.soldanix.pa.portal): a stored portlet assignment (to a role, a user or a template). */
package com.soldanix.pa.portal.service;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyPortletRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String tmplId;
    private String roleCode;
    private String userCode;
    private String portletId;
    private String title;
    private Integer area;
    private Integer sort;
}
