/*
 * Screens a batch of imported employee records row by row before insertion, removing each rejected
 * row from the caller's list and recording the reason through refuseCommon. Each row goes through
 * the inherited level, initialisation, add-permission, own-rule and optional duplicate checks in a
 * fixed order, and the first failure stops that row. Employee rows then get a department-name
 * check and department defaults. Parents are updated only after the whole list has been screened.
 */
package com.soldanix.mad.service.employee;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadEmployeeRuleCheckService extends MadRuleCheckService {

    /**
     * 正式人员
     */
    private final static String CARD_ID = "1";

    /**
     * 批量插入时，准备数据，并进行数据验证
     *
     * @param commonList  人员集合
     * @param refuseCommons 需要拒绝的人员
     * @param existCommon 单位内部人员
     * @param madAtom     原子信息
     * @param existDepartment     部门信息
     * @return CheckMsg
     * @throws Exception 抛出异常
     */
    public CheckMsg prepareBatchInsert(List<MadCommon> commonList, List<RefuseCommonsVO> refuseCommons, List<MadCommon> existCommon, MadAtom madAtom, List<MadDepartment> existDepartment) throws Exception {

        // The public entry always requests the duplicate check.
        return prepareBatchInsert(commonList, refuseCommons, existCommon, madAtom, Boolean.TRUE,existDepartment);
    }

    /**
     * 批量插入时，准备数据，并进行数据验证（过滤掉不允许导入的数据）
     *
     * @param commonList    人员集合
     * @param refuseCommons 需要拒绝的人员
     * @param existCommon   单位内部的原子相关信息
     * @param checkRepeat   是否验证重复编码名称
     * @return CheckMsg
     * @throws Exception 数据异常
     */

    private CheckMsg prepareBatchInsert(List<MadCommon> commonList,List<RefuseCommonsVO> refuseCommons, List<MadCommon> existCommon, MadAtom madAtom, Boolean checkRepeat, List<MadDepartment> existDepartment) throws Exception {
        // Starts as a failure and becomes success only if at least one row survives, so an empty
        // input or a fully rejected batch returns the failure message.
        CheckMsg checkMsg = CheckMsg.fail("准备数据失败");
        // Rows are removed through the iterator, so commonList is changed in place and must
        // support removal.
        Iterator<MadCommon> iterator = commonList.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            // A fresh result for each row keeps one row's failure from carrying into the next.
            CheckMsg check = CheckMsg.success("验证完成");
            MadCommon common = iterator.next();
            // 1-based count of input rows, rejected ones included, so messages refer to the row's
            // position in the original batch.
            i = i + 1;
            //用于拒绝
            String rowPreMsginfo = String.format("第%d行数据“%s %s”,", i, common.getMadCode(), common.getMadName());



            //校验 levelNo
            checkLevelNo(common, madAtom, check);
            //如果失败
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }
            //查找上级数据并初始化
            MadCommon parent = null;
            if (existCommon != null && existCommon.size() > 0) {
                // The parent is the first existing item whose code equals the row's parentCode.
                // With no match or no existing items, initCommon receives null.
                Optional<MadCommon> first = existCommon.stream().filter(madCommon -> madCommon.getMadCode().equals(common.getParentCode())).findFirst();
                if (first != null && first.isPresent()) {
                    parent = first.get();
                }
            }
            initCommon(common, madAtom, parent, check);
            //如果失败
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }
            // These defaults are set before the add-permission and own-rule checks, so those
            // checks see an enabled, undeleted leaf at version 0.
            common.setIsDeleted(0);
            common.setIsEnabled(1);
            common.setCounterCnt(0);
            common.setIsLeaf(1);
            common.setVer(0);

            checkAllowAddFirst(common, madAtom, check);
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            checkAllowAddSub(common, madAtom, check);
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            //校验自己数据校验规则
            check = checkSaveData(common);
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }


            //验证重复
            if (checkRepeat) {
                check = checkRepeat(existCommon, common);
            }
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            // 人员库校验部门是否存在
            if ("EMPLOYEE".equals(common.getAtomCode())) {
                // 是否名称是缺少必须输入项
                check = checkDeptName(common);
                if (!check.isSuccess()) {
                    refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                    iterator.remove();
                    continue;
                }

                // 处理转临时人员
                checkDept(common, existDepartment);
            }
        }


        // updateParentIsLeaf receives only the rows that passed every check.
        if (commonList.size() > 0) {
            checkMsg = CheckMsg.success("批量准备完成");
            //验证成功更新parent
            updateParentIsLeaf(commonList);
        }

        return checkMsg;
    }

    protected CheckMsg checkDeptName(MadCommon common) {
        if (common == null) {
            return CheckMsg.fail("数据为空！");
        }
        // Callers must pass a MadEmployee, otherwise the cast throws ClassCastException. The batch
        // method only calls this for rows whose atom code is EMPLOYEE.
        MadEmployee employee = (MadEmployee) common;

        // "*" is the code for the unset department, so it needs no name. A code with a blank name
        // fails, while a blank code passes.
        if (StringUtil.isNotEmpty(employee.getDepartmentCode()) && !"*".equals(employee.getDepartmentCode())
                && StringUtil.isEmpty(employee.getDepartmentName())) {
            return CheckMsg.fail(String.format("存在只有部门编码，部门名称为空的数据，部门编码为:%s",employee.getDepartmentCode()));
        }
        return CheckMsg.success();
    }

    /**
     * 处理临时人员部门
     *
     * @param common           common
     * @param existDepartment 部门信息
     */
    private void checkDept(MadCommon common,List<MadDepartment> existDepartment) throws Exception {
        if (ObjectUtils.isEmpty(common)) {
            return;
        }
        MadEmployee employee = (MadEmployee) common;

        // 默认设置人员类型
        employee.setTypeCode("0");
        employee.setIsIssued(0);

        List<String> deptCodeList = new ArrayList<>();
        // With no known departments the code list stays empty.
        if (CollectionUtils.isNotEmpty(existDepartment)) {
            deptCodeList = existDepartment.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        }

        // Only a blank department code that is also absent from the known codes is moved to "*"; a
        // non-blank code is left as it is. The note is appended to any existing comments, and a
        // blank comment counts as empty.
        if (!deptCodeList.contains(employee.getDepartmentCode()) && StringUtil.isEmpty(employee.getDepartmentCode())) {
            employee.setDepartmentCode("*");
            employee.setComments((StringUtil.isEmpty(employee.getComments()) ? "" : employee.getComments()) + "(部门不存在自动转入未设置人员内)");
        }
    }
}
