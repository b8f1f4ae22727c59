/*
 * Shared constants: cache names, the default region code, department and control-level codes,
 * depreciation type codes, code separators, and the gal_ and mad_ tables that are processed when
 * an account-set table name changes. Arrays.asList builds fixed-size lists, so add or remove on
 * them throws UnsupportedOperationException.
 */
package com.soldanix.mad.common;

import java.util.Arrays;
import java.util.List;

/**
 * 用于存放一些有名但缺乏主线的常量
 */
public class MadConstants {
    /**
     * 编辑功能-缓存名称
     */
    public final static String MAD_CACHE_NAME = "mad_cache";

    // 默认区划
    public final static String DEFAULT_MOF_DOV_CODE = "87";

    /**
     * Has the same value "02" as AGY_CTRL_LEVEL_02 but belongs to another code set. Compare
     * against the named constant rather than the literal.
     */
    public final static String DEPT_TYPE_YW = "02";

    /**
     * Depreciation type codes; NONE below marks no depreciation.
     */
    public final static String FATYPE_DEPR_TYPE_AVERAGE_YEAR = "AVERAGE_YEAR";

    public final static String FATYPE_DEPR_TYPE_NONE = "NONE";

    // 科目编码分割字符串
    public final static String SPLIT_CHARACTER = "/";

    // 核算管理级别2-部门
    public final static String AGY_CTRL_LEVEL_02 = "02";

    // 核算管理级别3-单位
    public final static String AGY_CTRL_LEVEL_03 = "03";

    /**
     * Used for code rules. It is separate from SPLIT_CHARACTER "/", which splits subject codes.
     */
    public final static String CODE_RULE_SPLIT = "-";

    /**
     * Cache name used for Excel data.
     */
    public final static String EHCACHE_EXCEL_NAME = "excel";

    public final static String SIGATURE_DATA_IDENTIFICATION = "IDENTIFICATION";
    /**
     * 修改acb表名称时待处理的gal_* 表名称
     */
    public static List<String> UPDATE_ACB_NAME_GAL_TABLES = Arrays.asList("gal_balance", "gal_trans_balance", "gal_vou_acareco",
            "gal_vou_cashflow", "gal_acb_pac", "gal_amoexp_record", "gal_pac_buss_type", "gal_amoexp_plan", "gal_pac_rule",
            "gal_voucher", "gal_vou_tmpl", "gal_memo_ltd_bond", "gal_pair_ac_rule",
            "gal_recommend_rule", "gal_transac_acb_aco_mapping", "gal_transac_aco_mapping", "gal_transac_balance", "gal_print_detail");
    /**
     * 修改acb表名称时待处理的mad_* 表名称
     */
    public final static List<String> UPDATE_ACB_NAME_MAD_TABLES = Arrays.asList(
            "mad_acareco", "mad_acareco_aco", "mad_aco", "mad_aco_acitem", "mad_cashflow", "mad_cashflow_aco"

    );

    /**
     * 标识凭证类型（记账凭证、结账凭证）的选项
     */
    public final static String OPT_CODE_VOU_TYPE_IN_ACB = "VOU_TYPE_IN_ACB";

}
