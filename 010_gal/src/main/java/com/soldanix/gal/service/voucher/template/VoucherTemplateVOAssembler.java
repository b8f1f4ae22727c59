/*
 * Turns voucher-template value objects, their detail rows and their custom records into either map
 * profiles or enriched template objects. It also fills debit or credit amounts on ledger detail
 * rows. Both assemble methods walk the templates in input order and set isEnabled to 0 on a
 * template when any custom record shares its tmplId. They then pick that template's details by
 * tmplId and split them into "fac" and "bac" groups by acaCode. The passed-in templates and
 * details are changed in place, so callers see the disabled flag and the attached groups on their
 * own objects.
 */
package com.soldanix.gal.service.voucher.template;

import com.soldanix.gal.bean.voucher.template.VouTmplDO;
import com.soldanix.gal.bean.voucher.template.VouTmplDetailDO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.voubox.VoucherBoxDetailVO;
import com.soldanix.gal.vo.voucher.template.VouTmplAuxVO;
import com.soldanix.gal.vo.voucher.template.VouTmplCustomVO;
import com.soldanix.gal.vo.voucher.template.VouTmplDetailVO;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @ClassName VoucherTemplateVOAssembler
 * @Description voucher template assembler
 **/
@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class VoucherTemplateVOAssembler {

    // Private constructor: callers must go through getInstance, which builds a new assembler on
    // each call because the class holds no state.
    private VoucherTemplateVOAssembler() {
    }

    public static VoucherTemplateVOAssembler getInstance() {
        return new VoucherTemplateVOAssembler();
    }

    // Returns one map per template that has at least one matching detail. A template with no
    // details is dropped from the result, unlike in assembleTemplateVO, which keeps it.
    public List<Map> assembleTemplateProfielVO(List<VouTmplVO> vouchers, List<VouTmplDetailVO> details, List<VouTmplCustomVO> customs) {
        List<Map> reList = new ArrayList<>();
        int size = vouchers.size();
        for (int idx = 0; idx < size; idx++) {
            VouTmplVO tmpl = vouchers.get(idx);
            if (!CollectionUtils.isEmpty(customs)) {
                customs.forEach(custom -> {
                    if (custom.getTmplId().equals(tmpl.getTmplId())) {
                        tmpl.setIsEnabled(0);
                    }
                });
            }
            // The map keyed by VouTmplDO fields comes first. VouTmplVO values only fill keys that
            // are missing or null in it, so the DO-side value wins when both are set.
            Map map = tmpl.profileMap(VouTmplDO.class);
            Map voMap = tmpl.profileMap(VouTmplVO.class);
            voMap.keySet().forEach(key -> {
                if (map.get(key) == null) {
                    map.put(key, voMap.get(key));
                }
            });
            List<VouTmplDetailVO> tmplDetails = details.stream().filter(detail -> tmpl.getTmplId().equals(detail.getTmplId())).collect(Collectors.toList());
            if (!ObjectUtils.isEmpty(tmplDetails)) {//凭证分录方案明细存在
                // Each detail becomes a map of its VouTmplDetailDO fields. A detail whose acaCode
                // is neither FAC nor BAC lands in neither list.
                List<Map> fac = tmplDetails.stream().filter(detail -> VoucherEnum.AcaCode.FAC.getCode().equals(detail.getAcaCode())).map(detail -> detail.profileMap(VouTmplDetailDO.class)).collect(Collectors.toList());
                map.put("fac", fac);
                List<Map> bac = tmplDetails.stream().filter(detail -> VoucherEnum.AcaCode.BAC.getCode().equals(detail.getAcaCode())).map(detail -> detail.profileMap(VouTmplDetailDO.class)).collect(Collectors.toList());
                map.put("bac", bac);
                reList.add(map);
            }

        }
        return reList;
    }

    /**
     * @param vouchers vouchers
     * @param details  details
     * @param customs  customs
     * @description 凭证分录方案对象封装
     **/
    public List<VouTmplVO> assembleTemplateVO(List<VouTmplVO> vouchers, List<VouTmplDetailVO> details,
                                              List<VouTmplCustomVO> customs) {
        // Passing null auxes skips the aux step, so no detail gets an auxses list set.
        return assembleTemplateVO(vouchers, details, null, customs);
    }

    // Keeps every template, even one with no details; in that case fac and bac are set to empty
    // lists.
    public List<VouTmplVO> assembleTemplateVO(List<VouTmplVO> vouchers, List<VouTmplDetailVO> details, List<VouTmplAuxVO> auxes,
                                              List<VouTmplCustomVO> customs) {
        List<VouTmplVO> boxVOList = new ArrayList<>();
        int size = vouchers.size();
        for (int idx = 0; idx < size; idx++) {
            VouTmplVO tmpl = vouchers.get(idx);
            List<VouTmplDetailVO> tmplDetails = details.stream().filter(detail -> tmpl.getTmplId().equals(detail.getTmplId())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(customs)) {
                customs.forEach(custom -> {
                    if (custom.getTmplId().equals(tmpl.getTmplId())) {
                        tmpl.setIsEnabled(0);
                    }
                });
            }
            if (!ObjectUtils.isEmpty(auxes)) {
                // When auxes is non-empty, each detail gets the auxes that carry its detailId, or
                // an empty list if none match.
                tmplDetails.forEach(detail -> detail.setAuxses(auxes.stream().filter(aux -> detail.getDetailId().equals(aux.getDetailId())).collect(Collectors.toList())));
            }
            tmpl.setFac(tmplDetails.stream().filter(detail -> VoucherEnum.AcaCode.FAC.getCode().equals(detail.getAcaCode())).collect(Collectors.toList()));
            tmpl.setBac(tmplDetails.stream().filter(detail -> VoucherEnum.AcaCode.BAC.getCode().equals(detail.getAcaCode())).collect(Collectors.toList()));
            boxVOList.add(tmpl);
        }
        return boxVOList;
    }

    // Filters to rows of the given acaCode, then copies stadAmt into debitAmt when drCr is 1 and
    // into creditAmt for any other drCr. For example, a row with drCr 2 and stadAmt 50 gets
    // creditAmt 50 and keeps whatever debitAmt it had. The returned rows are the same objects as
    // in vouDetails.
    protected List<VoucherBoxDetailVO> getAcDetails(List<VoucherBoxDetailVO> vouDetails, String acaCode) {
        List<VoucherBoxDetailVO> list = vouDetails.stream().filter(detail -> acaCode.equals(detail.getAcaCode())).collect(Collectors.toList());
        list.stream().forEach(detail -> {
            if (1 == detail.getDrCr()) {
                detail.setDebitAmt(detail.getStadAmt());
            } else {
                detail.setCreditAmt(detail.getStadAmt());
            }
        });
        return list;
    }

}
