/*
 * JPA entity for one agency bank account row in MAD_AGY_ACCOUNT, keyed by ACCOUNT_CODE, carrying
 * agency, bank, branch and accounting-subject names and codes, balances, and paging hints. Lombok
 * @Data generates the accessors, equals, hashCode and toString. Field access applies because @Id
 * sits on a field.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * The generated equals and hashCode cover every field, including both balances and the paging
 * values. BigDecimal equality is scale-sensitive, so balances of 1.0 and 1.00 make two instances
 * unequal.
 */
@Data
@Entity
@Table(name = "MAD_AGY_ACCOUNT")
@Desc("单位")
public class MadAgyAccount implements Serializable {
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 9041370429926508682L;

	/** 单位代码  */
    @Column(name = "AGY_CODE")
    private String agyCode;
    /** 单位名称  */
    @Column(name = "AGY_NAME")
    private String agyName;
    /** 账户代码  */
    @Id
    @Column(name = "ACCOUNT_CODE")
    private String accountCode;
    /** 账户名称  */
    @Column(name = "ACCOUNT_NAME")
    private String accountName;
    /** 银行代码  */
    @Column(name = "BANK_CODE")
    private String bankCode;
    /** 银行名称  */
    @Column(name = "BANK_NAME")
    private String bankName;
    /** 银行网点代码  */
    @Column(name = "BANKNODE_CODE")
    private String banknodeCode;
    /** 银行网点名称  */
    @Column(name = "BANKNODE_NAME")
    private String banknodeName;
    /** 银行网点行号  */
    @Column(name = "BANKNODE_NO")
    private String banknodeNo;
    /** 人行行号  */
    @Column(name = "PBC_NO")
    private String pbcNo;
    /** 人行名称  */
    @Column(name = "PBC_NAME")
    private String pbcName;
    /** 账户类型  */
    @Column(name = "ACCOUNT_TYPE")
    private String accountType;
    /** 开户日期  */
    @Column(name = "START_DATE")
    private String startDate;
    /** 到期日期  */
    @Column(name = "END_DATE")
    private String endDate;
    /** 销户日期 */
    @Column(name = "CANCEL_DATE")
    private String cancelDate;
    /** 地址  */
    @Column(name = "ADDRESS")
    private String address;
    /** 0未启用，1启用 指数据是否已经生效或者是否有效。一般以（是否删除）为主。当数据生效时，默认值为1。 */
    @Column(name = "IS_USED")
    private String isUsed = "1";
    /** 备注  */
    @Column(name = "REMARK")
    private String remark;
    /** 是否使用下级权限  */
    @Column(name = "NEXT_FLAG")
    private String nextFlag;
    /**
     * Kept as a String like the other date fields, so this mapping enforces no date format.
     */
    @Column(name = "LAST_DATE")
    private String lastDate;
    /** 是否缺省值  */
    @Column(name = "IS_DEFAULT")
    private String isDefault = "0";
    /** 核算主体代码 */
    @Column(name = "ACB_CODE")
    private String acbCode;
    /** 核算主体名称 */
    @Column(name = "ACB_NAME")
    private String acbName;
    /** 核算单位代码 */
    @Column(name = "ACO_CODE")
    private String acoCode;
    /** 核算单位名称 */
    @Column(name = "ACO_NAME")
    private String acoName;
    @Column(name = "ACO_FNAME")
    private String acoFname;
    /** 账户余额 */
    @Column(name = "BALANCE")
    private BigDecimal balance;
    /** 银行余额 */
    @Column(name = "BANK_BALANCE")
    private BigDecimal bankBalance;
    /** 行政区划代码 */
    private String mofDivCode;
    @Desc("账户关键字")
    private String accKeyWord;
    @JsonIgnore
    @Desc("当前页")
    private Integer pageIndex = 1;
    /**
     * This field is also hidden from JSON, so it keeps its default of 10 unless set through the
     * setter.
     */
    @JsonIgnore
    @Desc("每页数据量")
    private Integer pageSize = 10;

}
