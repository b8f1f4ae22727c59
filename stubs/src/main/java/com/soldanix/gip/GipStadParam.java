/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): keys of the bill map sent to voucher generation. */
package com.soldanix.gip;

public final class GipStadParam {

    private GipStadParam() {
    }

    public static final String SYS_ID = "sysId";
    public static final String TABLE_NAME = "tableName";
    public static final String BILLS = "bills";
    public static final String DETAIL_BILLS = "detailBills";
    public static final String BILL_ID = "billId";
    public static final String BILL_DATE = "billDate";
    public static final String VOU_DETAIL_REL_ID = "vouDetailRelId";
    public static final String SUMMARY = "summary";
    public static final String MERGE_BATCH = "mergeBatch";
    public static final String IS_MERGE = "isMerge";
    public static final String IS_MERGE_BY_CR = "isMergeByCr";
    public static final String IS_MERGE_BY_DR = "isMergeByDr";
    /** 合并 */
    public static final String MERGE = "1";
    public static final String IS_REMAIN_FOREVER = "isRemainForever";
    public static final String MOF_DIV_CODE = "mofDivCode";
    public static final String TENANT_ID = "tenantId";
    public static final String FISCAL = "fiscal";
    public static final String AGY_CODE = "agyCode";
    public static final String AGY_NAME = "agyName";
    public static final String ACB_CODE = "acbCode";
    public static final String ACB_NAME = "acbName";
    public static final String CREATOR = "creator";
    public static final String CREATOR_NAME = "creatorName";
    public static final String BUSS_MODULE = "bussModule";
    public static final String LOGIN_DATE = "loginDate";
}
