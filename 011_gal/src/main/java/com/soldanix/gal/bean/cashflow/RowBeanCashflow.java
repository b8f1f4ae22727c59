package com.soldanix.gal.bean.cashflow;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 功能说明：现金流量表
 */
@Data
public class RowBeanCashflow implements Serializable {

    /**
     * Fixed serial version, so instances written before a field is added stay readable. Changing
     * it makes Java deserialization of older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3605365101779734314L;

    /**
     * 数据行
     */
    public static final int ROW_TYPE_DATA = 1;
    /**
     * 小计行
     */
    public static final int ROW_TYPE_SMALL_PLAN = 2;
    /**
     * 净额行
     */
    public static final int ROW_TYPE_NET_AMOUNT = 3;
    /**
     * 缩进一位
     */
    public static final int INDENT_ONE = 1;
    /**
     * 缩进二位
     */
    public static final int INDENT_TWO = 2;
    /**
     * 缩进三位
     */
    public static final int INDENT_THREE = 3;
    /**
     * 缩进四位
     */
    public static final int INDENT_FOUR = 4;
    /*
     * 字段： cashflow_code
     * 名称： cashflow_code
     */
    private String cashflowCode;

    /*
     * 字段： cashflow_name
     * 名称： cashflow_name
     */
    private String cashflowName;

    /*
     * 字段： flow_dir
     * 名称： flow_dir
     */
    private String flowDir;

    /*
     * 字段： is_leaf
     * 名称： is_leaf
     */
    private Integer isLeaf;

    /*
     * 字段： level_no
     * 名称： level_no
     */
    private Integer levelNo;

    /*
     * 字段： parent_code
     * 名称： parent_code
     */
    private String parentCode;

    /*
     * 字段： curr_amt
     * 名称： curr_amt
     */
    private BigDecimal currAmt;

    /*
     * 字段： prior_amt
     * 名称： prior_amt
     */
    private BigDecimal priorAmt;
    /**
     * 行类型,1:数据行,2:小计行,3:净额行
     */
    private Integer rowType;
    /**
     * 缩进层级,行层级,1:缩进一位,2:缩进二位,3:缩进三位,4:缩进四位
     */
    private Integer rowLevelNo;

    /**
     * Lombok's equals and hashCode cover this field too, so two rows that differ only by tenant
     * are not equal.
     */
    private String tenantId;

}
