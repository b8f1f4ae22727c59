/*
 * Validates changes to difference-item (acareco) records before they are saved. prepareUpdate
 * loads the stored copy by id. Depending on srcMadId and on what the inherited checkUsed reports,
 * it runs isUpdateAllowedField, which rejects a changed code, name, adjustment direction or
 * add-subordinate flag, and then prefixes the reason. checkIsLevelCode gets the ACARECO code rule
 * through atomService and rejects a code whose length falls on one of the first level boundaries
 * of that rule.
 */
package com.soldanix.mad.service.acareco;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcarecoDao;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.service.MadBaseCheckService;

import java.util.Arrays;
import java.util.Objects;

import org.soldanix.mad.api.IMadAtomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Indexed
public class MadAcarecoCheckService extends MadBaseCheckService {

    private static final Logger log = LoggerFactory.getLogger(MadAcarecoCheckService.class);
    @Autowired
    MadAcarecoDao madAcarecoDao;

    @Autowired
    IMadAtomService atomService;

    /**
     * 校验是否为单位级/系统级修改字段实体
     */
    public CheckMsg prepareUpdate(MadAcareco madAcareco) {
        CheckMsg msg = CheckMsg.success();
        // A record whose agyCode is "*" passes with the initial success message, and its stored
        // copy is never loaded.
        if (Objects.equals(madAcareco.getAgyCode(), "*")) {
            return msg;
        }
        MadAcareco oldMadAcareco = madAcarecoDao.selectById(madAcareco.getMadId());
        // An empty srcMadId takes the system-level branch, where the four fields are locked only
        // once the record is in use. A non-empty srcMadId takes the unit-level branch, where they
        // are always locked.
        if (StringUtils.isEmpty(madAcareco.getSrcMadId())) {
            // 系统级自定义数据判断是否被使用，被使用则不允许修改以下字段
            CheckMsg isUsed = checkUsed(Arrays.asList(madAcareco), msg);
            // A failing result from checkUsed is read as "in use". Otherwise no field comparison
            // is made in this branch.
            if (!isUsed.isSuccess()) {

                //已被使用，判断是否修改不允许修改的字段：MadCode  MadName  AcarecoDir  IsAddsub
                msg = isUpdateAllowedField(madAcareco, oldMadAcareco);
                if (!msg.isSuccess()) {
                    // The field reason is prefixed so the caller sees why the record is locked,
                    // e.g. "该数据已被使用，编码不能修改".
                    String message = "该数据已被使用，" + msg.getMsgInfo();
                    msg.setMsgInfo(message);
                }
            }
        } else {
            //单位级修改不允许修改的字段：MadCode  MadName  AcarecoDir  IsAddsub
            msg = isUpdateAllowedField(madAcareco, oldMadAcareco);
            if (!msg.isSuccess()) {
                String message = "单位级选用或系统级下发数据，" + msg.getMsgInfo();
                msg.setMsgInfo(message);

            }
        }
        return msg;
    }

    //判断是否修改不允许修改的字段：MadCode  MadName  AcarecoDir  IsAddsub
    private CheckMsg isUpdateAllowedField(MadAcareco madAcareco, MadAcareco oldMadAcareco) {
        // Fields are compared in a fixed order and only the first difference is reported.
        // Objects.equals treats two nulls as equal, so a field that is null in both copies passes.
        if (!Objects.equals(oldMadAcareco.getMadCode(), madAcareco.getMadCode())) {
            return CheckMsg.fail("编码不能修改");
        }
        if (!Objects.equals(oldMadAcareco.getMadName(), madAcareco.getMadName())) {
            return CheckMsg.fail("名称不能修改");
        }
        if (!Objects.equals(oldMadAcareco.getAcarecoDir(), madAcareco.getAcarecoDir())) {
            return CheckMsg.fail("调节方向不能修改");
        }
        if (!Objects.equals(oldMadAcareco.getIsAddsub(), madAcareco.getIsAddsub())) {
            return CheckMsg.fail("是否增加下级选项不能修改");
        }
        return CheckMsg.success();
    }

    /**
     * 判断该次差异项数据是不是一级数据
     *
     * @param madAcareco 差异项数据
     * @param level      级次数
     */
    public CheckMsg checkIsLevelCode(MadAcareco madAcareco, int level) {
        MadCommon com = new MadCommon();
        com.setAtomCode("ACARECO");
        com.setAgyCode("*");
        com.setMofDivCode(madAcareco.getMofDivCode());
        com.setTenantId(madAcareco.getTenantId());
        com.setFiscal(madAcareco.getFiscal());
        //获取编码规则，如：2-2-2-2
        String codeRule = atomService.getCodeRule(com);
        // The rule is split on "-" into a digit count per level, so "2-2-2-2" gives the segments
        // 2, 2, 2, 2.
        String[] codeRuleSplit = codeRule.split("-");
        // Asking for more levels than the rule defines fails here instead of indexing past the
        // array.
        if (codeRuleSplit.length < level) {
            return CheckMsg.fail("元素自定义的规则不规范");
        }
        Integer num = 0;
        // num adds up the code length at each level boundary. With rule 2-2-2-2 and level 2 the
        // boundaries are 2 and 4, so code "0101" (length 4) fails at i = 1 while "010101" (length
        // 6) passes. A non-numeric segment makes Integer.parseInt throw.
        for (int i = 0; i < level; i++) {
            num = num + Integer.parseInt(codeRuleSplit[i]);
            if (madAcareco.getMadCode().length() == num) {
                return CheckMsg.fail("差异项编码" + madAcareco.getMadCode() + "是一级数据,不允许删除");
            }
        }
        return CheckMsg.success();
    }
}
