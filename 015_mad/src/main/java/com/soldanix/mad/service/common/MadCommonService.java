/*
 * Manages hierarchical base-data rows stored in per-element tables; each MadCommon carries its
 * table name, scope fields (fiscal year, agency, division, tenant, book) and level codes. Writes
 * such as insert, update, delete, enable, disable and both issue paths first pass through a
 * MadRuleCheckService prepare step, and the DAO work is handed as a callback to the CheckMsg that
 * step returns. Agency code "*" marks system-level rows. Issuing copies system rows to agencies
 * under new ids, with srcMadId pointing back to the source row. Other methods rebuild slash-joined
 * full names, derive new codes from dash-separated level rules such as "2-2-2", and check whether
 * rows are used, through external check services or per-agency usage checks, before deleting them.
 */
package com.soldanix.mad.service.common;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.dao.MadAcbDao;
import com.soldanix.mad.dao.MadAgyRefRelDao;
import com.soldanix.mad.dao.MadAtomDao;
import com.soldanix.mad.dao.MadAttachRefDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadEmployeeDao;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadAttachRef;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.qo.SimpleMadCommonQO;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.MadRuleService;
import com.soldanix.mad.service.num.MadNumUtil;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.ColumnTypeVO;
import com.soldanix.mad.vo.SimpleMadCommonVO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CodeRuleUtil;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadSubtuService;
import org.soldanix.mad.external.api.IMadExternalCheckService;
import org.soldanix.mad.external.api.IMadExternalModifyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 要素标准服务
 *
 */
@Primary
@Service
@Indexed
public class MadCommonService implements IMadCommonService {

    private static final Logger log = LoggerFactory.getLogger(MadCommonService.class);

    /**
     * Batch size used by issue when inserting copied agency rows; for example, 450 copies are
     * written in three insertCommonBatch calls of 200, 200 and 50 rows.
     */
    private static final int PARTITION_IDS_COUNT = 200;

    /**
     * Number of agency codes per chunk when toCheckUsedBySys and toCheckUsedBySysCommons load
     * agency rows through getAllAgyCommons, so each selectByAgyCodes query carries at most 100
     * codes.
     */
    private static final int AGY_CODE_PARTITION_IDS_COUNT = 100;

    /**
     * Number of agencies whose candidate rows are sent together to checkUsedByAgyCodes in
     * toCheckUsedBySys; the first chunk reported as used ends the loop.
     */
    private static final int CHECK_USED_BY_AGY_CODE_PARTITION_COUNT = 10;

    @Autowired
    MadAtomDao atomDao;

    @Autowired
    MadCommonDao commonDao;

    @Autowired
    private MadAcbDao acbDao;

    @Autowired
    IMadAtomService atomService;

    @Autowired
    MadAgyRefRelDao eleAgencyRefRelDao;

    @Autowired
    MadRuleService ruleService;


    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private IMadAgencyService agencyService;

    /**
     * Optional remote client. afterInsert calls it directly to get the organisation list for
     * system-level rows whose element is controlled at level "01".
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private OrgService orgService;

    @Autowired
    private MadEmployeeDao madEmployeeDao;

    @Autowired
    private MadAcItemDao madAcItemDao;

    @Autowired
    private MadAttachRefDao madAttachRefDao;

    @Autowired
    IPaDbMetaService paDbMetaService;


    /**
     * Optional remote services notified by batchUpdateAcitemGal. Each is called in list order, and
     * a failure in one is logged without stopping the others.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal", "rap"}, consumerInterface = IMadExternalModifyService.class)
    private List<IMadExternalModifyService> modifyServiceList;

    /**
     * Optional remote usage checkers. isExistsAcitem treats any checker whose isUsed result is not
     * successful as proof that the row is referenced, and a null or empty list as not referenced.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal", "gcu"}, consumerInterface = IMadExternalCheckService.class)
    private List<IMadExternalCheckService> checkServiceList;

    @Autowired
    private MadCommonCheckService madCommonCheckService;

    @Autowired
    private MadCommonTranService madCommonTranService;

    @Autowired
    private IMadSubtuService madSubtuService;


    /**
     * 插入
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(MadCommon common) throws Exception {
        // Duplicate checking is turned on by default by passing TRUE to the two-argument overload.
        return this.insert(common, Boolean.TRUE);
    }

    /**
     * 插入
     *
     * @param common
     * @param checkRepeat 是否校验重复
     * @return
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg insert(MadCommon common, Boolean checkRepeat) throws Exception {
        // Order inside the callback matters. The row is inserted first because afterInsert may
        // call issue, which reloads the new row by id through selectByIds before copying it to
        // agencies. Field reference counts are changed last, with the "save" marker.
        return ruleCheckService.prepareInsert(common, checkRepeat).success(
                () -> {
                    // 基础资料数据
                    commonDao.insert(common);
                    // 缺省分发
                    afterInsert(common);

                    // 修改字段参照数
                    ruleCheckService.changeFieldUseCount(common, "save");

                    return CheckMsg.success();
                }
        );
    }

    /**
     * 新增逻辑-后置处理
     *
     * @param common 要素对象
     * @return
     */
    private CheckMsg afterInsert(MadCommon common) throws Exception {
        // Distribution happens only when all three guards pass: an agency code is present, it is
        // the system code "*", and the element's control level is "01". contrlLevl returns an
        // empty string on lookup failure, so errors there only skip distribution.
        if (common == null || ObjectUtils.isEmpty(common.getAgyCode())) {
            return CheckMsg.success();
        }
        if (!"*".equals(common.getAgyCode())) {// 仅系统级进行分送
            return CheckMsg.success();
        }
        if (!contrlLevl(common).equals("01")) {// 系统级控制的要素
            return CheckMsg.success();
        }
        // The organisation tree for the row's fiscal year and division supplies the agencies that
        // receive the new system row.
        List<OrgUserVo> orgUserVos = orgService.selectOrgUserVoTree(common.getFiscal(), common.getMofDivCode());
        if (!CollectionUtils.isEmpty(orgUserVos)) {
            // Collecting into a TreeSet ordered by code drops entries that repeat a code and keeps
            // the first one seen. The result list is sorted by code, so each agency is issued to
            // once.
            orgUserVos = orgUserVos.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getCode()))),
                            ArrayList::new));
            List<String> codes = orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
            List<String> ids = new ArrayList<>();
            // 将基础资料对象转为下发参数
            MadAtom atom = new MadAtom();
            atom.setAtomTable(common.getTable());
            atom.setFiscal(common.getFiscal());
            // When no batch ids are given, the new row's own id becomes a one-element list, so
            // issue distributes exactly this row.
            if (CollectionUtil.isEmpty(common.getMadIds()) || common.getMadIds() == null) {
                ids.add(common.getMadId());
                common.setMadIds(ids);
            }
            this.issue(common.getMadIds(), codes, atom);
        }
        return CheckMsg.success();
    }

    /**
     * 编辑
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg update(MadCommon common) throws Exception {
        // The update runs only through the callback attached to the prepareUpdate result, and it
        // is followed by full-name maintenance and a reference-count change with the "update"
        // marker.
        return ruleCheckService.prepareUpdate(common).success(
                () -> {
                    common.setIsLeaf(null);//当修改叶节点的数据时，会出现叶子节点，被修改后，新增的问题。此处修改不可更新叶子属性。
                    commonDao.updateById(common);

                    // afterUpdate rebuilds the full names of this row's ancestors and descendants.
                    // It catches and logs its own exceptions, so a full-name failure does not
                    // propagate out of update.
                    afterUpdate(common);

                    // 修改字段参照数
                    ruleCheckService.changeFieldUseCount(common, "update");

                    return CheckMsg.success();

                }
        );
    }

    /**
     * 要素-删除
     */
    public CheckMsg delete(MadCommon cond) throws Exception {

        //规则校验
        CheckMsg msg = ruleCheckService.prepareDelete(cond);
        // A failed rule check returns its own message unchanged. On success the same msg object is
        // kept, and the usage checks below may later overwrite it.
        if (!msg.isSuccess()) {
            return msg;
        }

        //删除操作
        List<? extends MadCommon> rows = cond.getCommons();
        // Scope fields come from the first row only, so every row in one call is treated as
        // belonging to that row's fiscal year, agency, division, tenant, book and account system.
        if (rows != null && rows.size() > 0) {
            MadCommon first = rows.get(0);
            MadCommon param = new MadCommon();
            param.setFiscal(first.getFiscal());
            param.setAgyCode(first.getAgyCode());
            param.setMofDivCode(first.getMofDivCode());
            param.setTenantId(first.getTenantId());
            param.setAcbCode(first.getAcbCode());
            param.setAcsCode(first.getAcsCode());
            param.setTable(cond.table());
            param.setAtomCode(cond.getAtomCode());
            // The codes of all selected rows become the parent-code condition used to find the
            // rows that will actually be deleted.
            param.setMadCodes(rows.stream().map(MadCommon::getMadCode).collect(Collectors.toList()));
            String agenCtrlLevel = atomService.getAgenCtrlLevByEleCode(param.map());
            List<MadCommon> deleComms = null;
            // For a system row of an element controlled at level "01", the agency and book
            // conditions are cleared before the lookup by parent codes. Each found row is stamped
            // with the table, because the later delete needs it.
            if ("*".equals(first.getAgyCode()) &&
                    "01".equals(agenCtrlLevel)) {// 系统级控制的要素
                param.setAgyCode(null);
                param.setAcbCode(null);
                deleComms = commonDao.selectByParentCodes(param);
                deleComms.stream().forEach(co -> co.setTable(cond.table()));
            }
            // When the widened lookup found nothing, or was not run, the rows to delete are just
            // the rows passed in.
            if (CollectionUtils.isEmpty(deleComms)) {
                deleComms = new ArrayList<>();
                deleComms.addAll(rows);
            }
            // 是否被余额表和凭证使用校验
            try {
                // Usage checks run only for atoms listed by MadUtils.getPresetAcitemAtoms. System
                // rows ("*") are checked agency by agency in toCheckUsedBySys, which reports
                // through msg. Agency rows go through toCheckUsed, whose result replaces msg.
                if (cond.getAtomCode() != null && MadUtils.getPresetAcitemAtoms().contains(cond.getAtomCode())) {
                    if (!CollectionUtils.isEmpty(rows)) {
                        rows.stream().forEach(r -> r.setTable(cond.table()));
                    }
                    // 系统级数据删除
                    if ("*".equals(cond.getAgyCode())) {
                       // 检测每个具体单位情况
                       toCheckUsedBySys(cond, rows, msg);
                    } else {
                        msg = toCheckUsed(cond, rows, deleComms);
                    }
                }
            } catch (Exception e) {
                // Any exception during the usage check is logged and turned into a failed "删除失败"
                // result, so deletion does not go ahead.
                log.error(" *** MadCommonService *** 删除时校验是否被余额表和凭证使用出错 ** delete **", e);
                msg.setSuccess(false).setMsgInfo("删除失败");
            }
            if (!msg.isSuccess()) {
                return msg;
            }
            // The actual removal is delegated with the rows chosen above, the control level and
            // the scope parameter built from the first row.
            madCommonTranService.delete(cond, deleComms, agenCtrlLevel, param);
        }
        // An empty or null row list also ends here with success, without calling the delete
        // delegate.
        return CheckMsg.success();
    }

    @Transactional(timeout = 10)
    public CheckMsg delete2(MadCommon cond) throws Exception {
        // A lighter delete path: after prepareDelete2 it removes rows by the selected codes
        // through deleteByParentCodes, with no control-level widening and no usage checks.
        return ruleCheckService.prepareDelete2(cond).success(
                () -> {
                    List<? extends MadCommon> rows = cond.getCommons();
                    if (rows != null && rows.size() > 0) {
                        MadCommon first = rows.get(0);
                        MadCommon param = new MadCommon();
                        param.setFiscal(first.getFiscal());
                        param.setAgyCode(first.getAgyCode());
                        param.setMofDivCode(first.getMofDivCode());
                        param.setTenantId(first.getTenantId());
                        param.setAcbCode(first.getAcbCode());
                        param.setAcsCode(first.getAcsCode());
                        param.setTable(cond.table());
                        param.setMadCodes(rows.stream().map(MadCommon::getMadCode).collect(Collectors.toList()));
                        commonDao.deleteByParentCodes(param);
                        return CheckMsg.success();
                    }
                    return CheckMsg.success();
                }
        );
    }


    /**
     * 要素-查询详情
     */
    @Override
    public MadCommon selectById(MadCommon cond) {
        MadCommon result = commonDao.selectById(cond);
        return result;
    }

    /**
     * 要素-查询详情
     */
    @Override
    public List<MadCommon> selectByIds(MadCommon cond) {
        return commonDao.selectByIds(cond);
    }

    /**
     * 要素-查询详情
     */
    @Override
    public List<MadCommon> selectByIds2(MadCommon cond) {
        return commonDao.selectByIds2(cond);
    }


    /**
     * 要素-按主键更新
     */
    @Override
    public void updateById(MadCommon gov) {
        commonDao.updateById(gov);
    }


    @Override
    public void updateBatchByIds(Map paramMap) {
        commonDao.updateBatchByIds(paramMap);
    }

    /**
     * 要素-上级引用
     */
    public void updateParentById(MadCommon common) {
        commonDao.updateParentById(common);
    }

    /**
     * 要素-分页查询
     */
    @Override
    public PageResult<MadCommon> selectWithPage(MadCommon cond) {

        // Builds a MadAtom from the same condition map before paging.
        MadAtom atom = PtyEntity.create(MadAtom.class, cond.map());
        atomService.getAgenCtrlLevByEleCode(atom.map());
        // PageHelper.startPage applies to the single query run inside the lambda, and PageInfo
        // then carries both the page rows and the total count of the unpaged query.
        PageInfo<MadCommon> pageInfo = PageHelper
                .startPage(cond.getPageIndex(), cond.getPageSize())
                .doSelectPageInfo(
                        () -> commonDao.select(cond)
                );
        return new PageResult<MadCommon>()
                .setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    /**
     * 要素控制层级
     *
     * @param cond
     * @return
     */
    private String contrlLevl(MadCommon cond) {
        // Falls back to an empty string on any exception, so callers comparing the result with
        // "01" treat a failed lookup as not system-controlled.
        String ctrlLeve = "";
        try {
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        } catch (Exception e) {
            ctrlLeve = "";
        }
        return ctrlLeve;
    }

    /**
     * 要素是否被引用
     */
    public List<Map<String, Object>> countAgencyUse(String table, List<String> codes) {
        // Codes are joined into one quoted, comma-separated string for the DAO. For example, [A,
        // B] becomes 'A','B' after the trailing comma is cut. A null or empty list puts a null
        // codes entry instead.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("table", table);
        if (codes != null && codes.size() != 0) {
            String ss = "";
            for (String code : codes) {
                ss += "'" + code + "',";
            }
            if (ss.length() > 0) {
                ss = ss.substring(0, ss.length() - 1);
                param.put("codes", ss);
            }
        } else {
            param.put("codes", null);
        }
        //截取要素 eleCode
        param.put("eleCode", table.substring(table.lastIndexOf("_") + 1, table.length()));
        return commonDao.countAgencyUse(param);
    }

    /**
     * 要素-新增-下级编码
     */
    public String getMaxLowerCode(MadCommon common) throws Exception {
        // The input is deep-cloned so that setting the level number for the query does not change
        // the caller's object. Problems are returned as message strings in place of a code, so
        // callers must tell these texts apart from real codes.
        MadCommon cond = common.deepClone();
        String chrCode = cond.getMadCode();
        if (StringUtil.isEmpty(chrCode)) {
            return "代码为空查不到数据";
        }
        String codeRule = atomService.getCodeRule(cond);
        if (StringUtil.isEmpty(codeRule)) {
            return "要素规则为空";
        }
        // The next level must exist in the rule. For rule "3-2-2", code "101" is level 1 and level
        // 2 is allowed; a code already at level 3 gets the upper-limit message.
        int leveNum = CodeRuleUtil.getCodeLevelNum(chrCode, codeRule);
        if (!CodeRuleUtil.isValidLevelNum(codeRule, leveNum + 1)) {
            return "下级代码长度超过分级规则上限！";
        }
        cond.setLevelNo(leveNum + 1);
        //获取下级编码
        String maxLowerChrCode = commonDao.selectMaxChrCode(cond.map());
        //需要新增的编码的子码的整数形式
        int newSubInt = 1;
        if (!StringUtil.isEmpty(maxLowerChrCode)) {
            // The next-level segment of the current maximum child is incremented. With rule
            // "3-2-2" and maximum child "10105", the level-2 segment 05 gives 6, which is
            // left-padded to width 2 and appended to "101".
            String subCode = CodeRuleUtil.cutLevelSubCode(codeRule, maxLowerChrCode, leveNum + 1);
            try {
                newSubInt = Integer.parseInt(subCode) + 1;
            } catch (Exception e) {

            }
        }
        //需要新增子码的长度
        int newSubLen = CodeRuleUtil.getSubCodeLevelLen(codeRule, leveNum + 1);

        String newLowerCode = CodeRuleUtil.lpad(String.valueOf(newSubInt), newSubLen);

        // When the incremented number is wider than the level allows, for example 100 in a
        // two-character level, an error text is returned instead of a code.
        if (newLowerCode.length() > newSubLen) {
            return "获取下级代码错误";
        }

        return chrCode + newLowerCode;
    }

    /**
     * 获取节点列表
     *
     * @param qo
     * @return
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo qo) {
        // Loads the element's control settings. For a hierarchical element (isUnhierch 0), the
        // requested code is cut back to its parent prefix, so the listing starts one level above
        // the requested node.
        MadCommon cond = new MadCommon();
        HashMap map = new HashMap();
        map.put("fiscal", new Integer(qo.getFiscal()));
        map.put("atomCode", qo.getAtomCode());
        map.put("mofDivCode", qo.getMofDivCode());
        ElementCtrlLevel eleCtrlLev = atomService.selectElementCtrlv(map);
        String fatherMadCode = qo.getMadCode();
        // With rule "2-2-2", code "0102" is trimmed to "01". A code that fits the first level
        // becomes an empty string, and a code longer than the whole rule becomes null.
        if (eleCtrlLev.getIsUnhierch() == 0) {
            fatherMadCode = getCodeRule(eleCtrlLev.getCodeRule(), qo.getMadCode());
        }
        cond.setFiscal(new Integer(qo.getFiscal()));
        cond.setAgyCode(qo.getAgyCode());//加入了单位参数
        cond.setMofDivCode(qo.getMofDivCode());

        cond.setTenantId(qo.getTenantId());// 租户
        cond.setMadCode(fatherMadCode);
        cond.setTable(qo.getTable());

        // The starting row must exist in the given scope; otherwise an empty list is returned
        // without querying children.
        MadCommon record = commonDao.selectByCode(cond);
        if (record == null)
            return new ArrayList<>();

        // structLev limits depth relative to the starting row. A row at level 2 with structLev 2
        // gives maxLev 4, and only in this case is the query's code replaced by the trimmed parent
        // code.
        if (qo.getStructLev() != null) {
            qo.setMaxLev(record.getLevelNo() + qo.getStructLev());
            qo.setMadCode(fatherMadCode);
        }
        List<NodeListTreeNode> nodes = new ArrayList<>();
        // System code "*" reads system rows only, while any other agency code uses the
        // agency-aware children query.
        if ("*".equals(qo.getAgyCode())) {

            nodes = commonDao.selectChildren(qo);
        } else {
            nodes = commonDao.selectChildrenWithAgy(qo);
        }

        if (qo.isTree())
            return TreeNode.toTree(nodes);
        return nodes;
    }

    @Override
    public List<NodeListTreeNode> sonNodeList(NodeListQo qo) {
        // Same flow as nodeList, but the requested code itself is the root: there is no code-rule
        // trimming, and maxLev is computed from that row's own level.
        MadCommon cond = new MadCommon();
        cond.setFiscal(new Integer(qo.getFiscal()));
        cond.setAgyCode(qo.getAgyCode());
        cond.setMofDivCode(qo.getMofDivCode());
        cond.setTenantId(qo.getTenantId());// 租户
        cond.setMadCode(qo.getMadCode());
        cond.setTable(qo.getTable());

        MadCommon record = commonDao.selectByCode(cond);
        if (record == null)
            return new ArrayList<>();

        if (qo.getStructLev() != null) {
            qo.setMaxLev(record.getLevelNo() + qo.getStructLev());
        }
        List<NodeListTreeNode> nodes = new ArrayList<>();
        if ("*".equals(qo.getAgyCode())) {
            nodes = commonDao.selectChildren(qo);
            for (NodeListTreeNode node : nodes) {
                // Blank parent ids are turned into null, so top nodes carry a uniform null pid
                // before any tree building.
                if ("".equals(node.getPid())) {
                    node.setPid(null);
                }
            }
        } else {
            nodes = commonDao.selectChildrenWithAgy(qo);
            for (NodeListTreeNode node : nodes) {
                if ("".equals(node.getPid())) {
                    node.setPid(null);
                }
            }
        }

        if (qo.isTree())
            return TreeNode.toTree(nodes);
        return nodes;
    }

    /**
     * Returns the prefix one level above the code by walking the cumulative segment lengths. For
     * rule "2-2-2" and code "0102": the sum is 2, then 4, which reaches the code length, so
     * substring(0, 2) gives "01". A code longer than all segments combined returns null.
     */
    private String getCodeRule(String codeRule, String madCode) {
        int codelen = madCode.length();
        String[] str = codeRule.split("-");
        int size = 0;
        for (int i = 0; i < str.length; i++) {
            size += Integer.parseInt(str[i]);
            if (codelen - size <= 0) {
                return madCode.substring(0, size - Integer.parseInt(str[i]));
            }
        }
        return null;
    }

    /**
     * 参照要素节点列表
     *
     * @param qo
     * @return
     */
    @Override
    public List<NodeListTreeNode> refNodeList(NodeListQo qo) {
        // The data table is not trusted from the query object; it is resolved from the atom rule.
        // A missing atom raises MadException.
        MadCommon cond = new MadCommon();
        cond.setAtomCode(qo.getAtomCode());
        cond.setFiscal(qo.getFiscal());
        cond.setAgyCode(qo.getAgyCode());
        cond.setMofDivCode(qo.getMofDivCode());
        cond.setTenantId(qo.getTenantId());// 租户
        MadAtom atom = atomService.getRule(cond.map());
        if (atom == null) {
            throw new MadException("要素->" + qo.getAtomCode() + " 不存在");
        }
        qo.setTable(atom.getAtomTable());
        List<NodeListTreeNode> nodes = new ArrayList<>();
        nodes = commonDao.refNodeList(qo);
        return nodes;
    }

    /**
     * 根据主键查询编码
     */
    @Override
    public List<String> selectCodesByIds(MadCommon cond) {
        return commonDao.selectCodesByIds(cond);
    }

    /**
     * 条件查询
     */
    @Override
    public List<MadCommon> select(MadCommon cond) {
        return commonDao.select(cond);
    }

    /**
     * 要素-判断子集命名是否重复
     */
    @Override
    public int countCodeAndName(MadCommon common) {
        return commonDao.countCodeAndName(common);
    }

    @Override
    public MadCommon selectByCode(MadCommon common) {
        return commonDao.selectByCode(common);
    }


    /**
     * 根据父代码获取 MadCommon数据
     */
    @Override
    public List<MadCommon> selectByParentCode(MadCommon common) {
        return commonDao.selectByParentCode(common);
    }

    /**
     * 是否是叶子节点
     */
    private String isLeafCode(String code, String agyCode, String table) {
        // Returns "0" when getLeafInfoByCode finds any row for the code in the given table and
        // agency, and "1" when it finds none.
        MadCommon cond = new MadCommon();
        cond.setMadCode(code);
        cond.setTable(table);
        cond.setAgyCode(agyCode);
        List<Map<String, Object>> m = commonDao.getLeafInfoByCode(cond);
        if (m.size() > 0)
            return "0";
        return "1";
    }

    @Override
    public List<Map> agyCacheInfo(Map params) {
        // A params map with an empty agency code returns an empty list and logs an error, without
        // querying.
        if (params != null && StringUtil.isEmpty(params.get("agyCode"))) {
            log.error("MadCommonService->agyCacheInfo agyCode is null.");
            return new ArrayList<>();
        }
        List<MadCommon> result = null;
        MadCommon cond = new MadCommon();
        cond.clone(params);
        // 币种要素公共数据，*的数据（不然单位拿不到币种数据）
        if ("CURRENCY".equals(cond.getAtomCode())) {
            cond.setAgyCode("*");
        }
        // 仅获取启用的数据
        if ("CURRENT".equals(cond.getAtomCode())) {
            cond.setIsEnabled(1);
        }
        // Rows are mapped to cache maps, rebuilt into a tree and flattened back into a list by
        // MadUtils before being returned.
        result = commonDao.select(cond);
        List<Map> caches = result.stream().map(MadCommon::toCache).collect(Collectors.toList());
        return MadUtils.flatTree(MadUtils.map2Tree(caches));
    }

    public List<Map> globalCacheInfo(Map params) {
        List<MadCommon> result = null;
        MadCommon cond = new MadCommon();
        cond.clone(params);
        // Always reads system rows. A missing atomCode becomes the text "null" through
        // String.valueOf, which takes the DAO branch. Unlike agyCacheInfo, no tree rebuild is
        // applied.
        cond.setAgyCode("*");

        if ("SUBTU".equals(String.valueOf(params.get("atomCode")))) {
            // 获取主体全局数据
            result = madSubtuService.selectGlobalInfo(cond);
        } else {
            result = commonDao.select(cond);
        }

        List<Map> caches = result.stream().map(MadCommon::toCache).collect(Collectors.toList());
        return caches;
    }


    /**
     * 基础资料-统计
     */
    @Override
    public int count(MadCommon cond) {
        return commonDao.count(cond);
    }

    /**
     * 启用
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg enable(MadCommon cond) throws Exception {
        // Each selected row is enabled together with all its ancestors. Enabling fails as soon as
        // any ancestor is a disabled system row that came from issuing (non-empty srcMadId), and
        // later rows are then not processed.
        return ruleCheckService.prepareAble(cond, true).success(
                () -> {
                    final CheckMsg msg = CheckMsg.success();
                    List<? extends MadCommon> commons = cond.getCommons();
                    for (MadCommon common : commons) {
                        int levelNo = common.getLevelNo();
                        List<MadCommon> parents = new ArrayList<>();
                        if (levelNo > 1) {
                            List<String> parentIds = new ArrayList<>();
                            // Ancestor ids are read from the row's level properties named madId0
                            // plus the level; for a level-3 row these are madId01 and madId02.
                            for (int i = 1; i < levelNo; i++) {
                                parentIds.add(BeanUtils.getProperty(common, "madId0" + i));
                            }

                            MadCommon parentCond = new MadCommon();
                            parentCond.setFiscal(common.getFiscal());
                            parentCond.setAgyCode(common.getAgyCode());
                            parentCond.setMofDivCode(common.getMofDivCode());
                            parentCond.setTenantId(common.getTenantId());
                            parentCond.setAcbCode(common.getAcbCode());
                            parentCond.setTable(cond.getTable());
                            parentCond.setMadIds(parentIds);
                            // 查出上级
                            parents = commonDao.selectByIds(parentCond);
                            // 若有上级存在系统预制，且系统预制数据禁用时，不能启用。
                            boolean sysDisable = parents.stream()
                                    .anyMatch(p -> p.getSrcMadId() != null && StringUtil.isNotEmpty(p.getSrcMadId())
                                            && p.getIsEnabled().intValue() == 0 && "*".equals(p.getAgyCode()));
                            if (sysDisable) {
                                msg.setSuccess(false);
                                msg.setMsgInfo(common.getMadCode() + " 上级存在系统预制数据禁用， 不能启用");
                                return msg;
                            }
                        }
                        // The row itself is added to its ancestors, so a single enable call covers
                        // the whole chain; a disabled parent is re-enabled along with its child.
                        if (msg.isSuccess()) {
                            // 加入本身
                            parents.add(common);
                            List<String> ids = parents.stream().map(ele -> ele.getMadId()).collect(Collectors.toList());
                            // 设置要启用的要素主键id
                            MadCommon ableCond = new MadCommon();
                            ableCond.setMadIds(ids);
                            ableCond.setTable(cond.getTable());
                            // 要素启用
                            commonDao.enable(ableCond);
                        }
                    }
                    return msg;
                }
        );
    }

    /**
     * 停用
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg disable(MadCommon common) throws Exception {
        return ruleCheckService.prepareAble(common, false).success(
                () -> {
                    final CheckMsg msg = CheckMsg.success();
                    // The codes of all selected rows are put on the condition, and a single
                    // disable call handles them together.
                    List<String> codes = common.getCommons().stream().map(row -> row.getMadCode()).collect(Collectors.toList());
                    common.setMadCodes(codes);
                    commonDao.disable(common);
                    return msg;
                }

        );
    }


    /**
     * Allows up to 600 seconds, while the other writes here use 10. The work grows with both the
     * number of agencies and the number of rows.
     */
    @Transactional(timeout = 600)
    public CheckMsg issue(List<String> ids, List<String> agyCodes, MadAtom atom) throws Exception {
        // 空数据校验
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("未选择下发数据");
        }

        //检索 被下发要素数据
        MadCommon cond = new MadCommon();
        cond.setTable(atom.getAtomTable());
        cond.setMadIds(ids);
        // The system rows are loaded from the table before validation, and prepareIssue checks
        // them against the target agencies.
        List<MadCommon> sysCommon = commonDao.selectByIds(cond);
        return ruleCheckService.prepareIssue(sysCommon, agyCodes, atom).success(
                () -> {
                    // 合法性校验通过

                    List<MadCommon> agyCommonList = new ArrayList<MadCommon>();
                    // For every agency, every system row is cloned through its property map. The
                    // clone gets a fresh id, the target agency code, the table, and srcMadId set
                    // to the system row's id.
                    agyCodes.forEach(agy -> {
                        // 批量复制数据（基础资料对象）
                        List<MadCommon> tempList = sysCommon.stream().map(common -> {
                            // 基础资料-克隆
                            MadCommon newCommon = MadCommon.create(MadCommon.class, common.map());
                            // 拿到原主键id
                            String madId = newCommon.getMadId();
                            // 生成新的主键id
                            newCommon.setMadId(IDGenerator.id());
                            // 设置单位编码
                            newCommon.setAgyCode(agy);
                            // 设置来源记录ID
                            newCommon.setSrcMadId(madId);
                            // 设置table
                            newCommon.setTable(atom.getAtomTable());

                            // 缺省下发时,父代码是系统的数据，这样会存在没有父级的情况。进行转换一下
                            if (StringUtil.isNotEmpty(newCommon.getParentCode())) {
                                MadCommon madcomm = newMadCommonInstance();
                                madcomm.setTable(atom.getAtomTable());
                                madcomm.setAgyCode(agy);
                                madcomm.setMadCode(newCommon.getParentCode());
                                madcomm.setFiscal(atom.getFiscal());
                                List<MadCommon> newlist = commonDao.select(madcomm);
                                if (newlist != null && newlist.size() > 0) {
                                    //设置下发时的父id
                                    newCommon.setParentId(newlist.get(0).getMadId());
                                }
                            }
                            return newCommon;
                        }).collect(Collectors.toList());
                        if (tempList != null && tempList.size() > 0) {
                            agyCommonList.addAll(tempList);
                        }
                    });

                    // 批量新增基础资料对象
                    if (agyCommonList.size() > 0) {
                        // Copies are written in chunks of PARTITION_IDS_COUNT, each with its own
                        // table and list parameter map.
                        List<List<MadCommon>> lists = Lists.partition(agyCommonList, PARTITION_IDS_COUNT);
                        for (List<MadCommon> list : lists) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("table", atom.getAtomTable());
                            map.put("list", list);
                            commonDao.insertCommonBatch(map);
                        }
                    }


                    return CheckMsg.success();
                }
        );

    }

    // 根据要素table，code,获取单位code及单位名称
    @Override
    public List<Map> getAgyByMadCode(MadCommon common) {
        return commonDao.getAgyByMadCode(common);
    }

    //根据要素table，code,获取单位code及单位名称
    public List<Map> getAgyByMadName(MadCommon common) {
        return commonDao.getAgyByMadName(common);
    }

    public List<MadCommon> selectChildrenByCodes(MadCommon common) {
        return commonDao.selectChildrenByCodes(common);
    }

    @Override
    public void deleteByParentCodes(MadCommon common) {
        commonDao.deleteByParentCodes(common);
    }

    public void updateCountCntByPrimary(MadCommon common) {
        commonDao.updateCountCntByPrimary(common);
    }


    /**
     * 获取要素数据
     *
     * @param common
     * @return
     */
    @Override
    public List<Map> selectAll(Map common) {
        if (null != common.get("fiscal") && !StringUtil.isEmpty((String) common.get("agyCode"))) {
            return commonDao.selectAll(common);
        }

        throw new IllegalArgumentException("参数错误");
    }


    /**
     * 获取要素下所有字段的字段类型
     *
     * @param tableName
     * @return
     */
    @Override
    public List<ColumnTypeVO> getColumnDataTypes(String tableName) {
        List<ColumnTypeVO> columnTypeVOS = new ArrayList<>();
        boolean isDm = paDbMetaService.isDm();
        if (isDm) {
            columnTypeVOS = commonDao.getColumnDataTypesDm(tableName);
        } else {
            columnTypeVOS = commonDao.getColumnDataTypes(tableName);
        }
        return columnTypeVOS;
    }

    /**
     * 要素批量插入
     *
     * @param param
     */
    @Override
    public void insertBatch(Map param) {
        String table = (String) param.get("table");
        String columns = (String) param.get("columns");
        String values = (String) param.get("values");
        List<String> valueList = (List<String>) param.get("valueList");
        if (StringUtil.isEmpty(table)) {
            throw new IllegalArgumentException("表名不能为空");
        }
        if (StringUtil.isEmpty(columns)) {
            throw new IllegalArgumentException("columns不能为空");
        }
        if (StringUtil.isEmpty(values)) {
            throw new IllegalArgumentException("values不能为空");
        }
        if (valueList.isEmpty()) {
            throw new IllegalArgumentException("字段值不能为空");
        }
        commonDao.insertBatch(param);
    }

    /**
     * 要素-判断名称是否重复
     *
     * @param common
     * @return
     */
    @Override
    public int countName(MadCommon common) {
        return commonDao.countName(common);
    }

    public void updateParentId(Map common) {
        commonDao.updateParentId(common);
    }

    public MadCommon selectSimpleInfo(MadCommon common) {
        return commonDao.selectSimpleInfo(common);
    }

    @Override
    public int countCode(MadCommon common) {
        return commonDao.countCode(common);
    }

    /**
     * 判断科目编码是否重复
     *
     * @param common
     * @return
     */
    @Override
    public int countAcoCode(MadCommon common) {
        return commonDao.countAcoCode(common);
    }

    /**
     * 修复
     *
     * @param common
     */
    public void repair(MadCommon common) {
        if (StringUtil.isEmpty(common.getAtomCode())) {
            throw new MadException("要素代码atomCode为空");
        }
        if (common.getFiscal() == null) {
            throw new MadException("年度为空");
        }
        MadAtom atom = atomService.getRule(common.map());
        if (atom == null) {
            throw new MadException("要素不存在");
        }
        int maxLevel = atom.getMaxLevel();
        String table = atom.getAtomTable();
        String[] rules = atom.getCodeRule().split("-");
        common.setTable(table);
        IntStream.range(2, maxLevel + 1).forEach(l -> {
            //更新父代码
            MadCommon cond1 = new MadCommon();
            cond1.setFiscal(common.getFiscal());
            cond1.setTable(common.getTable());
            cond1.setLevelNo(l);
            cond1.setCodeLength(getCodeLength(rules, l - 1));
            commonDao.updateParentCode(cond1);
        });
        commonDao.updateFirstLvlFname(common);

        MadCommon cond = new MadCommon();
        cond.setTable(table);
        cond.setLevelNo(1);
        cond.setFiscal(common.getFiscal());


        //获取1级全称索引结构
        List<Map> fnameRows = commonDao.selectFname(cond);
        Map<String, String> indexRows = new HashMap<>();
        //建立索引
        fnameRows.forEach(m -> indexRows.put("" + m.get("agyCode") + "-" + m.get("code"), (String) m.get("fname")));

        //全称数组操作
        for (int l = 2; l <= maxLevel; l++) {
            cond.setLevelNo(l);

            fnameRows = commonDao.selectFname(cond);
            //全称数组添加本级名字

            fnameRows.forEach(m -> {
                m.put("table", table);
                m.put("fiscal", cond.getFiscal());

                String key = "" + m.get("agyCode") + "-" + m.get("pcode");

                m.put("fname", indexRows.get(key) + "/" + m.get("name"));

                commonDao.updateFname(m);
            });
            //上级的开始为索引，开始新一轮
            indexRows.clear();
            fnameRows.forEach(m -> indexRows.put("" + m.get("agyCode") + "-" + m.get("code"), (String) m.get("fname")));


        }


    }

    /**
     * 查询账簿下的要素数据
     *
     * @return
     */
    public List<MadCommon> selectMadCommonByAcb(Integer fiscal, String agyCode, String acbCode, String table, String atomCode, String mofDivCode, String tenantId) {
        // Builds a scope condition for one book and reads all matching rows of the given table
        // through select.
        MadCommon cond = new MadCommon();
        cond.setFiscal(fiscal);
        cond.setAgyCode(agyCode);
        cond.setTenantId(tenantId);
        cond.setMofDivCode(mofDivCode);
        cond.setAcbCode(acbCode);
        cond.setTable(table);

        // Only for the extension table MAD_EXT_DATA is the atom code added as a condition; other
        // tables are queried without it.
        if (table.equalsIgnoreCase("MAD_EXT_DATA")) {// 拓展数据
            cond.setAtomCode(atomCode);
        }

        List<MadCommon> acos = select(cond);
        return acos;
    }

    /**
     * 查询要素标准数据
     */
    public MadCommon selectMadCommon(Integer fiscal, String agyCode, String acbCode, String madCode,
                                     String table, String mofDivCode, String tenantId) {
        MadCommon cond = new MadCommon();
        cond.setFiscal(fiscal);
        cond.setAgyCode(agyCode);
        cond.setMofDivCode(mofDivCode);
        cond.setTenantId(tenantId);
        cond.setAcbCode(acbCode);
        cond.setMadCode(madCode);
        cond.setTable(table);

        List<MadCommon> acos = select(cond);

        // Returns the first matching row, or null when nothing matches.
        MadCommon common = acos.stream().findFirst().orElse(null);
        return common;
    }

    /**
     * 查询子节点数量
     *
     * @param cond
     * @return
     */
    public List<Map> selectChildrenCount(Map cond) {
        return commonDao.selectChildrenCount(cond);
    }

    public void updateToLeaf(Map cond) {
        commonDao.updateToLeaf(cond);
    }

    /**
     * Sums the first lvl segments of the split rule. For rule "2-2-2", lvl 1 gives 2 and lvl 2
     * gives 4, which are the parent-code lengths for levels 2 and 3.
     */
    private Integer getCodeLength(String[] rules, Integer lvl) {
        Integer result = 0;
        for (int i = 0; i < lvl; i++) {
            result = result + Integer.parseInt(rules[i]);
        }
        return result;
    }

    /**
     * 获取账簿的核算科目设置体系下每个核算项目对应的数据
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @return
     */
    public Map<String, Map<String, MadCommon>> getAtomTypeAndData(Integer fiscal, String agyCode, String acbCode, List<String> fullNameAcitems,
                                                                  String mofDivCode, String tenantId) {
        // Result maps each accounting-item code to a map from row code to row. An item appears
        // only if its atom exists and at least one row is found, because the outer put happens
        // inside the per-row loop.
        Map<String, Map<String, MadCommon>> atomCache = new HashMap<String, Map<String, MadCommon>>();
        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setAgyCode(agyCode);
        madAcItem.setMofDivCode(mofDivCode);
        madAcItem.setTenantId(tenantId);
        madAcItem.setFiscal(fiscal);

        List<Map> allMadAcItems = madAcItemDao.selectByAgy(madAcItem);

        // Items whose atom is a preset non-accounting atom, or that have no atom code, are dropped
        // before the codes are collected.
        List<Map> madAcItems = filterAcitem(allMadAcItems);
        List<String> madAcitemCodeList = madAcItems.stream().map(m -> m.get("acitemCode").toString()).collect(Collectors.toList());

        // A non-empty fullNameAcitems list narrows the item codes to those it contains. A null or
        // empty list keeps all of them.
        if (!CollectionUtils.isEmpty(fullNameAcitems)) {
            madAcitemCodeList = madAcitemCodeList.stream().filter(a -> fullNameAcitems.contains(a)).collect(Collectors.toList());
        }

        if (!CollectionUtils.isEmpty(madAcitemCodeList)) {
            MadAtom param = new MadAtom();
            param.setFiscal(fiscal);
            param.setAgyCode(agyCode);
            param.setMofDivCode(mofDivCode);
            param.setTenantId(tenantId);
            //查询所有要素（要素-单位自定义），因为查询全局数据时有*的数据，，数据进行过滤。
            List<MadAtom> madAtoms = atomDao.selectAgyAll(param);
            // Atoms are grouped by code. One code can map to both a system definition ("*") and an
            // agency definition, because selectAgyAll returns both.
            Map<String, List<MadAtom>> atomMap = madAtoms.stream().collect(Collectors.groupingBy(MadAtom::getAtomCode));

            madAcitemCodeList.forEach(s -> {
                // 若核算项目中存在自定义编码与atomCode不一致的自定义要素，那么获取要素的时候将自定义编码和atomCode进行映射一下。
                List<String> list = madAcItems.stream()
                        .filter(acitem -> acitem.get("acitemCode").toString().equalsIgnoreCase(s))
                        .map(acitem -> acitem.get("atomCode").toString())
                        .collect(Collectors.toList());
                // A custom item code is mapped to the atomCode of the first item that matches it
                // case-insensitively, and falls back to the code itself when none does.
                String atomCode = CollectionUtils.isEmpty(list) ? s : list.get(0);
                if (!CollectionUtils.isEmpty(atomMap.get(atomCode))) {
                    MadAtom madAtom = null;
                    // 优先取单位级要素
                    List<MadAtom> agyAtoms = atomMap.get(atomCode).stream().filter(item -> !"*".equals(item.getAgyCode())).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(agyAtoms)) {
                        madAtom = agyAtoms.get(0);
                    } else {
                        //无单位级要素时取全局级要素
                        madAtom = atomMap.get(atomCode).get(0);
                    }

                    Map<String, MadCommon> tempCache = new HashMap<String, MadCommon>();
                    List<MadCommon> atoms = this.selectMadCommonByAcb(fiscal, agyCode, acbCode, madAtom.getAtomTable(), atomCode, mofDivCode, tenantId);// 查出科目中核算项目的数据
                    atoms.stream().forEach(common -> {
                        tempCache.put(common.getMadCode(), common);
                        atomCache.put(s, tempCache);
                    });
                }


            });
        }
        return atomCache;
    }

    /**
     * 过滤非核算项目的要素id
     *
     * @param madAcItems
     * @return
     */
    private List<Map> filterAcitem(List<Map> madAcItems) {
        // A null or empty input is returned as is; otherwise a new list holds only entries with an
        // atom code that MadUtils.filterPresetNonAcitemAtom accepts.
        if (CollectionUtils.isEmpty(madAcItems)) {
            return madAcItems;
        }
        List<Map> restMadAcItems = new ArrayList<>();
        for (Map map : madAcItems) {
            if (!ObjectUtils.isEmpty(map.get("atomCode")) && MadUtils.filterPresetNonAcitemAtom(map.get("atomCode").toString())) {
                restMadAcItems.add(map);
            }
        }
        return restMadAcItems;
    }

    /**
     * 获取节点列表或者树
     *
     * @param nodeListQo
     * @return
     */
    public List<NodeListTreeNode> nodeListOrTree(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodeListTreeNodeList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("fiscal", nodeListQo.getFiscal());
        map.put("atomCode", nodeListQo.getAtomCode());
        map.put("mofDivCode", nodeListQo.getMofDivCode());

        // For the account-subject element, whose atom code is derived from the MadAco table name,
        // the account-system code is copied from the first matching book, so the query reads the
        // right subject system.
        if (MadAtom.atomCode(PtyEntity.table(MadAco.class)).equals(nodeListQo.getAtomCode())) {
            MadAcb query = new MadAcb();
            query.setFiscal(nodeListQo.getFiscal());
            query.setAgyCode(nodeListQo.getAcbAgyCode());
            query.setMofDivCode(nodeListQo.getMofDivCode());
            query.setTenantId(nodeListQo.getTenantId());
            query.setMadCode(nodeListQo.getAcbCode());
            List<MadAcb> acbList = acbDao.select(query);
            if (!CollectionUtils.isEmpty(acbList)) {
                // 若节点数据为科目数据，那么数据表为ACO。设置科目体系编码
                nodeListQo.setAcsCode(acbList.get(0).getAcsCode());
            }
        }
        // When the element has no control settings, an empty list is returned. Otherwise "*" reads
        // all system nodes, and any other agency uses the agency-aware full query.
        ElementCtrlLevel eleCtrlLev = atomService.selectElementCtrlv(map);
        if (eleCtrlLev != null) {
            List<NodeListTreeNode> nodes;
            if ("*".equals(nodeListQo.getAgyCode())) {
                nodes = commonDao.selectChildrenAll(nodeListQo);
            } else {
                nodes = commonDao.selectChildrenWithAgyAll(nodeListQo);
            }
            if (nodeListQo.isTree()) {
                return TreeNode.toTree(nodes);
            }
            return nodes;
        }
        return nodeListTreeNodeList;
    }


    /**
     * 筛选出可以选择的要素(不包含已经被单位选中的要素作为叶子节点的情况)
     *
     * @param nodeListQo
     * @return
     */
    public List<NodeListTreeNode> noSelectNodeListOrTree(NodeListQo nodeListQo) {

        // Lists the system nodes still available to an agency. System leaves whose codes the
        // agency already holds are removed, and then parents left with no children are pruned.
        List<NodeListTreeNode> nodeListTreeNodeList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("fiscal", nodeListQo.getFiscal());
        map.put("atomCode", nodeListQo.getAtomCode());
        map.put("mofDivCode", nodeListQo.getMofDivCode());

        if (MadAtom.atomCode(PtyEntity.table(MadAco.class)).equals(nodeListQo.getAtomCode())) {
            MadAcb query = new MadAcb();
            query.setFiscal(nodeListQo.getFiscal());
            query.setAgyCode(nodeListQo.getAcbAgyCode());
            query.setMofDivCode(nodeListQo.getMofDivCode());
            query.setTenantId(nodeListQo.getTenantId());
            query.setMadCode(nodeListQo.getAcbCode());
            List<MadAcb> acbList = acbDao.select(query);
            if (!CollectionUtils.isEmpty(acbList)) {
                // 若节点数据为科目数据，那么数据表为ACO。设置科目体系编码
                nodeListQo.setAcsCode(acbList.get(0).getAcsCode());
            }
        }
        ElementCtrlLevel eleCtrlLev = atomService.selectElementCtrlv(map);
        if (eleCtrlLev != null) {
            // 系统级的所有的数据
            List<NodeListTreeNode> nodesAll = commonDao.selectChildrenAll(nodeListQo);
            // 此处单位的编码已经设置到 账簿编码属性上面了
            nodeListQo.setAgyCode(nodeListQo.getAcbAgyCode());
            // 某个账簿下的该要素数据
            List<NodeListTreeNode> nodesSelect = commonDao.selectChildren(nodeListQo);

            // For each system leaf, the agency nodes with the same code are collected. Their codes
            // are later removed from the system list, and their parent codes seed the pruning.
            List<NodeListTreeNode> leafList = nodesAll.stream().
                    filter(nodeListTreeNode -> nodeListTreeNode.getIsLeaf() == 1).
                    collect(Collectors.toList());
            List<NodeListTreeNode> removeSelectLeaf = new ArrayList<>();
            List<NodeListTreeNode> nodeList = new ArrayList<>();
            leafList.stream().forEach(nodeListTreeNode -> {
                nodeList.clear();
                nodeList.addAll(nodesSelect.stream().filter(agySelectedNode ->
                        agySelectedNode.getCode().equals(nodeListTreeNode.getCode())
                ).collect(Collectors.toList()));
                removeSelectLeaf.addAll(nodeList);
            });
            List<String> agySelectedCodes = removeSelectLeaf.stream().map(NodeListTreeNode::getCode).collect(Collectors.toList());
            // Example: system node 01 has leaves 0101 and 0102, and the agency holds both. Both
            // leaves are removed, and 01 becomes a pruning candidate.
            List<NodeListTreeNode> effecticeSysNode = nodesAll.stream().filter(sysNode -> !agySelectedCodes.contains(sysNode.getCode())).collect(Collectors.toList());

            // 直接父级
            List<String> directPCodes = removeSelectLeaf.stream().map(NodeListTreeNode::getPcode).distinct().collect(Collectors.toList());

            // 剔除掉无用的直接父级
            List<NodeListTreeNode> finalResult = this.removeUnUseleasePCodes(effecticeSysNode, directPCodes);

            if (nodeListQo.isTree()) {
                return TreeNode.toTree(finalResult);
            }
            return finalResult;
        }
        return nodeListTreeNodeList;
    }

    /**
     * 剔除无用的父级
     *
     * @param directPCodes
     */
    @Override
    public List<NodeListTreeNode> removeUnUseleasePCodes(List<NodeListTreeNode> effecticeSysNode, List<String> directPCodes) {

        // Removes candidate parents that no longer have any child in the list, and climbs upward.
        // A removed parent's own parent becomes the next candidate, and the recursion stops at a
        // parent that still has children or has no parent code.
        List<NodeListTreeNode> finalResult = effecticeSysNode;
        List<String> needRemovePCodes = Lists.newArrayList();
        List<String> newDirectPCodes = Lists.newArrayList();
        directPCodes.stream().forEach(pCode -> {
            List<NodeListTreeNode> subNodes = effecticeSysNode.stream()
                    .filter(sysNode -> StringUtil.isNotEmpty(sysNode.getPcode()) && sysNode.getPcode().equals(pCode))
                    .collect(Collectors.toList());
            // No remaining node names this code as its parent, so it is marked for removal and its
            // own parent code is queued for the next round.
            if (CollectionUtil.isEmpty(subNodes)) {
                if (!needRemovePCodes.contains(pCode)) {
                    needRemovePCodes.add(pCode);
                }
                // 再根据编码找到父级的数据
                List<NodeListTreeNode> tempNodes = effecticeSysNode.stream().filter(node -> node.getCode().equals(pCode)).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(tempNodes)) {
                    String newPCode = tempNodes.stream().findFirst().get().getPcode();
                    if (StringUtil.isNotEmpty(newPCode) && !newDirectPCodes.contains(newPCode)) {
                        newDirectPCodes.add(newPCode);
                    }
                }
            }
        });

        // When nothing was marked, the input list is returned unchanged, which ends the recursion.
        if(CollectionUtil.isNotEmpty(needRemovePCodes)){
            // 从源数据中剔除该父级
            List<NodeListTreeNode> newEffecticeSysNode = effecticeSysNode.stream().filter(
                    nodeListTreeNode -> !needRemovePCodes.contains(nodeListTreeNode.getCode())
            ).collect(Collectors.toList());

            // 当前验证存在父级，递归
            if(CollectionUtil.isNotEmpty(newDirectPCodes)){
                newEffecticeSysNode = this.removeUnUseleasePCodes(newEffecticeSysNode , newDirectPCodes);
            }
            finalResult = newEffecticeSysNode;
        }

        return finalResult;
    }

    /**
     * 获取标准要素数据
     *
     * @param nodeListQo
     * @return
     */
    public List<NodeListTreeNode> generalSelectData(NodeListQo nodeListQo) {
        // "*" reads system children only; any other agency uses the agency-aware children query.
        // The flat list becomes a tree only when the query asks for one.
        List<NodeListTreeNode> nodes;
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = commonDao.selectChildren(nodeListQo);
        } else {
            nodes = commonDao.selectChildrenWithAgy(nodeListQo);
        }

        if (nodeListQo.isTree()) {
            return TreeNode.toTree(nodes);
        }
        return nodes;
    }

    /**
     * 根据表名自定义获取要素数据
     *
     * @param param
     * @return
     */
    public List<MadCommon> selectByParam(Map<String, Object> param) {
        return commonDao.selectByParam(param);
    }

    /**
     * 基础资料下发到单位
     *
     * @param ids
     * @param agyCodes
     * @param atom
     * @return
     */
    @Transactional(timeout = 10, rollbackFor = RuntimeException.class)
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom) {
        // Convenience overload that always forces overwriting and takes the division and tenant
        // from the atom itself.
        return issueAgy(ids, agyCodes, atom, Boolean.TRUE, atom.getMofDivCode(), atom.getTenantId());
    }

    /**
     * 基础资料下发到单位
     *
     * @param ids
     * @param agyCodes
     * @param atom
     * @return
     */
    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom, Boolean forceIssued, String mofDivCode, String tenantId) {
        List<MadAgency> agencyList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>(16);
        atom.setMofDivCode(mofDivCode);
        // 系统级数据id父级查找
        CheckMsg check = getIssueAllCommonIds(ids, agyCodes, atom, agencyList, map);
        if (check != null && !check.isSuccess()) {
            return check;
        }
        // 获取全量数据id

        List<MadCommon> madCommonList = selectMadCommonByIdList(map);
        List<String> madCodeList = madCommonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

        ArrayList<MadCommon> madCommonArrayList = new ArrayList<>(madCommonList);

        List<MadCommon> madCommons = new ArrayList<>();
        madCommonList.forEach(madC -> {
            agyCodes.forEach(agyCode -> {
                MadCommon madCommon = newMadCommonInstance();
                madCommon.setMadCode(madC.getMadCode());
                madCommon.setFiscal(atom.getFiscal());
                madCommon.setMofDivCode(mofDivCode);
                madCommon.setTenantId(tenantId);
                madCommon.setAgyCode(agyCode);

                madCommons.add(madCommon);
            });

        });

        map.clear();
        map.put("table", atom.getAtomTable());
        map.put("madCodeList", madCodeList);
        map.put("agyCodeList", agyCodes);
        map.put("mofDivCode", mofDivCode);
        map.put("tenantId", tenantId);
        map.put("fiscal", atom.getFiscal());
        // The agency rows that already use any of the issued codes in the target agencies, fiscal
        // year, division and tenant are loaded at once, and matched in memory below.
        List<MadCommon> madCommonRecordList = selectAgyMadCommonListByCode(map);

        List<MadCommon> finalMadCommons = new ArrayList<>();
        List<MadCommon> updateList = new ArrayList<>();
        // 需要覆盖且已存在记录，强制下发进行覆盖
        Map<String, MadCommon> agyExistMap = new HashMap<>(16);

        List<String> unForceIssuedList = new ArrayList<>();
        agyCodes.forEach(
                agyCode -> {
                    // Each agency works on its own deep copy of the system rows, so setting the
                    // agency code on a copy does not leak into the next agency's pass.
                    PropertyUtil.deepCopy(madCommonArrayList).forEach(
                            (Consumer<MadCommon>) madCommon -> {
                                // A match needs the same fiscal year, agency and code. Three
                                // outcomes follow: a collision with a row from another source, an
                                // earlier copy of this same source, or no row yet.
                                Optional<MadCommon> matchRecord = madCommonRecordList.stream().filter(
                                        madCommonRecord -> atom.getFiscal().intValue() == madCommonRecord.getFiscal().intValue()
                                                && agyCode.equals(madCommonRecord.getAgyCode())
                                                && madCommon.getMadCode().equals(madCommonRecord.getMadCode())
                                ).findFirst();

                                if (matchRecord.isPresent()) {
                                    MadCommon madCommonRecord = matchRecord.get();
                                    // 原资料id与下发来源id不相同，为编码重复资料，强制覆盖
                                    if (!madCommon.getMadId().equals(madCommonRecord.getSrcMadId())) {
                                        if (forceIssued) {
                                            MadCommon update = newMadCommonInstance();
                                            org.springframework.beans.BeanUtils.copyProperties(madCommon, update);
                                            update.setAgyCode(madCommonRecord.getAgyCode());
                                            update.setTenantId(madCommonRecord.getTenantId());
                                            update.setMofDivCode(madCommonRecord.getMofDivCode());
                                            update.setSrcMadId(madCommon.getMadId());

                                            update.setAgyName(filterMadAgency(agencyList, madCommonRecord.getAgyCode()).getMadName());

                                            agyExistMap.put(madCommonRecord.getMadId(), update);

                                        } else {
                                            getUnForceIssuedInfos(madCommon, madCommonRecord, unForceIssuedList, agencyList);
                                        }
                                    } else {
                                        // 当前记录存在且已停用，修改编制状态，启用
                                        if (madCommonRecord.getIsEnabled() == 0) {
                                            madCommonRecord.setIsEnabled(1);
                                            madCommonRecord.setModifiedTime(DateUtil.formatTime(new Date()));
                                            if (madCommonRecord.getVer() != null) {
                                                madCommonRecord.setVer(madCommonRecord.getVer() + 1);
                                            }
                                            madCommonRecord.setAgyName(filterMadAgency(agencyList, madCommonRecord.getAgyCode()).getMadName());
                                            updateList.add(madCommonRecord);
                                        }
                                    }
                                } else {
                                    madCommon.setAgyCode(agyCode);
                                    finalMadCommons.add(madCommon);
                                }
                            }
                    );
                }
        );

        // Any collision without force throws MadIssuedException before any update or insert in
        // this method. The message lists every collision and ends with "是否继续?", so the caller can
        // ask again with force.
        if (!unForceIssuedList.isEmpty()) {
            StringBuilder returnMsg = new StringBuilder();
            for (String msg : unForceIssuedList) {
                returnMsg.append(msg).append("\n");
            }
            returnMsg.append("是否继续?");
            throw new MadIssuedException(StatusEnum.MAD_CODE_EXIST, returnMsg.toString());
        }

        // 批量修改下发停用数据
        if (!updateList.isEmpty()) {
            map.clear();
            map.put("table", atom.getAtomTable());
            map.put("list", updateList);

            commonDao.updateTableBatchById(map);
        }

        // 批量覆盖编码重复的已存在数据
        if (!agyExistMap.isEmpty()) {
            updateList.clear();
            // The agency row's id is restored so that the update hits the existing agency row. The
            // version is the system row's value plus one, since the properties were copied from
            // the system row.
            agyExistMap.forEach((madId, madCommonUpdate) -> {
                madCommonUpdate.setMadId(madId);

                madCommonUpdate.setIsEnabled(1);
                if (madCommonUpdate.getVer() != null) {
                    madCommonUpdate.setVer(madCommonUpdate.getVer() + 1);
                }

                madCommonUpdate.setCreatedTime(DateUtil.formatTime(new Date()));
                madCommonUpdate.setModifiedTime(madCommonUpdate.getCreatedTime());
                updateList.add(madCommonUpdate);
            });
            map.clear();
            map.put("table", atom.getAtomTable());
            map.put("list", updateList);

            commonDao.updateTableBatchById(map);
        }

        if (finalMadCommons.isEmpty()) {
            return CheckMsg.success();
        }

        // New agency rows get a fresh id, srcMadId set to the system row's id, equal created and
        // modified times, and the agency name found in agencyList.
        finalMadCommons.forEach(ele -> {
            String madId = ele.getMadId();
            ele.setMadId(IDGenerator.id());
            ele.setSrcMadId(madId);
            ele.setCreatedTime(DateUtil.formatTime(new Date()));
            ele.setModifiedTime(ele.getCreatedTime());

            ele.setAgyName(filterMadAgency(agencyList, ele.getAgyCode()).getMadName());
        });

        map.clear();
        map.put("table", atom.getAtomTable());
        // Inserts run in chunks of 50 through the overridable insertCommonBatch hook. The same map
        // is reused, and only its list entry is replaced for each chunk.
        final List<List<MadCommon>> lists = Lists.partition(finalMadCommons, 50);
        for (List<MadCommon> subList : lists) {
            map.put("list", subList);
            this.insertCommonBatch(map);
        }

        return CheckMsg.success();
    }

    /**
     * 不强制覆盖情况下返回错误信息
     *
     * @param madCommon
     * @param madCommonRecord
     * @param unForceIssuedList
     */
    protected void getUnForceIssuedInfos(MadCommon madCommon, MadCommon madCommonRecord, List<String> unForceIssuedList, List<MadAgency> agencyList) {
        // Adds one line per collision, naming the system code and name and the agency's name, code
        // and row name, for the combined prompt thrown by issueAgy.
        unForceIssuedList.add("系统级基础资料编码[" + madCommon.getMadCode() + "]"
                + "基础资料名称[" + madCommon.getMadName() + "]"
                + "，与单位[" + filterMadAgency(agencyList, madCommonRecord.getAgyCode()).getMadName() + "]"
                + "中的基础资料编码[" + madCommonRecord.getMadCode() + "]"
                + "基础资料名称[" + madCommonRecord.getMadName() + "]"
                + "重复，强制下发将覆盖此单位级基础资料。");
    }

    /**
     * 获取下发的数据主键id列表
     *
     * @param ids
     * @param agyCodes
     * @param atom
     * @param agencyList
     * @param map
     * @return
     */
    protected CheckMsg getIssueAllCommonIds(List<String> ids, List<String> agyCodes, MadAtom atom, List<MadAgency> agencyList, HashMap<String, Object> map) {
        // Besides the returned check, this fills two output arguments: agencyList with the
        // agencies found for the codes, and map with the table and the expanded id list.
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("未选择下发数据");
        }
        if (agyCodes == null || agyCodes.size() == 0) {
            return CheckMsg.fail("未选择下发单位");
        }
        List<MadAgency> agyAgencyList = agencyService.agencyListByCode(atom.getFiscal(), agyCodes,
                atom.getMofDivCode());
        if (!CollectionUtils.isEmpty(agyAgencyList)) {
            agencyList.addAll(agyAgencyList);
        }
        NodeListQo nodeListQo = new NodeListQo();
        nodeListQo.setFiscal(atom.getFiscal());
        nodeListQo.setAgyCode("*");
        nodeListQo.setMofDivCode(atom.getMofDivCode());
        nodeListQo.setTenantId(atom.getTenantId());
        nodeListQo.setTable(atom.getAtomTable());
        nodeListQo.setStruct(0);
        nodeListQo.setAtomCode(MadAtom.atomCode(atom.getAtomTable()));
        // The whole system tree of the element is loaded, so that findParentId can climb from each
        // selected id to its top ancestor.
        List<NodeListTreeNode> nodeList = nodeListOrTree(nodeListQo);
        List<String> idList = new ArrayList<>();
        findParentId(ids, idList, nodeList);
        // 数据空值校验
        CheckMsg check = checkIssueData(ids, atom);
        if (!check.isSuccess()) {
            return check;
        }
        map.clear();
        map.put("table", atom.getAtomTable());
        map.put("list", idList);
        return new CheckMsg().setSuccess(true);
    }

    /**
     * 批量获取主键id返回列表
     *
     * @param map
     * @return
     */
    protected List<MadCommon> selectMadCommonByIdList(HashMap<String, Object> map) {
        // Protected hooks such as this one, newMadCommonInstance, insertCommonBatch and
        // selectAgyMadCommonListByCode let a subclass change how issueAgy reads, creates and
        // writes rows.
        return commonDao.selectByIdList(map);
    }

    /**
     * 基础资料-获取实体
     *
     * @return
     */
    protected MadCommon newMadCommonInstance() {
        return new MadCommon();
    }

    /**
     * 新增系统基础资料数据
     *
     * @param map
     */
    protected void insertCommonBatch(HashMap<String, Object> map) {
        commonDao.insertCommonBatch(map);
    }

    /**
     * 按编码获取单位已存在的资料
     *
     * @param map
     * @return
     */
    protected List<MadCommon> selectAgyMadCommonListByCode(HashMap<String, Object> map) {
        return commonDao.selectAgyMadCommonListByCode(map);
    }

    /**
     * 系统级基础资料下发单位校验
     *
     * @param ids
     * @param atom
     * @return
     */
    public CheckMsg checkIssueData(List<String> ids, MadAtom atom) {
        // Fails only when none of the selected rows is enabled (isEnabled 1). A mix of enabled and
        // disabled rows passes.
        if (null == ids || ids.size() == 0) {
            return CheckMsg.fail("未选择需下发数据");
        }
        MadCommon param = new MadCommon();
        param.setMadIds(ids);
        param.setTable(atom.getAtomTable());
        List<MadCommon> madCommonList = commonDao.selectByIds(param);
        madCommonList = madCommonList.stream().filter(madCommon -> (madCommon.getIsEnabled() != null && madCommon.getIsEnabled() == 1))
                .collect(Collectors.toList());
        if (madCommonList == null || madCommonList.size() == 0) {
            return CheckMsg.fail("选择的下发数据全部为停用，暂不能下发");
        }
        return CheckMsg.success();
    }

    /**
     * 系统级基础资料新增校验madCode
     *
     * @param object
     * @return
     */
    @Override
    public Response checkAddMadCode(Object object) {
        // Starts as SUCCESS. Reflection failures are logged and leave that status, so a missing
        // getter does not block saving.
        Response.CommonResponse commonResponse = new Response.CommonResponse(StatusEnum.SUCCESS);
        try {
            // 获取基础资料类父类MAD_COMMON-属性
            String agyCode = (String) object.getClass().getSuperclass().getMethod("getAgyCode").invoke(object);
            String mofDivCode = (String) object.getClass().getSuperclass().getMethod("getMofDivCode").invoke(object);
            String tenantId = (String) object.getClass().getSuperclass().getMethod("getTenantId").invoke(object);
            Integer fiscal = (Integer) object.getClass().getSuperclass().getMethod("getFiscal").invoke(object);
            String madCode = (String) object.getClass().getSuperclass().getMethod("getMadCode").invoke(object);
            String madName = (String) object.getClass().getSuperclass().getMethod("getMadName").invoke(object);
            String table = (String) object.getClass().getMethod("table").invoke(object);
            String atomCode = (String) object.getClass().getMethod("getAtomCode").invoke(object);
            object.getClass().getSuperclass().getSuperclass().getMethod("setTable", String.class).invoke(object, table);
            Boolean forceSave = (Boolean) object.getClass().getSuperclass().getMethod("getForceSave").invoke(object);

            // A forced save at system level skips every duplicate check.
            if (forceSave && "*".equals(agyCode)) {
                return commonResponse;
            }

            List<MadCommon> madCommonRecordList = new ArrayList<>();
            // Subjects, expense functions and projects are checked by code only through the common
            // DAO, and employees through their own DAO. All other types also add same-level name
            // duplicates.
            if (object instanceof MadAco || object instanceof MadExpfunc || object instanceof MadProject) {
                madCommonRecordList = commonDao.selectRecordByCode(object);
            } else if (object instanceof MadEmployee) {
                madCommonRecordList = madEmployeeDao.selectRecordByCode(object);
            } else {
                madCommonRecordList = commonDao.selectRecordByCode(object);
                List<MadCommon> madCommonRepeatList = new ArrayList<>();
                // 同级名称重复校验
                if (object instanceof MadCommon) {
                    MadCommon paramEntity = ((MadCommon) object).deepClone();
                    // The name is trimmed, or set to null when empty, before it is compared with
                    // siblings under the same parent. Rows without a parent are compared against
                    // level-1 rows in the same scope.
                    paramEntity.setMadName(StringUtils.isEmpty(paramEntity.getMadName()) ? null : paramEntity.getMadName().trim());
                    if (null != paramEntity && StringUtil.isNotEmpty(paramEntity.getParentCode())) {
                        List<MadCommon> madCommonParentList = commonDao.selectByParentCode(paramEntity);
                        madCommonRepeatList = madCommonParentList.stream().filter(madCommon -> madCommon.getMadName().equals(paramEntity.getMadName())).collect(Collectors.toList());
                    } else {
                        MadCommon param = new MadCommon();
                        param.setFiscal(fiscal);
                        param.setTable(table);
                        param.setAgyCode(agyCode);
                        param.setMofDivCode(mofDivCode);
                        param.setTenantId(tenantId);
                        param.setLevelNo(1);
                        param.setAtomCode(atomCode);
                        List<MadCommon> madCommonFirstList = commonDao.select(param);
                        if (null != madCommonFirstList && madCommonFirstList.size() > 0) {
                            madCommonRepeatList = madCommonFirstList.stream().filter(madCommon -> madCommon.getMadName().equals(paramEntity.getMadName())).collect(Collectors.toList());
                        }
                    }
                }
                madCommonRecordList.addAll(madCommonRepeatList);
            }

            // Duplicates are grouped by agency code, so the "*" group tells whether a system-level
            // duplicate exists.
            Map<String, List<MadCommon>> collectMap = madCommonRecordList.stream().collect(Collectors.groupingBy(MadCommon::getAgyCode));
            // 存在重复
            if (!collectMap.isEmpty()) {
                List<MadCommon> sysMadList = collectMap.get("*");
                // 系统级新增处理
                if ("*".equals(agyCode)) {
                    // 当存在单位级数据时，不能新增基础资料
                    if (Objects.isNull(sysMadList)) {
                        List<MadCommon> madCommons = collectMap.values().stream().findFirst().get();
                        MadCommon common = madCommons.get(0);
                        MadAgency madAgency = new MadAgency();
                        madAgency.setMadCode(common.getAgyCode());
                        madAgency.setFiscal(common.getFiscal());
                        madAgency.setMofDivCode(mofDivCode);
                        madAgency = agencyService.agencyByCodeFiscal(madAgency);
                        commonResponse.setCode(StatusEnum.MAD_CODE_EXIST.getCode()).setMsg("基础资料编码[" + madCode + "]"
                                + "基础资料名称[" + madName + "]"
                                + "已在单位[" + madAgency.getMadName() + "]中建立。已建立的基础资料编码为[" + common.getMadCode() + "]，"
                                + "基础资料名称为[" + common.getMadName() + "]，"
                                + "是否继续?"
                        );
                    } else {
                        // A system add that collides with an existing system row is a plain FAIL.
                        List<MadCommon> madCommons = collectMap.values().stream().findFirst().get();
                        MadCommon common = madCommons.get(0);
                        commonResponse.setCode(StatusEnum.FAIL.getCode()).setMsg("基础资料编码[" + madCode + "]"
                                + "基础资料名称[" + madName + "]"
                                + "已在系统级中建立。已建立的基础资料编码为[" + common.getMadCode() + "]，"
                                + "基础资料名称为[" + common.getMadName() + "]"
                        );
                    }
                }
                // 单位级新增处理
                if (!"*".equals(agyCode)) {
                    // An agency add fails on any duplicate. The message names the system level
                    // when a "*" row exists, and otherwise names the agency of the first group.
                    Boolean sysExist = Boolean.TRUE;
                    MadAgency madAgency = null;
                    if (sysMadList == null) {
                        sysExist = Boolean.FALSE;
                        sysMadList = collectMap.values().stream().findFirst().get();
                        madAgency = new MadAgency();
                        madAgency.setMadCode(sysMadList.get(0).getAgyCode());
                        madAgency.setFiscal(sysMadList.get(0).getFiscal());
                        madAgency.setMofDivCode(sysMadList.get(0).getMofDivCode());
                        madAgency = agencyService.agencyByCodeFiscal(madAgency);
                    }

                    String msg = sysExist ? "系统级" : "单位[" + madAgency.getMadName() + "]";
                    MadCommon common = sysMadList.get(0);
                    commonResponse.setCode(StatusEnum.FAIL.getCode()).setMsg("基础资料编码[" + madCode + "]"
                            + "基础资料名称[" + madName + "]"
                            + "已在" + msg + "中存在。已存在的基础资料编码为[" + common.getMadCode() + "]，"
                            + "基础资料名称为[" + common.getMadName() + "]"
                    );
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            log.error("系统级基础资料新增校验madCode异常:{}", e);
        }
        return commonResponse;
    }

    /**
     * 过滤单位对象
     *
     * @param agencyList
     * @param agyCode
     * @return
     */
    protected MadAgency filterMadAgency(List<MadAgency> agencyList, String agyCode) {
        // Returns null when no agency in the list has the code. Callers here read getMadName from
        // the result directly.
        MadAgency madAgency = null;
        Optional<MadAgency> find = agencyList.stream().filter(agency -> agyCode.equals(agency.getMadCode())).findFirst();
        if (find.isPresent()) {
            madAgency = find.get();
        }
        return madAgency;
    }

    /**
     * 查找父id
     *
     * @param childrenIdList
     * @param idList
     * @param nodeList
     * @return
     */
    protected List<String> findParentId(List<String> childrenIdList, List<String> idList, List<NodeListTreeNode> nodeList) {

        // Collects the selected ids and climbs parent ids recursively. Example: nodes A, B under
        // A, and C under B; selecting C adds C, then B, then A, and stops at A's empty pid. Ids
        // absent from nodeList are dropped, and a shared ancestor may be listed more than once.
        List<NodeListTreeNode> existList = nodeList.stream().filter(nodeListTreeNode -> childrenIdList.contains(nodeListTreeNode.getId())).collect(Collectors.toList());
        idList.addAll(existList.stream().map(NodeListTreeNode::getId).collect(Collectors.toList()));
        List<String> childrenIds = existList.stream().filter(
                nodeListTreeNode -> StringUtils.isNotEmpty(nodeListTreeNode.getPid())
        ).map(NodeListTreeNode::getPid).collect(Collectors.toList());

        if (!childrenIds.isEmpty()) {
            findParentId(childrenIds, idList, nodeList);
        }
        return idList;
    }

    /**
     * 根据编码、名称、年度获取madId
     *
     * @param param
     * @return
     */
    @Override
    public List<String> selectIdsByCodesNamesFiscal(Map<String, Object> param) {
        // An empty parameter map, or an empty commonList, returns an empty list without querying.
        if (param.isEmpty()) {
            return new ArrayList<>();
        }
        if (param.get("commonList") != null) {
            List commonList = (List) param.get("commonList");
            if (commonList.isEmpty()) {
                return new ArrayList<>();
            }
        }
        return commonDao.selectIdsByCodesNamesFiscal(param);
    }

    public String getComments(Map cond) {

        // A null tenant id becomes an empty string. The atom must exist and have a data table
        // before its table and madId are used to read the comments.
        Map param = new HashMap();
        param.put("atomCode", cond.get("atomCode"));
        param.put("fiscal", cond.get("fiscal"));
        param.put("agyCode", cond.get("agyCode"));
        param.put("mofDivCode", cond.get("mofDivCode"));
        param.put("tenantId", StringUtil.nvl(cond.get("tenantId"), ""));
        MadAtom madAtom = atomDao.selectByEleCode(param);
        if (madAtom == null) {
            throw new MadException("要素代码[" + cond.get("atomCode") + "]未定义");
        }
        if (madAtom.getAtomTable() == null || madAtom.getAtomTable().length() == 0) {
            throw new MadException("要素代码[" + madAtom.getAtomCode() + "]定义中要素数据表为空");
        }
        param.put("table", madAtom.getAtomTable());
        param.put("madId", cond.get("madId"));

        String comments = atomDao.selectByAtomCodeToComments(param);
        return comments;
    }

    /**
     * 缺省下发
     *
     * @param param
     */
    @Override
    public void issueDefaultToAgy(Map<String, Object> param) {
        commonDao.issueDefaultToAgy(param);
    }

    /**
     * 查询自定义要素
     *
     * @param nodeListQo
     * @return
     */
    public List<NodeListTreeNode> selectCustomEle(NodeListQo nodeListQo) {
        // Agency queries use the custom-element query. "*" reads the normal system children
        // instead.
        List<NodeListTreeNode> nodes;
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = commonDao.selectChildren(nodeListQo);
        } else {
            nodes = commonDao.selectCustomEle(nodeListQo);
        }
        if (nodeListQo.isTree()) {
            return TreeNode.toTree(nodes);
        }
        return nodes;
    }

    /**
     * 要素-按最上级分页查询
     *
     * @param cond
     * @return
     */
    @Override
    public PageResult<MadCommon> selectWithMostTop(MadCommon cond) {
        // Pages the top-level rows, then runs the same query again unpaged to count all top rows.
        PageInfo<MadCommon> pageInfo = PageHelper
                .startPage(cond.getPageIndex(), cond.getPageSize())
                .doSelectPageInfo(
                        () -> commonDao.selectWithMostTop(cond)
                );
        Integer integer = commonDao.selectWithMostTop(cond).size();
        List<MadCommon> madCommons = new ArrayList<>();
        List<MadCommon> madCommonsAll = new ArrayList<>();
        List<MadCommon> madCommonsMostTop = pageInfo.getList();
        if (!StringUtil.isEmpty(madCommonsMostTop)) {
            // All rows in scope are loaded, and those whose level-1 code matches a paged top row
            // are appended. Duplicates by code are then removed, keeping the first, so the paged
            // row wins.
            madCommonsAll = commonDao.select(cond);
            Map<String, MadCommon> madCommonMap =
                    madCommonsMostTop.stream().collect(Collectors.toMap(MadCommon::getMadCode01, Function.identity(), (first, second) -> first));
            if (!StringUtil.isEmpty(madCommonsAll)) {
                for (MadCommon madCommon : madCommonsAll) {
                    if (madCommonMap.containsKey(madCommon.getMadCode01())) {
                        pageInfo.getList().add(madCommon);
                    }
                }
                List<MadCommon> madCommonsDis = pageInfo.getList().stream().filter(distinctByKey(MadCommon::getMadCode)).collect(Collectors.toList());
                // Every returned row carries the top-level total, and the list is sorted by code
                // so children follow their top row. The reported total is the size of the whole
                // scoped select, not of this page.
                madCommonsDis.forEach(stad -> stad.setTopTotal(integer));
                madCommons = madCommonsDis.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
            }
        }
        return new PageResult<MadCommon>()
                .setTotal((long) madCommonsAll.size())
                .setResult(madCommons)
                .setTopTotal((long) integer.intValue());
    }

    public void batchUpdateMadFname(Map<String, Object> map) {
        commonDao.batchUpdateMadFname(map);
    }

    @Override
    public void afterUpdate(MadCommon cond) {
        // Failures in the full-name rebuild are logged with table, code and name and not rethrown.
        try {
            updateFName(cond);
        } catch (Exception e) {
            log.error(cond.getTable() + cond.getMadCode() + cond.getMadName() + "更新下级全称失败", e);
        }
    }


    /**
     * 根据基础资料ids批量获取资料附件关系MadAttachRef
     *
     * @param madIdList
     * @return
     */
    public List<MadAttachRef> selectAttachCountByMadIds(List<String> madIdList) {
        // Ids are split into chunks by MadUtils.getPartitionIdsList, and the per-chunk counts are
        // concatenated in chunk order.
        if (CollectionUtils.isEmpty(madIdList)) {
            return new ArrayList<>();
        }
        List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(madIdList);
        if (CollectionUtils.isEmpty(partitionIdsList)) {
            return new ArrayList<>();
        }
        List<MadAttachRef> madAttachRefs = new ArrayList<>();

        partitionIdsList.stream().forEach(sub -> {
            List<MadAttachRef> subRefs = madAttachRefDao.selectCountGroupByMadIds(sub);
            if (!CollectionUtils.isEmpty(subRefs)) {
                madAttachRefs.addAll(subRefs);
            }
        });
        return madAttachRefs;
    }

    /**
     * 根据Code获取多个要素
     *
     * @param cond
     * @return
     */
    public List<MadCommon> selectByMadCodes(MadCommon cond) {
        return commonDao.selectByMadCodes(cond);
    }

    /**
     * 更新下级全称
     *
     * @param madCommon
     */
    private void updateFName(MadCommon madCommon) throws Exception {
        // 校验
        CheckMsg checkMsg = checkUpdateFName(madCommon);
        // When the table, agency, code or name is missing, only a warning is logged and no update
        // happens.
        if (!checkMsg.isSuccess()) {
            log.warn("method checkUpdateFName（）修改要素全称参数校验不通过 " + checkMsg.getMsgInfo());
            return;
        }
        List<MadCommon> paramList = new ArrayList<>();
        // 获取所有父节点、所有子节点
        List<MadCommon> list = selectAllChildAndParent(madCommon);
        if (!CollectionUtils.isEmpty(list)) {
            // The code map shares the same objects as the sorted list, so a parent's updated full
            // name is visible when its children are processed. Duplicate codes make toMap throw,
            // which afterUpdate logs.
            Map<String, MadCommon> acoCodeMap = list.stream().collect(Collectors.toMap(MadCommon::getMadCode, c -> c));
            // Sorting by code puts a parent before its children, because a prefix sorts before its
            // extensions ("01" before "0101"). Each child then joins an already updated parent
            // name.
            list = list.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
            for (MadCommon common : list) {
                if (!StringUtil.isEmpty(common.getParentCode())) { // 若存在父级，则需要拼接上级全称
                    MadCommon parent = acoCodeMap.get(common.getParentCode());
                    if (!ObjectUtils.isEmpty(parent)) {
                        common.setMadFname(parent.getMadFname() + "/" + common.getMadName());
                    }
                } else { // 若不存在父级的，那么全称直接为名称
                    // Root rows get their plain name as full name, except in MAD_VOUTYPE, where
                    // the stored root full name is kept.
                    String tableName = madCommon.getTable();
                    if (tableName != null && !"MAD_VOUTYPE".equalsIgnoreCase(tableName)) {
                        common.setMadFname(common.getMadName());
                    }
                }
                paramList.add(common);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("table", madCommon.getTable());
        map.put("list", paramList);
        // All collected rows are written in one batch, including ancestors whose full name did not
        // change.
        batchUpdateMadFname(map);
    }

    /**
     * 修改全称时候参数校验
     *
     * @param madCommon
     * @return
     */
    protected CheckMsg checkUpdateFName(MadCommon madCommon) {
        // Returns the first missing item as a failure message, checked in this order: object,
        // table, agency code, code and name.
        if (ObjectUtils.isEmpty(madCommon)) {
            return CheckMsg.fail("传入对象为空");
        }
        if (StringUtil.isEmpty(madCommon.getTable())) {
            return CheckMsg.fail("Table 为空");
        }
        if (StringUtil.isEmpty(madCommon.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(madCommon.getMadCode())) {
            return CheckMsg.fail("要素编码为空");
        }
        if (StringUtil.isEmpty(madCommon.getMadName())) {
            return CheckMsg.fail("要素名称为空");
        }
        return CheckMsg.success();
    }

    /**
     * 获取所有父子级数据
     *
     * @param param
     * @return
     */
    private List<MadCommon> selectAllChildAndParent(MadCommon param) throws Exception {
        // Children first, then parents. Order does not matter to updateFName, which sorts again.
        List<MadCommon> restList = new ArrayList<>();

        // 查询所有子级
        List<MadCommon> allChildList = this.getAllChildList(param);
        if (!CollectionUtils.isEmpty(allChildList)) {
            restList.addAll(allChildList);
        }
        // 查询所有父级
        List<MadCommon> allParentList = this.getAllParentList(param);
        if (!CollectionUtils.isEmpty(allParentList)) {
            restList.addAll(allParentList);
        }
        return restList;
    }

    /**
     * 获取所有父级别
     * 规则：
     * 1、先校验级别
     *
     * @param param
     * @return
     */
    private List<MadCommon> getAllParentList(MadCommon param) throws Exception {
        // Returns an empty list for a null input or for a missing or zero level, with a warning in
        // the latter case.
        List<MadCommon> allParentList = new ArrayList<>();
        if (ObjectUtils.isEmpty(param)) {
            return allParentList;
        }
        MadCommon common = new MadCommon();
        common.setFiscal(param.getFiscal());
        common.setAgyCode(param.getAgyCode());
        common.setMofDivCode(param.getMofDivCode());
        common.setTenantId(param.getTenantId());
        Integer levelNo = param.getLevelNo();
        common.setTable(param.getTable());
        if (ObjectUtils.isEmpty(levelNo) || levelNo == 0) {// 若为空
            log.warn("MadCommonService method getAllParentList() error : 级次为空或为零");
            return allParentList;
        }

        List<String> allParentCode = new ArrayList<>();
        // Ancestor codes are read from the two-digit level properties. A level-3 row reads
        // madCode02 and then madCode01, and empty values are skipped.
        for (int i = levelNo - 1; i > 0; i--) {
            Object currentCode = BeanUtils.getProperty(param, "madCode" + String.format("%02d", i));
            if (!ObjectUtils.isEmpty(currentCode)) {
                allParentCode.add(currentCode.toString());
            }
        }
        if (!CollectionUtils.isEmpty(allParentCode)) { // 获取上级编码值，并不为空
            common.setMadCodes(allParentCode);
            // 获取所有父级
            allParentList = commonDao.selectAllByCodeList(common);
        }
        return allParentList;
    }

    /**
     * 获取所有子级
     *
     * @param param
     * @return
     */
    private List<MadCommon> getAllChildList(MadCommon param) throws Exception {
        // Returns an empty list for a null input or for a missing or zero level, with a warning in
        // the latter case.
        List<MadCommon> allChildList = new ArrayList<>();
        if (ObjectUtils.isEmpty(param)) {
            return allChildList;
        }
        MadCommon common = new MadCommon();
        common.setFiscal(param.getFiscal());
        common.setAgyCode(param.getAgyCode());
        common.setMofDivCode(param.getMofDivCode());
        common.setTenantId(param.getTenantId());
        common.setTable(param.getTable());
        Integer levelNo = param.getLevelNo();
        if (ObjectUtils.isEmpty(levelNo) || levelNo == 0) {
            log.warn("MadCommonService method getAllChild() error : 级次为空或为零");
            return allChildList;
        }
        // The query condition sets the row's own level property to its code. A level-2 row "0102"
        // sets madCode02 to "0102", and the result includes the row itself.
        String attrName = "madCode" + String.format("%02d", levelNo);
        BeanUtils.setProperty(common, attrName, param.getMadCode());
        allChildList = commonDao.select(common);
        return allChildList;
    }

    /**
     * Builds a stateful filter that lets through only the first element per key. Create a new one
     * for each stream, since the seen-keys map lives inside the returned predicate.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>(16);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * 通过Object获取MadCommon对象
     *
     * @param object
     * @return
     */
    public MadCommon getMadCommonByObject(Object object) {
        // All getters run before any setter, so a reflection failure is logged and an empty
        // MadCommon is returned.
        MadCommon common = new MadCommon();
        try {
            String agyCode = (String) object.getClass().getSuperclass().getMethod("getAgyCode").invoke(object);
            String mofDivCode = (String) object.getClass().getSuperclass().getMethod("getMofDivCode").invoke(object);
            String tenantId = (String) object.getClass().getSuperclass().getMethod("getTenantId").invoke(object);
            Integer fiscal = (Integer) object.getClass().getSuperclass().getMethod("getFiscal").invoke(object);
            String table = (String) object.getClass().getMethod("table").invoke(object);

            String parentCode = (String) object.getClass().getSuperclass().getMethod("getParentCode").invoke(object);
            String madCode = (String) object.getClass().getSuperclass().getMethod("getMadCode").invoke(object);
            String madName = (String) object.getClass().getSuperclass().getMethod("getMadName").invoke(object);
            Integer isCheckUpdateGalAux = (Integer) object.getClass().getSuperclass().getMethod("getIsCheckUpdateGalAux").invoke(object);
            Integer isAddSub = (Integer) object.getClass().getSuperclass().getMethod("getIsAddsub").invoke(object);

            // 配置传入对象
            common.setFiscal(fiscal);
            common.setAgyCode(agyCode);
            common.setTenantId(tenantId);
            common.setMofDivCode(mofDivCode);
            common.setTable(table);
            common.setMadCode(madCode);
            common.setMadName(madName);
            common.setParentCode(parentCode);
            common.setIsAddsub(isAddSub);
            common.setIsCheckUpdateGalAux(isCheckUpdateGalAux);
        } catch (Exception e) {
            log.error("MadCommonService method getMadCommonByObject() error : 通过object获取MadCommon出错", e);
        }
        return common;
    }

    /**
     * 判断父级基础资料编码是否被辅助核算项目用到
     *
     * @param obj 基础资料保存对象
     * @param check 校验结果信息
     */
    @Override
    public void acitemIsHaveVouAuxs(Object obj, Response check) {
        // Warns when the parent of a new agency row is already used by accounting items. It
        // returns silently for an empty table or a system or blank agency, and logs any exception
        // without changing check.
        try {
            String tableName = (String) obj.getClass().getMethod("table").invoke(obj);
            String codeRule = null;
            if (ObjectUtils.isEmpty(tableName)) {
                return;
            }

            // 通过Object获取MadCommon对象
            MadCommon common = getMadCommonByObject(obj);

            String agyCode = common.getAgyCode();
            if (ObjectUtils.isEmpty(agyCode) || agyCode.equals("*")) {
                return;
            }

            // 设置了isCheckUpdateGalAux时直接通过
            Integer isCheckUpdateGalAux = common.getIsCheckUpdateGalAux();
            // Callers that set isCheckUpdateGalAux get SUCCESS immediately, without the usage
            // check.
            if (isCheckUpdateGalAux != null) {
                check.setCode(StatusEnum.SUCCESS.getCode());
                return;
            }
            // 通过Object获取要素编码
            if ("MAD_EXT_DATA".equals(tableName)) {// 拓展数据
                String atomCode = (String) obj.getClass().getSuperclass().getMethod("getAtomCode").invoke(obj);
                common.setAtomCode(atomCode);
            } else {
                common.setAtomCode(MadAtom.atomCode(tableName));
            }
            // 1、根据要素编码atomCode获取要素类
            MadAtom atom = atomService.selectByEleCode(common.map());
            // 2、根据当前编码和级次，判断父级是否有无被核算辅助项使用

            if ("MAD_ACO".equals(tableName)) {
                // 科目数据，获取科目体系中的分级规则
                String acbCode = (String) obj.getClass().getSuperclass().getMethod("getAcbCode").invoke(obj);
                String acsCode = (String) obj.getClass().getSuperclass().getMethod("getAcsCode").invoke(obj);
                common.setAcbCode(acbCode);
                common.setAcsCode(acsCode);
                codeRule = atomService.getCodeRuleByAcs(common.deepClone()).get("codeRule");
            } else {
                codeRule = atom.getCodeRule();
            }
            // 获取父代码
            String pCode = common.getParentCode();
            // A missing parent code is derived from the rule. A first-level code ends with an
            // empty parent, so no check follows.
            if (ObjectUtils.isEmpty(pCode) && !ObjectUtils.isEmpty(codeRule)) { // 若父代码为空，则通过分级规则进行分级
                // 设置父代码和级次
                setParentCodeByCodeRule(atom,common, codeRule);
            }
            // 再次校验
            pCode = common.getParentCode();
            if (!ObjectUtils.isEmpty(pCode)) {
                // 判断核算项目中是否存在父级
                boolean isHaveAux = false;
                if (!ObjectUtils.isEmpty(common.getParentCode())) {
                    MadCommon parentComm = new MadCommon();
                    parentComm.clone(common.map());
                    parentComm.setMadCode(common.getParentCode());
                    // Name and parent code are cleared so that the usage check describes the
                    // parent code alone.
                    parentComm.setMadName(null);// 此处置为空
                    parentComm.setParentCode(null); // 此处置为空
                    isHaveAux = isExistsAcitem(parentComm);
                } else {
                    isHaveAux = isExistsAcitem(common);
                }
                if (isHaveAux) {
                    check.setCode(StatusEnum.ACITEM_HAVE_VOU_AUX_USED.getCode())
                            .setMsg("编码：" + common.getParentCode() + "，的辅助核算项已应用，是否继续增加?");
                }
            }
        } catch (Exception e) {
            log.error("MadCommonService method acitemIsHaveVouAuxs() error : 判断辅助核算项是否应用出错", e);
        }

    }

    /**
     * 判断核算项目是否存在引用
     *
     * @param common 基础资料对象
     * @return 校验结果
     */
    private boolean  isExistsAcitem(MadCommon common) {
        // Asks each checker in order and stops at the first one reporting use.
        if (checkServiceList == null || checkServiceList.isEmpty()) {
            return Boolean.FALSE;
        }
        List<MadCommon> commonList = Arrays.asList(common);

        final int size = checkServiceList.size();
        for (int idx = 0; idx < size; idx++) {
            IMadExternalCheckService checkService = checkServiceList.get(idx);
            if (checkService != null) {
                // 若核算项目存在引用
                boolean used = !checkService.isUsed(commonList).isSuccess();
                if (used){
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 设置级次和父代码
     *
     * @param atom 要素类
     * @param common 基础资料对象
     * @param codeRule 分级规则
     */
    private void setParentCodeByCodeRule(MadAtom atom, MadCommon common, String codeRule) {
        Integer maxLevel = atom.getMaxLevel();

        // Non-hierarchical elements (isUnhierch 1 or 2) and single-level elements are always level
        // 1 with no parent derived.
        if (atom.getIsUnhierch() != null && (atom.getIsUnhierch() == 1 || 2 == atom.getIsUnhierch()) // 非层级结构
            || (maxLevel != null && maxLevel == 1)) { // 非分级
            // 设置级次为1
            common.setLevelNo(1);
            return ;
        }

        // 获取当前要素
        String madCode = common.getMadCode();
        int codeLength = madCode.length();
        // 按分级代码切分
        String[] rule = codeRule.split("-");
        int subLength = 0;
        int splitLength = 0;
        // Level and parent come from the segment boundary the code length matches. For rule
        // "2-2-2" and code "010203", the boundary at 6 gives level 3 and parent "0102". A length
        // between boundaries sets nothing.
        for (int i = 0; i < rule.length; i++) {
            // 分级的长度
            splitLength = Integer.parseInt(rule[i]);
            subLength += splitLength;
            // 根据编码，获取父代码
            if (codeLength == subLength) { // 匹配当前级别
                // 级次设置
                common.setLevelNo(i + 1);
                // 父级编码设置
                common.setParentCode(madCode.substring(0, subLength - splitLength));
                return;
            }
        }
    }

    /**
     *
     * 判断是否修改编码或者名称
     *
     * @param common 基础资料对象
     * @param msg 校验时需要返回的类
     */
    @Override
    public void isUpdateCommonName(MadCommon common, CheckMsg msg) {
        // 获取数据库的数据
        MadCommon oldComm = this.selectById(common);
        // Only sets failures and never resets msg to success. Changing the code always fails,
        // while renaming fails only when a checker reports the row as used; when both apply, the
        // second message wins.
        if (!Objects.isNull(oldComm)) {
            String oldCommCode = oldComm.getMadCode();
            String newCommCode = common.getMadCode();
            // 若编码修改
            if (oldCommCode != null && newCommCode != null && !oldCommCode.equals(newCommCode)) {
                msg.setSuccess(false).setMsgInfo("要素编码不允许修改");
            }
            String oldCommName = oldComm.getMadName();
            String newCommName = common.getMadName();
            if (oldCommName != null && newCommName != null && !oldCommName.equals(newCommName)) { // 名称修改
                boolean isExistsAcitem = this.isExistsAcitem(common);
                if (isExistsAcitem) { // 已有数据发生
                    msg.setSuccess(false).setMsgInfo("编码：" + common.getMadCode() + ";名称："
                            + common.getMadName() + ";已生成数据，不允许更改名称。");
                }
            }
        }
    }

    /**
     * 批量修改引用
     *
     * @param common 基础资料对象
     */
    @Override
    public void batchUpdateAcitemGal(MadCommon common) {
        // Each modify service is called in list order. Exceptions are logged with the service and
        // skipped, so one failure neither stops the others nor reaches the caller.
        if (modifyServiceList == null || modifyServiceList.isEmpty()) {
            return;
        }
        final int size = modifyServiceList.size();
        for (int idx = 0; idx < size; idx++) {
            IMadExternalModifyService modifyService = modifyServiceList.get(idx);
            if (modifyService != null) {
                // 批量修改引用错误，不回滚事务
                try {
                    modifyService.batchUpdateAcitemGal(common);
                } catch (Exception e) {
                    log.error("*** 基础资料保存 *** " + modifyService.toString() + "***", e);
                }
            }
        }

    }

    /**
     * 过滤掉子级未全部选中的父级要素id
     *
     * @param common
     * @return
     */
    public List<String> filterUnCheckAllParents(MadCommon common) {

        // The returned list is the caller's own madIds list, changed in place. Scope fields are
        // copied from the first selected row onto the condition before children are read.
        List<String> ids = common.getMadIds();
        List<MadCommon> commonList = this.selectByIds(common);

        if (CollectionUtils.isEmpty(commonList) || ObjectUtils.isEmpty(commonList.get(0))) {
            return ids;
        }
        common.setAgyCode(commonList.get(0).getAgyCode());
        common.setTenantId(commonList.get(0).getTenantId());
        common.setMofDivCode(commonList.get(0).getMofDivCode());
        common.setFiscal(commonList.get(0).getFiscal());
        List<MadCommon> parentCommonList = commonList.stream()
                .filter(comm -> (comm.getIsLeaf()) == 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(parentCommonList)) {
            return ids;
        }
        List<String> codes = parentCommonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        common.setMadCodes(codes);
        List<MadCommon> children = commonDao.selectChildrenByCodes(common);
        Map<String, List<MadCommon>> pMap = children.stream().filter(c -> !ObjectUtils.isEmpty(c.getParentCode()))
                .collect(Collectors.groupingBy(MadCommon::getParentCode));

        // Parents are processed deepest first, so removals cascade. If A, B under A and C under B
        // are selected, and B also has an unselected child, B is removed first; A's child B is
        // then missing from ids, so A is removed too.
        List<MadCommon> list = parentCommonList.stream().sorted(Comparator.comparingInt(MadCommon::getLevelNo).reversed())
                .collect(Collectors.toList());
        for (MadCommon pCommon : list) {
            String madCode = pCommon.getMadCode();
            List<MadCommon> childs = pMap.get(madCode);
            if (CollectionUtils.isEmpty(childs)) {
                continue;
            }
            for (MadCommon child : childs) {
                String cid = child.getMadId();
                // One unselected direct child is enough to drop the parent, and the scan of that
                // parent's children stops there.
                if (!ids.contains(cid)) {
                    ids.remove(pCommon.getMadId());
                    break;
                }
            }
        }
        return ids;
    }

    /**
     * 获取同级下新增的code
     *
     * @param common
     * @return
     */
    public String getNewMadCode(MadCommon common) {
        //要返回的code
        String newCode = "";
        //检索code规则
        Map<String, Object> params = common.map();
        // The table is added to the map, then the rule and the codes of same-level rows are read
        // with the same parameters.
        params.put("table", common.getTable());
        MadAtom atom = atomService.selectByEleCode(params);
        String codeRule = atom.getCodeRule();
        //同级的所有code s
        List<String> madCodes = commonDao.selectMaxMadCode(params);

        //获取最大编码在数组中排序后的最大值
        String maxCode = getMaxCode(madCodes);
        //情况一：多级编码的情况
        if (!ObjectUtils.isEmpty(codeRule)) {
            //按分级代码切分
            String[] ruleArr = codeRule.trim().split("-");
            Integer totalLen = 0;
            for (int i = 0; i < ruleArr.length; i++) {
                String codeLength = ruleArr[i];
                int len = Integer.parseInt(codeLength);
                totalLen = totalLen + len;
                //已有同级编码的情况
                if (!ObjectUtils.isEmpty(maxCode)) {//且最大编码长度跟分级长度一致
                    if (maxCode.length() == totalLen) {
                        //截取最大编码最后分级部分
                        String maxCodeLastPart = maxCode.substring(totalLen - len, totalLen);
                        if (!ObjectUtils.isEmpty(maxCodeLastPart)) {
                            //编码转整型
                            Long lastPartCode = null;
                            try {
                                lastPartCode = Long.parseLong(maxCodeLastPart);
                            } catch (Exception e) {
                                log.error("maxCodeLastPart parseLong error. maxCodeLastPart:{}", maxCodeLastPart);
                            }

                            //整型+1
                            if (lastPartCode != null) {
                                Long newLastCode = lastPartCode + 1;
                                String newLastCodeStr = String.valueOf(newLastCode);
                                //处理长度
                                if (!ObjectUtils.isEmpty(newLastCodeStr) && newLastCodeStr.length() <= len) {

                                    //补位 到要求长度
                                    newCode = MadNumUtil.format(len, Long.parseLong(newLastCodeStr));

                                    if (!ObjectUtils.isEmpty(common.getParentCode())) {
                                        newCode = common.getParentCode() + newCode;
                                    }
                                    return newCode;
                                }
                            }
                        }
                    }
                } else {//没有同级编码的情况
                    Long firstNum = 1L;
                    if (ObjectUtils.isEmpty(common.getParentCode())) {
                        String subCode = MadNumUtil.format(len, firstNum);
                        newCode = subCode;
                        return newCode;
                    } else {
                        if (totalLen == common.getParentCode().length()) {//判断是否已经到了当前级对应的分级
                            if (i + 1 < ruleArr.length) {//判断是否到了下一级，如果没有则不往下走了
                                int newLastLen = Integer.parseInt(ruleArr[i + 1]);
                                String subCode = MadNumUtil.format(newLastLen, firstNum);
                                newCode = common.getParentCode() + subCode;
                                return newCode;
                            }

                        }
                    }
                }

            }
        } else {
            //情况二：单级编码的情况

            if (!ObjectUtils.isEmpty(maxCode)) {
                Integer intMaxCode = Integer.parseInt(maxCode);
                int newNextCode = intMaxCode + 1;
                newCode = String.valueOf(newNextCode);
            } else {
                newCode = String.valueOf(1);
            }
            return newCode;
        }
        return newCode;


    }

    /**
     * 获取最大编码
     *
     * @param madCodes
     * @return
     */
    private String getMaxCode(List<String> madCodes) {
        // Non-numeric codes are ignored, and the rest are compared as BigInteger values, so "10"
        // beats "9" and "009". An empty string means no numeric code exists.
        String maxCode = "";
        if (!CollectionUtils.isEmpty(madCodes)) {
            List<String> maxCodes = madCodes.stream().filter(a -> a.matches("[0-9]+")).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(maxCodes)) {
                maxCode = Collections.max(maxCodes, Comparator.comparing(BigInteger::new));
            }
        }

        return maxCode;
    }

    @Override
    public void batchUpdateAcbName(Map<String, Object> params) {
        commonDao.batchUpdateAcbName(params);
    }

    /**
     * 根据基础资料获取对应的所有子集
     *
     * @param cond    查询条件
     * @param commons 上级要素
     * @return 上级要素和其子集
     */
    @Override
    public List<MadCommon> getChildsByCommons(MadCommon cond, List<MadCommon> commons) {

        // 结果集
        List<MadCommon> commonsWithChild = new ArrayList<>();
        // All rows in scope are read once. Each given row is then followed by its descendants in
        // input order, so a row below two given rows appears twice.
        if (CollectionUtils.isEmpty(commons)) { // 数据为空
            return commonsWithChild;
        }
        // 所有数据
        MadCommon params = new MadCommon();
        params.setFiscal(cond.getFiscal());
        params.setAgyCode(cond.getAgyCode());
        params.setMofDivCode(cond.getMofDivCode());
        params.setTenantId(cond.getTenantId());
        params.setAcbCode(cond.getAcbCode());
        params.setAcsCode(cond.getAcsCode());
        params.setTable(cond.table());
        params.setAtomCode(cond.getAtomCode());

        List<MadCommon> allCommon = this.select(params); // 获取数据库数据
        for (MadCommon common : commons) {
            commonsWithChild.add(common);
            // 通过基准数据code,获取所有的子集
            List<MadCommon> children = MadDataUtil.getChildrenByCode(common, allCommon);
            if (CollectionUtils.isEmpty(children)) {
                continue;
            }
            commonsWithChild.addAll(children);
        }

        return commonsWithChild;
    }

    /**
     * 删除系统级数据时，校验各单位下的对应数据是否已被使用
     *
     * @param cond        主体
     * @param sysCommons  要删除的
     * @param msg         返回信息
     * @return 是否已被使用或校验出错
     */
    private boolean toCheckUsedBySys(MadCommon cond, List<? extends MadCommon> sysCommons, CheckMsg msg) {
        // Returns true when some agency copy, or a child added under it, is used, or when the
        // check fails with an exception; false means deletion may go ahead. Only system-level
        // conditions are examined.
        if (cond == null || !"*".equals(cond.getAgyCode())) {
            return false;
        }
        //根据账簿获取所有单位
        List<String> agyCodes = acbDao.selectAgyCodesByAcb(cond.getFiscal(), cond.getMofDivCode());
        // 获取各单位的核算项目编码
        Map<String, String> acitemMap = this.getAllAcitemsByAtomCode(cond);
        // 若无引用单位
        if (CollectionUtils.isEmpty(agyCodes)) {
            return false;
        }

        List<List<String>> agysList = Lists.partition(agyCodes, AGY_CODE_PARTITION_IDS_COUNT);

        // 获取指定单位的所有数据
        List<MadCommon> allAgyCommons = this.getAllAgyCommons(cond, agysList);
        // 要校验的要素
        Map<String, List<MadCommon>> toCheckCommonsMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyCommons)) {
            // 获取单位的删除的数据，以及子级数据
            List<MadCommon> commonsWithChild = this.getAgyChildBySysCommons(agyCodes, allAgyCommons, sysCommons);

            // 赋值：核算项目编码
            commonsWithChild = this.setAcitemCode(cond, commonsWithChild, acitemMap);
            if (!CollectionUtils.isEmpty(commonsWithChild)) {
                toCheckCommonsMap = commonsWithChild.stream().collect(Collectors.groupingBy(c -> c.getAgyCode()));
            }
        }

        if (!CollectionUtils.isEmpty(toCheckCommonsMap)){
            // 根据单位代码，批量处理
            List<List<String>> subAgyCodeList = Lists.partition(agyCodes, CHECK_USED_BY_AGY_CODE_PARTITION_COUNT);
            for (List<String> agyList : subAgyCodeList) {
                List<MadCommon> toCheckList = new ArrayList<>();
                for (String agyCode : agyList) {
                    List<MadCommon> toCheckCommonsByAgyCode = toCheckCommonsMap.get(agyCode);
                    if (!CollectionUtils.isEmpty(toCheckCommonsByAgyCode)) {
                        toCheckList.addAll(toCheckCommonsByAgyCode);
                    }
                }
                if (!CollectionUtils.isEmpty(toCheckList)) { // 进行校验
                    try {
                        // The first chunk of agencies reported as used ends the scan with true.
                        // Errors set "删除失败" on msg and also return true.
                        msg = madCommonCheckService.checkUsedByAgyCodes(toCheckList, cond, msg);
                        if (msg.isSuccess()) { // 未被使用，继续
                            continue;
                        }
                        return true;
                    } catch (Exception e){
                        log.error("不同单位下，获取被使用编码codes,报错", e);
                        msg.setSuccess(false).setMsgInfo("删除失败");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 校验单位数据是否已被使用，被引用数据删除的子级数据，同样不允许删除
     *
     * @param cond
     * @param rows
     * @param deleComms
     * @return
     */
    private CheckMsg toCheckUsed(MadCommon cond, List<? extends MadCommon> rows, List<MadCommon> deleComms) {
        // The table is stamped on each candidate before prepareDelete. Exceptions are logged and
        // become a failed "删除失败" result.
        try {
            if (!CollectionUtils.isEmpty(deleComms)) {
                deleComms.forEach(d -> d.setTable(cond.getTable()));
                CheckMsg deleteCheck = madCommonCheckService.prepareDelete(deleComms);
                if (!deleteCheck.isSuccess()){
                    //校验不通过，返回提示信息
                    String mess = this.getDeleteMsgInfo(deleteCheck, cond, rows, deleComms);
                    // 校验数据不为空，返回错误消息
                    if (!ObjectUtils.isEmpty(mess)) {
                        deleteCheck.setMsgInfo(mess);
                    }
                    return deleteCheck;
                }
            }
        } catch (Exception e) {
            log.error("检查是否已被使用时失败", e);
            return CheckMsg.fail().setMsgInfo("删除失败");
        }
        return CheckMsg.success();
    }

    /**
     * Expects the failed check's data to be the list of used codes. A null or empty list yields an
     * empty message.
     */
    private String getDeleteMsgInfo(CheckMsg deleteCheck, MadCommon cond, List<? extends MadCommon> rows, List<MadCommon> deleComms) {
        // 获取已被使用的编码
        String mess = "";
        if (deleteCheck.getData() == null) {
            return mess;
        }

        List<String> usedCodes = (List<String>)deleteCheck.getData();

        if (CollectionUtils.isEmpty(usedCodes)) {
            return mess;
        }

        // 筛选要删除的数据
        List<String> ids = cond.getMadIds();
        if (!CollectionUtils.isEmpty(ids) ) {
            Map<String, List<MadCommon>> rowMap = rows.stream().collect(Collectors.groupingBy(r -> r.getMadId()));
            // Each selected id is looked up among the passed rows, and its descendants are
            // searched among the rows chosen for deletion.
            for (String id : ids) {
                //当前正在被删除的数据被使用
                MadCommon currCommon = rowMap.get(id).get(0);
                if (currCommon == null) { // 数据为空
                    continue;
                }
                List<MadCommon> children = MadDataUtil.getChildrenByCode(currCommon, deleComms);
                List<String> codes = null;
                if (!CollectionUtils.isEmpty(children)){
                    //当前正在被删除的数据的子级数据被使用
                    codes = children.stream().filter(c -> usedCodes.contains(c.getMadCode()))
                            .map(c -> c.getMadCode()).collect(Collectors.toList());
                }
                // Example: row 01-办公 is used and so are its children 0101 and 0102. The text
                // becomes "01-办公及其子级【0101,0102】、", and the final trailing "、" is replaced by
                // "已被使用，不允许删除".
                if (usedCodes.contains(currCommon.getMadCode())) {
                    if (!CollectionUtils.isEmpty(codes)) {
                        // 当前数据及其子级数据都被使用
                        mess += (currCommon.getMadCode() + "-" + currCommon.getMadName() + "及其子级【"
                                + String.join(",",codes) + "】、");
                    } else {
                        // 仅当前数据使用
                        mess += currCommon.getMadCode() + "-" + currCommon.getMadName() + "、";
                    }
                } else {

                    if (!CollectionUtils.isEmpty(codes)) {
                        // 子级被使用
                        mess += (currCommon.getMadCode() + "-" + currCommon.getMadName() + "的子级【"
                                + String.join(",", codes) + "】、");
                    }
                }
            }

            if (!ObjectUtils.isEmpty(mess) && mess.length() > 1) {
                mess = mess.substring(0, mess.length() - 1) + "已被使用，不允许删除";
            }
        }

        return mess;
    }

    /**
     * 删除系统级数据时，校验各单位下的对应数据是否已被使用
     *
     * @param cond        主体
     * @param sysCommons  要删除的
     * @param msg         返回信息
     * @return 是否已被使用或校验出错
     */
    private boolean toCheckUsedBySysCommons(MadCommon cond, List<? extends MadCommon> sysCommons, CheckMsg msg) {

        // Variant of the system-delete check that matches used keys made of agency code plus row
        // code. It tells deleted system codes apart from children added by agencies, and writes
        // the result into msg.
        if (cond == null || !"*".equals(cond.getAgyCode())) {
            return false;
        }

        // 若传入的要删除的数据为空
        if (CollectionUtils.isEmpty(sysCommons)) {
            return false;
        }
        //根据账簿获取所有单位
        List<String> agyCodes = acbDao.selectAgyCodesByAcb(cond.getFiscal(), cond.getMofDivCode());

        // 获取各单位的核算项目编码
        Map<String, String> acitemMap = this.getAllAcitemsByAtomCode(cond);
        // 优先取系统级核算项目
        String acitemCode = acitemMap.get("*");
        if (ObjectUtils.isEmpty(acitemCode)) {
            acitemCode = acitemMap.get(cond.getAgyCode());
        }
        cond.setAcitemCode(acitemCode);

        // 若无引用单位
        if (CollectionUtils.isEmpty(agyCodes)) {
            return false;
        }

        List<List<String>> agysList = Lists.partition(agyCodes, AGY_CODE_PARTITION_IDS_COUNT);

        // 获取指定单位的所有数据
        List<MadCommon> allAgyCommons = this.getAllAgyCommons(cond, agysList);

        // 系统级所有的code，
        List<String> sysCodes = sysCommons.stream().map(c -> c.getMadCode()).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(allAgyCommons)) {
            return false;
        }
        // 获取单位的删除的数据，以及子级数据
        List<MadCommon> commonsWithChild = this.getAgyChildBySysCommons(agyCodes, allAgyCommons, sysCommons);
        commonsWithChild = this.setAcitemCode(cond, commonsWithChild, acitemMap);
        if (CollectionUtils.isEmpty(commonsWithChild)) {
            return false;
        }

        // 不同单位下，获取被使用编码codes
        try {
            for (List<String> agyList : agysList) {
                List<String> codeAddAgyCodeKeys = madCommonCheckService.getAcitemCodeValsByAgys(cond, agyList);
                // 要删除的数据中对应核算项目使用
                if (CollectionUtils.isEmpty(codeAddAgyCodeKeys)) {
                    continue;
                }
                // 有要删除的系统级编码
                List<String> usedCodes = new ArrayList<>();
                List<String> usedChildCodes = new ArrayList<>();
                for (MadCommon common : commonsWithChild) {
                    String madCode = common.getMadCode();
                    // Keys join agency and code with no separator; agency A01 with code 0101 gives
                    // A010101, the form expected in codeAddAgyCodeKeys.
                    String key = common.getAgyCode() + madCode;

                    if (codeAddAgyCodeKeys.contains(key) && !usedCodes.contains(madCode)) {
                        if (sysCodes.contains(madCode)) { // 若存在系统级必删数据
                            usedCodes.add(madCode);
                        } else {
                            usedChildCodes.add(madCode);
                        }
                    }
                }
                // 若存在系统级必删数据
                if (!CollectionUtils.isEmpty(usedCodes)) {
                    msg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedCodes)
                            + " 已被使用，不能删除");
                    return true;
                } else if (!CollectionUtils.isEmpty(usedChildCodes)) {
                    msg.setSuccess(false).setMsgInfo("要删除的要素，在单位中添加的子级" + String.join(",", usedChildCodes)
                            + " 已被使用，不能删除");
                    return true;
                }
            }
        } catch (Exception e){
            log.error("删除校验时，查询已使用编码 报错", e);
            msg.setSuccess(false).setMsgInfo("删除失败");
            return true;
        }
        return false;
    }

    /**
     * 查询多个单位级的数据
     *
     * @param cond
     * @param agysList 单位集合
     * @return
     */
    @Override
    public List<MadCommon> getAllAgyCommons(MadCommon cond, List<List<String>> agysList) {
        // Issues one selectByAgyCodes query per chunk. The parameter map is reused and only
        // agyList changes between queries.
        List<MadCommon> allAgyCommons = new ArrayList<>();
        if (!CollectionUtils.isEmpty(agysList)) {
            Map<String, Object> params = new HashMap<>();
            params.put("fiscal", cond.getFiscal());
            params.put("table", cond.getTable());
            for (List<String> agyList : agysList) { // 批量获取单位
                params.put("agyList", agyList);
                params.put("atomCode", cond.getAtomCode());
                List<MadCommon> agyCommons = commonDao.selectByAgyCodes(params);
                if (!CollectionUtils.isEmpty(agyCommons)) {
                    allAgyCommons.addAll(agyCommons);
                }
            }

        }
        return allAgyCommons;
    }

    /**
     * 查询基础资料标准要素节点
     *
     * @param qo
     * @return
     */
    public List<SimpleMadCommonVO> selectSimpleMadCommons(SimpleMadCommonQO qo) {
        return commonDao.selectSimpleByAgyAcbs(qo);
    }

    /**
     * 获取单位下的需要删除的数据，以及子级数据
     *
     * @param agyCodes 单位编码集合
     * @param allAgyCommons 单位下的所有数据
     * @param sysCommons 需要删除的数据
     * @return
     */
    @Override
    public List<MadCommon> getAgyChildBySysCommons(List<String> agyCodes, List<MadCommon> allAgyCommons, List<? extends MadCommon> sysCommons) {
        // For each agency, rows whose code matches a deleted system code and that were copied from
        // elsewhere (non-empty srcMadId) are kept, together with their descendants from that
        // agency's rows. Agencies with no rows are skipped.
        List<MadCommon> commonsWithChild = new ArrayList<>();

        if (!CollectionUtils.isEmpty(sysCommons)) { // 传入的要删除的数据不为空
            // 按单位代码分组
            Map<String, List<MadCommon>> agyCommonMap = allAgyCommons.stream()
                    .collect(Collectors.groupingBy(a -> a.getAgyCode()));

            List<String> sysCodes = sysCommons.stream().map(c -> c.getMadCode()).collect(Collectors.toList());

            for (String agyCode : agyCodes) {
                List<MadCommon> allCommon = agyCommonMap.get(agyCode);
                if (CollectionUtils.isEmpty(allCommon) || CollectionUtils.isEmpty(sysCommons)){
                    continue;
                }
                List<MadCommon> agyRows = allCommon.stream().filter(
                        a -> sysCodes.contains(a.getMadCode())
                                && !ObjectUtils.isEmpty(a.getSrcMadId())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(agyRows)) {
                    for (MadCommon common : agyRows) {
                        commonsWithChild.add(common);
                        // 通过基准数据code,获取所有的子集
                        List<MadCommon> children = MadDataUtil.getChildrenByCode(common, allCommon);
                        if (CollectionUtils.isEmpty(children)) {
                            continue;
                        }
                        commonsWithChild.addAll(children);
                    }
                }
            }
        }

        return commonsWithChild;
    }

    /**
     * 设置核算项目值
     *
     * @param cond
     * @param commonsWithChild
     * @param acitemMap
     * @return
     */
    private List<MadCommon> setAcitemCode(MadCommon cond, List<MadCommon> commonsWithChild, Map<String, String> acitemMap) {
        // A system accounting item ("*") overrides an agency's own item. Table and atom code are
        // stamped too, and rows left without an item are dropped. An empty map returns an empty
        // list, so nothing is checked.
        if (!CollectionUtils.isEmpty(acitemMap)){
            commonsWithChild.stream().forEach(c -> {
                String acitemCode = acitemMap.get("*");
                if (ObjectUtils.isEmpty(acitemCode)) {
                    acitemCode = acitemMap.get(c.getAgyCode());
                }
                c.setAcitemCode(acitemCode);
                c.setTable(cond.getTable());
                c.setAtomCode(cond.getAtomCode());
            });
            // 过滤核算项目为空的数据
            commonsWithChild = commonsWithChild.stream().filter(c -> !ObjectUtils.isEmpty(c.getAcitemCode())).collect(Collectors.toList());
            return commonsWithChild;
        }
        return new ArrayList<>();
    }

    /**
     * 获取核算项目基础资料的单位及其自定义核算项目
     *
     * @param cond
     * @return
     */
    private Map<String, String> getAllAcitemsByAtomCode(MadCommon cond) {
        // Builds a map from agency code to accounting-item code for the atom. A system-level item
        // appears under the key "*".
        MadAcitemQO acitemQO = new MadAcitemQO();
        acitemQO.setFiscal(cond.getFiscal());
        acitemQO.setAtomCode(cond.getAtomCode());
        acitemQO.setMofDivCode(cond.getMofDivCode());
        // 获取核算项目
        List<MadAcItemVO> allAcitem = madAcItemDao.selectByQo(acitemQO);

        Map<String, String> agyAcitemMap = new HashMap<String, String>();
        if (!CollectionUtils.isEmpty(allAcitem)){
            agyAcitemMap = allAcitem.stream().collect(Collectors.toMap(a -> a.getAgyCode(), a->a.getAcitemCode()));
        }

        return agyAcitemMap;
    }

    @Override
    public void insertBatchByCommonList(Map params) {
        commonDao.insertBatchByCommonList(params);
    }
}
