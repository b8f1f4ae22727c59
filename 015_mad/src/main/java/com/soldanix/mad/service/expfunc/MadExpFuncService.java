/*
 * Service for expenditure function classification (MadExpfunc) records: it reads through
 * MadExpFuncDao, validates writes through MadExpFuncCheckService and hands most persistence and
 * follow-up sync to MadExpFuncTranService. Write paths stamp the entity with its table and atom
 * code, run the matching prepare check, persist, then sync and notify the registered observers.
 * Enabling expands the selection to parent records, while disabling and deleting expand it to
 * child records, all within the fiscal year, agency, division and tenant of the first selected
 * record. Issuing copies selected system-level ("*") records to target agencies, refuses with an
 * exception when those agencies already hold them unless forced, and runs in the background when
 * MadIssueUtil judges the volume large enough.
 */
package com.soldanix.mad.service.expfunc;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadExpFuncDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ExpefuncAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadExpFuncService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class MadExpFuncService implements IMadExpFuncService, IMadDataService, IMadInternalIssueService {

    private static final Logger log = LoggerFactory.getLogger(MadExpFuncService.class);

    @Autowired
    private MadExpFuncDao expFuncDao;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadExpFuncCheckService expFuncCheckService;
    /**
     * Performs the insert, update, enable, disable, delete and issue writes plus their sync steps;
     * this class calls it only after a check has passed.
     */
    @Autowired
    private MadExpFuncTranService madExpFuncTranService;
    /**
     * Runs the issue flow in the background when issue() chooses the asynchronous path.
     */
    @Autowired
    private ExpefuncAsyncIssue expefuncAsyncIssue;

    @Override
    public MadExpfunc selectById(String id) {
        return expFuncDao.selectById(id);
    }

    public List<MadExpfunc> select(MadExpfunc cond) {
        return expFuncDao.select(cond);
    }

    public List<MadExpfunc> selectByIds(List<String> ids) {
        // An empty or null id list returns a new empty list without touching the database.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        // When MadUtils decides the list needs splitting, the ids are grouped into sublists and
        // sent in one parameter map to a single partitioned query; otherwise the plain selectByIds
        // query runs.
        if (MadUtils.isPartitionIds(ids)) {
            List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(ids);
            Map<String, Object> paramMap = MadUtils.putMapPartitionIdsList(partitionIdsList);
            List<MadExpfunc> madExpfuncs = expFuncDao.selectByPartitionIdsList(paramMap);
            return madExpfuncs;
        }
        return expFuncDao.selectByIds(ids);
    }

    /**
     * Mutates the passed query object: its table and atom code are overwritten before either query
     * path runs.
     */
    public PageResult<MadExpfunc> selectWithPage(MadExpfunc expfunc) {
        String table = expfunc.table();
        expfunc.setTable(table);
        expfunc.setAtomCode(MadAtom.atomCode(table));
        // 通用树模型
        if (!StringUtil.isEmpty(expfunc.getModelType()) && "tree".equalsIgnoreCase(expfunc.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(expfunc);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadExpfunc> madExpfuncs = CollectionUtil.convertToObject(madCommons, MadExpfunc.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madExpfuncs).setTopTotal(madCommonsPage.getTopTotal());
        }
        // 普通模型
        PageInfo<MadExpfunc> pageInfo = PageHelper.startPage(expfunc.getPageIndex(), expfunc.getPageSize()).
                doSelectPageInfo(() -> {
                    expFuncDao.select(expfunc);
                });
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    public CheckMsg insert(MadExpfunc expfunc) {
        return insert(expfunc, Boolean.TRUE);
    }

    public CheckMsg insert(MadExpfunc expfunc, Boolean checkRepeat) {
        try {
            // Table and atom code are stamped on the entity before the check and the persistence
            // calls receive it.
            String table = expfunc.table();
            expfunc.setTable(table);
            expfunc.setAtomCode(MadAtom.atomCode(table));
            CheckMsg checkMsg = expFuncCheckService.prepareInsert(expfunc);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            // Order: persist, notify observers, then run the post-insert sync; a failed check
            // returns early so nothing is written or notified.
            madExpFuncTranService.insert(expfunc);
            notifyObservers(expfunc);
            madExpFuncTranService.syncAfterInsert(expfunc);
            return checkMsg;
        } catch (Exception e) {
            log.error("保存支出功能分类失败", e);
            return CheckMsg.fail("保存支出功能分类失败");
        }
    }

    public CheckMsg update(MadExpfunc expfunc) {
        try {
            String table = expfunc.table();
            expfunc.setTable(table);
            expfunc.setAtomCode(MadAtom.atomCode(table));
            CheckMsg checkMsg = expFuncCheckService.prepareUpdate(expfunc);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            // Unlike insert, update runs its sync and commonService.afterUpdate before observers
            // are notified.
            madExpFuncTranService.update(expfunc);
            madExpFuncTranService.syncAfterUpdate(expfunc);
            commonService.afterUpdate(expfunc);
            notifyObservers(expfunc);
            return checkMsg;
        } catch (Exception e) {
            log.error("修改支出功能失败", e);
            return CheckMsg.fail("修改支出功能失败");
        }
    }

    /**
     * Table and atom code come from the MadExpfunc class rather than from the query, then the
     * shared node list query in commonService does the work.
     */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadExpfunc.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.nodeList(nodeListQo);
        return nodes;
    }

    public List<NodeListTreeNode> nodeListOrTree(NodeListQo nodeListQo) {
        nodeListQo.setTable(PtyEntity.table(MadExpfunc.class));
        // Struct is forced to 1 before delegating to nodeListTree.
        nodeListQo.setStruct(1);
        nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadExpfunc.class)));
        return nodeListTree(nodeListQo);
    }

    public List<NodeListTreeNode> nodeListTree(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodes;
        // * 为系统级，否则按单位查询
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = expFuncDao.selectChildren(nodeListQo);
        } else {
            nodes = expFuncDao.selectChildrenWithAgy(nodeListQo);
        }
        // tree格式化
        if (nodeListQo.isTree()) {
            return TreeNode.toTree(nodes);
        }
        return nodes;
    }

    /**
     * Builds a query entity with only fiscal year, agency, division and tenant set; issue() passes
     * "*" to load system data and issueToAgy passes the target agency.
     */
    private List<MadExpfunc> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadExpfunc expFunction = new MadExpfunc();
        expFunction.setAgyCode(agyCode);
        expFunction.setMofDivCode(mofDivCode);
        expFunction.setTenantId(tenantId);
        expFunction.setFiscal(fiscal);
        return expFuncDao.selectAgyExpfunc(expFunction);
    }

    public CheckMsg enableByIds(List<String> ids) {
        CheckMsg checkMsg = CheckMsg.success();
        try {
            //判断当前传入的要素单位级是否存在
            List<MadExpfunc> madExpfuncs = expFuncDao.selectByIds(ids);
            // An empty lookup is reported as success with a message, whereas disabling the same
            // ids reports failure.
            if (CollectionUtils.isEmpty(madExpfuncs)) {
                return CheckMsg.success("要启用的要素不存在");
            }
            //获取当前要素的所有父级要素
            List<String> allNeedEnableIdList = getAllParentIdByIds(madExpfuncs);
            madExpFuncTranService.enable(allNeedEnableIdList);
            return checkMsg;
        } catch (Exception e) {
            log.error("启用要素异常：MadExpFuncService->enableByIds 出现异常：", e);
            return CheckMsg.fail("启用要素异常");
        }
    }

    /**
     * Precondition: all records share one fiscal year, agency, division and tenant, because the
     * scope for loading candidate parents is taken from the first record only.
     */
    private List<String> getAllParentIdByIds(List<MadExpfunc> madExpfuncList) {
        if (CollectionUtils.isEmpty(madExpfuncList)) {
            return new ArrayList<>();
        }
        List<String> codeList = madExpfuncList.stream().map(item -> item.getMadCode()).collect(Collectors.toList());
        MadExpfunc deleteModel = madExpfuncList.get(0);
        MadExpfunc madExpfunc = new MadExpfunc();
        madExpfunc.setFiscal(deleteModel.getFiscal());
        madExpfunc.setAgyCode(deleteModel.getAgyCode());
        madExpfunc.setTenantId(deleteModel.getTenantId());
        madExpfunc.setMofDivCode(deleteModel.getMofDivCode());
        List<MadExpfunc> allAgyData = expFuncDao.select(madExpfunc);
        //获取级联的父级要素
        List<String> childIdsByParentId = MadDataUtil.getParentIdsByParentCode(codeList, allAgyData);
        // The selected records' own ids are appended and duplicates removed; for example,
        // selecting child A01 whose parent A is found gives [idA, idA01].
        childIdsByParentId.addAll(madExpfuncList.stream().map(MadExpfunc::getMadId).collect(Collectors.toList()));
        childIdsByParentId = childIdsByParentId.stream().distinct().collect(Collectors.toList());
        return childIdsByParentId;
    }

    public CheckMsg disEnableByIds(List<String> ids) {
        CheckMsg checkMsg = CheckMsg.success();
        try {
            //判断当前传入的要素单位级是否存在
            List<MadExpfunc> madExpfuncs = expFuncDao.selectByIds(ids);
            if (CollectionUtils.isEmpty(madExpfuncs)) {
                return CheckMsg.fail("要停用的功能分类已不存在");
            }

            //获取当前要素的所有子级要素
            List<String> allChildIdByIds = getAllChildIdByIds(madExpfuncs);
            madExpFuncTranService.disEnable(allChildIdByIds);
            return checkMsg;
        } catch (Exception e) {
            log.error("停用要素异常：MadExpFuncService->disEnableByIds 出现异常：", e);
            return CheckMsg.fail("停用要素失败");
        }
    }

    public CheckMsg deleteByIdsWithSys(List<String> ids) {
        CheckMsg checkMsg = CheckMsg.success();
        try {
            //判断当前传入的要素单位级是否存在
            List<MadExpfunc> madExpfuncs = expFuncDao.selectByIds(ids);
            // The ids are expanded to include children and the expanded set is reloaded; only if
            // nothing is found does the call fail, and the delete goes straight to the DAO without
            // the prepareDelete check used by removeByIdsWithAgy.
            List<String> deleteIdList = getAllChildIdByIds(madExpfuncs);
            madExpfuncs = expFuncDao.selectByIds(deleteIdList);
            if (CollectionUtils.isEmpty(madExpfuncs)) {
                return CheckMsg.fail("要删除的要素已不存在");
            }
            expFuncDao.delByIds(deleteIdList);
            return checkMsg;
        } catch (Exception e) {
            log.error("删除要素异常：MadExpFuncService->deleteByIdsWithSys 出现异常：", e);
            return CheckMsg.fail("删除要素异常");
        }
    }

    public CheckMsg removeByIdsWithAgy(List<String> ids) {
        try {
            //判断当前传入的要素单位级是否存在
            MadExpfunc expfunc = new MadExpfunc();
            expfunc.setMadIds(ids);
            expfunc.setTable(expfunc.table());
            expfunc.setAtomCode(MadAtom.atomCode(expfunc.getTable()));
            List<MadExpfunc> madExpfuncs = expFuncDao.selectByIds(ids);
            if (CollectionUtils.isEmpty(madExpfuncs)) {
                return CheckMsg.fail("要删除的要素已不存在");
            }
            //获取当前要素的所有子级要素，校验通过后删除
            List<String> deleteIdList = getAllChildIdByIds(madExpfuncs);
            List<MadExpfunc> deleteMadExpfunc = expFuncDao.selectByIds(deleteIdList);
            CheckMsg checkMsg = expFuncCheckService.prepareDelete(deleteMadExpfunc);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            // The transaction service's own CheckMsg is returned as the result.
            return madExpFuncTranService.deleteByIdList(deleteIdList);
        } catch (Exception e) {
            log.error("删除要素异常：MadExpFuncService->removeByIdsWithAgy 出现异常：", e);
            return CheckMsg.fail("删除要素异常");
        }
    }

    /**
     * Mirror of getAllParentIdByIds that walks downward via MadDataUtil.getChildIdsByParentCode,
     * with the same first-record scope and de-duplicated result including the selected ids.
     */
    private List<String> getAllChildIdByIds(List<MadExpfunc> madExpfuncList) {
        if (CollectionUtils.isEmpty(madExpfuncList)) {
            return new ArrayList<>();
        }
        List<String> codeList = madExpfuncList.stream().map(item -> item.getMadCode()).collect(Collectors.toList());
        MadExpfunc deleteModel = madExpfuncList.get(0);
        MadExpfunc madExpfunc = new MadExpfunc();
        madExpfunc.setFiscal(deleteModel.getFiscal());
        madExpfunc.setAgyCode(deleteModel.getAgyCode());
        madExpfunc.setMofDivCode(deleteModel.getMofDivCode());
        madExpfunc.setTenantId(deleteModel.getTenantId());
        List<MadExpfunc> allAgyData = expFuncDao.select(madExpfunc);
        List<String> childIdsByParentId = MadDataUtil.getChildIdsByParentCode(codeList, allAgyData);
        childIdsByParentId.addAll(madExpfuncList.stream().map(MadExpfunc::getMadId).collect(Collectors.toList()));
        childIdsByParentId = childIdsByParentId.stream().distinct().collect(Collectors.toList());
        return childIdsByParentId;
    }

    public CheckMsg childNodeList(NodeListQo nodeListQo) {
        CheckMsg checkMsg = CheckMsg.success();
        String table = PtyEntity.table(MadExpfunc.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        // The child nodes are returned in the data field of a CheckMsg that is always successful.
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        checkMsg.setData(nodes);
        return checkMsg;
    }

    public File exportExcel(String url) {
        // The parameter named url is parsed as a JSON object of query and title settings, not
        // fetched.
        Map<String, Object> params = JSON.parseObject(url);
        MadExpfunc expfunc = new MadExpfunc();
        expfunc.setTable(expfunc.table());
        // budTypeCode is read with an empty-string fallback type, then MadUtils.formObject builds
        // an object from the params whose properties are copied over this entity before the query
        // runs.
        expfunc.setBudTypeCode(StringUtil.getGenericsValue(params.get("budTypeCode"), new String()));
        BeanUtils.copyProperties(MadUtils.formObject(expfunc, params), expfunc);
        List<MadExpfunc> data = select(expfunc);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        return ExcelUtils.export(excelExportVO, data);
    }

    @Override
    @MadIssue
    @Desc("expfunc")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        //获取到所有系统端数据
        List<MadExpfunc> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        //筛选要下发的基础数据
        List<MadExpfunc> allIssueExpfuncs = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        //判断要下发的部分单位是否存在数据，并判断是否强制下发
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // Unless forced, any target agency already holding any of the chosen codes stops the whole
        // issue with MadIssuedException, which propagates to the caller rather than becoming a
        // failed CheckMsg.
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueExpfuncs)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        //判断是否异步下发，每个单位循环
        boolean isAsync = MadIssueUtil.isAsync(allIssueExpfuncs.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            //异步下发
            expefuncAsyncIssue.asyncIssue(issueVO, allIssueExpfuncs);
            return CheckMsg.success("下发任务已启动，正在进行中");
        } else {
            //同步下发处理
            if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueExpfuncs)) {
                for (Map<String, String> map : issueVO.getToAgyCodes()) {
                    String agyCode = map.get("agyCode");
                    // Agencies are issued one at a time; the first failure returns immediately, so
                    // agencies later in the list are not attempted.
                    checkMsg = issueToAgy(allIssueExpfuncs, agyCode, issueVO);
                    if (!checkMsg.isSuccess()) {
                        return CheckMsg.fail(checkMsg.getMsgInfo());
                    }
                }
            }
        }
        return CheckMsg.success("支出功能分类下发成功");
    }

    /**
     * 判断单位级是否存在数据
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes,
                                   List<MadExpfunc> allIssueData) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        // The DAO returns the agency codes that already hold any of the given codes in this fiscal
        // year, division and tenant; any non-empty result means existing unit data.
        List<String> haveUnitDateAgyCodes = expFuncDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes,
                issueQo.getMofDivCode(), issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes))
            return true;
        return false;

    }

    public CheckMsg issueToAgy(List<MadExpfunc> allIssueExpfuncs, String agyCode,
                               MadIssueVO issueQo) {
        // An empty record list is a failure, so a caller looping over agencies stops at the first
        // one.
        if (CollectionUtils.isEmpty(allIssueExpfuncs)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        //获取要下发单位的要素数据
        List<MadExpfunc> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(),
                agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        //根据要素编码，构建一个map
        Map<String, MadExpfunc> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Existing agency records are keyed by code; Collectors.toMap throws
            // IllegalStateException if two of them share a code.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadExpfunc::getMadCode,
                    MadExpfunc -> MadExpfunc));
        }
        List<MadExpfunc> insertList = new ArrayList<>();
        List<MadExpfunc> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        //循环要下发的数据
        for (MadExpfunc madExpfunc : allIssueExpfuncs) {
            // MadDataUtil compares each issued record against the agency map and fills insertList,
            // updateList and affectIdList, which drive the write and sync below.
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList,
                    madExpfunc);
        }
        // Writes happen before the sync, and the sync is scoped to the target agency with the
        // affected ids collected above.
        madExpFuncTranService.issueToAgy(insertList, updateList);
        madExpFuncTranService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(),
                issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * 通知观察者
     */
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            // Each observer's param map gets the item code set to "EXPFUNC" before update, which
            // receives the record's fiscal year, agency, account book, atom code, division and
            // tenant.
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "EXPFUNC");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(),
                    common.getMofDivCode(), common.getTenantId());
        }
    }

    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by observer id, so adding one with an existing id replaces the
        // earlier entry; the returned list is a new list of the current observers.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<MadCommonObserver>(observers.values());
    }
}
