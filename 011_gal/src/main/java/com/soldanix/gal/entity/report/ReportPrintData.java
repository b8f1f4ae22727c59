/*
 * Builds the result map for a print request from one or more ReportPrintDataElement pages, plus a
 * status code and message. add keeps the map's top-level keys in step with how many pages it
 * holds. success() and fail() give instances preset with the matching code and message. code, msg
 * and firstCodeMapList are plain fields, not map entries, so map reads and writes do not see them.
 */
package com.soldanix.gal.entity.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportPrintData extends ReportPrintDataElement implements Serializable {

    private static final long serialVersionUID = -1712541160860767438L;

    public static final String SUCCESS_CODE = "200";
    public static final String FAIL_CODE = "500";

    protected String code;
    protected String msg;
    private Map<String, Map<String, String>> firstCodeMapList;
    public static final String KEY_PRINTDATAS = "printdatas";

    private List<ReportPrintDataElement> list = new ArrayList<>();

    /**
     * With one page, its config and rows are copied to the top level and any printdatas entry is
     * dropped; from the second page on, the whole list goes under printdatas and the top-level
     * config and rows are removed. Example: add(A) gives config=A.config and rows=A.rows; add(B)
     * then gives printdatas=[A, B] with no config or rows. The list put in the map is the live
     * field, so later adds show through it.
     */
    public ReportPrintData add(ReportPrintDataElement printData) {
        list.add(printData);
        if (list.size() == 1) {
            put(KEY_CONFIG, printData.get(KEY_CONFIG));
            put(KEY_ROWS, printData.get(KEY_ROWS));
            remove(KEY_PRINTDATAS);
        } else if (list.size() > 1) {
            put(KEY_PRINTDATAS, list);
            remove(KEY_CONFIG);
            remove(KEY_ROWS);
        }
        return this;
    }

    public List<ReportPrintDataElement> getList() {
        return list;
    }

    public String getCode() {
        return code;
    }

    public ReportPrintData setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ReportPrintData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Map<String, Map<String, String>> getFirstCodeMapList() {
        return firstCodeMapList;
    }

    public ReportPrintData setFirstCodeMapList(Map<String, Map<String, String>> firstCodeMapList) {
        this.firstCodeMapList = firstCodeMapList;
        return this;
    }

    public static ReportPrintData success() {
        return new SuccessReportPrintData();
    }

    public static ReportPrintData fail() {
        return new FailReportPrintData();
    }

    public static class FailReportPrintData extends ReportPrintData {
        private static final long serialVersionUID = -5453580412028959493L;

        public FailReportPrintData() {
            setCode(ReportPrintData.FAIL_CODE);
            setMsg("fail");
        }
    }

    public static class SuccessReportPrintData extends ReportPrintData {
        private static final long serialVersionUID = -6265034989378349340L;

        public SuccessReportPrintData() {
            setCode(ReportPrintData.SUCCESS_CODE);
            setMsg("success");
        }
    }

}
