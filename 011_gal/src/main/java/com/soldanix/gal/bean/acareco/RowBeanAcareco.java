/*
 * Holds one reconciliation table row: item code, name, direction, leaf and level flags, parent
 * code, a BigDecimal amount and a row type, plus named constants for row types, indent depths and
 * two item codes.
 */
package com.soldanix.gal.bean.acareco;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 核对表
 */
@Data
public class RowBeanAcareco implements Serializable {


    /**
     * A fixed ID keeps serialized rows readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 5821510488892688565L;

    public static final int ROW_TYPE_DATA = 1;

    public static final int ROW_TYPE_SMALL_PLAN = 2;

    public static final int INDENT_ONE = 1;

    public static final int INDENT_TWO = 2;

    public static final int INDENT_THREE=3;

    public static final int INDENT_FOUR=4;

    public static final String ACARECO_IMPORTANT = "01";
    
    public static final String ACARECO_OTHER="99";
    
    public static final String ACARECO_OTHER_NAME="其他事项的差异";

    private String acarecoCode;
    private String acarecoName;
    private Integer acarecoDir;
    private Integer isLeaf;
    private Integer levelNo;
    /**
     * Tracked separately from levelNo, as rowIsLeaf is from isLeaf.
     */
    private Integer rowLevelNo;
    private Integer rowIsLeaf;
    private String parentCode;
    private BigDecimal currAmt;
    private Integer rowType;
    private String tenantId;

}
