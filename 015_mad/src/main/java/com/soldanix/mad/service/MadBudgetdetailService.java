/*
 * CRUD and issue service for budget-detail records. Plain reads go straight to MadBudgetdetailDao,
 * and tree-mode paging goes through the common service. Inserts and updates are table-stamped and
 * then sent through MadRuleCheckService prepare checks, inside transactions with a 10-second
 * timeout. The callback given to each check result writes the row, adjusts field use counts and
 * notifies observers. Issuing copies the selected records into every target agency under new ids,
 * with each copy pointing back to its source.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadBudgetdetailDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBudgetdetail;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadBudgetdetailService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class MadBudgetdetailService implements IMadBudgetdetailService, IMadDataService {

    private static final Logger log = LoggerFactory.getLogger(MadBudgetdetailService.class);
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MadBudgetdetailDao budgetdetailDao;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Override
    public MadBudgetdetail selectById(String id) {
        return budgetdetailDao.selectById(id);
    }

    @Override
    public List<MadBudgetdetail> selectByIds(List<String> ids) {
        return budgetdetailDao.selectByIds(ids);
    }

    /**
     * Table and atom code are set on the caller's object. In "tree" mode the common service's
     * selectWithMostTop rows are converted to MadBudgetdetail, keeping total and topTotal;
     * otherwise paging is done locally.
     */
    @Override
    public PageResult<MadBudgetdetail> selectWithPage(MadBudgetdetail budgetdetail) {
        String table = budgetdetail.table();
        budgetdetail.setTable(table);
        budgetdetail.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = PtyEntity.create(MadAtom.class, budgetdetail.map());
        if (!StringUtil.isEmpty(budgetdetail.getModelType()) && "tree".equalsIgnoreCase(budgetdetail.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(budgetdetail);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadBudgetdetail> Madbudgetdetails = CollectionUtil.convertToObject(madCommons,MadBudgetdetail.class);
            return new PageResult<MadBudgetdetail>().setTotal(madCommonsPage.getTotal()).setResult(Madbudgetdetails).setTopTotal(madCommonsPage.getTopTotal());
        }
        // PageHelper applies pageIndex and pageSize to the query run inside the lambda and fills
        // PageInfo with that page's rows and the overall total.
        PageInfo<MadBudgetdetail> pageInfo = PageHelper.startPage(budgetdetail.getPageIndex(), budgetdetail.getPageSize()).doSelectPageInfo(() -> {
            budgetdetailDao.select(budgetdetail);
        });
        return new PageResult<MadBudgetdetail>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public List<MadBudgetdetail> select(MadBudgetdetail budgetdetail) {
        return budgetdetailDao.select(budgetdetail);
    }

    /**
     * The callback passed to success holds the insert, the "save" use-count change and the
     * observer notification; the timeout is 10 seconds.
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg insert(MadBudgetdetail budgetdetail) throws Exception {
        String table = budgetdetail.table();
        budgetdetail.setTable(table);
        budgetdetail.setAtomCode(MadAtom.atomCode(table));
        return ruleCheckService.prepareInsert(budgetdetail).success(() -> {
            budgetdetailDao.insertSelective(budgetdetail);
            ruleCheckService.changeFieldUseCount(budgetdetail, "save");
            notifyObservers(budgetdetail);
            return CheckMsg.success();
        });
    }

    /**
     * Same shape as insert, except the callback uses updateById and the "update" use-count tag.
     */
    @Transactional(timeout = 10)
    @Override
    public CheckMsg update(MadBudgetdetail budgetdetail) throws Exception {
        String table = budgetdetail.table();
        budgetdetail.setTable(table);
        budgetdetail.setAtomCode(MadAtom.atomCode(table));

        return ruleCheckService.prepareUpdate(budgetdetail).success(() -> {
            budgetdetail.setIsLeaf(null); // 不允许修改isLeaf
            budgetdetailDao.updateById(budgetdetail);
            ruleCheckService.changeFieldUseCount(budgetdetail, "update");
            notifyObservers(budgetdetail);
            return CheckMsg.success();
        });
    }

    /**
     * Child nodes come from commonService.sonNodeList, using the table name resolved from the
     * class.
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadBudgetdetail.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));

        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    @Override
    public List<Map> agyCacheInfo(Map params) {
        return null;
    }


    /**
     * The ACITEM_CODE entry of each observer's param map is set to BUDGETDETAIL before update is
     * called with the record's fiscal year, agency, acb, atom, division and tenant.
     */
    @Override
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "BUDGETDETAIL");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(),
                    common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Keyed by observer id, so a repeated id replaces the earlier observer; the returned list is a
     * new list of the current observers.
     */
    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * Returns a failure for an empty id list and for ids that match no records, before any rule
     * check. The whole method is one transaction, so copies for every agency commit or roll back
     * together.
     */
    @Transactional
    @Override
    public CheckMsg issue(List<String> ids, List<String> toAgyCodes, MadAtom atom) throws Exception {
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("未选择下发数据");
        }
        List<MadBudgetdetail> eles = budgetdetailDao.selectByIds(ids);
        if (CollectionUtils.isEmpty(eles)) {
            return CheckMsg.fail("下发数据不存在");
        }

        return ruleCheckService.prepareIssue(eles, toAgyCodes, atom)
                .success(() -> {
                    // Each record is copied once per agency, so 2 records and 3 agencies give 6
                    // inserts. Each copy gets a fresh IDGenerator id, the target agency and
                    // srcMadId set to the source id. The loaded objects keep the last agency's
                    // code once the loops end.
                    toAgyCodes.forEach(agy -> {
                        eles.forEach(ele -> {
                            String madId = ele.getMadId();
                            ele.setMadId(IDGenerator.id());
                            ele.setAgyCode(agy);
                            ele.setSrcMadId(madId);
                            budgetdetailDao.insert(ele);
                            // restore the source id for the next target agency
                            ele.setMadId(madId);
                        });
                    });
                    return CheckMsg.success();
                });
    }
}
