/*
 * Menu query parameters: nullable paging, one menuCode, a list of menuCodes and an excludeList of
 * codes.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PtyAppMenuQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageSize;

    private Integer pageIndex;

    private List<String> menuCodes;

    private String menuCode;

    private List<String> excludeList;
}
