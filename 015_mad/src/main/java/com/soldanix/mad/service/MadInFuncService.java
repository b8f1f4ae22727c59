/*
 * Handles function-classification records: paged or tree queries, inserts and updates gated by the
 * rule-check service, and copying records out to agencies. Insert and update first stamp the
 * entity with its table and atom code. They then pass the DAO write, the field use-count change
 * and the observer notice as a callback to the CheckMsg that the rule check returns. issueAgy
 * calls nodeListOrTree and findParentId so that each selected node is issued together with all of
 * its ancestors. Observers sit in a map keyed by observer id; addObserver fills it and
 * notifyObservers reads it.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadInFuncDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadInfunc;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadInFuncService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 功能分类service 实现类
 */
@Service
@Indexed
public class MadInFuncService implements IMadInFuncService, IMadDataService {

    private static final Logger log = LoggerFactory.getLogger(MadInFuncService.class);

    @Autowired
    private MadInFuncDao inFuncDao;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private MadCommonDao commonDao;

    @Override
    public MadInfunc selectById(String id) {
        return inFuncDao.selectById(id);
    }

    @Override
    public List<MadInfunc> select(MadInfunc cond) {
        return inFuncDao.select(cond);
    }

    @Override
    public List<MadInfunc> selectByIds(List<String> ids) {
        return inFuncDao.selectByIds(ids);
    }

    @Override
    public PageResult<MadInfunc> selectWithPage(MadInfunc infunc) {
        // The table name is computed once, stored on the entity and used to derive the atom code
        // that the later queries filter by.
        String table = infunc.table();
        infunc.setTable(table);
        infunc.setAtomCode(MadAtom.atomCode(table));

        // A model type of "tree", in any letter case, takes the common service's paging and
        // converts each MadCommon to a MadInfunc; the top total is carried over only on this
        // branch.
        if (!StringUtil.isEmpty(infunc.getModelType()) && "tree".equalsIgnoreCase(infunc.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(infunc);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadInfunc> madInfuncs = CollectionUtil.convertToObject(madCommons, MadInfunc.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madInfuncs).setTopTotal(madCommonsPage.getTopTotal());
        } else {
            // PageHelper paginates only the query run inside the lambda, so the DAO select must
            // stay within doSelectPageInfo.
            PageInfo<MadInfunc> pageInfo = PageHelper.startPage(infunc.getPageIndex(), infunc.getPageSize()).doSelectPageInfo(() -> inFuncDao.select(infunc));
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        }
    }

    /**
     * 新增功能分类
     *
     * @param infunc
     * @return
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg insert(MadInfunc infunc) throws Exception {
        // Delegates with duplicate checking switched on, so every caller of the one-argument form
        // gets the repeat check.
        return insert(infunc, Boolean.TRUE);
    }

    @Transactional(rollbackFor = RuntimeException.class, timeout = 10)
    @Override
    public CheckMsg insert(MadInfunc infunc, Boolean checkRepeat) throws Exception {
        String table = infunc.table();
        infunc.setTable(table);
        infunc.setAtomCode(MadAtom.atomCode(table));
        // The insert, the field use-count change and the observer notice all run in the callback
        // handed to the CheckMsg from prepareInsert, inside this transaction.
        return ruleCheckService.prepareInsert(infunc, checkRepeat)
                .success(() -> {
                            inFuncDao.insert(infunc);
                            ruleCheckService.changeFieldUseCount(infunc, "save");
                            notifyObservers(infunc);
                            return CheckMsg.success();
                        }
                );
    }

    /**
     * 修改功能分类
     *
     * @param infunc
     * @return
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg update(MadInfunc infunc) throws Exception {
        String table = infunc.table();
        infunc.setTable(table);
        infunc.setAtomCode(MadAtom.atomCode(table));
        return ruleCheckService.prepareUpdate(infunc)
                .success(() -> {
                    // Clears isLeaf so that the caller's value is not passed to updateById along
                    // with the other fields.
                    infunc.setIsLeaf(null);
                    inFuncDao.updateById(infunc);
                    ruleCheckService.changeFieldUseCount(infunc, "update");
                    notifyObservers(infunc);
                    return CheckMsg.success();
                });
    }

    /**
     * 树形按钮根据选中节点返回全节点，打开间节点前后节点
     *
     * @param nodeListQo
     * @return
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // Uses the table name of the MadInfunc class rather than any value supplied on the query
        // object.
        String table = PtyEntity.table(MadInfunc.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.nodeList(nodeListQo);
        return nodes;
    }

    /**
     * 功能分类下发
     *
     * @param ids
     * @param agyCodes
     * @param atom
     * @return
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg issue(List<String> ids, List<String> agyCodes, MadAtom atom) throws Exception {
        // The records are loaded once and shared across agencies; each agency works on its own
        // deep copy.
        List<MadInfunc> eles = inFuncDao.selectByIds(ids);
        List<MadInfunc> insertBatchList = new ArrayList<>();
        return ruleCheckService.prepareIssue(eles, agyCodes, atom)
                .success(() -> {
                    //设置基础参数
                    agyCodes.forEach(agy -> {
                        // A deep copy is needed because the new id and agency code are set on
                        // these objects; with shared instances, every agency's rows would end up
                        // holding the last agency's values.
                        ArrayList<MadInfunc> eleCopies = PropertyUtil.deepCopy(new ArrayList<MadInfunc>(eles));
                        eleCopies.forEach(ele -> {
                            String madId = ele.getMadId();
                            // Each copy gets a fresh id and keeps the source record's id in
                            // srcMadId. For example, 2 ids and 3 agencies give 6 inserted rows.
                            ele.setMadId(IDGenerator.id());
                            ele.setAgyCode(agy);
                            ele.setSrcMadId(madId);
                            insertBatchList.add(ele);
                        });
                    });
                    inFuncDao.insertBatch(insertBatchList);
                    return CheckMsg.success();
                });
    }

    /**
     * 树形列表查询
     *
     * @param nodeListQo
     * @return
     */

    @Override
    public List<NodeListTreeNode> nodeListOrTree(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodes;
        // An agency code of "*" takes the selectChildren query, and any other code takes the
        // agency-specific query.
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = inFuncDao.selectChildren(nodeListQo);
        } else {
            nodes = inFuncDao.selectChildrenWithAgy(nodeListQo);
        }
        if (nodeListQo.isTree()) {
            // Tree mode nests the flat list through TreeNode.toTree; otherwise the flat list is
            // returned unchanged.
            return TreeNode.toTree(nodes);
        } else {
            return nodes;
        }
    }

    /**
     * 功能分类下发至单位
     *
     * @param ids
     * @param agyCodes
     * @param atom
     * @return
     */
    @Transactional(timeout = 10, rollbackFor = RuntimeException.class)
    @Override
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom) {
        // Returns a failure message for a null or empty selection before any query runs.
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("未选择下发数据");
        }
        // Builds a query for all records of the atom's fiscal with agency "*" and struct 0, so the
        // parent lookup can see every node of that fiscal.
        NodeListQo nodeListQo = new NodeListQo();
        nodeListQo.setFiscal(atom.getFiscal());
        nodeListQo.setAgyCode("*");
        nodeListQo.setTable(PtyEntity.table(MadInfunc.class));
        nodeListQo.setStruct(0);
        nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadInfunc.class)));
        // 查询出当前年度是的所有数据
        List<NodeListTreeNode> nodeList = nodeListOrTree(nodeListQo);
        List<String> idList = new ArrayList<String>();
        //ids 选中的值，idList 选中的值+所有上级节点的id，nodeList 当前年度的所有数据
        findParentId(ids, idList, nodeList);
        List<MadInfunc> madInfuncList = inFuncDao.selectByIds(idList);
        ArrayList<MadInfunc> madInfuncArrayList = new ArrayList<>(madInfuncList);
        //记录所有agyCodes集合形成一个集合，用于与madCodes相关条件在表中查询所有符合条件的数据
        List<MadInfunc> madInfuncs = new ArrayList<MadInfunc>();
        // One condition row per record and agency, carrying mad code, fiscal and agency code: 3
        // records and 2 agencies make 6 rows for a single batch lookup.
        madInfuncList.forEach(madInfunc -> agyCodes.forEach(agyCode -> {
            MadInfunc madInfuncCondition = new MadInfunc();
            madInfuncCondition.setMadCode(madInfunc.getMadCode());
            madInfuncCondition.setFiscal(atom.getFiscal());
            madInfuncCondition.setAgyCode(agyCode);
            madInfuncs.add(madInfuncCondition);
        }));
        List<MadInfunc> madInfuncRecordList = inFuncDao.selectAgyExpfuncListByCode(madInfuncs);
        List<MadInfunc> finalMadInfuncs = new ArrayList<>();
        // For each agency, a fresh deep copy of the source records is checked against existing
        // rows with the same fiscal, agency code and mad code.
        agyCodes.forEach(agyCode -> {
            ArrayList<MadInfunc> madInfuncs1 = PropertyUtil.deepCopy(madInfuncArrayList);
            madInfuncs1.forEach(madInfunc -> {
                Optional<MadInfunc> matchRecord = madInfuncRecordList.stream().filter(madInfuncRecord -> atom.getFiscal().intValue() == madInfuncRecord.getFiscal().intValue()
                        && agyCode.equals(madInfuncRecord.getAgyCode())
                        && madInfunc.getMadCode().equals(madInfuncRecord.getMadCode())
                ).findFirst();
                // An existing match is never duplicated; if its isEnabled is 0 it is set to 1 and
                // updated in place.
                if (matchRecord.isPresent()) {
                    MadInfunc madInfuncRecord = matchRecord.get();
                    if (madInfuncRecord.getIsEnabled() == 0) {
                        madInfuncRecord.setIsEnabled(1);
                        inFuncDao.updateById(madInfuncRecord);
                    }
                } else {
                    // Records with no match for this agency are queued for insert under that
                    // agency's code.
                    madInfunc.setAgyCode(agyCode);
                    finalMadInfuncs.add(madInfunc);
                }
            });
        });
        // When every record already existed for every agency, only the re-enable updates were made
        // and nothing is inserted.
        if (finalMadInfuncs.isEmpty()) {
            return CheckMsg.success();
        }
        // Each queued copy gets a new id and keeps the source record's id in srcMadId before the
        // single batch insert.
        finalMadInfuncs.forEach(ele -> {
            String madId = ele.getMadId();
            ele.setMadId(IDGenerator.id());
            ele.setSrcMadId(madId);
        });
        inFuncDao.insertBatch(finalMadInfuncs);
        return CheckMsg.success();
    }

    /**
     * 单位缓存信息获取
     * @param params
     */
    @Override
    public List<Map> agyCacheInfo(Map params) {
        try{
            MadInfunc cond = new MadInfunc();
            // Copies the request parameters into the condition; isEnabled is forced to 1
            // afterwards, so a value in params cannot override it.
            cond.clone(params);
            // 查询有效数据
            cond.setIsEnabled(1);
            List<MadInfunc> rows = inFuncDao.select(cond);
            // Each enabled row is turned into its cache map through toCache.
            return rows.stream().map(acareco -> acareco.toCache()).collect(Collectors.toList());
        } catch (Exception e) {
            // Any failure is logged and the method falls through to an empty list, so callers
            // never receive an exception from here.
            log.error(" 单位缓存 获取 mad_infunc **** MadInFuncService **** agyCacheInfo 报错。", e);
        }
        return new java.util.ArrayList<>();
    }

    /**
     * 查询选中节点及其所有上级节点id
     *
     * @param childrenIdList 当前层级的节点id集合
     * @param idList         收集到的节点id集合
     * @param nodeList       全部节点
     * @return
     */
    private List<String> findParentId(List<String> childrenIdList, List<String> idList, List<NodeListTreeNode> nodeList) {
        // Keeps the nodes whose ids are in the current level, adds their ids, then recurses on
        // their non-empty parent ids until no parent remains. Ids missing from nodeList stop that
        // branch.
        List<NodeListTreeNode> existList =
                nodeList.stream().filter(nodeListTreeNode -> childrenIdList.contains(nodeListTreeNode.getId())).collect(Collectors.toList());
        idList.addAll(existList.stream().map(NodeListTreeNode::getId).collect(Collectors.toList()));
        List<String> childrenIds = existList.stream().filter(nodeListTreeNode -> StringUtils.isNotEmpty(nodeListTreeNode.getPid())).map(NodeListTreeNode::getPid).collect(Collectors.toList());
        if (!childrenIds.isEmpty()) {
            findParentId(childrenIds, idList, nodeList);
        }
        return idList;
    }

    /**
     * 通知观察者执行业务
     */
    @Override
    public void notifyObservers(MadCommon common) {
        // Each observer's parameter map gets the acitem code "EXPFUNC" before update is called
        // with the record's fiscal, agency, acb, atom, mof div code and tenant id.
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "EXPFUNC");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * 添加观察者
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // A second observer with the same id replaces the first; the returned list is a new copy
        // of the current observers.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

}
