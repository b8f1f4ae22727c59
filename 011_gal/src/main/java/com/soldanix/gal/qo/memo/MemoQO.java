/*
 * Query object for memo records that extends PtyEntity with filters for budget unit, authority,
 * fiscal year, rent and note types, statuses, receiving company, verification, tenant and
 * division, plus amount and date ranges.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.pub.common.entity.PtyEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Id;

/**
 * callSuper makes equals and hashCode include PtyEntity's fields as well as these.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MemoQO extends PtyEntity {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @Id
    private String memoId;

    /**
     * 预算单位代码
     */
    protected String acbCode;

    /**
     * 主管机关代码
     */
    protected String agyCode;

    /**
     * 会计年度
     */
    protected Integer fiscal;


    /**
    * 租金类型
    */
    private String rentType;

    /**
     * 台账状态
     */
    private String refundStatus;


    /**
    * 票据类型
    */
    private String noteType;

    /**
     * 票据状态
     */
    private String noteStatus;


    /**
     * 收款企业
     */
    private String acoCode;

    /**
     * 核验状态
     */
    private String verifyStatus;

    /**
     * Range bounds are held as plain strings; this class neither parses nor validates them.
     */
    private String amtFrom;

    private String amtTo;

    private String dateFrom;

    private String dateTo;

    private String tenantId;

    private String mofDivCode;


}
