/*
 * Employee record that nests further employees of its own type under children, so a list can form
 * a tree of any depth.
 */
package com.soldanix.mad.vo;

import lombok.Data;

import java.util.List;

@Data
public class MadEmployeeVo extends BaseDataVo {
    private String url;
    private Integer levelNo;
    private String jobLevel;
    private String phoneNo;
    private String controlLevel;
    private String userCode;
    private Integer alwaysOut;
    private List<MadEmployeeVo> children;
    private Integer ordSeq;
}
