/*
 * Extends the depreciation entity with fields for display and queries: a period string, the period
 * total, the organisation, voucher, fund type, disposal date and ledger ids. One constructor seeds
 * a record from an asset type and a ledger id. Another takes a fiscal year, period and sequence,
 * assigns a generated depreciation id, and copies identifying fields from a ledger VO when one is
 * given.
 */
package com.soldanix.gal.vo.memo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Jackson skips JSON properties that have no matching field instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = false)
@Data
public class GalMemoFaacDeprVO extends GalMemoFaacDeprDO implements Serializable {
    /**
     * 序列化版本ID
     */
    private static final long serialVersionUID = 6481160895295162099L;
    /**
     * 折旧时间(年月) yyyy-MM
     */
    private String deprTime;

    /**
     * 当期折旧总额
     */
    private BigDecimal sumActDeprAmt;

    /**
     * 最末折旧机构代码
     */
    private String acoCode;

    /**
     * 凭证号
     */
    private String vouNo;

    /**
     * 资金性质
     */
    private String fundtypeCode;

    /**
     * 处置日期
     */
    private String disposeDate;
    /**
     * 原固定资产台账编号
     */
    private String srcFaacId;
    /**
     * 固定资产台账IDs
     */
    private List<String> faacIds;

    @Override
    public String getVouId(){
        // Reads vouId through nvl with an empty-string default instead of returning the field
        // directly.
        return StringUtil.nvl(vouId,"");
    }

    /**
     * 获取格式为yyyy-MM的deprTime
     */
    public String getFormatDeprTime(){
       // Rebuilds and stores deprTime on every call from the fiscal year and period, padding the
       // period to two digits, so period 7 is written as 07.
       return deprTime = String.format("%d-%02d",getDeprFiscal(),getDeprPerd());
    }



    public GalMemoFaacDeprVO() {

    }

    /**
     * 业务-折旧初始化
     */
    public GalMemoFaacDeprVO(String faTypeCode, String faTypeName, String faacId) {
        this();
        setFaTypeCode(faTypeCode);
        setFaTypeName(faTypeName);
        setFaacId(faacId);
    }


    /**
     * 业务-新增折旧时， 初始化
     */
    public GalMemoFaacDeprVO(Integer deprFiscal, Integer deprPerd, Integer deprSeq, GalMemoFaacVO faacVO) {
        this();
        // Only this constructor assigns a depreciation id.
        setDeprId(IDGenerator.id());
        setDeprFiscal(deprFiscal);
        setDeprPerd(deprPerd);
        setDeprSeq(deprSeq);
        // With a null ledger VO, only the id, year, period and sequence are set.
        if (faacVO != null) {
            setFiscal(faacVO.getFiscal());
            setMofDivCode(faacVO.getMofDivCode());
            setFaTypeCode(faacVO.getFaTypeCode());
            setFaTypeName(faacVO.getFaTypeName());
            setFaNo(faacVO.getFaNo());
            setFaName(faacVO.getFaName());
            setInputTime(faacVO.getInputTime());
            setFaacId(faacVO.getFaacId());
            setVer(faacVO.getVer());
            setAgyCode(faacVO.getAgyCode());
            setAcbCode(faacVO.getAcbCode());
        }
    }
}
