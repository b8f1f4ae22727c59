/*
 * Maps one row of GAL_VOU_FREE_NUM to a Serializable JPA entity with Lombok accessors. Each row
 * records one voucher number, keyed by numId and tagged with fiscal year, unit, account set,
 * period and voucher type codes.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * As with callSuper = false elsewhere, equality ignores fields inherited from GalVO.
 */
@Entity
@Table(name = "GAL_VOU_FREE_NUM")
@Desc("凭证断号表")
@Data
@EqualsAndHashCode(callSuper = false)
public class VouFreeNumDO extends GalVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while this value
     * stays unchanged.
     */
    private static final long serialVersionUID = 1828607185600283669L;
    @Id
    @Column(name = "NUM_ID")
    private String numId;
    @Column(name = "FISCAL")
    private Integer fiscal;
    @Column(name = "AGY_CODE")
    private String agyCode;
    @Column(name = "ACB_CODE")
    private String acbCode;
    @Column(name = "PERD")
    private Integer perd;
    @Column(name = "VOU_TYPE_CODE")
    private String vouTypeCode;
    @Column(name = "VOU_NO")
    private Integer vouNo;
    /**
     * 租户隔离
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 区划码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
