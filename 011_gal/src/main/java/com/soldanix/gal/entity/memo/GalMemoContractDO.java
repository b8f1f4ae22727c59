/*
 * Maps one row of gal_memo_contract through JPA annotations, keyed by bill_id. The row holds the
 * contract's number, name, type, status, amount and person in charge, its project and department,
 * and the fiscal, agy, acb, tenant and MOF_DIV_CODE scope columns. Lombok @Data supplies the
 * accessors. Because callSuper is false, equals and hashCode compare only the fields declared here
 * and ignore the inherited GalVO state.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 合同备查簿
 */
@Table(name = "gal_memo_contract")
@Data
@EqualsAndHashCode(callSuper = false)
public class GalMemoContractDO extends GalVO implements Serializable {

    private static final long serialVersionUID = -2165398350426912574L;

    /**
     * 合同id
     */
    @Id
    @Column(name = "bill_id")
    private String billId;

    /**
     * 合同编号
     */
    @Column(name = "bill_no")
    private String billNo;

    /**
     * Scope columns fiscal, agy_code and acb_code; agy_name is stored next to its code rather than
     * looked up.
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 合同名称
     */
    @Column(name = "contract_name")
    private String contractName;

    /**
     * 合同类型
     */
    @Column(name = "contract_type_code")
    private String contractTypeCode;

    /**
     * 合同状态，1已使用
     */
    @Column(name = "contract_status")
    private Integer contractStatus;

    /**
     * Project and department are each stored as a code plus a name, so a name can be read without
     * a lookup.
     */
    @Column(name = "project_code")
    private String projectCode;

    @Column(name = "project_name")
    private String projectName;

    @Column(name = "department_code")
    private String departmentCode;

    @Column(name = "department_name")
    private String departmentName;

    /**
     * 合同金额
     */
    @Column(name = "input_amt")
    private BigDecimal inputAmt;

    /**
     * 负责人
     */
    @Column(name = "person_charge")
    private String personCharge;

    /**
     * Display name stored in its own column next to the personCharge value.
     */
    @Column(name = "person_charge_name")
    private String personChargeName;

    /**
     * Tenant scope column; with callSuper false, two rows with the same column values compare
     * equal whatever their inherited GalVO fields hold.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
