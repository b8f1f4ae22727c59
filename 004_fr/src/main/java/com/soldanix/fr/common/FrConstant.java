/*
 * Defines the shared keys of the report module: system codes, report codes, map field names, fixed
 * report item ids, and period and flag codes. It then groups those keys into lists and lookup
 * maps. A contains check on a grouping list such as REPORT_INCOME_COST, REPORT_NET_ASSET or
 * REPORT_CASH_FLOW sorts a report code into a family, and REPORT_DIS turns a report code into its
 * table label. All state is static and is set when the class loads. The lists come from
 * Arrays.asList and are fixed-size, while the two maps are ordinary mutable HashMaps, so a put
 * made anywhere is seen by every user.
 */
package com.soldanix.fr.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static fields and no methods, so its members are read directly through the class
 * name.
 */
public class FrConstant {
    
    // 系统编码
    public static String SYS_ID = "FR";
    /**
     * SYS_ID and SYSCODE are not final, so they are not inlined into other classes at compile
     * time, and an assignment at run time changes what every reader sees.
     */
    public static String SYSCODE = "*";
    
    // 纵横关系
    public static String AGYCODE = "agyCode";
    /**
     * Keys for one row of the vertical-horizontal relation; String keys match exactly, so a key
     * that differs only in case finds nothing.
     */
    public static String ACBCODE = "acbCode";
    public static String CITEMID = "citemId";
    public static String CITEMNAME = "citemName";
    public static String ITEMDATA = "itemData";
    /**
     * This is a boxed Integer, like SYNCHRONIZATION_ZERO and the period codes below, so compare it
     * with equals; == only happens to work for autoboxed small values.
     */
    public static Integer COLLECT_ZERO = 0;
    
    // 公式来源
    public static String FR_SYSTEM = "FR_SYSTEM";
    
    // 同步状态
    public static String SYSTEM_FORMULA_AUTHORITY = "SYSTEM_FORMULA_AUTHORITY";
    public static Integer SYNCHRONIZATION_ZERO = 0;
 
    // 系统参数涉及的相关报表
    public static String BIZ_ID_EXPROT = "RP_EXPORT";

    /**
     *	制表符 	
     */
    public static String TAB ="\t";
    
    /**
     *	换行	
     */
    public static String ROW ="\r\n";

    // 区县资产负债表
    public final static String INCOME_COST_REPORT = "income_cost";//收入费用表
    /**
     * Like INCOME_COST_REPORT above, each final String set from a literal is a compile-time
     * constant, so classes using it embed the value when compiled and must be recompiled if it
     * changes.
     */
    public final static String SRFYB_ZXX = "srfyb_zxx";//中小学收入费用表
    public final static String SRFYB_GDXX = "srfyb_gdxx";//高等学校收入费用表
    public final static String SRFYB_CP = "srfyb_cp";//疾控中心收入费用表
    public final static String SRFYB_GH = "srfyb_gh";//其它收入费用表
    public final static String SRFYB_YY = "srfyb_yy";//医院收入费用表
    public final static String SRFYB_KXSYDW = "srfyb_kxsydw";//科学事业单位收入费用表
    /**
     * Listed in REPORT_INCOME_COST but given no REPORT_DIS entry, so a table-label lookup for
     * income_cost_kx returns null.
     */
    public final static String INCOME_COST_REPORT_KX = "income_cost_kx";//科学事业单位收入费用表
    /**
     * Belongs to REPORT_BALANCE_SHEET and maps to 表一 in REPORT_DIS.
     */
    public final static String BALANCE_SHEET_REPORT = "balance_sheet";//资产负债表
    public final static String ZCFZB_CP = "zcfzb_cp";//疾控中心资产负债表
    public final static String ZCFZB_GDXX = "zcfzb_gdxx";//高等学校资产负债表
    public final static String ZCFZB_YY = "zcfzb_yy";//医院资产负债表
    public final static String ZCFZB_MJFYLZZ = "zcfzb_mjfylzz";//经费自理事业单位资产负债表
    public final static String ZCFZB_ZXX = "zcfzb_zxx";//中小学资产负债表
    public final static String ZCFZB_KXSYDW = "zcfzb_kxsydw";//科学事业单位资产负债表
    public final static String ZCFZB_GH = "zcfzb_gh";//其它资产负债表
    public final static String YWHDB_MJFYLZZ = "ywhdb_njfylzz";//业务活动表
    /**
     * Grouped with its _mc form in REPORT_CASH_FLOW, and both give 表四 in REPORT_DIS.
     */
    public final static String CASH_FLOW_REPORT = "cash_flow";//现金流量表
    public final static String BUDGET_EXPENDITURE_STATEMENT_REPORT = "budget_expenditure_statement";//支出预算表
    /**
     * Like INCOME_COST_REPORT_KX, this code is in REPORT_INCOME_COST but has no REPORT_DIS label.
     */
    public final static String BUDGET_EXPENDITURE_STATEMENT_REPORT_KX = "budget_expenditure_statement_kx";//支出预算表
    public final static String BUDGET_BALANCE_CHANGE_REPORT = "budget_balance_change";//预算结余变动表
    
    //预算结余变动表模板阶段区间标识
    public final static String BUDGET_FIRST = "one";//年初结余阶段
    /**
     * The stage lists below hold 2, 11 and 8 item ids. They are raw-typed, so an element read from
     * them is an Object and needs a cast before String use, while contains still compares with
     * equals.
     */
    public final static String BUDGET_SECOND = "two";//发生阶段
    public final static String BUDGET_THREE = "three";//期末阶段
    public final static List BUDGET_FIRST_NIANCHU = Arrays.asList("6e3d09db9d1511e89527001cc2359d65","9f45f8ee0bf52de33226628d1d612720");//预算结余变动表年初结余阶段项目id
    public final static List BUDGET_SECOND_FASHENG = Arrays.asList("eb9bfebc9d1511e89527001cc2359d65", "13afc5209d1611e89527001cc2359d65", "670660ee9d1611e89527001cc2359d65",
            "782636959d1611e89527001cc2359d65", "8a6c175b9d1611e89527001cc2359d65", "992021669d1611e89527001cc2359d65", "a60b4cb29d1611e89527001cc2359d65",
            "c76745b19d1611e89527001cc2359d65", "d29cfe969d1611e89527001cc2359d65", "e0363b269d1611e89527001cc2359d65", "f05dbfbf9d1611e89527001cc2359d65");//预算结余变动表发生阶段项目id
    public final static List BUDGET_THIRD_QIMO = Arrays.asList("2e37f7b89d1711e89527001cc2359d65", "3e493fb69d1711e89527001cc2359d65", "4f0e533c9d1711e89527001cc2359d65",
            "5e14a3849d1711e89527001cc2359d65", "6f41ae599d1711e89527001cc2359d65", "822f709e9d1711e89527001cc2359d65", "8d2ffbdb9d1711e89527001cc2359d65",
            "a408c0049d1711e89527001cc2359d65");//预算结余变动表期末阶段项目id
    /**
     * The only two codes in REPORT_NET_ASSET are this code and its _mc form, and both give 表三.
     */
    public final static String NET_ASSET_CHANGE = "net_asset_change";//净资产变动表
    /**
     * This code and its _mc form make up REPORT_FINANCIAL_BUDGET, and both give 表七.
     */
    public final static String FINANCIAL_BUDGET_EXPENDITURE = "financial_budget_expenditure";//财政项目支出预算执行表


    // 财政政府资产负债表
    public final static String CZBKYSSRZCB_ZXX = "czbkyssrzcb_zxx";//（自查表）收支预算总表（中小学）
    /**
     * Each CZBKYSSRZCB_ code is labelled 表七 in its unit family; the same text czbkyssrzcb also
     * ends the _MC item ids further down.
     */
    public final static String CZBKYSSRZCB_KXSYDW = "czbkyssrzcb_kxsydw";//（自查表）收支预算总表（科学事业单位）
    public final static String CZBKYSSRZCB_GDXX = "czbkyssrzcb_gdxx";//（自查表）收支预算总表（高等学校）
    public final static String CZBKYSSRZCB_CP = "czbkyssrzcb_cp";//（自查表）收支预算总表（疾控中心）
    public final static String CZBKYSSRZCB_YY = "czbkyssrzcb_yy";//（自查表）收支预算总表（医院）
    /**
     * These four codes are the only keys of FINANCIAL_ITEM_FORMULAS_MAP. The pub and govern codes
     * give FIRST and SECOND, and their _mc forms give FIRST_MC and SECOND_MC.
     */
    public final static String FINANCIAL_BUDGET_EXPENDITURE_PUB = "financial_budget_expenditure_pub";//公共预算财政拨款支出项目
    public final static String FINANCIAL_BUDGET_EXPENDITURE_GOVERN = "financial_budget_expenditure_govern";//政府性基金预算财政拨款支出项目
    public final static String FINANCIAL_BUDGET_EXPENDITURE_PUB_MC = "financial_budget_expenditure_pub_mc";//公共预算财政拨款支出项目-名称
    public final static String FINANCIAL_BUDGET_EXPENDITURE_GOVERN_MC = "financial_budget_expenditure_govern_mc";//政府性基金预算财政拨款支出项目-名称

    //经费自理事业单位
    public final static String TYPE_CWBB = "type_cwbb";//财务报表
    public final static String TYPE_YSKJBB = "type_yskjbb";//预算会计报表
    public final static String TYPE_FZB = "type_fzb";//备查性质
    
    // 资产负债表(名称)
    public final static String INCOME_COST_REPORT_MC = "income_cost_mc";//收入费用表（名称）
    /**
     * In REPORT_DIS each _MC code carries the same label as its plain form, so income_cost and
     * income_cost_mc both give 表二.
     */
    public final static String BALANCE_SHEET_REPORT_MC = "balance_sheet_mc";//资产负债表（名称）
    /**
     * Belongs to REPORT_BALANCE_SHEET and shares label 表一 with balance_sheet.
     */
    public final static String BALANCE_SHEET_REPORT_QC = "balance_sheet_qc";//资产负债表（名称）（区财政）
    public final static String BALANCE_SHEET_ZGH_2021JC = "balance_sheet_zgh_2021jc";//一级工会经费收支预算执行情况
    public final static String CASH_FLOW_REPORT_MC = "cash_flow_mc";//现金流量表（名称）
    /**
     * Per-unit cash flow codes. In REPORT_DIS they give 表四, except xjllb_mjfylzz, which gives 表三
     * as the third of its family's three entries.
     */
    public final static String XJLLB_KXSYDW = "xjllb_kxsydw";//现金流量（科学事业单位）
    public final static String XJLLB_YY = "xjllb_yy";//现金流量（医院）
    public final static String XJLLB_CP = "xjllb_cp";//现金流量（疾控中心）
    public final static String XJLLB_GDXX = "xjllb_gdxx";//现金流量（高等学校）
    public final static String XJLLB_MJFYLZZ = "xjllb_mjfylzz";//现金流量（经费自理）
    public final static String XJLLB_ZXX = "xjllb_zxx";//现金流量（中小学）
    public final static String BUDGET_EXPENDITURE_STATEMENT_REPORT_MC = "budget_expenditure_statement_mc";    //支出预算表（名称）
    public final static String BUDGET_BALANCE_CHANGE_REPORT_MC = "budget_balance_change_mc";	//预算结余变动表(名称)
    /**
     * Every YSJZJYBDB_ code maps to 表六 within its unit family.
     */
    public final static String YSJZJYBDB_YY = "ysjzjybdb_yy";	//预算基准经营表——医院
    public final static String YSJZJYBDB_ZXX = "ysjzjybdb_zxx";	//预算基准经营表——中小学
    public final static String YSJZJYBDB_GDXX = "ysjzjybdb_gdxx";	//预算基准经营表——高等学校
    public final static String YSJZJYBDB_KXSYDW = "ysjzjybdb_kxsydw";	//预算基准经营表——科学事业单位
    public final static String YSJZJYBDB_CP = "ysjzjybdb_cp";	//预算基准经营表——中疾控

    /**
     * Every JZCBDB_ code maps to 表三, the same label as net_asset_change.
     */
    public final static String NET_ASSET_CHANGE_MC = "net_asset_change_mc";    //净资产变动表（名称）
    public final static String JZCBDB_GDXX = "jzcbdb_gdxx";//净资产变动表（高等学校）
    public final static String JZCBDB_KXSYDW = "jzcbdb_kxsydw";//净资产变动表（科学事业单位）
    public final static String JZCBDB_CP = "jzcbdb_cp";//净资产变动表（疾控中心）
    public final static String JZCBDB_ZXX = "jzcbdb_zxx";//净资产变动表（中小学）
    public final static String JZCBDB_YY = "jzcbdb_yy";//净资产变动表（医院）
    public final static String FINANCIAL_BUDGET_EXPENDITURE_MC = "financial_budget_expenditure_mc";    //财政项目支出预算执行表（名称）
    /**
     * This code and MEDICAL_PUBLIC_SHEET alone take 表八 and 表九, and both are also in
     * REPORT_INCOME_COST.
     */
    public final static String DETAILED_STATEMENT_SHEET = "detailed_statement_sheet"; // 中小学校人员经费支出明细表
    public final static String MEDICAL_PUBLIC_SHEET = "medical_public_sheet";     // 附表5：医疗机构财政补助支出表
    /**
     * Every YSSRZCB_ code maps to 表五 within its unit family.
     */
    public final static String YSSRZCB_GDXX = "yssrzcb_gdxx";	//收支预算总表	高等学校
    public final static String YSSRZCB_KXSYDW = "yssrzcb_kxsydw";	//收支预算总表	科学事业单位
    public final static String YSSRZCB_CP = "yssrzcb_cp";	//收支预算总表	疾控中心
    public final static String YSSRZCB_ZXX = "yssrzcb_zxx";	//收支预算总表	中小学
    public final static String YSSRZCB_YY = "yssrzcb_yy";	//预算收支总表 医院

    /**
     * The value starts with a capital I, so only "Insurance_sheet" matches it. It is in
     * REPORT_BALANCE_SHEET but has no REPORT_DIS label.
     */
    public final static String INSUEANCE_SHEET = "Insurance_sheet";     // 国有资产情况表
    /**
     * All eight accountant sheet codes are in REPORT_INCOME_COST, and none has a REPORT_DIS label.
     */
    public final static String ACCOUNTANT_SHEET_1 = "accountant_sheet_1";     // 基层台账
    public final static String ACCOUNTANT_SHEET_2 = "accountant_sheet_2";     // 基层台账
    public final static String ACCOUNTANT_SHEET_3 = "accountant_sheet_3";     // 基层台账
    public final static String ACCOUNTANT_SHEET_4 = "accountant_sheet_4";     // 基层台账
    public final static String ACCOUNTANT_SHEET_5 = "accountant_sheet_5";     // 基层台账
    public final static String ACCOUNTANT_SHEET_6 = "accountant_sheet_6";     // 区台账
    public final static String ACCOUNTANT_SHEET_7 = "accountant_sheet_7";     // 区台账
    public final static String ACCOUNTANT_SHEET_8 = "accountant_sheet_8";     // 区台账

    //净资产变动表
    public final static Integer INCLUDEUNPOSTED = 1;//是否包含未过账的会计分录,0不包含未过账的会计分录,1包含未过账的会计分录
    /**
     * Field-name keys for row maps. The One/Two and Left/Right names form pairs of the same field.
     * ROWLEVEL and ISTOTAL equal the last two names of both NET_ASSET_CHANGE_ARRAY (12 names:
     * project, four b-columns, four s-columns, itemId, rowLevel, isTotal) and
     * FINANCIAL_BUDGET_EXPENDITURE_ARRAY (17 names). Rows keyed by those arrays can therefore be
     * read with these constants. Both arrays are final references, but their elements can still be
     * overwritten.
     */
    public final static String ACITEM = "acitemTypes";			    //科目类别查询字段
    public final static String ACITEM_NAME = "acitemTypeName";	//科目类别返回字段
    public final static String ACITEMCODES = "acitemCodes";		    //科目编码查询字段
    public final static String ACITEMCODES_NAME = "acitemCodeName";//科目编码(endcode)返回字段
    public final static String ASSETS = "assets";					    //金额方向(借方、贷方)
    public final static String ENDBALANCEONE = "endBalanceOne";	//科目余额期末金额字段一
    public final static String BEGBALANCEONE = "begBalanceOne";	//科目余额期初金额字段一
    /**
     * Unlike the neighbouring keys, this value starts with an upper-case L, and map keys match
     * case-sensitively.
     */
    public final static String LIABILITASSET = "LiabilitAsset";	//资产或权益(资产、权益)
    public final static String ENDBALANCETWO = "endBalanceTwo";	//科目余额期末金额字段二
    public final static String BEGBALANCETWO = "begBalanceTwo";	//科目余额期初金额字段二
    public final static String ITEM_ID_ONE = "itemIdLeft";		    //报表项目id字段一
    public final static String ITEM_ID_TWO = "itemIdRight";		//报表项目id字段二
    public final static String ROWLEVEL = "rowLevel";			    //行次字段
    public final static String ISTOTAL = "isTotal";			    //是否合计
    public final static String ROWLEVELTWO = "rowLevelTwo";		//行次字段Two
    public final static String ISTOTALTWO = "isTotalTwo";          //是否合计Two
    public final static String ROWONE = "row";                    //行

    // 现金流量表
    public final static Integer MONTH_REPORT = 0;//月报
    /**
     * The period codes run month 0, quarter 1 and year 2, although YEAR_REPORT is declared before
     * QUATER_REPORT. They are boxed Integers, so compare them with equals.
     */
    public final static Integer YEAR_REPORT = 2;//年报
    public final static Integer QUATER_REPORT = 1;//季报
    public final static String CASH_FLOW_CODE = "cashFlowCode";//现金流量编码
    public final static String PRIORAMT = "priorAmt";//前期
    public final static String CURRAMT = "currAmt";//本期
    public final static String PEROID_TYPE = "year";//期间类别：历年期间

    //净资产变动表
    public final static String[] NET_ASSET_CHANGE_ARRAY = new String[]{"project", "btotalSurplus", "bspecialFund", "bmethodAdjustment", "bnetAssets", "stotalSurplus", "sspecialFund", "smethodAdjustment", "snetAssets", "itemId", "rowLevel", "isTotal"};


    // 财政项目支出预算执行表
    public final static String[] FINANCIAL_BUDGET_EXPENDITURE_ARRAY = new String[]{"project", "beginForward", "beginBalance", "adjustForwardBalance", "yearCall", "yearBring", "unitCaryForward", "unitCaryBalance", "yearIncome", "yearSpending", "atEndForward", "atEndBalance", "itemId", "acitems", "parentId", "rowLevel", "isTotal"};


    // 疾控中心、中小学专用公式
    public final static List<String> ITEMFORMULA_YICHUN = Arrays.asList("0*81010207*1*-1*1*1*blk", "0*81020205*1*-1*1*1*blk",
            "0*81010201*2*-1*1*1*blk", "0*81010202*2*-1*1*1*blk", "0*81010203,81010204*2*-1*0*1*blk", "0*81010205*2*-1*1*1*blk",
            "0*81020203*2*-1*1*1*blk", "0*600102*2*-1*0*1*blk", "0*71010102,72010102*2*1*0*1*blk",
            "0*81010207*0*-1*1*1*blk", "0*81020205*0*-1*1*1*blk");

    //收支预算总表项目ID
    //1、一般预算财政拨款支出（包含名称org_id_acb）项目ID
    public final static String FIRST = "0e76e5c7b63b11e89fb50242ac130002";
    /**
     * Unlike the boxed codes above, the _DIS values are primitive ints: 0 here and for
     * BIGFIRST_DIS, 1000 for BIGSECOND_DIS and 2000 for BIGTOTAL_DIS.
     */
    public final static int FIRST_DIS = 0;
    //2、政府性基金预算财政拨款支出（包含名称org_id_acb）项目ID
    public final static String SECOND = "08778370b63c11e89fb50242ac130002";
    //科学事业单位项目
    public final static String FIRST_MC = "0e76e5c7b63b11e89fb50czbkyssrzcb";
    /**
     * Each _MC id keeps the first 21 characters of its plain id and replaces the last 11 with
     * czbkyssrzcb, for example FIRST ending in 242ac130002 and FIRST_MC in czbkyssrzcb. The same
     * holds for the BIGFIRST, BIGSECOND, BIGTOTAL, PEOITEM and DALIYITEM ids, so a plain id and
     * its _MC id never compare equal.
     */
    public final static String SECOND_MC = "08778370b63c11e89fb50czbkyssrzcb";
    //科学事业单位主题关联ID
    public final static String FIRST_KXSHDW = "c5952446440742b4aae922b032717b07";
    /**
     * Holds five ids, the plain and _MC forms of FIRST and SECOND plus FIRST_KXSHDW, so a contains
     * check passes for either form.
     */
    public final static List<String> REPORT_FINANCIAL_PRO_OUT_IDS = Arrays.asList(FIRST, SECOND, FIRST_MC, SECOND_MC, FIRST_KXSHDW);
    //3、项目一大类（包含名称org_id_acb）
    public final static String BIGFIRST = "74c94eb1b63911e8b5400242ac130002";
    public final static String BIGFIRST_MC = "74c94eb1b63911e8b5400czbkyssrzcb";
    public final static int BIGFIRST_DIS = 0;

    //4、项目下面的专项两个
    public final static String BIGSECOND = "309eca49b63b11e89fb50242ac130002";
    public final static String BIGSECOND_MC = "309eca49b63b11e89fb50czbkyssrzcb";
    public final static int BIGSECOND_DIS = 1000;

    //5、合计项目
    public final static String BIGTOTAL = "6334c8c9b63c11e8adc10242ac130002";
    public final static String BIGTOTAL_MC = "6334c8c9b63c11e8adc10czbkyssrzcb";
    public final static int BIGTOTAL_DIS = 2000;

    //二、基本支出（人员经费、日常公用经费）
    //1.1其中人员经费（人员经费）
    public final static String PEOITEM = "c595bbb6b63a11e89fb50242ac130002";
    /**
     * Personnel items come in four ids (plain, _2, _MC, _MC_2), as do the daily items below, and
     * all eight are in FINANCIAL_ITEM_FORMULAS.
     */
    public final static String PEOITEM_2 = "914e609ab63b11e89fb50242ac130002";
    public final static String PEOITEM_MC = "c595bbb6b63a11e89fb50czbkyssrzcb";
    public final static String PEOITEM_MC_2 = "914e609ab63b11e89fb50czbkyssrzcb";

    //1.2其中日常公用经费
    public final static String DALIYITEM = "ecfce5c6b63a11e89fb50242ac130002";
    public final static String DALIYITEM_2 = "b084179bb63b11e89fb50242ac130002";
    public final static String DALIYITEM_MC = "ecfce5c6b63a11e89fb50czbkyssrzcb";
    public final static String DALIYITEM_MC_2 = "b084179bb63b11e89fb50czbkyssrzcb";
    //报表编码对应的表序号
    public static final Map<String, String> REPORT_DIS = new HashMap<String, String>() {
        {
            // Filled by the instance initializer of an anonymous HashMap subclass when the class
            // loads. A later put with an equal key would replace the earlier label, and a code
            // that is never put, such as income_cost_kx, gets null from get.
            put(BALANCE_SHEET_REPORT_QC, "表一");      // 资产负债表
            put(BALANCE_SHEET_REPORT, "表一");      // 资产负债表
            put(INCOME_COST_REPORT, "表二");      // 收入费用表
            put(NET_ASSET_CHANGE, "表三");
            put(CASH_FLOW_REPORT, "表四");
            put(BUDGET_EXPENDITURE_STATEMENT_REPORT, "表五");
            put(BUDGET_BALANCE_CHANGE_REPORT, "表六");
            put(FINANCIAL_BUDGET_EXPENDITURE, "表七");

            put(BALANCE_SHEET_REPORT_MC, "表一");      // 资产负债表
            put(INCOME_COST_REPORT_MC, "表二");

            put(NET_ASSET_CHANGE_MC, "表三");
            put(CASH_FLOW_REPORT_MC, "表四");
            put(BUDGET_EXPENDITURE_STATEMENT_REPORT_MC, "表五");
            put(BUDGET_BALANCE_CHANGE_REPORT_MC, "表六");
            put(FINANCIAL_BUDGET_EXPENDITURE_MC, "表七");
            // Only these two sheets carry labels beyond 表七.
            put(DETAILED_STATEMENT_SHEET, "表八");
            put(MEDICAL_PUBLIC_SHEET, "表九");


            // Each unit family is numbered on its own from 表一, so one label names different
            // reports: 表五 is yssrzcb_gdxx here and yssrzcb_zxx in the school family.
            put(ZCFZB_GDXX, "表一");
            put(SRFYB_GDXX, "表二");
            put(JZCBDB_GDXX, "表三");   // 净资产变动表
            put(XJLLB_GDXX, "表四");
            put(YSSRZCB_GDXX, "表五");		//收支预算总表	高等学校
            put(YSJZJYBDB_GDXX, "表六");	//预算基准经营表——高等学校
            put(CZBKYSSRZCB_GDXX, "表七");//（高等学校）

            put(ZCFZB_KXSYDW, "表一");
            put(SRFYB_KXSYDW, "表二");
            put(JZCBDB_KXSYDW, "表三");      // 净资产变动表
            put(XJLLB_KXSYDW, "表四");      // 现金流量表
            put(YSSRZCB_KXSYDW, "表五");	//收支预算总表	科学事业单位
            put(YSJZJYBDB_KXSYDW, "表六");//预算基准经营表——科学事业单位
            put(CZBKYSSRZCB_KXSYDW, "表七");//（科学事业单位）

            put(ZCFZB_YY, "表一");
            put(SRFYB_YY, "表二");
            put(JZCBDB_YY, "表三");   // 净资产变动表
            put(XJLLB_YY, "表四");       // 现金流量表
            put(YSSRZCB_YY, "表五");	//预算收支总表 医院
            put(YSJZJYBDB_YY, "表六");     // 预算基准经营表——医院
            put(CZBKYSSRZCB_YY, "表七");//医院

            put(ZCFZB_CP, "表一");
            put(SRFYB_CP, "表二");
            put(JZCBDB_CP, "表三");   // 净资产变动表
            put(XJLLB_CP, "表四");
            put(YSSRZCB_CP, "表五");	//收支预算总表	疾控中心
            put(YSJZJYBDB_CP, "表六");//预算基准经营表——疾控中心
            put(CZBKYSSRZCB_CP, "表七");//疾控中心

            put(ZCFZB_ZXX, "表一");
            put(SRFYB_ZXX, "表二");
            put(JZCBDB_ZXX, "表三");
            put(XJLLB_ZXX, "表四");
            put(YSSRZCB_ZXX, "表五");	//收支预算总表	中小学
            put(YSJZJYBDB_ZXX, "表六");//预算基准经营表——中小学
            put(CZBKYSSRZCB_ZXX, "表七");//中小学

            // Only these two codes of this family have a label.
            put(ZCFZB_GH, "表一");
            put(SRFYB_GH, "表二");

            // Here the cash flow code takes 表三, which other families give to the net asset change
            // table, so a label alone does not tell the report type.
            put(ZCFZB_MJFYLZZ, "表一");
            put(YWHDB_MJFYLZZ, "表二");
            put(XJLLB_MJFYLZZ, "表三");

        }
    };

    //主项目
    public static final List<String> FINANCIAL_ITEM_FORMULAS = Arrays.asList(PEOITEM, DALIYITEM, PEOITEM_2, DALIYITEM_2,
            PEOITEM_MC, DALIYITEM_MC, PEOITEM_MC_2, DALIYITEM_MC_2);
    //公式name
    public static final Map<String, String> FINANCIAL_ITEM_FORMULAS_MAP = new HashMap<String, String>() {
        {
            // Maps a formula name code to its item id. Any code other than these four keys gets
            // null from get.
            put(FINANCIAL_BUDGET_EXPENDITURE_PUB, FIRST);
            put(FINANCIAL_BUDGET_EXPENDITURE_GOVERN, SECOND);

            put(FINANCIAL_BUDGET_EXPENDITURE_PUB_MC, FIRST_MC);
            put(FINANCIAL_BUDGET_EXPENDITURE_GOVERN_MC, SECOND_MC);
        }
    };


    /**
     * Holds 18 codes. Besides the income cost reports, it takes in the budget statements, budget
     * balance change, the detail and medical sheets and all eight accountant sheets, so one
     * contains check puts all of them in the same family.
     */
    public static final List<String> REPORT_INCOME_COST = Arrays.asList(
            INCOME_COST_REPORT, BUDGET_EXPENDITURE_STATEMENT_REPORT, BUDGET_BALANCE_CHANGE_REPORT,
            INCOME_COST_REPORT_KX, BUDGET_EXPENDITURE_STATEMENT_REPORT_KX,
            INCOME_COST_REPORT_MC, BUDGET_EXPENDITURE_STATEMENT_REPORT_MC, BUDGET_BALANCE_CHANGE_REPORT_MC,
            DETAILED_STATEMENT_SHEET, MEDICAL_PUBLIC_SHEET,
            ACCOUNTANT_SHEET_1, ACCOUNTANT_SHEET_2, ACCOUNTANT_SHEET_3, ACCOUNTANT_SHEET_4, ACCOUNTANT_SHEET_5,
            ACCOUNTANT_SHEET_6, ACCOUNTANT_SHEET_7, ACCOUNTANT_SHEET_8
    );// 基层单位收入费用表

    /**
     * This list and the two below each pair a plain code with its _mc form, so contains matches
     * either.
     */
    public static final List<String> REPORT_NET_ASSET = Arrays.asList(
            NET_ASSET_CHANGE, NET_ASSET_CHANGE_MC
    );        // 市级净资产变动表
    public static final List<String> REPORT_FINANCIAL_BUDGET = Arrays.asList(
            FINANCIAL_BUDGET_EXPENDITURE, FINANCIAL_BUDGET_EXPENDITURE_MC
    );        // 市级财政项目支出预算执行表
    public static final List<String> REPORT_CASH_FLOW = Arrays.asList(
            CASH_FLOW_REPORT, CASH_FLOW_REPORT_MC
    );           // 市级现金流量表
    public static final List<String> REPORT_BALANCE_SHEET = Arrays.asList(
            BALANCE_SHEET_REPORT, BALANCE_SHEET_REPORT_MC, BALANCE_SHEET_REPORT_QC, INSUEANCE_SHEET
    );        // 资产负债表

    /**需要支持多表头的报表ID*/
    public static final List<String> MULTI_HEADER_LIST = Arrays.asList();

    //国有资产情况表

    public static final String GYZCQKB = "国有资产情况表";
    /**
     * The eight ids are the four of INITSOURCE followed by the four of FINALSOURCE, in the same
     * order. No id is in both halves, so every id here belongs to exactly one of them.
     */
    public static final List ZCFZBSJY = Arrays.asList("4dac83820e1b4504bb3ea4a505873c12","d2df4ea589de44da9e3f1ed9889eb99c",
            "4e3c2f776de947538a7291d28983bda8","b6226bb22de94d14af919835f6641722","17025420f1cc4645a33cb838e9267a97",
            "e2d4722a30474012b56f73447a375b37","504a7ee684df4b1ba33c317cd5a464bf","6b2504e2e229470b8d4612b69be36198");
    public static final List INITSOURCE = Arrays.asList("4dac83820e1b4504bb3ea4a505873c12","d2df4ea589de44da9e3f1ed9889eb99c",
            "4e3c2f776de947538a7291d28983bda8","b6226bb22de94d14af919835f6641722");
    public static final List FINALSOURCE = Arrays.asList("17025420f1cc4645a33cb838e9267a97","e2d4722a30474012b56f73447a375b37",
            "504a7ee684df4b1ba33c317cd5a464bf","6b2504e2e229470b8d4612b69be36198");
    /**
     * A raw-typed fixed-size list of two ids; elements come back as Object.
     */
    public static final List ZJJZJYBDB = Arrays.asList("3310f67e74d74ab597bfdd2779725ad4","8141c4af6ed677577d04e66bcd9d2976");
    /**
     * 以下是工会
     */
    //一级工会经费收支预算执行情况表
    public final static String JCSRZCB = "zgh_srzcb_2021jc";
    /**
     * XJSRZCB and ZGHSRZCB2021XJ hold the same string, as do JCSRZCB and ZGHSRZCB2021JC, so either
     * constant of a pair matches the same report code.
     */
    public final static String XJSRZCB = "zgh_srzcb_2021xj";
    public final static String ZGHSRZCB2021XJ = "zgh_srzcb_2021xj";//(中工汇)工会收入支出表
    public final static String ZGHCBFYB2021XJ = "zgh_cbfyb_2021xj";//(中工汇)工会成本费用表
    /**
     * This code and its 2021jc counterpart are not in REPORT_FINANCIAL_BUDGET, so a contains check
     * there is false for them.
     */
    public final static String FINANCIALBUDGETEXPENDITUREZGHXJ = "financial_budget_expenditure_zgh_2021xj";//(中工汇)工会项目支出表
    public final static String ZGHSRZCB2021JC = "zgh_srzcb_2021jc";
    public final static String ZGHCBFYB2021JC = "zgh_cbfyb_2021jc";
    public final static String FINANCIALBUDGETEXPENDITUREZGHJC = "financial_budget_expenditure_zgh_2021jc";
    // 一级工会经费收支预算执行情况表
    public final static String GHJFSZYSZXQKB = "工会经费收支预算执行情况表";
    /**
     * balance_sheet_zgh is not in REPORT_BALANCE_SHEET or REPORT_DIS, so it matches no balance
     * sheet check and has no table label.
     */
    public final static String BALANCE_SHEET_ZGH = "balance_sheet_zgh";  // 资产负债表
    public final static String ZGH_CBFYB = "zgh_cbfyb";  // 成本费用表
    public final static String ZGH_SRZCB = "zgh_srzcb";  // 收入支出表
    //工会-国有资产情况表
    public static final String ZGH_GYZCQKB = "zgh_gyzcqkb";


}
