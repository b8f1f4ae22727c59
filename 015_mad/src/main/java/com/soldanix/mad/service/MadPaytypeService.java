/*
 * Handles payment-type records: queries, single inserts and updates, tree node listing, and
 * issuing selected records down to units. Most methods first stamp the entity with its table name
 * and the atom code derived from that table, then delegate to the common service. Successful
 * inserts and updates are passed to every observer registered in the shared observers map. Issuing
 * resolves the records to send and can reject the request when target units already hold matching
 * codes. It then either hands off to the async issuer or writes unit by unit through the
 * transactional service, which afterwards fills the hierarchy fields.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadPaytypeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadPaytype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.PaytypeAsyncIssue;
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
import org.soldanix.mad.api.IMadPaytypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 支付方式service 实现类
 */
@Service
@Indexed
public class MadPaytypeService implements IMadPaytypeService, IMadDataService, IMadInternalIssueService {

    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadPaytypeDao madPaytypeDao;
    @Autowired
    private PaytypeAsyncIssue paytypeAsyncIssue;
    @Autowired
    private MadPaytypeTransService madPaytypeTransService;

    public MadCommon selectById(String madId){
        MadPaytype paytype = new MadPaytype();
        paytype.setMadId(madId);
        paytype.setTable(paytype.getTable());
        return commonService.selectById(paytype);
    }

    /**
     * When modelType is "tree" (any case), the query goes to selectWithMostTop; a null or empty
     * modelType, or any other value, uses plain paging.
     */
    public PageResult<MadCommon> selectWithPage(MadPaytype madPaytype){
        String table = madPaytype.table();
        madPaytype.setTable(table);
        madPaytype.setAtomCode(MadAtom.atomCode(table));
        // 根据模式类型，选择查询
        if(!StringUtil.isEmpty(madPaytype.getModelType()) && "tree".equalsIgnoreCase(madPaytype.getModelType())){
            return commonService.selectWithMostTop(madPaytype);
        }else {
            return commonService.selectWithPage(madPaytype);
        }
    }

    public CheckMsg insert(MadPaytype madPaytype) throws Exception {
        String table = madPaytype.table();
        madPaytype.setTable(table);
        madPaytype.setAtomCode(MadAtom.atomCode(table));
        // On failure nothing is notified and the failed CheckMsg is returned unchanged.
        CheckMsg msg = commonService.insert(madPaytype, Boolean.FALSE);
        if(msg.isSuccess()){
            // 是一次插入单条数据，只通知一条数据
            notifyObservers(madPaytype);
            // Observers are told first, then the common service gets a copy from deepClone rather
            // than the caller's instance.
            commonService.batchUpdateAcitemGal(madPaytype.deepClone());
        }
        return msg;
    }

    public CheckMsg update(MadPaytype madPaytype) throws Exception {
        String table = madPaytype.table();
        madPaytype.setTable(table);
        madPaytype.setAtomCode(MadAtom.atomCode(table));
        // 判断是否存在重名数据
        CheckMsg check = new CheckMsg();
        commonService.isUpdateCommonName(madPaytype,check);
        if(!check.isSuccess()){
            return check;
        }
        CheckMsg msg = commonService.update(madPaytype);
        if(msg.isSuccess()){
            notifyObservers(madPaytype);
        }
        return msg;
    }

    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo){
        // The table comes from the MadPaytype class, because the query object carries no entity to
        // ask.
        String table = PtyEntity.table(MadPaytype.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    public List<MadCommon> select(MadPaytype madPaytype){
        String table = madPaytype.table();
        madPaytype.setTable(table);
        madPaytype.setAtomCode(MadAtom.atomCode(table));
        return commonService.select(madPaytype);
    }


    /**
     * Each observer's param map gets ACITEM_CODE set to "PAYTYPE" on every call, overwriting any
     * earlier value. The observer is then updated with the record's fiscal year, agency, account
     * book, atom, division and tenant keys.
     */
    public void notifyObservers(MadCommon common){
        for (MadCommonObserver observer : observers.values()) {
            // 复杂数据可新建一个实现类，在update中处理，这个中可存需要的参数。
            observer.getParam().put(MadAcitemConst.ACITEM_CODE,"PAYTYPE");
            observer.update(common.getFiscal(),common.getAgyCode(),common.getAcbCode(),common.getAtomCode(),common.getMofDivCode(),common.getTenantId());
        }
    }

    /**
     * Observers are keyed by their id, so adding one with an existing id replaces it; the returned
     * list is a new snapshot of all observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver mco){
        observers.put(mco.getObserverId(), mco);
        return new ArrayList<>(observers.values());
    }

    @Override
    @MadIssue
    @Desc("paytype")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // Both the ids and the target units must be non-empty; either missing gives a failed
        // CheckMsg, not an exception.
        if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
            return CheckMsg.fail("下发元素为空");
        }
        // 下发单位
        if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
            return CheckMsg.fail("下发单位为空");
        }
        CheckMsg checkMsg = new CheckMsg();
        // All records for the fiscal year and division are loaded with "*" as agyCode, and the
        // helper derives from the selected ids the full list to issue.
        List<MadPaytype> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode());
        List<MadPaytype> allIssuePaytype = MadDataUtil.getParentByParentId(issueVO.getIds(),allSysData);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // 校验单位级是否存在相同公用代码的数据，如果存在需提示是否强制覆盖修改单位级的数据（强制修改，取消强制提示保留原单位级数据）
        if(!issueVO.getForceIssued()){
            if(isHaveUnitData(issueVO,toAgyCodes,allIssuePaytype)){
                String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
                throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info  );
            }
        }
        // The decision uses the record count and the unit count; on the async path this method
        // returns right away with a "started" message.
        boolean isAsync = MadIssueUtil.isAsync(allIssuePaytype.size(), issueVO.getToAgyCodes().size());
        if(isAsync){
            paytypeAsyncIssue.asyncIssue(issueVO,allIssuePaytype);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        if (CollectionUtils.isEmpty(issueVO.getToAgyCodes()) || CollectionUtils.isEmpty(allIssuePaytype)) {
            return CheckMsg.success("支付方式下发成功");
        }
        // Units are processed in list order and the loop stops at the first failing unit,
        // returning its message; later units are not processed.
        for (Map<String, String> map : issueVO.getToAgyCodes()) {
            String agyCode = map.get("agyCode");
            checkMsg = issueToAgy(allIssuePaytype, agyCode, issueVO);
            if (!checkMsg.isSuccess()) {
                return CheckMsg.fail(checkMsg.getMsgInfo());
            }
        }
        return CheckMsg.success("支付方式下发成功");
    }



    private List<MadPaytype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode) {
        MadPaytype madPaytype = new MadPaytype();
        madPaytype.setAgyCode(agyCode);
        madPaytype.setFiscal(fiscal);
        madPaytype.setMofDivCode(mofDivCode);
        return madPaytypeDao.select(madPaytype);
    }

    /**
     * 校验单位数据是否已存在
     * @param issueQo
     * @param toAgyCodes
     * @param allIssueData
     * @return
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadPaytype> allIssueData) {
        // Each target unit is identified by its "agyCode" map entry, and the issued records by
        // their madCode.
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        // 按单位分组
        List<String> haveUnitDateAgyCodes = madPaytypeDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes,
                issueQo.getMofDivCode());
        // Any unit returned by the grouped query counts as a conflict; an empty or null result
        // means no conflict.
        if(CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)){
            return true;
        }
        return false;
    }


    /**
     * The unit's existing rows are indexed by madCode, and MadDataUtil.buildIssueData sorts each
     * issued record into the insert or update list and collects affected ids. The lists are
     * written in one transactional call, then the hierarchy fields of the affected ids are
     * rebuilt.
     */
    public CheckMsg issueToAgy(List<MadPaytype> allIssuePaytype, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(allIssuePaytype)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        List<MadPaytype> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode());
        Map<String, MadPaytype> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Collectors.toMap throws IllegalStateException if the unit holds two rows with the
            // same madCode.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadPaytype::getMadCode, paytype -> paytype));
        }

        List<MadPaytype> insertList = new ArrayList<>();
        List<MadPaytype> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadPaytype madPaytype : allIssuePaytype) {
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList,madPaytype);
        }
        madPaytypeTransService.issueToAgy(insertList, updateList);
        madPaytypeTransService.syncAfterIssue(affectIdList,agyCode, issueQo.getFiscal());
        return CheckMsg.success();
    }




}
