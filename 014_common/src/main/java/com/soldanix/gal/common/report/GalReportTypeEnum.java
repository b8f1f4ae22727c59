/*
 * Report types, each holding a Chinese display name read through getName(). Every report code in
 * GalReportConstant except GAL_RPT_AUXJOURNAL has a value of the same name, so name() matches
 * those strings. The other values, such as the span-year and daily variants, have no string
 * constant.
 */
package com.soldanix.gal.common.report;

public enum GalReportTypeEnum {
    //总账
    GAL_RPT_JOURNAL("明细账"),
    GAL_RPT_JOURNAL_SPAN_YEAR("明细账-跨年查询"),
    GAL_RPT_BAL("余额汇总表"),
    GAL_RPT_DAILYBAL("余额汇总表-查询到日"),
    GAL_RPT_LEDGER("总分类账"),
    GAL_RPT_DAILYJOURNAL("日记账"),

    GAL_RPT_VOUSUMMARY("凭证汇总表"),
    GAL_RPT_CAPDAILY("资金日报表"),

    //多栏账
    GAL_RPT_COLUMNAR("多栏账"),
    GAL_RPT_CHRBOOK("序时账"),
    GAL_RPT_CROSSBAL("交叉分析表"),
    //现金流量表
    GAL_RPT_CFSTATEMENT("现金流量统计表"),
    GAL_RPT_CFSCHEDULE("现金流量明细表"),

    //集中账务
    FCQ_RPT_BAL("集中查询余额表"),
    FCQ_RPT_JOURNAL("集中查询明细账"),

    //预算执行情况表
    GAL_RPT_ACARECOSTATEMENT("预算结余与净资产差异表"),
    GAL_RPT_BUDGET_EXEC("预算执行情况表"),

    //计提折旧
    GAL_MEMO_FAAC_DEPR_HOME("计提折旧主页面"),

    //集中做账情况统计
    GAL_FCQ_BUSS_START_PROG("单位做账情况统计");

    String name;

    private GalReportTypeEnum(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
