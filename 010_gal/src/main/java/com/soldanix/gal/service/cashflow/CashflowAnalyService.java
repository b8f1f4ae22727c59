/*
 * Decides whether accounting vouchers carry cash flow, works out how much of each voucher must be
 * split into cash-flow items, and stores both the split rows and the voucher header flags
 * IS_CASHFLOW and NCF_AMT. Paging, clearing, single-voucher analysis, manual save and bulk
 * auto-assignment all read through selectCashflowVouchers and foundVouCashflow. They write through
 * modifyVoucher, doSaveVouCashflow or saveVouCashFlow. foundVouCashflow is the core step: it keeps
 * the voucher details posted to cash, bank, zero-type or 4001-prefixed accounts and sums them by
 * side. When it is given no stored cash-flow rows, it auto-assigns new rows and writes them
 * itself. Before new cash-flow rows for a voucher are inserted, its stored rows are deleted.
 */
package com.soldanix.gal.service.cashflow;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.cashflow.ICashflowAnalyService;
import com.soldanix.gal.api.cashflow.IGalVouCashflowService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.PageList;
import com.soldanix.gal.bean.cashflow.GalVouCashflowDO;
import com.soldanix.gal.common.GalConstants;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.cashflow.inner.ICashflowVoucherUtil;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.cashflow.CashflowAnalyVoucherVO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCashflowEnum;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Holds no state beyond the injected collaborators, so each call works only from its arguments and
 * the stores those collaborators reach.
 */
@Indexed
@Service
public class CashflowAnalyService implements ICashflowAnalyService {
    private static final Logger log = LoggerFactory.getLogger(CashflowAnalyService.class);

    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private ICashflowVoucherUtil cashflowVoucherUtil;

    @Autowired
    private IGalVouCashflowService galVouCashflowService;

    @Autowired
    private IMadAcoService madAcoService;

    @Autowired
    IModifyService modifyService;

    /**
     * Filters every matching cash-flow voucher in memory and only then cuts one page out of the
     * list, so the total is the size of the whole filtered list; with 45 matches the total is 45
     * whatever page is asked for.
     */
    public PageResult<VoucherVO> pageList(GalCashflowQO qo) {
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        } else {
            List<VoucherVO> list = selectCashflowVouchers(qo);
            PageList<VoucherVO> pageList = new PageList<>();
            pageList.setPageIndex(qo.getPageIndex()).setPageSize(qo.getPageSize());
            List<VoucherVO> page = pageList.getPageList(list);
            PageResult<VoucherVO> data = new PageResult()
                    .setTotal((long) list.size())
                    .setResult(page);
            return data;
        }
    }

    /**
     * Runs asynchronously and returns nothing, so a null or invalid query is dropped silently
     * instead of raising an error to the caller.
     */
    @Async
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = {SQLException.class, Exception.class})
    public void clearCashflow(GalCashflowQO qo) {
        if (qo == null || !qo.prepare().isValid()) {
            return;
        }

        final VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, qo.map());
        // Loads every voucher the query matches and keeps only those the util classifies as not
        // carrying cash flow; if none remain, nothing is written.
        List<VoucherVO> nonVouchers = cashflowVoucherUtil.filterNonCashflowVouchers(voucherQueryService.select(voucherQO), qo);
        if (CollectionUtils.isEmpty(nonVouchers)) {
            return;
        }

        // Putting the id list on the query narrows the header update to exactly these vouchers,
        // and modifyVoucher also deletes their stored cash-flow rows by the same list.
        voucherQO.setVouIdList(VoucherArrays.asIdList(nonVouchers));
        modifyVoucher(voucherQO, getNonCashflowParam());
    }

    /**
     * The account set must have cash flow enabled, checked on a GalQO built from the voucher's own
     * fields, before the voucher-level test is asked at all; a disabled account set always yields
     * false.
     */
    public boolean isCashflowVoucher(VoucherVO voucherVO) {
        boolean b = cashflowVoucherUtil.isAcbCashflow(GalQO.create(GalQO.class, voucherVO.map()));
        if (b) {
            return cashflowVoucherUtil.isCashflowVoucher(voucherVO);
        }
        return false;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void anylyCashflow(VoucherVO voucherVO){
        if (voucherVO == null) {
            return;
        }

        if (isCashflowVoucher(voucherVO)) {
            voucherVO.setIsCashflow(1);
            // Stored rows are loaded first; when there are none, foundVouCashflow auto-assigns
            // rows and saves them, so this branch can insert rows as a side effect.
            List<GalVouCashflowVO> vouCashflows = galVouCashflowService.getGalVouCashflow(voucherVO);
            CashflowAnalyVoucherVO foundVouCashflow = foundVouCashflow(voucherVO, vouCashflows);
            if (!ObjectUtils.isEmpty(foundVouCashflow)) {
                voucherVO.setNcfAmt(foundVouCashflow.getNcfAmt());
            }
        } else {
            // A voucher that no longer qualifies gets flag 0 and a zero net amount, and its stored
            // cash-flow rows are removed when it has an id.
            voucherVO.setIsCashflow(0);
            voucherVO.setNcfAmt(BigDecimal.ZERO);
            if (!ObjectUtils.isEmpty(voucherVO.getVouId())) {
                galVouCashflowService.removeByVouId(voucherVO.getVouId());
            }
        }

        // 更新凭证头表
        VoucherDaoParameter daoParameter=new VoucherDaoParameter();
        // The header update runs on both branches and is keyed only by VOU_ID, so it writes
        // exactly the flag and amount chosen above.
        daoParameter.setCondField("VOU_ID", voucherVO.getVouId());
        daoParameter.addUpdField("IS_CASHFLOW",voucherVO.getIsCashflow());
        daoParameter.addUpdField("NCF_AMT",voucherVO.getNcfAmt());
        modifyService.modifyHead(daoParameter);
    }

    /**
     * Returns an empty result rather than an error when the account set has cash flow disabled,
     * but an unknown voucher id throws from queryCashflowVoucher.
     */
    public CashflowAnalyVoucherVO getVouCashflow(GalCashflowQO qo) {
        if (ObjectUtils.isEmpty(qo)) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "请求参数为空");
        }

        if (!qo.isValid() || ObjectUtils.isEmpty(qo.getVouId())) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "请求参数错误");
        }

        boolean b = cashflowVoucherUtil.isAcbCashflow(GalQO.create(GalQO.class, qo.map()));
        if(!b){
            return new CashflowAnalyVoucherVO();
        }

        VoucherVO voucherVO = queryCashflowVoucher(qo);
        if (voucherVO == null) {
            return new CashflowAnalyVoucherVO();
        }

        List<GalVouCashflowVO> vouCashflows = null;
        // A non-empty autoAnaly leaves the stored rows null, which makes foundVouCashflow run
        // auto-assignment again and replace the voucher's stored rows, so this read can also
        // write.
        if (StringUtils.isEmpty(qo.getAutoAnaly())) {
            vouCashflows = galVouCashflowService.getGalVouCashflow(voucherVO);
        }
        return foundVouCashflow(voucherVO, vouCashflows);
    }

    /**
     * Saves a user-edited cash-flow split for one voucher; validation failures and GalException
     * from row preparation come back as a failed CheckMsg instead of an exception.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = {SQLException.class, Exception.class})
    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.INSERT_CASH_FLOW)
    public CheckMsg saveVouCashflow(CashflowAnalyVoucherVO cashflowAnalyVO) {
        CheckMsg msg = isValidSaveVO(cashflowAnalyVO);
        if (!msg.isSuccess()) {
            return CheckMsg.fail(new String[]{msg.getMsgInfo()});
        }

        try {
            cashflowAnalyVO.getCfDetail().forEach(cfAnalyVO -> {
                // Each detail row is filled from the map of the enclosing analysis VO before
                // prepare() runs, so header-level values set on that VO reach every row.
                cfAnalyVO.load(GalVouCashflowDO.class, cashflowAnalyVO.map());
                cfAnalyVO.prepare();
            });
        } catch (GalException e) {
            return CheckMsg.fail(new String[]{e.getMessage()});
        }

        return doSaveVouCashflow(cashflowAnalyVO);
    }

    /**
     * Throws VoucherBusinessException when the account set has cash flow disabled, so callers
     * never page or assign vouchers of a disabled account set.
     */
    private List<VoucherVO> selectCashflowVouchers(GalCashflowQO qo) {
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        }

        if (!cashflowVoucherUtil.isAcbCashflow(qo)) {
            throw new VoucherBusinessException(VoucherErrorCode.VOU_DISABLED_CASHFLOW, "账套并未启用现金流量处理");
        }

        final VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, qo.map());
        // Only vouchers already flagged IS_CASHFLOW = 1 are selected; the optional analysis-status
        // filter then narrows them further.
        voucherQO.setIsCashflow(1);
        List<VoucherVO> vouchers = voucherQueryService.select(voucherQO);
        if (!ObjectUtils.isEmpty(qo.getAnalyStatus())) {
            vouchers = filterAnalyStatus(vouchers, qo.getAnalyStatus());
        }
        return vouchers;
    }

    /**
     * Keeps vouchers by whether any stored cash-flow row exists for them: "1" keeps those with
     * rows, any other integer keeps those without.
     */
    private List<VoucherVO> filterAnalyStatus(List<VoucherVO> cashflowVouchers, String analyStatus) {
        if (CollectionUtils.isEmpty(cashflowVouchers) || ObjectUtils.isEmpty(analyStatus)) {
            return cashflowVouchers;
        }

        List<GalVouCashflowVO> vouCashflowList = galVouCashflowService.selectByVouIdList(VoucherArrays.asIdList(cashflowVouchers));
        vouCashflowList = vouCashflowList == null ? new ArrayList<>() : vouCashflowList;
        // Grouping by voucher id means a key is present exactly when at least one stored row
        // exists, which is all the filter below tests.
        Map<String, List<GalVouCashflowVO>> vouIdMap = vouCashflowList.stream().collect(Collectors.groupingBy(GalVouCashflowDO::getVouId));
        try {
            // 0：未匹配，1：已匹配
            boolean isMatched = 1 == Integer.parseInt(analyStatus);
            cashflowVouchers = cashflowVouchers.stream().filter(voucher -> {
                if (isMatched) {
                    return vouIdMap.get(voucher.getVouId()) != null;
                } else {
                    return vouIdMap.get(voucher.getVouId()) == null;
                }
            }).collect(Collectors.toList());
        } catch (Exception e) {
            log.error("filterAnalyStatus failed", e);
        }
        return cashflowVouchers;
    }

    /**
     * Builds the analysis view for one voucher: which details touch cash accounts, how much must
     * be assigned on the inflow and outflow sides, and which cash-flow rows apply.
     */
    private CashflowAnalyVoucherVO foundVouCashflow(VoucherVO voucherVO, List<GalVouCashflowVO> vouCashflows) {
        Map<String,Object> map = new HashMap<>();
        map.put("vouId",voucherVO.getVouId());
        List<VoucherDetailVO> details = voucherQueryService.selectThinDetail(map);

        // A voucher without details yields an empty view and nothing is deleted or saved for it.
        if (CollectionUtils.isEmpty(details)) {
            return new CashflowAnalyVoucherVO();
        }

        // 查询科目
        List<String> acoCodeList = details.stream()
                .map(d -> d.getAcoCode())
                .collect(Collectors.toList());
        // Looks up only the account codes used on this voucher, in the voucher's fiscal year,
        // agency, account set, division and tenant.
        List<MadAco> cashAcoList = selectCashAcoList(voucherVO.getFiscal(),
                voucherVO.getAgyCode(),
                voucherVO.getAcbCode(),
                acoCodeList,
                voucherVO.getMofDivCode(),
                voucherVO.getTenantId());

        // 应分解现金流量的金额列表
        BigDecimal inAssignAmt = BigDecimal.ZERO;
        // The two assign amounts start at zero and are built only from the four side totals summed
        // in the loop below.
        BigDecimal outAssignAmt = BigDecimal.ZERO;
        List<VoucherDetailVO> cashDetailList = new ArrayList<>();

        // 获取 借方汇总（银行科目，现金科目 - 收入的现金流量科目）
        BigDecimal drInAmt = BigDecimal.ZERO;
        // 获取 贷方汇总（银行科目，现金科目 - 支出的现金流量科目）
        BigDecimal crOutAmt = BigDecimal.ZERO;
        // 获取 借方有无4001
        int dr = 0;
        // 获取 贷方有无4001
        int cr = 0;
        // 获取 借方非现
        BigDecimal fourDrAmt = BigDecimal.ZERO;
        // 获取贷方非现
        BigDecimal fourCrAmt = BigDecimal.ZERO;
        // 初始化借贷非零现金流量分录数量
        Integer drInCnt = 0;
        Integer crOutCnt = 0;

        // Matching uses exact code equality; a matched detail joins cashDetailList and falls into
        // at most one of the four buckets, chosen by the 4001 prefix and by debit or credit side.
        for(MadAco aco : cashAcoList){
            for(VoucherDetailVO detailVO : details){
                if(detailVO.getAcoCode().equals(aco.getMadCode())) {
                    cashDetailList.add(detailVO);
                    // 借方汇总（银行科目，现金科目 - 收入的现金流量科目）
                    if(!detailVO.getAcoCode().startsWith("4001") && detailVO.getDrCr().equals(GalConstants.DR)){
                        drInAmt = NumberTools.add(drInAmt, detailVO.getStadAmt());
                        drInCnt++;
                    }
                    // 贷方汇总（银行科目，现金科目 - 支出的现金流量科目）
                    if(!detailVO.getAcoCode().startsWith("4001") && detailVO.getDrCr().equals(GalConstants.CR)){
                        crOutAmt = NumberTools.add(crOutAmt, detailVO.getStadAmt());
                        crOutCnt++;
                    }
                    // 借方4001
                    if(detailVO.getAcoCode().startsWith("4001") && detailVO.getDrCr().equals(GalConstants.DR)){
                        fourDrAmt = NumberTools.add(fourDrAmt, detailVO.getStadAmt());
                        dr++;
                    }
                    // 贷方4001
                    if(detailVO.getAcoCode().startsWith("4001") && detailVO.getDrCr().equals(GalConstants.CR)){
                        fourCrAmt = NumberTools.add(fourCrAmt, detailVO.getStadAmt());
                        cr++;
                    }

                }
            }
        }

        // 统计应分解现金流量明细的金额
        // 有现金流量的科目的直接处理
        inAssignAmt = NumberTools.add(inAssignAmt, drInAmt);
        outAssignAmt = NumberTools.add(outAssignAmt, crOutAmt);
        // 无现金流量的科目的间接处理
        if (dr > 0) {
            BigDecimal drAmt = NumberTools.subtract(fourDrAmt, crOutAmt);
            inAssignAmt = NumberTools.add(inAssignAmt, drAmt);
            outAssignAmt = NumberTools.add(outAssignAmt, drAmt);
        }
        // Mirrors the debit case: credit 4001 total minus debit cash total is added to both assign
        // amounts.
        if (cr > 0) {
            BigDecimal crAmt = NumberTools.subtract(fourCrAmt, drInAmt);
            inAssignAmt = NumberTools.add(inAssignAmt, crAmt);
            outAssignAmt = NumberTools.add(outAssignAmt, crAmt);
        }

        // 获取现金流量对应的金额
        if(ObjectUtils.isEmpty(vouCashflows)) {
            // 科目是否能自动匹配
            vouCashflows = cashflowVoucherUtil.getAssignCashflow(voucherVO, cashDetailList);
            // 将凭证的现金流量表根据科目明细分配表seq入库
            galVouCashflowService.removeByVouId(voucherVO.getVouId());
            // Reached when the stored rows are null or empty: rows are auto-assigned from the cash
            // details, the voucher's old rows are deleted, and the new ones are saved, so passing
            // null always rewrites storage.
            saveVouCashFlow(voucherVO,vouCashflows);
        }

        // The counts passed here cover only the debit and credit cash entries outside the 4001
        // prefix.
        CashflowAnalyVoucherVO analyVoucherVO = cashflowVoucherUtil.getDataFormat(voucherVO, vouCashflows, inAssignAmt, outAssignAmt, drInCnt, crOutCnt);

        analyVoucherVO.setCashDetail(cashDetailList);

        return analyVoucherVO;
    }

    /**
     * Returns the looked-up accounts that are of type cash, bank or zero, each compared as the
     * enum code parsed to an integer, plus any whose code starts with 4001; a null or empty lookup
     * is returned as it is.
     */
    private List<MadAco> selectCashAcoList(
            Integer fiscal,
            String agyCode,
            String acbCode,
            List<String> acoCodeList,
            String mofDivCode,
            String tenantId) {
        MadAcoQO acoQO = new MadAcoQO(
                fiscal,
                agyCode,
                acbCode,
                null,
                acoCodeList,
                mofDivCode,
                tenantId);
        acoQO.setIsResultAssembleAcoAcitem(Boolean.FALSE);
        List<MadAco> acoList = madAcoService.selectAcoByQo(acoQO);
        if (CollectionUtils.isEmpty(acoList)) {
            return acoList;
        }

        acoList = acoList.stream().filter(aco -> aco.getAcoTypeCode().equals(Integer.parseInt(AcoEnum.AcoType.CASH.getCode()))
                || aco.getAcoTypeCode().equals(Integer.parseInt(AcoEnum.AcoType.BANK.getCode()))
                || aco.getAcoTypeCode().equals(Integer.parseInt(AcoEnum.AcoType.ZERO.getCode()))
                || aco.getMadCode().startsWith("4001"))
                .collect(Collectors.toList());
        return acoList;
    }

    /**
     * Throws instead of returning null, and logs the error code, message and query first, for both
     * a missing id and an unknown voucher.
     */
    private VoucherVO queryCashflowVoucher(GalCashflowQO qo) {
        if (qo == null || ObjectUtils.isEmpty(qo.getVouId())) {
            GalException galException = new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数为空");
            log.error("error:{},message:{},data:{};", galException.getErrorCode(), galException.getMessage(), qo);
            throw galException;
        }

        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class);
        voucherQO.setVouId(qo.getVouId());
        VoucherVO voucherVO = voucherQueryService.selectOneVoucher(voucherQO);

        if (ObjectUtils.isEmpty(voucherVO)) {
            GalException galException = new VoucherBusinessException(VoucherErrorCode.VOU_NOT_FOUND_EXCEPTION, "凭证未找到");
            log.error("error:{},message:{},data:{};", galException.getErrorCode(), galException.getMessage(), qo);
            throw galException;
        }

        return voucherVO;
    }

    /**
     * Writes the header flag 1 and the net amount, then replaces the voucher's stored rows with
     * the given details; the update is keyed by the single vouId set on the query.
     */
    private CheckMsg doSaveVouCashflow(CashflowAnalyVoucherVO cashflowAnalyVO) {
        final VoucherQO voucherQO = VoucherQO.create(VoucherQO.class);
        voucherQO.setVouId(cashflowAnalyVO.getVouId());

        Map<String, Object> voucherCashflowParam = new HashMap<>();
        // 标志是分析过的凭证
        voucherCashflowParam.put("vouId",cashflowAnalyVO.getVouId());
        voucherCashflowParam.put("IS_CASHFLOW", 1);

        List<GalVouCashflowVO> cfDetail = cashflowAnalyVO.getCfDetail();
        // Rows are grouped by flow direction, so a row with a null direction makes groupingBy
        // throw; rows in neither IN nor OUT do not count toward the net amount.
        Map<String, List<GalVouCashflowVO>> vouCashflowMap = cfDetail.stream().collect(Collectors.groupingBy(GalVouCashflowVO::getFlowDir));
        List<GalVouCashflowVO> inCashflows = vouCashflowMap.get(MadCashflowEnum.FlowDir.IN.getCode());
        List<GalVouCashflowVO> outCashflows = vouCashflowMap.get(MadCashflowEnum.FlowDir.OUT.getCode());
        BigDecimal inCfAmt = BigDecimal.ZERO;
        if (!ObjectUtils.isEmpty(inCashflows)) {
            inCfAmt = inCashflows.stream().map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        BigDecimal outCfAmt = BigDecimal.ZERO;
        if (!ObjectUtils.isEmpty(outCashflows)) {
            outCfAmt = outCashflows.stream().map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        // The net amount is inflow minus outflow: IN rows of 100 and 50 with one OUT row of 30
        // give 120.
        voucherCashflowParam.put("NCF_AMT", inCfAmt.subtract(outCfAmt));
        voucherCashflowParam.put("MODIFIER", cashflowAnalyVO.getUserCode());
        voucherCashflowParam.put("MODIFIER_NAME", cashflowAnalyVO.getUserName());

        modifyVoucher(voucherQO, voucherCashflowParam, cashflowAnalyVO.getCfDetail());
        return CheckMsg.success(new String[]{"保存成功"});
    }

    /**
     * Rejects a null VO or an empty detail list before any row is touched.
     */
    private CheckMsg isValidSaveVO(CashflowAnalyVoucherVO cashflowAnalyVO) {
        if (ObjectUtils.isEmpty(cashflowAnalyVO)) {
            return CheckMsg.fail(new String[]{"参数为空"});
        }

        if (CollectionUtils.isEmpty(cashflowAnalyVO.getCfDetail())) {
            return CheckMsg.fail(new String[]{"现金流量分解为空"});
        }

        return CheckMsg.success();
    }

    /**
     * Used for resets, where the null detail list means nothing new is meant to be stored.
     */
    private void modifyVoucher(VoucherQO voucherQO, Map<String, Object> voucherCashflowParam) {
        modifyVoucher(voucherQO, voucherCashflowParam, null);
    }

    /**
     * Updates the header from the query's own fields and takes only IS_CASHFLOW and NCF_AMT from
     * the map; rows are deleted by id list and/or single id before insertion, so they are replaced
     * rather than duplicated.
     */
    private void modifyVoucher(VoucherQO voucherQO, Map<String, Object> voucherCashflowParam, List<GalVouCashflowVO> cashflowDetails) {
        VoucherDaoParameter daoParameter=VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class,voucherQO.map());
        daoParameter.addUpdField("IS_CASHFLOW",voucherCashflowParam.get("IS_CASHFLOW"));
        daoParameter.addUpdField("NCF_AMT",voucherCashflowParam.get("NCF_AMT"));
        modifyService.modifyHead(daoParameter);

        // 删除凭证的现金流量分析表
        if (!CollectionUtils.isEmpty(voucherQO.getVouIdList())) {
            galVouCashflowService.removeByVouIdList(voucherQO.getVouIdList());
        }
        if (!ObjectUtils.isEmpty(voucherQO.getVouId())) {
            galVouCashflowService.removeByVouId(voucherQO.getVouId());
        }
        // insert 现金流量分析表
        galVouCashflowService.batchInsert(cashflowDetails);
    }

    /**
     * Returns a new map on each call, so a caller may change it without affecting any other
     * caller.
     */
    private static Map<String, Object> getNonCashflowParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("IS_CASHFLOW", 0);
        map.put("NCF_AMT", BigDecimal.ZERO);
        return map;
    }

    /**
     * 保存凭证的现金流量分解表
     */
    private void saveVouCashFlow(VoucherVO voucherVO, List<GalVouCashflowVO> cashflowVOList) {
        // Each row gets a new id, is prepared, takes the voucher's agency and account-set names,
        // and is numbered from 1 in list order.
        for (int i=0; i < cashflowVOList.size(); i++ ) {
            GalVouCashflowVO cashflow = cashflowVOList.get(i);
            cashflow.setVouCfId(IDGenerator.id());
            cashflow.prepare();
            cashflow.setAgyName(voucherVO.getAgyName());
            cashflow.setAcbName(voucherVO.getAcbName());
            cashflow.setCfSeq(i+1);
        }

        if (!CollectionUtils.isEmpty(cashflowVOList)) {
            // Inserts in chunks of 30, so 65 rows become three batches of 30, 30 and 5.
            List<List<GalVouCashflowVO>> partition = Lists.partition(cashflowVOList, 30);
            for(List<GalVouCashflowVO> part: partition){
                if (!CollectionUtils.isEmpty(part)) {
                    galVouCashflowService.batchInsert(part);
                }
            }
        }
    }

    /**
     * Runs auto-assignment for every selected voucher and stores the result as the voucher's
     * header values only when both directions balance; it reports success even when no voucher was
     * saved.
     */
    public CheckMsg assign(GalCashflowQO qo){
        // 分解现金流量
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        } else {
            List<VoucherVO> list = selectCashflowVouchers(qo);
            list.stream().forEach(voucher ->{
                List<GalVouCashflowVO> vouCashflows = null;
                // Passing null forces fresh auto-assignment, which already deletes and saves rows
                // inside foundVouCashflow before the checks below.
                CashflowAnalyVoucherVO cashflowAnalyVO = foundVouCashflow(voucher, vouCashflows);
                List<GalVouCashflowVO> galVouCashflows = cashflowAnalyVO.getCfDetail();
                // Rows without a cash-flow code are dropped, so only coded rows are prepared and
                // can replace the stored set.
                List<GalVouCashflowVO> cfDetails = galVouCashflows.stream()
                        .filter(c -> StringUtil.isNotEmpty(c.getCashflowCode())).collect(Collectors.toList());
                cfDetails.stream().forEach(cfAnalyVO->cfAnalyVO.prepare());
                cashflowAnalyVO.setCfDetail(cfDetails);
                BigDecimal totalInAmt = cashflowAnalyVO.getTotalInAmt();
                BigDecimal totalInCfAmt = cashflowAnalyVO.getTotalInCfAmt();
                BigDecimal totalOutAmt = cashflowAnalyVO.getTotalOutAmt();
                BigDecimal totalOutCfAmt = cashflowAnalyVO.getTotalOutCfAmt();
                // compareTo ignores scale, so 100.0 and 100.00 count as equal. If either direction
                // differs, the rows written by foundVouCashflow stay and the header is left
                // unchanged.
                if (totalInAmt.compareTo(totalInCfAmt)==0&&totalOutAmt.compareTo(totalOutCfAmt)==0) {
                    doSaveVouCashflow(cashflowAnalyVO);
                }
            });
        }
        return CheckMsg.success(new String[]{"自动分配成功"});
    }

}
