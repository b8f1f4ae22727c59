/*
 * Validates master-data records (MadCommon and its subtypes) and prepares them for insert, Excel
 * batch import, update, delete, issue to units and enable/disable, and reports the outcome in a
 * CheckMsg whose success flag and message tell the caller whether to go on. Most prepare methods
 * first load the MadAtom rule for the record. They then run a fixed chain and return at the first
 * failed step: code-rule level (checkLevelNo), parent attachment (initCommon), first-level and
 * sub-level permissions, field validity and duplicates. The steps pass state through the record
 * itself: checkLevelNo sets levelNo and parentCode, initCommon uses them to attach the parent and
 * copy its level codes, and later checks read those fields. Some prepare paths also write through
 * commonService while they validate, such as marking parents as non-leaf or calling
 * enable/disable. The other public helpers stamp modifier and version fields, route enable/disable
 * actions and change the use counts of referenced atoms.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.EleRuleDao;
import com.soldanix.mad.dao.FieldRelationEleDao;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.service.aco.util.MadAcoUtil;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 准备增删改数据业务 校验服务层
 *
 */
@Primary
@Service
@Indexed
public class MadRuleCheckService {

    /**
     * Supplies the MadAtom rule looked up by selectByEleCode, the account-set code rule used for
     * ACO, and the source table that changeFieldUseCount resolves for a field.
     */
    @Autowired
    private IMadAtomService atomService;

    /**
     * Every read and write against the record tables here goes through this service: parent
     * lookup, duplicate counts, the version check, parent isLeaf updates and enable/disable.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * Read only inside changeFieldUseCount, where it receives the param map for each FIELD0n
     * column.
     */
    @Autowired
    private FieldRelationEleDao fieldRelationEleDao;
    /**
     * Receives enable/disable actions from ableCommon and the use-count changes from
     * changeFieldUseCount.
     */
    @Autowired
    private MadActionRuleService eleActionRuleService;

    /**
     * isEleDataUse reads a useCount row from this DAO, using the system-level or the unit-level
     * query depending on agyCode.
     */
    @Autowired
    private EleRuleDao eleRuleDao;

    @Autowired
    private MadAcoUtil madAcoUtil;

    /**
     * checkAllowAddFirst reads the MadAcs account set through this service to get the isAddFirst
     * flag for ACO records.
     */
    @Autowired
    private IMadAcsService madAcsService;

    /**
     * setLast treats only this exact value as a new record; any other saveType, null included,
     * takes the update branch.
     */
    public static final String SAVE_TYPE_BY_SAVE = "save";
    public static final String SAVE_TYPE_BY_UPDATE = "update";

    /**
     * 插入前的校验
     *
     * @param common 基础信息参数
     * @return 校验结果
     * @throws Exception
     */
    public CheckMsg prepareInsert(MadCommon common) throws Exception {
        // Same as the two-argument form with duplicate checking switched on.
        return prepareInsert(common, Boolean.TRUE);
    }

    public CheckMsg prepareBatchInsert(List<MadCommon> commonList, List<RefuseCommonsVO> refuseCommons, List<MadCommon> existCommon, MadAtom madAtom) throws Exception {
        // existCommon must be a mutable list, because each accepted row is appended to it;
        // commonList is trimmed in place to the accepted rows.
        return prepareBatchInsert(commonList, refuseCommons, existCommon, madAtom, Boolean.TRUE);
    }

    /**
     * 插入前的校验
     *
     * @param common      基础信息参数
     * @param checkRepeat 是否查重
     * @return 校验结果
     * @throws Exception
     */
    public CheckMsg prepareInsert(MadCommon common, Boolean checkRepeat) throws Exception {
        // This one CheckMsg is handed to each void check, which marks it failed in place; that is
        // why every check is followed by an isSuccess test and an early return.
        CheckMsg check = new CheckMsg();
        // 获取要素规则进行校验
        MadAtom atom = atomService.selectByEleCode(common.map());
        // With no atom rule nothing can be checked, so the request fails and the message names the
        // requested atom code.
        if (atom == null) {
            check.setSuccess(false);
            check.setMsgInfo("要素: " + common.getAtomCode() + " 未找到");
            return check;
        }
        // 更新要素的编码规则
        if (atom.getAtomCode().equals("ACO")) {
            // For ACO the code rule comes from the "codeRule" entry returned by getCodeRuleByAcs
            // instead of the atom's own rule, so checkLevelNo splits the account set's rule.
            String codeRule = atomService.getCodeRuleByAcs(common.deepClone()).get("codeRule");
            atom.setCodeRule(codeRule);
        }
        // 检验 编码规则
        checkLevelNo(common, atom, check);
        // At this point checkLevelNo has set levelNo, and for hierarchical atoms also parentCode
        // taken from the code; a code that fits no segment boundary stops the insert here.
        if (!check.isSuccess()) {
            return check;
        }
        // 获取父数据
        MadCommon parent = null;
        // A parent is fetched only for codes below level 1 or when a parent code was supplied.
        // With rule "2-2-2" and code "0101", checkLevelNo gives level 2 and parentCode "01", so
        // the row coded "01" is requested.
        if (common.getLevelNo() > 1 || !StringUtil.isEmpty(common.getParentCode())) {
            MadCommon cond = common.deepClone();
            cond.setMadCode(common.getParentCode());

            // 主体账户以不要素前缀区分
            if (!"MAD_EXT_DATA".equals(cond.getTable())) {
                // Outside MAD_EXT_DATA the parent is matched without the atom code; in
                // MAD_EXT_DATA the atom code stays in the condition as a filter.
                cond.setAtomCode(null);
            }
            // parent may come back null; initCommon then fails the check with 父数据不存在 for any
            // record that needs a parent.
            parent = commonService.selectByCode(cond);
        }

        // 初始化通用字段
        initCommon(common, atom, parent, check);
        // initCommon fails only when a record below the first level has no parent; otherwise it
        // fills timestamps, the level code/id slots, the full name and the parent link.
        if (!check.isSuccess()) {
            return check;
        }
        // 默认值初始化
        common.setIsDeleted(0);
        // isEnabled and isAddsub keep a value the caller supplied; the other flags are forced so
        // every new row starts undeleted, leaf, with counter 0.
        common.setIsEnabled(common.getIsEnabled() == null ? 1 : common.getIsEnabled());
        common.setCounterCnt(0);
        common.setIsLeaf(1);
        // A new row starts at version 0; later updates must send this version back so checkIsDirty
        // can match it.
        common.setVer(0);
        // initCommon has already copied the parent's isAddsub into unit-level children, so the
        // null test keeps that inherited value; it falls back to 1 only if the parent's value was
        // null too.
        common.setIsAddsub(common.getIsAddsub() == null ? 1 : common.getIsAddsub());

        // 1. 是否允许增加第一级数据
        checkAllowAddFirst(common, atom, check);
        // checkAllowAddFirst affects only unit-level first-level rows; system-level ("*") rows and
        // deeper rows pass through unchanged.
        if (!check.isSuccess()) {
            return check;
        }

        // 2. 是否允许增加下一级数据
        checkAllowAddSub(common, atom, check);
        // checkAllowAddSub checks the parent attached by initCommon and fails when that parent
        // does not allow children.
        if (!check.isSuccess()) {
            return check;
        }
        // 保存数据的校验 （数据合法性）
        check = checkSaveData(common);
        // checkSaveData returns a new CheckMsg, so check is replaced here rather than updated in
        // place.
        if (!check.isSuccess()) {
            return check;
        }
        // 校验代码是否重复
        if (checkRepeat) {
            // checkRepeat is a Boolean and is unboxed in the if test, so a null argument throws.
            check = checkRepeat(common);
        }
        // When duplicate checking is off, check still holds the checkSaveData result, which passed
        // above.
        if (!check.isSuccess()) {
            return check;
        }

        // 更新父元素
        if (common.getParent() != null) {
            // getParent is set only by initCommon for rows below the first level, so only child
            // inserts mark their parent as non-leaf. The parent row is written here, before the
            // caller inserts the child.
            updateParentIsLeaf(common);
        }

        // The returned CheckMsg is the last one produced, from checkRepeat or checkSaveData.
        return check;
    }

    /**
     * 批量插入前的校验
     *
     * @param commonList
     * @param refuseCommons
     * @param existCommon
     * @return
     */
    private CheckMsg prepareBatchInsert(List<MadCommon> commonList, List<RefuseCommonsVO> refuseCommons, List<MadCommon> existCommon, MadAtom atom, Boolean checkRepeat) throws Exception {
        // The overall result stays this failure unless at least one row is still in commonList
        // after the loop.
        CheckMsg checkMsg = CheckMsg.fail("准备数据失败");
        // 1-based row counter used only to build the row prefix in reject messages.
        int rowIdx = 0;
        // An explicit iterator lets rejected rows be removed from commonList while looping;
        // afterwards commonList holds only accepted rows and refuseCommons holds the rejected
        // ones.
        Iterator<MadCommon> iterator = commonList.iterator();
        while (iterator.hasNext()) {
            // Each row gets its own CheckMsg so a failure on one row cannot carry over to the
            // next.
            CheckMsg check = CheckMsg.success("验证完成");
            MadCommon common = iterator.next();
            rowIdx++;
            // For the third row with code "0102" and name "Travel" the prefix reads 第3行数据“0102
            // Travel”, and it is put before the reject reason.
            String rowPreMsginfo = String.format("第%d行数据“%s %s”,", rowIdx, common.getMadCode(), common.getMadName());

            // Every imported row gets the atom's table, so updateParentIsLeaf(List) can take one
            // table for the whole batch.
            common.setTable(atom.getAtomTable());
            // 格式校验失败 不处理父数据
            checkLevelNo(common, atom, check);
            // Rows whose code fails the code rule are rejected before any parent search, since
            // their parentCode was not derived.
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            // 获取父数据
            MadCommon parent = null;
            // Parents are resolved in memory from existCommon instead of by a query. Because
            // accepted rows are appended to it below, a parent in the same file can be found if it
            // comes before its child.
            if (existCommon != null && existCommon.size() > 0) {
                // Both branches below assign first, so after them it holds the Optional returned
                // by findFirst.
                Optional<MadCommon> first = null;
                // 项目的系统级和单位级分开查找
                if (common instanceof MadProject && !"*".equals(common.getAgyCode())) {
                    // A unit-level project only takes unit-level rows as its parent, so a
                    // system-level ("*") project with the same code is never picked.
                    first = existCommon.stream().filter(madCommon -> madCommon.getMadCode().equals(common.getParentCode()) && !"*".equals(madCommon.getAgyCode())).findFirst();
                } else {
                    first = existCommon.stream().filter(madCommon -> madCommon.getMadCode().equals(common.getParentCode())).findFirst();
                }
                // When no code matches, parent stays null and initCommon rejects the row if it is
                // below the first level.
                if (first != null && first.isPresent()) {
                    parent = first.get();
                }
            }

            // 初始化通用字段
            initCommon(common, atom, parent, check);
            // Failure here means the row needs a parent that is neither in existCommon nor earlier
            // in the file.
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }
            // 默认值初始化
            common.setIsDeleted(0);
            // Unlike prepareInsert, imports are always enabled; isAddsub is left as the file or
            // initCommon set it.
            common.setIsEnabled(1);
            common.setCounterCnt(0);
            common.setIsLeaf(1);
            common.setVer(0);

            // 1. 是否允许增加第一级数据
            checkAllowAddFirst(common, atom, check);
            // Uses the same first-level rules as single inserts: agyCtrlLevel "04", system-level
            // and deeper rows skip this check.
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            // 2. 是否允许增加下一级数据
            checkAllowAddSub(common, atom, check);
            // Rejects children whose in-memory parent has isAddsub other than 1, or any unit-level
            // child when agyCtrlLevel is "01".
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            // 保存数据的校验 （数据合法性）
            check = checkSaveData(common);
            // checkSaveData replaces this row's CheckMsg; its message already contains every field
            // problem it found.
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }

            // 校验代码是否重复
            if (checkRepeat) {
                // Excel校验 代码名称唯一性
                check = checkRepeat(existCommon, common);
            }
            // Duplicates are checked against existCommon in memory, with no database count; see
            // checkRepeat(List, MadCommon) for which fields count.
            if (!check.isSuccess()) {
                refuseCommon(check, refuseCommons, common, rowPreMsginfo);
                iterator.remove();
                continue;
            }
            // 当前数据校验通过之后， 放入校验通过的集合，防止下次插入重复
            if (check.isSuccess()) {
                // The parent object in existCommon is marked non-leaf in memory, which keeps it
                // consistent for later rows that read it.
                if (common.getParent() != null) {
                    common.getParent().setIsLeaf(0);
                }
                // Appending the accepted row lets later rows see it as a duplicate and use it as a
                // parent.
                existCommon.add(common);
            }

        }

        // Parent rows are written in one batch call only when at least one row was accepted.
        if (commonList.size() > 0) {
            checkMsg = CheckMsg.success("批量准备完成");
            // 更新父节点
            updateParentIsLeaf(commonList);
        }

        return checkMsg;
    }

    /**
     * 修改前的校验
     *
     * @param common 基础信息参数
     * @return 校验结果
     * @throws Exception
     */
    public CheckMsg prepareUpdate(MadCommon common) throws Exception {
        // This CheckMsg is shared by checkLevelNo, initCommon, checkAllowUpdate, checkIsDirty and
        // checkUpdateName, which only ever mark it failed.
        CheckMsg check = new CheckMsg();
        // madCodes is set to a one-element list holding the record's own code before the atom
        // lookup.
        common.setMadCodes(Arrays.asList(common.getMadCode()));
        // 取得要素规则进行校验

        MadAtom atom = atomService.selectByEleCode(common.map());
        // Same atom lookup and failure message as prepareInsert.
        if (atom == null) {
            check.setSuccess(false);
            check.setMsgInfo("要素: " + common.getAtomCode() + " 未找到");
            return check;
        }
        // 更新要素的编码规则
        if (atom.getAtomCode().equals("ACO")) {
            // As on insert, ACO takes its code rule from the account set, so levels follow that
            // set's segments.
            String codeRule = atomService.getCodeRuleByAcs(common.deepClone()).get("codeRule");
            atom.setCodeRule(codeRule);
        }
        // 校验级次
        checkLevelNo(common, atom, check);
        // 取得 父数据
        MadCommon cond = common.deepClone();
        // The parent is looked up on every update, even for first-level rows, whose parentCode is
        // empty after checkLevelNo; initCommon ignores the parent for those rows.
        cond.setMadCode(common.getParentCode());
        // 主体账户以不要素前缀区分
        if (!"MAD_EXT_DATA".equals(cond.getTable())) {
            cond.setAtomCode(null);
        }
        MadCommon parent = commonService.selectByCode(cond);

        // 初始化通用字段
        initCommon(common, atom, parent, check);
        // This also returns a checkLevelNo failure, because no step between the two changes the
        // flag back.
        if (!check.isSuccess()) {
            return check;
        }

        // 允许修改名称的 CURRENT 要素不进行是否允许修改的判断
        Integer isEditName = atom.getIsEditName();
        // Only the CURRENT atom with isEditName equal to 1 skips checkAllowUpdate; every other
        // atom runs it.
        if (!("CURRENT".equals(atom.getAtomCode()) && isEditName != null && isEditName == 1)) {
            // 是否可以被修改
            checkAllowUpdate(common, atom, check);
        }

        if (!check.isSuccess()) {
            return check;
        }

        // 检查数据是否已经被修改了
        checkIsDirty(common, check);
        // checkIsDirty fails when no stored row has the incoming version, so a stale edit is
        // refused.
        if (!check.isSuccess()) {
            return check;
        }

        // 获取原数据
        MadCommon oldEle = commonService.selectById(cond);
        // 取得当前实体类名 这几个类不需要判断重复名称
        List<String> strings = Arrays.asList(MadAco.class.getName(), MadExpfunc.class.getName());
        // The skip list compares exact runtime class names, so only MadAco and MadExpfunc
        // instances skip the sibling-name check; their subclasses are still checked.
        if (!strings.contains(common.getClass().getName())) {
            // 名称不允许重复
            checkUpdateName(common, oldEle, check);
        }

        if (!check.isSuccess()) {
            return check;
        }
        // isModifyMadCodeAvailable returns false in this class, so the in-use checks below run
        // only in a subclass that overrides it.
        if (isModifyMadCodeAvailable()) { // 编码允许修改
            // When the code changes, both the old and the new code must be unused.
            if (!oldEle.getMadCode().equals(common.getMadCode())) { // 编码修改
                cond = common.deepClone();
                cond.setMadCode(oldEle.getMadCode());
                if (isEleDataUse(cond)) { // 原编码使用，不允许修改
                    check.setSuccess(false);
                    check.setMsgInfo("编码：" + cond.getMadCode() + "已被使用, 不允许修改");
                    return check;
                }
                if (isEleDataUse(common)) { // 新编码使用，不允许修改
                    check.setSuccess(false);
                    check.setMsgInfo("编码：" + common.getMadCode() + "已被使用, 不允许修改");
                    return check;
                }
            } else { // 编码不修改
                // When the code is unchanged, a record in use may not be modified, except PROJECT,
                // where only switching isEnabled from 1 to 0 is refused.
                if (isEleDataUse(common)) { // 编码使用
                    if ("PROJECT".equalsIgnoreCase(atom.getAtomCode())) { // 项目可以被使用，只是修改有效性
                        if (oldEle.getIsEnabled() == 1 && common.getIsEnabled() == 0) { // 原有效，修改为无效
                            check.setSuccess(false);
                            check.setMsgInfo(common.getMadName() + " 已被使用, 不允许停用");
                        }
                    } else { // 其他要素，不可以修改
                        check.setSuccess(false);
                        check.setMsgInfo(common.getMadName() + " 已被使用, 不允许修改");
                    }
                }
            }
        }

        // The version is then raised from the value the client sent, which checkIsDirty matched
        // with the stored one: read at 3, saved as 4.
        if (!check.isSuccess()) {
            return check;
        }

        // 设置版本号
        common.setVer(common.getVer() == null ? 0 : common.getVer() + 1);
        // 更新父节点
        if (common.getParent() != null) {
            // As on insert, the parent row is marked non-leaf and its version raised during
            // preparation.
            updateParentIsLeaf(common);
        }
        // 设置修改结果
        List<MadCommon> commons = new ArrayList<>();
        commons.add(common);
        // commons holds just this record so that enable or disable below works on a one-element
        // list.
        common.setCommons(commons);
        // 根据是否启用的状态启用或禁用更新
        if (common.getIsEnabled() == 1) {
            // Enabling or disabling is done here, during preparation and before the caller saves
            // the update.
            commonService.enable(common);
        } else {
            commonService.disable(common);
        }

        return check;
    }

    /**
     * 编码是否允许修改
     *
     * @return
     */
    protected boolean isModifyMadCodeAvailable() {
        // The default refuses code changes; a subclass returning true turns on the old-code and
        // new-code usage checks in prepareUpdate.
        return false;
    }

    /**
     * 更新父数据是否为叶子节点信息
     *
     * @param common
     */
    private void updateParentIsLeaf(MadCommon common) {
        // Builds a partial row holding only id, timestamp, modifier, isLeaf 0, table and version,
        // and passes it to updateById.
        MadCommon parentCond = new MadCommon();
        parentCond.setMadId(common.getParentId());
        parentCond.setModifiedTime(DateUtil.nowTime());
        parentCond.setModifier(common.getModifier());
        parentCond.setIsLeaf(0);
        parentCond.setTable(common.getTable());
        // The parent's version goes up by one from the in-memory parent, for example 5 becomes 6,
        // or becomes 0 if it was null.
        parentCond.setVer(common.getParent().getVer() == null ? 0 : common.getParent().getVer() + 1); // 更新版本号
        commonService.updateById(parentCond);
    }

    /**
     * Batch form: at most one partial update per distinct parent id, all sent in one
     * updateBatchByIds call.
     */
    protected void updateParentIsLeaf(List<MadCommon> commonList) {
        List<MadCommon> updataParentCommons = new ArrayList<>();
        String table = null;
        if (commonList != null && commonList.size() > 0) {
            List<String> parentIdList = new ArrayList<>();
            for (MadCommon common : commonList) {
                if (common.getParent() != null) {
                    // parentIdList removes duplicates, so a parent with three new children is
                    // updated once.
                    if (!parentIdList.contains(common.getParentId())) {
                        MadCommon parentCond = new MadCommon();
                        parentCond.setMadId(common.getParentId());
                        parentCond.setModifiedTime(DateUtil.nowTime());
                        parentCond.setModifier(common.getModifier());
                        parentCond.setIsLeaf(0);
                        parentCond.setTable(common.getTable());
                        parentCond.setVer(common.getParent().getVer() == null ? 0 : common.getParent().getVer() + 1); // 更新版本号
                        parentIdList.add(common.getParentId());
                        updataParentCommons.add(parentCond);
                    }
                    // The table comes from the last child that has a parent; batch import gives
                    // every row the atom's table, so they agree.
                    table = common.getTable();
                }
            }
        }
        // With no child that has a parent, no update call is made.
        if (updataParentCommons.size() > 0) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("table", table);
            paramMap.put("list", updataParentCommons);
            commonService.updateBatchByIds(paramMap);
        }
    }

    /*
     * ==========================================
     * 删除时准备校验规则
     * ==========================================
     */
    /**
     * 删除前校验规则
     *
     * @param cond
     * @return
     */
    public CheckMsg prepareDelete(MadCommon cond) {
        // Starts as success; each check below can mark it failed and return early.
        CheckMsg check = CheckMsg.success();
        // 查询要删除的数据
        List<MadCommon> rows = commonService.selectByIds(cond);
        // None of the requested ids was found, so there is nothing to delete and the request
        // fails.
        if (rows == null || rows.size() == 0) {
            return CheckMsg.fail().setMsgInfo("删除的要素不存在！");
        }

        // The codes of the fetched rows replace any madCodes the caller supplied.
        List<String> madCodes = rows.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        cond.setMadCodes(madCodes);

        // agyCode and fiscal are taken from the first row only when the caller left them empty,
        // while mofDivCode and tenantId are always overwritten from it.
        if (StringUtil.isEmpty(cond.getAgyCode())) {
            cond.setAgyCode(rows.get(0).getAgyCode());
        }

        if (StringUtil.isEmpty(cond.getFiscal())) {
            cond.setFiscal(rows.get(0).getFiscal());
        }
        cond.setMofDivCode(rows.get(0).getMofDivCode());
        cond.setTenantId(rows.get(0).getTenantId());
        // 查询要删除数据及其下级数据
        rows = commonService.getChildsByCommons(cond, rows);
        // From here on rows is the list returned by getChildsByCommons, and every later check runs
        // on it.
        if (rows == null || rows.size() == 0) {
            return CheckMsg.fail().setMsgInfo("删除的要素不存在！");
        }

        // 更新实体集合
        cond.setCommons(rows);

        // 获取要素规则进行校验
        MadAtom atom = atomService.selectByEleCode(cond.map());
        // The atom is looked up with a condition that now holds the row list and the scope fields
        // copied above.
        if (atom == null) {
            check.setSuccess(false);
            check.setMsgInfo("要素: " + cond.getAtomCode() + " 未找到");
            return check;
        }
        // 更新要素规则
        cond.setAtomCode(atom.getAtomCode());

        // 1. 是否允许删除
        checkAllowDel(rows, atom, check);
        // checkAllowDel fails when any row has a srcMadId and the atom's agyCtrlLevel is neither
        // "04" nor "03".
        if (!check.isSuccess()) {
            return check;
        }

        // 2. 是否被使用
        if (!MadUtils.getPresetAcitemAtoms().contains(cond.getAtomCode())) { // 预置科目体系不做使用校验
            // Atom codes listed by getPresetAcitemAtoms skip the usage test. For the others, every
            // row is tested and all used names are collected, so the message lists each of them.
            List<String> collect = new ArrayList<>();
            rows.forEach(common -> {
                // Each row takes the condition's table so that isEleDataUse queries the right
                // table.
                common.setTable(cond.getTable());
                if (isEleDataUse(common)) {
                    collect.add(common.getMadName());
                }
            });
            if (collect.size() > 0) {
                check.setSuccess(false);
                // Used names are joined with commas, followed by a CRLF and the refusal text.
                check.setMsgInfo(String.join(",", collect) + "\r\n已被使用，不允许删除");
                return check;
            }
        }

        return check;
    }

    /**
     * 批量删除前校验规则
     *
     * @param cond
     * @return
     */
    public CheckMsg prepareDelete2(MadCommon cond) {
        // Unlike prepareDelete, no rows found counts as success, descendants are not added, the
        // atom code is not rewritten and no atom is exempt from the usage test.
        CheckMsg check = CheckMsg.success();
        // 查询要删除的数据
        List<MadCommon> rows = commonService.selectByIds2(cond);
        // An empty selection returns the success CheckMsg straight away.
        if (rows == null || rows.size() == 0) {
            return check;
        }

        // 更新实体集合
        cond.setCommons(rows);

        // 获取要素规则进行校验
        MadAtom atom = atomService.selectByEleCode(cond.map());
        // Same atom lookup and failure as prepareDelete.
        if (atom == null) {
            check.setSuccess(false);
            check.setMsgInfo("要素: " + cond.getAtomCode() + " 未找到");
            return check;
        }

        // 1. 是否允许删除
        checkAllowDel(rows, atom, check);
        // Uses the same srcMadId rule as prepareDelete.
        if (!check.isSuccess()) {
            return check;
        }

        // 2. 是否被使用
        List<String> collect = new ArrayList<>();
        // Every fetched row is tested against the condition's table, and the names of all rows in
        // use are collected.
        rows.forEach(common -> {
            common.setTable(cond.getTable());
            if (isEleDataUse(common)) {
                collect.add(common.getMadName());
            }
        });
        // Any row in use blocks the whole batch.
        if (collect.size() > 0) {
            check.setSuccess(false);
            check.setMsgInfo(String.join(",", collect) + "\r\n已被使用，不允许删除");
            return check;
        }

        return check;
    }

    /**
     * 下发前校验
     *
     * @param commons
     * @param agyCodes
     * @param atom
     * @return
     */
    public CheckMsg prepareIssue(List<? extends MadCommon> commons, List<String> agyCodes, MadAtom atom) {
        // Succeeds unless a target unit already holds one of the codes.
        CheckMsg check = CheckMsg.success();
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Codes and names of all records go into one query condition.
        commons.forEach(common -> {
            codes.add(common.getMadCode());
            names.add(common.getMadName());
        });
        // 查询已下发单位
        MadCommon cond = new MadCommon();
        // The table and fiscal year come from the atom, not from the records.
        cond.setTable(atom.getAtomTable());
        cond.setMadCodes(codes);
        cond.setMadNames(names);
        cond.setFiscal(atom.getFiscal());

        // Each returned map is read below by its "agyCode" and "agyName" keys.
        List<Map> records = commonService.getAgyByMadCode(cond);

        // Only hits in the target units count; a system-level ("*") hit never blocks issuing.
        List<Map> repeatCodeRecord = records.stream().filter(map -> agyCodes.contains(map.get("agyCode")) && !"*".equals(map.get("agyCode"))).collect(Collectors.toList());
        if (repeatCodeRecord.size() > 0) {
            // A null unit name gives an entry such as "[001]"; distinct keeps a unit listed once
            // even when several codes clash there.
            List codeInfos = repeatCodeRecord.stream().map(map -> (map.get("agyName") == null ? "" : map.get("agyName")) + "[" + map.get("agyCode") + "]").distinct().collect(Collectors.toList());
            String msgInfo = "代码在单位已存在:" + String.join(",", codeInfos);

            check.setSuccess(false);
            check.setMsgInfo(msgInfo);
            // The clashing records go back in data so the caller can show each one.
            check.setData(repeatCodeRecord);
            return check;
        }

        return check;
    }

    /**
     * 启用停用数据前校验
     *
     * @param common
     * @param enabled 是否启用
     * @return
     */
    public CheckMsg prepareAble(MadCommon common, boolean enabled) {
        // Without madIds there is nothing to enable or disable, so it succeeds without any lookup.
        CheckMsg check = CheckMsg.success();
        if (common.getMadIds() == null || common.getMadIds().size() == 0) {
            return check;
        }

        // 获取要素规则进行校验
        MadAtom atom = atomService.selectByEleCode(common.map());
        // The only condition checked is that the atom exists; both values of enabled give the same
        // result.
        if (atom == null) {
            check.setSuccess(false);
            check.setMsgInfo("要素: " + common.getAtomCode() + " 未找到");
            return check;
        }

        return check;
    }

    /*
     * ========================================
     * 代码规则校验
     * ========================================
     */

    /**
     * 数据的校验
     *
     * @param common
     * @return
     */
    protected CheckMsg checkSaveData(MadCommon common) {
        // Collects every problem into one message instead of stopping at the first.
        CheckMsg ckMsg = new CheckMsg();
        // All field problems found are appended to this buffer in order.
        StringBuffer sb = new StringBuffer();
        ckMsg.setSuccess(true);
        if (common != null) {
            // checkName is an instance method; an empty string from it means it raised no problem,
            // and any other text is appended as the error.
            StringUtil su = new StringUtil();
            // Both code and name must be non-empty.
            if (StringUtil.isEmpty(common.getMadCode()) || StringUtil.isEmpty(common.getMadName())) {
                sb.append("代码或者名称为空！");
                ckMsg.setSuccess(false);
            }
            String sp = su.checkName(common.getMadCode(), common.getMadName());
            if (!"".equals(sp)) {
                sb.append(sp);
                ckMsg.setSuccess(false);
            }

            // A name counting more than 200 by getWordCountRegex is refused.
            if (StringUtil.getWordCountRegex(common.getMadName()) > 200) {
                sb.append("名称长度过长！");
                ckMsg.setSuccess(false);
            }

        } else {
            ckMsg.setSuccess(false);
            ckMsg.setMsgInfo("数据为空！");
        }
        // The message is the appended problems in order, for example 代码或者名称为空！ followed by the
        // checkName text.
        ckMsg.setMsgInfo(sb.toString());
        return ckMsg;
    }

    /**
     * 查重校验
     *
     * @param common
     * @return
     */
    private CheckMsg checkRepeat(MadCommon common) {
        // Each counter below leads to its own message; a counter stays 0 when the record's type
        // does not query it.
        CheckMsg check = CheckMsg.success();
        // countCoName is filled only in the final else branch, so it never applies together with
        // countCode.
        int countCoName = 0;
        int sysCountCode = 0;
        int countCode = 0;

        // The subtype picks the query: MadAco uses countAcoCode, MadExpfunc, MadEmployee and
        // MadProject count codes only, and other types count code or name.
        if (common instanceof MadAco) {
            // 会计科目账套代码查重
            countCode = commonService.countAcoCode(common);
        } else if(common instanceof MadExpfunc) {
            // Expenditure functions are checked by code only, so equal names are allowed.
            countCode = commonService.countCode(common);
        } else if(common instanceof MadEmployee) {
            // Employees are also checked by code only.
            countCode = commonService.countCode(common);
        } else if (common instanceof MadProject) {
            // 1. 项目代码不允许重复
            countCode = commonService.countCode(common);
            // 2. 单位级项目代码不能与系统级重复
            if (!"*".equals(common.getAgyCode())) {
                // A copy built from the record's map with agyCode "*" counts system-level projects
                // that share the code.
                MadCommon sysCommon = new MadCommon();
                sysCommon.clone(common.map());
                sysCommon.setAgyCode("*");
                // sysCountCode is reported only when no unit-level duplicate was found; see the
                // test below.
                sysCountCode = commonService.countCode(sysCommon);
            }
        } else {
            if (!"MAD_EXT_DATA".equals(common.getTable())) {
                // This clears atomCode on the caller's record itself, not on a copy, so it is
                // still null after the method returns.
                common.setAtomCode(null);
            }
            // Any row matching on code or name counts as a duplicate for these types.
            countCoName = commonService.countCodeAndName(common);
        }

        if (countCoName > 0) {
            check.setMsgInfo(" 代码或名称重复！");
            check.setSuccess(false);
        }

        // A code clash overrides any earlier message.
        if (countCode > 0) {
            check.setMsgInfo(" 代码重复！");
            check.setSuccess(false);
        }
        // A system-level clash is reported only when there is no unit-level clash, so 代码重复 takes
        // precedence.
        if (countCode == 0 && sysCountCode > 0) {
            check.setMsgInfo(" 代码与系统级代码重复！");
            check.setSuccess(false);
        }

        return check;
    }

    /**
     * 查重校验(为excel导入查重特殊定制，提高性能)
     *
     * @param common
     * @return
     * @description 当code编码一致或者name相同同时一级数据时，为重复数据
     */
    protected CheckMsg checkRepeat(List<MadCommon> existCommon, MadCommon common) {

        // A null or empty existCommon leaves this success result unchanged.
        CheckMsg check = CheckMsg.success("验证通过");
        // All comparisons below are plain equality on in-memory values, with no database access.
        if (existCommon != null && existCommon.size() > 0) {
            // 校验当前数据是否重复
            Boolean checkCodeAndName = false;
            // Set only for unit-level projects whose code clashes only with a system-level one.
            Boolean checkAgyMadCodeBySysProject = false;
            if (common instanceof MadExpfunc) {
                // MadExpfunc rows clash by code only.
                checkCodeAndName = existCommon.stream().map(MadCommon::getMadCode).collect(Collectors.toList()).contains(common.getMadCode());
            } else if (common instanceof MadProject) {
                // A unit-level project is compared first with unit-level rows, from any unit in
                // the list, and then with system-level rows.
                if (!"*".equals(common.getAgyCode())) {
                    // sysPre keeps system-level rows and agyPre keeps unit-level rows.
                    Predicate<MadCommon> sysPre = c -> "*".equals(c.getAgyCode());
                    Predicate<MadCommon> agyPre = c -> !"*".equals(c.getAgyCode());
                    // 单位级不能重复
                    checkCodeAndName = existCommon.stream().filter(agyPre).map(MadCommon::getMadCode).collect(Collectors.toList()).contains(common.getMadCode());
                    // 单位级和系统级不能重复
                    if (!checkCodeAndName) {
                        // Only reached when there is no unit-level clash, so a row gets at most
                        // one of the two messages.
                        checkAgyMadCodeBySysProject = existCommon.stream().filter(sysPre).map(MadCommon::getMadCode).collect(Collectors.toList()).contains(common.getMadCode());
                    }
                } else {
                    // 系统级不能重复
                    checkCodeAndName = existCommon.stream().map(MadCommon::getMadCode).collect(Collectors.toList()).contains(common.getMadCode());
                }

            } else {
                // 父节点code+名称作为是否重复的依据
                // 因为上下级名称可能相同，所以拼接了父节点parentCode
                List<String> madCodeList = existCommon.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
                // For other types a clash is a matching code or a matching name key; the key is
                // the bare name at level one and parentCode+name below it.
                List<String> madNameList = new ArrayList<>();
                // 一级名称
                List<String> parentCodeNullList = existCommon.stream().filter(m -> ObjectUtils.isEmpty(m.getParentCode())).map(MadCommon::getMadName).collect(Collectors.toList());
                // First-level rows contribute their bare name as the key.
                if (!CollectionUtils.isEmpty(parentCodeNullList)) {
                    madNameList.addAll(parentCodeNullList);
                }
                // 非一级名称
                List<String> parentCodeNotNullList = existCommon.stream().filter(m -> !ObjectUtils.isEmpty(m.getParentCode())).map(m -> m.getParentCode() + m.getMadName()).collect(Collectors.toList());
                // With parent "01" and name "Office" the key is "01Office", so the same name under
                // different parents is allowed.
                if (!CollectionUtils.isEmpty(parentCodeNotNullList)) {
                    madNameList.addAll(parentCodeNotNullList);
                }
                // 校验当前要素名称是否重复
                // 校验人员
                if ("EMPLOYEE".equals(common.getAtomCode())) {
                    // EMPLOYEE rows are compared by code only.
                    checkCodeAndName = madCodeList.contains(common.getMadCode());
                } else {
                    // The new row's key is built the same way as the keys of existing rows.
                    String commonName = "";
                    // 判断当前校验要素是否是一级数据
                    if (!ObjectUtils.isEmpty(common.getParentCode())) {
                        // Same concatenation as for existing rows, so keys match only under the
                        // same parent code.
                        commonName = common.getParentCode() + common.getMadName();
                    } else {
                        commonName = common.getMadName();
                    }
                    // Either a code hit or a key hit marks the row as a duplicate.
                    checkCodeAndName = madCodeList.contains(common.getMadCode()) || madNameList.contains(commonName);
                }

            }
            // Projects and expenditure functions report a code clash, while other types report
            // name or code.
            if (checkCodeAndName) {
                check.setSuccess(false);
                if (common instanceof MadProject || common instanceof MadExpfunc) {
                    check.setMsgInfo(" 代码重复");
                } else {
                    check.setMsgInfo(" 名称或代码重复");
                }
            } else if (checkAgyMadCodeBySysProject) {
                // Reached only for a unit-level project whose code exists at system level.
                check.setSuccess(false);
                check.setMsgInfo(" 代码与系统级重复");
            }

        }

        return check;
    }

    /**
     * 拒绝导入，添加信息到错误信息列表
     *
     * @param checkMsg      校验信息
     * @param refuseCommons 错误信息列表
     * @param common        数据实体
     */
    protected void refuseCommon(CheckMsg checkMsg, List<RefuseCommonsVO> refuseCommons, MadCommon common) {
        // Records the rejection with no row prefix.
        refuseCommon(checkMsg, refuseCommons, common, null);
    }

    /**
     * 拒绝导入，添加信息到错误信息列表
     *
     * @param checkMsg       校验信息
     * @param refuseCommons  错误信息列表
     * @param common         数据实体
     * @param rowPreMsginfo  错误信息前缀
     */
    protected void refuseCommon(CheckMsg checkMsg, List<RefuseCommonsVO> refuseCommons, MadCommon common, String rowPreMsginfo) {
        // Each rejection becomes one RefuseCommonsVO holding the CheckMsg and the row.
        RefuseCommonsVO refuseCommonsVO = new RefuseCommonsVO();
        if (checkMsg != null) {
            // A null prefix is treated as empty so it is not written out as the word "null".
            String prefix = rowPreMsginfo == null ? "" : rowPreMsginfo;
            // A non-empty message gains the prefix, for example 第2行数据“01 A”, 名称或代码重复; an empty
            // message is replaced by the bare prefix.
            checkMsg.setMsgInfo(StringUtil.isNotEmpty(checkMsg.getMsgInfo()) ? prefix + checkMsg.getMsgInfo() : rowPreMsginfo);
        }
        // The same CheckMsg object is stored, so the changed message is what callers read.
        refuseCommonsVO.setCheckMsg(checkMsg);
        refuseCommonsVO.setCommon(common);
        // refuseCommons must not be null; entries are added in row order.
        refuseCommons.add(refuseCommonsVO);
    }

    /**
     * 修改数据的校验
     *
     * @param common
     * @param ckMsg
     */
    @SuppressWarnings("unused")
    private void checkUpdateData(MadCommon common, CheckMsg ckMsg) {
        // Runs the same field checks as checkSaveData plus a name count, and writes into the
        // caller's ckMsg instead of returning a new one.
        StringBuffer sb = new StringBuffer();
        // The caller's flag is reset to success first, so any earlier failure in ckMsg is cleared.
        ckMsg.setSuccess(true);
        if (common != null) {
            StringUtil su = new StringUtil();
            if (StringUtil.isEmpty(common.getMadCode()) || StringUtil.isEmpty(common.getMadName())) {
                sb.append("代码或者名称为空！");
                ckMsg.setSuccess(false);
            }
            String sp = su.checkName(common.getMadCode(), common.getMadName());
            if (!"".equals(sp)) {
                sb.append(sp);
                ckMsg.setSuccess(false);
            }
            if (StringUtil.getWordCountRegex(common.getMadName()) > 200) {
                sb.append("名称长度过长！");
                ckMsg.setSuccess(false);
            }

            // Any row counted by countName makes the name a duplicate.
            int countCoName = commonService.countName(common);
            if (countCoName > 0) {
                sb.append("名称重复！");
                ckMsg.setSuccess(false);
            }
        } else {
            ckMsg.setSuccess(false);
            ckMsg.setMsgInfo("数据为空！");
        }
        ckMsg.setMsgInfo(sb.toString());
    }

    /**
     * 设置最后修改时间、修改者及版本号
     *
     * @param vo
     * @param saveType
     */
    public void setLast(MadCommon vo, String saveType) {
        // Both branches stamp the time in yyyy-MM-dd HH:mm:ss and copy the creator into the
        // modifier fields; only the version differs.
        if (SAVE_TYPE_BY_SAVE.equals(saveType)) {
            // 新建逻辑
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A new SimpleDateFormat is made for each call.
            vo.setModifiedTime(myFmt.format(new Date()));
            // The modifier is taken from the creator fields in both branches.
            vo.setModifier(vo.getCreator());
            // 更新修改者中文名称
            vo.setModifierName(vo.getCreatorName());
            // Save starts the version at 0.
            vo.setVer(0);
        } else {
            // 更新逻辑
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The update branch uses the same timestamp format.
            vo.setModifiedTime(myFmt.format(new Date()));
            vo.setModifier(vo.getCreator());
            // 更新修改者中文名称
            vo.setModifierName(vo.getCreatorName());
            // getVer is unboxed for +1, so ver must not be null on the update branch; for example
            // 2 becomes 3.
            vo.setVer(vo.getVer() + 1);// 更新版本号

        }
    }

    /**
     * 数据停用与启用
     *
     * @param vo
     */
    public void ableCommon(MadCommon vo) throws Exception {
        // A null isEnabled leaves vo unchanged and sends nothing to eleActionRuleService.
        if (vo.getIsEnabled() != null) {
            // 1 becomes "active" and any other value becomes "unactive".
            if (1 == vo.getIsEnabled()) {
                vo.setAction("active");
            } else {
                vo.setAction("unactive");
            }
            // The rule service receives vo with its action already set.
            eleActionRuleService.ableCommon(vo);
        }
    }

    /**
     * 更新被依赖要素的使用次数
     *
     * @param vo
     * @param saveType
     */
    public void changeFieldUseCount(MadCommon vo, String saveType) {
        // Any exception, checked or not, comes back wrapped in MadException.
        try {
            // The record's table is passed as tableName in the lookup map.
            String tableNameVo = vo.getTable();
            // voMap is only read, while param is extended with lookup keys before each query.
            Map voMap = vo.map();
            // param also gets sourceEleCode, the record's own atom code.
            Map param = vo.map();
            param.put("tableName", tableNameVo);
            param.put("sourceEleCode", vo.getAtomCode());
            // 更新被依赖要素的使用次数
            for (int i = 1; i < 6; i++) {
                // The loop reads field01 to field05; when i is 3, voMap key "field03" is read and
                // "FIELD03" is later put into param. A non-String value would throw
                // ClassCastException and be wrapped.
                String fieldCode = voMap.get("field0" + i) == null ? null : (String) voMap.get("field0" + i);
                // A null or empty field value leaves the use counts unchanged here.
                if (fieldCode == null || "".equals(fieldCode)) {
                    // 未传递被依赖要素时，原被依赖要素做次数递减
                    param.put("field", "FIELD0" + i);
                    param.put("madCode", vo.getMadCode());
                    param.put("atomCode", vo.getAtomCode());
                    String fieldCodeBak = null;
                    if (fieldCodeBak != null && !"".equals(fieldCodeBak.replace(" ", ""))) {
                        fieldRelationEleDao.selectEleCodeByCond(param);
                        // 通过字段 field0*找到字段对应的要素表
                        String tableName = atomService.selectSourceByAtomCode(param);
                        eleActionRuleService.subEleUseCount(tableName, null, vo.getAgyCode(), vo.getFiscal(),
                                vo.getMofDivCode(), fieldCodeBak, 1);
                    }
                } else {
                    // The upper-case column name goes into param before the source table lookup.
                    param.put("field", "FIELD0" + i);
                    // selectEleCodeByCond is called with the same param, and
                    // selectSourceByAtomCode then gives the table whose count is changed.
                    fieldRelationEleDao.selectEleCodeByCond(param);
                    // 通过字段 field0*找到字段对应的要素表
                    String tableName = atomService.selectSourceByAtomCode(param);
                    // 保存数据时被依赖要素次数加一
                    // 修改数据时，更换了被依赖要素则新要素加一、原要素减一
                    if ("save".equals(saveType)) {
                        // When saveType is "save", the referenced code's use count in that table
                        // goes up by one, scoped by agyCode, fiscal and mofDivCode.
                        eleActionRuleService.addEleUseCount(tableName, null, vo.getAgyCode(), vo.getFiscal(),
                                vo.getMofDivCode(), fieldCode, 1);
                    } else {
                        // On the other branch param also gets the record's code and atom code
                        // before the count changes.
                        param.put("madCode", vo.getMadCode());
                        param.put("atomCode", vo.getAtomCode());
                        String fieldCodeBak = null;
                        if (fieldCodeBak == null || !fieldCodeBak.equals(fieldCode)) {
                            // 说明更换了不同被依赖要素
                            eleActionRuleService.addEleUseCount(tableName, null, vo.getAgyCode(), vo.getFiscal(),
                                    vo.getMofDivCode(), fieldCode, 1);
                            if (fieldCodeBak != null && !"".equals(fieldCodeBak)) {
                                eleActionRuleService.subEleUseCount(tableName, null, vo.getAgyCode(),
                                        vo.getFiscal(), vo.getMofDivCode(), fieldCodeBak, 1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new MadException(ex);
        }

    }

    /**
     * 修改名称时校验同级名称是否重复
     *
     * @param newEle
     * @param oldEle
     * @param msg
     */
    private void checkUpdateName(MadCommon newEle, MadCommon oldEle, CheckMsg msg) {
        // Without the stored record there is no old name to compare, so the check passes.
        if (oldEle == null) {
            return;
        }
        // 当修改名称的时候再进行本校验
        if (newEle == null || oldEle == null || !oldEle.getMadName().equals(newEle.getMadName())) {
            // Runs only when the name changed; siblings are read by parent code, or else as
            // level-1 rows in the same fiscal, table, unit, region and tenant scope.
            List<MadCommon> madCommonRepeatList = new ArrayList<>();
            // 根据父code查出同级数据，无父code时查一级数据
            if (StringUtil.isNotEmpty(newEle.getParentCode())) {
                // A non-empty parentCode selects siblings under that parent.
                madCommonRepeatList = commonService.selectByParentCode(newEle);
            } else {
                // The first-level query is built from scratch, so only the scope fields set here
                // filter it.
                MadCommon param = new MadCommon();
                param.setFiscal(newEle.getFiscal());
                param.setTable(newEle.getTable());
                param.setAgyCode(newEle.getAgyCode());
                param.setMofDivCode(newEle.getMofDivCode());
                param.setTenantId(newEle.getTenantId());
                // Level 1 limits the query to first-level rows.
                param.setLevelNo(1);
                madCommonRepeatList = commonService.select(param);
            }
            // Exact, case-sensitive name match; the record's own stored row cannot match because
            // its name differs from the new one.
            madCommonRepeatList = madCommonRepeatList.stream().filter(madCommon -> madCommon.getMadName().equals(newEle.getMadName())).collect(Collectors.toList());
            // Any sibling with the new name fails the update.
            if (madCommonRepeatList.size() > 0) {
                msg.setSuccess(false);
                msg.setMsgInfo("名称重复");
            }
        }
    }

    /**
     * 根据编码规则检验级次
     *
     * @param common 要素实体类
     * @param atom   要素规则
     * @param msg    检验消息
     */
    protected void checkLevelNo(MadCommon common, MadAtom atom, CheckMsg msg) {
        // 默认级次为0
        common.setLevelNo(0);

        // Atoms with isUnhierch 1 or 2, or with maxLevel 1, are flat: every code is level 1 and
        // parentCode is left as it was.
        Integer maxLevel = atom.getMaxLevel();
        if ((atom.getIsUnhierch() != null && (atom.getIsUnhierch() == 1 || atom.getIsUnhierch() == 2))
                || (maxLevel != null && maxLevel == 1)) {
            // 不分级 设置级次为 1 跳出
            common.setLevelNo(1);
        } else {
            // 分级，根据编码规则确定级次
            String codeRule = atom.getCodeRule();
            // A hierarchical atom needs a non-blank rule such as "4-2-2".
            if (codeRule == null || codeRule.trim().length() <= 0) {
                msg.setSuccess(false);
                msg.setMsgInfo(atom.getAtomName() + " 编码规则不存在");
                return;
            }
            // madCode must be non-null here because its length is read.
            String madCode = common.getMadCode();
            // This length is compared with each cumulative segment total.
            int codeLength = madCode.length();
            // 根据 - 进行拆分
            String[] rule = codeRule.split("-");
            // subLength adds up the segment lengths; the code is valid only if its length equals
            // one of these totals. With "4-2-2" and "100201" the totals are 4, 6 and 8, so 6 gives
            // level 2 and parentCode "1002".
            int subLength = 0;
            int splitLength = 0;
            for (int i = 0; i < rule.length; i++) {
                // Each segment must parse as an integer, or NumberFormatException leaves this
                // method.
                splitLength = Integer.parseInt(rule[i]);
                subLength += splitLength;
                if (codeLength == subLength) {
                    common.setLevelNo(i + 1);
                    // For level 1 the prefix length is 0, so parentCode becomes "", which
                    // initCommon treats as having no parent.
                    common.setParentCode(madCode.substring(0, subLength - splitLength));
                    break;
                }
            }

            // A code such as "10" under "4-2-2" matches no total, so the level stays 0 and the
            // code is refused.
            if (common.getLevelNo() == 0) {
                msg.setSuccess(false);
                msg.setMsgInfo(common.getMadCode() + " 不符合 " + codeRule + " 编码规则");
                return;
            }
        }
    }

    /**
     * 是否允许增加第一级数据
     */
    protected void checkAllowAddFirst(MadCommon common, MadAtom atom, CheckMsg msg) {

        // 预置单独处理
        if ("04".equals(atom.getAgyCtrlLevel())) {
            // agyCtrlLevel "04" skips this check entirely.
            return;
        }
        // 系统级数据不判断
        if ("*".equals(common.getAgyCode())) {
            // System-level ("*") rows may always add first-level data.
            return;
        }
        // Only first-level rows are checked; initCommon may already have raised the level from the
        // parent's.
        if (common.getLevelNo() > 1) {
            return;
        }
        // Stays false unless a flag below is exactly 1.
        boolean isAddFirst = false;
        // For ACO the flag comes from the account set that matches fiscal, acsCode and mofDivCode.
        if ("ACO".equals(atom.getAtomCode())) {

            // Only these three fields are set on the account-set query.
            MadAcs queryAcs = new MadAcs();
            queryAcs.setFiscal(common.getFiscal());
            queryAcs.setMadCode(common.getAcsCode());
            queryAcs.setMofDivCode(common.getMofDivCode());

            // No matching account set refuses the row with 账套不存在.
            List<MadAcs> acsList = madAcsService.select(queryAcs);
            if (CollectionUtils.isEmpty(acsList)) {
                msg.setSuccess(false);
                msg.setMsgInfo("账套不存在");
                return;
            }

            // When several account sets match, the first one returned decides.
            MadAcs acs = acsList.get(0);

            // 是否允许增加第一级数据：否
            isAddFirst = acs.getIsAddFirst() == null ? false : acs.getIsAddFirst() == 1 ? true : false;
        } else {
            // 是否允许增加第一级数据：否
            isAddFirst = atom.getIsAddFirst() == null ? false : atom.getIsAddFirst() == 1 ? true : false;
        }

        // A null or non-1 flag refuses first-level additions.
        if (!isAddFirst) {
            msg.setSuccess(Boolean.FALSE).setMsgInfo("不允许增加第一级数据");
            return;
        }

        // agyCtrlLevel "02" or "03" switches on a second check against the atom's own flag.
        boolean isIssueChoose = Boolean.FALSE;
        if ((atom.getAgyCtrlLevel() != null && ("02".equals(atom.getAgyCtrlLevel()) || "03".equals(atom.getAgyCtrlLevel())))) {
            isIssueChoose = Boolean.TRUE;// 下发选择型单位
        }
        // For non-ACO atoms this equals isAddFirst, which passed above; it can only fail for ACO
        // when the account set allows but the atom does not.
        boolean whetherAddFirst = (atom.getIsAddFirst() == null || atom.getIsAddFirst() == 0) ? false : atom.getIsAddFirst() == 1 ? true : false;
        // Only rows whose atom has agyCtrlLevel "02" or "03" can fail this test.
        if (isIssueChoose && !whetherAddFirst) {
            msg.setSuccess(false);
            msg.setMsgInfo(atom.getAtomName() + " 共享的不允许增加第一级数据");
        }

    }

    /**
     * 是否允许增加下一级数据
     */
    protected void checkAllowAddSub(MadCommon common, MadAtom atom, CheckMsg msg) {

        // 系统级数据不判断
        if ("*".equals(common.getAgyCode())) {
            // System-level rows may always add children.
            return;
        }
        // Only rows below level 1 have a parent to consult.
        if (common.getLevelNo() != 1) {

            // The parent is the one attached by initCommon or, in batch import, the in-memory row.
            MadCommon parent = common.getParent();

            // A missing parent passes here; initCommon has already refused such rows.
            if (parent != null) {
                // 预置科目体系不需要进行判断
                if ("04".equals(atom.getAgyCtrlLevel())) {
                    // agyCtrlLevel "04" skips the parent's flag.
                    return;
                }

                // 是否允许增加下一级数据：否
                boolean isAddSub = parent.getIsAddsub() == null ? false : parent.getIsAddsub() == 1 ? true : false;

                // For agyCtrlLevel "01" unit-level children are refused whatever the parent's
                // flag; otherwise the parent's isAddsub must be exactly 1.
                isAddSub = isAddSub && !"01".equals(atom.getAgyCtrlLevel());
                if (!isAddSub) {
                    msg.setSuccess(false);
                    msg.setMsgInfo(parent.getMadName() + " 不允许增加下一级");
                    return;
                }

            }

        }
    }

    /**
     * 初始化通用字段
     *
     * @param common 数据实体对象
     * @param atom   所属要素
     * @param parent 父数据
     * @param msg    提示信息
     */
    protected void initCommon(MadCommon common, MadAtom atom, MadCommon parent, CheckMsg msg) {

        // One timestamp serves as both the modified and the created time.
        String nowTime = DateUtil.nowTime();
        // 更新 最后修改时间
        common.setModifiedTime(nowTime);
        // 更新 创建时间 (页面传入创建时间，信息导入不传创建时间)
        if (StringUtil.isEmpty(common.getCreatedTime())) {
            // A createdTime the caller supplied is kept.
            common.setCreatedTime(nowTime);
        }

        // 获取数据级次
        int levelNo = common.getLevelNo();
        // Level 1 with an empty parentCode is a root: its own code and id fill slot 01 and the
        // full name is just the name.
        if (levelNo == 1 && StringUtil.isEmpty(common.getParentCode())) {
            // 1. 一级数据
            common.setMadCode01(common.getMadCode());
            // A root's own id goes into slot 01.
            common.setMadId01(common.getMadId());
            common.setMadFname(common.getMadName());
        } else if ((levelNo > 1 || !StringUtil.isEmpty(common.getParentCode()))) {
            // 2. 不是一级数据，需要传入父数据
            if (parent == null) {
                // Any deeper row, or a flat row with a parent code, needs a parent.
                msg.setSuccess(false);
                msg.setMsgInfo("父数据不存在");
                return;
            }
            // Flat atoms give level 1 even when a parent code is set, so the level becomes the
            // parent's plus one; a parent at level 2 makes the child level 3.
            if (levelNo == 1) {
                // 当前级次未知，按父级次推算
                levelNo = parent.getLevelNo() + 1;
                common.setLevelNo(levelNo);
            }
            // 设置父数据
            common.setParent(parent);
            // 从父级获取的属性
            common.setParentId(parent.getMadId());
            // 单位级数据继承父数据是否允许增加下级
            if (!"*".equals(common.getAgyCode())) {
                // Unit-level rows take the parent's isAddsub, while system-level rows keep their
                // own.
                common.setIsAddsub(parent.getIsAddsub());
            }

            // parentCode is replaced by the code of the parent actually found.
            common.setParentCode(parent.getMadCode());
            // 数据名称全路径
            common.setMadFname(parent.getMadFname() + "/" + common.getMadName());
            // 继承父数据各级编码
            common.setMadCode01(parent.getMadCode01());
            // All nine code/id slots are copied from the parent, then the slot for this row's
            // level is overwritten with its own. A level-3 child of "0101" gets 01 "01", 02 "0101"
            // and 03 its own code.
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

            // Levels above 9 fill no own slot and keep only the inherited ones.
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
     * 是否允许修改
     *
     * @param common
     * @param atom
     * @param msg
     */
    private void checkAllowUpdate(MadCommon common, MadAtom atom, CheckMsg msg) {
        // 非预置要素下的下发数据不允许修改
        if (!"04".equals(atom.getAgyCtrlLevel())) {
            // Except under agyCtrlLevel "04", a row with a srcMadId cannot be edited.
            if (StringUtil.isNotEmpty(common.getSrcMadId())) {
                msg.setSuccess(false);
                msg.setMsgInfo("系统预置数据, 单位不允许修改");
                return;
            }
        }
        // 是否允许修改 是
        boolean isAllowUpdate = common.getIsAllowEditable() == null ? true : common.getIsAllowEditable() == 1 ? true : false;
        // A null isAllowEditable counts as editable; only 1 keeps it editable otherwise.
        if (!isAllowUpdate) {
            msg.setSuccess(false);
            msg.setMsgInfo("数据不可修改");
            return;
        }
    }

    /**
     * 检查数据是否已经被修改了
     *
     * @param common 数据实体
     * @param msg    提示信息
     */
    private void checkIsDirty(MadCommon common, CheckMsg msg) {

        // The match covers id, unit, region, tenant and the incoming version. If users A and B
        // both read version 2 and A saves version 3, B's count comes back 0.
        MadCommon cond = new MadCommon();
        cond.setTable(common.getTable());
        cond.setMadId(common.getMadId());
        cond.setAgyCode(common.getAgyCode());
        cond.setMofDivCode(common.getMofDivCode());
        cond.setTenantId(common.getTenantId());
        cond.setVer(common.getVer());
        // Any count above zero passes.
        int count = commonService.count(cond);
        // Zero rows means the stored version differs from the one sent.
        if (count == 0) {
            msg.setSuccess(false);
            msg.setMsgInfo("数据已被其他用户修改，无法保存。");
        }

    }

    /**
     * 判断数据是否被细化
     *
     * @param common 数据实体
     * @param msg    提示信息
     */
    private void checkHasRefine(MadCommon common, CheckMsg msg) {

        // Counts rows in the same scope whose parentId is this record's id.
        MadCommon cond = new MadCommon();
        cond.setTable(common.getTable());
        cond.setParentId(common.getMadId());
        cond.setAgyCode(common.getAgyCode());
        cond.setTenantId(common.getTenantId());
        cond.setMofDivCode(common.getMofDivCode());

        // Any child row makes the check fail.
        int count = commonService.count(cond);
        if (count > 0) {
            msg.setSuccess(false);
            msg.setMsgInfo("数据已经细化，无法保存");
        }

    }

    /**
     * 要素是否被使用
     *
     * @param common 数据实体
     * @return 结果
     */
    @SuppressWarnings({"rawtypes"})
    public boolean isEleDataUse(MadCommon common) {
        // A missing row or a zero count means the record is not in use.
        boolean result = false;

        Map<String, Object> row = null;
        // System-level ("*") rows use isEleDataUses; every other agyCode uses the unit-level
        // query.
        if ("*".equals(common.getAgyCode())) {
            row = eleRuleDao.isEleDataUses(common.map());
        } else {
            row = eleRuleDao.isEleDataUsesAgy(common.map());
        }
        // No row returned means the record is not in use.
        if (row == null) {
            return result;
        }
        // useCount may be any numeric type; it goes through toString into BigDecimal, and null
        // becomes 0.
        BigDecimal useCount = new BigDecimal(row.get("useCount") == null ? "0" : row.get("useCount").toString());

        // intValue truncates, so a count of 0.5 reads as 0 and the record is treated as unused.
        if (useCount.intValue() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 是否允许删除
     *
     * @param commons 待删除数据
     * @param atom    要素
     * @param msg     提示信息
     */
    private void checkAllowDel(List<MadCommon> commons, MadAtom atom, CheckMsg msg) {
        // Names of all refused rows are collected so the message lists every one.
        List<String> collect = new ArrayList<>();
        commons.forEach(c -> {
            // Rows with a srcMadId cannot be deleted unless agyCtrlLevel is "04" or "03".
            if (!"04".equals(atom.getAgyCtrlLevel()) && !"03".equals(atom.getAgyCtrlLevel())) {

                if (StringUtil.isNotEmpty(c.getSrcMadId())) {
                    collect.add(c.getMadName());
                }
            }
        });
        // One refused row fails the whole deletion.
        if (collect.size() > 0) {
            msg.setSuccess(false);
            msg.setMsgInfo(String.join(",", collect) + " 系统下发预制数据， 不允许删除");
        }

    }

}
