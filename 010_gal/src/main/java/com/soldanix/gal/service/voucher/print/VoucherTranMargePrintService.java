/*
 * Builds print rows for fund-transfer vouchers that put the fac and bac entries of one voucher
 * side by side. buildPrintData loads the vouchers and checks that the template and its print
 * settings exist. assemblePrintdata then splits each voucher's details by aca code and pairs the
 * i-th fac entry with the i-th bac entry in one VouTranMargePrintData row. Each row's two halves
 * are filled by buildFacData and buildBacData, in that order, and both use one auxiliary-item
 * cache loaded once per call. buildPrintSetting later decides, per account-code prefix option,
 * whether each side's account code and names print.
 */
package com.soldanix.gal.service.voucher.print;

import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.entity.print.voucher.VouPrintBaseData;
import com.soldanix.gal.entity.print.voucher.VouTranMargePrintData;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @Description 财权转移合并打印
 */
@Indexed
@Service
public class VoucherTranMargePrintService extends VoucherBasePrintService {

    private static final Logger log = LoggerFactory.getLogger(VoucherTranMargePrintService.class);

    /**
     * Supplies the voucher-type lookup that assemblePrintdata uses to set type names.
     */
    @Autowired
    private VoucherPrintToolsService voucherPrintToolsService;

    @Override
    public VoucherPrintResult buildPrintData(VouPrintCondition condition, PaPrtPrintTmpl printTmpl) {
        // Vouchers are loaded before the template checks, so this runs even when the method then
        // returns an empty result.
        List<VouHeadPrintVo> vous = buildVoucherVos(condition);
        if (ObjectUtils.isEmpty(printTmpl)) {
            log.error("凭证模板为空");
            return new VoucherPrintResult();
        }
        if (ObjectUtils.isEmpty(printTmpl.getPrtPrintset())) {
            log.error("打印设置为空，或打印设置获取失败");
            return new VoucherPrintResult();
        }

        // The page size from the print settings is passed down so that page numbers are assigned
        // per voucher.
        List<VouPrintBaseData> printDatas = assemblePrintdata(condition, vous, printTmpl.getPrtPrintset().getPageSize());
        return buildFinalPrintData(condition, printDatas, printTmpl);

    }

    /**
     * 拼装打印数据
     *
     * @param condition
     * @param vous
     * @param pageSize
     * @return
     */
    protected List<VouPrintBaseData> assemblePrintdata(VouPrintCondition condition, List<VouHeadPrintVo> vous, int pageSize) {
        // Assumes the condition carries a non-null aux option list; its item codes decide which
        // auxiliary base data is loaded into the cache below.
        List<AuxOption> auxList = condition.getAuxOptions();
        List<String> fullNameAcitems = new ArrayList<>();
        auxList.forEach(aux -> fullNameAcitems.add(aux.getAcitemCode()));
        // Voucher types keyed by type code, looked up once and reused for every voucher and row.
        Map<String, MadVouType> allVouType = voucherPrintToolsService.getAllVouType(condition);
        List<VouPrintBaseData> allVouPrintDatas = new ArrayList<>();
        //辅助项基础信息缓存
        Map<String, Map<String, MadCommon>> atomCache = commonService.getAtomTypeAndData(condition.getFiscal(), condition.getAgyCode(), condition.getAcbCode(), fullNameAcitems, condition.getMofDivCode(), condition.getTenantId());

        // Rows are collected per voucher first, so that buildPageInfo numbers pages within a
        // single voucher before the rows join the combined list.
        for (VouHeadPrintVo vou : vous) {
            List<VouPrintBaseData> vouPrintDatas = new ArrayList<>();
            List<VouDetailPrintData> vouDetails = vou.getDetails();
            if (CollectionUtils.isEmpty(vouDetails)) {
                // A voucher with an empty detail list is skipped; other vouchers still print.
                continue;
            }
            // An unknown type code gives an empty type name, not null.
            MadVouType vouType = allVouType.get(vou.getVouTypeCode());
            // 设置凭证类别名称
            vou.setVouTypeName(Objects.isNull(vouType) ? "" : vouType.getMadName());
            // Collectors.groupingBy rejects a null key, so each detail must have an aca code.
            // Details whose code is neither fac nor bac are grouped but never printed.
            Map<String, List<VouDetailPrintData>> groups = vouDetails.stream().collect(Collectors.groupingBy(VouDetailPrintData::getAcaCode));
            List<VouDetailPrintData> facDetailPrintData = groups.get("fac");
            List<VouDetailPrintData> bacDetailPrintData = groups.get("bac");
            if (CollectionUtils.isEmpty(facDetailPrintData) && CollectionUtils.isEmpty(bacDetailPrintData)) {
                // A voucher with neither fac nor bac details is skipped as well.
                continue;
            }
            // The row count is the larger of the two side counts. For example, 3 fac details and 1
            // bac detail give 3 rows, and rows 2 and 3 have an empty bac half.
            Integer maxLength;
            if (CollectionUtils.isEmpty(facDetailPrintData)) {
                maxLength = bacDetailPrintData.size();
            } else if (CollectionUtils.isEmpty(bacDetailPrintData)) {
                maxLength = facDetailPrintData.size();
            } else {
                maxLength = facDetailPrintData.size() > bacDetailPrintData.size() ? facDetailPrintData.size() : bacDetailPrintData.size();
            }
            for (int i = 0; i < maxLength; i++) {
                // A side whose list is shorter than i stays null here, and the build methods then
                // leave that half of the row unset.
                VouDetailPrintData facDetail = null;
                VouDetailPrintData bacDetail = null;
                if (!CollectionUtils.isEmpty(facDetailPrintData) && facDetailPrintData.size() > i) {
                    facDetail = facDetailPrintData.get(i);
                }
                if (!CollectionUtils.isEmpty(bacDetailPrintData) && bacDetailPrintData.size() > i) {
                    bacDetail = bacDetailPrintData.get(i);
                }
                // 财权转移打印
                VouTranMargePrintData vouTranMargePrintData = new VouTranMargePrintData();
                // Each row gets its own copy of the voucher header values, so every row can print
                // as a standalone line of the same voucher.
                setHeadValues(vou, vouTranMargePrintData);
                //设置凭证类别英文名称
                setVouTypeFName(vouTranMargePrintData, allVouType);
                // facPrintData
                buildFacData(condition, vouTranMargePrintData, facDetail, atomCache);
                // bacPrintData
                buildBacData(condition, vouTranMargePrintData, bacDetail, atomCache);
                // The row is added whether or not both halves were filled.
                vouPrintDatas.add(vouTranMargePrintData);
            }
            // 设置凭证页码
            buildPageInfo(vouPrintDatas, pageSize);
            allVouPrintDatas.addAll(vouPrintDatas);
        }
        return allVouPrintDatas;
    }

    /**
     * 设置凭证英文名称
     *
     * @param vouTranMargePrintData
     * @param allVouType
     */
    private void setVouTypeFName(VouTranMargePrintData vouTranMargePrintData, Map<String, MadVouType> allVouType) {
        // Leaves the English type name unset when there are no types or the row's type code has no
        // match.
        if (!CollectionUtils.isEmpty(allVouType)) {
            MadVouType currentVouType = allVouType.get(vouTranMargePrintData.getVouTypeCode());
            if (!ObjectUtils.isEmpty(currentVouType)) {
                vouTranMargePrintData.setVouTypeFName(currentVouType.getMadFname());
            }
        }
    }

    /**
     * 构建facDetail数据
     *
     * @param condition
     * @param vouTranMargePrintData
     * @param facDetail
     * @param atomCache
     */
    private void buildFacData(VouPrintCondition condition, VouTranMargePrintData vouTranMargePrintData, VouDetailPrintData facDetail, Map<String, Map<String, MadCommon>> atomCache) {
        // The cast goes through Object and runs before the null check; a null detail casts without
        // error. A non-null detail that is not a VoucherPrintAuxVO throws ClassCastException.
        VoucherPrintAuxVO voucherPrintAuxVO = (VoucherPrintAuxVO)(Object)facDetail;
        if (!ObjectUtils.isEmpty(facDetail)) {
            // The fac half uses the unqualified fields (summary, acoCode, drAmt and so on), while
            // the bac half uses the bac-prefixed ones.
            vouTranMargePrintData.setAca(facDetail.getAcaCode());
            vouTranMargePrintData.setSummary(facDetail.getSummary());
            vouTranMargePrintData.setAcoCode(facDetail.getAcoCode());
            vouTranMargePrintData.setAcoFName(facDetail.getAcoFName());
            vouTranMargePrintData.setAcoName(facDetail.getAcoName());
            // Any failure while building the auxiliary text yields an empty string here, not an
            // exception.
            vouTranMargePrintData.setAcitemName(getAcitems(condition, facDetail, atomCache));
            vouTranMargePrintData.setBillNo(voucherPrintAuxVO.getBillNo());
            vouTranMargePrintData.setBillDate(voucherPrintAuxVO.getBillDate());
            //设置借贷方金额
            if (facDetail.getDrcr() == 1) {
                vouTranMargePrintData.setDrAmt(voucherPrintAuxVO.getStadAmt());
            } else {
                vouTranMargePrintData.setCrAmt(voucherPrintAuxVO.getStadAmt());
            }
        }
    }

    /**
     * 汇总辅助核算金额
     *
     * @param auxVOList
     * @return
     */
    private BigDecimal getAuxAmtSum(List<VoucherPrintAuxVO> auxVOList) {
        if (CollectionUtils.isEmpty(auxVOList)) {
            return null;
        }
        BigDecimal sumAmt = BigDecimal.ZERO;
        for (VoucherPrintAuxVO auxVO : auxVOList) {
            sumAmt = sumAmt.add(auxVO.getStadAmt());
        }
        return sumAmt;
    }


    /**
     * 构建bacDetail数据
     *
     * @param condition
     * @param vouTranMargePrintData
     * @param bacDetail
     * @param atomCache
     */
    private void buildBacData(VouPrintCondition condition, VouTranMargePrintData vouTranMargePrintData, VouDetailPrintData bacDetail, Map<String, Map<String, MadCommon>> atomCache) {
        // Same cast as in buildFacData, so the same ClassCastException applies to a non-AuxVO
        // detail.
        VoucherPrintAuxVO voucherPrintAuxVO = (VoucherPrintAuxVO)(Object)bacDetail;
        if (!ObjectUtils.isEmpty(bacDetail)) {
            //fac摘要为空时使用bac摘要
            if (StringUtil.isEmpty(vouTranMargePrintData.getSummary())) {
                vouTranMargePrintData.setSummary(bacDetail.getSummary());
            }
            // The bac summary is always stored in its own field, even when it was also copied into
            // the shared summary above.
            vouTranMargePrintData.setBacSummary(bacDetail.getSummary());
            // Unlike the fac side, missing bac account values become empty strings rather than
            // null.
            vouTranMargePrintData.setBacAcoCode(StringUtil.nvl(bacDetail.getAcoCode(), ""));
            vouTranMargePrintData.setBacAcoName(StringUtil.nvl(bacDetail.getAcoName(), ""));
            vouTranMargePrintData.setBacAcoFName(StringUtil.nvl(bacDetail.getAcoFName(), ""));
            vouTranMargePrintData.setBacAcitemName(getAcitems(condition, bacDetail, atomCache));
            vouTranMargePrintData.setBacBillDate(voucherPrintAuxVO.getBillDate());
            vouTranMargePrintData.setBacBillNo(voucherPrintAuxVO.getBillNo());
            // Same debit/credit rule as the fac side, written into the bac amount fields.
            if (bacDetail.getDrcr() == 1) {
                vouTranMargePrintData.setBacDrAmt(voucherPrintAuxVO.getStadAmt());
            } else {
                vouTranMargePrintData.setBacCrAmt(voucherPrintAuxVO.getStadAmt());
            }
        }
    }

    /**
     * 设置科目编码、科目名称、科目英文名称是否打印标识
     *
     * @param condition
     * @param printDatas
     */
    @Override
    protected void buildPrintSetting(VouPrintCondition condition, List<VouPrintBaseData> printDatas) {
        List<AcoOption> acoOptions = condition.getAcoOptionList();
        // With no account options or no rows, every print flag keeps its default.
        if(CollectionUtils.isEmpty(acoOptions) || CollectionUtils.isEmpty(printDatas)) {
            return;
        }
        // Codes are sorted ascending, so a shorter prefix comes before any longer code that starts
        // with it. A later, more specific match therefore overwrites an earlier one. For example,
        // with options 1001 and 100101, aco code 10010101 matches both and ends with the flags of
        // 100101.
        acoOptions = acoOptions.stream().sorted(Comparator.comparing(AcoOption::getCode)).collect(Collectors.toList());
        for (AcoOption acoOption : acoOptions) {
            for (VouPrintBaseData printBaseData : printDatas) {
                // The cast holds because assemblePrintdata builds every row as a
                // VouTranMargePrintData.
                VouTranMargePrintData vouTranMargePrintData = (VouTranMargePrintData)printBaseData;
                // The fac and bac account codes are matched independently, so one row can take its
                // fac flags and its bac flags from different options.
                if (!StringUtil.isEmpty(vouTranMargePrintData.getAcoCode()) && vouTranMargePrintData.getAcoCode().startsWith(acoOption.getCode())) {
                    vouTranMargePrintData.setIsPrintAcoCode(acoOption.getIsPrintCode());
                    vouTranMargePrintData.setIsPrintAcoFName(acoOption.getIsPrintFName());
                    vouTranMargePrintData.setIsPrintAcoName(acoOption.getIsPrintName());
                }
                if(!StringUtil.isEmpty(vouTranMargePrintData.getBacAcoCode()) && vouTranMargePrintData.getBacAcoCode().startsWith(acoOption.getCode())){
                    vouTranMargePrintData.setIsPrintBacAcoCode(acoOption.getIsPrintCode());
                    vouTranMargePrintData.setIsPrintBacAcoFName(acoOption.getIsPrintFName());
                    vouTranMargePrintData.setIsPrintBacAcoName(acoOption.getIsPrintName());
                }
            }
        }
    }

    /**
     * 获取凭证辅助核算项信息
     *
     * @param condition
     * @param vouDetailPrintData
     * @param atomCache
     * @return
     */
    protected String getAcitems(VouPrintCondition condition, VouDetailPrintData vouDetailPrintData, Map<String, Map<String, MadCommon>> atomCache) {
        String acitemName = "";
        try {
            // The cast sits inside the try, so a ClassCastException is also caught here and
            // logged.
            VoucherPrintAuxVO voucherPrintAuxVO = (VoucherPrintAuxVO)(Object)vouDetailPrintData;
            acitemName = buildAcitemName(condition, voucherPrintAuxVO, atomCache);
        } catch (Exception e) {
            log.error("拼装辅助核算信息失败", e);
        }
        // Returns an empty string when building fails, so callers always receive a non-null value
        // unless buildAcitemName itself returns null.
        return acitemName;
    }

}
