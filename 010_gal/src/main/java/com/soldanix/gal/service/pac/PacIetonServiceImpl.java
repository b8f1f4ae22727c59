/*
 * Builds the income and expense carry-forward (closing) for a period, in two steps. prepare
 * gathers report balances for the accounts that have outgoing rules and builds the
 * outgoing-account tree. It fills in incoming accounts from the saved carry-forward plan and
 * returns a voucher template plus an optional warning about later periods. generateVoucher
 * validates the request, then generates and saves the voucher. On success it replaces the saved
 * plan for the agency, book, fiscal year, division and tenant with the submitted detail rows. The
 * next prepare call reads that plan back to pre-fill incoming accounts and the voucher type.
 */
package com.soldanix.gal.service.pac;

import com.alibaba.fastjson.JSONArray;
import com.soldanix.gal.api.pac.IPacIetonService;
import com.soldanix.gal.api.pac.IPacVoucherService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.bean.pac.GalPacIetonPlanDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.report.PacReportDataService;
import com.soldanix.gal.service.pac.internal.IGalPacIetonPlanService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.vo.pac.GalPacPacIetonPlanVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareCommonVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.pac.report.PacReportDataVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 收入费用结转实现类
 *
 */
@Indexed
@Service
public class PacIetonServiceImpl extends PacCommonServiceImpl implements IPacIetonService {

    private static final Logger log = LoggerFactory.getLogger(PacIetonServiceImpl.class);

    /**
     * Default voucher summary set on every prepared template.
     */
    private static final String DEFAULT_VOU_SUMMARY = "收入费用结转";

    @Autowired
    private PacReportDataService pacReportDataService;
    @Autowired
    private IVoucherService voucherService;
    @Autowired
    private IPacVoucherService pacVoucherService;


    /**
     * Stores and reads the saved carry-forward plans that link each outgoing account to its chosen
     * incoming account.
     */
    @Autowired
    private IGalPacIetonPlanService iGalPacIetonPlanService;

    /**
     * Report data is filtered by the outgoing rules before the tree is built, so accounts without
     * a rule never appear. The saved plan is applied only after the tree exists, because it
     * attaches to the tree's nodes.
     */
    @Override
    public CheckMsg prepare(PacQO pacQO) {

        //校验参数
        validQO(pacQO);

        //科目加金额
        List<PacReportDataAuxVO> reportData = pacReportDataService.getReportData(pacQO);

        //转入科目规则
        List<PacPrepareRuleVO> inAcoList = getPacInRuleList(pacQO);

        //获取规则
        List<GalPacRuleVO> ruleList = getAssembledPacRuleList(pacQO);

        //根据规则过滤出有对应规则的转出科目
        reportData = filterValidReportDataByPacType(reportData, PacRuleUtil.getOutRuleList(ruleList));

        //组装转出科目树
        List<PacPrepareRuleVO> prepareList = assembleOutTreeList(pacQO, buildPrepareOutRuleList(pacQO, reportData), inAcoList, ruleList);
        //已保存结转方案的转入科目
        loadRuleByIetionPlan(pacQO, prepareList);

        // The warning message is computed from the filtered report data, so it only looks at
        // accounts that actually carry forward.
        PacPrepareCommonVO prepareVO = new PacPrepareCommonVO();
        //结转类型相关属性
        GalPacTypeVO galPacType = new GalPacTypeVO();
        galPacType.setVouSummary(DEFAULT_VOU_SUMMARY);
        // Balance type is always OCC_DBL here. The voucher type comes from the saved plan, or
        // falls back to "JZ".
        galPacType.setBalType(PacEnum.BalType.OCC_DBL.getCode());
        galPacType.setVouTypeCode(foundPrepareVouType(pacQO));


        //assemble original Voucher prepare
        prepareVO.setVoucherPrepare(createVoucherPrepare(pacQO, ruleList, galPacType));
        prepareVO.setOutRuleList(prepareList);
        prepareVO.setInRuleList(inAcoList);

        // May be null when there is nothing to warn about. The result is still a success, with the
        // prepared data attached.
        String msg = getPrepareMessage(pacQO, ruleList, reportData);

        return CheckMsg.success(new String[]{msg}).setData(prepareVO);
    }

    /**
     * Validation failures return before anything is generated. Any exception from generation or
     * saving becomes a failure message instead of propagating.
     */
    @Override
    public GalServiceMsg generateVoucher(PacGeneratVoucherQO generateVoucherQO) {
        GalServiceMsg msg = isValidVoucherQO(generateVoucherQO);
        if (!msg.isSuccess()) {
            return msg;
        }
        try {
            // The detail list is deep-copied before generation. That copy, not whatever the list
            // holds after generate and save, is put back on the request and used to build the
            // saved plan.
            List<PacPrepareRuleAuxVO> originDetailList = PropertyUtil.deepCopyList(generateVoucherQO.getDetailList());
            //生成凭证视图列表
            VoucherVO newVoucher = pacVoucherService.generate(generateVoucherQO);
            //保存凭证
            msg = voucherService.save(newVoucher, VoucherActionEnum.Function.GALPAC.getCode());
            if (msg.isSuccess()) {
                generateVoucherQO.setDetailList(originDetailList);
                //do after generateVoucher
                afterGenerateVoucher(generateVoucherQO);
                if (msg.getData() != null) {
                    // The returned data is narrowed to the voucher's key fields.
                    msg.setData(((VoucherVO) msg.getData()).keyVO());
                }
            }
        } catch (VoucherBusinessException e) {
            log.error("期末处理-收入费用结转，生成凭证VoucherBusinessException异常", e);
            // Logs the error code and attached data separately, because the failure message passed
            // back carries only the code and text.
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()));
            msg = GalServiceMsg.fail(e.getErrorCode(), new String[]{e.getMessage()});
        } catch (PacBusinessException e) {
            log.error("期末处理-收入费用结转，生成凭证PacBusinessException异常", e);
            msg = GalServiceMsg.fail(new String[]{String.format("生成收入费用结转凭证错误。%s", e.getMessage())});
        } catch (Exception e) {
            log.error("期末处理-收入费用结转，生成凭证Exception异常", e);
            msg = GalServiceMsg.fail(new String[]{String.format("生成收入费用结转凭证错误。%s", e.getMessage())});
        }

        return msg;
    }

    /**
     * Checks run in order: base request checks, then closed-book and voucher-number-gap checks,
     * then unposted vouchers in the current period. The first failure is returned as is.
     */
    @Override
    protected GalServiceMsg isValidVoucherQO(PacGeneratVoucherQO pacVouQO) {
        GalServiceMsg msg = super.isValidVoucherQO(pacVouQO);
        if (!msg.isSuccess()) return msg;

        //校验主台账是否已关账，以及是否存在断号情况
        GalServiceMsg checkInfo = closeCheckExistBrokenVouNo(pacVouQO);
        if (!checkInfo.isSuccess()) return GalServiceMsg.fail(new String[]{checkInfo.getMsgInfo()});

        //校验当期是否存在未记账凭证
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, pacVouQO.map("fiscal", "agyCode", "acbCode", "perd", "mofDivCode", "tenantId"));
        msg = isExistsUnpostedVoucher(voucherQO);
        if (!msg.isSuccess()) {
            return msg;
        }
        return GalServiceMsg.success();
    }

    /**
     * Returns null when there is no report data, no rules, no carried voucher after the current
     * period, or no later carried detail on the outgoing accounts. Otherwise the text lists the
     * later periods.
     */
    private String getPrepareMessage(PacQO pacQO,
                                     List<GalPacRuleVO> ruleList,
                                     List<PacReportDataAuxVO> reportData) {
        if (CollectionUtils.isEmpty(reportData) || CollectionUtils.isEmpty(ruleList)) {
            return null;
        }

        boolean b = isExistsFutureIetonVoucher(pacQO, pacQO.getPerd());
        if (!b) {
            return null;
        }
        List<String> acoCodeList = reportData.stream().map(PacReportDataVO::getAcoCode).distinct().collect(Collectors.toList());
        List<VoucherDetailVO> details = selectFutureOutVouDetail(pacQO, pacQO.getPerd(), acoCodeList);
        if (CollectionUtils.isEmpty(details)) {
            return null;
        }
        // Periods come from detail rows selected as distinct on PERD, so each affected period is
        // expected once.
        List<Integer> perdList = details.stream().map(VoucherDetailDO::getPerd).collect(Collectors.toList());
        return String.format(" %s 期已先于当期完成了收入费用结转；当期结转完成后，可能对这些期间的转出科目造成“结转后存在期末余额”的影响，建议按期间顺序生成结转凭证，或者生成当期结转凭证后调整受影响期间的结转凭证。", perdList.toString());

    }

    private List<VoucherDetailVO> selectFutureOutVouDetail(PacQO pacQO, Integer fromPerd, List<String> acoCodeList) {
        VoucherQO voucherQO = new VoucherQO(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getMofDivCode());
        voucherQO.setTenantId(pacQO.getTenantId());
        //下一期间
        voucherQO.setPerdFrom(fromPerd == null ? 1 : fromPerd + 1);
        voucherQO.setVouKind(VoucherEnum.VouKind.CARRRIED.getCode());
        // Account codes are matched with a like-style list, not exact equality.
        voucherQO.setAcoCodeLikeList(acoCodeList);
        List<VoucherDetailVO> voucherDetailVOS = selectDistinctVoucherDetails(voucherQO, Arrays.asList("PERD"));
        return voucherDetailVOS;
    }

    /**
     * Cheap head-only check used before the detail query. It looks for any carried voucher in
     * later periods of the same book and year.
     */
    private boolean isExistsFutureIetonVoucher(PacQO pacQO, Integer fromPerd) {
        VoucherQO voucherQO = new VoucherQO(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getMofDivCode());
        voucherQO.setTenantId(pacQO.getTenantId());
        //下一期间
        voucherQO.setPerdFrom(fromPerd == null ? 1 : fromPerd + 1);
        voucherQO.setVouKind(VoucherEnum.VouKind.CARRRIED.getCode());
        List<VoucherVO> voucherVOs = selectVoucherHead(voucherQO);
        return !CollectionUtils.isEmpty(voucherVOs);
    }

    private void loadRuleByIetionPlan(PacQO pacQO, List<PacPrepareRuleVO> outList) {
        List<GalPacIetonPlanDO> ietonPlanList = selectIetonPlan(pacQO);
        if (CollectionUtils.isEmpty(ietonPlanList) || CollectionUtils.isEmpty(outList)) {
            return;
        }

        // Groups the tree nodes by outgoing account code. Nodes without a code are dropped, since
        // a plan can only be matched by code.
        Map<String, List<PacPrepareRuleVO>> outAcoKeyRulesMap = outList.stream().filter(out -> !ObjectUtils.isEmpty(out.getAcoCode())).collect(Collectors.groupingBy(PacPrepareRuleVO::getAcoCode));
        if (CollectionUtils.isEmpty(outAcoKeyRulesMap)) {
            return;
        }

        // Plans missing either the outgoing code or the incoming JSON are ignored.
        Map<String, List<GalPacIetonPlanDO>> outAcoKeyPlansMap = ietonPlanList.stream()
                .filter((p) -> !ObjectUtils.isEmpty(p.getOutAcoCode()) && !ObjectUtils.isEmpty(p.getInAco()))
                .collect(Collectors.groupingBy(GalPacIetonPlanDO::getOutAcoCode));

        Iterator<Map.Entry<String, List<PacPrepareRuleVO>>> outAcoKeyMapIterator = outAcoKeyRulesMap.entrySet().iterator();
        while (outAcoKeyMapIterator.hasNext()) {
            Map.Entry<String, List<PacPrepareRuleVO>> outAcoCodeEntry = outAcoKeyMapIterator.next();
            if (!outAcoKeyPlansMap.containsKey(outAcoCodeEntry.getKey())) {
                continue;
            }
            List<GalPacIetonPlanDO> acoIetonPlans = outAcoKeyPlansMap.get(outAcoCodeEntry.getKey());
            if (CollectionUtils.isEmpty(acoIetonPlans)) {
                continue;
            }
            // Every node for this code gets an incoming account, and other accounts are untouched.
            loadInAcoByIetonPlan(outAcoCodeEntry.getValue(), acoIetonPlans);
        }
    }

    private void loadInAcoByIetonPlan(List<PacPrepareRuleVO> ruleList, List<GalPacIetonPlanDO> acoIetonPlans) {
        if (CollectionUtils.isEmpty(ruleList) || CollectionUtils.isEmpty(acoIetonPlans)) {
            return;
        }
        // Plans are applied only when the node count for an account equals its plan count.
        // Otherwise no node for that account is pre-filled.
        if (ruleList.size() != acoIetonPlans.size()) {
            return;
        }
        // Nodes and plans are paired by position: the i-th node receives the i-th plan's incoming
        // account.
        for (int i = 0; i < ruleList.size(); ) {
            int index = i;
            if (i + 1 > acoIetonPlans.size()) {
                index = (i + 1) % acoIetonPlans.size();
            }
            PacPrepareRuleVO outAco = ruleList.get(index);
            GalPacIetonPlanDO galPacIetonPlanDO = acoIetonPlans.get(index);
            String inAcoJson = galPacIetonPlanDO.getInAco();
            try {
                // The auxiliary type list is read from a fastjson parse of the same JSON. It then
                // replaces whatever the net.sf.json bean conversion put into that field.
                Map parse = (Map) JSONArray.parse(inAcoJson);
                List<Map<String, String>> acitemTypeList = new ArrayList();
                if (!ObjectUtils.isEmpty(parse.get("acitemTypeList"))) {
                    acitemTypeList = (List) parse.get("acitemTypeList");
                }
                PacPrepareRuleVO inAcoRule = (PacPrepareRuleVO) JSONObject.toBean(JSONObject.fromObject(inAcoJson), PacPrepareRuleVO.class);
                inAcoRule.setAcitemTypeList(acitemTypeList);
                outAco.setInAco(inAcoRule);
                i++;
            } catch (Exception e) {
                log.error("转出科目带入转入科目辅助项错误", e);
                // A malformed saved plan aborts the whole prepare call rather than skipping one
                // node.
                throw new VoucherBusinessException("结转生成凭证-->转出科目带入转入科目辅助项错误", e);
            }
        }
    }

    private void afterGenerateVoucher(PacGeneratVoucherQO generateVoucherQO) {
        try {
            saveIetonPlan(generateVoucherQO);
        } catch (Exception e) {
            log.error("PacIetonServiceImpl->afterGenerateVoucher", e);
        }
    }

    /**
     * Plans are scoped to agency, book, fiscal year, division and tenant, not period. Each
     * successful generation therefore replaces the previous plan for the year. If the delete
     * fails, nothing new is written and the old plan stays.
     */
    private void saveIetonPlan(PacGeneratVoucherQO generateVoucherQO) {
        //删除已有结转方案
        GalServiceMsg galServiceMsg = delIetonPlan(generateVoucherQO);

        if (!galServiceMsg.isSuccess()) {
            return;
        }
        List<GalPacPacIetonPlanVO> ietonPlans = new ArrayList<>();
        List<PacPrepareRuleAuxVO> detailList = generateVoucherQO.getDetailList();
        for (PacPrepareRuleVO detail : detailList) {
            // Each detail row becomes one plan. It takes the request's common fields, a fresh id
            // and the outgoing account code and name.
            GalPacPacIetonPlanVO galPacIetonPlanVO = GalPacPacIetonPlanVO.create(GalPacPacIetonPlanVO.class, generateVoucherQO.map());
            galPacIetonPlanVO.setPlanId(IDGenerator.id());
            galPacIetonPlanVO.setOutAcoCode(detail.getAcoCode());
            galPacIetonPlanVO.setOutAcoName(detail.getAcoName());

            // The incoming account is stored as JSON text, which loadInAcoByIetonPlan parses back
            // into a rule object.
            String inAcoJson = JSONObject.fromObject(detail.getInAco()).toString();
            galPacIetonPlanVO.setInAco(inAcoJson);
            // Every plan row carries the same voucher type. foundPrepareVouType later picks it up.
            galPacIetonPlanVO.setVouTypeCode(generateVoucherQO.getVoucherPrepare().getVouTypeCode());
            ietonPlans.add(galPacIetonPlanVO);
        }
        iGalPacIetonPlanService.save(ietonPlans);
    }

    private GalServiceMsg delIetonPlan(PacGeneratVoucherQO generateVoucherQO) {
        Map map = generateVoucherQO.map("agyCode", "acbCode", "fiscal", "mofDivCode", "tenantId");
        GalPacPacIetonPlanVO param = GalPacPacIetonPlanVO.create(GalPacPacIetonPlanVO.class, map);
        return iGalPacIetonPlanService.remove(param);
    }

    private List<GalPacIetonPlanDO> selectIetonPlan(PacQO pacQO) {
        Map map = pacQO.map("agyCode", "acbCode", "fiscal", "mofDivCode", "tenantId");
        GalPacPacIetonPlanVO param = GalPacPacIetonPlanVO.create(GalPacPacIetonPlanVO.class, map);
        return iGalPacIetonPlanService.selectList(param);
    }

    private String foundPrepareVouType(PacQO pacQO) {
        List<GalPacIetonPlanDO> ietonPlans = selectIetonPlan(pacQO);
        if (!CollectionUtils.isEmpty(ietonPlans)) {
            // The first plan with a non-empty voucher type wins. Since all rows from one save
            // share the type, any row gives the same answer.
            Optional<GalPacIetonPlanDO> found = ietonPlans.stream().filter((p) -> !ObjectUtils.isEmpty(p.getVouTypeCode())).findFirst();
            if (found.isPresent()) {
                return found.get().getVouTypeCode();
            }
        }
        // Fallback when no plan exists or none records a voucher type.
        return "JZ";
    }

}
