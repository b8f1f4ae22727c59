/*
 * Manages charge items: reads, flat or tree-shaped paging, rule-checked insert and update, delete,
 * enable and disable, and issuing system-level items to agencies. Writes first set the table name
 * and derived atom code on the entity, then go through the rule check service, the DAO and the
 * action rule service. Successful inserts and updates notify observers held in a static interface
 * map shared with other implementing services. Issuing adds the parents of the chosen ids and can
 * refuse when target agencies already hold the data. It then either hands the job to an async task
 * or writes to each agency in turn.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadChargeitemDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadChargeitem;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ChargeitemAsyncIssue;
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

import org.soldanix.mad.api.IMadChargeitemService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @description 收费项目service
 */
@Service
@Indexed
public class MadChargeItemService implements IMadChargeitemService, IMadDataService, IMadInternalIssueService {

    private static final Logger log = LoggerFactory.getLogger(MadChargeItemService.class);

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadActionRuleService actionRuleService;

    @Autowired
    private MadChargeitemDao madChargeItemDao;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    /**
     * Writes the insert and update lists and runs the post-issue sync for issueToAgy.
     */
    @Autowired
    MadChargeItemTransService madChargeItemTransService;

    /**
     * Takes over the whole issue when MadIssueUtil.isAsync returns true for the item and agency
     * counts.
     */
    @Autowired
    private ChargeitemAsyncIssue chargeitemAsyncIssue;


    @Override
    public MadChargeitem selectById(MadChargeitem madChargeitem) {
        // Looks up by id alone; unlike the other methods, it sets no table or atom code.
        return madChargeItemDao.selectById(madChargeitem.getMadId());
    }

    @Override
    public PageResult<MadChargeitem> selectWithPage(MadChargeitem madChargeitem) {
        String table = madChargeitem.table();
        madChargeitem.setTable(table);
        madChargeitem.setAtomCode(MadAtom.atomCode(table));

        // Any model type other than "tree" (case-insensitive), including none, gets a flat page
        // straight from the DAO.
        if (StringUtil.isEmpty(madChargeitem.getModelType())
                || !"tree".equalsIgnoreCase(madChargeitem.getModelType())) {
            // PageHelper pages the DAO select run inside the lambda and returns the page rows with
            // their total.
            PageInfo<MadChargeitem> pageInfo = PageHelper.startPage(madChargeitem.getPageIndex(), madChargeitem.getPageSize()).doSelectPageInfo(
                    () -> {
                        madChargeItemDao.select(madChargeitem);
                        System.out.println(madChargeItemDao.select(madChargeitem));
                    }
            );
            return new PageResult<MadChargeitem>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        } else {
            // 树型结构时，为了能在页面展示上下级关系，需返回父节点及相关子节点，采用标志位方式进行分页
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(madChargeitem);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadChargeitem> madChargeitems = CollectionUtil.convertToObject(
                    madCommons, MadChargeitem.class);
            return new PageResult<MadChargeitem>().setTotal(madCommonsPage.getTotal())
                    .setResult(madChargeitems).setTopTotal(madCommonsPage.getTopTotal());
        }
    }

    /**
     * 插入收费项前校验是否符合插入条件，插入成功后通知观察者
     * @param madChargeitem
     * @return com.soldanix.mad.common.CheckMsg
     */
    @Override
    @Transactional( timeout = 10)
    public CheckMsg insert(MadChargeitem madChargeitem) throws Exception {
        String table = madChargeitem.table();
        madChargeitem.setTable(table);
        madChargeitem.setAtomCode(MadAtom.atomCode(table));

        // The DAO insert, the use-count change with "save" and the observer notification are
        // passed as a callback on the CheckMsg from prepareInsert; the transaction timeout of 10
        // is in seconds.
        return ruleCheckService.prepareInsert(madChargeitem, Boolean.FALSE).success(() -> {
            madChargeItemDao.insert(madChargeitem);
             ruleCheckService.changeFieldUseCount(madChargeitem, "save");
            notifyObservers(madChargeitem);

            return CheckMsg.success();
        });
    }

    /**
     * 先进行校验
     * @param madChargeitem
     * @return com.soldanix.mad.common.CheckMsg
     */
    @Override
    @Transactional( timeout = 10)
    public CheckMsg update(MadChargeitem madChargeitem) throws Exception {
        String table = madChargeitem.table();
        madChargeitem.setTable(table);
        madChargeitem.setAtomCode(MadAtom.atomCode(table));

        // 规则校验
        return ruleCheckService.prepareUpdate(madChargeitem).success(() -> {
            // The leaf flag supplied by the caller is cleared, so updateById is not given it.
            madChargeitem.setIsLeaf(null);
            madChargeItemDao.updateById(madChargeitem);
            // Use counts are adjusted with the "update" action after the row is written.
            ruleCheckService.changeFieldUseCount(madChargeitem, "update");
            notifyObservers(madChargeitem);

            return CheckMsg.success();
        });
    }

    /**
     * 收费项根据id删除方法
     * @param cond
     * @return com.soldanix.mad.common.CheckMsg
     */
    @Override
    public CheckMsg delByIdsWithSys(MadChargeitem cond) throws Exception{
        // Only the first id goes into madId, so an empty id list throws IndexOutOfBoundsException;
        // the codes for the ids are looked up next and set as madCodes.
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table= cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        // Agency code "*" is the same value issue uses to read system-level rows; delByIdsWithAgy
        // keeps the caller's agency code instead.
        cond.setAgyCode("*");
        Map<String, Object> map = actionRuleService.deleteCommon(cond);
        CheckMsg msg = new CheckMsg();
        // deleteCommon reports its outcome as a map: a Boolean under "flag" and, when that is
        // false, a message under "msg" that is copied into the result.
        if((Boolean) map.get("flag")) {
            msg.setSuccess(true);
        } else {
            msg.setSuccess(false);
            msg.setMsgInfo(map.get("msg").toString());
        }
        return msg;
    }

    @Override
    public CheckMsg delByIdsWithAgy(MadChargeitem cond) throws Exception {
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table= cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        Map<String, Object> map = actionRuleService.deleteCommon(cond);
        CheckMsg msg = new CheckMsg();
        if((Boolean) map.get("flag")) {
            msg.setSuccess(true);
        } else {
            msg.setSuccess(false);
            msg.setMsgInfo(map.get("msg").toString());
        }
        return msg;
    }

    @Override
    public CheckMsg enableByIds(MadChargeitem cond) throws Exception {
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table= cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        // The action "active" selects enabling in ableCommon; its outcome is not checked, so
        // success is returned unless an exception is thrown.
        cond.setAction("active");
        actionRuleService.ableCommon(cond);
        return CheckMsg.success();
    }

    @Override
    public CheckMsg disableByIds(MadChargeitem cond) throws Exception{
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table= cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        // Same path as enableByIds, but with the "unactive" action.
        cond.setAction("unactive");
        actionRuleService.ableCommon(cond);
        return CheckMsg.success();
    }

    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo){
        String table = PtyEntity.table(MadChargeitem.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        // Charge items use commonService.nodeList, where the catalogue service uses sonNodeList.
        List<NodeListTreeNode> nodes = commonService.nodeList(nodeListQo);
        return nodes;
    }

    @Override
    public List<MadChargeitem>  selectAll(){
        return madChargeItemDao.selectAll();
    }

    @Override
    public List<MadChargeitem>  selectByIds(List<String> ids){
        return madChargeItemDao.selectByIds(ids);
    }

    /**
     * 收费项目下发方法
     * @param issueVO
     * @return com.soldanix.mad.common.CheckMsg
     */
    @Override
    @MadIssue
    @Desc("chargeitem")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // checkMsg is replaced by each issueToAgy result. The source rows are read with agency
        // code "*" and widened with their parent nodes before any check.
        CheckMsg checkMsg = new CheckMsg();

        // 获取根据条件可下发的总数据
        List<MadChargeitem> allSysData =  getAllDataByFiscalAgy(issueVO.getFiscal(),"*", issueVO.getMofDivCode(),issueVO.getTenantId());

        // 根据要下发的ids找到所有要下发的节点，包括要下发节点的父节点，但可下发的总数据可能没有父节点对应的数据
        List<MadChargeitem> allIssueChargeitems = MadDataUtil.getParentByParentId(issueVO.getIds(),allSysData);

        // 获取下发的单位列表
        List<Map<String,String>> toAgyCodes = issueVO.getToAgyCodes();

        // 下发前校验是否有要下发内容的单位数据
        if(!issueVO.getForceIssued() && isHaveUnitData(issueVO,toAgyCodes,allIssueChargeitems)){
            // Unless forceIssued is set, any target agency that already holds one of the codes
            // aborts the issue with a MadIssuedException whose message asks whether to force it.
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }

        // 判断是否要异步处理
        boolean isAsync = MadIssueUtil.isAsync(allIssueChargeitems.size(),issueVO.getToAgyCodes().size()) ;
        // When isAsync is true, the async issuer takes the whole job and this method returns a
        // started message without writing anything itself.
        if(isAsync){
            chargeitemAsyncIssue.asyncIssue(issueVO,allIssueChargeitems);

            return CheckMsg.success("下发任务已启动，正在进行中");
        }

        // 单位下发数据
        if(!CollectionUtils.isEmpty(issueVO.getToAgyCodes())
                && !CollectionUtils.isEmpty(allIssueChargeitems)){
            // Agencies are processed in list order; the first failure stops the loop and returns
            // its message, and agencies already processed are not revisited.
            for(Map<String,String> map : issueVO.getToAgyCodes()){
                String agyCode = map.get("agyCode");
                checkMsg = this.issueToAgy(allIssueChargeitems,agyCode,issueVO);
                if(!checkMsg.isSuccess()){
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }

        // Success is also returned when there are no target agencies or no items, since the loop
        // is then skipped.
        return CheckMsg.success("收费项目下发成功");
    }

    /**
     * 下发前的校验，是否有要下发内容的单位数据
     * @param issueQo
     * @param toAgyCodes
     * @param allIssueData
     * @return boolean
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String,String>> toAgyCodes, List<MadChargeitem> allIssueData){
        // Agency codes come from each map's "agyCode" entry and item codes from the issue set; any
        // agency code the DAO returns for these counts as existing unit data.
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madChargeItemDao.selectGroupAgyCode(issueQo.getFiscal(),agyCodes,madCodes,issueQo.getMofDivCode(),issueQo.getTenantId());
        if(CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)){
            return true;
        }
        return false;
    }

    /**
     * 下发到某一单位
     */
    @Override
    public CheckMsg issueToAgy(List<MadChargeitem> allIssueChargeitems, String agyCode, MadIssueVO issueQo) {

        // An empty item list fails rather than doing nothing.
        if (CollectionUtils.isEmpty(allIssueChargeitems)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }

        // 获取该单位下所有数据
        List<MadChargeitem> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(),issueQo.getTenantId());
        Map<String, MadChargeitem> allAgyCodeMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(allAgyData)){
            // Existing agency rows are keyed by madCode; two rows with the same code make toMap
            // throw IllegalStateException.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode,MadChargeitem -> MadChargeitem));
        }

        List<MadChargeitem> insertList = new ArrayList<MadChargeitem>();
        List<MadChargeitem> updateList = new ArrayList<MadChargeitem>();
        List<String> affectIdList = new ArrayList<String>();
        for(MadChargeitem madChargeitem : allIssueChargeitems) {
            // Each item is passed to buildIssueData with the agency code, the agency's code map
            // and the three lists, which it fills.
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madChargeitem);
        }

        // Inserts and updates are written before the sync, which works from the affected ids
        // gathered above.
        madChargeItemTransService.issueToAgy(insertList,updateList);

        // 同步最新生效数据
        madChargeItemTransService.syncAfterIssue(affectIdList, agyCode,issueQo.getFiscal(),issueQo.getMofDivCode(),issueQo.getTenantId());

        return CheckMsg.success();
    }

    /**
     * 获取当前单位，当前年度下所有的收费项目
     * @param agyCode
     * @return java.util.List<com.soldanix.mad.entity.MadChargeitem>
     */
    private List<MadChargeitem> getAllDataByFiscalAgy(Integer fiscal, String agyCode,String mofDivCode,String tenantId){
        // Only fiscal year, agency, division and tenant are set, so the select returns every
        // charge item that matches those four values.
        MadChargeitem chargeitem = new MadChargeitem();
        chargeitem.setAgyCode(agyCode);
        chargeitem.setMofDivCode(mofDivCode);
        chargeitem.setTenantId(tenantId);
        chargeitem.setFiscal(fiscal);
        return madChargeItemDao.select(chargeitem);
    }


    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            // Each observer's ACITEM_CODE entry is overwritten with "CHARGEITEM" before update,
            // which marks the change as coming from charge items.
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "CHARGEITEM");
            observer.update(common.getFiscal(), common.getAgyCode(),
                    common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(),common.getTenantId());
        }
    }

    public List<MadCommonObserver> addObserver(MadCommonObserver observer){
        // An observer with an id that is already registered replaces the earlier one; a new list
        // of all observers is returned.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

}
