/*
 * Manages cash-flow items and two child tables: aco rows tied to an item by cashflowCode and
 * cashflowId, and acitem rows tied to an aco row. Reads attach children by matching cashflowCode
 * to the item's madCode, scoped by year, tenant, division and agency; system-level rows (agyCode
 * "*") are keyed by acsCode, agency rows by acbCode. Writes validate first, then save the item
 * before its children and copy the item's context onto each child. Issuing copies system-level
 * items, their parents and their aco rows to target agencies, either synchronously through
 * issueToAgy or through CashflowAsyncIssue for large batches.
 */
package com.soldanix.mad.service.cashflow;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadCashFlowAcoDao;
import com.soldanix.mad.dao.MadCashFlowDao;
import com.soldanix.mad.dao.MadCashflowAcoAcitemDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.mad.entity.MadCashflowAcoAcitem;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.CashflowAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCashflowService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadCashflowService implements IMadCashflowService, IMadDataService, IMadInternalIssueService {

    private final static Logger log = LoggerFactory.getLogger(MadCashflowService.class);

    /**
     * Item table access for queries, updates and deletes, and for the batch inserts in
     * issueCashFlowToDelAndInsert; single inserts and issue writes go through
     * madCashflowTransService instead.
     */
    @Autowired
    MadCashFlowDao madCashFlowDao;

    /**
     * Aco table access; rows are selected by context or by cashflowIds and deleted through
     * delCashflowIds, which update and deleteMadIds call with item ids.
     */
    @Autowired
    MadCashFlowAcoDao madCashFlowAcoDao;

    /**
     * Acitem table access, following the same pattern: rows are found and deleted through the id
     * of the item they belong to.
     */
    @Autowired
    MadCashflowAcoAcitemDao madCashflowAcoAcitemDao;

    /**
     * In the shown code this is only used by getIds, to read the code rule for CASHFLOW.
     */
    @Autowired
    IMadAtomService madAtomService;

    /**
     * Only used by the tree-mode branch of selectWithPage.
     */
    @Autowired
    IMadCommonService commonService;

    /**
     * Supplies the prepareInsert, prepareUpdate and prepareDelete checks; a failed CheckMsg from
     * any of them ends the write before a DAO call is made.
     */
    @Autowired
    MadCashflowCheckService madCashflowCheckService;

    /**
     * Performs the single item insert and the issue writes (issueToAgy and syncAfterIssue).
     */
    @Autowired
    MadCashflowTransService madCashflowTransService;

    /**
     * Receives issues judged large by MadIssueUtil.isAsync; issue returns as soon as it has been
     * started.
     */
    @Autowired
    CashflowAsyncIssue cashflowAsyncIssue;

    public List<MadCashflow> selectByIds(List<String> ids) {
        return madCashFlowDao.selectByIds(ids);
    }

    /**
     * Returns one page of items with aco lists attached. A model type of "tree" (any case) pages
     * through commonService.selectWithMostTop and converts the generic rows to MadCashflow; any
     * other model type, including none, pages the item query with PageHelper.
     */
    public PageResult<MadCashflow> selectWithPage(MadCashflow cond) {
        // Stores the entity's table name on the condition before either query path uses it.
        cond.setTable(cond.table());
        if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadCashflow> madCashflows = CollectionUtil.convertToObject(madCommons, MadCashflow.class);

            // Only the tree path sets topTotal; the flat path leaves it unset.
            return new PageResult<MadCashflow>()
                    .setTotal(madCommonsPage.getTotal())
                    .setResult(assembCashflowAco(madCashflows))
                    .setTopTotal(madCommonsPage.getTopTotal());
        } else {

            // PageHelper.startPage applies paging to the next query run on this thread, so the
            // select must stay inside the lambda; pageIndex and pageSize from the condition pick
            // the page.
            PageInfo<MadCashflow> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                    .doSelectPageInfo(() -> {
                        madCashFlowDao.select(cond);
                    });
            return new PageResult<MadCashflow>()
                    .setTotal(pageInfo.getTotal())
                    .setResult(assembCashflowAco(pageInfo.getList()));
        }
    }

    // 为现金流量项目装配对应的科目
    private List<MadCashflow> assembCashflowAco(List<MadCashflow> cashflows) {
        // All rows are treated as sharing one context: the aco query is built from the first row's
        // fiscal, agency, tenant and division only, so every item is matched against aco rows of
        // that context. Empty or null input is returned as it came.
        if (!CollectionUtil.isEmpty (cashflows)) {
            MadCashflow firstCashflow = cashflows.get(0);
            String agyCode = firstCashflow.getAgyCode();
            MadCashflowAco query=new MadCashflowAco();
            query.setFiscal(firstCashflow.getFiscal());
            query.setAgyCode(agyCode);
            query.setTenantId(firstCashflow.getTenantId());
            query.setMofDivCode(firstCashflow.getMofDivCode());
            // System-level rows ("*") narrow the aco query by acsCode, agency rows by acbCode, the
            // same split used in selectMadCashflows.
            if ("*".equals(agyCode)) {
                query.setAcsCode(firstCashflow.getAcsCode());
            }else{
                query.setAcbCode(firstCashflow.getAcbCode());
            }
            List<MadCashflowAco> cashflowAcos = madCashFlowAcoDao.select(query);
            if (!CollectionUtil.isEmpty(cashflowAcos)) {
                // Groups aco rows by cashflowCode so each item finds its children with one map
                // read; items with no match keep whatever aco list they already had.
                Map<String, List<MadCashflowAco>> cashflowAcoMap = cashflowAcos.stream().collect(Collectors.groupingBy(c -> c.getCashflowCode()));
                for (MadCashflow cashflow : cashflows) {
                    List<MadCashflowAco> madCashflowAcoList = cashflowAcoMap.get(cashflow.getMadCode());
                    if (!CollectionUtil.isEmpty(madCashflowAcoList)) {
                        cashflow.setAcoList(madCashflowAcoList);
                    }
                }
            }
        }
        return cashflows;
    }

    /**
     * Loads items matching the condition, then all aco and acitem rows of the same context, and
     * wires them in two passes: acitems onto aco rows by cashflowCode plus acoCode, then aco rows
     * onto items by madCode. It appends to the lists the entity getters return, so those getters
     * must return non-null lists. When no items match it logs and returns a new empty list.
     */
    @Override
    public List<MadCashflow> selectMadCashflows(MadCashflow madCashflow) {
        List<MadCashflow> madCashflowList = madCashFlowDao.select(madCashflow);
        if (CollectionUtils.isEmpty(madCashflowList)) {
            // The two log texts separate a missing agency set from missing system-level data; both
            // cases return the same empty list.
            if (!"*".equals(madCashflow.getAgyCode())) {
                log.error(String.format("单位%s 没有现金流量项目，请重新下发或选用", madCashflow.getAgyCode()));
            } else {
                log.error("缺少系统级的现金流量项目");
            }
            return new ArrayList<MadCashflow>();
        }
        // 获取各个现金流量项目对应的科目
        MadCashflowAco madCashflowAco = new MadCashflowAco();
        madCashflowAco.setFiscal(madCashflow.getFiscal());
        madCashflowAco.setAgyCode(madCashflow.getAgyCode());
        madCashflowAco.setMofDivCode(madCashflow.getMofDivCode());
        madCashflowAco.setTenantId(madCashflow.getTenantId());
        // Here equals is called on agyCode, so when items are found the condition's agyCode must
        // be non-null.
        if (madCashflow.getAgyCode().equals("*")) {
            madCashflowAco.setAcsCode(madCashflow.getAcsCode());
        } else {
            madCashflowAco.setAcbCode(madCashflow.getAcbCode());
        }
        List<MadCashflowAco> madCashflowAcoList = madCashFlowAcoDao.select(madCashflowAco);
        // 获取各个现金流量科目对应的辅助项
        MadCashflowAcoAcitem madCashflowAcoAcitem = new MadCashflowAcoAcitem();
        madCashflowAcoAcitem.setFiscal(madCashflow.getFiscal());
        madCashflowAcoAcitem.setAgyCode(madCashflow.getAgyCode());
        madCashflowAcoAcitem.setMofDivCode(madCashflow.getMofDivCode());
        madCashflowAcoAcitem.setTenantId(madCashflow.getTenantId());
        if (madCashflow.getAgyCode().equals("*")) {
            madCashflowAcoAcitem.setAcsCode(madCashflow.getAcsCode());
        } else {
            madCashflowAcoAcitem.setAcbCode(madCashflow.getAcbCode());
        }
        List<MadCashflowAcoAcitem> madCashflowAcoAcitemList = madCashflowAcoAcitemDao.select(madCashflowAcoAcitem);
        if (!CollectionUtils.isEmpty(madCashflowAcoList)) {
            // 根据现金流量code和科目code对齐设置每个现金流量科目的辅助项
            for (MadCashflowAco cashflowAco : madCashflowAcoList) {
                for (MadCashflowAcoAcitem acoAcitem : madCashflowAcoAcitemList) {
                    if (cashflowAco.getCashflowCode().equals(acoAcitem.getCashflowCode()) && cashflowAco.getAcoCode().equals(acoAcitem.getAcoCode())) {
                        cashflowAco.getAcoAcitemList().add(acoAcitem);
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(madCashflowList)) {
            // 根据现金流量code对齐设置每个现金流量项目的ACO
            for (MadCashflow cashflow : madCashflowList) {
                for (MadCashflowAco cashflowAco : madCashflowAcoList) {
                    if (cashflow.getMadCode().equals(cashflowAco.getCashflowCode())) {
                        cashflow.getAcoList().add(cashflowAco);
                    }
                }
            }
        }
        return madCashflowList;
    }

    /**
     * Never returns null: a blank madId or a missing row both yield a new empty MadCashflow, so
     * callers must test fields such as madId rather than null.
     */
    public MadCashflow getMadCashflow(MadCashflow madCashflow) {
        if (!StringUtil.isEmpty(madCashflow.getMadId())) {
            MadCashflow madCashflowInDB = madCashFlowDao.selectById(madCashflow.getMadId());
            if (!ObjectUtils.isEmpty(madCashflowInDB)) {
                return madCashflowInDB;
            }
        }
        return new MadCashflow();
    }

    /**
     * Runs in one transaction rolled back on any exception, so a failing child insert also undoes
     * the item insert. Validation failures return a failed Response before anything is written.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response insert(MadCashflow madCashflow) {
        if (ObjectUtils.isEmpty(madCashflow.getAgyCode())) {
            return Response.businessFailResponse("新增失败");
        }
        // System-level items always get acbCode "*", overriding any value the caller sent;
        // selectCashflowAco later finds their aco rows by that acbCode.
        if ("*".equals(madCashflow.getAgyCode())) {
            madCashflow.setAcbCode("*");
        }
        String table = madCashflow.table();
        madCashflow.setTable(table);
        // The atom code is derived from the table name through MadAtom.atomCode, so both depend on
        // the entity's table() value.
        madCashflow.setAtomCode(MadAtom.atomCode(table));
        CheckMsg checkMsg = madCashflowCheckService.prepareInsert(madCashflow);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        // The formula rule in checkFunction only runs for items that already passed prepareInsert.
        checkMsg = checkFunction(madCashflow);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        if (com.soldanix.pub.common.util.StringUtil.isEmpty(madCashflow.getAgyCode())) {
            return Response.fail().setMsg("单位编码为空");
        }
        madCashflowTransService.insert(madCashflow);
        // Children are stamped after madCashflowTransService.insert, so each aco row takes the
        // item's madId, code and name as they stand after that call; acitem rows also take acoCode
        // and acoName from their parent aco row.
        if (!CollectionUtils.isEmpty(madCashflow.getAcoList())) {
            madCashflow.getAcoList().forEach(cashflow -> {
                cashflow.setAcsCode(madCashflow.getAcsCode());
                cashflow.setAcsName(madCashflow.getAcsName());
                cashflow.setAcbCode(madCashflow.getAcbCode());
                cashflow.setAcbName(madCashflow.getAcbName());
                cashflow.setFiscal(madCashflow.getFiscal());
                cashflow.setAgyCode(madCashflow.getAgyCode());
                cashflow.setMofDivCode(madCashflow.getMofDivCode());
                cashflow.setTenantId(madCashflow.getTenantId());
                cashflow.setAgyName(madCashflow.getAgyName());
                cashflow.setCashflowCode(madCashflow.getMadCode());
                cashflow.setCashflowName(madCashflow.getMadName());
                cashflow.setCashflowId(madCashflow.getMadId());
            });
            // All aco rows go in one batch before any acitem batch; then one acitem batch is sent
            // per aco row that has acitems.
            madCashFlowAcoDao.insertBatch(madCashflow.getAcoList());
            for (MadCashflowAco cashflowAco : madCashflow.getAcoList()) {
                if (!CollectionUtils.isEmpty(cashflowAco.getAcoAcitemList())) {
                    cashflowAco.getAcoAcitemList().forEach(cashflowAcoAcitem -> {
                        cashflowAcoAcitem.setAcsCode(madCashflow.getAcsCode());
                        cashflowAcoAcitem.setAcsName(madCashflow.getAcsName());
                        cashflowAcoAcitem.setAcbCode(madCashflow.getAcbCode());
                        cashflowAcoAcitem.setAcbName(madCashflow.getAcbName());
                        cashflowAcoAcitem.setAcoCode(cashflowAco.getAcoCode());
                        cashflowAcoAcitem.setAcoName(cashflowAco.getAcoName());
                        cashflowAcoAcitem.setFiscal(madCashflow.getFiscal());
                        cashflowAcoAcitem.setAgyCode(madCashflow.getAgyCode());
                        cashflowAcoAcitem.setTenantId(madCashflow.getTenantId());
                        cashflowAcoAcitem.setMofDivCode(madCashflow.getMofDivCode());
                        cashflowAcoAcitem.setAgyName(madCashflow.getAgyName());
                        cashflowAcoAcitem.setCashflowCode(madCashflow.getMadCode());
                        cashflowAcoAcitem.setCashflowName(madCashflow.getMadName());
                        cashflowAcoAcitem.setCashflowId(madCashflow.getMadId());
                    });
                    madCashflowAcoAcitemDao.insertBatch(cashflowAco.getAcoAcitemList());
                }
            }
        }
        return Response.success().setMsg("保存成功");
    }

    /**
     * Enforces that an item is defined either by linked accounts or by a total formula, never
     * both. With aco rows, totalFunction and totalFunctionShow must both be empty; without them,
     * the two must be both set or both empty. Example: no aco rows, totalFunction "A+B" and an
     * empty totalFunctionShow fails with the display-formula message. Formula syntax is not
     * checked here; checkTotalFunction does that.
     */
    private CheckMsg checkFunction(MadCashflow madCashflow) {
        List<MadCashflowAco> acoList = madCashflow.getAcoList();
        String totalFunction = madCashflow.getTotalFunction();
        String totalFunctionShow = madCashflow.getTotalFunctionShow();
        if (CollectionUtil.isNotEmpty(acoList)) {
            if (StringUtil.isNotEmpty(totalFunction) || StringUtil.isNotEmpty(totalFunctionShow)) {
                log.error("合计公式和对应科目只能选择一种:totalFunction[" + totalFunction + "],totalFunctionShow[" + totalFunctionShow + "]");
                return CheckMsg.fail("合计公式和对应科目只能选择一种");
            }
        } else {
            if (StringUtil.isEmpty(totalFunction) && StringUtil.isNotEmpty(totalFunctionShow)) {
                log.error("用来解析计算的合计公式为空:totalFunction[" + totalFunction + "],totalFunctionShow[" + totalFunctionShow + "]");
                return CheckMsg.fail("用来解析计算的合计公式为空");
            } else if (StringUtil.isNotEmpty(totalFunction) && StringUtil.isEmpty(totalFunctionShow)) {
                log.error("用来展示的合计公式为空:totalFunction[" + totalFunction + "],totalFunctionShow[" + totalFunctionShow + "]");
                return CheckMsg.fail("用来展示的合计公式为空");
            }
        }
        return CheckMsg.success("校验成功");
    }

    /**
     * Replaces the item and its children in one transaction: updates the row, deletes every aco
     * and acitem row whose cashflow id is the item's madId, then inserts the submitted children,
     * so an empty acoList removes every linked account. ver is raised by one and modifiedTime set
     * before prepareUpdate, so the checks see the new values; ver must be non-null for the
     * addition.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response update(MadCashflow madCashflow) {
        if (ObjectUtils.isEmpty(madCashflow.getAgyCode())) {
            return Response.businessFailResponse("修改失败");
        }
        if ("*".equals(madCashflow.getAgyCode())) {
            madCashflow.setAcbCode("*");
        }
        madCashflow.setVer(madCashflow.getVer() + 1);
        madCashflow.setModifiedTime(DateUtil.nowTime());
        CheckMsg checkMsg = madCashflowCheckService.prepareUpdate(madCashflow);
        if (!checkMsg.isSuccess()) {
            return Response.businessFailResponse(checkMsg.getMsgInfo());
        }
        checkMsg = checkFunction(madCashflow);
        if (!checkMsg.isSuccess()) {
            return Response.businessFailResponse(checkMsg.getMsgInfo());
        }
        madCashFlowDao.updateById(madCashflow);
        // The old children are deleted after updateById and before the re-insert, so the rows
        // inserted below become the only children of this item.
        madCashFlowAcoDao.delCashflowIds(Arrays.asList(madCashflow.getMadId()));
        madCashflowAcoAcitemDao.delCashflowIds(Arrays.asList(madCashflow.getMadId()));
        if (!CollectionUtils.isEmpty(madCashflow.getAcoList())) {
            madCashflow.getAcoList().forEach(cashflow -> {
                cashflow.setAcsCode(madCashflow.getAcsCode());
                cashflow.setAcsName(madCashflow.getAcsName());
                cashflow.setAcbCode(madCashflow.getAcbCode());
                cashflow.setAcbName(madCashflow.getAcbName());
                cashflow.setFiscal(madCashflow.getFiscal());
                cashflow.setAgyCode(madCashflow.getAgyCode());
                cashflow.setTenantId(madCashflow.getTenantId());
                cashflow.setMofDivCode(madCashflow.getMofDivCode());
                cashflow.setAgyName(madCashflow.getAgyName());
                cashflow.setCashflowCode(madCashflow.getMadCode());
                cashflow.setCashflowName(madCashflow.getMadName());
                cashflow.setCashflowId(madCashflow.getMadId());
            });

            // All aco and acitem rows are stamped with the item's context before any of them is
            // inserted, unlike insert, where aco rows are written before their acitems are
            // stamped.
            for (MadCashflowAco cashflowAco : madCashflow.getAcoList()) {
                if (!CollectionUtils.isEmpty(cashflowAco.getAcoAcitemList())) {
                    cashflowAco.getAcoAcitemList().forEach(cashflowAcoAcitem -> {
                        cashflowAcoAcitem.setAcsCode(madCashflow.getAcsCode());
                        cashflowAcoAcitem.setAcsName(madCashflow.getAcsName());
                        cashflowAcoAcitem.setAcbCode(madCashflow.getAcbCode());
                        cashflowAcoAcitem.setAcbName(madCashflow.getAcbName());
                        cashflowAcoAcitem.setAcoCode(cashflowAco.getAcoCode());
                        cashflowAcoAcitem.setAcoName(cashflowAco.getAcoName());
                        cashflowAcoAcitem.setFiscal(madCashflow.getFiscal());
                        cashflowAcoAcitem.setAgyCode(madCashflow.getAgyCode());
                        cashflowAcoAcitem.setMofDivCode(madCashflow.getMofDivCode());
                        cashflowAcoAcitem.setTenantId(madCashflow.getTenantId());
                        cashflowAcoAcitem.setAgyName(madCashflow.getAgyName());
                        cashflowAcoAcitem.setCashflowCode(madCashflow.getMadCode());
                        cashflowAcoAcitem.setCashflowName(madCashflow.getMadName());
                        cashflowAcoAcitem.setCashflowId(madCashflow.getMadId());
                    });
                }
            }
        }
        if (!CollectionUtils.isEmpty(madCashflow.getAcoList())) {
            madCashFlowAcoDao.insertBatch(madCashflow.getAcoList());
            for (MadCashflowAco cashflowAco : madCashflow.getAcoList()) {
                if (!CollectionUtils.isEmpty(cashflowAco.getAcoAcitemList())) {
                    madCashflowAcoAcitemDao.insertBatch(cashflowAco.getAcoAcitemList());
                }
            }
        }
        return Response.success().setMsg("修改成功");
    }

    /**
     * Deletes the given items, every descendant found by code prefix in the same scope, and all
     * their aco and acitem rows, in one transaction. Returns code "400" when ids is empty, when
     * none exist or when prepareDelete fails, and "200" otherwise. Descendant ids are appended to
     * the caller's list, so it must be mutable; an Arrays.asList or List.of list would throw on
     * add.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response deleteMadIds(List<String> ids) {
        Response response = new Response();
        if (!ObjectUtils.isEmpty(ids)) {
            List<MadCashflow> delCashflowList = madCashFlowDao.selectByIds(ids);
            if (CollectionUtils.isEmpty(delCashflowList)) {
                return response.setCode("400").setMsg("目标数据不存在");
            }

            CheckMsg checkMsg = madCashflowCheckService.prepareDelete(delCashflowList);
            if (!checkMsg.isSuccess()) {
                return response.setCode("400").setMsg(checkMsg.getMsgInfo());
            }

            // Descendants are searched among all items of the first selected row's fiscal year
            // across every agency; the per-item map below narrows each match to the same agency
            // and acbCode or acsCode.
            Integer fiscal = delCashflowList.get(0).getFiscal();
            MadCashflow queryCashflow = new MadCashflow();
            queryCashflow.setFiscal(fiscal);
            List<MadCashflow> madCashflowList = madCashFlowDao.select(queryCashflow);

            // 组装待删除数据的单位、账套（或会计体系）及编码
            List<Map> codeListMap = new ArrayList<Map>();
            // One map per selected item holding agency, madCode, and acbCode for agency rows or
            // acsCode for "*" rows; the loop below reads acbCode or acsCode back by the same "*"
            // test.
            for (MadCashflow delCashflow : delCashflowList) {
                Map<String, String> codeMap = new HashMap<String, String>();
                codeMap.put("agyCode", delCashflow.getAgyCode());
                if (!"*".equals(delCashflow.getAgyCode())) {
                    codeMap.put("acbCode", delCashflow.getAcbCode());
                } else {
                    codeMap.put("acsCode", delCashflow.getAcsCode());
                }
                codeMap.put("madCode", delCashflow.getMadCode());
                codeListMap.add(codeMap);
            }
            for (Map map : codeListMap) {
                // 存在级联删除
                if (!CollectionUtils.isEmpty(madCashflowList)) {
                    String madCode = (String) map.get("madCode");
                    for (MadCashflow madCashflow : madCashflowList) {
                        if (!"*".equals(map.get("agyCode"))) {
                            // A row counts as a descendant when it is in the same scope, has a
                            // different code and its madCode starts with the deleted code:
                            // deleting "01" adds "0101" and "010203" but not "0201". A row sharing
                            // the prefix of several selected items is added once per item, so the
                            // delete calls can see repeated ids.
                            if (map.get("agyCode").equals(madCashflow.getAgyCode()) && (map.get("acbCode").equals(madCashflow.getAcbCode())) && !madCode.equals(madCashflow.getMadCode()) &&
                                    madCashflow.getMadCode().indexOf(madCode) == 0) {
                                ids.add(madCashflow.getMadId());
                            }
                        } else {
                            if (map.get("agyCode").equals(madCashflow.getAgyCode()) && (map.get("acsCode").equals(madCashflow.getAcsCode())) && !madCode.equals(madCashflow.getMadCode()) &&
                                    madCashflow.getMadCode().indexOf(madCode) == 0) {
                                ids.add(madCashflow.getMadId());
                            }
                        }
                    }
                }
            }
            // Items, aco rows and acitem rows are deleted with the same id list; child rows are
            // matched on their cashflow id.
            madCashFlowDao.delByIds(ids);
            madCashFlowAcoDao.delCashflowIds(ids);
            madCashflowAcoAcitemDao.delCashflowIds(ids);
            return response.setCode("200").setMsg("删除成功");
        } else {
            return response.setCode("400").setMsg("删除失败");
        }
    }

    // select need delete numbes
    public List<String> cashflowAcoIds(List<String> id) {
        // Returns the madIds of aco rows whose cashflow id is in the list, in the order the DAO
        // returns them; an empty list when none match.
        List<MadCashflowAco> madCashflowAcoList = madCashFlowAcoDao.selectCashflowIds(id);
        List<String> ids = new ArrayList<String>();
        for (MadCashflowAco madCashflowAco : madCashflowAcoList) {
            ids.add(madCashflowAco.getMadId());
        }
        return ids;
    }

    // 查询现金流量项目对应的科目辅助项ids
    public List<String> cashflowAcoAcitemIds(List<String> ids) {
        // Same lookup for acitem rows, returning their own madIds rather than the item ids passed
        // in.
        List<MadCashflowAcoAcitem> madCashflowAcoAcitemList = madCashflowAcoAcitemDao.selectCashflowIds(ids);
        List<String> acitemIds = new ArrayList<String>();
        for (MadCashflowAcoAcitem madCashflowAcoAcitem : madCashflowAcoAcitemList) {
            acitemIds.add(madCashflowAcoAcitem.getMadId());
        }
        return acitemIds;
    }

    /**
     * Copies selected system-level items to each target agency. Order: validate the request, load
     * all "*" items for the year and acsCode, extend the selection with its parents, load their
     * aco rows, refuse an unforced issue when a target already has any of the codes, then write
     * either asynchronously or one target at a time. The refusal is a MadIssuedException whose
     * message asks whether to force the issue.
     */
    @Override
    @MadIssue
    @Desc("cashflow")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        CheckMsg checkMsg = preIssueAco(issueVO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // 查询出所有系统级数据
        List<MadCashflow> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId(), "*", issueVO.getAcsCode());
        // 获取下发数据的所有父数据
        List<MadCashflow> allIssueCashflows = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        // 获取现金流量项目ids
        List<String> cashflowIds = allIssueCashflows.stream().map(cashflow -> cashflow.getMadId()).collect(Collectors.toList());
        // Aco rows are loaded for the expanded list, so parent items added by getParentByParentId
        // carry their linked accounts too.
        List<MadCashflowAco> allIssueCashflowAcos = getAllCashflowAcoDataByCashflow(cashflowIds);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();

        // The existing-data check only runs when forceIssued is false; a forced issue goes
        // straight on and issueToAgy overwrites agency rows with matching codes.
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueCashflows)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }

        boolean isAsync = MadIssueUtil.isAsync(allIssueCashflows.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            // 异步下发
            cashflowAsyncIssue.asyncIssue(issueVO, allIssueCashflows);
            return CheckMsg.success("下发任务已启动，正在进行中");
        } else {
            // 下发更新
            if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueCashflows)) {
                // Each target map supplies agyCode and acbCode. The same item and aco objects are
                // passed to every issueToAgy call and rewritten in place by it, so targets must be
                // handled one after another, not in parallel.
                for (Map<String, String> map : issueVO.getToAgyCodes()) {
                    String agyCode = map.get("agyCode");
                    String acbCode = map.get("acbCode");
                    checkMsg = issueToAgy(allIssueCashflows, allIssueCashflowAcos, agyCode, acbCode, issueVO);
                }
            }
        }
        return CheckMsg.success("现金流量下发成功");
    }

    /**
     * 功能描述：判断该次下发的要素编码在单位级现金流量表中是否存在数据
     *
     * @param issueQo
     * @param toAgyCodes
     * @param allIssueCashflows
     * @return
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadCashflow> allIssueCashflows) {
        // The agency, acb and code lists are built separately from the same request; preIssueAco
        // has already rejected an empty target list. The method returns true when the DAO reports
        // any agency holding one of the codes, without using which agencies they are.
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> acbCodes = toAgyCodes.stream().map(map -> map.get("acbCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueCashflows.stream().map(data -> data.getMadCode()).collect(Collectors.toList());

        MadCashflow madCashflow = new MadCashflow();
        madCashflow.setAgyCodes(agyCodes);
        madCashflow.setMadCodes(madCodes);
        madCashflow.setFiscal(issueQo.getFiscal());
        madCashflow.setMofDivCode(issueQo.getMofDivCode());
        madCashflow.setTenantId(issueQo.getTenantId());
        madCashflow.setAcbCodes(acbCodes);
        madCashflow.setAcsCode(issueQo.getAcsCode());

        List<String> haveUnitDateAgyCodes = madCashFlowDao.selectGroupAgyCode(madCashflow);
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }

    /**
     * Writes one target agency's copy of the items. Agency items with the same madCode keep their
     * id and isEnabled flag and are updated from the system row; the rest get a fresh id and are
     * inserted. Each item's aco rows are re-keyed to the target with new ids.
     * madCashflowTransService then writes inserts, updates and aco rows, and syncAfterIssue
     * re-syncs parent attributes for every affected id.
     */
    public CheckMsg issueToAgy(List<MadCashflow> madCashflows,
                               List<MadCashflowAco> madCashflowAcos,
                               String agyCode,
                               String acbCode,
                               MadIssueVO issueQo) {

        // An empty item list fails before any query, so no agency data is read or written.
        if (CollectionUtils.isEmpty(madCashflows)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }

        // 查询已经下发该单位的数据
        List<MadCashflow> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId(), acbCode, issueQo.getAcsCode());
        Map<String, MadCashflow> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // 存入map：mad_code为key，现金流量项目为value
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadCashflow::getMadCode, madCurrent -> madCurrent));
        }

        List<MadCashflow> insertList = new ArrayList<>();
        List<MadCashflow> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadCashflow madCashflow : madCashflows) {
            // 单位已存在则覆盖，否则新增
            MadCashflow existsCashflow = allAgyCodeMap.get(madCashflow.getMadCode());
            String cashflowId = null;

            if (existsCashflow != null) {
                cashflowId = existsCashflow.getMadId();
            } else {
                cashflowId = IDGenerator.id();
            }
            // The filter returns the same aco objects held in madCashflowAcos, so re-keying them
            // here also changes the list later passed whole to madCashflowTransService.issueToAgy.
            List<MadCashflowAco> cashflowAcoList =foundCashflowAcoesByCode(madCashflowAcos,madCashflow.getMadCode());
            initCashflowAcoesAgyAttributes(cashflowAcoList, cashflowId, agyCode, acbCode);

            // The system item itself is rewritten to the target's id, agency and acbCode. An
            // insert stores that object directly, while an update stores a property copy that
            // takes isEnabled from the existing agency row; a disabled agency row therefore stays
            // disabled after the issue.
            madCashflow.setMadId(cashflowId);
            madCashflow.setAgyCode(agyCode);
            madCashflow.setAcbCode(acbCode);
            if (existsCashflow != null) {
                MadCashflow updateCashflow = new MadCashflow();
                BeanUtils.copyProperties(madCashflow, updateCashflow);
                updateCashflow.setIsEnabled(existsCashflow.getIsEnabled());
                updateList.add(updateCashflow);
            } else {
                insertList.add(madCashflow);
            }
            // Both new and reused ids go into affectIdList, so syncAfterIssue covers inserted and
            // updated rows alike.
            affectIdList.add(cashflowId);
        }
        //插入、修改
        madCashflowTransService.issueToAgy(insertList,updateList,madCashflowAcos);
        // 下发后同步父属性
        madCashflowTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * 功能描述：初始化现金流量科目的单位属性
     *
     * @param cashflowAcoList
     * @param agyCode
     */
    private void initCashflowAcoesAgyAttributes(List<MadCashflowAco> cashflowAcoList, String cashflowId,
                                                String agyCode, String acbCode) {
        // Nothing is changed when the item has no aco rows.
        if (CollectionUtils.isEmpty(cashflowAcoList)) {
            return;
        }
        for (MadCashflowAco madCashflowAco : cashflowAcoList) {
            // Each call assigns a new id, so issuing one item to three agencies gives its aco rows
            // three successive ids; only id, cashflow id, agency and acbCode change, other fields
            // keep the system values.
            madCashflowAco.setMadId(IDGenerator.id());
            madCashflowAco.setCashflowId(cashflowId);
            madCashflowAco.setAgyCode(agyCode);
            madCashflowAco.setAcbCode(acbCode);
        }
    }


    /**
     * 功能描述：从科目集合中找到同一现金流量项目的科目
     *
     * @param cashflowAcoes
     * @param cashflowCode
     * @return
     */
    private List<MadCashflowAco> foundCashflowAcoesByCode(List<MadCashflowAco> cashflowAcoes, String cashflowCode) {
        // A blank code or an empty aco list gives a new empty list; otherwise the result shares
        // its elements with the input list.
        if (CollectionUtils.isEmpty(cashflowAcoes) || ObjectUtils.isEmpty(cashflowCode)) {
            return new ArrayList<>();
        }
        return cashflowAcoes.stream()
                .filter(aco -> cashflowCode.equals(aco.getCashflowCode())).collect(Collectors.toList());
    }


    /**
     * The six arguments fill a plain item query; issue passes "*" for both agyCode and acbCode to
     * select system-level rows, and issueToAgy passes the target's codes.
     */
    private List<MadCashflow> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId, String acbCode, String acsCode) {
        MadCashflow madCashflow = new MadCashflow();
        madCashflow.setAgyCode(agyCode);
        madCashflow.setMofDivCode(mofDivCode);
        madCashflow.setTenantId(tenantId);
        madCashflow.setFiscal(fiscal);
        madCashflow.setAcsCode(acsCode);
        madCashflow.setAcbCode(acbCode);
        return madCashFlowDao.select(madCashflow);
    }


    /**
     * Loads aco rows by cashflow ids alone, with no year or agency filter.
     */
    private List<MadCashflowAco> getAllCashflowAcoDataByCashflow(List<String> cashflowIds) {
        MadCashflowAco madCashflow = new MadCashflowAco();
        madCashflow.setCashflowIds(cashflowIds);
        return madCashFlowAcoDao.select(madCashflow);
    }

    // 下发现金流量中间方法（先删除后插入）
    private void issueCashFlowToDelAndInsert(List<MadCashflow> cashflowInstalls, List<MadCashflowAco> cashflowAcoInstalls, List<MadCashflowAcoAcitem> cashflowAcoAcitemInstalls, List<String> covers) {

        // 删除现金流量和与科目相关的
        if (!CollectionUtils.isEmpty(covers)) {
            // Covered ids lose their item, aco and acitem rows before anything is inserted, so
            // re-issued rows replace them instead of sitting beside them.
            madCashFlowDao.delByIds(covers);
            madCashFlowAcoDao.delCashflowIds(covers);
            madCashflowAcoAcitemDao.delCashflowIds(covers);
        }

        // 将现金流量插入数据库
        if (!CollectionUtils.isEmpty(cashflowInstalls)) {
            //重写cashflow的pid，因为pid是guid，需要分单位更改
            updatePid(cashflowInstalls);
            // Removes duplicates keyed by agency, fiscal, acbCode, madCode and acsCode joined with
            // ";". TreeSet keeps the first row seen for each key, and the list comes back sorted
            // by that key string rather than in input order; parent ids were already rewritten by
            // updatePid above.
            cashflowInstalls = cashflowInstalls.stream().collect(Collectors.collectingAndThen(
                    Collectors.toCollection(
                            () -> new TreeSet<>(Comparator.comparing(o -> o.getAgyCode() + ";" + o.getFiscal() +
                                    ";" + o.getAcbCode() + ";" + o.getMadCode() + ";" + o.getAcsCode()))), ArrayList::new));

            //批量插入，每次2000条
            List<List<MadCashflow>> cashFlowsList = Lists.partition(cashflowInstalls, 2000);
            for (List<MadCashflow> cashFlowList : cashFlowsList) {
                madCashFlowDao.insertBatch(cashFlowList);
            }
        }

        // 将现金流量科目插入数据库
        if (!CollectionUtils.isEmpty(cashflowAcoInstalls)) {
            // Aco and acitem rows are each inserted in a single batch, without the 2000-row split
            // used for items.
            madCashFlowAcoDao.insertBatch(cashflowAcoInstalls);
        }

        // 将现金流量科目辅助项插入数据库
        if (!CollectionUtils.isEmpty(cashflowAcoAcitemInstalls)) {
            madCashflowAcoAcitemDao.insertBatch(cashflowAcoAcitemInstalls);
        }
    }


    /**
     * @param cashflowInstalls:
     * @return void
     * @description 重写pid
     */
    private void updatePid(List<MadCashflow> cashflowInstalls) {
        // Each row with a parentId has it replaced by the madId of the row in the same list with
        // equal agency and acbCode whose madCode equals its parentCode; with no such row the old
        // parentId stays. The search scans the whole list for every row, so n rows cost up to n²
        // comparisons.
        for (MadCashflow cashflowInstall : cashflowInstalls) {
            if (com.soldanix.pub.common.util.StringUtil.isNotEmpty(cashflowInstall.getParentId())) {
                // The predicates compare each candidate with the current row; only pAgyCode also
                // guards against a null candidate.
                Predicate<MadCashflow> pAgyCode = (cashflows) ->
                        cashflows != null && cashflowInstall.getAgyCode() != null && cashflowInstall.getAgyCode().equals(cashflows.getAgyCode());
                Predicate<MadCashflow> pAcbCode = (cashflows) ->
                        cashflowInstall.getAcbCode() != null && cashflowInstall.getAcbCode().equals(cashflows.getAcbCode());
                Predicate<MadCashflow> pParentCode = (cashflows) ->
                        cashflowInstall.getParentCode() != null && cashflowInstall.getParentCode().equals(cashflows.getMadCode());

                Optional<MadCashflow> first = cashflowInstalls.stream().filter(pAgyCode.and(pAcbCode).and(pParentCode)).findFirst();
                if (first.isPresent()) {
                    cashflowInstall.setParentId(first.get().getMadId());
                }
            }
        }
    }

    /**
     * @param madCashflowIssueList:        下发的基础资料数据
     * @param cover:           覆盖名单
     * @param unForceIssuedList:           未下发名单
     * @param madCashflowInstall:          要插入数据库的数据
     * @param madCashflowList:
     * @return void
     * @description 是否需要覆盖
     */
    private void screen(List<MadCashflow> madCashflowList,
                        List<String> unForceIssuedList, List<String> cover,
                        List<MadCashflow> madCashflowIssueList, List<MadCashflow> madCashflowInstall) {
        // 挑选出下发后具体装入数据库后的资料（防重操作）
        if (!CollectionUtils.isEmpty(madCashflowIssueList)) {
            // For each issued item, compares it with every existing agency row: a matching code
            // adds the agency row to cover for deletion, and when the row's srcMadId is another
            // item a message is also added to unForceIssuedList. The issued item object is then
            // stamped with an agency's context and appended to madCashflowInstall once per new
            // agency and acb pair, so the same object can be added several times and holds the
            // context of the last stamp.
            for (MadCashflow madCashflowIssue : madCashflowIssueList) {
                if (!CollectionUtils.isEmpty(madCashflowList)) {
                    // map拿来存要下发的单位，用来防重不是强制下发时重复下发
                    Map map = new HashMap();
                    for (MadCashflow madCashflow : madCashflowList) {
                        //判断madCode，madId都一样则属于同一数据，查询出下发的基础资料数据，覆盖现有的
                        if (madCashflowIssue.getMadCode().equals(madCashflow.getMadCode()) && madCashflowIssue.getMadId().equals(madCashflow.getSrcMadId())) {
                            cover.add(madCashflow.getMadId());
                        }

                        //判断madCode一样跟madId不一样为同一数据，查询出下发的基础资料数据，覆盖非本身单位现有基础资料数据
                        if (madCashflowIssue.getMadCode().equals(madCashflow.getMadCode()) && !madCashflowIssue.getMadId().equals(madCashflow.getSrcMadId())) {
                            cover.add(madCashflow.getMadId());
                            unForceIssuedList.add("系统级基础资料编码[" + madCashflowIssue.getMadCode() + "]基础资料名称[" + madCashflowIssue.getMadName()
                                    + "]，与单位[" + madCashflow.getAgyName() + "]," + madCashflow.getAcbName() + "账套中的基础资料编码["
                                    + madCashflow.getMadCode() + "]基础资料名称[" + madCashflow.getMadName() + "]重复，强制下发将覆盖此单位级基础资料。");
                        }

                        // An existing row is skipped when its agency was already stamped with the
                        // same acbCode for this item, or when the row was itself issued from this
                        // item (its non-null srcMadId equals the item's madId).
                        if ((map.get(madCashflow.getAgyCode()) != null && map.get(madCashflow.getAgyCode()).equals(madCashflow.getAcbCode()))
                                || (madCashflowIssue.getMadId().equals(madCashflow.getSrcMadId()) && madCashflow.getSrcMadId() != null)) {
                            continue;
                        }
                        map.put(madCashflow.getAgyCode(), madCashflow.getAcbCode());

                        // 将下发的基础资料放入madCashflowInstall
                        madCashflowIssue.setAgyCode(madCashflow.getAgyCode());
                        madCashflowIssue.setMofDivCode(madCashflow.getMofDivCode());
                        madCashflowIssue.setTenantId(madCashflow.getTenantId());
                        madCashflowIssue.setAgyName(madCashflow.getAgyName());
                        madCashflowIssue.setAcbCode(madCashflow.getAcbCode());
                        madCashflowIssue.setAcbName(madCashflow.getAcbName());
                        // srcMadId records the system row an agency copy came from; the checks
                        // above compare against it.
                        madCashflowIssue.setSrcMadId(madCashflowIssue.getMadId());
                        madCashflowInstall.add(madCashflowIssue);
                    }
                }
            }
        }
    }

    /**
     * @param madIds:                        下发的基础资料数据ids
     * @param madCashflowAll:                所有现金流量项目
     * @param madCashflowAcoAll:             所有现金流量科目
     * @param madCashflowAcoAcitemAll:       所有现金流量辅助项
     * @param madCashflowIssueList:          要下发的现金流量项目数据
     * @param madCashflowAcoIssueList:       要下发的现金流量科目数据
     * @param madCashflowAcoAcitemIssueList: 要下发的现金流量辅助项数据
     * @return void
     * @description 需要的数据（本身及当前要下发的单位中包含的数据）
     */
    private void needIssueData(List<String> madIds,
                               List<MadCashflow> madCashflowAll, List<MadCashflowAco> madCashflowAcoAll, List<MadCashflowAcoAcitem> madCashflowAcoAcitemAll,
                               List<MadCashflow> madCashflowIssueList, List<MadCashflowAco> madCashflowAcoIssueList, List<MadCashflowAcoAcitem> madCashflowAcoAcitemIssueList) {
        // 拿出下发数据相关数据（本身及当前要下发的单位中包含的数据）
        for (String madId : madIds) {
            // For each id collects the item with that madId plus the first aco row and first
            // acitem row whose cashflowId equals it; because of findFirst, further aco or acitem
            // rows of the same item are not collected. Ids with no match add nothing.
            if (!CollectionUtils.isEmpty(madCashflowAll)) {
                Optional<MadCashflow> first = madCashflowAll.stream().filter(cashflows -> cashflows.getMadId().equals(madId)).findFirst();
                if (first.isPresent()) {
                    madCashflowIssueList.add(first.get());
                }
            }
            if (!CollectionUtils.isEmpty(madCashflowAcoAll)) {
                Optional<MadCashflowAco> first1 = madCashflowAcoAll.stream().filter(madCashflowAcos -> madCashflowAcos.getCashflowId().equals(madId)).findFirst();
                if (first1.isPresent()) {
                    madCashflowAcoIssueList.add(first1.get());
                }
            }
            if (!CollectionUtils.isEmpty(madCashflowAcoAcitemAll)) {
                Optional<MadCashflowAcoAcitem> first2 = madCashflowAcoAcitemAll.stream().filter(madCashflowAcoAcitems -> madCashflowAcoAcitems.getCashflowId().equals(madId)).findFirst();
                if (first2.isPresent()) {
                    madCashflowAcoAcitemIssueList.add(first2.get());
                }
            }
        }
    }

    /**
     * @param madAcoIssueVo:
     * @param madIds:
     * @param madCashflowAll:
     * @return java.util.List<java.lang.String>
     * @description 获取下发的现金流量项目ids
     */
    private List<String> getIds(MadIssueVO madAcoIssueVo, List<String> madIds, List<MadCashflow> madCashflowAll) {
        // Builds the condition madAtomService uses to look up the system-level code rule for
        // CASHFLOW in this year, division and tenant; only the number of "-"-separated segments in
        // the rule is used below.
        MadCommon com = new MadCommon();
        com.setAtomCode("CASHFLOW");                                              // 对应的原子
        com.setAgyCode("*");                                                      // 单位级别
        com.setMofDivCode(madAcoIssueVo.getMofDivCode());                         // 行政区划代码
        com.setTenantId(madAcoIssueVo.getTenantId());                             // 租户
        com.setFiscal(madAcoIssueVo.getFiscal());                                 // 年份
        String codeRule = madAtomService.getCodeRule(com);//"ABC-DE-FG-NO"
        List<String> codeRuleSplit = Arrays.asList(codeRule.split("-"));

        List<MadCashflow> madCashflowIssueLists = new ArrayList<>();

        // There is one pass per code rule segment, and each pass adds the parents of the rows
        // found so far. A rule with four segments therefore reaches four levels up. madIds is
        // the caller's list, which grows in place and must be mutable.
        codeRuleSplit.forEach(a -> {
            // The for loop ends before addAll runs, so madIds is never changed while it is being
            // iterated. Because madCashflowIssueLists keeps items from earlier passes, their
            // parent ids are appended again on later passes and the returned list can hold
            // repeated ids.
            for (String madId : madIds) {
                if (!CollectionUtils.isEmpty(madCashflowAll)) {
                    Optional<MadCashflow> first = madCashflowAll.stream().filter(cashflow -> cashflow.getMadId().equals(madId)).findFirst();
                    if (first.isPresent()) {
                        madCashflowIssueLists.add(first.get());
                    }
                }
            }
            // 每一层筛选一次该层中下发的数据是否有需要父id的数据，把父id放入id集合中
            madIds.addAll(madCashflowIssueLists.stream()
                    .filter(cashflow -> StringUtil.isNotEmpty(cashflow.getParentId()))
                    .map(e -> e.getParentId())
                    .collect(Collectors.toList()));
        });
        return madIds;
    }

    /**
     * Narrows the full item, aco and acitem lists to the rows of one agency and acbCode, appending
     * into the three output lists. When no item matches, it appends "agyCode,acbCode" to
     * agyCodeList to mark a target with no existing items. Aco and acitem rows are compared by
     * calling equals on their own codes, so those rows need agency and acb codes set.
     */
    private void filterAgyData(List<MadCashflow> madCashflowAll,
                               List<MadCashflowAco> madCashflowAcoAll,
                               List<MadCashflowAcoAcitem> madCashflowAcoAcitemAll,

                               List<MadCashflow> madCashflowList,
                               List<MadCashflowAco> madCashflowAcoList,
                               List<MadCashflowAcoAcitem> madCashflowAcoAcitemList,
                               List<String> agyCodeList,
                               String agyCode, String acbCode) {
        // 1、查询该单位下的已下发的数据
        // 现金流量项目
        if (!CollectionUtils.isEmpty(madCashflowAll)) {
            // i counts non-matching items and reaches the list size only when none matched: with
            // three items all from other agencies, i goes 1, 2, 3 and the marker is added once, on
            // the third. An empty item list skips this block, so no marker is added then.
            int i = 0;
            for (MadCashflow cashflow : madCashflowAll) {
                if ((cashflow.getAgyCode() != null && cashflow.getAgyCode().equals(agyCode))
                        && (cashflow.getAcbCode() != null && cashflow.getAcbCode().equals(acbCode))) {
                    madCashflowList.add(cashflow);
                } else {
                    i++;
                    if (i == madCashflowAll.size()) {
                        agyCodeList.add(agyCode + "," + acbCode);
                    }
                }
            }
        }

        // 现金流量科目
        if (!CollectionUtils.isEmpty(madCashflowAcoAll)) {
            for (MadCashflowAco cashflowAco : madCashflowAcoAll) {
                if ((cashflowAco.getAgyCode().equals(agyCode))
                        && (cashflowAco.getAcbCode().equals(acbCode))) {
                    madCashflowAcoList.add(cashflowAco);
                }
            }
        }

        // 现金流量科目辅助项
        if (!CollectionUtils.isEmpty(madCashflowAcoAcitemAll)) {
            for (MadCashflowAcoAcitem cashflowAcoAcitem : madCashflowAcoAcitemAll) {
                if ((cashflowAcoAcitem.getAgyCode().equals(agyCode))
                        && (cashflowAcoAcitem.getAcbCode().equals(acbCode))) {
                    madCashflowAcoAcitemList.add(cashflowAcoAcitem);
                }
            }
        }
    }

    /**
     * Builds a query item from the request parameters through MadUtils.formObject, copies its
     * properties onto a fresh MadCashflow and loads items with their aco and acitem rows through
     * selectMadCashflows; the export title comes from MadUtils.formTitle. The returned
     * ExportResult only hands back these two captured values, and params must set agyCode because
     * selectMadCashflows calls equals on it once rows are found.
     */
    public MadCashflowService.ExportResult getExportResult(Map<String, Object> params) {
        MadCashflow cashflow = new MadCashflow();
        cashflow.setTable(cashflow.table());
        Object object = MadUtils.formObject(cashflow, params);
        BeanUtils.copyProperties(object, cashflow);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadCashflow> data = selectMadCashflows(cashflow);
        MadCashflowService.ExportResult exportResult = new MadCashflowService.ExportResult() {
            public List<MadCashflow> getData() {
                return data;
            }

            public ExcelExportVO getExcelExportVO() {
                return excelExportVO;
            }
        };
        return exportResult;
    }


    /**
     * Passes the condition straight to the aco DAO and returns its rows; no item rows are read or
     * changed.
     */
    public List<MadCashflowAco> setCashflowCodes(MadCashflowAco madCashflowAco) {
        List<MadCashflowAco> madCashflowAcos = madCashFlowAcoDao.select(madCashflowAco);
        return madCashflowAcos;
    }

    /**
     * Fills an item condition from the map through clone and returns each matching row's toCache
     * form. Any exception, from clone, the query or the conversion, is logged and turned into an
     * empty list, so an error and an empty result look the same to the caller.
     */
    @Override
    public List<java.util.Map> agyCacheInfo(java.util.Map params) {
        // 查询单位的现金流量项目缓存信息
        try {
            MadCashflow cond = new MadCashflow();
            cond.clone(params);
            List<MadCashflow> rows = madCashFlowDao.select(cond);
            return rows.stream().map(cashflow -> cashflow.toCache()).collect(Collectors.toList());
        } catch (Exception e) {
            log.error(" 单位缓存 获取 mad_cashflow **** MadCashflowService **** agyCacheInfo 报错。", e);
            return new ArrayList<>();
        }
    }

    // 下发前置校验
    private CheckMsg preIssueAco(MadIssueVO madAcoIssueVo) {
        // All three checks run; when several fail, the message of the last failing one is kept, so
        // a request missing ids, targets and year reports only the missing year.
        CheckMsg msg = CheckMsg.success();
        if (CollectionUtils.isEmpty(madAcoIssueVo.getIds())) {
            msg.setSuccess(false).setMsgInfo("没有选择需要下发的现金流量项目");
        }
        if (CollectionUtils.isEmpty(madAcoIssueVo.getToAgyCodes())) {
            msg.setSuccess(false).setMsgInfo("没有选择需要下发的单位");
        }
        if (null == madAcoIssueVo.getFiscal()) {
            msg.setSuccess(false).setMsgInfo("请设置业务年度");
        }
        return msg;
    }

    /**
     * Puts the CASHFLOW acitem code into each observer's own param map, then calls update with the
     * common row's year, agency, acb, atom code, division and tenant. The param map is changed in
     * place and not reset afterwards.
     */
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            Map param = observer.getParam();
            param.put(MadAcitemConst.ACITEM_CODE, "CASHFLOW");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }


    /**
     * Observers are keyed by observerId, so adding one with an existing id replaces the earlier
     * one; the returned list is a new copy of the current observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // 存在则覆盖
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<MadCommonObserver>(observers.values());
    }

    /**
     * Deletes items matching the whole condition only when fiscal, agyCode and acbCode are all
     * non-empty; otherwise it returns without deleting or reporting anything. Aco and acitem rows
     * are left alone; deleteCashflowAco and deleteCashflowAcoAcitem remove them behind the same
     * guard.
     */
    @Override
    public void deleteCashflow(MadCashflow madCashflow) {
        // 避免全表删除
        if (ObjectUtils.isEmpty(madCashflow.getFiscal()) ||
                ObjectUtils.isEmpty(madCashflow.getAgyCode()) ||
                ObjectUtils.isEmpty(madCashflow.getAcbCode())) {
            return;
        }
        madCashFlowDao.del(madCashflow);
    }

    @Override
    public List<MadCashflowAco> selectCashflowAco(MadCashflow madCashflow) {
        // Unlike selectMadCashflows, this query never switches to acsCode for system-level rows;
        // "*" rows are found through their acbCode, which insert and update set to "*".
        MadCashflowAco cashflowAco = new MadCashflowAco();
        cashflowAco.setFiscal(madCashflow.getFiscal());
        cashflowAco.setAgyCode(madCashflow.getAgyCode());
        cashflowAco.setAcbCode(madCashflow.getAcbCode());
        cashflowAco.setTenantId(madCashflow.getTenantId());
        cashflowAco.setMofDivCode(madCashflow.getMofDivCode());
        return madCashFlowAcoDao.select(cashflowAco);
    }

    /**
     * The delete uses year, agency, acb, division and tenant, so every aco row in that scope goes,
     * whichever item it belongs to.
     */
    @Override
    public void deleteCashflowAco(MadCashflow madCashflow) {
        // 避免全表删除
        if (ObjectUtils.isEmpty(madCashflow.getFiscal()) ||
                ObjectUtils.isEmpty(madCashflow.getAgyCode()) ||
                ObjectUtils.isEmpty(madCashflow.getAcbCode())) {
            return;
        }
        MadCashflowAco cashflowAco = new MadCashflowAco();
        cashflowAco.setFiscal(madCashflow.getFiscal());
        cashflowAco.setAgyCode(madCashflow.getAgyCode());
        cashflowAco.setAcbCode(madCashflow.getAcbCode());
        cashflowAco.setMofDivCode(madCashflow.getMofDivCode());
        cashflowAco.setTenantId(madCashflow.getTenantId());
        madCashFlowAcoDao.del(cashflowAco);
    }


    @Override
    public List<MadCashflowAcoAcitem> selectCashflowAcoAcitem(MadCashflow madCashflow) {
        // Uses the same five context fields as selectCashflowAco, again without acsCode.
        MadCashflowAcoAcitem cashflowAcoAcitem = new MadCashflowAcoAcitem();
        cashflowAcoAcitem.setFiscal(madCashflow.getFiscal());
        cashflowAcoAcitem.setAgyCode(madCashflow.getAgyCode());
        cashflowAcoAcitem.setAcbCode(madCashflow.getAcbCode());
        cashflowAcoAcitem.setMofDivCode(madCashflow.getMofDivCode());
        cashflowAcoAcitem.setTenantId(madCashflow.getTenantId());
        return madCashflowAcoAcitemDao.select(cashflowAcoAcitem);
    }

    /**
     * Same guard as deleteCashflow; when it passes, every acitem row in the scope is removed.
     */
    @Override
    public void deleteCashflowAcoAcitem(MadCashflow madCashflow) {
        // 避免全表删除
        if (ObjectUtils.isEmpty(madCashflow.getFiscal()) ||
                ObjectUtils.isEmpty(madCashflow.getAgyCode()) ||
                ObjectUtils.isEmpty(madCashflow.getAcbCode())) {
            return;
        }
        MadCashflowAcoAcitem cashflowAcoAcitem = new MadCashflowAcoAcitem();
        cashflowAcoAcitem.setFiscal(madCashflow.getFiscal());
        cashflowAcoAcitem.setAgyCode(madCashflow.getAgyCode());
        cashflowAcoAcitem.setAcbCode(madCashflow.getAcbCode());
        cashflowAcoAcitem.setTenantId(madCashflow.getTenantId());
        cashflowAcoAcitem.setMofDivCode(madCashflow.getMofDivCode());
        madCashflowAcoAcitemDao.del(cashflowAcoAcitem);
    }

    /**
     * @param cashflowAco:
     * @return java.util.List<com.soldanix.mad.entity.MadCashflowAco>
     * @description 获取现金流量和项目方向
     */
    public List<MadCashflowAco> selectCashflowAcos(MadCashflowAco cashflowAco) {
        // Copies each aco row's flowDir from the item with the same code in the same agency, acb,
        // year, tenant and division; rows with no matching item keep their own flowDir. The item
        // query does not use acsCode.
        List<MadCashflowAco> cashflowAcos = madCashFlowAcoDao.select(cashflowAco);

        MadCashflow query = new MadCashflow();
        query.setAgyCode(cashflowAco.getAgyCode());
        query.setTenantId(cashflowAco.getTenantId());
        query.setMofDivCode(cashflowAco.getMofDivCode());
        query.setFiscal(cashflowAco.getFiscal());
        query.setAcbCode(cashflowAco.getAcbCode());

        List<MadCashflow> flows = madCashFlowDao.select(query);
        if (!CollectionUtil.isEmpty(flows)) {
            // Collectors.toMap throws IllegalStateException when two items in the scope share a
            // madCode.
            Map<String, MadCashflow> cashflowMap = flows.stream().collect(Collectors.toMap(f -> f.getMadCode(), f -> f));
            for (MadCashflowAco flowAco : cashflowAcos) {
                String cashCode = flowAco.getCashflowCode();
                MadCashflow madCashflow = cashflowMap.get(cashCode);
                if (!ObjectUtils.isEmpty(madCashflow)) {
                    flowAco.setFlowDir(madCashflow.getFlowDir());
                }
            }
        }

        return cashflowAcos;
    }

    /**
     * @param cashflow:
     * @return com.soldanix.mad.common.CheckMsg
     * @description 校验合计公式格式（运算符与操作数数量须匹配）
     */

    public CheckMsg checkTotalFunction(MadCashflow cashflow) {
        // Checks only the shape of totalFunction: operands separated by single +, -, * or / must
        // number exactly one more than the operators. Example "A+B-C": split gives A, B and C, the
        // matcher finds "+-", and 3 - 2 = 1 passes. An empty formula passes at once.
        String totalFunction = cashflow.getTotalFunction();
        if (StringUtil.isEmpty(totalFunction)) {
            return CheckMsg.success();
        }
        // A leading or trailing "+" is rejected directly; the error text shows totalFunctionShow,
        // not the parsed formula.
        if (totalFunction.startsWith("+") || totalFunction.endsWith("+")) {
            return CheckMsg.fail("合计公式:[" + cashflow.getTotalFunctionShow() + "]格式有问题");
        }
        // "A++B" splits to A, "", B and fails on the empty piece; a leading "-" as in "-A" splits
        // to "", A and fails the same way. A trailing operator in "A-" leaves only A, because
        // String.split drops trailing empty strings, so the count check below rejects it with 1 -
        // 1 = 0. The operands themselves are not checked.
        String[] split = totalFunction.split("(\\+|\\-|\\*|/){1}");
        List list = Arrays.asList(split);
        if (list.contains("")) {
            return CheckMsg.fail("合计公式:[" + cashflow.getTotalFunctionShow() + "]格式有问题");
        }
        Pattern pattern = Pattern.compile("(\\+|\\-|\\*|/){1}");
        Matcher matcher = pattern.matcher(totalFunction);
        StringBuffer operator = new StringBuffer();
        while (matcher.find()) {
            operator.append(matcher.group());
        }
        char[] operatorArray = operator.toString().toCharArray();
        if (list.size() - operatorArray.length != 1) {
            log.error("现金流量公式格式错误");
            return CheckMsg.fail("合计公式:[" + cashflow.getTotalFunctionShow() + "]格式有问题");
        }
        return CheckMsg.success();
    }
}
