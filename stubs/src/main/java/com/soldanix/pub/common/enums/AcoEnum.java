/* Stand-in for the suite's platform library (com.soldanix.pub): accounting-object (科目) constants: the preset
 * element codes, the attributes copied from a parent account to its subordinates, and the account
 * types. Values as in com.soldanix.fr.common.AcoEnum. */
package com.soldanix.pub.common.enums;

public interface AcoEnum {

    /** 预置要素 */
    String[] PRESET_ELEMENTS = {
        "GOVEXPECO", "CHARGEITEM", "FATYPE", "PAYTYPE",
        "EXPFUNC", "CURRENT", "EXPECO", "DEPARTMENT", "DEPPRO",
        "FUNDSOURCE", "EMPLOYEE", "SETMODE", "EXPTYPE", "PROTYPE",
        "PROJECT", "CASHFLOW", "FUNDTYPE", "BUDSOURCE"};

    /** further account attributes (field names) copied from a parent account to its subordinates; none by default */
    String[] RELATION_ATTR = {};

    /** 科目类型 */
    enum AcoType implements AcoEnum {
        NORMAL("0", "普通科目"),
        CASH("1", "现金科目"),
        BANK("2", "银行科目"),
        ZERO("3", "零余额科目"),
        CURRENT("4", "往来科目"),
        FA("5", "资产科目");

        private final String code;
        private final String name;

        AcoType(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
