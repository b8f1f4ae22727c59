/*
 * Provides query, insert, update and tree-node operations for department budget economic
 * classification records, and issues selected records down to agency level. Each data method first
 * stamps the condition with the entity's table and the atom code derived from that table, then
 * hands it to the shared common service, which acts on whatever table it is given. Successful
 * inserts and updates notify every registered observer with the record's fiscal, agency,
 * account-book, atom, division and tenant scope. Issuing loads the records stored under agency
 * code "*", resolves the chosen ids against them with MadDataUtil.getParentByParentId, and checks
 * the target agencies for existing rows. It then either starts the async issuer or writes each
 * agency in turn through MadExpecoTransService.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadExpecoDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExpeco;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ExpecoAsyncIssue;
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

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadExpecoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @类 名：    MadExpecoService
 * @功能描述： 部门预算经济
 */
@Service
@Indexed
public class MadExpecoService implements IMadExpecoService, IMadDataService, IMadInternalIssueService {

    /**
     * Generic table-driven service; each call made through it here relies on table and atomCode
     * being set on the argument first.
     */
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadExpecoDao madExpecoDao;

    /**
     * Holds the transactional write and the async post-issue sync that issueToAgy calls in that
     * order.
     */
    @Autowired
    private MadExpecoTransService madExpecoTransService;
    /**
     * Used instead of the per-agency loop when MadIssueUtil.isAsync returns true for the record
     * and agency counts.
     */
    @Autowired
    private ExpecoAsyncIssue expecoAsyncIssue;


    /**
     * Builds a condition holding only the id and the entity's table, and lets the common service
     * look the record up.
     */
    public MadCommon selectById(String id) {
        MadExpeco cond = new MadExpeco();
        cond.setMadId(id);
        cond.setTable(cond.getTable());
        return commonService.selectById(cond);
    }

    /**
     * A model type of "tree", in any case, switches to selectWithMostTop and rebuilds the page
     * with MadExpeco rows while keeping total and topTotal; any other value, or none, uses the
     * plain paged select.
     */
    public PageResult<MadCommon> selectWithPage(MadExpeco cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        if(!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadExpeco> madExpecos = CollectionUtil.convertToObject(madCommons, MadExpeco.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madExpecos).setTopTotal(madCommonsPage.getTopTotal());
        }
        return commonService.selectWithPage(cond);
    }

    /**
     * The common service is passed Boolean.FALSE. Observers and the acItem name update run only
     * after it reports success, and the name update gets a deep clone of expeco rather than expeco
     * itself.
     */
    public CheckMsg insert(MadExpeco expeco) throws Exception {
        String table = expeco.table();
        expeco.setTable(table);
        expeco.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.insert(expeco, Boolean.FALSE);
        if (msg.isSuccess()) {
            notifyObservers(expeco);
            //批量更新其他存在此名称的acItem名称
            commonService.batchUpdateAcitemGal((MadCommon) expeco.deepClone());
        }
        return msg;
    }

    /**
     * The name check fills the check object first; a failing check is returned as is and no update
     * runs. Unlike insert, a successful update only notifies observers.
     */
    public CheckMsg update(MadExpeco expeco) throws Exception {
        String table = expeco.table();
        expeco.setTable(table);
        expeco.setAtomCode(MadAtom.atomCode(table));
        CheckMsg check = new CheckMsg();
        commonService.isUpdateCommonName(expeco, check);
        if (check.isSuccess()) {
            CheckMsg msg = commonService.update(expeco);
            if (msg.isSuccess()) {
                notifyObservers(expeco);
            }
            return msg;
        }
        return check;
    }

    /**
     * The table comes from the class, not from the query object, so any table the caller set is
     * overwritten.
     */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadExpeco.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    public List<MadCommon> select(MadExpeco cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        return commonService.select(cond);
    }


    /**
     * Example: 5 chosen ids sent to 3 agencies, with no existing agency rows and a synchronous
     * decision, calls issueToAgy three times; if the second call fails, the first agency's rows
     * stay committed and that failure message is returned.
     */
    @Override
    @MadIssue
    @Desc("expeco")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        List<MadExpeco> allSysData = this.getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        List<MadExpeco> allIssueExpeco = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        /*判断本来单位级是否有数据*/
        if (!issueVO.getForceIssued() && this.isHaveUnitData(issueVO, toAgyCodes, allIssueExpeco)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }

        /*判断是否需要异步下发*/
        boolean isAsync = MadIssueUtil.isAsync(allIssueExpeco.size(), issueVO.getToAgyCodes().size());
        // The async path returns at once with a started message and does not wait for or check the
        // outcome.
        if (isAsync) {
            this.expecoAsyncIssue.asyncIssue(issueVO, allIssueExpeco);
            return CheckMsg.success("下发任务已启动，正在进行中");
        } else if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueExpeco)) {
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = this.issueToAgy(allIssueExpeco, agyCode, issueVO);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }
        return CheckMsg.success("部门预算经济下发成功");
    }

    /**
     * Asks the DAO which of the target agencies already hold any of the issued codes for this
     * fiscal year, division and tenant; a non-empty answer means true.
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadExpeco> allIssueData) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(MadExpeco::getMadCode).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = this.madExpecoDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes, issueQo.getMofDivCode(), issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) return true;
        return false;
    }

    /**
     * Loads the agency's existing rows keyed by code, lets MadDataUtil sort each issued record
     * into the insert or update list and the affected ids, writes both lists in one transaction,
     * then starts the code and id sync. Duplicate codes among the agency's rows make toMap throw
     * IllegalStateException.
     */
    public CheckMsg issueToAgy(List<MadExpeco> allIssueExpfuncs, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(allIssueExpfuncs)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        List<MadExpeco> allAgyData = this.getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadExpeco> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadExpeco -> MadExpeco));
        }
        List<MadExpeco> insertList = new ArrayList<>();
        List<MadExpeco> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();

        for (MadExpeco madExpeco : allIssueExpfuncs) {
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madExpeco);
        }
        this.madExpecoTransService.issueToAgy(insertList, updateList);
        this.madExpecoTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * Filters only by fiscal year, agency, division and tenant.
     */
    private List<MadExpeco> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadExpeco madExpeco = new MadExpeco();
        madExpeco.setAgyCode(agyCode);
        madExpeco.setMofDivCode(mofDivCode);
        madExpeco.setTenantId(tenantId);
        madExpeco.setFiscal(fiscal);
        return this.madExpecoDao.select(madExpeco);
    }


    /**
     * Each observer's param map gets the acitem code "EXPECO" before update is called with the
     * record's scope.
     */
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "EXPECO");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Observers are keyed by observer id, so adding one with an existing id replaces it; the
     * returned list is a new copy of the current values.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }
}
