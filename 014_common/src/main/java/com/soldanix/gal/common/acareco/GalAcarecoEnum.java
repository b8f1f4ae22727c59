/*
 * Groups three code enums behind a common marker interface and defines a report key string.
 * AnalyMode and AceCode print as their codes. AceCode also carries a balance direction for each
 * account class, and AcarecoKind lists the result states of a reconciliation check.
 */
package com.soldanix.gal.common.acareco;

public interface GalAcarecoEnum {
    /**
     * Interface constants are implicitly public static final, so every nested enum here can use
     * this key without qualification.
     */
    String GAL_RPT_ACARECOSTATEMENT = "GAL_RPT_ACARECOSTATEMENT";
    enum AnalyMode implements GalAcarecoEnum {
        AUTO("A", "自动装配"),
        MANUAL("M", "手工装配"),
        ;
        String code;
        String name;

        AnalyMode(String code, String name){
            this.code = code;
            this.name = name;
        }
        public String getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
        /**
         * Returns the one-letter code, so concatenating AUTO gives "A", not "AUTO".
         */
        @Override
        public String toString() {
            return code;
        }
    }
    enum AceCode implements GalAcarecoEnum {
        FAC_INCOME(4, "收入类",-1),
        FAC_EXPENSE(5, "费用类",1),
        BAC_INCOME(6, "预算收入类",-1),
        BAC_EXPENSE(7, "预算支出类",1),
        ;
        Integer code;
        String name;
        /**
         * -1 for the two income classes (codes 4 and 6) and 1 for the two expense classes (codes 5
         * and 7).
         */
        Integer balDir;
        AceCode(Integer code, String name,Integer balDir){
            this.code = code;
            this.name = name;
            this.balDir = balDir;
        }
        public Integer getCode() {
            return code;
        }
        public String getName() {
            return name;
        }

        public Integer getBalDir() {
            return balDir;
        }

        /**
         * Converts the Integer code, so FAC_EXPENSE prints as "5".
         */
        @Override
        public String toString() {
            return code.toString();
        }
    }

    enum AcarecoKind implements GalAcarecoEnum {
        /**
         * NOT_YET uses -1 so that it stays apart from NONE at 0. The code 3 for BOTH equals
         * INCOME's 1 plus EXPENSE's 2.
         */
        NOT_YET(-1, "尚未处理"),
        NONE(0, "无差异"),
        INCOME(1, "收入差异"),
        EXPENSE(2, "费用差异"),
        BOTH(3, "收入费用均差异"),
        ;
        Integer code;
        String name;
        AcarecoKind(Integer code, String name){
            this.code = code;
            this.name = name;
        }
        public Integer getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
        @Override
        public String toString() {
            return code.toString();
        }
    }
}
