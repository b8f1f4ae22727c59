/*
 * Handles settlement-mode element records: lookup by id or condition, paged or tree-shaped
 * listing, insert and update behind rule checks, and copying records from the summary level, agy
 * code "*", down to individual units. The issue(MadIssueVO) path loads every "*" record for the
 * fiscal year, division and tenant and narrows them to the requested ids through MadDataUtil. It
 * refuses when units already hold matching codes unless the request is forced, then either hands
 * off to the async issuer or writes unit by unit through issueToAgy. An insert made at "*" under
 * control level "01" is copied to every organisation returned by the org service. Inserts and
 * successful updates are pushed to registered observers through notifyObservers.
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
import com.soldanix.mad.dao.MadSetmodeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadSetmode;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.SetmodeAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadSetModeService;
import org.soldanix.mad.external.api.IMadExternalUpdateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 结算方式要素服务：查询、维护及向单位下发。
 */
@Indexed
@Service
public class MadSetmodeService implements IMadSetModeService, IMadDataService, IMadInternalIssueService {

    /**
     * Optional remote update service, resolved lazily; update() calls it only after
     * commonService.update reports success.
     */
    @RestClientReference(microServiceNames = "gcu")
    @Autowired(required = false)
    @Lazy
    @Qualifier("gcuMadUpdateServiceImpl")
    private IMadExternalUpdateService gcuMadUpdateServiceImpl;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadSetmodeDao madSetmodeDao;

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    private MadSetmodeTransService madSetmodeTransService;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    /**
     * Optional remote org service; afterInsert uses it to list the organisations that receive a
     * newly created summary-level element.
     */
    @RestClientReference(microServiceNames = "pa")
    @Autowired(required = false)
    private OrgService orgService;

    /**
     * Takes over the whole issue when MadIssueUtil.isAsync judges the element and unit counts too
     * large for a synchronous run.
     */
    @Autowired
    private SetmodeAsyncIssue setmodeAsyncIssue;

    /**
     * Builds a condition that carries only madId and lets the DAO resolve the single record.
     */
    public MadSetmode selectById(String id) {
        MadSetmode cond = new MadSetmode();
        cond.setMadId(id);
        return madSetmodeDao.selectById(cond);
    }

    public List<MadSetmode> select(MadSetmode cond) {
        return madSetmodeDao.select(cond);
    }

    @MadIssue
    @Desc("setmode")
    @Override
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {

        // 1.空数据校验
        if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
            return CheckMsg.fail("下发元素为空");
        }
        if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
            return CheckMsg.fail("下发单位为空");
        }
        String info;
        CheckMsg checkMsg = new CheckMsg();
        // 2.获取处理好的下发数据
        List<MadSetmode> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        List<MadSetmode> allIssueSetmodes = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // 3.校验是否存在单位数据，且强制标识不为true，是：抛异常提醒
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueSetmodes)) {
            info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // The decision depends only on two counts: the number of elements to issue and the number
        // of target units.
        boolean isAsync = MadIssueUtil.isAsync(allIssueSetmodes.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            setmodeAsyncIssue.asyncIssue(issueVO, allIssueSetmodes);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        // Units are processed in request order, and the first failing unit ends the loop with its
        // message. issueToAgy can also throw MadIssuedException for a unit that needs updates when
        // the request is not forced.
        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueSetmodes)) {
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = issueToAgy(allIssueSetmodes, agyCode, issueVO);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }
        // 9.校验结果返回
        if (checkMsg.isSuccess()) {
            info = "";
            if (issueVO.getIsIssue() != null) {
                info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            }
            return checkMsg.setMsgInfo(info + "成功");
        }
        return CheckMsg.fail(checkMsg.getMsgInfo());
    }

    /**
     * 判断下发的数据单位级指定年度、单位是否存在数据
     * @param issueQo
     * @param toAgyCodes
     * @param allIssueData
     * @return
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadSetmode> allIssueData) {
        // Projects target units to agyCode and elements to madCode. The DAO returns the unit codes
        // that already hold any of those codes in the same fiscal year, division and tenant, and a
        // non-empty result means yes.
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madSetmodeDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes, issueQo.getMofDivCode(), issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }

    /**
     * Issues the prepared elements to one unit. Each element is compared with the unit's current
     * rows by madCode and sorted into inserts or updates, then both lists are written and the
     * affected ids are synchronised.
     */
    public CheckMsg issueToAgy(List<MadSetmode> allIssueSetmode, String agyCode, MadIssueVO issueQo) {

        if (CollectionUtils.isEmpty(allIssueSetmode)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        // Loads the target unit's current rows so that existing codes become updates rather than
        // duplicate inserts.
        List<MadSetmode> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadSetmode> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Collectors.toMap requires madCode to be unique within the unit's rows. A repeated
            // code makes it throw IllegalStateException.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadSetmode::getMadCode, setmode -> setmode));
        }
        List<MadSetmode> insertList = new ArrayList<>();
        List<MadSetmode> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadSetmode madSetmode : allIssueSetmode) {
            // buildIssueData fills insertList, updateList and affectIdList for each element, using
            // the unit map built above.
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madSetmode);
        }
        // This second, per-unit guard catches overlaps that the earlier batch check skipped when
        // forced was false. An isIssue of 1 gives the label "下发", and any other value gives "选用".
        if (!issueQo.getForceIssued() && !CollectionUtils.isEmpty(updateList)) {
            String info = issueQo.getIsIssue().intValue() == 1 ? "下发" : "选用";
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // Rows are written first; the follow-up sync then works from the ids collected during the
        // build step.
        madSetmodeTransService.issueToAgy(insertList, updateList);
        madSetmodeTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * 获取年度、单位下全量数据
     * @param fiscal
     * @param agyCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    private List<MadSetmode> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        // Condition with agy code, division, tenant and fiscal year set. Passing "*" as the agy
        // code reads the summary level.
        MadSetmode madSetmode = new MadSetmode();
        madSetmode.setAgyCode(agyCode);
        madSetmode.setMofDivCode(mofDivCode);
        madSetmode.setTenantId(tenantId);
        madSetmode.setFiscal(fiscal);
        return madSetmodeDao.select(madSetmode);
    }

    public PageResult<MadSetmode> selectWithPage(MadSetmode cond) {
        // Converts the condition into a MadAtom and asks the atom service for the unit's control
        // level.
        final MadAtom atom = PtyEntity.create(MadAtom.class, cond.map());
        // 获取单位的管控层级
        atomService.getAgenCtrlLevByEleCode(atom.map());
        // A model type of "tree", in any case, is answered by commonService.selectWithMostTop. Its
        // MadCommon rows are converted to MadSetmode, keeping total and topTotal.
        if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            cond.setTable(cond.table());
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadSetmode> madSetmodes = CollectionUtil.convertToObject(madCommons, MadSetmode.class);
            return new PageResult()
                    .setTotal(madCommonsPage.getTotal())
                    .setResult(madSetmodes)
                    .setTopTotal(madCommonsPage.getTopTotal());
        } else {
            // PageHelper.startPage stores paging for the current thread, and that paging applies
            // to the first query run inside the lambda. The select must therefore be the query
            // executed there.
            PageInfo<MadSetmode> pageInfo =
                    PageHelper.startPage(cond.getPageIndex(), cond.getPageSize()).doSelectPageInfo(() -> {
                        madSetmodeDao.select(cond);
                    });
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        }
    }

    public CheckMsg insert(MadSetmode setmode) throws Exception {
        // The lambda goes to success() on the prepareInsert result, with Boolean.FALSE as the
        // second argument. Inside it, the steps run in order: insert the row, copy it to units via
        // afterInsert, bump field use counts with "save", notify observers, then update acitem
        // data with a deep clone.
        return ruleCheckService.prepareInsert(setmode, Boolean.FALSE).success(() -> {
            madSetmodeDao.insert(setmode);
            this.afterInsert(setmode);
            ruleCheckService.changeFieldUseCount(setmode, "save");
            this.notifyObservers(setmode);
            commonService.batchUpdateAcitemGal(setmode.deepClone());
            return CheckMsg.success();
        });
    }

    @SuppressWarnings("Duplicates")
    public CheckMsg update(MadSetmode setmode) throws Exception {
        // Table and atom code are set on the entity itself so that the generic common service can
        // target the setmode table.
        String table = setmode.table();
        setmode.setTable(table);
        setmode.setAtomCode(MadAtom.atomCode(table));
        CheckMsg check = new CheckMsg();
        // 修改名称时校验名称，校验结果通过 check 返回给前台
        commonService.isUpdateCommonName(setmode, check);
        if (!check.isSuccess()) {
            return check;
        }
        CheckMsg msg = commonService.update(setmode);
        if (msg.isSuccess()) {
            //调用gcu修改接口
            gcuMadUpdateServiceImpl.updateMadData(setmode);
            // 数据修改后，回调observers.update方法
            this.notifyObservers(setmode);
        }
        return msg;
    }

    @SuppressWarnings("ALL")
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {

        // Fills in the setmode table and its atom code so that the generic sonNodeList query can
        // serve this element type.
        final String table = PtyEntity.table(MadSetmode.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    // Observer pattern
    public void notifyObservers(MadCommon common) {
        // Before each callback, the observer's parameter map gets ACITEM_CODE set to "SETMODE",
        // overwriting any earlier value. update then receives the record's fiscal year, agy, acb,
        // atom, division and tenant codes.
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "SETMODE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by observer id, so registering the same id again replaces the
        // earlier observer. The returned list is a new list of the current values.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * 单位为'*'且管控层级是'01',则将新增要素下发给所有单位
     *
     * @param madSetmode
     * @return
     * @throws Exception
     */
    private CheckMsg afterInsert(MadSetmode madSetmode) throws Exception {
        // A null record or an empty agy code ends the method with success and nothing issued.
        if (madSetmode == null || ObjectUtils.isEmpty(madSetmode.getAgyCode())) {
            return CheckMsg.success();
        }
        // 非汇总单位新建的要素直接返回
        if (!"*".equals(madSetmode.getAgyCode())) {
            return CheckMsg.success();
        }
        // 最新的管控层级
        String contrlLevl = contrlLevl(madSetmode);
        if (!(contrlLevl.equals("01"))) {
            return CheckMsg.success();
        }
        List<OrgUserVo> orgUserVos = orgService.selectOrgUserVoTree(madSetmode.getFiscal(), madSetmode.getMofDivCode());
        if (!CollectionUtils.isEmpty(orgUserVos)) {
            // 按单位编码去重
            orgUserVos = orgUserVos.stream().
                    collect(Collectors.collectingAndThen(Collectors.toCollection
                            (() -> new TreeSet<>(Comparator.comparing(o -> o.getCode()))), ArrayList::new));
            List<String> codes = orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
            // The atom carries only the setmode table and fiscal year, which is what issue() reads
            // from it when building copies.
            MadAtom atom = new MadAtom();
            atom.setAtomTable(PtyEntity.table(MadSetmode.class));
            atom.setFiscal(madSetmode.getFiscal());
            issue(madSetmode.getMadIds(), codes, atom);
        }

        return CheckMsg.success();
    }

    private String contrlLevl(MadSetmode cond) {
        String ctrlLeve = "";
        try {
            // Any exception from the control-level lookup is swallowed and turned into "".
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        } catch (Exception e) {
            ctrlLeve = "";
        }
        return ctrlLeve;
    }

    @Transactional(timeout = 10)
    public CheckMsg issue(List<String> ids, List<String> agyCodes, MadAtom atom) throws Exception {

        MadSetmode cond = new MadSetmode();
        cond.setMadIds(ids);
        final List<MadSetmode> sysCommon = madSetmodeDao.selectByIds(cond);
        return ruleCheckService.prepareIssue(sysCommon, agyCodes, atom).success(() -> {
            List<MadSetmode> agyCommonList = new ArrayList<>();
            agyCodes.forEach(agy -> {
                List<MadSetmode> tempList = sysCommon.stream().map(common -> {
                    MadSetmode newCommon = MadSetmode.create(MadSetmode.class, common.map());
                    String madId = newCommon.getMadId();
                    newCommon.setMadId(IDGenerator.id());
                    newCommon.setAgyCode(agy);
                    newCommon.setSrcMadId(madId);
                    newCommon.setTable(atom.getAtomTable());
                    return newCommon;
                }).collect(Collectors.toList());
                if (tempList != null && tempList.size() > 0) {
                    agyCommonList.addAll(tempList);
                }
            });

            if (agyCommonList.size() > 0) {
                final Map<String, Object> row = new HashMap<>();
                madSetmodeDao.insertCommonBatch(agyCommonList);
            }
            return CheckMsg.success();
        });

    }

    /**
     * Issues the chosen elements together with their ancestors, by re-enabling or inserting rows
     * per unit. Ancestors come from the flat summary-level node list, and existing unit rows for
     * every (madCode, unit) pair are fetched in one DAO call.
     */
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom) {
        // 查询汇总单位的要素节点
        NodeListQo nodeListQo = new NodeListQo();
        nodeListQo.setFiscal(atom.getFiscal());
        nodeListQo.setAgyCode("*");
        nodeListQo.setTable(PtyEntity.table(MadSetmode.class));
        nodeListQo.setStruct(0);
        nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadSetmode.class)));

        // 汇总单位年度下的所有要素
        List<NodeListTreeNode> nodeList = nodeListOrTree(nodeListQo);
        List<String> idList = new ArrayList<>();
        // Adds the requested ids and every ancestor reachable by pid to idList.
        findParentId(ids, idList, nodeList);
        // 要下发的要素及其所有上级
        MadSetmode cond = new MadSetmode();
        cond.setMadIds(idList);
        List<MadSetmode> madSetmodeList  = madSetmodeDao.selectByIds(cond);
        ArrayList<MadSetmode> madSetmodeArrayList = new ArrayList<>(madSetmodeList);

        List<MadSetmode> madSetmodes = new ArrayList<>();
        // Builds one lookup condition per element and unit pair. For example, 4 elements and 2
        // units give 8 conditions.
        madSetmodeList.forEach(madSetmode -> {
            agyCodes.forEach(agyCode -> {
                MadSetmode madSetmodeCondition = new MadSetmode();
                madSetmodeCondition.setMadCode(madSetmode.getMadCode());
                madSetmodeCondition.setFiscal(atom.getFiscal());
                madSetmodeCondition.setAgyCode(agyCode);
                madSetmodes.add(madSetmodeCondition);
            });
        });
        List<MadSetmode> madSetmodeRecordList = madSetmodeDao.selectAgySetmodeListByCode(madSetmodes);
        List<MadSetmode> finalMadSetmodes = new ArrayList<>();
        agyCodes.forEach(agyCode -> {
            // For each unit, setAgyCode is applied to entries of the list that
            // PropertyUtil.deepCopy returns for that unit, not to madSetmodeArrayList itself.
            PropertyUtil.deepCopy(madSetmodeArrayList)
                    .forEach(madSetmode -> {
                        // A match requires the same fiscal year, unit and madCode.
                        Optional<MadSetmode> matchRecord = madSetmodeRecordList.stream().filter(madSetmodeRecord1 ->
                                atom.getFiscal().intValue() == madSetmodeRecord1.getFiscal().intValue()
                                        && agyCode.equals(madSetmodeRecord1.getAgyCode())
                                        && madSetmode.getMadCode().equals(madSetmodeRecord1.getMadCode())).findFirst();
                        if(matchRecord.isPresent()){
                            MadSetmode madSetmodeRecord = matchRecord.get();
                            // An existing row with isEnabled 0 is switched back to 1. An enabled
                            // existing row is left as it is. For example, with 3 elements, 2 units
                            // and one disabled match, the loop gives 1 update and 5 pending
                            // inserts.
                            if (madSetmodeRecord.getIsEnabled().intValue() == 0) {
                                // 该要素已停用，重新启用即可
                                madSetmodeRecord.setIsEnabled(1);
                                madSetmodeDao.updateById(madSetmodeRecord);
                            }
                        }else{
                            // 如果明细表不存在，则添加到待插入集合中
                            madSetmode.setAgyCode(agyCode);
                            finalMadSetmodes.add(madSetmode);
                        }
                    });
        });
        if(finalMadSetmodes.isEmpty()){
            // 所有要素都已选用过，直接返回即可
            return CheckMsg.success();
        }
        // Every new row gets a fresh id, and srcMadId keeps the summary-level id it was copied
        // from.
        finalMadSetmodes.forEach(ele->{
            String madId = ele.getMadId();
            ele.setMadId(IDGenerator.id());
            ele.setSrcMadId(madId);
        });
        madSetmodeDao.insertBatch(finalMadSetmodes);
        return CheckMsg.success();
    }

    public List<NodeListTreeNode> nodeListOrTree(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodes;
        // "*" reads summary-level children. Any other agy code uses the agy-aware query.
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = madSetmodeDao.selectChildren(nodeListQo);
        } else {
            nodes = madSetmodeDao.selectChildrenWithAgy(nodeListQo);
        }
        // When a tree is requested, the flat nodes are assembled by TreeNode.toTree; otherwise the
        // flat list is returned.
        if (nodeListQo.isTree()) {
            return TreeNode.toTree(nodes);
        }
        return nodes;
    }

    /**
     * 递归查找子集下的所有的父节点ID
     * @param childrenIdList
     * @param idList
     * @param nodeList
     */
    private List<String> findParentId(List<String> childrenIdList,List<String> idList,List<NodeListTreeNode> nodeList){
        // Nodes whose id is in the current level are added to idList. Their non-empty pids become
        // the next level, and the recursion stops when a level yields no pids. For example, ids
        // [C] with C's pid B, B's pid A and A's pid empty give [C, B, A]. Siblings that share a
        // parent add that parent once per sibling.
        List<NodeListTreeNode> existList = nodeList.stream()
                .filter(nodeListTreeNode -> childrenIdList.contains(nodeListTreeNode.getId()))
                .collect(Collectors.toList());
        idList.addAll(existList.stream().map(TreeNode.DefaultTreeNode::getId).collect(Collectors.toList()));
        List<String> childrenIds = existList.stream()
                .filter(nodeListTreeNode -> StringUtils.isNotEmpty(nodeListTreeNode.getPid()))
                .map(TreeNode.DefaultTreeNode::getPid).collect(Collectors.toList());
        if(!childrenIds.isEmpty()){
            findParentId(childrenIds, idList, nodeList);
        }
        return idList;
    }

    @Override
    public List<Map> agyCacheInfo(Map params) {
        MadSetmode cond = new MadSetmode();
        // The condition is filled from params through clone(params). Each matching row is then
        // reduced to its cache form by toSetmodeCache.
        cond.clone(params);
        List<MadSetmode> rows = madSetmodeDao.select(cond);
        return rows.stream().map(setmode -> setmode.toSetmodeCache()).collect(Collectors.toList());
    }

}
