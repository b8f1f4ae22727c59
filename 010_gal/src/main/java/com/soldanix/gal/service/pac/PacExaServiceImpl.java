/*
 * Builds the period-end exchange gain and loss carry-forward: prepare assembles a preview from the
 * configured rules, and generateVoucher turns a submitted query into a saved voucher. Before
 * generating, prepareGenerate changes the query in place: it copies each detail's exchange amount
 * into its standard amount and points the detail at a FAC or BAC counter account taken from the
 * preview. When the preview has exactly one BAC line, it also appends one BAC detail per BAC out
 * rule. Generation and saving then go through the voucher services, and any exception becomes a
 * failure message.
 */
package com.soldanix.gal.service.pac;

import com.soldanix.gal.api.pac.IPacExaService;
import com.soldanix.gal.api.pac.IPacVoucherService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareCommonVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 汇兑损益
 */
@Slf4j
@Indexed
@Service
public class PacExaServiceImpl extends PacCommonServiceImpl implements IPacExaService {

    /**
     * Builds the voucher from the prepared query; voucherService below persists it.
     */
    @Autowired
    private IPacVoucherService pacVoucherService;
    @Autowired
    private IVoucherService voucherService;

    /**
     * 默认摘要
     */
    private static final String DEFAULT_VOU_SUMMARY = "结转%d期间汇兑损益";

    /**
     * validQO runs before any rule lookup, so the later calls work on a query that passed
     * validation.
     */
    @Override
    public PacPrepareCommonVO prepare(PacQO pacQO) {
        //1.参数校验
        validQO(pacQO);

        //设置汇总分录规则
        List<GalPacRuleVO> ruleList = this.getAssembledPacRuleList(pacQO);

        // Carries only the summary template, whose %d placeholder is left unfilled here.
        GalPacTypeVO pacType = new GalPacTypeVO();
        pacType.setVouSummary(DEFAULT_VOU_SUMMARY);

        PacPrepareCommonVO prepareVO = new PacPrepareCommonVO();
        prepareVO.setVoucherPrepare(this.createVoucherPrepare(pacQO, ruleList, pacType));
        prepareVO.setOutRuleList(this.getPacOutData(pacQO));
        prepareVO.setInRuleList(this.getPacInRuleList(pacQO));
        return prepareVO;
    }

    @Override
    public GalServiceMsg generateVoucher(PacGeneratVoucherQO pacVouExaQO) {
        //校验
        GalServiceMsg msg = isValidVoucherQO(pacVouExaQO);
        // A failed validation returns before prepareGenerate, so the query is left unchanged.
        if (!msg.isSuccess()) {
            return msg;
        }
        //准备汇率凭证数据
        prepareGenerate(pacVouExaQO);

        // Only generation and saving are guarded; prepareGenerate runs outside, so its exceptions
        // reach the caller.
        try{
            //生成汇兑损溢凭证
            VoucherVO newVoucher = pacVoucherService.generate(pacVouExaQO);
            //保存汇兑损溢凭证
            msg = voucherService.save(newVoucher, VoucherActionEnum.Function.GALPAC.getCode());
            // Replaces the saved voucher in the response with the result of keyVO().
            if (msg.getData() != null) {
                msg.setData(((VoucherVO) msg.getData()).keyVO());
            }
        }catch (VoucherBusinessException e) {
            log.error("期末处理-汇兑损溢，生成凭证异常", e);
            // A second log line adds the business error code and data to the stack trace.
            log.error(String.format("error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            // Business errors keep their own code and message; any other exception gets the
            // generic message below.
            msg = GalServiceMsg.fail(e.getErrorCode(), e.getMessage());
        } catch (Exception e) {
            log.error("期末处理-汇兑损溢，生成凭证Exception异常", e);
            msg = GalServiceMsg.fail("生成汇兑损溢凭证错误");
        }
        return msg;
    }

    /**
     * 准备数据
     * @param pacVouExaQO
     */
    private void prepareGenerate(PacGeneratVoucherQO pacVouExaQO) {
        // With no details, nothing is changed, and no BAC out details are appended either.
        if (CollectionUtils.isEmpty(pacVouExaQO.getDetailList())) {
            return;
        }
        //转入核算项
        PacPrepareRuleAuxVO facInAco = this.createPacPrepareRuleAuxVO(pacVouExaQO.getVoucherPrepare().getFac());
        PacPrepareRuleAuxVO bacInAco = this.createPacPrepareRuleAuxVO(pacVouExaQO.getVoucherPrepare().getBac());

        for (PacPrepareRuleAuxVO prepareRule : pacVouExaQO.getDetailList()) {
            // Exchange amount becomes the standard amount; a single accounting item gets the same
            // value, while several items keep their own.
            prepareRule.setStadAmt(prepareRule.getExaAmt());
            if (null != prepareRule.getAcitemList() && prepareRule.getAcitemList().size() == 1) {
                prepareRule.getAcitemList().get(0).setStadAmt(prepareRule.getStadAmt());
            }
            // A detail whose account code yields no aca code keeps no counter account.
            String acaCode = PacRuleUtil.foundAcaCode(prepareRule.getAcoCode());
            if (acaCode == null) {
                continue;
            }
            // Only FAC maps to the FAC counter account; every other aca code gets the BAC one.
            if (VoucherEnum.AcaCode.FAC.getCode().equals(acaCode)) {
                prepareRule.setInAco(facInAco);
            } else {
                prepareRule.setInAco(bacInAco);
            }
        }
        this.fillBacOutDetails(pacVouExaQO);
    }

    /**
     * Reads only the first detail and that detail's first auxiliary entry; any others are ignored.
     */
    private PacPrepareRuleAuxVO createPacPrepareRuleAuxVO(List<VoucherDetailVO> details) {
        if (CollectionUtils.isEmpty(details)) {
            return null;
        }
        VoucherDetailVO detail = details.get(0);
        PacPrepareRuleAuxVO prepareRule = new PacPrepareRuleAuxVO();
        List<Map<String, String>> acitemTypeList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(detail.getAuxses())){
            VoucherAuxVO voucherAuxVO =detail.getAuxses().get(0);
            List<java.util.Map<java.lang.String,java.lang.Object>> nonEmptyAuxList = voucherAuxVO.getNonEmptyAuxList();
            if(!CollectionUtils.isEmpty(nonEmptyAuxList)){
                for (Map nonEmptyAux : nonEmptyAuxList) {
                    Map<String, String> acitemType = new HashMap<>();
                    // Renames keys: value stays value, name becomes code, valueName becomes name;
                    // null or empty values become "".
                    acitemType.put("value",ObjectUtils.isEmpty(nonEmptyAux.get("value"))?"":nonEmptyAux.get("value").toString());
                    acitemType.put("code",ObjectUtils.isEmpty(nonEmptyAux.get("name"))?"":nonEmptyAux.get("name").toString());
                    acitemType.put("name",ObjectUtils.isEmpty(nonEmptyAux.get("valueName"))?"":nonEmptyAux.get("valueName").toString());
                    acitemTypeList.add(acitemType);
                }
            }
            // Replaces the object made above, so without auxiliaries the result is a bare instance
            // that gets only the account code and name.
            prepareRule = PacPrepareRuleAuxVO.create(PacPrepareRuleAuxVO.class, voucherAuxVO.map());
        }
        if(!CollectionUtils.isEmpty(acitemTypeList)){
            prepareRule.setAcitemTypeList(acitemTypeList);
        }
        prepareRule.setAcoCode(detail.getAcoCode());
        prepareRule.setAcoName(detail.getAcoName());
        return prepareRule;
    }


    /**
     * 汇兑损溢，BAC汇总到一条，其他BAC明细
     */
    private void fillBacOutDetails(PacGeneratVoucherQO pacVouExaQO) {
        // Runs only when the preview has exactly one BAC line; zero or several lines leave the
        // preview unchanged.
        VoucherVO voucherPrepare = pacVouExaQO.getVoucherPrepare();
        if (CollectionUtils.isEmpty(voucherPrepare.getBac()) || voucherPrepare.getBac().size() != 1) {
            return;
        }
        List<GalPacRuleVO> bacOutRuleList = this.selectBacOutRuleList(pacVouExaQO);
        if (bacOutRuleList == null || bacOutRuleList.size() <= 0) {
            return;
        }
        List<VoucherDetailVO> bacOutDetails = new ArrayList<>();
        // Each BAC out rule becomes a detail carrying its aca, aco and ace codes and its
        // debit/credit side; no amount is set here.
        for (int idx = 0, size = bacOutRuleList.size(); idx < size; idx++) {
            GalPacRuleVO bacRule = bacOutRuleList.get(idx);
            VoucherDetailVO detail = new VoucherDetailVO();
            detail.setAcaCode(bacRule.getAcaCode());
            detail.setAcoCode(bacRule.getAcoCode());
            detail.setAceCode(bacRule.getAceCode());
            detail.setDrCr(bacRule.getDrCr());
            bacOutDetails.add(detail);
        }
        if (!CollectionUtils.isEmpty(bacOutDetails)) {
            // Appends to the existing BAC list, so after this it holds the original line plus one
            // line per rule.
            voucherPrepare.getBac().addAll(bacOutDetails);
            pacVouExaQO.setVoucherPrepare(voucherPrepare);
        }
    }

    /**
     *  选择BAC的转出规则，没有时返回null
     * @param pacVouExaQO
     * @return
     */
    private List<GalPacRuleVO> selectBacOutRuleList(PacGeneratVoucherQO pacVouExaQO) {
        // Rules are assembled again from the generate query rather than reused from prepare.
        List<GalPacRuleVO> ruleList = this.getAssembledPacRuleList(pacVouExaQO);
        List<GalPacRuleVO> outRuleList = PacRuleUtil.getOutRuleList(ruleList);
        List<GalPacRuleVO> bacOutRuleList = null;
        if (!CollectionUtils.isEmpty(outRuleList)) {
            // Returns null when no out rule is BAC; otherwise all BAC out rules in order, e.g. out
            // rules [FAC, BAC, BAC] give a list of the two BAC rules.
            Optional<GalPacRuleVO> findAny = outRuleList.stream()
                    .filter(rule -> rule.getAcaCode() != null && VoucherEnum.AcaCode.BAC.getCode().equals(rule.getAcaCode()))
                    .findAny();
            if (findAny != null && findAny.isPresent()) {
                bacOutRuleList = outRuleList.stream()
                        .filter(rule -> rule.getAcaCode() != null && VoucherEnum.AcaCode.BAC.getCode().equals(rule.getAcaCode()))
                        .collect(Collectors.toList());
            }
        }
        return bacOutRuleList;
    }

}
