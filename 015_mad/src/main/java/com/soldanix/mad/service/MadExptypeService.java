/*
 * Serves expense-type records. Every query condition or entity first gets its table and atom code
 * from its own table, and then the common service does the select, paging, tree listing, insert or
 * update. A successful insert or update notifies the registered observers, and an insert also
 * triggers batchUpdateAcitemGal. issue copies chosen records to target agencies. It validates the
 * request, picks the records to send from everything loaded with agency code "*", and may refuse
 * if targets already hold those codes. It then hands the work to the async issuer, or calls
 * issueToAgy once per agency. issueToAgy splits the records into inserts and updates and passes
 * persistence and the later code/id sync to MadExptypeTransService.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadExptypeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExptype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ExptypeAsyncIssue;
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
import java.util.Objects;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadExptypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class MadExptypeService implements IMadExptypeService, IMadDataService, IMadInternalIssueService {

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadExptypeTransService madExptypeTransService;

    @Autowired
    private MadExptypeDao madExptypeDao;

    @Autowired
    private ExptypeAsyncIssue exptypeAsyncIssue;

    /**
     * Builds a condition carrying only the id and the table, so the common service looks the row
     * up by id in this entity's table.
     */
    public MadCommon selectById(String id) {
        MadExptype cond = new MadExptype();
        cond.setMadId(id);
        cond.setTable(cond.getTable());
        return commonService.selectById(cond);
    }

    /**
     * When modelType equals "tree", ignoring case, selectWithMostTop is used and its rows are
     * converted to MadExptype, keeping total and topTotal. An empty or any other modelType falls
     * through to plain paging.
     */
    public PageResult<MadCommon> selectWithPage(MadExptype cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));

        if (!StringUtil.isEmpty(cond.getModelType())
                && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadExptype> madExptypes = CollectionUtil.convertToObject(madCommons,
                    MadExptype.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madExptypes)
                    .setTopTotal(madCommonsPage.getTopTotal());
        }

        return commonService.selectWithPage(cond);
    }

    /**
     * The insert is called with Boolean.FALSE as its second argument. Notification and
     * batchUpdateAcitemGal run only on success, and the latter receives a deep clone rather than
     * the passed entity.
     */
    public CheckMsg insert(MadExptype exptype) throws Exception {
        String table = exptype.table();
        exptype.setTable(table);
        exptype.setAtomCode(MadAtom.atomCode(table));

        CheckMsg msg = commonService.insert(exptype, Boolean.FALSE);
        if (msg.isSuccess()) {
            this.notifyObservers(exptype);
            commonService.batchUpdateAcitemGal(exptype.deepClone());
        }

        return msg;
    }

    public CheckMsg update(MadExptype exptype) throws Exception {
        String table = exptype.table();
        exptype.setTable(table);
        exptype.setAtomCode(MadAtom.atomCode(table));
        // isUpdateCommonName writes its verdict into this CheckMsg. A failed check returns before
        // any update or notification happens.
        CheckMsg check = new CheckMsg();
        commonService.isUpdateCommonName(exptype, check);
        if (!check.isSuccess()) {
            return check;
        }

        CheckMsg msg = commonService.update(exptype);
        if (msg.isSuccess()) {
            this.notifyObservers(exptype);
        }

        return msg;
    }

    /**
     * Always overwrites the query object's table and atom code with MadExptype's own, whatever the
     * caller set.
     */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadExptype.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    public List<MadCommon> select(MadExptype cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));

        return commonService.select(cond);
    }

    @MadIssue
    @Desc("exptype")
    @Override
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // Empty or null ids or target agencies produce a failed CheckMsg instead of an exception,
        // so nothing is loaded or written.
        if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
            return CheckMsg.fail("下发元素为空");
        }
        if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
            return CheckMsg.fail("下发单位为空");
        }
        CheckMsg checkMsg = new CheckMsg();

        // Loads every record for the fiscal year, division and tenant with agency code "*".
        // MadDataUtil.getParentByParentId then picks the records to issue out of that list for the
        // requested ids.
        List<MadExptype> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        List<MadExptype> allIssueExptype = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // Without force, one pre-check across all target agencies throws MadIssuedException if any
        // of them already holds one of the codes. The caller can retry with forceIssued set to
        // skip this check.
        if (!issueVO.getForceIssued()) {
            if (isHaveUnitData(issueVO, toAgyCodes, allIssueExptype)) {
                String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
                throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
            }
        }

        // MadIssueUtil decides from the record count and the agency count. On the async path this
        // method returns success at once, so later failures never reach this CheckMsg.
        boolean isAsync = MadIssueUtil.isAsync(allIssueExptype.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            // 提交异步方法
            this.exptypeAsyncIssue.asyncIssue(issueVO, allIssueExptype);
            return CheckMsg.success("下发任务已启动，正在进行中");
        } else {
            if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueExptype)) {
                // Agencies are handled in list order. The first failing agency ends the loop with
                // its message, and agencies before it have already been written. A
                // MadIssuedException from issueToAgy propagates unchanged.
                for (Map<String, String> map : issueVO.getToAgyCodes()) {
                    String agyCode = map.get("agyCode");
                    checkMsg = this.issueToAgy(allIssueExptype, agyCode, issueVO);
                    if (!checkMsg.isSuccess()) {
                        return CheckMsg.fail(checkMsg.getMsgInfo());
                    }
                }
            }
        }
        return CheckMsg.success("支出类型下发成功");
    }

    /**
     * Collects agyCode from each target map and madCode from each record, then asks the dao which
     * agencies already hold any of those codes. Any non-empty answer means true.
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadExptype> allIssueData){
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madExptypeDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, issueQo.getMofDivCode(), issueQo.getTenantId(), madCodes);
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }
    public CheckMsg issueToAgy(List<MadExptype> allIssueExptype, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(allIssueExptype)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        List<MadExptype> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        //单位下全数据
        Map<String, MadExptype> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // A duplicate madCode among the agency's records makes Collectors.toMap throw
            // IllegalStateException.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadExptype::getMadCode, MadExptype -> MadExptype));
        }

        List<MadExptype> insertList = new ArrayList<>();
        List<MadExptype> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();

        for (MadExptype madExptype : allIssueExptype) {
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madExptype);
        }

        // This per-agency check applies even when the pre-check in issue passed. Any record that
        // would be updated aborts this agency, with "下发" used when getIsIssue is 1 and "选用"
        // otherwise.
        if (!issueQo.getForceIssued()) {
            //是否强制下发
            if (!CollectionUtils.isEmpty(updateList)) {
                String info = issueQo.getIsIssue().intValue() == 1 ? "下发" : "选用";
                throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
            }
        }

        madExptypeTransService.issueToAgy(insertList, updateList);

        //异步更新层级编码、层级ID及上级信息
        madExptypeTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());

        return CheckMsg.success();
    }

    /**
     * The condition filters only on agency, division, tenant and fiscal year.
     */
    private List<MadExptype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadExptype madExptype = new MadExptype();
        madExptype.setAgyCode(agyCode);
        madExptype.setMofDivCode(mofDivCode);
        madExptype.setTenantId(tenantId);
        madExptype.setFiscal(fiscal);
        return madExptypeDao.select(madExptype);
    }

    /**
     * Before each observer's update receives the entity's fiscal year, agency, acb code, atom
     * code, division and tenant, its param map gets ACITEM_CODE set to "EXPTYPE".
     */
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "EXPTYPE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Observers are keyed by observer id, so registering the same id again replaces the earlier
     * one. The returned list is a new snapshot of all observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }
}
