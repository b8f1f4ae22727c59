/*
 * Lombok bean of employee filters: fiscal year and unit, user, department and region codes.
 */
package com.soldanix.mad.qo;

import lombok.Data;

/**
 * 人员查询对象（项目负责人选择）
 */
@Data
public class EmployeeQo {
    private Integer fiscal;
    private String agyCode;
    private String userCode;
    private String departmentCode;
    private String mofDivCode;
}
