/*
 * Decides whether a fixed-asset type may change its code or name, based on whether it was issued
 * from the system level and whether it or any descendant is already in use.
 * `isAllowChangeNameOrCode` loads the stored row and checks the issued case before the used case.
 * It returns the first failure as a `CheckMsg`. `checkIsUsed` gathers the type's descendants
 * within its scope and leaves the usage test to the inherited `checkUsed`.
 */
package com.soldanix.mad.service.fatype;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadFatypeDao;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.service.MadBaseCheckService;
import com.soldanix.mad.service.util.MadDataUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadFatypeCheckService extends MadBaseCheckService {
    private static final String ATOM_NAME = "固定资产类型";

    @Autowired
    private MadFatypeDao fatypeDao;

    @Override
    protected boolean isModifyMadCodeAvailable() {
        return true;
    }

    /**
     * 判断固定资产类型名称和编码是否允许修改
     * 系统级下发（选用）的固定资产类型，不能修改编码和名称
     * 未发生的固定资产类型，可以修改编码和名称
     * 已有数据发生的固定资产类型，不能修改编码和名称
     *
     * @param fatype
     * @return
     */
    public CheckMsg isAllowChangeNameOrCode(MadFatype fatype) {
        CheckMsg msg = CheckMsg.success();
        // 先校验系统级下发（选用）的固定资产类型，不能修改编码和名称
        // 查询数据库中存在的固定资产类型
        MadFatype fatypeInDB = fatypeDao.selectById(fatype.getMadId());
        // An unknown `madId` fails before any other check.
        if (fatypeInDB == null) {
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("要修改的固定资产类型不存在");
        }
        // 系统级下发（选用）的固定资产类型
        if (!ObjectUtils.isEmpty(fatype.getSrcMadId())) {
            // 判断是否修改了编码
            CheckMsg isChangeCodeMsg = isChangeCode(fatype, fatypeInDB);
            // `srcMadId` is read from the submitted object, not from `fatypeInDB`. The code is
            // checked before the name, so a change to both reports the code error.
            if (!isChangeCodeMsg.isSuccess()) {
                // 不允许修改编码
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）的固定资产类型，不能修改编码");
            }
            boolean isChangeName = isChangeName(fatype, fatypeInDB);
            if (isChangeName) {
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）的固定资产类型，不能修改名称");
            }
        }
        // 判断当前固定资产类型是否发生数据（是否被使用），未发生的固定资产类型，可以修改编码和名称
        // 已有数据发生的固定资产类型，不能修改编码和名称
        boolean isUsed = checkIsUsed(fatype);
        // "Used" covers the type and every descendant in its scope, with the same code-then-name
        // order as above.
        if (isUsed) {
            // 已发生数据的固定资产类型，不能修改名称或编码
            CheckMsg isChangeCodeMsg = isChangeCode(fatype, fatypeInDB);
            if (!isChangeCodeMsg.isSuccess()) {
                // 已发生数据的固定资产类型，不能修改编码
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("已有数据发生的固定资产类型，不能修改编码");
            }
            boolean isChangeName = isChangeName(fatype, fatypeInDB);
            if (isChangeName) {
                // 已发生数据的固定资产类型，不能修改名称
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("已有数据发生的固定资产类型，不能修改名称");
            }
        }

        return msg;
    }

    /**
     * A change is reported only when both names are non-null and differ. For example, changing
     * "Land" to null returns false.
     */
    private boolean isChangeName(MadFatype fatype, MadFatype fatypeInDB) {
        boolean isModifyName = Boolean.FALSE;
        String newName = fatype.getMadName();
        String nameInDB = fatypeInDB.getMadName();
        if (null != nameInDB && null != newName) {
            if (!nameInDB.equals(newName)) {
                isModifyName = true;
            }
        }
        return isModifyName;
    }

    /**
     * 判断修改固定资产类型时是否修改了编码
     *
     * @param fatype
     * @param fatypeInDB
     * @return
     */
    public CheckMsg isChangeCode(MadFatype fatype, MadFatype fatypeInDB) {
        CheckMsg msg = CheckMsg.success();
        // A null stored row passes. A submitted null code differs from a stored code and fails.
        if (fatypeInDB != null && !fatypeInDB.getMadCode().equals(fatype.getMadCode())) {
            msg.setSuccess(false).setMsgInfo("不允许更改项目编码");
        }
        return msg;
    }

    /**
     * 判断该固定资产类型及其所有下级是否已被使用
     *
     * @param fatype
     * @return
     */
    public boolean checkIsUsed(MadFatype fatype) {
        // 查询数据库中当前单位年度所有的固定资产类型
        MadFatype query = new MadFatype();
        // The scope (fiscal year, agency, division, tenant) comes from the submitted type, so
        // descendants are searched only among that scope's rows.
        query.setFiscal(fatype.getFiscal());
        query.setAgyCode(fatype.getAgyCode());
        query.setMofDivCode(fatype.getMofDivCode());
        query.setTenantId(fatype.getTenantId());
        List<MadFatype> list = fatypeDao.select(query);
        // 查询出需要查询的固定资产类型的所有下级
        List<MadFatype> children = MadDataUtil.getChildrenByCode(fatype, list);
        // The type itself is added so that its own use counts. The result is negated because a
        // successful `checkUsed` means nothing is in use.
        children.add(fatype);
        // 判断子明细中是否有一个被发生（使用）
        return !checkUsed(children,  new CheckMsg()).isSuccess();
    }

    /**
     * 递归查询该固定资产类型的所有下级
     *
     * @param parentGroupMap ：父子级映射
     * @param children       ：子明细
     * @param code           ：开始查询的父级
     */
    private void getChildCodes(Map<String, List<MadFatype>> parentGroupMap, List<MadFatype> children, String code) {
        // Depth-first collection from the parent-to-children map. For example, {"01":[0101,0102],
        // "0101":[010101]} starting at "01" yields 0101, 0102, 010101. The map must have no
        // cycles, or the recursion never ends.
        List<MadFatype> list = parentGroupMap.get(code);
        if (!CollectionUtils.isEmpty(list)) {
            children.addAll(list);
            // 遍历下级，继续递归
            for (MadFatype fatype : list) {
                String parentCode = fatype.getMadCode();
                getChildCodes(parentGroupMap, children, parentCode);
            }
        }
    }
}
