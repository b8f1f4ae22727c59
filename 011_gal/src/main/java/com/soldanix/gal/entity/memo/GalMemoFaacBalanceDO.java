/*
 * Maps one row of the gal_memo_faac_balance table, which holds a fixed asset's period-end figures
 * for one fiscal year and period: initial amount, balance and accumulated depreciation, plus
 * owning unit, accounting body, tenant and division codes. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString, and the class extends GalVO. The extra constructors
 * build partly filled instances keyed by year and period.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 固定资产期末余额DO实体类
 */
@Data
@Table(name = "gal_memo_faac_balance")
public class GalMemoFaacBalanceDO extends GalVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialization identity from being recomputed whenever
     * fields change.
     */
    private static final long serialVersionUID = 1771537331801068311L;

    /**
     * 余额信息主键
     */
    @Id
    @Column(name = "balance_id")
    private String balanceId;

    /**
     * 会计年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 会计期间
     */
    @Column(name = "perd")
    private Integer perd;

    /**
     * 资产账信息id
     */
    @Column(name = "faac_id")
    private String faacId;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 核算主体编码
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 资产账名称
     */
    @Column(name = "fa_name")
    private String faName;

    /**
     * 资产编号
     */
    @Column(name = "fa_no")
    private String faNo;

    /**
     * 资产类型代码
     */
    @Column(name = "fa_type_code")
    private String faTypeCode;

    /**
     * 资产类型名称
     */
    @Column(name = "fa_type_name")
    private String faTypeName;


    /**
     * 资产初始金额
     */
    @Column(name = "faac_init_amt")
    private BigDecimal faacInitAmt;

    /***
     * 资产余额
     */
    @Column(name = "faac_bal_amt")
    private BigDecimal faacBalAmt;

    /**
     * 累计折旧
     */
    @Column(name = "depr_amt")
    private BigDecimal deprAmt;

    /**
     * 修改人
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 修改人名称
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /**
     * 修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /**
     * 资产版本
     */
    @Column(name = "faac_ver")
    private Integer faacVer;

    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 行政区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


    /**
     * Declaring other constructors removes Java's implicit no-argument one, so it is restated for
     * code that instantiates the class reflectively.
     */
    public GalMemoFaacBalanceDO(){}


    /**
     * Sets only asset id, year and period; every other field stays null. For example, ("A1", y,
     * 12) yields faacId "A1", perd 12 and null amounts.
     */
    public GalMemoFaacBalanceDO(String faacId,Integer fiscal,Integer perd){
        setFaacId(faacId);
        setPerd(perd);
        setFiscal(fiscal);
    }

    /**
     * Like the three-argument form but leaves faacId null too.
     */
    public GalMemoFaacBalanceDO(Integer fiscal,Integer perd){
        setPerd(perd);
        setFiscal(fiscal);
    }

}
