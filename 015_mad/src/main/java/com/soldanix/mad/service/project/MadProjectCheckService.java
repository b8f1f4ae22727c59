/*
 * Holds the rules applied when projects are saved: whether a name or code may change, whether a
 * project counts as used, and how a row's hierarchy columns are filled from its parent. Usage
 * comes from checkIsUsed, which loads the projects of the same fiscal year, agency, division and
 * tenant and passes the project plus the rows MadDataUtil.getChildrenByCode returns to the
 * inherited checkUsed. The name rules read the atom's isEditName flag, where only 1 allows edits,
 * and the project's srcMadId, which MadProjectTranService.issueInsertProject fills with the id of
 * the project a copy was issued from.
 */
package com.soldanix.mad.service.project;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadProjectDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.service.MadBaseCheckService;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * @description 项目实体的公共校验
 */
@Service
@Indexed
public class MadProjectCheckService extends MadBaseCheckService {

    public final static String SAVE_TYPE_BY_SAVE = "save";

    @Autowired
    private MadProjectDao projectDao;

    /**
     * @description 辅助表项目名称刷新
     * 判断项目名称是否需要刷新辅助表记录
     */
    public boolean isUpdateVouAuxAndGalBal(MadProject project, MadProject proInDB, MadAtom atom, boolean isUsed) {
        // Turns true only when all three hold: the atom's isEditName equals 1, the project is in
        // use, and the name differs from the stored one; a null flag never triggers the refresh.
        boolean isUpdateVouAuxAndGalBal = Boolean.FALSE;

        Integer isEditName = atom.getIsEditName();
        boolean isChangeName = isChangeProjectName(project, proInDB);
        //可编辑名称、已有数据发生且更改了项目名称
        if ((isEditName != null && isEditName == 1) && (isUsed && isChangeName)) {
            isUpdateVouAuxAndGalBal = Boolean.TRUE;
        }

        return isUpdateVouAuxAndGalBal;
    }

    /**
     * 检查投资项目名称是否是允许修改
     * 1.可变更名称项目无限制条件。
     * <p>
     * 2.不可编辑名称的系统级下发项目不能进行更改。
     * <p>
     * 3.不可编辑名称的单位级项目，如果已经发生业务或者项目，不可编辑名称。如果未发生业务和项目，可以编辑名称。
     */
    public CheckMsg isCheckChangeName(MadProject project, MadProject proInDB, MadAtom atom, boolean isUsed) {
        CheckMsg msg = CheckMsg.success();

        Integer isEditName = atom.getIsEditName();
        boolean isChangeName = isChangeProjectName(project, proInDB);

        /**基础表不可编辑 */
        if (isEditName == null || isEditName != 1) {
            /**不允许修改项目名称&&修改了项目名称*/
            if (isChangeName) {
                // Reached only when the atom forbids name edits and the name really changed. The
                // issued check runs first, so a project that is both issued and used gets the
                // issued message. When the atom allows edits, the initial success message is
                // returned untouched.
                if (!ObjectUtils.isEmpty(proInDB.getSrcMadId())) {
                    return msg.setSuccess(false).setMsgInfo("系统级下发的项目不允许修改名称");
                }
                if (isUsed) {
                    return msg.setSuccess(false).setMsgInfo("已有数据发生的项目不允许修改名称");
                }
            }
        }
        return msg;
    }

    /**
     * 是否修改了项目名称
     */
    private boolean isChangeProjectName(MadProject project, MadProject proInDB) {
        // A null name on either side counts as no change, so leaving the name null passes the name
        // rules; otherwise the comparison is exact, e.g. "Road" against "road" is a change.
        boolean isModifyName = Boolean.FALSE;

        String newName = project.getMadName();
        String projectNameInDB = proInDB.getMadName();
        if (projectNameInDB != null && newName != null) {
            if (!projectNameInDB.equals(newName)) {
                isModifyName = true;
            }
        }
        return isModifyName;
    }

    /**
     * 校验是否修改 编码
     */
    public CheckMsg isChangeCode(MadProject project, MadProject proInDB) {
        CheckMsg msg = CheckMsg.success();

        // With no stored row the code is free; otherwise any difference fails, and the same
        // message object is returned carrying that failure.
        if (proInDB != null) {
            String oldCode = proInDB.getMadCode();
            String newCode = project.getMadCode();
            if (!oldCode.equals(newCode)) {
                msg.setSuccess(false).setMsgInfo("不允许更改项目编码");
            }
        }
        return msg;
    }

    /**
     * 判断项目是否被使用
     *
     * @param project 要检查的项目
     * @return 是否被使用
     */
    public boolean checkIsUsed(MadProject project) {

        // 查询当年本级项目
        MadProject query = new MadProject();
        query.setFiscal(project.getFiscal());
        query.setAgyCode(project.getAgyCode());
        query.setMofDivCode(project.getMofDivCode());
        query.setTenantId(project.getTenantId());
        List<MadProject> projectList = projectDao.select(query);

        // 过滤子节点
        List<MadProject> children = MadDataUtil.getChildrenByCode(project, projectList);
        // The project itself is appended to the returned list, so that list must be mutable. The
        // project counts as used when checkUsed fails on this combined list.
        children.add(project);

        // 检查引用关系
        boolean isUsed = !checkUsed(children, new CheckMsg()).isSuccess();

        return isUsed;
    }

    /**
     * 初始化公共信息
     */
    protected void initCommon(MadCommon common, MadCommon parent, CheckMsg msg) {

        // 增加修改时间
        String nowTime = DateUtil.nowTime();
        // Timestamps are set before any hierarchy check, so a call that later fails for a missing
        // parent still leaves the modified time, and possibly the created time, changed.
        common.setModifiedTime(nowTime);

        // 如果创建时间为空，则设置修改时间一样
        if (StringUtil.isEmpty(common.getCreatedTime())) {
            common.setCreatedTime(nowTime);
        }

        // Level 1 with no parent code marks a root, whose level-1 code and id are its own and
        // whose full name is just its name. A level above 1 or any parent code takes the child
        // branch. A level below 1 with no parent code matches neither branch and leaves the
        // hierarchy columns as they were.
        int levelNo = common.getLevelNo();

        /**
         * 处理两种情况：
         * 1、1级行的处理
         * 2、2级或以上行的处理
         */
        if (levelNo == 1 && StringUtil.isEmpty(common.getParentCode())) {
            // 1级行的处理
            common.setMadCode01(common.getMadCode());
            common.setMadId01(common.getMadId());
            common.setMadFname(common.getMadName());
        } else if (levelNo > 1 || !StringUtil.isEmpty(common.getParentCode())) {
            // 如果父节点数据不存在，则返回失败
            if (parent == null) {
                // A child with no parent leaves msg failed for the caller, and no hierarchy column
                // is touched.
                msg.setSuccess(false);
                msg.setMsgInfo("父数据不存在");
                return;
            }

            // 有父节点编码但层级为1时，层级为父节点层级自增1
            if (levelNo == 1) {
                // A row sent as level 1 but carrying a parent code goes one level below its
                // parent: a parent at level 2 gives levelNo 3.
                levelNo = parent.getLevelNo() + 1;
                common.setLevelNo(levelNo);
            }
            common.setParent(parent);
            common.setParentId(parent.getMadId());
            if (!"*".equals(common.getAgyCode())) {
                common.setIsAddsub(parent.getIsAddsub());
            }
            common.setParentCode(parent.getMadCode());
            // Extends the parent's path, e.g. parent full name "A/B" and name "C" give "A/B/C".
            common.setMadFname(parent.getMadFname() + "/" + common.getMadName());
            // All nine level columns are copied from the parent first, then the slot for this
            // row's own level is overwritten below. At level 3, columns 01 and 02 hold ancestors
            // and 03 holds this row's code and id; a level above 9 gets no slot of its own.
            common.setMadCode01(parent.getMadCode01());
            common.setMadId01(parent.getMadId01());
            common.setMadCode02(parent.getMadCode02());
            common.setMadId02(parent.getMadId02());
            common.setMadCode03(parent.getMadCode03());
            common.setMadId03(parent.getMadId03());
            common.setMadCode04(parent.getMadCode04());
            common.setMadId04(parent.getMadId04());
            common.setMadCode05(parent.getMadCode05());
            common.setMadId05(parent.getMadId05());
            common.setMadCode06(parent.getMadCode06());
            common.setMadId06(parent.getMadId06());
            common.setMadCode07(parent.getMadCode07());
            common.setMadId07(parent.getMadId07());
            common.setMadCode08(parent.getMadCode08());
            common.setMadId08(parent.getMadId08());
            common.setMadCode09(parent.getMadCode09());
            common.setMadId09(parent.getMadId09());
            if (levelNo == 2) {
                common.setMadCode02(common.getMadCode());
                common.setMadId02(common.getMadId());
            }
            if (levelNo == 3) {
                common.setMadCode03(common.getMadCode());
                common.setMadId03(common.getMadId());
            }
            if (levelNo == 4) {
                common.setMadCode04(common.getMadCode());
                common.setMadId04(common.getMadId());
            }
            if (levelNo == 5) {
                common.setMadCode05(common.getMadCode());
                common.setMadId05(common.getMadId());
            }
            if (levelNo == 6) {
                common.setMadCode06(common.getMadCode());
                common.setMadId06(common.getMadId());
            }
            if (levelNo == 7) {
                common.setMadCode07(common.getMadCode());
                common.setMadId07(common.getMadId());
            }
            if (levelNo == 8) {
                common.setMadCode08(common.getMadCode());
                common.setMadId08(common.getMadId());
            }
            if (levelNo == 9) {
                common.setMadCode09(common.getMadCode());
                common.setMadId09(common.getMadId());
            }
        }
    }

    /**
     * 是否允许修改名称，增加保存校验
     */
    public boolean isCheckAllowChangeName(MadProject project, MadAtom atom) {
        boolean isCheckAllowChangeName = true;
        boolean isUsed = checkIsUsed(project);
        Integer isEditName = atom.getIsEditName();

        /**基础表不可编辑 */
        if (isEditName == null || isEditName != 1) {
            // Unlike isCheckChangeName, this ignores whether the name changed: a non-editable atom
            // blocks renaming for any used or issued project outright.
            if (isUsed || !ObjectUtils.isEmpty(project.getSrcMadId())) {
                isCheckAllowChangeName = false;
            }
        }

        return isCheckAllowChangeName;
    }

}
