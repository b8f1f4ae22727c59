/*
 * VoucherVO extends the voucher record with fields used during entry and query: detail lines split
 * into fac and bac lists, reconciliation assignments, linked bills, contract data and display
 * flags, and unknown JSON properties are ignored on input. foundAuxes flattens the auxiliary
 * entries of both detail lists. keyVO builds a summary map: it starts from the inherited keyMap(),
 * adds the voucher number, version, QR code and per-line ids, and adds reconciliation data only
 * when transAcarecoKind returns 1. getFormatVouNo rebuilds the display number on every call, and
 * repair fills missing ace codes on detail lines in place.
 */
package com.soldanix.gal.vo.voucher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.Maps;
import com.soldanix.gal.bean.voucher.VoucherAttachRefDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.vo.acareco.AcarecoAssignVO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 实体VO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
@SuppressWarnings({"unchecked", "rawtypes"})
public class VoucherVO extends VoucherDO {

    private static final long serialVersionUID = 247158776032896390L;
    /**
     * 按格式展现的单据编号
     */
    private String formatVouNo;
    private Integer isFillFreeVouNo;
    private String beforeVouNo;//过程录入
    private String matterId;//过程录入

    private String matterAcoCode;//过程录入
    private Integer isAcareco;
    private Integer ifVouMustAssingAcareco;
    private List<GalVouAcarecoVO> vouAcarecoList;//过程录入/查询
    private String msgInfo;
    // A primitive int, so this defaults to 0 when absent, while the Integer flags around it can
    // stay null.
    private int isForceBalSave;//过程录入
    private Integer isForceEmpBalSave;
    private Integer isCtrlBalance;
    private List<VoucherBillRelationVO> voucherBillRelations;
    // fac and bac are the two detail-line lists; keyVO writes them under the FAC and BAC codes
    // from VoucherEnum.AcaCode.
    private List<VoucherDetailVO> fac;
    private List<VoucherDetailVO> bac;
    private List<VoucherAttachRefDO> attaches; //附件
    private String gipBillType;
    private String gipBillTypeId;
    private String gipBillNo;
    private List<String> gipBillNoList;
    private String gipBillId;
    private List<String> gipBillIds;
    private List<Map<String, Object>> gipBills;
    private List<AcarecoAssignVO> acarecoAssignList;
    private VoucherVO snapshot;
    private List<Map<String,Object>> operlogList;
    // Also a primitive int, so an unset value reads as 0.
    private int isForceUnPairAc;//过程录入
    private GalRecommendRuleResult galRecommendRuleResult;
    private BigDecimal acarecoDiffBal;
    private String draId;
    private String isUpload; // 1、上传  0、不上传
    /**
     * 是否使用电子签章0:关闭，1开启
     */
    private Integer isEnableCashSign;

    /**
     * 合同信息
     */
    private String contractBillId;//合同ID
    private String contractBillNo;//合同编号
    private BigDecimal contractInputAmt;//合同本次报销金额
    private String contractBillFunc;//合同业务针能
    private String contractBillType;//合同业务类型

    /**
     * 错误图片识别号
     */
    private String errImgRefId;

    /**
     * 预算办理方式
     */
    private String budManner;

    /**
     * 经费拨款单据ID
     */
    private String subtuFundBillId;

    /**
     * 经费拨款单据编号
     */
    private String subtuFundBillNo;

    /**
     * 是否红单
     */
    private Integer isRed;

    /**
     * 业务单号
     */
    private String matterCurrentId;

    // The fac entries come first, then the bac entries; the result is never null and is empty when
    // both lists are null.
    public List<VoucherAuxVO> foundAuxes() {
        List<VoucherAuxVO> auxvos = new ArrayList<>();
        auxvos.addAll(getAuxes(fac));
        auxvos.addAll(getAuxes(bac));
        return auxvos;
    }

    // A null list returns an empty list, and detail lines whose aux list is null or empty add
    // nothing.
    private List<VoucherAuxVO> getAuxes(List<VoucherDetailVO> details) {
        List<VoucherAuxVO> list = new ArrayList<>();
        if (details == null) {
            return list;
        }
        int size = details.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherDetailVO voucherDetailVO = details.get(idx);
            List<VoucherAuxVO> auxList = voucherDetailVO.getAuxses();
            if (auxList == null || auxList.size() == 0) {
                continue;
            }
            list.addAll(auxList);
        }
        return list;
    }

    // The map comes from keyMap() and is then extended in place, so any keys set here replace ones
    // that keyMap() already put.
    public Map keyVO() {
        Map map = keyMap();
        map.put("vouNo", getVouNo());
        map.put("ver", getVer());
        map.put("isCashflow", isCashflow);
        map.put("isAcareco", transAcarecoKind());
        //二维码
        buildQrCodeBase64(VoucherDO.class);
        map.put("qrCode", getQrCode());
        map.put(VoucherEnum.AcaCode.FAC.getCode(), getDetailIdList(getFac()));
        map.put(VoucherEnum.AcaCode.BAC.getCode(), getDetailIdList(getBac()));
        map.put("oriVouNo", getOriVouNo());
        // These three extra keys go in only when assignments exist and ifVouMustAssingAcareco is
        // 1; otherwise isAcareco is 0 and they are left out.
        if (transAcarecoKind() == 1) {
            map.put("acarecoAssignList", getAcarecoAssignList());
            map.put("facList", getDetailAcoAttr(getFac()));
            map.put("acarecoKind", getAcarecoKind());
        }
        map.put("msgInfo", getMsgInfo());
        return map;
    }


    // Copies only account code, account name, debit/credit side and standard amount from each
    // line; a null or empty list gives an empty list.
    private List<Map> getDetailAcoAttr(List<VoucherDetailVO> details) {
        List<Map> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(details)) {
            details.forEach(detail -> {
                Map detailMap = Maps.newHashMap();
                detailMap.put("acoCode", detail.getAcoCode());
                detailMap.put("acoName", detail.getAcoName());
                detailMap.put("drCr", detail.getDrCr());
                detailMap.put("stadAmt", detail.getStadAmt());
                list.add(detailMap);
            });
        }
        return list;
    }

    // Each entry is the line's own keyMap() plus an auxIds list; a line with a null aux list gets
    // an empty auxIds list, never a missing key.
    private List<Map> getDetailIdList(List<VoucherDetailVO> details) {
        List<Map> list = new ArrayList<>();
        if (!ObjectUtils.isEmpty(details)) {
            details.forEach(detail -> {
                Map detailMap = detail.keyMap();
                List<String> auxList = new ArrayList<>();
                if (detail.getAuxses() != null) {
                    detail.getAuxses().forEach(aux -> auxList.add(aux.getAuxId()));
                }
                detailMap.put("auxIds", auxList);
                list.add(detailMap);
            });
        }
        return list;
    }

    // Creates the result lazily on first access, so callers never receive null; because this
    // getter is written by hand, Lombok does not generate one.
    public GalRecommendRuleResult getGalRecommendRuleResult() {
        if (null == galRecommendRuleResult) {
            galRecommendRuleResult = new GalRecommendRuleResult();
        }
        return galRecommendRuleResult;
    }

    // The stored field is overwritten on each call, so whatever value it held before is replaced
    // by the current format() result.
    public String getFormatVouNo() {
        formatVouNo = format();
        return formatVouNo;
    }

    // 编号始终由 format() 计算，忽略外部赋值
    private final void setFormatVouNo(String s) {

    }

    // For example, vouTypeCode "JZ", perd 3 and vouNo "0012" give "JZ-03-0012"; %02d pads
    // single-digit periods, and a null argument prints as "null".
    private String format() {
        return String.format("%s-%02d-%s", vouTypeCode, perd, vouNo);
    }

    /**
     * 凭证对象修复
     */
    public VoucherVO repair() {
        // Only lines whose aceCode is null or empty are touched, and lines that already have a
        // code are left alone; the same object is returned for chaining.
        if (fac != null && fac.size() > 0) {
            fac.stream().forEach(detail -> {
                if (ObjectUtils.isEmpty(detail.getAceCode())) {
                    detail.repairAceCode();
                }
            });
        }
        if (bac != null && bac.size() > 0) {
            bac.stream().forEach(detail -> {
                if (ObjectUtils.isEmpty(detail.getAceCode())) {
                    detail.repairAceCode();
                }
            });
        }
        return this;
    }

    private int transAcarecoKind() {
        // Using Integer.valueOf(1).equals lets a null flag count as "not required" without
        // unboxing it, so the result is 0.
        if (!CollectionUtils.isEmpty(getAcarecoAssignList()) && Integer.valueOf(1).equals(ifVouMustAssingAcareco)) {
            return 1;
        } else {
            return 0;
        }
    }
}
