/*
 * Builds the income-and-expense carry-over data for a period. It loads the assembled rules, keeps
 * the output rules forced to the current period type, and reads account-balance rows for them. It
 * checks whether a voucher of the PAC_IETON module already matches the request, which sets the
 * accounted flag and voucher fields. The result always carries three summary rows in a fixed
 * order: income under code 4, expense under code 5 and surplus under code 3. Each row sums debit,
 * credit and end balance over the matching balance rows.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.data.PacDataIetonVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.pac.report.PacReportDataVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**收入费用数据处理.
 * */
@Indexed
@Service("PAC_IETONPacDataProcesser")
@Scope("prototype")
public class PacDataProcesserIeton extends BasePacDataProcesser implements IPacDataProcesser {
    private static final Logger log = LoggerFactory.getLogger(PacDataProcesserIeton.class);

    @Autowired
    IVoucherQueryService iVoucherQueryService;

    @Override
    public PacDataVO getPacOutData(final PacQO qo) {
        //1.查询规则
        List<GalPacRuleVO> ruleList = getAssembledRuleList(qo);

        //2.筛选输出规则
        List<GalPacRuleVO> outPacRuleList = filterOutRuleList(ruleList);

        //3.获取科目余额表输出的数据
        List<PacReportDataAuxVO> outData = getReportData(qo, outPacRuleList, Boolean.TRUE);

        //4.查询凭证是否生成
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, qo.map());
        voucherQO.setBussModule(PacEnum.PacType.PAC_IETON.getCode());
        VoucherVO voucher = queryOneVoucher(voucherQO);

        //5.向外输出数据
        PacDataIetonVO pacDataVO = buildPacData(voucher, outData, qo);

        return pacDataVO;
    }

    /**
     * Every rule returned by PacRuleUtil gets the current-period type before the balances are
     * read. An empty or null result is passed back unchanged.
     */
    private List<GalPacRuleVO> filterOutRuleList(final List<GalPacRuleVO> ruleList) {
        List<GalPacRuleVO> outRuleList = PacRuleUtil.getOutRuleList(ruleList);
        if (CollectionUtils.isEmpty(outRuleList)) {
            return outRuleList;
        }
        outRuleList.stream().forEach(r -> r.setPeriodType(PacEnum.PeriodType.CURR.getCode()));
        return outRuleList;
    }


    private PacDataIetonVO buildPacData(final VoucherVO voucher, final List<PacReportDataAuxVO> outData, final PacQO qo) {
        PacDataIetonVO pacData = new PacDataIetonVO();
        // A missing voucher yields isAccounted 0 with no voucher fields.
        if (!ObjectUtils.isEmpty(voucher)) {
            pacData.setIsAccounted(1);
            pacData.setPerd(voucher.getPerd());
            pacData.setVouTypeCode(voucher.getVouTypeCode());
            pacData.setVouId(voucher.getVouId());
            pacData.setVouNo(voucher.getVouNo());
        } else {
            pacData.setIsAccounted(0);
        }

        if (qo.getPerd() > 1) {
        }

        List<PacPrepareRuleVO> itemList = new ArrayList<>();
        //本期收入
        itemList.add(calcAceSumRow(outData, "4", "本期收入"));
        //本期费用
        itemList.add(calcAceSumRow(outData, "5", "本期费用"));

        //本期盈余
        itemList.add(calcAceSumRow(outData, "3", "本期盈余"));

        pacData.setItemList(itemList);
        return pacData;
    }

    private  PacReportDataAuxVO transIetonVouDetailToPacReportDataVo(final List<VoucherDetailVO> incomeDetails) {
        PacReportDataAuxVO pacReportDataVO = new PacReportDataAuxVO();
        incomeDetails.forEach(voucherDetailVO -> {
            pacReportDataVO.setAcoCode(voucherDetailVO.getAcoCode());
            pacReportDataVO.setEndBalAmt(voucherDetailVO.getStadAmt());
        });
        return pacReportDataVO;
    }




    /**
     * Returns a row with debit, credit and end balance starting at zero, then adds every balance
     * row assigned to aceCode. An empty or null input returns the zero row.
     */
    private PacPrepareRuleVO calcAceSumRow(final List<? extends PacReportDataVO> outData, final String aceCode, final String aceName) {
        PacPrepareRuleVO rule = new PacPrepareRuleVO();
        rule.setAceCode(aceCode);
        rule.setAceName(aceName);
        rule.setCrtDrAmt(BigDecimal.ZERO);
        rule.setCrtCrAmt(BigDecimal.ZERO);
        rule.setEndBalAmt(BigDecimal.ZERO);
        if (CollectionUtils.isEmpty(outData)) {
            return rule;
        }
        // A row with its own aceCode must equal the target code. A row without one is matched by
        // account-code prefix; for example, account 4101 counts toward code 4.
        List<? extends PacReportDataVO> list = outData.stream().filter(reportData -> {
            if (reportData.getAceCode() == null) {
                if (reportData.getAcoCode().startsWith(rule.getAceCode())) {
                    return true;
                } else {
                    return false;
                }
            }

            return reportData.getAceCode().equals(rule.getAceCode());
        }).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(list)) {
            list.stream().forEach(report -> {
                // NumberTools.add combines the row's amount with the running total, and its result
                // is cast back to BigDecimal for the setter.
                rule.setCrtDrAmt((BigDecimal) NumberTools.add(report.getCrtDrAmt(), rule.getCrtDrAmt()));
                rule.setCrtCrAmt((BigDecimal) NumberTools.add(report.getCrtCrAmt(), rule.getCrtCrAmt()));
                rule.setEndBalAmt((BigDecimal) NumberTools.add(report.getEndBalAmt(), rule.getEndBalAmt()));
            });
        }
        return rule;
    }

    private void addIncomeExpenseRows(final List outData, final VoucherVO voucherVO) {
        List<VoucherDetailVO> incomeDetails = voucherVO.getFac().stream().filter(voucherDetailVO -> {
            return voucherDetailVO.getAcoCode().startsWith("4");
        }).collect(Collectors.toList());

        List<VoucherDetailVO> expenseDetails = voucherVO.getFac().stream().filter(voucherDetailVO -> {
            return voucherDetailVO.getAcoCode().startsWith("5");
        }).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(incomeDetails)) {
            outData.add(transIetonVouDetailToPacReportDataVo(incomeDetails));
        }
        if (!CollectionUtils.isEmpty(expenseDetails)) {
            outData.add(transIetonVouDetailToPacReportDataVo(expenseDetails));
        }
    }

    private static boolean isPeriodNotLater(final PacQO qo, final VoucherVO voucherVO) {
        return voucherVO.getPerd().intValue() <= qo.getPerd().intValue();
    }
}
