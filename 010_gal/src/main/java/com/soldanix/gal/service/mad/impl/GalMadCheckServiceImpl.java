/*
 * Answers the master-data layer's questions about whether records may be updated, deleted or
 * counted as used. The usage lookups are delegated to GalMadUtil. An update is blocked only for a
 * name change on a record that is already in use. The delete, usage, per-agency, code-value and
 * currency checks pass straight to the util and return its outcome as a CheckMsg.
 */
package com.soldanix.gal.service.mad.impl;

import com.soldanix.gal.service.mad.util.GalMadUtil;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.vo.MadRestCheckParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.soldanix.mad.external.api.IMadExternalCheckService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class GalMadCheckServiceImpl implements IMadExternalCheckService {
    @Autowired
    GalMadUtil galMadUtil;

    /**
     * 检查档案是否允许更新。
     */
    @Override
    public <T extends MadCommon> CheckMsg isAllowUpdate(MadRestCheckParam<T> para) {
        // Starts as success and is handed to checkUsed together with the old record, so the check
        // may change it before it is returned.
        CheckMsg checkMsg = CheckMsg.success();
        T oldCommon = para.getOldCommon();
        T newCommon = para.getNewCommon();

        // If oldCommon is present, newCommon must be non-null, because isModifyName reads its
        // name.
        boolean isModifyName = isModifyName(newCommon, oldCommon);

        if(isModifyName){
            MadCommon queryComm = new MadCommon();
            queryComm.clone(newCommon.map());
            queryComm.setParentCode(newCommon.getMadCode());
            boolean isExistsAcitem = existAcitem(oldCommon, checkMsg);
            if (isExistsAcitem) {
                // Overrides whatever checkUsed put in checkMsg with a failure naming the old code
                // and name.
                checkMsg.setSuccess(false).setMsgInfo("编码：" + oldCommon.getMadCode() + ";名称：" + oldCommon.getMadName()+",已生成数据，不允许更改名称。");
                return checkMsg;
            }
        }

        return checkMsg;
    }

    /**
     * 判断是否允许删除。
     */
    @Override
    public <T extends MadCommon> CheckMsg isAllowDelete(List<T> common) {
        CheckMsg checkMsg = CheckMsg.success();
        // Both branches return the same object, so the result is whatever state checkUsed left in
        // checkMsg.
        if (galMadUtil.checkUsed(common, checkMsg)) {
            return checkMsg;
        }
        return checkMsg;
    }

    @Override
    public <T extends MadCommon> CheckMsg isUsed(List<T> common) {
        CheckMsg checkMsg = CheckMsg.success();
        galMadUtil.checkUsed(common, checkMsg);
        return checkMsg;
    }

    /**
     * 校验数据是否存在。
     */
    private <T extends MadCommon> boolean existAcitem(final T oldCommon, final CheckMsg checkMsg) {
        // Wraps the single record in a list because checkUsed works on lists.
        List<T> commonList = new ArrayList<>();
        commonList.add(oldCommon);
        boolean existAcitem = galMadUtil.checkUsed(commonList, checkMsg);
        return existAcitem;
    }

    /**
     * 判断名称是否变更。
     */
    public <T extends MadCommon> boolean isModifyName(T newCommon, T oldCommon) {
        // Old "Travel" and new "Travel2" gives true. A null on either side, a null oldCommon, or
        // equal names gives false, so the update check is skipped.
        boolean isModifyName = false;
        if (!Objects.isNull(oldCommon)) {
            String oldCommName = oldCommon.getMadName();
            String newCommName = newCommon.getMadName();
            if (oldCommName != null && newCommName != null && !oldCommName.equals(newCommName)) {
                isModifyName = true;
            }
        }
        return isModifyName;
    }

    @Override
    public <T extends MadCommon> CheckMsg isUsedByAgyCodes(MadRestCheckParam<T> para) {
        List<T> common = para.getCommon();
        T model = para.getModel();
        List<String> codes = galMadUtil.getUsedByAgyCodes(common, model);
        // A null or empty list means success. Otherwise the codes are joined with commas, so
        // ["001","002"] becomes "001,002", and the list is also attached as data.
        if (!CollectionUtils.isEmpty(codes)) {
            return CheckMsg.fail().setMsgInfo("编码为：" + String.join(",", codes) + " 已被使用不能不删除").setData(codes);
        }
        return CheckMsg.success();
    }

    @Override
    public <T extends MadCommon> List<String> getAcitemCodeValsByAgys(MadRestCheckParam<T> para) {
        T model = para.getModel();
        List<String> agyCodes = para.getAgyCodes();
        // The model and agency codes are passed through unchanged, and the util's list is returned
        // as is.
        return galMadUtil.getAcitemCodeValsByAgys(model, agyCodes);

    }

    @Override
    public <T extends MadCommon> CheckMsg isAllowDeleteCurrency(T param) {
        return galMadUtil.checkDeleteCurrency(param);
    }

}
