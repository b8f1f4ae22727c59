/*
 * Finds vouchers whose fac and bac entries differ, computes their income and expense net amounts,
 * and stores and validates the reconciliation rows split across assignment groups. Groups come
 * from acarecoVoucherUtil.createAcarecoAssignType, rows from its autoAssignAcareco or from a user
 * save, and both are persisted through galVouAcarecoDao. The voucher head's acarecoKind flag ties
 * the flow together: anylyAcareco sets it to NOT_YET, saving or checking updates it through
 * modifyService, and the listing queries filter on it. On voucher edits, checkAcarecoByVou marks
 * each saved row to keep or delete, and updateAcarecoByVou then applies those marks.
 */
package com.soldanix.gal.service.acareco;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Maps;
import com.google.common.collect.Lists;
import com.soldanix.gal.api.acareco.IAcarecoAnalyService;
import com.soldanix.gal.api.acareco.IGalVouAcarecoService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.PageList;
import com.soldanix.gal.bean.acareco.GalVouAcarecoDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.acareco.GalAcarecoAssignEnum;
import com.soldanix.gal.common.acareco.GalAcarecoEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.acareco.GalVouAcarecoDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.acareco.AcarecoAnalyVoucherVO;
import com.soldanix.gal.vo.acareco.AcarecoAssignVO;
import com.soldanix.gal.vo.acareco.AcarecoVoucherVO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.common.GalExcelExportVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.constant.PubConstant;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Stateless apart from injected collaborators, so the bean can be shared; batchAssign calls
 * collaborators from parallel stream threads.
 */
@Indexed
@Service
public class AcarecoAnalyService implements IAcarecoAnalyService {

    private static final Logger log = LoggerFactory.getLogger(AcarecoAnalyService.class);
    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private AcarecoVoucherUtil acarecoVoucherUtil;

    @Autowired
    private IGalVouAcarecoService galVouAcarecoService;

    @Autowired
    private GalVouAcarecoDao galVouAcarecoDao;

    @Autowired
    private IModifyService modifyService;

    @Autowired
    private IMadAcbService madAcbService;
    /**
     * Receives the NOT_YET vouchers selected by batchAnaly and returns its result as the response
     * data.
     */
    @Autowired
    private AcarecoBatchService batchAnalyService;

    /**
     * Used only by saveVouAcareco, so the delete, insert and head update in afterSaveVouAcareco
     * commit or roll back together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * The full list is selected and computed first, then sliced in memory, so the total is the
     * size of the whole list, not the page. For example, 45 matches with page size 20 give a total
     * of 45 and page 3 holds 5 items.
     */
    public PageResult<AcarecoVoucherVO> pageList(GalAcarecoQO qo) {
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        }

        List<VoucherVO> list = selectAcarecoVouchers(qo);

        List<AcarecoVoucherVO> acarecoVou = setIncAndExpValToVoucher(list);

        PageList<AcarecoVoucherVO> pageList = new PageList<>();
        pageList.setPageIndex(qo.getPageIndex()).setPageSize(qo.getPageSize());

        List<AcarecoVoucherVO> page = pageList.getPageList(acarecoVou);
        PageResult<AcarecoVoucherVO> data = new PageResult<AcarecoVoucherVO>().setTotal((long) list.size()).setResult(page);

        clearAcareco(qo);
        return data;
    }

    @Deprecated
    public boolean isAcarecoVoucher(VoucherVO voucherVO) {
        // Returns false for every input; anylyAcareco and checkAcarecoByVou use
        // acarecoVoucherUtil.isAcarecoVoucher instead.
        return Boolean.FALSE;
    }

    /**
     * 按财务会计收入(4)/费用(5)、预算会计收入(6)/支出(7)要素汇总借贷金额，
     * 计算财务、预算的收入净额和支出净额，以及财务与预算之间的差额
     *
     * @param vouList
     */
    private List<AcarecoVoucherVO> setIncAndExpValToVoucher(List<VoucherVO> vouList) {
        // Null and empty input both yield a new empty list, so callers can page or export without
        // null checks.
        if (CollectionUtils.isEmpty(vouList)) {
            return new ArrayList<>();
        }
        List<AcarecoVoucherVO> acarecoList = new ArrayList<AcarecoVoucherVO>();
        for (VoucherVO vou : vouList) {
            //记录计算值
            AcarecoVoucherVO acarecoVou = new AcarecoVoucherVO();
            // Copies the voucher's map into the result so the computed amounts sit beside the
            // original header fields.
            acarecoVou.clone(vou.map());

            List<VoucherDetailVO> fac = vou.getFac();
            List<VoucherDetailVO> bac = vou.getBac();

            BigDecimal dFacIncomeAmt = new BigDecimal("0.00");
            BigDecimal cFacIncomeAmt = new BigDecimal("0.00");
            BigDecimal dFacExpenseAmt = new BigDecimal("0.00");
            BigDecimal cFacExpenseAmt = new BigDecimal("0.00");
            if (!CollectionUtils.isEmpty(fac)) {
                // A single detail with an empty aceCode stops the loop and leaves both fac net
                // amounts null for this voucher. That null also suppresses the matching
                // differences below.
                boolean isSetVal = true;
                for (VoucherDetailVO detail : fac) {
                    String aceCode = detail.getAceCode();
                    if (ObjectUtils.isEmpty(aceCode)) {
                        isSetVal = false;
                        break;
                    }
                    if ("4".equals(aceCode)) {
                        // drCr 1 adds to the d-total and any other value adds to the c-total;
                        // details with ace codes other than 4 and 5 are ignored.
                        if (detail.getDrCr().intValue() == 1) {
                            dFacIncomeAmt = dFacIncomeAmt.add(detail.getStadAmt());
                        } else {
                            cFacIncomeAmt = cFacIncomeAmt.add(detail.getStadAmt());
                        }
                    } else if ("5".equals(aceCode)) {
                        if (detail.getDrCr().intValue() == 1) {
                            dFacExpenseAmt = dFacExpenseAmt.add(detail.getStadAmt());
                        } else {
                            cFacExpenseAmt = cFacExpenseAmt.add(detail.getStadAmt());
                        }
                    }
                }
                if (isSetVal) {
                    // Income nets c minus d and expense nets d minus c. For example, income c 100
                    // and d 30 give 70, and expense d 80 and c 5 give 75.
                    BigDecimal facIncomeNetAmt = cFacIncomeAmt.subtract(dFacIncomeAmt);
                    BigDecimal facExpenseNetAmt = dFacExpenseAmt.subtract(cFacExpenseAmt);
                    acarecoVou.setFacIncomeNetAmt(facIncomeNetAmt);
                    acarecoVou.setFacExpenseNetAmt(facExpenseNetAmt);
                }
            }
            if (!CollectionUtils.isEmpty(bac)) {
                boolean isSetVal = true;
                BigDecimal dBacIncomeAmt = new BigDecimal("0.00");
                BigDecimal cBacIncomeAmt = new BigDecimal("0.00");
                BigDecimal dBacExpenseAmt = new BigDecimal("0.00");
                BigDecimal cBacExpenseAmt = new BigDecimal("0.00");
                // Same accumulation as the fac side, applied to ace codes 6 and 7 of the bac
                // details.
                for (VoucherDetailVO detail : bac) {
                    String aceCode = detail.getAceCode();
                    if (ObjectUtils.isEmpty(aceCode)) {
                        isSetVal = false;
                        break;
                    }
                    if ("6".equals(aceCode)) {
                        if (detail.getDrCr().intValue() == 1) {
                            dBacIncomeAmt = dBacIncomeAmt.add(detail.getStadAmt());
                        } else {
                            cBacIncomeAmt = cBacIncomeAmt.add(detail.getStadAmt());
                        }
                    } else if ("7".equals(aceCode)) {
                        if (detail.getDrCr().intValue() == 1) {
                            dBacExpenseAmt = dBacExpenseAmt.add(detail.getStadAmt());
                        } else {
                            cBacExpenseAmt = cBacExpenseAmt.add(detail.getStadAmt());
                        }
                    }
                }
                if (isSetVal) {
                    BigDecimal bacIncomeNetAmt = cBacIncomeAmt.subtract(dBacIncomeAmt);
                    BigDecimal bacExpenseNetAmt = dBacExpenseAmt.subtract(cBacExpenseAmt);
                    acarecoVou.setBacIncomeNetAmt(bacIncomeNetAmt);
                    acarecoVou.setBacExpenseNetAmt(bacExpenseNetAmt);
                }
            }

            // Set only when both sides produced a value. With fac income net 70 and bac income net
            // 50, the difference is 20; if either side stayed null, the field stays null.
            if (acarecoVou.getFacIncomeNetAmt() != null && acarecoVou.getBacIncomeNetAmt() != null) {
                BigDecimal facBacInDifferenceAmt = acarecoVou.getFacIncomeNetAmt().subtract(acarecoVou.getBacIncomeNetAmt());
                acarecoVou.setFacBacInDifferenceAmt(facBacInDifferenceAmt);
            }
            if (acarecoVou.getFacExpenseNetAmt() != null && acarecoVou.getBacExpenseNetAmt() != null) {
                BigDecimal facBacExDifferenceAmt = acarecoVou.getFacExpenseNetAmt().subtract(acarecoVou.getBacExpenseNetAmt());
                acarecoVou.setFacBacExDifferenceAmt(facBacExDifferenceAmt);
            }
            acarecoList.add(acarecoVou);
        }
        return acarecoList;
    }

    /**
     * Loads the first voucher matching the query and returns its assignment groups, filled either
     * by automatic assignment or from rows already saved.
     */
    public CheckMsg getVouAcareco(GalAcarecoQO qo) {
        VoucherQO voucherQO = new VoucherQO();
        BeanUtils.copyProperties(qo, voucherQO);
        List<VoucherVO> vouchers = voucherQueryService.select(voucherQO);
        if (CollectionUtils.isEmpty(vouchers)) {
            // With no match, an empty voucher's keyVO is returned as successful data rather than
            // an error.
            return CheckMsg.success().setData(new VoucherVO().keyVO());
        }
        VoucherVO voucherVO = vouchers.get(0);
        List<AcarecoAssignVO> acarecoAssignTypes = acarecoVoucherUtil.createAcarecoAssignType(voucherVO);
        // 未分析的凭证自动分配，否则取已保存的差异明细
        if (GalAcarecoEnum.AcarecoKind.NOT_YET.getCode()
                .equals(voucherVO.getAcarecoKind())) {
            acarecoVoucherUtil.autoAssignAcareco(voucherVO);
        } else {
            List<GalVouAcarecoVO> acarecoVOList = galVouAcarecoDao.selectByVouId(voucherVO.getVouId());
            if (CollectionUtils.isEmpty(acarecoVOList)) {
                acarecoVoucherUtil.autoAssignAcareco(voucherVO);
            } else {
                // Saved rows are grouped by acarecoType and attached to the group with the equal
                // type code. A group with no saved rows receives null, and rows whose type matches
                // no group are dropped from the result.
                Map<String, List<GalVouAcarecoVO>>
                        assignTypeMap = acarecoVOList.stream().collect(Collectors.groupingBy(GalVouAcarecoVO::getAcarecoType));
                acarecoAssignTypes.forEach(assignType -> {
                    List<GalVouAcarecoVO> galVouAcarecoVOS =
                            assignTypeMap.get(assignType.getAcarecoTypeCode());
                    assignType.setVouAcarecoList(galVouAcarecoVOS);
                });
            }
        }

        VoucherVO acarecoVO = new VoucherVO();
        acarecoVO.setAcarecoAssignList(acarecoAssignTypes);
        acarecoVO.setFac(voucherVO.getFac());
        // The response always reports the voucher as requiring assignment, whatever the account
        // book setting.
        acarecoVO.setIfVouMustAssingAcareco(1);
        acarecoVO.setAcarecoKind(voucherVO.getAcarecoKind());
        return CheckMsg.success().setData(acarecoVO.keyVO());
    }

    /**
     * 保存、修改凭证关联的差异项明细
     *
     * @param acarecoAnalyVO
     */
    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.INSERT_DIFF)
    public CheckMsg saveVouAcareco(AcarecoAnalyVoucherVO acarecoAnalyVO) {

        List<GalVouAcarecoVO> acarecoVOList = Lists.newArrayList();

        GalAcarecoAssignEnum[] assignEnums = GalAcarecoAssignEnum.values();
        CheckMsg msg = CheckMsg.success();
        // Each group except TOTAL must carry at least one row whose amounts add up to the group's
        // assigned amount. The first group that fails ends the method with a failure message,
        // before anything is written.
        for (AcarecoAssignVO acarecoAssignVO : acarecoAnalyVO.getAcarecoAssignList()) {
            if (GalAcarecoAssignEnum.TOTAL.getType().equals(acarecoAssignVO.getAcarecoTypeCode())) {
                continue;
            }
            List<GalVouAcarecoVO> vouAcarecoList = acarecoAssignVO.getVouAcarecoList();
            if (ObjectUtils.isEmpty(vouAcarecoList)) {
                msg.setSuccess(false);
                msg.setMsgInfo("差异调节项为空，请正确填写差异调节项！");
                return msg;
            }
            // Null recoAmt values are skipped, and compareTo ignores scale. For example, assignAmt
            // 100.00 against rows 60, 40 and null gives a total of 100 and passes.
            BigDecimal totalAmt = vouAcarecoList.stream().filter(vo -> vo.getRecoAmt() != null).map(GalVouAcarecoVO::getRecoAmt).reduce(BigDecimal.ZERO, BigDecimal::add);

            if (acarecoAssignVO.getAssignAmt().compareTo(totalAmt) != 0) {
                GalAcarecoAssignEnum assignEnum = Arrays.stream(assignEnums)
                        .filter(val -> val.getType().equals(acarecoAssignVO.getAcarecoTypeCode()))
                        .findFirst().get();
                msg.setSuccess(false);
                msg.setMsgInfo("分配错误：差异项类别 -> " + assignEnum.getDesc() + " -> 应分配金额与分配金额不等，请重新分配！");
                return msg;
            }
            // Each row takes the direction of its group, which checkAcareco later uses to sign the
            // amounts.
            vouAcarecoList.forEach(acareco -> acareco.setAcarecoDir(acarecoAssignVO.getAcarecoDir()));
            acarecoVOList.addAll(vouAcarecoList);
        }
        if (!msg.isSuccess()) return msg;

        // Any failed CheckMsg marks the transaction rollback-only, so partial deletes or inserts
        // are not committed. A thrown exception is logged and turned into a failure message
        // instead of being rethrown.
        msg = transactionTemplate.execute(status -> {
            try {
                CheckMsg checkMsg = afterSaveVouAcareco(acarecoVOList, acarecoAnalyVO);
                if (!checkMsg.isSuccess()) {
                    status.setRollbackOnly();
                }
                return checkMsg;
            } catch (Exception e) {
                log.error("保存差异项明细异常 AcarecoAnalyService->saveVouAcareco", e);
                return CheckMsg.fail("保存分析结果失败");
            }
        });
        return msg;
    }

    /**
     * 保存数据核心业务
     *
     * @param acarecoVOList
     * @param acarecoAnalyVO
     */
    private CheckMsg afterSaveVouAcareco(List<GalVouAcarecoVO> acarecoVOList, AcarecoAnalyVoucherVO acarecoAnalyVO) {
        CheckMsg msg = CheckMsg.success();
        try {
            List<Map<String, Object>> params = Lists.newArrayList();
            Map<String, Object> param = Maps.newHashMap();
            param.put("vouId", acarecoAnalyVO.getVouId());
            // Deletes all of the voucher's existing rows before inserting, so a save replaces the
            // full set rather than merging with it.
            galVouAcarecoDao.del(param);
            fillAcarecoAttr(acarecoVOList, acarecoAnalyVO);
            galVouAcarecoDao.batchInsert(acarecoVOList);
            // acarecoKind is added to the same map only after the delete, so the delete call
            // receives just vouId, while the head update receives both keys.
            param.put("acarecoKind", acarecoAnalyVO.getAcarecoKind());
            params.add(param);
            modifyService.batchModifyHead(params);
        } catch (Exception e) {
            log.error("保存差异项明细异常：{}", e.getMessage(), e);
            msg = CheckMsg.fail("保存差异项明细失败");
        }
        return msg;
    }

    /**
     * 填充差异明细主键、管辖机构、类型
     *
     * @param acarecoVOList
     * @param acarecoAnalyVO
     */
    private void fillAcarecoAttr(List<GalVouAcarecoVO> acarecoVOList,
                                 AcarecoAnalyVoucherVO acarecoAnalyVO) {
        // Every row gets a fresh IDGenerator id on each save, so the row ids from earlier saves do
        // not survive a resave. All rows are stamped as MANUAL analysis mode.
        acarecoVOList.forEach(acareco -> {
            acareco.setVouRecoId(IDGenerator.id());
            acareco.setMofDivCode(acarecoAnalyVO.getMofDivCode());
            acareco.setAnalyMode(GalAcarecoEnum.AnalyMode.MANUAL.getCode());
        });
    }

    @Async
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = {SQLException.class, Exception.class})
    public void clearAcareco(GalAcarecoQO qo) {
        if (qo == null || !qo.prepare().isValid()) {
            return;
        }
    }

    /**
     * 分析凭证是否存在差异，存在时将凭证的差异标识修改为未分析
     *
     * @param voucherVO
     */
    @Override
    public void anylyAcareco(VoucherVO voucherVO) {
        // Only vouchers whose account book reports isPairAc 1 are analysed; for others the voucher
        // object is left unchanged.
        if (!isPairAc(voucherVO)) {
            return;
        }
        boolean isMustAssignAcareco =
                isVouMustAssignAcareco(
                        voucherVO.getFiscal(), voucherVO.getAgyCode(), voucherVO.getAcbCode(),
                        voucherVO.getMofDivCode(),
                        voucherVO.getTenantId());
        voucherVO.setIfVouMustAssingAcareco(isMustAssignAcareco ? 1 : 0);
        // NONE is only set on the object in memory. The head is written only when a difference is
        // found, and then it is written as NOT_YET.
        voucherVO.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NONE.getCode());
        if (acarecoVoucherUtil.isAcarecoVoucher(voucherVO).isAcareco()) {
            voucherVO.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NOT_YET.getCode());
            VoucherDaoParameter daoParameter = new VoucherDaoParameter();
            daoParameter.setCondField("VOU_ID", voucherVO.getVouId());
            daoParameter.addUpdField("ACARECO_KIND", voucherVO.getAcarecoKind());
            modifyService.modifyHead(daoParameter);
        }
    }

    /**
     * Looks up the account book by fiscal year, agency, division, tenant and acbCode. Only the
     * first result is checked, and no match counts as false.
     */
    private boolean isPairAc(VoucherVO voucherVO) {
        MadAcb acb = new MadAcb();
        acb.setFiscal(voucherVO.getFiscal());
        acb.setAgyCode(voucherVO.getAgyCode());
        acb.setMofDivCode(voucherVO.getMofDivCode());
        acb.setTenantId(voucherVO.getTenantId());
        acb.setMadCode(voucherVO.getAcbCode());

        List<MadAcb> acbs = madAcbService.selectAcb(acb);
        if (CollectionUtils.isEmpty(acbs)) {
            return Boolean.FALSE;
        }

        // The literal is compared as an int, so a null getIsPairAc() would throw when it is
        // unboxed.
        if (1 == acbs.get(0).getIsPairAc()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 按差异类型和分析状态查询凭证
     *
     * @param qo
     */
    private List<VoucherVO> selectAcarecoVouchers(GalAcarecoQO qo) {
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        }

        // NONE never appears in any filter list, so vouchers without a difference are never
        // returned. An empty analyStatus selects all four other kinds.
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, qo.map());
        //三种 AcarecoKind 的查询条件
        List<Integer> allCond = Arrays.asList(
                GalAcarecoEnum.AcarecoKind.NOT_YET.getCode(),
                GalAcarecoEnum.AcarecoKind.INCOME.getCode(),
                GalAcarecoEnum.AcarecoKind.EXPENSE.getCode(),
                GalAcarecoEnum.AcarecoKind.BOTH.getCode()
        );
        List<Integer> analyseCond = Arrays.asList(
                GalAcarecoEnum.AcarecoKind.INCOME.getCode(),
                GalAcarecoEnum.AcarecoKind.EXPENSE.getCode(),
                GalAcarecoEnum.AcarecoKind.BOTH.getCode());
        List<Integer> notAnalyseCond = Arrays.asList(
                GalAcarecoEnum.AcarecoKind.NOT_YET.getCode()
        );

        if (StringUtil.isEmpty(qo.getAnalyStatus())) {
            //全部
            voucherQO.setAcarecoKindList(allCond);
        } else {
            // 分析状态 0表示未分析，1表示已分析
            boolean isAnalyse = 1 == Integer.parseInt(qo.getAnalyStatus());
            //分析
            if (isAnalyse) {
                voucherQO.setAcarecoKindList(analyseCond);
                //未分析
            } else {
                voucherQO.setAcarecoKindList(notAnalyseCond);
            }
        }

        List<VoucherVO> acarecoVouchers = voucherQueryService.select(voucherQO);
        reckonDiffValue(acarecoVouchers);
        return acarecoVouchers;
    }

    private void reckonDiffValue(List<VoucherVO> acarecoVouchers) {
        acarecoVouchers.forEach(vou -> {
            // The stored balance is facDrAmt minus bacDrAmt, with zero stored whenever NumberTools
            // returns null. For example, 500 and 420 give 80.
            BigDecimal bal = (BigDecimal) NumberTools.subtract(vou.getFacDrAmt(), vou.getBacDrAmt());
            vou.setAcarecoDiffBal(bal == null ? BigDecimal.ZERO : bal);
        });
    }

    /**
     * 更新凭证关联的差异表数据
     *
     * @param voucherVO
     */
    @Override
    public void updateAcarecoByVou(VoucherVO voucherVO) {
        // Applies the isDelete marks set by checkAcarecoByVou. A row with a null mark is deleted
        // just like one marked true.
        if (CollectionUtils.isEmpty(voucherVO.getVouAcarecoList())) {
            return;
        }
        List<String> deleteIds = new ArrayList<>();

        for (GalVouAcarecoVO acareco : voucherVO.getVouAcarecoList()) {

            Boolean isDelete = acareco.getIsDelete();
            if (isDelete == null || isDelete) {
                deleteIds.add(acareco.getVouRecoId());
                continue;
            }
            // Kept rows take the voucher's current ver before updateById.
            acareco.setVer(voucherVO.getVer());
            galVouAcarecoDao.updateById(acareco);
        }

        if (!CollectionUtils.isEmpty(deleteIds)) {
            // Deletes are batched into one call after all updates have run.
            galVouAcarecoDao.delByIds(deleteIds);
        }

    }

    /**
     * 校验凭证修改后的分录是否仍与原差异明细数据一致
     *
     * @param voucherVO
     */
    public void checkAcarecoByVou(VoucherVO voucherVO) {
        // Saved rows are kept only if every fac entry and then every bac entry is unchanged,
        // matched by seq. In that case their detail ids and account codes move to the new entries.
        // Otherwise every saved row is marked for deletion.
        List<GalVouAcarecoVO> vouAcarecoList = galVouAcarecoService.selectByVouIdList(Arrays.asList(voucherVO.getVouId()));
        if (CollectionUtils.isEmpty(vouAcarecoList)) {
            return;
        }
        boolean isUpdate = false;
        List<String> acarecoDetailIds = vouAcarecoList.stream().map(GalVouAcarecoDO::getDetailId).collect(Collectors.toList());
        Map<String, String[]> acarecoDetailIdMap = new HashMap<>();//key = 原分录id,value = [本次入账的分录id, 科目代码_科目名称]
        // The pre-edit entries come from the store, so this must run before the edited voucher's
        // details are saved.
        AcarecoVoucherVO acarecoVou = getAcarecoVoucherVO(voucherVO);
        //取到修改前的原始分录数据
        List<VoucherDetailVO> facOldList = acarecoVou.getBeforeUpdateFac();
        List<VoucherDetailVO> bacOldList = acarecoVou.getBeforeUpdateBac();

        //取到本次入账分录数据
        List<VoucherDetailVO> facNewList = voucherVO.getFac();
        List<VoucherDetailVO> bacNewList = voucherVO.getBac();

        // Different entry counts, or a missing old or new fac list, skip the comparison and lead
        // to deleting all rows. Collectors.toMap throws IllegalStateException if two entries share
        // a seq.
        if (facOldList != null && facNewList != null && facOldList.size() == facNewList.size()) {
            Map<Integer, VoucherDetailVO> facOldMap = facOldList.stream().collect(Collectors.toMap(VoucherDetailVO::getSeq, de -> de));
            Map<Integer, VoucherDetailVO> facNewMap = facNewList.stream().collect(Collectors.toMap(VoucherDetailVO::getSeq, de -> de));
            Set<Integer> facKeySet = facOldMap.keySet();
            Iterator<Integer> facKeyIt = facKeySet.iterator();
            boolean isUpdate_fac = false;
            while (facKeyIt.hasNext()) {
                Integer facKey = facKeyIt.next();
                VoucherDetailVO facOld = facOldMap.get(facKey);
                VoucherDetailVO facNew = facNewMap.get(facKey);
                // Stops at the first changed entry. If the old map has no keys, isUpdate_fac stays
                // false, which also leads to deletion.
                isUpdate_fac = compareVoucherDetail(facOld, facNew, acarecoDetailIds, acarecoDetailIdMap);
                if (!isUpdate_fac) {
                    break;
                }
            }

            if (isUpdate_fac == true) {
                boolean isUpdate_bac = false;
                if (bacNewList != null && bacOldList != null && bacOldList.size() == bacNewList.size()) {
                    Map<Integer, VoucherDetailVO> bacOldMap = bacOldList.stream().collect(Collectors.toMap(VoucherDetailVO::getSeq, de -> de));
                    Map<Integer, VoucherDetailVO> bacNewMap = bacNewList.stream().collect(Collectors.toMap(VoucherDetailVO::getSeq, de -> de));
                    Set<Integer> bacKeySet = bacOldMap.keySet();
                    Iterator<Integer> bacKeyIt = bacKeySet.iterator();
                    while (bacKeyIt.hasNext()) {
                        Integer bacKey = bacKeyIt.next();
                        VoucherDetailVO bacOld = bacOldMap.get(bacKey);
                        VoucherDetailVO bacNew = bacNewMap.get(bacKey);
                        isUpdate_bac = compareVoucherDetail(bacOld, bacNew, acarecoDetailIds, acarecoDetailIdMap);
                        if (!isUpdate_bac) {
                            break;
                        }
                    }
                }

                // A voucher with no bac entries before or after the edit counts as matching on the
                // bac side.
                if (CollectionUtils.isEmpty(bacOldList) && CollectionUtils.isEmpty(bacNewList)) {
                    isUpdate_bac = true;
                }

                if (isUpdate_bac == true) {
                    //对比分录后，为原差异明细更新需要修改的属性值
                    for (GalVouAcarecoVO galVouAcarecoVo : vouAcarecoList) {
                        String detailId = galVouAcarecoVo.getDetailId();
                        if (!ObjectUtils.isEmpty(detailId)) {
                            // Only rows whose old detail id was recorded by compareVoucherDetail
                            // are remapped. An empty new id keeps the old one, and rows with no
                            // detail id are left without an isDelete mark.
                            if (acarecoDetailIdMap != null && acarecoDetailIdMap.get(detailId) != null && acarecoDetailIdMap.get(detailId)[0] != null) {
                                if (acarecoDetailIdMap.get(detailId)[0].length() > 0) {
                                    galVouAcarecoVo.setDetailId(acarecoDetailIdMap.get(detailId)[0]);
                                }
                                if (acarecoDetailIdMap.get(detailId)[1] != null) {
                                    String acoCodeAndName = acarecoDetailIdMap.get(detailId)[1];
                                    if (acoCodeAndName.contains("_")) {
                                        // The stored value is acoCode + "_" + acoName. If the name
                                        // itself contains an underscore, only its part before that
                                        // underscore is kept, since index 1 is the second piece of
                                        // the split.
                                        String[] codeAndNameArr = acoCodeAndName.split("_");
                                        galVouAcarecoVo.setAcoCode(codeAndNameArr[0]);
                                        galVouAcarecoVo.setAcoName(codeAndNameArr[1]);
                                    }
                                }
                                galVouAcarecoVo.setIsDelete(false);
                            }
                        }
                    }
                    voucherVO.setVouAcarecoList(vouAcarecoList);
                    isUpdate = true;
                    // The kind is recomputed from the edited voucher, so an edit can move it
                    // between income, expense, both or none.
                    voucherVO.setAcarecoKind(acarecoVoucherUtil.isAcarecoVoucher(voucherVO).getKindValue());
                }
            }
        }

        // Reached when any entry changed or the counts differ. Every row is marked for deletion,
        // and updateAcarecoByVou then removes them.
        if (isUpdate == false) {
            for (GalVouAcarecoVO galVouAcarecoVo : vouAcarecoList) {
                galVouAcarecoVo.setIsDelete(true);
            }

            voucherVO.setVouAcarecoList(vouAcarecoList);
        }
    }


    /**
     * Same lookup as getVouAcareco, but it always reassigns automatically, ignoring any saved
     * rows, and does not copy acarecoKind into the response.
     */
    public CheckMsg autoAssignAcareco(GalAcarecoQO qo) {
        VoucherQO voucherQO = new VoucherQO();
        BeanUtils.copyProperties(qo, voucherQO);
        List<VoucherVO> vouchers = voucherQueryService.select(voucherQO);
        if (CollectionUtils.isEmpty(vouchers)) {
            return CheckMsg.success();
        }
        VoucherVO voucherVO = vouchers.get(0);
        List<AcarecoAssignVO> acarecoAssignTypes = acarecoVoucherUtil.createAcarecoAssignType(voucherVO);
        acarecoVoucherUtil.autoAssignAcareco(voucherVO);
        VoucherVO acarecoVO = new VoucherVO();
        acarecoVO.setAcarecoAssignList(acarecoAssignTypes);
        acarecoVO.setFac(voucherVO.getFac());
        acarecoVO.setIfVouMustAssingAcareco(1);
        return CheckMsg.success().setData(acarecoVO.keyVO());
    }

    @Override
    public CheckMsg assignAcareco(VoucherVO voucherVO) {
        // Non-paired account books return success without touching the voucher or the stored rows.
        if (!isPairAc(voucherVO)) {
            return CheckMsg.success();
        }
        CheckMsg msg = CheckMsg.success();
        voucherVO.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NONE.getCode());
        boolean isMustAssignAcareco = isVouMustAssignAcareco(voucherVO.getFiscal(),
                voucherVO.getAgyCode(), voucherVO.getAcbCode(), voucherVO.getMofDivCode(), voucherVO.getTenantId());
        voucherVO.setIfVouMustAssingAcareco(isMustAssignAcareco ? 1 : 0);
        List<AcarecoAssignVO> acarecoAssignTypes = acarecoVoucherUtil.createAcarecoAssignType(voucherVO);
        Map<String, Object> params = Maps.newHashMap();
        params.put("vouId", voucherVO.getVouId());
        // An edited voucher (ver above 0) that no longer yields any group has its stored rows
        // deleted. A new voucher in the same state falls through to automatic assignment instead.
        if (CollectionUtils.isEmpty(acarecoAssignTypes) && voucherVO.getVer() > 0) {
            galVouAcarecoDao.del(params);
        } else {
            List<GalVouAcarecoVO> acarecoVOList = acarecoVoucherUtil.autoAssignAcareco(voucherVO);
            // An empty automatic result leaves existing stored rows in place; otherwise they are
            // replaced in full by the new rows.
            if (CollectionUtils.isEmpty(acarecoVOList)) {
                return msg;
            } else {
                galVouAcarecoDao.del(params);
                galVouAcarecoDao.batchInsert(acarecoVOList);
                msg.setData(acarecoAssignTypes);
            }
        }
        return msg;
    }

    /**
     * 校验已分析凭证的差异调节项与应分配金额是否一致，不一致的凭证重置为未分析
     */
    public CheckMsg checkAcareco(GalAcarecoQO qo) {
        VoucherQO voucherQO = new VoucherQO();
        BeanUtils.copyProperties(qo, voucherQO);
        List<VoucherVO> vouchers = voucherQueryService.select(voucherQO);
        if (CollectionUtils.isEmpty(vouchers)) {
            return CheckMsg.success();
        }

        // Vouchers that yield no assignment groups are dropped before checking, and none of them
        // are written back.
        vouchers = vouchers.stream().filter(voucher -> {
            List<AcarecoAssignVO> acarecoAssignTypes = acarecoVoucherUtil.createAcarecoAssignType(voucher);
            return !CollectionUtils.isEmpty(acarecoAssignTypes);
        }).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(vouchers)) {
            return CheckMsg.success();
        }

        for (VoucherVO voucher : vouchers) {
            List<AcarecoAssignVO> acarecoAssignList = voucher.getAcarecoAssignList();
            List<GalVouAcarecoVO> acarecoVOList = galVouAcarecoDao.selectByVouId(voucher.getVouId());
            // 无差异调节项，是未分析
            if (CollectionUtils.isEmpty(acarecoVOList)) {
                voucher.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NOT_YET.getCode());
                continue;
            }

            // 遍历分析结果计算是否存在不平衡的调节结果
            for (AcarecoAssignVO assignVO : acarecoAssignList) {

                if (GalAcarecoAssignEnum.TOTAL.getType().equals(assignVO.getAcarecoTypeCode())) {
                    continue;
                }

                String typeCode = assignVO.getAcarecoTypeCode();
                // A row with an acarecoType must equal the group's code. A row without one matches
                // when the group code starts with its acarecoCode, so, for example, code 12
                // matches a group code 1203.
                List<GalVouAcarecoVO> acarecoVOS = acarecoVOList.stream().filter(vo -> {
                    String acarecoType = vo.getAcarecoType();
                    if (StringUtil.isEmpty(acarecoType)) {
                        return typeCode.startsWith(vo.getAcarecoCode());
                    } else {
                        return typeCode.equals(vo.getAcarecoType());
                    }
                }).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(acarecoVOS)) {
                    voucher.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NOT_YET.getCode());
                    break;
                }
                // 应分配金额按差异项借贷方向取正负
                BigDecimal assignAmt = (BigDecimal) NumberTools.multiply(
                        BigDecimal.valueOf(assignVO.getAcarecoDir()), assignVO.getAssignAmt());
                // 差异调节项金额按各自借贷方向取正负后合计
                BigDecimal totalRecoAmt = acarecoVOS.stream().filter(vo -> vo
                        .getRecoAmt() != null)
                        .map(vo ->
                                (BigDecimal) NumberTools.multiply(BigDecimal.valueOf(vo.getAcarecoDir()), vo.getRecoAmt()))
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                if (assignAmt.compareTo(totalRecoAmt) != 0) {
                    voucher.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NOT_YET.getCode());
                    break;
                }
            }

        }
        //批量修改有问题的分析状态
        List<Map<String, Object>> params = Lists.newArrayList();
        // Only vouchers ending as NOT_YET are written, including those that were already NOT_YET;
        // vouchers that pass keep their stored kind.
        vouchers.stream().filter(vo -> GalAcarecoEnum.AcarecoKind.NOT_YET.getCode().equals(vo.getAcarecoKind()))
                .forEach(voucher -> {
                    Map<String, Object> param = Maps.newHashMap();
                    param.put("vouId", voucher.getVouId());
                    param.put("acarecoKind", voucher.getAcarecoKind());
                    params.add(param);
                });
        modifyService.batchModifyHead(params);
        return CheckMsg.success();
    }

    private AcarecoVoucherVO getAcarecoVoucherVO(VoucherVO voucherVO) {
        AcarecoVoucherVO acarecoVou = new AcarecoVoucherVO();
        // A deep copy is used so that clearing summary and date does not alter the caller's
        // voucher and keeps those two fields out of the query map.
        VoucherVO param = (VoucherVO) voucherVO.deepClone();
        param.setVouSummary(null);
        param.setVouDate(null);
        List<VoucherDetailVO> beforeUpdateDetailsList = voucherQueryService.selectThinDetail(param.map());
        if (!CollectionUtils.isEmpty(beforeUpdateDetailsList)) {//当存在涉及到凭证分录表修订情况时
            // Entries are split by acaCode into fac and bac lists. An empty or missing group
            // leaves that field null, which checkAcarecoByVou treats as a mismatch.
            Map<String, List<VoucherDetailVO>> acaGroupMap = beforeUpdateDetailsList.stream().collect(Collectors.groupingBy(VoucherDetailVO::getAcaCode));
            //获取本次修订前的分录对应的凭证分录集合
            List<VoucherDetailVO> facList = acaGroupMap.get(VoucherEnum.AcaCode.FAC.getCode());
            if (!CollectionUtils.isEmpty(facList)) {
                acarecoVou.setBeforeUpdateFac(facList);
            }
            List<VoucherDetailVO> bacList = acaGroupMap.get(VoucherEnum.AcaCode.BAC.getCode());
            if (!CollectionUtils.isEmpty(bacList)) {
                acarecoVou.setBeforeUpdateBac(bacList);
            }
        }
        return acarecoVou;
    }


    /**
     * 比较新旧分录的要素、借贷方向和金额，true为未修改，false为修改过
     */
    private boolean compareVoucherDetail(VoucherDetailVO oldVo, VoucherDetailVO newVo,
                                         List<String> acarecoDetailIds, Map<String, String[]> acarecoDetailIdMap) {

        // A seq present in the old entries but missing from the new ones arrives here as null and
        // counts as changed.
        if (oldVo == null || newVo == null) {
            return Boolean.FALSE;
        }
        String oldDetailId = oldVo.getDetailId();
        String oldAceCode = oldVo.getAceCode();
        String newAceCode = newVo.getAceCode();
        boolean isAcarecoAcoCode = false;
        // If either side's ace code is in ACARECO_ACO_CODE, both codes must be equal. Entries
        // outside that set may change ace code and still match.
        if (PubConstant.ACARECO_ACO_CODE.contains(oldAceCode) || PubConstant.ACARECO_ACO_CODE.contains(newAceCode)) {
            isAcarecoAcoCode = true;
        }
        boolean isCheckAceCode = false;
        if (isAcarecoAcoCode && (oldAceCode.equals(newAceCode))) {
            isCheckAceCode = true;
        }

        boolean isUpdate = false;
        if (isAcarecoAcoCode == false || isCheckAceCode == true) { //不涉及差异要素，或差异要素未改变

            Integer oldDrCr = oldVo.getDrCr();
            Integer newDrCr = newVo.getDrCr();
            // The direction must match, and the amount is compared with compareTo, so 10.0 and
            // 10.00 are equal.
            if (oldDrCr == newDrCr) {
                BigDecimal oldStadAmt = oldVo.getStadAmt();
                BigDecimal newStadAmt = newVo.getStadAmt();
                if (oldStadAmt.compareTo(newStadAmt) == 0) {
                    isUpdate = true;
                    String[] arr = new String[2];
                    arr[0] = newVo.getDetailId();
                    arr[1] = newVo.getAcoCode() + "_" + newVo.getAcoName();
                    // Records the old id mapped to the new id and to "acoCode_acoName".
                    // checkAcarecoByVou applies this mapping only when every entry matches.
                    acarecoDetailIdMap.put(oldDetailId, arr);
                }
            }


        }
        return isUpdate;
    }

    public GalExcelExportVO exportExcel(HashMap<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        // Each header field defaults to an empty string through getGenericsValue when the key is
        // absent.
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));

        // The title rows arrive as a JSON structure and are converted to nested
        // ExcelExportTitleRowVO lists with net.sf.json.
        List<List<ExcelExportTitleRowVO>> titleList =
                JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")),
                        new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);

        // The query object is rebuilt by serialising the raw map value and parsing it with
        // fastjson. Export then runs the same select-and-compute path as pageList, without paging.
        GalAcarecoQO galAcarecoQO =
                JSONObject.parseObject(JSONObject.toJSONString(params.get("galAcarecoQO")), GalAcarecoQO.class);
        List<VoucherVO> list = selectAcarecoVouchers(galAcarecoQO);
        List<AcarecoVoucherVO> acarecoVouchers = setIncAndExpValToVoucher(list);
        Map<String, String> statusMap = VoucherEnum.VouStatus.map();
        acarecoVouchers
                .stream()
                .forEach(v -> v.setVouStatus(statusMap.get(v.getVouStatus())));
        return new GalExcelExportVO(excelExportVO, acarecoVouchers);
    }

    public CheckMsg batchAnaly(GalAcarecoQO qo) {
        CheckMsg checkMsg = CheckMsg.success();
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        }
        // Forces the NOT_YET filter, so batch analysis only sees vouchers that have not been
        // analysed, whatever status the caller sent.
        qo.setAnalyStatus(String.valueOf(0));

        List<VoucherVO> list = selectAcarecoVouchers(qo);
        checkMsg.setData(batchAnalyService.batchAnaly(list, qo));

        return checkMsg;
    }

    public CheckMsg batchAssign(GalAcarecoQO qo) {
        CheckMsg msg = CheckMsg.success();
        // Synchronised because the parallel stream below adds to it from several threads. The
        // order of the voucher numbers depends on thread scheduling.
        List<String> vouNoList = Collections.synchronizedList(Lists.newArrayList());
        if (qo == null || !qo.prepare().isValid()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数错误");
        }
        List<VoucherVO> voucherVOS = selectAcarecoVouchers(qo);

        // Each paired voucher has its stored rows replaced only when automatic assignment returns
        // rows. Non-paired vouchers are skipped and their numbers are not reported.
        Collections.synchronizedList(voucherVOS).parallelStream().forEach(
                voucherVO -> {
                    if (isPairAc(voucherVO)) {
                        acarecoVoucherUtil.createAcarecoAssignType(voucherVO);
                        List<GalVouAcarecoVO> galVouAcarecoVOS = acarecoVoucherUtil.autoAssignAcareco(voucherVO);
                        if (!CollectionUtils.isEmpty(galVouAcarecoVOS)) {
                            galVouAcarecoDao.delByVouId(voucherVO.getVouId());
                            galVouAcarecoDao.batchInsert(galVouAcarecoVOS);
                        }
                        vouNoList.add(VoucherUtil.format(
                                voucherVO.getVouTypeCode(),
                                voucherVO.getPerd(),
                                voucherVO.getVouNo()));
                    }
                }
        );

        List<Map<String, Object>> params = Lists.newArrayList();
        // Every selected voucher's current acarecoKind is written back, including non-paired
        // vouchers and those that returned no rows.
        voucherVOS.forEach(vo -> {
            Map<String, Object> param = Maps.newHashMap();
            param.put("vouId", vo.getVouId());
            param.put("acarecoKind", vo.getAcarecoKind());
            params.add(param);
        });
        modifyService.batchModifyHead(params);
        msg.setData(vouNoList);
        return msg;
    }

    /**
     * 判断是否是必须分配对账科目类别凭证
     */
    private boolean isVouMustAssignAcareco(Integer fiscal, String agyCode, String acbCode,
                                           String mofDivCode, String tenantId) {
        // Builds a query from the voucher's fiscal year, agency, account book, division and
        // tenant, and lets acarecoVoucherUtil decide.
        GalQO qo = GalQO.create(GalQO.class);
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        qo.setAcbCode(acbCode);
        qo.setMofDivCode(mofDivCode);
        qo.setTenantId(tenantId);
        return acarecoVoucherUtil.isVouMustAssignAcareco(qo);
    }


    /**
     * 根据凭证id查询对账明细表相关信息
     *
     * @param vouId 凭证id
     */
    public List<GalVouAcarecoVO> selectIdsByVouId(String vouId) {
        // A null or empty id raises a GalException instead of running a query.
        if (StringUtils.isEmpty(vouId)) {
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "凭证id为空");
        }
        return galVouAcarecoDao.selectByVouId(vouId);
    }

}
