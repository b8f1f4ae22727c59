/*
 * A Lombok @Data bean holding one voucher count per unit, account, fiscal year and period,
 * together with a status label.
 */
package com.soldanix.gal.vo.pac.data;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询月结凭证数量
 *
 */
@Data
public class PerdVouNumVO  implements Serializable {

    private static final long serialVersionUID = 2347049536472510040L;

    /**
     * 凭证状态分组
     */
    public static final String VOU_STATUS_GROUP = "groupVouStatus";

    private String agyCode;

    private String agyName;

    private String acbCode;

    private String acbName;

    private Integer fiscal;

    private Integer perd;

    /**
     * Integer rather than int, so a count may be absent and read as null.
     */
    private Integer vouNum;
    /**
     * 凭证状态：已月结、可反月结、不可反月结（日结账凭证未全部月结、下月凭证所在期间不允许反月结、本月有已入账凭证）
     */
    private String vouStatus;

    private String tenantId;

    /**
     * 区划代码
     */
    private String mofDivCode;
}
