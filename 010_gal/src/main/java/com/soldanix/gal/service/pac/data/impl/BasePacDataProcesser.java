/*
 * Holds the shared logic for period-end data processors: it builds the in-rule list used for
 * preparation and wraps the voucher, balance, account, rule and report-data services in protected
 * helpers for subclasses. Building the in-rule list runs in three steps. It fetches the assembled
 * rules, keeps the in-rules through PacRuleUtil, and loads the accounts those rules name within
 * the query's fiscal, agency and book scope. It then returns one item per leaf account. Several
 * helpers return 0, null or an empty list for empty input without calling their service.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.report.PacReportDataService;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class BasePacDataProcesser  {

    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private PacReportDataService pacReportDataService;

    @Autowired
    private IGalBalanceService galBalanceService;

    @Autowired
    private IMadAcoService madAcoService;

    @Autowired
    private IGalPacRuleService galPacRuleService;

    /**
     * Its signature matches IPacDataProcesser, so a subclass that implements the interface
     * inherits this method as its in-rule implementation.
     */
    public List<PacPrepareRuleVO> getPacInRuleList(final PacQO pacQO) {
        List<GalPacRuleVO> ruleList = getAssembledRuleList(pacQO);
        List<GalPacRuleVO> inRuleList = PacRuleUtil.getInRuleList(ruleList);
        return buildPrepareInRuleList(pacQO, inRuleList);
    }

    private List<PacPrepareRuleVO> buildPrepareInRuleList(PacQO pacQO, final List<GalPacRuleVO> inRuleList) {
        // With no in-rules there is nothing to match, so the account service is never queried.
        if (CollectionUtils.isEmpty(inRuleList)) {
            return new ArrayList<>();
        }

        MadAcoQO qo = createMadAcoQO(pacQO);
        // Only non-empty codes are kept, and duplicates are then removed. For example, rules with
        // codes A, A and null produce the list [A], which limits the account query to the codes
        // the rules name.
        List<String> acoCodeList = inRuleList.stream().filter(report -> !ObjectUtils.isEmpty(report.getAcoCode()))
                .map(report -> report.getAcoCode()).collect(Collectors.toList());
        acoCodeList = acoCodeList.stream().distinct().collect(Collectors.toList());
        qo.setAcoCodeLowerList(acoCodeList);
        List<MadAco> acoList = this.selectAcoByQo(qo);
        // An empty account result gives an empty list, not null.
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }

        List<PacPrepareRuleVO> inItemList = new ArrayList<>();
        int size = acoList.size();
        for (int idx = 0; idx < size; idx++) {
            MadAco madAco = acoList.get(idx);
            if (ObjectUtils.isEmpty(madAco)) {
                continue;
            }
            // 只要叶子节点
            if (!ObjectUtils.isEmpty(madAco.getIsLeaf()) && 0 == madAco.getIsLeaf()) {
                continue;
            }
            PacPrepareRuleVO item = new PacPrepareRuleVO();
            item.setAcoCode(madAco.getMadCode());
            item.setAcoName(madAco.getMadName());
            item.setIsLeaf(madAco.getIsLeaf());
            item.setAccBal(madAco.getAccBal());
            item.setLevelNo(madAco.getLevelNo());
            item.setAcaCode(madAco.getAcaCode());
            if (!CollectionUtils.isEmpty(madAco.getAcoAcitems())) {
                // Each auxiliary item type of the account becomes a map holding its type code and
                // an empty name.
                List<Map<String, String>> acitemType = madAco.getAcoAcitems().stream().map(acoAcitemVO -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", acoAcitemVO.getAcitemTypeCode());
                    map.put("name", "");
                    return map;
                }).collect(Collectors.toList());
                item.setAcitemTypeList(acitemType);
            }

            // The match uses exact string equality between the rule's account code and the
            // account's code.
            List<GalPacRuleVO> acoRuleList = inRuleList.stream().filter(rule -> {
                return rule.getAcoCode() != null && rule.getAcoCode().equals(madAco.getMadCode());
            }).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(acoRuleList)) {

                // Only the first matching rule's mappings are used. Any later rule with the same
                // account code adds nothing.
                List<GalPacRuleMappingVO> mappings = acoRuleList.get(0).getMappings();

                // Each mapping's map() form is copied into a new PacPrepareRuleAuxVO.
                List<PacPrepareRuleAuxVO> acitemList = mappings.stream()
                    .map(mapping -> PacPrepareRuleAuxVO.create(PacPrepareRuleAuxVO.class, mapping.map()))
                    .collect(Collectors.toList());
                item.setAcitemList(acitemList);
            }
            item.setCode(madAco.getMadCode());
            item.setName(madAco.getMadName());
            item.setPCode(madAco.getParentCode());
            inItemList.add(item);
        }
        return inItemList;
    }

    /**
     * Copies only the scope fields (fiscal year, agency, division, tenant and book); the caller
     * sets the account filter itself.
     */
    protected MadAcoQO createMadAcoQO(PacQO pacQO) {
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(pacQO.getFiscal());
        acoQO.setAgyCode(pacQO.getAgyCode());
        acoQO.setMofDivCode(pacQO.getMofDivCode());
        acoQO.setTenantId(pacQO.getTenantId());
        acoQO.setAcbCode(pacQO.getAcbCode());
        return acoQO;
    }

    /**
     * An empty query counts as 0 and skips the service call.
     */
    protected int countVoucher(VoucherQO voucherQO) {
        if (ObjectUtils.isEmpty(voucherQO)) {
            return 0;
        }
        return this.voucherQueryService.count(voucherQO);
    }

    protected VoucherVO queryOneVoucher(VoucherQO voucherQO) {
        if (ObjectUtils.isEmpty(voucherQO)) {
            return null;
        }
        VoucherVO voucher = this.voucherQueryService.selectOneVoucher(voucherQO);
        return voucher;
    }

    /**
     * 批量查询凭证分录
     */
    protected List<VoucherDetailVO> selectVoucherDetailByIds(final List<String> detailIdList) {
        return this.voucherQueryService.selectThinDetailByIds(detailIdList);
    }

    protected List<GalBalanceVO> selectByBalIds(final List<String> balIdList) {
        return this.galBalanceService.selectByBalIds(balIdList);
    }

    protected List<VoucherVO> selectVoucherHeads(List<String> vouIdList) {
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setVouIdList(vouIdList);
        List<VoucherVO> heads = this.voucherQueryService.selectVoucherHead(voucherQO);
        return heads;
    }

    /**
     * An empty query returns null rather than an empty list, so callers must check for null.
     */
    protected List<PerdVouNumVO> selectGroupPerdStatusVouNum(final VoucherQO voucherQO) {
        if (ObjectUtils.isEmpty(voucherQO)) {
            return null;
        }
        List<PerdVouNumVO> perdStatusVouNumList = this.voucherQueryService.selectGroupPerdStatusVouNum(voucherQO);
        return perdStatusVouNumList;
    }

    /**
     * The voucher query is filled by copying the PacQO's map form, so fields with matching names
     * carry over.
     */
    protected VoucherQO createVoucherQO(final PacQO qo) {
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, qo.map());
        return voucherQO;
    }

    /**
     * 获取对应的数据
     */
    protected List<PacReportDataAuxVO> getReportData(final PacQO pacQO) {
        // By default the in-direction data is left out.
        return getReportData(pacQO, Boolean.FALSE);
    }

    /**
     * 获取对应的数据
     */
    protected List<PacReportDataAuxVO> getReportData(final PacQO pacQO, boolean isIncludeIn) {
        List<PacReportDataAuxVO> outData = this.pacReportDataService.getReportData(pacQO, isIncludeIn);
        // A null result from the service becomes an empty list, so callers can iterate without a
        // check.
        return outData == null ? new ArrayList<>() : outData;
    }

    /**
     * 获取对应的数据
     */
    protected List<PacReportDataAuxVO> getReportData(final PacQO pacQO, final List<GalPacRuleVO> outPacRuleList, boolean isIncludeIn) {
        // The same as the variant above, but limited to the given out rules.
        List<PacReportDataAuxVO> outData = this.pacReportDataService.getReportData(pacQO, outPacRuleList, isIncludeIn);
        return outData == null ? new ArrayList<>() : outData;
    }

    protected List<MadAco> selectAcoByQo(MadAcoQO qo) {
        return this.madAcoService.selectAcoByQo(qo);
    }

    protected List<GalPacRuleVO> getAssembledRuleList(PacQO pacQO) {
        // A null query gives an empty list; otherwise the rule service's result is returned
        // unchanged.
        if (pacQO == null) {
            return new ArrayList<>();
        } else {
            List<GalPacRuleVO> assembledRuleList = this.galPacRuleService.getAssembledRuleList(pacQO);
            return assembledRuleList;
        }

    }


}
