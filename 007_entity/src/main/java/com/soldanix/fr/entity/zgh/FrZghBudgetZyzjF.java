/*
 * Maps each row of table fr_zgh_budget_zyzj_f to one object through JPA, with Lombok generating
 * accessors, equals, hashCode and toString. It holds only data (keys, agency and account codes,
 * fiscal period, row order and levels, audit fields, flags and four decimal amounts) and has no
 * behaviour of its own.
 */
package com.soldanix.fr.entity.zgh;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fr_zgh_budget_zyzj_f")
@Data
public class FrZghBudgetZyzjF {

    /**
     * No generator is declared, so the caller must set this string key before persisting.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "template_id")
    private String templateId;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "perd_type")
    private String perdType;

    @Column(name = "perd")
    private Integer perd;

    @Column(name = "ord_seq")
    private Integer ordSeq;

    @Column(name = "row_level")
    private String rowLevel;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    /**
     * Times are plain strings, so JPA does no date conversion or checking on them.
     */
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "adm_code")
    private String admCode;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "is_enabled")
    private String isEnabled;

    @Column(name = "is_deleted")
    private String isDeleted;

    @Column(name = "IS_SUM_ATOM")
    private String isSumAtom;

    @Column(name = "IS_SUM_ATOM_CODE")
    private String isSumAtomCode;

    @Column(name = "SUM_ROW_LEVEL")
    private Integer sumRowLevel;

    @Column(name = "trans_type")
    private String transType;

    @Column(name = "data_ver")
    private String dataVer;

    @Column(name = "dwmc")
    private String dwmc;

    /**
     * BigDecimal keeps these amounts exact, unlike floating-point types.
     */
    @Column(name = "snjssr")
    private BigDecimal snjssr;

    @Column(name = "snjszc")
    private BigDecimal snjszc;

    @Column(name = "bnzsr")
    private BigDecimal bnzsr;

    @Column(name = "bnzzc")
    private BigDecimal bnzzc;

    /**
     * Unlike the string flags above, this flag is an Integer.
     */
    @Column(name = "is_dwbj")
    private Integer isDwbj;

    @Column(name = "character_code")
    private String characterCode;
}
