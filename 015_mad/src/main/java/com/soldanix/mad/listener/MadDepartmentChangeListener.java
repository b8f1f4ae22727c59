/*
 * Handles department change callbacks by copying a department's new name onto the employees filed
 * under it. changeListener acts only on the "update" action and passes the before and after lists
 * to update. update pairs the two lists by position and finds each department's employees through
 * MadEmployeeService by the old department code. It then writes the new name and modifier fields
 * back one employee at a time. Every path, including skipped input and failed employee updates,
 * ends in a success CheckMsg.
 */
package com.soldanix.mad.listener;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.service.employee.MadEmployeeService;
import com.soldanix.pub.common.util.DateUtil;

import java.util.List;

import org.soldanix.mad.api.IDepartmentChangeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadDepartmentChangeListener implements IDepartmentChangeService {

    private final static Logger log = LoggerFactory.getLogger(MadDepartmentChangeListener.class);

    @Autowired
    private MadEmployeeService madEmployeeService;


    /***
     * 方法功能：部门回调函数
     * @param beforeMadDepartmentList
     * @param afterMadDepartmentList
     * @param action
     * @return java.lang.Object
     */
    @Override
    public Object changeListener(List<MadDepartment> beforeMadDepartmentList,
                                   List<MadDepartment> afterMadDepartmentList, String action) {
        //回调验证
        System.out.println("部门修改回调人员信息验证开始");
        System.out.println("部门修改回调人员信息验证结束");

        // Any other action, including null, makes no changes; the constant-first equals keeps a
        // null action from throwing.
        if("update".equals(action)){
            // The result of update is discarded, so the caller gets the same success message
            // whatever update decides.
            update(beforeMadDepartmentList,afterMadDepartmentList);
        }


        return CheckMsg.success().setMsgInfo("回调完成");
    }

    /**
     *
     * 方法功能：部门修改更新人员信息
     * @return com.soldanix.mad.common.CheckMsg
     */
    private CheckMsg update(List<MadDepartment> beforeMadDepartmentList,
                            List<MadDepartment> afterMadDepartmentList) {

        //合法性校验
        if(beforeMadDepartmentList == null || beforeMadDepartmentList.size() == 0){
            return CheckMsg.success().setMsgInfo("修改完成");
        }
        if(afterMadDepartmentList == null || afterMadDepartmentList.size() == 0){
            return CheckMsg.success().setMsgInfo("修改完成");
        }
        // Before and after entries are matched by index, so null, empty or unequal-length lists
        // are ignored entirely rather than partially applied.
        if(beforeMadDepartmentList.size() != afterMadDepartmentList.size()){
            return CheckMsg.success().setMsgInfo("修改完成");
        }

        //获取数据条件
        MadEmployee agyCond = new MadEmployee();
        // The agency-wide query uses the fiscal year and agency code of the first department only.
        agyCond.setFiscal(beforeMadDepartmentList.get(0).getFiscal());
        agyCond.setAgyCode(beforeMadDepartmentList.get(0).getAgyCode());


        List<MadEmployee> agyEmployees = madEmployeeService.select(agyCond);
        // This result serves only as an early exit: if the agency has no employees, no
        // per-department queries run.
        if(agyEmployees == null || agyEmployees.size() == 0){
            return CheckMsg.success().setMsgInfo("修改完成");
        }

        for (int i = 0; i < beforeMadDepartmentList.size(); i++) {

            MadDepartment before = beforeMadDepartmentList.get(i);
            MadDepartment after = afterMadDepartmentList.get(i);

            MadEmployee deptCond = new MadEmployee();
            deptCond.setFiscal(before.getFiscal());
            deptCond.setAgyCode(before.getAgyCode());
            // Employees are looked up under the old department code, so they are still found when
            // the code itself changes in this update.
            deptCond.setDepartmentCode(before.getMadCode());

            //查询该部门下的人员信息
            List<MadEmployee> deptEmployees = madEmployeeService.select(deptCond);
            if(deptEmployees == null || deptEmployees.size() == 0){
                continue;
            }

            for (MadEmployee employee : deptEmployees) {
                // Only a name difference marks an employee for update; before D01 "Finance" and
                // after D02 "Finance" leaves every employee untouched, code included.
                boolean isChanged = false;
                //修改部门名称
                if(!before.getMadName().equals(after.getMadName())){
                    employee.setDepartmentName(after.getMadName());
                    isChanged = true;
                }
                //修改完成后
                if(isChanged){
                    employee.setModifiedTime(DateUtil.nowTime());
                    employee.setModifier(after.getModifier());
                    employee.setModifierName(after.getModifierName());
                    // Code, fiscal year and agency are copied from the after record only along
                    // with a name change; before D01 "Finance" and after D02 "Accounts" gives each
                    // employee name "Accounts" and code D02.
                    employee.setDepartmentCode(after.getMadCode());
                    employee.setFiscal(after.getFiscal());
                    employee.setAgyCode(after.getAgyCode());
                    // A failed update is logged and skipped; the remaining employees are still
                    // processed and success is still reported.
                    try {
                        madEmployeeService.update(employee);
                    } catch (Exception e1) {
                        log.error("update", e1);

                    }
                }
            }
        }
        return CheckMsg.success().setMsgInfo("修改完成");
    }
}
