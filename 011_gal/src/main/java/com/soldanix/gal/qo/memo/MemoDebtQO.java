/*
 * Query object for the subordinate bond and debt reconciliation, adding a debt-type flag, search
 * keyword and division filter to MemoQO; Lombok's equals and hashCode include MemoQO's fields.
 */
package com.soldanix.gal.qo.memo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 下级执行政府债券情况汇总&政府性债务情况对账
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MemoDebtQO extends MemoQO{
    private static final long serialVersionUID = 2459177307805034912L;
    /**
     * 政府债券|政府性债务分类标识
     */
    private String debtType;

    /**
     * 搜索字段
     */
    private String searchKeyword;

    /**
     * 行政区划
     */
    private String mofDivCode;
}
