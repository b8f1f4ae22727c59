/*
 * Holds a payer's account name, account number and bank, on top of the fields inherited from
 * BaseDataVo.
 */
package com.soldanix.mad.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * The generated equals and hashCode compare only the three fields declared here and ignore
 * inherited BaseDataVo state.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class MadAgyAccountVo extends BaseDataVo implements Serializable {

    private static final long serialVersionUID = -3686776595055506556L;

    /**
     * 付款方户名
     */
    private String payAccountName;

    /**
     * 付款方账号
     */
    private String payAccountNo;

    /**
     * 付款方开户行名称
     */
    private String payBank;

}
