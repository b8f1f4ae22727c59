package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrBaseInfoService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.entity.qo.FrBaseInfoQo;
import com.soldanix.fr.entity.qo.FrBaseResInfoQo;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.List;

import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * Looks up a user's employee record and departments within one agency and fiscal year, using the
 * remote mad employee and department clients. It takes the first employee record for the user
 * code, then scans the agency's departments for the one whose code equals the employee's
 * department code, and records that department and its type. The result also holds the agency's
 * departments arranged as a tree, wrapped in a CheckMsg success. If the query, agyCode or fiscal
 * is missing, it logs an error and returns a failure message without calling either client.
 */
@Indexed
@Service
public class FrBaseInfoService implements IFrBaseInfoService {
    private static final Logger log = LoggerFactory.getLogger(FrBaseInfoService.class);
    /**
     * With required = false, this field stays null when no matching client bean exists.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    IMadEmployeeService madEmployeeService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    IMadDepartmentService madDepartmentService;

    @Override
    public CheckMsg getDepEmployee(FrBaseInfoQo frBaseInfoQo) {
        // Only the query, agyCode and fiscal are checked; userCode may be empty and is still
        // passed to the employee lookup.
        if(FrTool.valuesNotEmpty(frBaseInfoQo)&&
                FrTool.valuesNotEmpty(frBaseInfoQo.getAgyCode(),frBaseInfoQo.getFiscal())){
            FrBaseResInfoQo frBaseResInfoQo = new FrBaseResInfoQo();

            //获取当前员工部门信息
            MadEmployee madEmployee = new MadEmployee();
            madEmployee.setAgyCode(frBaseInfoQo.getAgyCode());
            madEmployee.setFiscal(frBaseInfoQo.getFiscal());
            madEmployee.setUserCode(frBaseInfoQo.getUserCode());
            MadEmployee curUserEmp=null;
            List<MadEmployee> curUserDepInfo = madEmployeeService.select(madEmployee);
            /*-- result整理 --*/
            String depType=null;
            MadDepartment userDepartment=null;
            if (FrTool.valuesNotEmpty(curUserDepInfo)&&curUserDepInfo.size()>0){//不为空
                // If the user has several employee records, only the first one is used.
                curUserEmp= curUserDepInfo.get(0);
            }
            // 获取单位下的部门，并找出当前登录用户所在部门
            MadDepartment conDep = new MadDepartment();
            conDep.setAgyCode(frBaseInfoQo.getAgyCode());
            conDep.setFiscal(frBaseInfoQo.getFiscal());
            List<MadDepartment> madDepartments = madDepartmentService.selectAgyDepartment(conDep);
            if (FrTool.valuesNotEmpty(madDepartments)){
                // The loop does not stop at the first match, so if several departments share the
                // code, the last one wins.
                for (MadDepartment madDep : madDepartments) {
                    // An employee without a department code matches no department.
                    if(FrTool.valuesNotEmpty(curUserEmp) && curUserEmp.getDepartmentCode() != null && curUserEmp.getDepartmentCode().equals(madDep.getMadCode())){
                        userDepartment= madDep;
                        depType=madDep.getDeptType();
                    }
                }
            }
            frBaseResInfoQo.setCurDepEmp(curUserEmp);//当前登录用户相关信息
            frBaseResInfoQo.setDepType(depType);//部门类型
            frBaseResInfoQo.setUserDepartMent(userDepartment);//当前用户部门
            //  以下方法toTree是使用引用类型作用参数的，会改变原始部门类中的对应属性值
            List<MadDepartment> depCodes = TreeNode.toTree(madDepartments);
            frBaseResInfoQo.setDepartMents(depCodes);
            // The result is a success even when no employee or department was found; in that case
            // those fields are null.
            return CheckMsg.suc(frBaseResInfoQo);
        }else {
            log.error("FrBaseInfoService:----->参数不完整，agyCode或fiscal为空");
            return CheckMsg.fail("查询参数不完整，请检查接口");
        }
    }
}
