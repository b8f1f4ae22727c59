/*
 * A JPA entity that maps each row of table GAL_VOU_ACARECO to one object, keyed by the VOU_RECO_ID
 * column in vouRecoId. Each row records one reconciliation item against a voucher: its period,
 * unit, account set, voucher detail and auxiliary segment, account, direction and amount, plus
 * audit columns. Lombok's @Data supplies the accessors, and @EqualsAndHashCode(callSuper = false)
 * makes equality compare only the fields declared here, so two objects differing only in fields
 * inherited from GalVO count as equal. Creation and modification times are stored as strings
 * rather than date types.
 */
package com.soldanix.gal.bean.acareco;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 凭证差异项
 * </p>
 */
@Entity
@Table(name = "GAL_VOU_ACARECO")
@Desc("凭证差异项业务表")
@Data
@EqualsAndHashCode(callSuper = false)
public class GalVouAcarecoDO extends GalVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible when the class is recompiled;
     * changing it makes Java serialization reject previously serialized instances with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6454019724642704580L;

    /**
     * 核对凭证ID VOU_RECO_ID
     */
    @Id
    @Column(name = "VOU_RECO_ID")
    private String vouRecoId;

    /**
     * 年度
     */
    @LoadValueFromMap
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * 月份
     */
    @LoadValueFromMap
    @Column(name = "PERD")
    private Integer perd;

    /**
     * 单位编码
     */
    @LoadValueFromMap
    @Column(name = "AGY_CODE")
    private String agyCode;

    /**
     * 单位名称
     */
    @LoadValueFromMap
    @Column(name = "AGY_NAME")
    private String agyName;

    /**
     * 账套编码
     */
    @LoadValueFromMap
    @Column(name = "ACB_CODE")
    private String acbCode;

    /**
     * 账套名称
     */
    @LoadValueFromMap
    @Column(name = "ACB_NAME")
    private String acbName;

    /**
     * 凭证ID
     */
    @LoadValueFromMap
    @Column(name = "VOU_ID")
    private String vouId;

    /**
     * 凭证版本
     */
    @Column(name = "VOU_VER")
    private Integer vouVer;

    /**
     * 凭证分录ID DETAIL_ID
     */
    @Column(name = "DETAIL_ID")
    private String detailId;

    /**
     * 辅助段ID AUX_ID
     */
    @Column(name = "AUX_ID")
    private String auxId;

    /**
     * 凭证分录序号 DETAIL_SEQ
     */
    @Column(name = "DETAIL_SEQ")
    private Integer detailSeq;

    /**
     * 辅助段序号 AUX_SEQ
     */
    @Column(name = "AUX_SEQ")
    private Integer auxSeq;

    /**
     * 科目编码
     */
    @Column(name = "ACO_CODE")
    private String acoCode;

    /**
     * 科目名称
     */
    @Column(name = "ACO_NAME")
    private String acoName;

    /**
     * 核对项编码
     */
    @Column(name = "ACARECO_CODE")
    private String acarecoCode;

    /**
     * 核对项名称
     */
    @Column(name = "ACARECO_NAME")
    private String acarecoName;

    /**
     * 借贷方向
     */
    @Column(name = "DR_CR")
    private Integer drCr;

    /**
     * 核对编码序号
     */
    @Column(name = "ACARECO_SEQ")
    private Integer acarecoSeq;

    /**
     * 核对编码方向
     */
    @Column(name = "ACARECO_DIR")
    private Integer acarecoDir;

    /**
     * 金额
     */
    @Column(name = "RECO_AMT")
    private BigDecimal recoAmt;

    /**
     * 分析模式
     */
    @Column(name = "ANALY_MODE")
    private String analyMode;

    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    private String creator;

    /**
     * 创建人名称
     */
    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    /**
     * 修改人
     */
    @Column(name = "MODIFIER")
    private String modifier;

    /**
     * 修改人名称
     */
    @Column(name = "MODIFIER_NAME")
    private String modifierName;

    /**
     * 修改时间
     */
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    /**
     * 版本号
     */
    @Column(name = "VER")
    private Integer ver;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 区划编码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


}
