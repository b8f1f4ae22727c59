/*
 * Carries only paging, pageIndex and pageSize, both nullable Integer with no defaults set here.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyAuthResourceQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageSize;

    private Integer pageIndex;
}
