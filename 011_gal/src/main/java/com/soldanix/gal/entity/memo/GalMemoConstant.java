package com.soldanix.gal.entity.memo;

/**
 * @description 常量
 */
public class GalMemoConstant {
    /**
     * 出租
     */
    public static final String RENT_TYPE_RENT = "R";
    /**
     * 出借
     */
    public static final String RENT_TYPE_BORROW = "B";
}
