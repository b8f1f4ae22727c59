/*
 * Serves fund-source records for queries, inserts, updates, tree listing and issuing system-level
 * rows down to agencies. Each entry point first stamps the record with its entity table and the
 * atom code derived from that table, then hands the generic work to the common service. Successful
 * inserts and updates notify the observers registered through addObserver, which are kept by
 * observer id. Issuing loads the system-level rows (agency "*"), picks the requested rows via
 * MadDataUtil, and stops with an exception when target agencies already hold those codes unless
 * forced. It then either starts the async issuer or walks the agencies one by one through
 * issueToAgy, which sorts rows into insert and update lists for the transaction service.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadFundSourceDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadFundsource;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.FundsourceAsyncIssue;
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
import org.soldanix.mad.api.IMadFundSourceService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class MadFundSourceService implements IMadFundSourceService, IMadDataService,IMadInternalIssueService {
    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadFundSourceDao madFundSourceDao;

    @Autowired
    private MadFundSourceTransService madFundSourceTransService;
    @Autowired
    FundsourceAsyncIssue fundsourceAsyncIssue;

    /** 查询一条数据
     * @param id 数据id
     * @return 查询到的数据
     */
    @Override
    public MadCommon selectById(String id) {
        // The condition carries only the id and the entity's own table, so the common service
        // knows which table to read.
        MadFundsource cond = new MadFundsource();
        cond.setMadId(id);
        // 设置实体表
        cond.setTable(cond.getTable());
        return this.commonService.selectById(cond);
    }

    /** 查询真表列表
     * @param cond 查询条件
     * @return 真表列表
     */
    @Override
    public PageResult<MadCommon> selectWithPage(MadFundsource cond) {
        // The table comes from the condition itself and is written back, and the atom code is
        // derived from it, before either query path runs.
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        // Only a model type of "tree" (any case) takes the top-level query; its rows are re-typed
        // as MadFundsource while total and topTotal are carried over. Any other value, including
        // empty, uses plain paging.
        if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = this.commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadFundsource> madFundsources = CollectionUtil.convertToObject(madCommons, MadFundsource.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madFundsources).setTopTotal(madCommonsPage.getTopTotal());
        }
        return this.commonService.selectWithPage(cond);
    }

    /**
     * 真表新增
     *
     * @param fundSource      导入数据
     */
    @Override
    public CheckMsg insert(MadFundsource fundSource) throws Exception {
        // 查询实体类
        String table = fundSource.table();
        // Table and atom code must be set before the common insert, which uses them to pick the
        // target table.
        fundSource.setTable(table);
        fundSource.setAtomCode(MadAtom.atomCode(table));
        // 执行公共新增操作
        CheckMsg msg = commonService.insert(fundSource, Boolean.FALSE);
        // Observers and the acitem sync run only after a successful insert; the sync receives a
        // deep clone, so it does not work on the caller's object.
        if (msg.isSuccess()) {
            // 新增成功,触发事件后进行科目数据的新增
            // 设置需要刷新的表
            this.notifyObservers(fundSource);
            // 同步预算科目
            commonService.batchUpdateAcitemGal((MadCommon) fundSource.deepClone());
        }
        return msg;
    }

    /**
     * 真表修改
     *
     * @param fundSource 修改数据
     */
    @Override
    public CheckMsg update(MadFundsource fundSource) throws Exception {
        String table = fundSource.table();
        fundSource.setTable(table);
        // The name check runs before any write; a failed check is returned as is and nothing is
        // updated.
        fundSource.setAtomCode(MadAtom.atomCode(table));

        // 修改的时候是否校验名称
        CheckMsg check = new CheckMsg();
        // 查询修改数据的名称和其他数据名称是否一样
        this.commonService.isUpdateCommonName(fundSource, check);
        // 不满足校验条件
        if (!check.isSuccess()) return check;

        // Observers are notified only when the update succeeds.
        CheckMsg msg = this.commonService.update(fundSource);
        if (msg.isSuccess()) {
            // 修改成功,触发事件
            // 设置需要刷新的表
            this.notifyObservers(fundSource);
        }
        return msg;
    }

    /**
     * 查询树形结构数据
     * @param nodeListQo 查询条件
     * @return 树节点列表
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // 实体表
        String table = PtyEntity.table(MadFundsource.class);
        // 设置实体表
        nodeListQo.setTable(table);
        // 设置类型atomCode
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        this.commonService.nodeList(nodeListQo);
        return this.commonService.nodeList(nodeListQo);
    }

    /**
     * 预算来源下发
     *
     * @param issueVO 下发信息
     * @return 下发结果
     * @throws Exception 异常
     */
    @Override
    @MadIssue
    @Desc("fundsource")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // A null id list is treated like an empty one; either check fails before any data is
        // loaded.
        if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
            return CheckMsg.fail("下发元素为空");
        }
        if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
            return CheckMsg.fail("下发单位为空");
        }
        CheckMsg checkMsg = new CheckMsg();
        //查询系统级全部数据
        List<MadFundsource> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*",issueVO.getMofDivCode(), issueVO.getTenantId());
        //获取要下发数据：下发数据的子树
        List<MadFundsource> allIssueFundSource = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        // Unless forceIssued is set, an agency that already holds any of the selected codes aborts
        // the whole issue with MadIssuedException, whose message asks whether to force; the caller
        // can resend with forceIssued.
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        if(!issueVO.getForceIssued() && isHaveUnitData(issueVO,toAgyCodes,issueVO.getMofDivCode(), issueVO.getTenantId(), allIssueFundSource)){
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // MadIssueUtil.isAsync decides from the row count and agency count; on the async path this
        // returns at once with a started message, so per-agency results are not reported here.
        boolean isAsync = MadIssueUtil.isAsync(allIssueFundSource.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            fundsourceAsyncIssue.asyncIssue(issueVO, allIssueFundSource);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        //同步下发过程
        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueFundSource)) {
            // Agencies are handled in list order; the first failure returns its message and later
            // agencies are not attempted.
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = issueToAgy(allIssueFundSource, agyCode, issueVO);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }
        // The success message is the issue label from MadUtils.getIsIssueMsg followed by the
        // success text; with no isIssue value only the success text is used.
        if(checkMsg.isSuccess()){
            String info="";
            if(issueVO.getIsIssue() != null) {
                info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            }
            return checkMsg.setMsgInfo(info+"成功");
        }else{
            return CheckMsg.fail(checkMsg.getMsgInfo());
        }
    }


    /**
     * Collects the target agency codes and the madCode of every row to issue, then asks the DAO
     * which agencies already have any of those codes for the fiscal year, division and tenant;
     * true when at least one agency comes back.
     */
    private boolean isHaveUnitData(MadIssueVO issueQo,List<Map<String, String>> toAgyCodes, String mofDivCode, String tenantId,List<MadFundsource> allIssueData) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data->data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madFundSourceDao.selectGroupAgyCode(issueQo.getFiscal(),agyCodes,madCodes,mofDivCode, tenantId);
        if(CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public CheckMsg issueToAgy(List<MadFundsource> allIssueExptype, String agyCode, MadIssueVO issueQo) {

        // An empty or null row list fails without touching the agency's data.
        if (CollectionUtils.isEmpty(allIssueExptype)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        // 1、获取要下发数据存在单位级所有本级数据
        List<MadFundsource> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        // 2、将单位数据转为Map: key=madCode,value=单位数据
        Map<String, MadFundsource> allAgyCodeMap = new HashMap();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Existing agency rows are keyed by madCode; Collectors.toMap throws
            // IllegalStateException if the agency holds two rows with the same code.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadFundsource::getMadCode, fundsource -> fundsource));
        }


        // 3、循环遍历要下发的数据行,如果已经存在则更新，否则新增
        List<MadFundsource> insertList = new ArrayList<>();
        List<MadFundsource> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        // Each issued row is passed to MadDataUtil.buildIssueData with the agency code map and the
        // three lists, which it fills.
        for (MadFundsource madFundsource : allIssueExptype) {
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madFundsource);
        }
        // 4 下发到单位
        madFundSourceTransService.issueToAgy(insertList, updateList);
        // syncAfterIssue is asynchronous, so the hierarchy code and id columns may still be unset
        // when this success is returned.
        madFundSourceTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * The issue path passes "*" as agyCode to load the system-level rows and a real agency code to
     * load that agency's rows.
     */
    private List<MadFundsource> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadFundsource madFundsource = new MadFundsource();
        madFundsource.setAgyCode(agyCode);
        madFundsource.setMofDivCode(mofDivCode);
        madFundsource.setTenantId(tenantId);
        madFundsource.setFiscal(fiscal);
        return madFundSourceDao.select(madFundsource);
    }

    @Override
    public void notifyObservers(MadCommon common) {
        // Every observer gets the acitem code set to FUNDSOURCE in its parameter map before update
        // is called with the record's fiscal, agency, acb, atom, division and tenant values.
        for (MadCommonObserver observer : this.observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "FUNDSOURCE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(),
                    common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }

    }

    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // A second observer with the same id replaces the first; the returned list is a new copy
        // of the current observers.
        this.observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(this.observers.values());
    }
}
