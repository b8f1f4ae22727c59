/*
 * Bundles an employee list with an agency code, fiscal value and division code.
 */
package com.soldanix.mad.vo;

import lombok.Data;

import java.util.List;

@Data
public class MadEmployeePexVo {
    private String agyCode;
    private Integer fiscal;
    private String mofDivCode;
    List<MadEmployeeVo> employeeList;
}
