/*
 * JPA entity mapping one row of the GAL_MEMO_TRANS table, with Lombok generating accessors,
 * equals, hashCode and toString from the fields below.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "GAL_MEMO_TRANS")
@Data
@EqualsAndHashCode(callSuper = false)
public class GalMemoTransDO extends GalVO implements Serializable {

    private static final long serialVersionUID = 3574755872456384282L;

    /**
     * memoId alone is the primary key, so JPA treats rows with the same memoId as the same entity.
     */
    @Id
    @Column(name = "memo_id")
    private String memoId;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "acb_code")
    private String acbCode;

    /**
     * This date and the audit times are plain strings, so their format is not checked here.
     */
    @Column(name = "check_date")
    private String checkDate;

    @Column(name = "check_amt")
    private BigDecimal checkAmt;

    @Column(name = "is_valid")
    private Integer isValid;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
