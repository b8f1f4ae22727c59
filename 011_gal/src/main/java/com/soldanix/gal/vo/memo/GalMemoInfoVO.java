/*
 * Reminder item with a type, an amount and a due date kept as a string. Its fields are protected,
 * so subclasses may access them directly.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 备查簿到期提醒信息
 */
@Data
public class GalMemoInfoVO implements Serializable {

    private static final long serialVersionUID = -3648130617820447213L;

    /**
     * 类型（如票据的应收/应付）
     */
    protected String type;

    /**
     * 金额
     */
    protected BigDecimal amount;

    /**
     * 到期日期
     */
    protected String date;
}
