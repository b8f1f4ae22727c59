/*
 * Holds one bank account row for a budget unit, mapped to the gal_bank_account table, with audit,
 * tenant and division fields on top of the inherited PtyEntity state. Each field gets its getter
 * and setter from Lombok, and the constructors fill only the identifying fields through those
 * setters. Lombok builds equals, hashCode and toString from the fields declared in this class.
 */
package com.soldanix.gal.entity.pay;

import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "gal_bank_account")
@EqualsAndHashCode
@ToString
public class GalBankAccount extends PtyEntity implements Serializable {
    /**
     * Sets only the six given fields. The id, fiscal, audit, tenant and division fields stay null
     * until the caller sets them.
     */
    public GalBankAccount(String unitName, String bankAccountNo, String bankAccountName, String agyCode,
                          String agyName, String budLevelNo) {
        // Runs the PtyEntity no-argument constructor before the setters run.
        super();
        setUnitName(unitName);
        setBankAccountNo(bankAccountNo);
        setBankAccountName(bankAccountName);
        setAgyCode(agyCode);
        setAgyName(agyName);
        setBudLevelNo(budLevelNo);
    }

    /**
     * Does the same as the six-argument constructor, except that budLevelNo stays null.
     */
    public GalBankAccount(String unitName, String bankAccountNo, String bankAccountName, String agyCode, String agyName) {
        super();
        setUnitName(unitName);
        setBankAccountNo(bankAccountNo);
        setBankAccountName(bankAccountName);
        setAgyCode(agyCode);
        setAgyName(agyName);
    }

    /**
     * 无参构造函数
     */
    public GalBankAccount() {
    }

    /**
     * Fixed so that serialized instances stay readable as long as this value does not change.
     */
    private static final long serialVersionUID = 2508985449759519826L;

    /**
     * This is the primary key, stored as a String, and no constructor sets it.
     */
    @Id
    /* 帐号Id */
    @Column(name = "account_id")
    @Getter
    @Setter
    private String accountId;

    /**
     * An Integer, so a row with no fiscal value reads back as null rather than 0.
     */
    @Column(name = "fiscal")
    @Getter
    @Setter
    private Integer fiscal;

    /* 预算单位代码 */
    @Column(name = "agy_code")
    @Getter
    @Setter
    private String agyCode;

    /* 预算单位名称 */
    @Column(name = "agy_name")
    @Getter
    @Setter
    private String agyName;

    /* 银行帐号 */
    @Column(name = "bank_account_no")
    @Getter
    @Setter
    private String bankAccountNo;

    /* 银行户名 */
    @Column(name = "bank_account_name")
    @Getter
    @Setter
    private String bankAccountName;

    /* 帐号维护录入人 */
    @Column(name = "creator")
    @Getter
    @Setter
    private String creator;

    /* 帐号维护录入人名称 */
    @Column(name = "creator_name")
    @Getter
    @Setter
    private String creatorName;

    /* 帐号维护录入时间 */
    @Column(name = "created_time")
    @Getter
    @Setter
    private String createdTime;

    /* 帐号维护修改人 */
    @Column(name = "modifier")
    @Getter
    @Setter
    private String modifier;

    /* 帐号维护修改人名称 */
    @Column(name = "modifier_name")
    @Getter
    @Setter
    private String modifierName;

    /* 帐号维护修改时间 */
    @Column(name = "modified_time")
    @Getter
    @Setter
    private String modifiedTime;

    @Column(name = "account_dir")
    @Getter
    @Setter
    private String accountDir;

    /* 单位名称 */
    @Column(name = "unit_name")
    @Getter
    @Setter
    private String unitName;

    /* 预算层级号 */
    @Column(name = "bud_level_no")
    @Getter
    @Setter
    private String budLevelNo;

    /* 租户ID */
    @Column(name = "TENANT_ID")
    @Getter
    @Setter
    private String tenantId;

    /* 财政区划代码 */
    @Column(name = "MOF_DIV_CODE")
    @Getter
    @Setter
    private String mofDivCode;


}
