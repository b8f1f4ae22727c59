/* Stand-in for the suite's portal service (com.soldanix.pa.portal): a portlet (portal block) and its place. */
package com.soldanix.pa.portal.api;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyPortlet implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private Integer area;
    private Integer sort;
}
