/*
 * Budget-source master data service that stamps each entity with its table name and the atom code
 * derived from that table, then hands reads and writes to the common service. After a successful
 * insert or update it notifies the registered observers. Issuing loads the records stored under
 * agency "*" for the fiscal year, division and tenant, and narrows them to the records MadDataUtil
 * derives from the selected ids. Unless forced, it refuses when any target agency already holds
 * one of those codes. It then either starts the asynchronous issuer or, agency by agency, sorts
 * the records into inserts and updates and passes them to MadBudSourceTransService to write and
 * re-link.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadBudSourceDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBudSource;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.BudSourceAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadBudSourceService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class MadBudSourceService implements IMadBudSourceService, IMadDataService, IMadInternalIssueService {

    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadBudSourceDao madBudSourceDao;
    @Autowired
    private MadBudSourceTransService madBudSourceTransService;
    @Autowired
    private BudSourceAsyncIssue budSourceAsyncIssue;

    /**
     * Builds a condition carrying only the id and this entity's table, so the generic
     * common-service lookup reads the budget-source table; the result comes back as a plain
     * MadCommon.
     */
    @Override
    public MadCommon selectById(String id) {
        MadBudSource cond = new MadBudSource();
        cond.setMadId(id);
        cond.setTable(cond.table());
        return commonService.selectById(cond);
    }

    /**
     * Table and atom code are written onto the caller's own condition object. When modelType is
     * "tree" (any case), selectWithMostTop is used and its rows are converted to MadBudSource,
     * keeping both total and topTotal; any other value uses ordinary paging.
     */
    @Override
    public PageResult<MadCommon> selectWithPage(MadBudSource cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadBudSource> madBudSources = CollectionUtil.convertToObject(madCommons, MadBudSource.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madBudSources).setTopTotal(madCommonsPage.getTopTotal());
        }
        return commonService.selectWithPage(cond);
    }

    /**
     * The common insert's result decides everything after it: on failure the message is returned
     * with no observer notification and no acitem update.
     */
    @Override
    public CheckMsg insert(MadBudSource budSource) throws Exception {
        String table = budSource.table();
        budSource.setTable(table);
        budSource.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.insert(budSource, Boolean.FALSE);
        if (msg.isSuccess()) {
            notifyObservers(budSource);
            // Runs after the observers, on the object returned by deepClone rather than on
            // budSource itself.
            commonService.batchUpdateAcitemGal(budSource.deepClone());
        }
        return msg;
    }

    /**
     * isUpdateCommonName reports through the CheckMsg it is given; a failed name check returns
     * before any write is attempted.
     */
    @Override
    public CheckMsg update(MadBudSource budSource) throws Exception {
        String table = budSource.table();
        budSource.setTable(table);
        budSource.setAtomCode(MadAtom.atomCode(table));
        CheckMsg check = new CheckMsg();
        commonService.isUpdateCommonName(budSource, check);
        if (!check.isSuccess()) {
            return check;
        }
        CheckMsg msg = commonService.update(budSource);
        if (msg.isSuccess()) {
            notifyObservers(budSource);
        }
        return msg;
    }

    /**
     * No entity instance is passed in, so the table name is resolved from the MadBudSource class.
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadBudSource.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        commonService.nodeList(nodeListQo);
        return commonService.nodeList(nodeListQo);
    }

    @Override
    public List<MadCommon> select(MadBudSource cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        return commonService.select(cond);
    }

    /**
     * On the non-forced path, a target agency that already holds an issued code turns into a
     * MadIssuedException rather than a failed CheckMsg; the caller can resend with forceIssued set
     * to push anyway.
     */
    @MadIssue
    @Desc("budsource")
    @Override
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        List<MadBudSource> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        List<MadBudSource> allIssueBudSources = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // isHaveUnitData makes one DAO query across all target agencies and all issued codes at
        // once.
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueBudSources)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }

        // The async decision comes before the empty-input check, so it depends only on the two
        // list sizes; the async path returns a "started" message at once, without waiting for the
        // work to finish.
        boolean isAsync = MadIssueUtil.isAsync(allIssueBudSources.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            budSourceAsyncIssue.asyncIssue(issueVO, allIssueBudSources);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }

        if (CollectionUtils.isEmpty(issueVO.getToAgyCodes()) || CollectionUtils.isEmpty(allIssueBudSources)) {
            // 不用下发
            return CheckMsg.success("预算来源下发成功");
        }
        // Agencies are handled in list order, and the first failing agency ends the loop, so later
        // agencies are not processed.
        for (Map<String, String> map : issueVO.getToAgyCodes()) {
            String agyCode = map.get("agyCode");
            checkMsg = issueToAgy(allIssueBudSources, agyCode, issueVO);
            if (!checkMsg.isSuccess()) {
                return CheckMsg.fail(checkMsg.getMsgInfo());
            }
        }
        return CheckMsg.success("预算来源下发成功");
    }

    /**
     * Pulls the "agyCode" value from each target map and the madCode from each issued record. It
     * returns true when the DAO reports at least one of those agencies already holding any of
     * those codes.
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadBudSource> allIssueData) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madBudSourceDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes, issueQo.getMofDivCode(), issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }

    /**
     * Indexes the agency's current records by madCode. A duplicate madCode inside one agency makes
     * Collectors.toMap throw IllegalStateException. buildIssueData then sorts each issued record
     * into the insert list, the update list and the affected ids. Those lists feed the
     * transactional write and then the hierarchy sync.
     */
    public CheckMsg issueToAgy(List<MadBudSource> allIssueBudSource, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(allIssueBudSource)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        List<MadBudSource> allAgyData = this.getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadBudSource> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadBudSource::getMadCode, budSource -> budSource));
        }
        List<MadBudSource> insertList = new ArrayList<>();
        List<MadBudSource> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();

        for (MadBudSource madBudSource : allIssueBudSource) {
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madBudSource);
        }

        madBudSourceTransService.issueToAgy(insertList, updateList);
        // Called through the injected bean, so Spring's @Async on syncAfterIssue can run the
        // parent/prefix rebuild on another thread after the write returns.
        madBudSourceTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * Query-by-example: the condition carries just agency, division, tenant and fiscal year.
     */
    private List<MadBudSource> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadBudSource madBudSource = new MadBudSource();
        madBudSource.setAgyCode(agyCode);
        madBudSource.setMofDivCode(mofDivCode);
        madBudSource.setTenantId(tenantId);
        madBudSource.setFiscal(fiscal);
        return madBudSourceDao.select(madBudSource);
    }

    /**
     * Before each update call, the ACITEM_CODE entry of the observer's own param map is set to
     * BUDSOURCE, and it is left there afterward. The other values come from the changed record.
     */
    @Override
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "BUDSOURCE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Observers are keyed by observer id, so registering the same id again replaces the earlier
     * one; the returned list is a new list of the current observers.
     */
    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }
}
