/*
 * Groups the print-data enums under one marker interface that declares no methods, so a value of
 * any of the four nested enums can be passed wherever a GalPrintdataEnum is expected. Each value
 * pairs a code with a Chinese label read through getters. In the three string-coded enums the code
 * equals the constant name, so valueOf(getCode()) returns the same constant.
 */
package com.soldanix.gal.common.print;

public interface GalPrintdataEnum {

    /**
     * Lifecycle states of a print task; FAILED is labelled as a voided task.
     */
    enum taskStatus implements GalPrintdataEnum{
        START("START", "任务处理中"),
        READY("READY", "任务已经就绪"),
        FINISHED("FINISHED", "任务已经完成"),
        FAILED("FAILED", "任务已作废");

        private taskStatus(String code, String name) {
            this.code  = code;
            this.name = name;
        }

        String code;
        String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
    enum message implements GalPrintdataEnum {
        START_FAIL("START_FAIL","打印任务创建失败"),
        UPDATE_SUCCESS("UPDATE_SUCCESS","打印任务更新成功"),
        UPDATE_FAIL("UPDATE_FAIL","打印任务更新失败"),
        DATA_RETURN_SUCCESS("DATA_RETURN_SUCCESS","打印数据成功返回"),
        DATA_RETURN_FAIL("DATA_RETURN_FAIL","打印数据返回失败，需要重新获取");

        private message(String code,String msg){
            this.code = code;
            this.msg = msg;
        }
        String code;
        String msg;
        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
    /**
     * Printable report kinds; apart from VOUCHER and GAL_RPT_GAL, each code matches a string
     * constant in GalReportConstant.
     */
    enum printType implements GalPrintdataEnum{
        VOUCHER("VOUCHER","打印类型-凭证"),
        GAL_RPT_DAILYJOURNAL("GAL_RPT_DAILYJOURNAL","打印类型-日记账"),
        GAL_RPT_COLUMNAR("GAL_RPT_COLUMNAR","打印类型-多栏账"),
        GAL_RPT_JOURNAL("GAL_RPT_JOURNAL","打印类型-账簿打印-明细账"),
        GAL_RPT_GAL("GAL_RPT_GAL","打印类型-余额表"),
        GAL_RPT_VOUSUMMARY("GAL_RPT_VOUSUMMARY","打印类型-凭证汇总表"),
        GAL_RPT_LEDGER("GAL_RPT_LEDGER","打印类型-账簿打印-总账");
        String code;
        String msg;

        printType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
    /**
     * Yes and No map to the integers 1 and 0; there is no lookup from an int back to a value, so
     * callers compare getCode() directly.
     */
    enum IsOrNot implements GalPrintdataEnum{
        Yes(1,"是"),
        No(0,"否");
        int code;
        String name;

        IsOrNot(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
