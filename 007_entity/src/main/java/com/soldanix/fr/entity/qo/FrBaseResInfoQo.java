/*
 * Carries a request's department context: department type, the logged-in department's employee, a
 * department list and the user's department; Lombok generates accessors.
 */
package com.soldanix.fr.entity.qo;

import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import lombok.Data;

import java.util.List;

@Data
public class FrBaseResInfoQo {
    /**
     * 部门类型
     */
    String depType;
    /***
     * 当前登录部门对应的用户
     */
    MadEmployee curDepEmp;
    /***
     * 部门集合
     */
    List<MadDepartment> departMents;
    /***
     * 用户所属部门
     */
    MadDepartment userDepartMent;

}
