/* Stand-in for the suite's portal service (com.soldanix.pa.portal): a portlet given to a role or user. */
package com.soldanix.pa.portal.api;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyPortletVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String portletId;
    private String roleCode;
    private String userCode;
    private String title;
    private Integer area;
    private Integer sort;
}
