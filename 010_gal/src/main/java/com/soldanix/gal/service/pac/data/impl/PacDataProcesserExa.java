/*
 * Produces exchange gain-and-loss data for a period. It checks for an existing voucher of the
 * PAC_EXA module to set the accounted flag and voucher fields. It reads account-balance rows and
 * turns them into one rule item per account and currency, with local and original-currency end
 * balances summed. Each item then gets an exchange rate into RMB for the requested fiscal year and
 * period. The rate comes from a single query of that year's rates, which is reused for every item.
 * The voucher lookup and the balance reading are independent; only the item list depends on the
 * balances.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.pac.data.PacDataExaVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.pac.report.PacReportDataVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadExrate;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadExrateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/** 汇兑损益数据处理.*/
@Indexed
@Service("PAC_EXAPacDataProcesser")
@Scope("prototype")
public class PacDataProcesserExa extends BasePacDataProcesser implements IPacDataProcesser {

    @Autowired
    private IMadExrateService madExrateService;


    @Override
    public PacDataVO getPacOutData(final PacQO pacQO) {
        //select exaVoucher from database by pac params.
        VoucherVO exaVoucher = queryExaVoucher(pacQO);
        List<PacReportDataAuxVO> outData = getReportData(pacQO);

        // The voucher only decides the accounted flag and the period, type, id and number copied
        // onto the result; the items come from the balances alone.
        PacDataExaVO pacData = createPacData(exaVoucher);

        List<PacPrepareRuleVO> itemList = buildPrepareOutRuleList(pacQO, outData);
        pacData.setItemList(itemList);

        // Each item takes its currency's rate for the year and period the balances are read for;
        // without a period the business date's month is used, as the report does.
        List<MadExrate> exrates = queryExrate(pacQO);
        // One probe object is reused for all items. Fiscal year and period are fixed once, and
        // curCode is overwritten just before each lookup.
        PacReportDataVO exaItemVO = new PacReportDataVO();
        exaItemVO.setFiscal(pacQO.getFiscal());
        exaItemVO.setPerd(pacQO.getPerd() != null ? pacQO.getPerd() : Integer.valueOf(DateUtil.getMonth(pacQO.getBussDate())));
        itemList.forEach(item -> {
            exaItemVO.setCurCode(item.getCurCode());
            item.setFxRate(foundPrettyExrate(exaItemVO, exrates));
        });

        return pacData;
    }

    /**
     * A missing voucher yields isAccounted 0 and no voucher fields. A found one yields 1 with its
     * period, type, id and number.
     */
    private PacDataExaVO createPacData(final VoucherVO exaVoucher) {
        PacDataExaVO pacData = new PacDataExaVO();
        if (!ObjectUtils.isEmpty(exaVoucher)) {
            pacData.setIsAccounted(1);
            pacData.setPerd(exaVoucher.getPerd());
            pacData.setVouTypeCode(exaVoucher.getVouTypeCode());
            pacData.setVouId(exaVoucher.getVouId());
            pacData.setVouNo(exaVoucher.getVouNo());
        } else {
            pacData.setIsAccounted(0);
        }
        return pacData;
    }

    /**
     * 按科目余额数据生成预提规则.
     * @param pacQO
     * @param reportData
     * @return
     */
    private List<PacPrepareRuleVO> buildPrepareOutRuleList(final PacQO pacQO, final List<PacReportDataAuxVO> reportData) {
        if (CollectionUtils.isEmpty(reportData)) {
            return new ArrayList<>();
        }
        // Blank account codes are skipped. One account code can appear several times when it has
        // several balance rows.
        List<String> acoCodeList = reportData.stream().filter(report -> !ObjectUtils.isEmpty(report.getAcoCode()))
                .map(report -> report.getAcoCode())
                .collect(Collectors.toList());
        MadAcoQO qo = createMadAcoQO(pacQO);
        qo.setAcoCodeList(acoCodeList);
        List<MadAco> acoList = selectAcoByQo(qo);
        // When none of the report's accounts resolve in the account master, the result has no
        // items at all.
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }

        List<PacPrepareRuleVO> itemList = new ArrayList<>();

        int size = acoList.size();
        // Items follow the order of the account list. Within one account, currencies come from a
        // HashMap grouping, so their relative order is not fixed.
        for (int idx = 0; idx < size; idx++) {
            MadAco madAco = acoList.get(idx);
            // 依次遍历科目对应的科目余额表item 按科目分组生成预提规则
            List<PacReportDataAuxVO> acoReportList = reportData.stream()
                    .filter(report -> report.getAcoCode() != null && report.getAcoCode().equals(madAco.getMadCode()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isEmpty(acoReportList)) {
                continue;
            }
            //此处使用按币种分组统计的方式,将收入记在一条上
            Map<String, List<PacReportDataAuxVO>> curListMap = acoReportList.stream()
                    .collect(Collectors.groupingBy(PacReportDataVO::getCurCode));
            Set<Map.Entry<String, List<PacReportDataAuxVO>>> entrySet = curListMap.entrySet();
            entrySet.stream().forEach(entry -> {
                List<PacReportDataAuxVO> curReports = entry.getValue();
                PacReportDataAuxVO curAux = CollectionUtils.isEmpty(curReports) ? new PacReportDataAuxVO() : curReports.get(0);
                PacPrepareRuleVO item = new PacPrepareRuleVO();
                item.setAcoCode(madAco.getMadCode());
                item.setAcoName(madAco.getMadName());
                item.setCurCode(curAux.getCurCode());
                item.setCurName(curAux.getCurName());
                //本币余额
                BigDecimal sum = curReports.stream().filter(vo -> vo.getEndBalAmt() != null)
                        .map(PacReportDataVO::getEndBalAmt)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                item.setEndBalAmt(sum);
                //原币余额
                sum = curReports.stream().filter(vo -> vo.getEndCurBalAmt() != null)
                        .map(PacReportDataVO::getEndCurBalAmt)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                item.setEndCurBalAmt(sum);
                //返回4位小数
                item.setRateDepls(4);

                // Auxiliary data is attached only when the account has auxiliary item types. Each
                // type becomes a code entry with an empty name.
                if (!CollectionUtils.isEmpty(madAco.getAcoAcitems())) {
                    List<Map<String, String>> acitemType = madAco.getAcoAcitems().stream()
                            .map(acoAcitemVO -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("code", acoAcitemVO.getAcitemTypeCode());
                                map.put("name", "");
                                return map;
                            }).collect(Collectors.toList());
                    item.setAcitemTypeList(acitemType);
                    // Each balance row is copied into an auxiliary VO through its map, giving one
                    // entry per row of this account and currency.
                    List<PacPrepareRuleAuxVO> acitemList = curReports.stream()
                            .map(reportAux -> PacPrepareRuleAuxVO.create(PacPrepareRuleAuxVO.class,
                                    reportAux.map())).collect(Collectors.toList());
                    item.setAcitemList(acitemList);
                }
                itemList.add(item);
            });

        }

        return itemList;
    }

    /**
     * 从凭证中查询汇兑损益
     * @param pacQO
     * @return
     */
    private VoucherVO queryExaVoucher(final PacQO pacQO) {
        // The criteria mirror the request's fiscal, agency, division, tenant, book and period
        // under the PAC_EXA module. A null period is passed through as is.
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(pacQO.getFiscal());
        voucherQO.setAgyCode(pacQO.getAgyCode());
        voucherQO.setMofDivCode(pacQO.getMofDivCode());
        voucherQO.setTenantId(pacQO.getTenantId());
        voucherQO.setAcbCode(pacQO.getAcbCode());
        voucherQO.setPerd(pacQO.getPerd());
        voucherQO.setBussModule(PacEnum.PacType.PAC_EXA.getCode());

        VoucherVO voucher = queryOneVoucher(voucherQO);
        return voucher;
    }

    /**
     * 按币种查找对应年度期间的汇率, 找不到时取最后一条的汇率.
     * @param exaItemVO
     * @param exrateLis
     * @return
     */
    private BigDecimal foundPrettyExrate(final PacReportDataVO exaItemVO, final List<MadExrate> exrateLis) {
        // A blank currency yields zero without scanning the rates.
        String curCode = exaItemVO.getCurCode();
        if (ObjectUtils.isEmpty(curCode)) {
            return new BigDecimal(0);
        }
        List<MadExrate> curRates = exrateLis.stream()
                .filter(exrate -> exrate.getCurCode().equals(curCode) && exrate.getTargetCurCode().equals("RMB"))
                .collect(Collectors.toList());

        BigDecimal rate = new BigDecimal(0);
        if (!ObjectUtils.isEmpty(curRates)) {
            int size = curRates.size();
            for (int idx = 0; idx < size; idx++) {
                MadExrate exrate = curRates.get(idx);
                // rate always holds the last candidate seen, including one with no exchange date.
                // For example, if none of three candidates match the period, the third one's rate
                // is returned. If no candidate exists at all, the result is zero.
                rate = exrate.getDirRate();
                String exchangeDate = exrate.getExchangeDate();
                if (ObjectUtils.isEmpty(exchangeDate)) {
                    continue;
                }
                //exchange date(yyyy-mm)
                String[] yearmonth = exchangeDate.split("-");
                if (yearmonth != null && yearmonth.length == 2
                        && Integer.parseInt(yearmonth[0]) == exaItemVO.getFiscal()
                        && Integer.parseInt(yearmonth[1]) == exaItemVO.getPerd()
                ) {
                    return exrate.getDirRate();
                }
            }
        }
        return rate;
    }

    private List<MadExrate> queryExrate(final PacQO qo) {
        // The filter holds only the fiscal year, so all currencies' rates for that year come back
        // in one call.
        Map param = new HashMap<>();
        param.put("fiscal", qo.getFiscal());
        List<MadExrate> exrates = madExrateService.select(param);
        return exrates;
    }

}
