/*
 * Declares an employee-change callback that receives the before and after employee lists plus an
 * operation type string.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadEmployee;

import java.util.List;

public interface IMadEmpChangeService {
    String INSERT = "insert";
    String DELETE = "delete";
    String UPDATE = "update";
    String ENABLE = "enable";
    String DISABLE = "disable";

    Object changeListener(List<MadEmployee> oldList,List<MadEmployee> newList,String operateType);
}
