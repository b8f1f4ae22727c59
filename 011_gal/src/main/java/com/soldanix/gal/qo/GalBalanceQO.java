/*
 * Query parameters for balance lookups, adding the balance key, voucher kind, accounting element
 * and account, currency and the mapped government account to the inherited GalQO context. Lombok's
 * equals and hashCode compare only the fields declared here.
 */
package com.soldanix.gal.qo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class GalBalanceQO extends GalQO implements Serializable {

    private static final long serialVersionUID = 6016123128481858439L;
    /**
     * 主键
     */
    private String balId;
    /**
     * 凭证种类
     */
    private String vouKind;
    /**
     * 会计要素
     */
    private String acaCode;
    /**
     * 会计科目
     */
    private String acoCode;
    /**
     * 科目名称
     */
    private String acoName;
    /**
     * 币种
     */
    private String curCode;
    /**
     * 币种名称
     */
    private String curName;
    /**
     * 对应政府会计科目
     */
    private String srcAcitemCode;
}
