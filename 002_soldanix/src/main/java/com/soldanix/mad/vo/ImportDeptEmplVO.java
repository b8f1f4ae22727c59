/*
 * Carries one department and employee import batch: an importType choosing what is imported, the
 * MadDepartment and MadEmployee lists, and the tenantId. getTitleImportTitle builds the twelve
 * header titles in a fixed column order.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.util.ObjectUtils;

@Data
public class ImportDeptEmplVO {

    /**
     * 导入部门和员工
     */
    public static final int IMPORT_DEPT_EMPL = 0;
    /**
     * 导入部门
     */
    public static final int IMPORT_DEPT = 1;
    /**
     * 导入员工
     */
    public static final int IMPORT_EMPL = 2;

    /**
     * Meant to hold one of the three IMPORT_ constants above, 0, 1 or 2.
     */
    private int importType;

    private List<MadDepartment> madDepartmentList;

    private List<MadEmployee> madEmployeeList;

    private String tenantId;

    public static List<String> getTitleImportTitle(MadAtom madAtom) {
        List<String> titleList = new ArrayList<>();
        // A null atom, or any value ObjectUtils counts as empty, yields an empty list instead of
        // failing on getAtomName.
        if (ObjectUtils.isEmpty(madAtom)) {
            return titleList;
        }
        titleList.add("人员编码");
        titleList.add("人员名称");
        titleList.add("居民身份证号(非必填)");
        // The two atom columns are prefixed with the atom's name; a name X gives "X编码" and "X名称".
        titleList.add(madAtom.getAtomName() + "编码");
        titleList.add(madAtom.getAtomName() + "名称");
        titleList.add("说明");
        titleList.add("状态");
        titleList.add("开户行");
        titleList.add("银行账号");
        titleList.add("部门");
        titleList.add("费用控制级别");
        titleList.add("部门说明");
        return titleList;
    }
}
