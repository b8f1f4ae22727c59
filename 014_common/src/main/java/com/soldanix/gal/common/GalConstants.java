/*
 * Shared constants: a template cache name, a default division code, DR and CR direction signs of 1
 * and -1, voucher error flags, ledger table names and subsystem codes.
 */
package com.soldanix.gal.common;

public class GalConstants {

    public static final String GAL_VOU_TEMPLATE_CACHE_NAME = "gal_vou_template";


    /**
     * 默认省级地区代码
     */
    public static final String DEFAULT_MOF_DIV_CODE = "87";

    public static final Integer DR = 1;

    public static final Integer CR = -1;

    public static final String VOU_ERROR = "1";
    public static final String VOU_UNERROR = "0";

    public static final String GAL_VOU_AUX_TABLE = "GAL_VOU_AUX";
    public static final String GAL_VOU_DETAIL_TABLE = "GAL_VOU_DETAIL";
    public static final String GAL_BALANCE_TABLE = "GAL_BALANCE";

    public static final String SYS_GAL = "GAL";
    public static final String SYS_DTX = "DTX";
}
