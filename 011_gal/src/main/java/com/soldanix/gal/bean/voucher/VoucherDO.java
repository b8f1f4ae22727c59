/*
 * Maps one row of the GAL_VOUCHER table to a JPA entity extending GalVO. Lombok generates the
 * no-arg constructor JPA needs, plus accessors, toString, equals and hashCode built from the
 * fields declared in this class. The fields marked with ProfileField are a subset of the columns,
 * and the amount columns are written only when the row is inserted.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here and ignore
 * any state inherited from GalVO, so two vouchers with equal columns are equal whatever their
 * inherited values.
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper=false)
@Entity
@Table(name = "GAL_VOUCHER")
@Desc(value = "凭证主表")
public class VoucherDO extends GalVO {

    /**
     * Keep this value unchanged while the serialized shape stays compatible; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7756222001645425791L;

    /**
     * The string key has no GeneratedValue, so JPA will not generate it and the caller must assign
     * vouId before persisting.
     */
    @Id
    @ProfileField
    @Column(name = "VOU_ID")
    protected String vouId;

    @Column(name = "VOU_PAIR_ID")
    protected String vouPairId;

    @ProfileField
    @Column(name = "FISCAL")
    protected Integer fiscal;

    @ProfileField
    @Column(name = "PERD")
    protected Integer perd;

    @ProfileField
    @Column(name = "VOU_NO")
    protected String vouNo;

    @ProfileField
    @Column(name = "AGY_CODE")
    protected String agyCode;

    @Column(name = "AGY_NAME")
    protected String agyName;

    @ProfileField
    @Column(name = "ACB_CODE")
    protected String acbCode;

    @Column(name = "ACB_NAME")
    protected String acbName;

    @Column(name = "VOU_KIND")
    protected String vouKind;

    @ProfileField
    @Column(name = "VOU_TYPE_CODE")
    protected String vouTypeCode;

    @Column(name = "VOU_TYPE_NAME")
    protected String vouTypeName;

    @ProfileField
    @Column(name = "VOU_SUMMARY")
    protected String vouSummary;

    @ProfileField
    @Column(name = "VOU_STATUS")
    protected String vouStatus;

    @ProfileField
    @Column(name = "VOU_DATE")
    protected String vouDate;

    /**
     * With updatable set to false, JPA leaves this column and the other three amount columns out
     * of UPDATE statements, so edits to them after insert are not persisted through this entity.
     * Precision 16 with scale 2 keeps 14 integer digits and 2 decimals, for example at most
     * 99999999999999.99, when this mapping is used to generate the schema.
     */
    @ProfileField
    @Column(name = "FAC_DR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal facDrAmt;

    @Column(name = "FAC_CR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal facCrAmt;

    @ProfileField
    @Column(name = "BAC_DR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal bacDrAmt;

    @Column(name = "BAC_CR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal bacCrAmt;

    @Column(name = "ATTACH_CNT")
    protected Integer attachCnt;

    @Column(name = "VOU_SRC_CODE")
    protected String vouSrcCode;

    @Column(name = "FIN_CHF_NAME")
    protected String finChfName;

    @Column(name = "ERR_MESSAGE")
    protected String errMessage;

    @Column(name = "ERR_FLAG")
    protected String errFlag;

    @Column(name = "REMARK")
    protected String remark;

    @Column(name = "INPUTOR")
    protected String inputor;

    @Column(name = "INPUTOR_NAME")
    protected String inputorName;

    /**
     * Like the other audit, post, print and create timestamps here, the input date is held as a
     * String, so no date format is enforced by this class.
     */
    @Column(name = "INPUT_DATE")
    protected String inputDate;

    @Column(name = "AUDITOR")
    protected String auditor;

    @Column(name = "AUDITOR_NAME")
    protected String auditorName;

    @Column(name = "AUDIT_DATE")
    protected String auditDate;

    @Column(name = "RE_AUDITOR")
    protected String reAuditor;

    @Column(name = "RE_AUDITOR_NAME")
    protected String reAuditorName;

    @Column(name = "RE_AUDIT_DATE")
    protected String reAuditDate;

    @Column(name = "CHECKER")
    protected String checker;

    @Column(name = "CHECKER_NAME")
    protected String checkerName;

    @Column(name = "CHECKER_DATE")
    protected String checkerDate;

    @Column(name = "POSTER")
    protected String poster;

    @Column(name = "POSTER_NAME")
    protected String posterName;

    @Column(name = "POST_DATE")
    protected String postDate;

    @Column(name = "LATEST_PRINTER")
    protected String latestPrinter;

    @Column(name = "LATEST_PRINTER_NAME")
    protected String latestPrinterName;

    @Column(name = "LATEST_PRINT_TIME")
    protected String latestPrintTime;

    /**
     * Integer rather than int, so an unset count stays null instead of defaulting to zero.
     */
    @Column(name = "PRINT_TIMES")
    protected Integer printTimes;

    @Column(name = "CREATOR")
    protected String creator;

    @Column(name = "CREATOR_NAME")
    protected String creatorName;

    @Column(name = "CREATED_TIME")
    protected String createdTime;

    @Column(name = "MODIFIER")
    protected String modifier;

    @Column(name = "MODIFIER_NAME")
    protected String modifierName;

    @Column(name = "MODIFIED_TIME")
    protected String modifiedTime;

    /**
     * A plain column without Version, so JPA neither increments nor checks it for optimistic
     * locking.
     */
    @ProfileField
    @Column(name = "VER")
    protected Integer ver;

    @Column(name = "SYS_ID")
    protected String sysId;

    @Column(name = "BUSS_MODULE")
    protected String bussModule;

    @Column(name = "SRC_VOU_ID")
    protected String srcVouId;

    @Column(name = "OLD_VOU_NO")
    protected String oldVouNo;

    @Column(name = "IS_CASHFLOW")
    protected Integer isCashflow;

    @Column(name = "NCF_AMT")
    protected BigDecimal ncfAmt;

    @Column(name = "ACARECO_KIND")
    protected Integer acarecoKind;

    @Column(name = "ACARECO_IN_AMT")
    protected BigDecimal acarecoInAmt;

    @Column(name = "ACARECO_EXP_AMT")
    protected BigDecimal acarecoExpAmt;

    @Column(name = "ORI_VOU_NO")
    protected String oriVouNo;

    /**
     * Unlike the protected fields, tenantId and mofDivCode are private, so subclasses must reach
     * them through the generated getters and setters.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
