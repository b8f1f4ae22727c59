/*
 * Shared constants for ledger and report queries and printing: report type codes, print layout
 * codes, voucher kind and status letters, default query values, direction keys, cache names and
 * budget-source codes. The private constructor stops instantiation, and values are compared as
 * plain strings or Integers.
 */
package com.soldanix.gal.common.report;

public class GalReportConstant {
    /**
     * Report type codes; each one except GAL_RPT_AUXJOURNAL has a GalReportTypeEnum value of the
     * same name.
     */
    public static final String GAL_RPT_JOURNAL = "GAL_RPT_JOURNAL";
    public static final String GAL_RPT_AUXJOURNAL = "GAL_RPT_AUXJOURNAL";
    public static final String GAL_RPT_BAL = "GAL_RPT_BAL";
    public static final String FCQ_RPT_BAL = "FCQ_RPT_BAL";
    public static final String FCQ_RPT_JOURNAL = "FCQ_RPT_JOURNAL";
    public static final String GAL_RPT_LEDGER = "GAL_RPT_LEDGER";
    public static final String GAL_RPT_DAILYJOURNAL = "GAL_RPT_DAILYJOURNAL";

    public static final String GAL_RPT_VOUSUMMARY = "GAL_RPT_VOUSUMMARY";
    public static final String GAL_RPT_CAPDAILY = "GAL_RPT_CAPDAILY";

    public static final String GAL_RPT_COLUMNAR = "GAL_RPT_COLUMNAR";
    public static final String GAL_RPT_CHRBOOK = "GAL_RPT_CHRBOOK";
    public static final String GAL_RPT_CROSSBAL = "GAL_RPT_CROSSBAL";
    public static final String GAL_RPT_CFSTATEMENT = "GAL_RPT_CFSTATEMENT";
    public static final String GAL_RPT_CFSCHEDULE = "GAL_RPT_CFSCHEDULE";

    private GalReportConstant(){}


    /**
     * 账簿-打印-格式
     */
    public static final Integer SANLAN = 1;
    /**
     * Layout codes 1 to 4 pair with the *_NAME labels below; only WAIBI and SHULIANG also have
     * *_CODE strings.
     */
    public static final Integer WAIBI = 2;
    public static final Integer SHULIANG = 3;
    public static final Integer SHULWAIB = 4;

    public static final String SANLAN_NAME = "三栏式";
    public static final String WAIBI_NAME = "外币式";
    public static final String WAIBI_CODE = "WAIBI";
    public static final String SHULIANG_NAME = "数量式";
    public static final String SHULIANG_CODE = "SHULIANG";
    public static final String SHULWAIB_NAME = "数量外币式";

    public static final Integer PRINT_DEFAULT_PAGE_ROW_COUNT = 30;

    //凭证类型：JZ 记账凭证,QC 期初凭证
    public static final String VOU_KIND_JZ = "C";
    /**
     * Voucher kinds are stored as single letters, C for the bookkeeping kind and B for the opening
     * kind, not as the JZ and QC abbreviations in the constant names.
     */
    public static final String VOU_KIND_QC = "B";
    //凭证状态：F-未审核 A-审核 D-复审 P-记账 C-作废
    public static final String VOU_STATUS_UNAUDIT = "F";
    /**
     * VOU_STATUS_CANCELED and VOU_KIND_JZ are both C, so a letter only has meaning next to the
     * field it came from; compare kinds and statuses against their own constants.
     */
    public static final String VOU_STATUS_AUDITED = "A";
    public static final String VOU_STATUS_REAUDITED = "D";
    public static final String VOU_STATUS_POSTED = "P";
    public static final String VOU_STATUS_CANCELED = "C";

    /**
     * 默认账表查询条件*
     */
    public static final String DEFAULT_OPTION_VALUE_ALL = "*";
    public static final String DEFAULT_ELE_TREE_TOP_NODE = "0";

    /**
     * 币种默认-本币 人民币*
     */
    public static final String RMB = "RMB";
    public static final String RMB_CN = "人民币";

    public static final String MODEL_TYPE_TREE = "tree";

    public static final String ACA_CODE_FAC = "fac";
    public static final String ACA_CODE_BAC = "bac";

    /**
     * 方向*
     */
    public static final String DIR_ACC_BAL = "acc_bal";
    /**
     * Lower-case direction keys; dr and cr are the debit and credit sides, alongside acc_bal and
     * auto.
     */
    public static final String DIR_AUTO = "auto";
    public static final String DIR_DR = "dr";
    public static final String DIR_CR = "cr";

    /**
     * 显示类型*
     */
    public static final String SHOW_TYPE_CHR = "CHR";
    public static final String SHOW_TYPE_GROUP = "GROUP";

    /**
     * 外币与汇率之间的分割*
     */
    public static final String CURRENCY_SEPARATOR = "!@!";

    public static final String EHCACHE_FCQ_NAME = "gal_fcq_report";
    public static final String EHCACHE_FCQ_DATA = "DATA_";
    public static final String EHCACHE_FCQ_KEY = "KEY_";
    public static final String EHCACHE_FCQ_COND = "COND_";

    /**
     * 预算资金来源名称编码*
     */
    public static final String BUDSOURCE_CODE_CY = "01";
    /**
     * Budget-source codes are two-digit strings, 01 and 02, so the leading zero is kept and they
     * compare as text.
     */
    public static final String BUDSOURCE_CODE_LY = "02";

    public static final String GAL_PRINT = "gal_print";
}
