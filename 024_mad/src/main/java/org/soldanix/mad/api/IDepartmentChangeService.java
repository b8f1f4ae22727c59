/*
 * Declares a single change hook that takes the department lists before and after a change, plus a
 * string naming the kind of change.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadDepartment;

import java.util.List;

/**
 * 部门变更
 *
 */
public interface IDepartmentChangeService {

    /**
     * Five string constants naming kinds of change; as interface fields they are implicitly
     * public, static and final.
     */
    String INSERT = "insert";
    String DELETE = "delete";
    String UPDATE = "update";
    String ENABLE = "enable";
    String DISABLE = "disable";

    Object changeListener(List<MadDepartment> oldDepartment, List<MadDepartment> newDepartment, String modify);

}
