/*
 * Validates an edit to a cash-flow record before it is saved, returning a CheckMsg rather than
 * throwing. Records whose agency code is "*" pass at once; otherwise the stored row is loaded and
 * compared with the edited one. A record with no source id is restricted only when the inherited
 * checkUsed reports it as used. A record with a source id is always restricted. When restricted,
 * code, name, flow direction and the add-subordinate flag must be unchanged, and the failure text
 * is prefixed with the reason.
 */
package com.soldanix.mad.service.cashflow;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadCashFlowDao;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.service.MadBaseCheckService;

import java.util.Arrays;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * describe: 现金流量操作校验
 */
@Service
@Indexed
public class MadCashflowCheckService extends MadBaseCheckService {
    private static final Logger log = LoggerFactory.getLogger(MadCashflowCheckService.class);

    @Autowired
    MadCashFlowDao madCashFlowDao;

    public CheckMsg prepareUpdate(MadCashflow madCashflow) {
        CheckMsg msg = CheckMsg.success();

        // 单位编码为"*"的数据不做校验
        if ("*".equals(madCashflow.getAgyCode())) {
            return msg;
        }
        // Loaded before the branch because both restricted paths compare the edited fields against
        // this stored copy.
        MadCashflow oldMadCashflow = madCashFlowDao.selectById(madCashflow.getMadId());
        // 级别校验、数据状态级校验
        if (StringUtils.isEmpty(madCashflow.getSrcMadId())) {
            // 是否已被使用
            CheckMsg isUsed = checkUsed(Arrays.asList(madCashflow), msg);
            // 已被使用
            if (!isUsed.isSuccess()) {
                // Reached only when checkUsed returns a failure, meaning the record is in use; an
                // unused record keeps the initial success message and may change any field.
                msg = isUpdateAllowedField(madCashflow, oldMadCashflow);
                if (!msg.isSuccess()) {
                    String message = "该数据已被使用，" + msg.getMsgInfo();
                    msg.setMsgInfo(message);
                }
            }
        } else {
            // 选用或下发的数据，判断是否可修改
            msg = isUpdateAllowedField(madCashflow, oldMadCashflow);
            if (!msg.isSuccess()) {
                String message = "单位级选用或系统级下发数据，" + msg.getMsgInfo();
                msg.setMsgInfo(message);
            }

        }


        return msg;
    }

    /**
     * 是否可修改
     *
     * @param madCashflow    待修改数据
     * @param oldMadCashflow 修改前数据
     * @return 校验结果
     */
    private CheckMsg isUpdateAllowedField(MadCashflow madCashflow, MadCashflow oldMadCashflow) {
        // Checks stop at the first difference, so if both code and name change only "编码不能修改" is
        // returned; Objects.equals treats two nulls as equal, so a field null on both sides counts
        // as unchanged.
        if (!Objects.equals(oldMadCashflow.getMadCode(), madCashflow.getMadCode())) {
            return CheckMsg.fail("编码不能修改");
        }
        if (!Objects.equals(oldMadCashflow.getMadName(), madCashflow.getMadName())) {
            return CheckMsg.fail("名称不能修改");
        }
        if (!Objects.equals(oldMadCashflow.getFlowDir(), madCashflow.getFlowDir())) {
            return CheckMsg.fail("流向不能修改");
        }
        if (!Objects.equals(oldMadCashflow.getIsAddsub(), madCashflow.getIsAddsub())) {
            return CheckMsg.fail("是否增加下级选项不能修改");
        }
        return CheckMsg.success();
    }
}
