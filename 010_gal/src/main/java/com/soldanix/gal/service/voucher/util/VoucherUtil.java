/*
 * Static helpers for vouchers and voucher-box records. They classify a voucher by source and
 * system, build revision snapshots that carry the voucher's version, time and full JSON, and turn
 * status codes into display names. They also move a voucher or box to status SIG once its
 * cash-sign step is due. format and concatVouNo are inverses: one joins type, period and number
 * with hyphens, the other splits such strings back into query objects; no state is kept between
 * calls.
 */
package com.soldanix.gal.service.voucher.util;

import com.alibaba.fastjson.JSON;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voubox.VoucherBoxDetailVO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherPerdVouNoQO;
import com.soldanix.gal.vo.voucher.VoucherRevisionVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class VoucherUtil {

    //是否为GIP系统生成或导入的凭证
    public static boolean isGipVoucher(VoucherVO voucherEntity) {
        // A null voucher or an empty source code or system id gives false before any enum
        // comparison.
        if (null == voucherEntity || ObjectUtils.isEmpty(voucherEntity.getVouSrcCode()) || ObjectUtils.isEmpty(voucherEntity.getSysId())){
            return false;
        }

        // Either source qualifies, but the system id must also be exactly "GIP", so a SYSGEN
        // voucher from another system gives false.
        return (VoucherEnum.VouSource.SYSGEN.getCode().equals(voucherEntity.getVouSrcCode())
                || VoucherEnum.VouSource.IMPORT.getCode().equals(voucherEntity.getVouSrcCode()))
                && "GIP".equals(voucherEntity.getSysId());
    }




    /**
     * Builds one revision record: fields are copied from the voucher's map(), setEntityId() is
     * called, the voucher's ver becomes vouVer and the current time becomes optTime; a null
     * voucher gives null.
     */
    public static VoucherRevisionVO snapshot(VoucherVO voucherEntity) {
        if (voucherEntity == null) {
            return null;
        }

        VoucherRevisionVO voucherRevisionEntity =  VoucherRevisionVO.create(VoucherRevisionVO.class, voucherEntity.map());
        voucherRevisionEntity.setEntityId();
        voucherRevisionEntity.setVouVer(voucherEntity.getVer());

        voucherRevisionEntity.setOptTime(GalVO.getCurrentTime());

        //记录凭证快照
        voucherRevisionEntity.setVouSnap(JSON.toJSONString(voucherEntity));

        return voucherRevisionEntity;
    }

    /**
     * Snapshots each voucher in input order; a null or empty list gives null rather than an empty
     * list, and a null element becomes a null entry.
     */
    public static List<VoucherRevisionVO> snapshot(List<VoucherVO> voucherList) {
        if (voucherList == null || voucherList.size() == 0){
            return null;
        }

        List<VoucherRevisionVO> voucherRevisionList = voucherList.stream().map(v -> snapshot(v)).collect(Collectors.toList());

        return voucherRevisionList;
    }


    //转换凭证状态名称
    public static String transVouStatusChrName(String vouStatus) {
        // A null or empty code gives an empty string, while a code missing from the VouStatus map
        // gives null.
        if (ObjectUtils.isEmpty(vouStatus)) {
            return "";
        }

        Map<String, String> statusMap = VoucherEnum.VouStatus.map();
        return statusMap.get(vouStatus);
    }



    /**
     * Pads the period to two digits: ("A", 3, "0012") gives "A-03-0012", and period 12 stays "12";
     * concatVouNo parses this form back.
     */
    public static String format(String vouTypeCode, Integer perd, String vouNo) {
        return String.format("%s-%02d-%s", vouTypeCode, perd, vouNo);
    }

	/**
	 * True when any line from getFacDetail has an account code in the cash-sign list; an empty
	 * detail list or empty code list gives false. The box must be non-null, since its details are
	 * read first.
	 */
	public static boolean isEnableCashSigVoucher(VoucherBoxVO voucherBoxEntity, List<String> allCashSignAcoCode) {
		List<VoucherBoxDetailVO> facDetails = voucherBoxEntity.getFacDetail();
        if (CollectionUtils.isEmpty(facDetails) || CollectionUtils.isEmpty(allCashSignAcoCode)){
            return false;
        }

        for (VoucherBoxDetailVO item : facDetails) {
            if(allCashSignAcoCode.contains(item.getAcoCode())){
                return true;
            }
        }

        return false;
    }

    /**
     * Same test as the box overload, run over the voucher's getFac lines.
     */
    public static boolean isEnableCashSigVoucher(VoucherVO voucherEntity, List<String> allCashSignAcoCode) {
        List<VoucherDetailVO> facDetails = voucherEntity.getFac();
        if (CollectionUtils.isEmpty(facDetails) || CollectionUtils.isEmpty(allCashSignAcoCode)){
            return false;
        }

        for (VoucherDetailVO item : facDetails) {
            if(allCashSignAcoCode.contains(item.getAcoCode())){
                return true;
            }
        }

        return false;
    }


    /**
     * Sets SIG when signing comes next: under AUDSIG the status must be DUP_AUDITED with dual
     * audit or AUDITED without it, under SIGAUD it must be FREE, and checker, checker name and
     * checker date must all be non-empty. Any other status, a null setting or a null box leaves it
     * unchanged.
     */
    public static void setSigStatus(VoucherBoxVO voucherbox, VouOptionEnum.CashSigSeqEnum settings, boolean isDualAudit) {
        if (ObjectUtils.isEmpty(voucherbox)) {
            return;
        }

        if (VouOptionEnum.CashSigSeqEnum.AUDSIG.equals(settings)) {
            if(isDualAudit) {
                if(VoucherEnum.VouStatus.DUP_AUDITED.getCode().equals(voucherbox.getVouStatus()) && ifChecked(voucherbox.getChecker(), voucherbox.getCheckerName(), voucherbox.getCheckerDate()))
                    voucherbox.setVouStatus("SIG");
            } else {
                if(VoucherEnum.VouStatus.AUDITED.getCode().equals(voucherbox.getVouStatus()) && ifChecked(voucherbox.getChecker(), voucherbox.getCheckerName(), voucherbox.getCheckerDate()))
                    voucherbox.setVouStatus("SIG");
            }
        }

        if (VouOptionEnum.CashSigSeqEnum.SIGAUD.equals(settings)) {
            if(VoucherEnum.VouStatus.FREE.getCode().equals(voucherbox.getVouStatus()) && ifChecked(voucherbox.getChecker(), voucherbox.getCheckerName(), voucherbox.getCheckerDate())) {
                voucherbox.setVouStatus("SIG");
            }
        }
    }

    /**
     * Same rules as the box overload, applied to a voucher.
     */
    public static void setSigStatus(VoucherVO voucher, VouOptionEnum.CashSigSeqEnum settings, boolean isDualAudit) {
        if (ObjectUtils.isEmpty(voucher)) {
            return;
        }

        if (VouOptionEnum.CashSigSeqEnum.AUDSIG.equals(settings)) {
            if(isDualAudit) {
                if(VoucherEnum.VouStatus.DUP_AUDITED.getCode().equals(voucher.getVouStatus()) && ifChecked(voucher.getChecker(), voucher.getCheckerName(), voucher.getCheckerDate()))
                    voucher.setVouStatus("SIG");
            } else {
                if(VoucherEnum.VouStatus.AUDITED.getCode().equals(voucher.getVouStatus()) && ifChecked(voucher.getChecker(), voucher.getCheckerName(), voucher.getCheckerDate()))
                    voucher.setVouStatus("SIG");
            }
        }

        if (VouOptionEnum.CashSigSeqEnum.SIGAUD.equals(settings)) {
            if(VoucherEnum.VouStatus.FREE.getCode().equals(voucher.getVouStatus()) && ifChecked(voucher.getChecker(), voucher.getCheckerName(), voucher.getCheckerDate())) {
                voucher.setVouStatus("SIG");
            }
        }
    }

    /**
     * Null and empty both count as not checked; all three fields must be present.
     */
    private static boolean ifChecked(String checker, String checkerName, String checkerDate) {
        return StringUtil.isNotEmpty(checker) && StringUtil.isNotEmpty(checkerName) && StringUtil.isNotEmpty(checkerDate);
    }

    /**
     * Keeps input order and returns an empty list, never null, for a null or empty input.
     */
    public static List<VoucherPerdVouNoQO> concatVouNo(List<String> concatVouNoList) {
        List<VoucherPerdVouNoQO> list = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(concatVouNoList)) {
            concatVouNoList.forEach(concatVouNo -> {
                if (StringUtils.isEmpty(concatVouNo)) {
                    return;
                }
                // split drops trailing empty parts, so "A-03-" yields two parts and is skipped, as
                // is any entry whose type or number holds a hyphen.
                final String[] split = concatVouNo.split("-");
                if (null != split && split.length == 3) {
                    VoucherPerdVouNoQO voucherPerdVouNoQO = new VoucherPerdVouNoQO();
                    voucherPerdVouNoQO.setVouTypeCode(split[0]);
                    // "A-03-0012" gives period 3, but a non-numeric middle part such as "A-xx-1"
                    // throws NumberFormatException and stops the whole call.
                    voucherPerdVouNoQO.setPerd(Integer.valueOf(split[1]));
                    voucherPerdVouNoQO.setVouNo(split[2]);
                    list.add(voucherPerdVouNoQO);
                }
            });
        }
        return list;
    }
}
