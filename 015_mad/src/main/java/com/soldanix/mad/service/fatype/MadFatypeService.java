/*
 * Manages fatype records and the aco rows linked to each one, through paged or tree queries,
 * validated insert and update, cascading delete, and issuing system-level records (agency code
 * "*") to chosen agencies. Reads attach aco rows to each record by matching the record's madCode
 * to the row's faTypeCode. Insert and update first pass validateInsertParam, then the rule-check
 * service, and only then write the record and its aco rows. Issuing expands the selected ids with
 * their ancestors, writes the records to each agency, and then copies the aco rows onto every
 * account book of that agency with a matching acsCode. Generic tree, delete and observer behaviour
 * comes from MadCommonService, whose hooks are filled in here with DAO calls.
 */
package com.soldanix.mad.service.fatype;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadAcbDao;
import com.soldanix.mad.dao.MadFatypeAcoDao;
import com.soldanix.mad.dao.MadFatypeDao;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.FatypeAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Subclass of MadCommonService that fills the inherited hooks (selectMadCommonByIdList,
 * newMadCommonInstance, insertCommonBatch, selectAgyMadCommonListByCode) with fatype DAO calls, so
 * the shared issue and tree code can work on this entity.
 */
@Service
@Indexed
public class MadFatypeService extends MadCommonService implements IMadFatypeService, IMadDataService, IMadInternalIssueService {
    private static final Logger log = LoggerFactory.getLogger(MadFatypeService.class);
    /**
     * Chunk size for batch updates and for the inserts in issueAgy; for example 450 rows are sent
     * as 200, 200 and 50.
     */
    private static final int BATCH_UPDATE_NUM = 200;   // 批量更新数量
    /**
     * Chunk size used by batchInsert for aco rows; 1200 rows become three DAO calls of 500, 500
     * and 200.
     */
    private static final int BATCH_INSERT_NUM = 500;   // 批量插入数量
    /**
     * Lists longer than this are split before selectAgyMadFatypeListByCode, so each DAO call gets
     * at most 998 items.
     */
    private static final int PARTITION_IDS_COUNT = 998; // 分批查询数量
    /**
     * Compared with the upper-cased acoRelatedType of each aco row, so "add" and "ADD" are treated
     * the same.
     */
    private static final String ADD_CODE = "ADD";   //资产科目
    private static final String DEPR_CODE = "DEPR"; //折旧科目
    /**
     * SINGLE_CODE and RATIO_CODE are the only ratioModel values a DEPR row may carry;
     * validateInsertParam rejects any other value.
     */
    private static final String SINGLE_CODE = "SINGLE"; //单科目
    private static final String SINGLE_NAME = "单科目"; //单科目
    private static final String RATIO_CODE = "RATIO";   //百分比
    private static final String RATIO_NAME = "百分比";   //百分比

    /**
     * Gives the prepareInsert/prepareUpdate results whose success callback holds the actual
     * writes, and updates field use counts after each write.
     */
    @Autowired
    private MadRuleCheckService ruleCheckService;   // 规则校验服务
    /**
     * Deletes aco rows by record id; used before a delete and before re-inserting the rows on
     * update.
     */
    @Autowired
    private MadFatypeAcoService fatypeAcoService;
    @Autowired
    private MadFatypeDao madFatypeDao;
    @Autowired
    private MadFatypeAcoDao madFatypeAcoDao;
    @Autowired
    private MadAcbDao madAcbDao;
    /**
     * Decides whether a name or code may change, and whether a record is already in use.
     */
    @Autowired
    private MadFatypeCheckService fatypeCheckService;
    /**
     * Runs the writes for the synchronous issue path, and the sync step that follows it.
     */
    @Autowired
    private MadFatypeTranService madFatypeTranService;
    @Autowired
    private FatypeAsyncIssue fatypeAsyncIssue;

    /**
     * 根据id查询
     */
    public MadCommon selectById(String id) {
        // Builds a condition that carries only the id, and passes it to the inherited
        // selectById(MadCommon) overload, which does the lookup.
        MadFatype cond = new MadFatype();
        cond.setMadId(id);

        cond.setTable(cond.getTable());

        return this.selectById(cond);
    }

    public PageResult<MadFatype> selectWithPage(MadFatype cond) {
//         取出表
        String table = cond.table();

//         绑定表、科目编码
        cond.setTable(table);
        // The atom code is derived from the table name, so the DAO query runs against this
        // entity's table and code.
        cond.setAtomCode(MadAtom.atomCode(table));
        //如果为tree则不分页
        if(StringUtil.isEmpty(cond.getModelType()) || !"tree".equalsIgnoreCase(cond.getModelType())){
            //分页查询
            PageInfo<MadFatype> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                    .doSelectPageInfo(() -> madFatypeDao.select(cond));
            List<MadFatype> result = pageInfo.getList();
            MadFatypeAcoDO faTypeDo = new MadFatypeAcoDO();
            faTypeDo.setFiscal(cond.getFiscal());
            faTypeDo.setAgyCode(cond.getAgyCode());
            faTypeDo.setTenantId(cond.getTenantId());
            faTypeDo.setMofDivCode(cond.getMofDivCode());
            // All aco rows are loaded in one query and then shared out among the records in
            // memory, instead of one query per record.
            List<MadFatypeAcoDO> faTypeDOs = madFatypeAcoDao.select(faTypeDo);
            result.stream().forEach(madFatype -> {
                        if(StringUtil.isNotEmpty(madFatype.getMadCode())){
                            // A record gets the rows whose faTypeCode equals its madCode. Records
                            // without a code keep whatever aco list they already had.
                            List<MadFatypeAcoDO> dos = faTypeDOs.stream().filter(faType -> madFatype.getMadCode().equals(faType.getFaTypeCode())).collect(Collectors.toList());
                            madFatype.setMadFatypeAcoDOS(dos);
                            // Rows already given out are removed from the pool, so later records
                            // search a smaller list. If two records share a code, the second one
                            // gets an empty list.
                            faTypeDOs.removeAll(dos);
                        }
                    }
            );
            // The total is the count across all pages from PageInfo, not the size of this page.
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(result);
        }else{
            List<MadFatype> madFatypes = new ArrayList<MadFatype>();
            // Tree mode (modelType "tree", case ignored) skips paging and returns every matching
            // record, so the total is just the list size.
            madFatypes = madFatypeDao.select(cond);
            MadFatypeAcoDO faTypeDo = new MadFatypeAcoDO();
            faTypeDo.setFiscal(cond.getFiscal());
            faTypeDo.setAgyCode(cond.getAgyCode());
            faTypeDo.setMofDivCode(cond.getMofDivCode());
            faTypeDo.setTenantId(cond.getTenantId());
            List<MadFatypeAcoDO> faTypeDOs = madFatypeAcoDao.select(faTypeDo);
            madFatypes.stream().forEach(madFatype -> {
                        if(StringUtil.isNotEmpty(madFatype.getMadCode())){
                            List<MadFatypeAcoDO> dos = faTypeDOs.stream().filter(faType -> madFatype.getMadCode().equals(faType.getFaTypeCode())).collect(Collectors.toList());
                            madFatype.setMadFatypeAcoDOS(dos);
                            faTypeDOs.removeAll(dos);
                        }
                    }
            );
            return new PageResult().setTotal((long) madFatypes.size()).setResult(madFatypes);
        }
    }

    /**
     * 插入
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insert(MadFatype fatype) throws Exception {
        try {
            // A validation failure is returned before anything is written. Validation also fails
            // on a null or empty aco list, so the stream below always has a list to walk.
            CheckMsg msg = validateInsertParam(fatype);
            if (!msg.isSuccess()) return msg;
            // 取出表
            String table = fatype.table();

            //绑定表名和科目代码
            fatype.setTable(table);
            fatype.setAtomCode(MadAtom.atomCode(table));

            // The aco rows are given the record's mofDivCode and tenantId, so they are stored
            // under the same partition keys as the record.
            fatype.getMadFatypeAcoDOS().stream().forEach(
                    madFatypeAcoDO -> {
                        madFatypeAcoDO.setMofDivCode(fatype.getMofDivCode());
                        madFatypeAcoDO.setTenantId(fatype.getTenantId());
                    }
            );
            // The record insert, use-count change, observer notice, aco insert and dealAddSub are
            // all inside the callback passed to success on the rule-check result.
            return ruleCheckService.prepareInsert(fatype, Boolean.FALSE).success(() -> {
                madFatypeDao.insert(fatype);
                ruleCheckService.changeFieldUseCount(fatype, "save");
                // Observers receive the record's fiscal year, agency, account book, atom code,
                // mofDivCode and tenant, with their param tagged "FATYPE".
                notifyObservers(fatype);
                    //插入固定资产集合数据
                    if (CollectionUtil.isEmpty(fatype.getMadFatypeAcoDOS())) {
                        return CheckMsg.fail("插入集合数据为空");
                    }
                    madFatypeAcoDao.batchInsert(fatype.getMadFatypeAcoDOS());
                    // Runs after the aco rows are inserted. It re-reads the stored record by id,
                    // so it sees the row that was just written.
                    dealAddSub(fatype);
                return CheckMsg.success();
            });
        } catch (Exception e) {
            log.error("MadFatypeService insert-->>", e);
            // The exception is caught and the method returns normally, so without marking
            // rollback-only the @Transactional boundary would commit the writes already made.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail(e.getMessage());
        }
    }

    private void dealAddSub(MadFatype fatype) {
        // System-level records (agency "*") and records whose isAddsub is not 1 skip the extra
        // step.
        if ("*".equals(fatype.getAgyCode())) {
            return;
        }
        if (1 != fatype.getIsAddsub()) {
            return;
        }
        //需要加辅助核算
        MadFatype subFatype = madFatypeDao.selectById(fatype.getMadId());
        subFatype.setIsCheckUpdateGalAux(1);
        batchUpdateAcitemGal((MadCommon) subFatype.deepClone());
    }

    /**
     * 更新
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg update(MadFatype fatype) throws Exception {
        try {
            // Update uses the same aco rules as insert; a failed check is returned before any
            // write.
            CheckMsg msg = validateInsertParam(fatype);
            if (!msg.isSuccess()) return msg;
//             取出表
            String table = fatype.table();

            //绑定表名和科目代码
            fatype.setTable(table);
            fatype.setAtomCode(MadAtom.atomCode(table));

            fatype.getMadFatypeAcoDOS().stream().forEach(
                    madFatypeAcoDO -> {
                        madFatypeAcoDO.setEntityId();
                        madFatypeAcoDO.setMofDivCode(fatype.getMofDivCode());
                        madFatypeAcoDO.setTenantId(fatype.getTenantId());
                    }
            );

            // At system level ("*") a record that checkIsUsed reports as in use cannot be changed
            // at all.
            if(("*").equals(fatype.getAgyCode())){
                boolean b = checkIsUsed(fatype);
                if(b){
                    return CheckMsg.fail("该类型下已存在固定资产不允许修改。");
                }
            }

            // Runs after the usage check; its failure message is returned to the caller unchanged.
            CheckMsg checkMsg = fatypeCheckService.isAllowChangeNameOrCode(fatype);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            return ruleCheckService.prepareUpdate(fatype).success(() -> {
                    fatype.setIsLeaf(null);
                    madFatypeDao.updateById(fatype);
                    ruleCheckService.changeFieldUseCount(fatype, "update");
//                先删除关联科目数据再插入
                fatypeAcoService.deleteMadFatypeAcoByMadFatypeServiceIds(Arrays.asList(fatype.getMadId()));
                if (CollectionUtil.isEmpty(fatype.getMadFatypeAcoDOS())) {
                    return CheckMsg.fail("插入集合数据为空");
                }
                madFatypeAcoDao.batchInsert(fatype.getMadFatypeAcoDOS());
                return CheckMsg.success();
            });
        } catch (Exception e) {
            log.error("MadFatypeService update-->>", e);
            // As in insert, the caught exception means rollback must be set by hand. Here the
            // caller always gets the fixed message "修改失败" (update failed), not the exception text.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail("修改失败");
        }
    }

    /**
     * 树实体列表
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // 取出表
        String table = PtyEntity.table(MadFatype.class);

        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));

        List<NodeListTreeNode> nodes = this.sonNodeList(nodeListQo);

        return nodes;
    }

    public List<Map> madFatypeInfo(Map param) {
        MadFatype madFatype = new MadFatype();
        // The incoming map is copied into a MadFatype condition, and each match is turned into its
        // toCache map.
        madFatype.clone(param);
        List<MadFatype> result = madFatypeDao.select(madFatype);
        List<Map> caches = result.stream().map(MadFatype::toCache).collect(Collectors.toList());
        return caches;
    }

    public List<MadFatype> select(MadFatype madFatype){
        return madFatypeDao.select(madFatype);
    }

    /**
     * 批量删除
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg delete(List<String> ids) throws Exception {
        // A null or empty id list fails at once, without touching the database.
        if(CollectionUtils.isEmpty(ids)) return CheckMsg.fail("删除参数为空");
        MadFatype fatype = new MadFatype();
        fatype.setMadIds(ids);
        String table = fatype.table();
        fatype.setTable(table);
        fatype.setAtomCode(MadAtom.atomCode(table));
        //删除资产类型的关联科目: 关联科目按资产类型查找, 所以在类型删除之前删; 类型没删成时一并回滚
        fatypeAcoService.deleteMadFatypeAcoByMadFatypeServiceIds(ids);
        // The inherited delete removes the records whose ids are in madIds, against the table and
        // atom code set just above.
        CheckMsg deleteFatypeMsg = this.delete(fatype);

        if (!deleteFatypeMsg.isSuccess()) {
            // A failed delete is returned, not thrown, so only this explicit rollback-only flag
            // undoes the aco deletion already run above.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return deleteFatypeMsg;
        }
        return CheckMsg.success("删除成功");
    }

    @Override
    @MadIssue
    @Desc(value = "fatype")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // Issues system-level records to the target agencies. A non-forced issue stops with
        // MadIssuedException if any target already holds one of the codes. Large jobs go to
        // fatypeAsyncIssue; otherwise each agency is written in turn.
        CheckMsg checkMsg = new CheckMsg();
        // Every system-level record for the fiscal year, mofDivCode and tenant is loaded; the
        // ancestor lookup below needs the whole set.
        List<MadFatype> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());

        //需要下发的数据及数据的所有父级数据
        List<MadFatype> allIssueFatypes = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        //根据选中的固定资产获取需要下发的对应的科目数据
        List<MadFatypeAcoDO> fatypeAcoDOList = getFatypeAcoByFatype(allIssueFatypes, issueVO.getFiscal(), issueVO.getMofDivCode(), issueVO.getTenantId());
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();

        if (!issueVO.getForceIssued()) {
            // The exception message asks whether to force the issue. A call with forceIssued set
            // skips this check and overwrites.
            if (isHaveUnitData(issueVO, toAgyCodes, allIssueFatypes)) {
                String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
                throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
            }
        }
        // The choice between async and sync depends only on the number of records and the number
        // of target agencies.
        boolean isAsync = MadIssueUtil.isAsync(allIssueFatypes.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            // The async path returns at once with a "started" message; the per-agency loop below
            // does not run.
            fatypeAsyncIssue.asyncIssue(issueVO, allIssueFatypes);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        // 向下级下发
        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueFatypes)) {
            // Agencies are handled one after another. An exception is logged with the agency code
            // and rethrown, so agencies after it are not processed.
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                try {
                    checkMsg = issueToAgy(allIssueFatypes, fatypeAcoDOList, agyCode, issueVO);
                } catch (Exception e) {
                    log.error("MadFatypeService issue to agy " + agyCode + "-->>", e);
                    throw e;
                }
                if (!checkMsg.isSuccess()) {
                }
            }
        }
        return CheckMsg.success();
    }

    /**
     * 判断下发的目标单位是否存在值
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadFatype> allIssueData) {
        // Collects the target agency codes and the issued codes. The DAO returns the agencies that
        // already have any of those codes, so one hit is enough to report true; for example,
        // targets A and B with codes 01 and 0101, where B already holds 0101, returns [B].
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madFatypeDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, issueQo.getMofDivCode(), issueQo.getTenantId(), madCodes);

        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }

        return false;
    }

    private List<MadFatype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        // Passing "*" as the agency loads the system-level records; passing a real code loads that
        // agency's records.
        MadFatypeQo madFatypeQo = new MadFatypeQo();
        madFatypeQo.setAgyCode(agyCode);
        madFatypeQo.setMofDivCode(mofDivCode);
        madFatypeQo.setTenantId(tenantId);
        madFatypeQo.setFiscal(fiscal);
        return madFatypeDao.selectAgyListByQo(madFatypeQo);
    }

    /**
     * 根据下发的固定资产获取其对应的科目
     */
    private List<MadFatypeAcoDO> getFatypeAcoByFatype(List<MadFatype> allIssueFatypes, Integer fiscal, String mofDivCode, String tenantId) {
        // The aco rows are always read from system level ("*"), filtered by the faTypeCodes of the
        // records being issued.
        MadFatypeQo qo = new MadFatypeQo();
        qo.setFiscal(fiscal);
        qo.setAgyCode("*");
        qo.setMofDivCode(mofDivCode);
        qo.setTenantId(tenantId);
        List<String> allCodes = allIssueFatypes.stream().map(MadFatype::getMadCode).collect(Collectors.toList());
        qo.setFatypeCodeList(allCodes);
        return madFatypeAcoDao.selectByQo(qo.map());
    }

    /**
     * 将固定资产类型下发到目标单位级
     */
    public CheckMsg issueToAgy(List<MadFatype> allIssueFatypes, List<MadFatypeAcoDO> fatypeAcoDOList, String agyCode, MadIssueVO issueVo) {
        // The records are written first. Their aco rows are issued only if that step succeeds, and
        // it fails only when there are no records to issue.
        CheckMsg checkMsg = issueFatypeToAgy(allIssueFatypes, agyCode, issueVo);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        return issueFatypeAcoToAgy(fatypeAcoDOList, agyCode, issueVo);
    }

    /**
     * 固定资产下发 插入更新固定资产数据
     */
    private CheckMsg issueFatypeToAgy(List<MadFatype> allIssueFatypes, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(allIssueFatypes)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        // The agency's current records for the same fiscal year, mofDivCode and tenant are read,
        // so each issued record can be matched to an existing row by code.
        List<MadFatype> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadFatype> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Collectors.toMap throws IllegalStateException if two of the agency's records share a
            // madCode.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadFatype::getMadCode, MadFatype -> MadFatype));
        }
        List<MadFatype> insertList = new ArrayList<>();
        List<MadFatype> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();

        for (MadFatype madFatype : allIssueFatypes) {
            // MadDataUtil.buildIssueData fills the insert, update and affected-id lists from each
            // issued record and the agency's code map.
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madFatype);
        }
        // The insert and update lists are written first. Then syncAfterIssue runs with the
        // affected ids for this agency.
        madFatypeTranService.issueToAgy(insertList, updateList);
        madFatypeTranService.syncAfterIssue(affectIdList, agyCode, issueQo.getMofDivCode(), issueQo.getTenantId(), issueQo.getFiscal());
        return CheckMsg.success();
    }

    /**
     * 固定资产科目对应数据下发至单位级
     */
    private CheckMsg issueFatypeAcoToAgy(List<MadFatypeAcoDO> fatypeAcoDOList, String agyCode, MadIssueVO issueVo) {
        // Records without aco rows still count as issued; this step returns success with a note.
        if (CollectionUtils.isEmpty(fatypeAcoDOList)) {
            return CheckMsg.success("下发的固定资产类型，尚未配置科目对应关系，无需下发");
        }
        MadAcb madAcb = new MadAcb();
        madAcb.setFiscal(issueVo.getFiscal());
        madAcb.setAgyCode(agyCode);
        madAcb.setTenantId(issueVo.getTenantId());
        madAcb.setMofDivCode(issueVo.getMofDivCode());
        // The aco rows are copied per account book of the target agency. An agency with no account
        // book gets no aco rows but still succeeds.
        List<MadAcb> acbList = madAcbDao.selectByAgyCode(madAcb);
        if (CollectionUtils.isEmpty(acbList)) {
            return CheckMsg.success("下发选择的单位没有账套，无需下发资产类型对应科目");
        }

        Map selectParam = new HashMap();
        selectParam.put("fiscal", issueVo.getFiscal());
        selectParam.put("agyCode", agyCode);
        selectParam.put("mofDivCode", issueVo.getMofDivCode());
        selectParam.put("tenantId", issueVo.getTenantId());

        // Every aco row the agency already has is loaded once; each account book's share is
        // filtered from this list below.
        List<MadFatypeAcoDO> madFatypeAcos = madFatypeAcoDao.selectByQo(selectParam);
        List<MadFatypeAcoDO> insertList = new ArrayList<>();
        List<MadFatypeAcoDO> updateList = new ArrayList<>();
        // 在下级循环所有账套对应的应处理的固定资产类型对应科目，判断是insert还是update
        acbList.stream().forEach(acb -> {
            // 获取当前账套对应的固定资产对应科目
            List<MadFatypeAcoDO> filterAcs = fatypeAcoDOList.stream().filter(aco -> !ObjectUtils.isEmpty(aco.getAcsCode()) && acb.getAcsCode().equals(aco.getAcsCode())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(filterAcs)) {
                List<MadFatypeAcoDO> filterFaTypeAcoList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(madFatypeAcos)) {
                    // The agency's existing rows are narrowed to those stored under this account
                    // book (acbCode equal to the account book's madCode).
                    filterFaTypeAcoList = madFatypeAcos.stream().parallel().filter(aco -> !ObjectUtils.isEmpty(aco.getAcbCode()) && acb.getMadCode().equals(aco.getAcbCode())).collect(Collectors.toList());
                }
                for(MadFatypeAcoDO aco: filterAcs){
                    MadFatypeAcoDO acoCopy = new MadFatypeAcoDO();
                    // Each source row is cloned through its map form, so the source row is left
                    // unchanged and can be reused for the next account book.
                    acoCopy.clone(aco.map());
                    // 是否包含此条数据
                    List<MadFatypeAcoDO> oldMadFatypeList = getContianMadFatypeAco(aco, filterFaTypeAcoList);
                    MadFatypeAcoDO exixtFaTypeAco = null;
                    String madId;
                    if (CollectionUtil.isNotEmpty(oldMadFatypeList)) {
                        exixtFaTypeAco = oldMadFatypeList.get(0);
                        madId = exixtFaTypeAco.getMadId();
                    } else {
                        // For example, a source row for type 01, ADD, aco 1601 under acs X, issued
                        // to an agency with account books K1 and K2 both on X: if K1 already has
                        // that row it is updated under K1's old id, and K2 gets an insert with a
                        // new id.
                        madId = IDGenerator.id();
                    }
                    acoCopy.setMadId(madId);
                    acoCopy.setAgyCode(acb.getAgyCode());
                    // The copy is moved onto the target account book: the agency code comes from
                    // the account book, and the acbCode is the account book's madCode.
                    acoCopy.setAcbCode(acb.getMadCode());
                    //已存在则更新，否则插入
                    if (exixtFaTypeAco != null) {
                        updateList.add(acoCopy);
                    } else {
                        insertList.add(acoCopy);
                    }
                }
            }
        });
        // Both lists are handed to the transaction service in one call, after every account book
        // has been processed.
        madFatypeTranService.issueFatypeAcoToAgy(insertList, updateList);
        return CheckMsg.success();
    }

    private List<String> getAllids(List<String> ids, MadAtom atom) {
        List<String> allCodeList = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids)) {
            return allCodeList;
        }

        NodeListQo nodeListQo = new NodeListQo();
        nodeListQo.setFiscal(atom.getFiscal());
        nodeListQo.setAgyCode("*");
        nodeListQo.setMofDivCode(atom.getMofDivCode());
        nodeListQo.setTenantId(atom.getTenantId());
        nodeListQo.setTable(atom.getAtomTable());
        nodeListQo.setStruct(0);
        nodeListQo.setAtomCode(MadAtom.atomCode(atom.getAtomTable()));
        List<NodeListTreeNode> nodeList = this.nodeListOrTree(nodeListQo);
        List<String> idList = new ArrayList<>();
        this.findParentId(ids,idList,nodeList);
        return idList;
    }

    /**
     * 判断固定资产科目是否存在
     */
    private List<MadFatypeAcoDO> getContianMadFatypeAco(MadFatypeAcoDO madFatypeAcoDO, List<MadFatypeAcoDO> madFatypeAcoDOList) {
        // Each compared field uses nullSafeEquals, so two nulls count as equal. All matches are
        // returned, and the caller takes only the first one.
        List<MadFatypeAcoDO> madFatypeAcoDOList2 = madFatypeAcoDOList.stream().parallel().filter(
                madFatypeAco ->
                        ObjectUtils.nullSafeEquals(madFatypeAco.getFaTypeCode(), madFatypeAcoDO.getFaTypeCode())
                                && ObjectUtils.nullSafeEquals(madFatypeAco.getAcoCode(), madFatypeAcoDO.getAcoCode())
                                && ObjectUtils.nullSafeEquals(madFatypeAco.getAcoCode(), madFatypeAcoDO.getAcoCode())
                                && ObjectUtils.nullSafeEquals(madFatypeAco.getAcoRelatedType(), madFatypeAcoDO.getAcoRelatedType())
        ).collect(Collectors.toList());
        return madFatypeAcoDOList2;
    }

    private CheckMsg issueMadFatypeAco(List<String> agyCodes, List<MadFatypeAcoDO> madFatypeAcoDOS, MadAtom atom) {
        if (CollectionUtils.isEmpty(madFatypeAcoDOS)) {
            return CheckMsg.success("下发的固定资产类型，尚未配置科目对应关系，无需下发");
        }

        if (CollectionUtils.isEmpty(agyCodes)) {
            return CheckMsg.success("下发选择的单位为空，无需下发");
        }

        List<String> acsCodes = madFatypeAcoDOS.stream().map(MadFatypeAcoDO::getAcsCode).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(acsCodes)) {
            acsCodes = acsCodes.stream().distinct().collect(Collectors.toList());
        }

        MadAcbQo acbQo = new MadAcbQo();
        acbQo.setFiscal(atom.getFiscal());
        acbQo.setAcsCodeList(acsCodes);
        List<MadAcb> allAcbList = madAcbDao.selectAcbByQo(acbQo);

        List<MadAcb> acbList = allAcbList.stream().filter(item -> agyCodes.contains(item.getAgyCode())).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(acbList)) {
            return CheckMsg.success("下发选择的单位没有账套，无需下发资产类型对应科目");
        }

        List<MadFatypeAcoDO> insertMadFatypeAco = new ArrayList<>();

        //按账套拷贝科目对应数据
        acbList.stream().forEach(acb -> {
            List<MadFatypeAcoDO> filterAcs = madFatypeAcoDOS.stream().filter(aco -> !ObjectUtils.isEmpty(aco.getAcsCode()) && acb.getAcsCode().equals(aco.getAcsCode())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(filterAcs)) {
                filterAcs.stream().forEach(aco -> {
                    MadFatypeAcoDO fatypeAcoDO = new MadFatypeAcoDO();
                    fatypeAcoDO.clone(aco.map());
                    fatypeAcoDO.setMadId(IDGenerator.id());
                    fatypeAcoDO.setAgyCode(acb.getAgyCode());
                    fatypeAcoDO.setMofDivCode(acb.getMofDivCode());
                    fatypeAcoDO.setTenantId(acb.getTenantId());
                    fatypeAcoDO.setAcbCode(acb.getMadCode());
                    insertMadFatypeAco.add(fatypeAcoDO);
                });
            }
        });

        if (!CollectionUtils.isEmpty(insertMadFatypeAco)) {
            Map deleteParam = new HashMap();
            deleteParam.put("fiscal", atom.getFiscal());
            List<String> agyCodeList = acbList.stream().map(acb -> acb.getAgyCode()).distinct().collect(Collectors.toList());
            List<List<String>> agyCodeListList = Lists.partition(agyCodeList, 998);
            deleteParam.put("agyCodeLists", agyCodeListList);

            List<String> fatypeList = madFatypeAcoDOS.stream().map(aco -> aco.getFaTypeCode()).distinct().collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(fatypeList)) {
                fatypeList = fatypeList.stream().distinct().collect(Collectors.toList());
                List<List<String>> codesList = Lists.partition(fatypeList, 998);
                deleteParam.put("codesList", codesList);
            }else{
                deleteParam.put("codesList", new ArrayList<>());
            }
            madFatypeAcoDao.deleteByCodeAndAgy(deleteParam);

            batchInsert(insertMadFatypeAco);
        }
        return CheckMsg.success();
    }

    @Override
    protected List<MadCommon> selectMadCommonByIdList(HashMap<String, Object> map) {
        // The ids are split by MadUtils.getPartitionIdsList and passed as a list of chunks in one
        // DAO call. If the DAO returns null or an empty list, the result is an empty list.
        List<String> madFatypeIdList = (List<String>) map.get("list");
        List<List<String>> idsList = MadUtils.getPartitionIdsList(madFatypeIdList);
        List<MadFatype> madFatypes = madFatypeDao.selectByIdList(idsList);
        List<MadCommon> madCommons = new ArrayList<>();
        if (!CollectionUtils.isEmpty(madFatypes)) {
            for (MadFatype madFatype : madFatypes) {
                madCommons.add(madFatype);
            }
        }
        return madCommons;
    }

    @Override
    protected MadCommon newMadCommonInstance() {
        // Lets the inherited generic code create entities of this table's type.
        return new MadFatype();
    }

    @Override
    protected void insertCommonBatch(HashMap<String, Object> map) {
        // The "list" entry must hold MadFatype objects; the unchecked cast fails later, on use, if
        // it does not.
        List<MadFatype> madFatypes = (List<MadFatype>) map.get("list");
        madFatypeDao.insertBatch(madFatypes);
    }

    @Override
    protected List<MadCommon> selectAgyMadCommonListByCode(HashMap<String, Object> map) {
        List<MadCommon> madCommon = new ArrayList<>();
        // Unlike selectAgyMadFatypeListByCode, this hook sends the whole list in one DAO call,
        // without splitting it.
        List<MadFatype> madFatypes = (List<MadFatype>) map.get("list");
        List<MadFatype> fatypeList = madFatypeDao.selectAgyMadFaTypeListByCode(madFatypes);
        for (MadFatype fatype : fatypeList) {
            madCommon.add(fatype);
        }
        return madCommon;
    }

    public void notifyObservers(MadCommon common) {
        // Every registered observer has ACITEM_CODE set to "FATYPE" in its param map before update
        // is called, so the observer can tell which item type changed.
        for (MadCommonObserver observer : this.observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "FATYPE");
            observer.update(common.getFiscal(), common.getAgyCode(),common.getAcbCode(),
                    common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by observer id, so registering the same id again replaces the
        // earlier one. The return value is a new list, separate from the map.
        this.observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(this.observers.values());
    }

    public List<MadFatype> getAgyList(MadFatypeQo fatypeQo) {
        return madFatypeDao.selectAgyListByQo(fatypeQo);
    }

    public List<MadFatype> getMadFatypeByMadCode(MadFatypeQo fatypeQo) {
        return madFatypeDao.selectByMadCode(fatypeQo);
    }

    public List<MadFatype> selectGroupByMadCode(MadFatypeQo fatypeQo) {
        return madFatypeDao.selectGroupByMadCode(fatypeQo);
    }

    public List<MadFatypeAcoDO> selectFatyptAco(MadFatypeQo fatypeQo) {
        // The five constructor fields form the filter; tenant and mofDivCode are set afterwards,
        // because the constructor does not take them.
        MadFatypeAcoDO madFatypeAcoDO = new MadFatypeAcoDO(fatypeQo.getFiscal(), fatypeQo.getAgyCode(),
                fatypeQo.getFatypeCode(),fatypeQo.getAcoRelatedType(),fatypeQo.getAcsCode());
        madFatypeAcoDO.setTenantId(fatypeQo.getTenantId());
        madFatypeAcoDO.setMofDivCode(fatypeQo.getMofDivCode());
        List<MadFatypeAcoDO> madFatypeAcoDOS = madFatypeAcoDao.select(madFatypeAcoDO);
        return madFatypeAcoDOS;
    }

    private CheckMsg validateInsertParam(MadFatype fatype) {
        CheckMsg msg = CheckMsg.success();
        List<MadFatypeAcoDO> faTypeAcoDos = fatype.getMadFatypeAcoDOS();
        // A null or empty aco list fails with "资产科目或累计折旧科目不得为空" (asset or accumulated-depreciation
        // account must not be empty). Every row must have a non-null acoRelatedType, and every
        // DEPR row a non-null ratioModel, because both are upper-cased. Rows of other related
        // types are not checked.
        if (!ObjectUtils.isEmpty(faTypeAcoDos)) {
            //筛选资产科目
            List<MadFatypeAcoDO> addFaTypeAcos = faTypeAcoDos.stream().filter(add -> ADD_CODE.equals(add.getAcoRelatedType().toUpperCase())).collect(Collectors.toList());
            //筛选折旧科目
            List<MadFatypeAcoDO> deprFaTypeAcos = faTypeAcoDos.stream().filter(depr -> DEPR_CODE.equals(depr.getAcoRelatedType().toUpperCase())).collect(Collectors.toList());
            //系统级按科目体系校验，单位级按账套校验
            if ("*".equals(fatype.getAgyCode())) {
                // 资产科目不得大于一个
                for (MadFatypeAcoDO addFatypeAco: addFaTypeAcos ) {
                    // At system level the group key is acsCode; each row is compared with every
                    // row of the list, and the first group with more than one row decides the
                    // error message.
                    List<MadFatypeAcoDO> addFaType = addFaTypeAcos.stream().filter(add -> addFatypeAco.getAcsCode().equals(add.getAcsCode())).collect(Collectors.toList());
                    if (addFaType.size() > 1) {
                        return CheckMsg.fail().setMsgInfo("资产科目设置错误：每个科目体系只能设置一个资产科目,【"+addFaType.get(0).getAcsCode()+" "+addFaType.get(0).getAcsName()+"】设置了 "+addFaType.size()+" 个");
                    }
                }
                //折旧科目
                for(MadFatypeAcoDO deprFatypeAco: deprFaTypeAcos){
                    // 同一方式的折旧科目不得大于一个
                    switch (deprFatypeAco.getRatioModel().toUpperCase()) {
                        case SINGLE_CODE:
                            // One SINGLE row and one RATIO row under the same acsCode both pass;
                            // two SINGLE rows under the same acsCode fail with a count of 2.
                            List<MadFatypeAcoDO> deprSingleFaType = deprFaTypeAcos.stream().filter(depr -> deprFatypeAco.getAcsCode().equals(depr.getAcsCode()) && SINGLE_CODE.equalsIgnoreCase(depr.getRatioModel())).collect(Collectors.toList());
                            if (deprSingleFaType.size() > 1) {
                                return CheckMsg.fail().setMsgInfo("累计折旧科目设置错误：每个科目体系只能设置一个资产科目,方式：单科目,【"+deprSingleFaType.get(0).getAcsCode()+" "+deprSingleFaType.get(0).getAcsName()+"】设置了 "+deprSingleFaType.size()+" 个");
                            }
                            break;
                        case RATIO_CODE:
                            List<MadFatypeAcoDO> deprRatioFaType = deprFaTypeAcos.stream().filter(depr -> deprFatypeAco.getAcsCode().equals(depr.getAcsCode()) && RATIO_CODE.equalsIgnoreCase(depr.getRatioModel())).collect(Collectors.toList());
                            if (deprRatioFaType.size() > 1) {
                                return CheckMsg.fail().setMsgInfo("累计折旧科目设置错误：每个科目体系只能设置一个资产科目,方式：百分比,【"+deprRatioFaType.get(0).getAcsCode()+" "+deprRatioFaType.get(0).getAcsName()+"】设置了 "+deprRatioFaType.size()+" 个");
                            }
                            break;
                        default:
                            // A DEPR row whose ratioModel is neither SINGLE nor RATIO fails the
                            // whole check at once.
                            return CheckMsg.fail().setMsgInfo("累计折旧科目方式错误");
                    }

                }

            } else {
                // 资产科目不得大于一个
                for (MadFatypeAcoDO addFatypeAco: addFaTypeAcos ) {
                    // At agency level the group key is acbCode, so two account books on the same
                    // account system may each have their own ADD row.
                    List<MadFatypeAcoDO> addFaType = addFaTypeAcos.stream().filter(add -> addFatypeAco.getAcbCode().equals(add.getAcbCode())).collect(Collectors.toList());
                    if (addFaType.size() > 1) {
                        return CheckMsg.fail().setMsgInfo("资产科目设置错误：每个账套只能设置一个资产科目,【"+addFaType.get(0).getAcbCode() +" "+addFaType.get(0).getAcbName()+"】设置了 "+addFaType.size()+" 个");
                    }
                }
                //折旧科目
                for (MadFatypeAcoDO deprFatypeAco: deprFaTypeAcos ) {
                    // 同一方式的折旧科目不得大于一个
                    switch (deprFatypeAco.getRatioModel().toUpperCase()) {
                        case SINGLE_CODE:
                            List<MadFatypeAcoDO> deprSingleFaType = deprFaTypeAcos.stream().filter(depr -> deprFatypeAco.getAcbCode().equals(depr.getAcbCode()) && SINGLE_CODE.equals(depr.getRatioModel().toUpperCase())).collect(Collectors.toList());
                            if (deprSingleFaType.size() > 1) {
                                return CheckMsg.fail().setMsgInfo("累计折旧科目设置错误：每个账套只能设置一个资产科目,方式：单科目,【"+deprSingleFaType.get(0).getAcbCode()+" "+deprSingleFaType.get(0).getAcbName()+"】设置了 "+deprSingleFaType.size()+" 个");
                            }
                            break;
                        case RATIO_CODE:
                            // For example, two DEPR rows on account book K1, both RATIO, fail with
                            // "设置了 2 个" (2 set); one RATIO row on K1 and one on K2 pass.
                            List<MadFatypeAcoDO> deprRatioFaType = deprFaTypeAcos.stream().filter(depr -> deprFatypeAco.getAcbCode().equals(depr.getAcbCode()) && RATIO_CODE.equals(depr.getRatioModel().toUpperCase())).collect(Collectors.toList());
                            if (deprRatioFaType.size() > 1) {
                                return CheckMsg.fail().setMsgInfo("累计折旧科目设置错误：每个账套只能设置一个资产科目,方式：百分比,【"+deprRatioFaType.get(0).getAcbCode()+" "+deprRatioFaType.get(0).getAcbName()+"】设置了 "+deprRatioFaType.size()+" 个");
                            }
                            break;
                        default:
                            return CheckMsg.fail().setMsgInfo("累计折旧科目方式错误");
                    }

                }

            }

            // Reached only if no rule returned a failure; the success message created at the start
            // is returned.
            return msg;
        } else {
            return CheckMsg.fail().setMsgInfo("资产科目或累计折旧科目不得为空");
        }
    }

    @Override
    @Transactional(timeout = 10,rollbackFor = RuntimeException.class)
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom, Boolean forceIssued,String mofDivCode,String tenantId) {
        // Copies the selected records into each agency in agyCodes. Records from another source
        // with the same code are overwritten only when forceIssued is set; otherwise they are
        // reported. Records issued before are filled in or re-enabled, and missing ones are
        // inserted. The transaction times out after 10 seconds.
        List<MadAgency> agencyList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>(16);
        // The inherited getIssueAllCommonIds fills agencyList and puts the full id list under
        // "list" in map. Its failure is returned before any read of the records.
        CheckMsg check = getIssueAllCommonIds(ids, agyCodes, atom, agencyList, map);
        if (check != null && !check.isSuccess()) {
            return check;
        }

        List<String> idList = (List<String>) map.get("list");

        List<MadFatype> fatypeList = this.selectByIds(idList);

        ArrayList<MadFatype> fatypeArrayList = new ArrayList<>(fatypeList);
        //拷贝数据到madfatypes
        List<MadFatype> madFatypes = new ArrayList<>();
        // One probe per source record and agency, holding only the code and partition keys; 3
        // records and 2 agencies give 6 probes for the existing-row lookup.
        fatypeList.forEach(madC -> agyCodes.forEach(agyCode -> {
            MadFatype fatype = new MadFatype();
            fatype.setMadCode(madC.getMadCode());
            fatype.setFiscal(atom.getFiscal());
            fatype.setMofDivCode(mofDivCode);
            fatype.setTenantId(tenantId);
            fatype.setAgyCode(agyCode);
            madFatypes.add(fatype);
        }));
        // The map is cleared before reuse, so only the table and the probe list reach the lookup.
        map.clear();
        map.put("table", atom.getAtomTable());
        map.put("list", madFatypes);

        List<MadFatype> madFatypeRecordList = selectAgyMadFatypeListByCode(map);

        List<MadFatype> finalMadFatypes = new ArrayList<>();
        List<MadFatype> updateList = new ArrayList<>();
        Map<String, MadFatype> agyExistMap = new HashMap<>(16);
        List<String> unForceIssuedList = new ArrayList<>();
        // Each agency works on its own deep copy of the sources. Without it, setAgyCode and the
        // later setMadId would change the same objects for every agency, and the insert list would
        // hold one object many times.
        agyCodes.forEach(agyCode -> PropertyUtil.deepCopy(fatypeArrayList).forEach(madFatype -> {
            // An existing row matches on fiscal year, agency and code. Fiscal values are compared
            // with intValue, so both must be non-null.
            Optional<MadFatype> matchRecord = madFatypeRecordList.stream().filter(madFatypeRecord1 ->
                            atom.getFiscal().intValue() == madFatypeRecord1.getFiscal().intValue() &&
                                    agyCode.equals(madFatypeRecord1.getAgyCode()) &&
                                    madFatype.getMadCode().equals(madFatypeRecord1.getMadCode()))
                    .findFirst();
            if (matchRecord.isPresent()) {
                MadFatype madFatypeRecord = matchRecord.get();
                // 已存在不同id数据
                if (!madFatype.getMadId().equals(madFatypeRecord.getSrcMadId())) {
                    //强制下发时存储
                    if (forceIssued) {
                        MadFatype update = new MadFatype();
                        BeanUtils.copyProperties(madFatype, update);
                        update.setAgyCode(madFatypeRecord.getAgyCode());
                        update.setMofDivCode(madFatypeRecord.getMofDivCode());
                        update.setTenantId(madFatypeRecord.getTenantId());
                        update.setSrcMadId(madFatype.getMadId());
                        update.setAgyName(filterMadAgency(agencyList, madFatypeRecord.getAgyCode()).getMadName());
                        // Keyed by the existing row's id. Later that id is put on the copy, so the
                        // existing row is overwritten with the source values.
                        agyExistMap.put(madFatypeRecord.getMadId(), update);
                    } else {//不强制下发
                        // Conflicts are only collected here; they are raised all together after
                        // the loop.
                        getUnForceIssuedInfos(madFatype, madFatypeRecord, unForceIssuedList, agencyList);
                    }
                } else {//数据源为下发数据
                    // Empty fields of the existing row are filled from the source, and the method
                    // reports whether anything was filled.
                    boolean isUpdateFatype = issueFatypeCopyToVal(madFatype, madFatypeRecord);
                    // A disabled row is re-enabled and its version raised by one (when a version
                    // is set). It is always updated, even if no field was filled.
                    if (madFatypeRecord.getIsEnabled() == 0) {
                        madFatypeRecord.setIsEnabled(1);
                        madFatypeRecord.setModifiedTime(DateUtil.formatTime(new Date()));
                        if(madFatypeRecord.getVer() !=null) {
                            madFatypeRecord.setVer(madFatypeRecord.getVer() + 1);
                        }
                        madFatypeRecord.setAgyName(filterMadAgency(agencyList, madFatypeRecord.getAgyCode()).getMadName());
                        updateList.add(madFatypeRecord);
                    }else if(isUpdateFatype){
                        updateList.add(madFatypeRecord);
                    }
                }

            } else {
                // No matching row exists, so the copy moves to this agency and is queued for
                // insert; its new id is given later.
                madFatype.setAgyCode(agyCode);
                madFatype.setTenantId(tenantId);
                madFatype.setMofDivCode(mofDivCode);
                finalMadFatypes.add(madFatype);
            }
        }));

        if (!unForceIssuedList.isEmpty()) {
            StringBuilder returnMsg = new StringBuilder();
            for (String msg : unForceIssuedList) {
                returnMsg.append(msg).append("\n");
            }
            returnMsg.append("是否继续?");
            // Unforced conflicts are raised before any write, so the agency data stays unchanged.
            // The message lists every conflict and ends with a question asking whether to
            // continue.
            throw new MadIssuedException(StatusEnum.MAD_CODE_EXIST, returnMsg.toString());
        }

        if (!updateList.isEmpty()) {
            map.clear();
            map.put("table", atom.getAtomTable());
            map.put("list", updateList);
            // Filled or re-enabled rows are written first, in chunks of 200.
            updateFatypeBatchById(map);
        }
        if (!agyExistMap.isEmpty()) {
            // The list is reused for the forced overwrites, which is safe only because the first
            // batch has already been written.
            updateList.clear();
            agyExistMap.forEach((madId, madFatypeUpdate) -> {
                madFatypeUpdate.setMadId(madId);
                madFatypeUpdate.setIsEnabled(1);
                if(madFatypeUpdate.getVer() !=null) {
                    // The copy was taken from the source, so the new version is the source's
                    // version plus one, not the old agency row's version. Created and modified
                    // times are reset to now.
                    madFatypeUpdate.setVer(madFatypeUpdate.getVer() + 1);
                }
                madFatypeUpdate.setCreatedTime(DateUtil.formatTime(new Date()));
                madFatypeUpdate.setModifiedTime(madFatypeUpdate.getCreatedTime());
                updateList.add(madFatypeUpdate);
            });
            map.clear();
            map.put("table", atom.getAtomTable());
            map.put("list", updateList);
            updateFatypeBatchById(map);
        }

        if (finalMadFatypes.isEmpty()) {
            return CheckMsg.success();
        }

        // Each new row gets a fresh id, and its old id (the source id) becomes srcMadId; source S1
        // sent to agencies A and B gives two rows with different ids, both pointing to S1.
        finalMadFatypes.forEach(ele -> {
            String madId = ele.getMadId();
            ele.setMadId(IDGenerator.id());
            ele.setSrcMadId(madId);
            ele.setCreatedTime(DateUtil.formatTime(new Date()));
            ele.setModifiedTime(ele.getCreatedTime());
            ele.setAgyName(filterMadAgency(agencyList, ele.getAgyCode()).getMadName());
        });

        map.clear();
        map.put("table", atom.getAtomTable());
        // Inserts are sent in chunks of 200, each one through insertBatch.
        List<List<MadFatype>> lists = Lists.partition(finalMadFatypes,BATCH_UPDATE_NUM);
        for (List<MadFatype> subList:lists){
            map.put("list", subList);
            if(!ObjectUtils.isEmpty(map.get("list"))) {
                List<MadFatype> insertFatypes = (List<MadFatype>) map.get("list");
                insertBatch(insertFatypes);
            }
        }

        return CheckMsg.success();
    }

    /**
     * Only fields that are empty on the agency row (null, or an empty string or collection) take
     * the source value, so values the agency has set are kept. For example, a null estYear next to
     * a filled measureUnit copies only estYear and returns true.
     */
    private boolean issueFatypeCopyToVal(MadFatype madFatype, MadFatype madFatypeRecord) {
        boolean isUpdateFatype = false;
        if(ObjectUtils.isEmpty(madFatypeRecord.getDeprmethodCode())){
            madFatypeRecord.setDeprmethodCode(madFatype.getDeprmethodCode());
            madFatypeRecord.setDeprmethodName(madFatype.getDeprmethodName());
            isUpdateFatype = true;
        }
        if(ObjectUtils.isEmpty(madFatypeRecord.getEstYear())){
            madFatypeRecord.setEstYear(madFatype.getEstYear());
            isUpdateFatype = true;
        }
        if(ObjectUtils.isEmpty(madFatypeRecord.getMeasureUnit())){
            madFatypeRecord.setMeasureUnit(madFatype.getMeasureUnit());
            isUpdateFatype = true;
        }
        if(ObjectUtils.isEmpty(madFatypeRecord.getFaNoPrefix())){
            madFatypeRecord.setFaNoPrefix(madFatype.getFaNoPrefix());
            isUpdateFatype = true;
        }
        if(ObjectUtils.isEmpty(madFatypeRecord.getFaNoCodelen())){
            madFatypeRecord.setFaNoCodelen(madFatype.getFaNoCodelen());
            isUpdateFatype = true;
        }
        if(ObjectUtils.isEmpty(madFatypeRecord.getNetslvRate())){
            madFatypeRecord.setNetslvRate(madFatype.getNetslvRate());
            isUpdateFatype = true;
        }
        return isUpdateFatype;
    }

    private void insertBatch(List<MadFatype> madFatypes) {
        madFatypeDao.insertBatch(madFatypes);
    }

    private List<MadFatype> selectByIds(List<String> idList) {
        // The ids are chunked by MadUtils before the single DAO call, as in
        // selectMadCommonByIdList.
        List<List<String>> idsList = MadUtils.getPartitionIdsList(idList);
        return madFatypeDao.selectByIdList(idsList);
    }

    private List<MadFatype> selectAgyMadFatypeListByCode(HashMap<String, Object> map) {
        List<MadFatype> madFatypes = (List<MadFatype>) map.get("list");
        List<MadFatype> depList = new ArrayList<>();
        // For example, 2500 probes run as three queries of 998, 998 and 504, with the results
        // joined in order. A list of 998 or fewer, or a null or empty one, is passed unchanged in
        // a single call.
        if(!CollectionUtils.isEmpty(madFatypes) && madFatypes.size()>PARTITION_IDS_COUNT){
            List<List<MadFatype>> partition = Lists.partition(madFatypes, PARTITION_IDS_COUNT);
            for (List<MadFatype> fatypes : partition) {
                depList.addAll(madFatypeDao.selectAgyMadFaTypeListByCode(fatypes));
            }
        }else{
            depList = madFatypeDao.selectAgyMadFaTypeListByCode(madFatypes);
        }
        return depList;
    }

    private void updateFatypeBatchById(Map<String, Object> map) {
        // A map without "list" is ignored. Every chunk is sent with the same map, so keys such as
        // "table" go with each call.
        if (map.get("list") != null) {
            List<MadFatype> updateList = (List<MadFatype>) map.get("list");
            List<List<MadFatype>> batchUpdateList = com.google.common.collect.Lists.partition(updateList,BATCH_UPDATE_NUM);
            for (List<MadFatype> list : batchUpdateList) {
                // The "list" entry is overwritten with each chunk, so after the call it holds the
                // last chunk, not the full list.
                map.put("list", list);
                madFatypeDao.updateFatypeBatchById(map);
            }
        }
    }

    private void batchInsert(List<MadFatypeAcoDO> insertMadFatypeAco) {
        // A null or empty list makes no DAO call.
        if (!CollectionUtils.isEmpty(insertMadFatypeAco)) {
            List<List<MadFatypeAcoDO>> batchInsertList = Lists.partition(insertMadFatypeAco, BATCH_INSERT_NUM);
            for (List<MadFatypeAcoDO> list: batchInsertList) {
                madFatypeAcoDao.batchInsert(list);
            }
        }
    }

    public boolean checkIsUsed(MadFatype madFatype) {
        // Delegates to the check service; update relies on it to block changes to system-level
        // records that are in use.
        return fatypeCheckService.checkIsUsed(madFatype);
    }

}
