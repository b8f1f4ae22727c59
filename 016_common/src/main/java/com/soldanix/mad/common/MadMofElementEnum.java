/*
 * Lists the basic data elements. Each constant pairs a code with a display name, its backing table
 * and a type number. In every constant the code string is the same as the constant's name. Most
 * elements have type 0, the rule, template and auxiliary tables have type 1, and BIZTYPE alone has
 * type 2 and no table name. Accessor methods only return these fields, apart from cwCodes, which
 * collects the codes of every constant.
 */
package com.soldanix.mad.common;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum MadMofElementEnum {

    EXP_FUNC("EXP_FUNC", "支出功能分类", "mad_expfunc", 0),
    GOV_GOVEXPECO("GOV_GOVEXPECO", "政府预算经济分类", "mad_govexpeco", 0),
    EXPECO("EXPECO", "部门预算经济分类", "mad_expeco", 0),
    FUND_TYPE("FUND_TYPE", "资金性质", "mad_fundtype", 0),
    BUD_SOURCE("BUD_SOURCE", "预算来源", "mad_budsource", 0),
    FUND_SOURCE("FUND_SOURCE", "经费来源", "mad_fundsource", 0),
    PAY_TYPE("PAY_TYPE", "支付方式", "mad_paytype", 0),
    SET_MODE("SET_MODE", "结算方式", "mad_setmode", 0),
    ACS("ACS", "科目体系", "mad_acs", 0),
    ACE("ACE", "会计要素", "mad_ace", 0),
    ACO("ACO", "会计科目", "mad_aco", 0),
    ACO_ACITEM("ACO_ACITEM", "科目辅助项", "mad_aco_acitem", 1),
    ACITEM("ACITEM", "多维核算", "mad_acitem", 0),
    CURRENCY("CURRENCY", "币种", "mad_currency", 0),
    EXRATE("EXRATE", "汇率", "mad_exrate", 0),
    VOU_TYPE("VOU_TYPE", "凭证类型", "mad_voutype", 0),
    CASH_FLOW("CASH_FLOW", "现金流量", "mad_cashflow", 0),
    ACARECO("ACARECO", "差异调节", "mad_acareco", 0),
    ATOM("ATOM", "业务要素", "mad_atom", 0),
    /**
     * OPTION and OPTION_TMPL have the same display name but different tables, so a lookup by
     * cwName cannot tell them apart.
     */
    OPTION("OPTION", "核算规则", "pa_option", 0),
    CURRENT("CURRENT", "往来单位", "mad_current", 0),
    PRO_TYPE("PRO_TYPE", "项目类型", "mad_protype", 0),
    EXT_DATA("EXT_DATA", "自定义数据", "mad_ext_data", 0),
    VALSET("VALSET", "值集", "pa_valset", 1),
    ACARECO_ACO("ACARECO_ACO", "差异调节表分配公式", "mad_acareco_aco", 1),
    PRT_PRINT("PRT_PRINT", "打印模板配置", "pa_prt_print_tmpl", 1),
    OPTION_TMPL("OPTION_TMPL", "核算规则", "pa_option_tmpl", 1),
    PACRULE("PACRULE", "期末业务业务处理规则表", "gal_pac_rule", 1),
    PACTYPE("PACTYPE", "期末业务类别表", "gal_pac_type", 1),
    PAIRACRULE("PAIRACRULE", "凭证平行记账检查规则表", "gal_pair_ac_rule", 1),
    RECOMMENDINSPECTRULE("RECOMMENDINSPECTRULE", "凭证推荐校验规则表", "gal_recommend_inspect_rule", 1),
    GLAPACRULECONDITION("GLAPACRULECONDITION", "期末业务-转出规则条件表", "gal_pac_rule_condition", 1),
    GLAPACRULEMAPPING("GLAPACRULEMAPPING", "期末业务规则目的表", "gal_pac_rule_mapping", 1),
    GLARECOMMENDKEYWORDACO("GLARECOMMENDKEYWORDACO", "凭证推荐-关键词与科目对应关系表", "gal_recommend_keyword_aco", 1),
    GLARECOMMENDRULE("GLARECOMMENDRULE", "凭证推荐规则表", "gal_recommend_rule", 1),
    GLATRANSACACOMAPPING("GLATRANSACACOMAPPING", "新旧制度会计科目映射关系", "gal_transac_aco_mapping", 1),
    BUSSTYPE("BUSSTYPE", "年末结转规则表", "gal_pac_buss_type", 1),
    /**
     * The only constant with type 2 and the only one with no table name. Code that builds SQL or
     * table lists from tbCode has to handle it.
     */
    BIZTYPE("BIZTYPE", "会计平台配置", "", 2);

    private final String _code;
    private final String _name;
    private final String _table;
    /**
     * A boxed Integer, so cwType returns an object. Compare it with equals or unbox it.
     */
    private final Integer _type;

    MadMofElementEnum(String code, String name, String table, Integer type) {
        _code = code;
        _name = name;
        _table = table;
        _type = type;
    }

    /**
     * 枚举常量名
     */
    public String czCode() {
        // Returns the same string as cwCode for every constant, because each code matches its
        // constant name.
        return this.name();
    }

    /**
     * 财务编码
     */
    public String cwCode() {
        return _code;
    }

    /**
     * 表名
     */
    public String tbCode() {
        return _table;
    }

    /**
     * 作用类型
     */
    public Integer cwType() {
        return _type;
    }

    /**
     * 财务名称
     */
    public String cwName() {
        return _name;
    }

    /**
     * 获取全部财务编码集合
     */
    public List<String> cwCodes() {
        // An instance method that ignores this. It builds a new list of all 38 codes in
        // declaration order on each call.
        return Arrays.stream(MadMofElementEnum.values())
                .map(MadMofElementEnum::cwCode).collect(Collectors.toList());
    }
}
