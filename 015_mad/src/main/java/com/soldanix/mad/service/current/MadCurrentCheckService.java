/*
 * Decides whether an edit to a unit record may proceed. Records at agency "*" pass unchecked;
 * others are loaded from the DAO, and when the record is already in use or carries a source id,
 * its code, unit type, organization code and add-sub flag must match the stored values.
 */
package com.soldanix.mad.service.current;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadCurrentDao;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.service.MadBaseCheckService;

import java.util.Arrays;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 单位校验逻辑层
 */
@Slf4j
@Service
@org.springframework.stereotype.Indexed
public class MadCurrentCheckService extends MadBaseCheckService {

    @Autowired
    MadCurrentDao madCurrentDao;

    /**
     * 修改前置校验方法
     *
     * @param madCurrent 单位
     */
    public CheckMsg prepareUpdate(MadCurrent madCurrent) {
        CheckMsg msg = CheckMsg.success();
        //系统级数据不做校验
        if (Objects.equals(madCurrent.getAgyCode(), "*")) {
            return msg;
        }
        // Loaded once and used as the baseline for the field comparison in both branches.
        MadCurrent oldMadCurrent = madCurrentDao.selectById(madCurrent.getMadId());
        //判断是否为下发或选用数据
        if (StringUtils.isEmpty(madCurrent.getSrcMadId())) {
            //自有数据如果一条记录都没有使用，或者使用个数为0，则允许修改
            CheckMsg isUsed = checkUsed(Arrays.asList(madCurrent), msg);
            // A failed checkUsed means the record is in use, so only edits keeping the locked
            // fields are allowed; an unused own record may change anything.
            if (!isUsed.isSuccess()) {
                msg = isUpdateAllowedField(madCurrent, oldMadCurrent);
                if (!msg.isSuccess()) {
                    String message = "该数据已被使用，" + msg.getMsgInfo();
                    msg.setMsgInfo(message);
                }
            }
        } else {
            //校验不可修改的字段
            msg = isUpdateAllowedField(madCurrent, oldMadCurrent);
            if (!msg.isSuccess()) {
                String message = "单位级选用或系统级下发数据，" + msg.getMsgInfo();
                msg.setMsgInfo(message);
            }
        }
        return msg;
    }

    /**
     * Compares fields in fixed order and reports only the first change: code, unit type,
     * organization code, add-sub flag; Objects.equals treats two nulls as equal.
     */
    private CheckMsg isUpdateAllowedField(MadCurrent madCurrent, MadCurrent oldMadCurrent) {
        if (!Objects.equals(oldMadCurrent.getMadCode(), madCurrent.getMadCode())) {
            return CheckMsg.fail("单位编码不能修改");
        }
        if (!Objects.equals(oldMadCurrent.getUnitType(), madCurrent.getUnitType())) {
            return CheckMsg.fail("单位类型不能修改");
        }
        if (!Objects.equals(oldMadCurrent.getOrgCode(), madCurrent.getOrgCode())) {
            return CheckMsg.fail("组织机构代码不能修改");
        }
        if (!Objects.equals(oldMadCurrent.getIsAddsub(), madCurrent.getIsAddsub())) {
            return CheckMsg.fail("是否增加下级选项不能修改");
        }
        return CheckMsg.success();
    }
}
