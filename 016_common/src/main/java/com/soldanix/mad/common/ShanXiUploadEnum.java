/*
 * Groups three enums under one marker interface, each constant pairing an outgoing operation code
 * with a Chinese label; method annotations pick one constant to name the operation. The interface
 * declares no methods, so code and label are read through each enum's own getters: getCode and
 * getName in MadAcoUploadEnum, getTypeCode and getTypeName in the other two.
 */
package com.soldanix.mad.common;

public interface ShanXiUploadEnum {

    enum MadAcoUploadEnum implements ShanXiUploadEnum {

        INSERT("INSERT", "新增"),
        UPDATE("UPDATE", "修改"),
        DELETE("DELETE", "刪除");
        private final String code;

        private final String name;

        MadAcoUploadEnum(String code, String name) {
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

    enum MadAcbUploadEnum implements ShanXiUploadEnum {
        INSERT("INSERT", "新增"),
        /**
         * Constant names and codes differ here: REMOVE sends CANCEL and COLSE sends DELETE, so
         * name() is not the code.
         */
        REMOVE("CANCEL", "取消建立"),
        OPEN("OPEN", "撤销月结"),
        MODIFY("MODIFY", "修改"),
        COLSE("DELETE", "月结");

        private final String typeCode;

        private final String typeName;

        MadAcbUploadEnum(String typeCode, String typeName) {
            this.typeCode = typeCode;
            this.typeName = typeName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    enum GalVoucherEnum implements ShanXiUploadEnum {
        //type取值： “SAVE”保存， “AUDIT”审核  ，
        // “SAVE_DIFF”盈余和结余差异表保存， “DELETE_DIFF”盈余和结余差异表删除，
        // “SAVE_CASH_FLOW”现金流量表保存、“DELETE_CASH_FLOW”现金流量表删除，
        // “INSERT_RELATION”关联关系表保存、 “DELETE_RELATION”关联关系表删除
        // “DELETE“删除，“INSERT_BAL”余额新增，“REGISTER”记账，“UNREGISTER”撤销记账,DELETE_BAL余额删除，UNAUDIT反审核
        INSERT("SAVE", "保存"),
        AUDIT("AUDIT", "审核"),
        INSERT_DIFF("SAVE_DIFF", "盈余和结余差异表保存"),
        DELETE_DIFF("DELETE_DIFF", "盈余和结余差异表删除"),
        INSERT_CASH_FLOW("SAVE_CASH_FLOW", "现金流量表保存"),
        DELETE_CASH_FLOW("DELETE_CASH_FLOW", "现金流量表删除"),
        INSERT_RELATION("INSERT_RELATION", "关联关系表保存"),
        DELETE_RELATION("DELETE_RELATION", "关联关系表删除"),
        /**
         * REMOVE sends DELETE and INSERT sends SAVE, so the outgoing value comes from getTypeCode,
         * not name().
         */
        REMOVE("DELETE", "删除"),
        REGISTER("REGISTER", "记账"),
        UNREGISTER("UNREGISTER", "撤销记账"),
        INSERT_BAL("INSERT_BAL", "余额新增"),
        DELETE_BAL("DELETE_BAL", "余额删除"),
        UNAUDIT("UNAUDIT", "反审核");

        private final String typeCode;

        private final String typeName;

        GalVoucherEnum(String typeCode, String typeName) {
            this.typeCode = typeCode;
            this.typeName = typeName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
