/*
 * Carries voucher print output: data rows, a one-element config list, and the print-setting
 * attachment id and JSON. The constructor seeds the config list with a single map. setConfig and
 * getConfig(String) read and write that same map, so entries set by key show up in the list
 * returned by getConfig(). The KEY_ constants name entries for that map, such as page size, line
 * height and paper size.
 */
package com.soldanix.gal.entity.print;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

public class VoucherPrintResult implements Serializable {

    private static final long serialVersionUID = 1631072202743305252L;

    /** 打印数据行 */
    protected List<Map<String, Object>> rows;

    /** 打印数据配置 */
    protected List<Map<String, Object>> config;

    /** 打印设置文件ID */
    private String attachId;

    /** 打印设置JSON */
    private String printSetContent;

    /** 打印数据配置行 */
    private Map<String, Object> configElement;

    /** 页面大小 */
    public static final String KEY_PAGESIZE = "pageSize";

    /** 每行高度 */
    public static final String KEY_LINEHEIGHT = "lineHeight";

    /** 纸张高度 */
    public static final String KEY_PAPERHEIGHT = "paperHeight";

    /** 纸张宽度 */
    public static final String KEY_PAPERWIDTH = "paperWidth";

    /** 打印行类型 */
    public static final String KEY_PRINTROWTYPE = "printType";

    /** 合计方式 */
    public static final String KEY_HJFS = "hjfs";

    private String tenantId;

    public VoucherPrintResult() {
        // Runs before any setter, so configElement is never null when setConfig or
        // getConfig(String) use it.
        initConfig();
    }

    private void initConfig() {
        this.config = new ArrayList<>();
        this.configElement = new HashMap<>();
        // The list holds the map itself, so after setConfig(KEY_PAGESIZE, 5) getConfig() yields
        // [{pageSize=5}].
        this.config.add(configElement);
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    /**
     * Returns this so rows and config entries can be set in one chain.
     */
    public VoucherPrintResult setRows(List<Map<String, Object>> rows) {
        this.rows = rows;
        return this;
    }

    public List<Map<String, Object>> getConfig() {
        return config;
    }

    public VoucherPrintResult setConfig(String field, Object value) {
        // A null or empty field is skipped and the chain continues.
        if (ObjectUtils.isEmpty(field)) {
            return this;
        }
        configElement.put(field, value);
        return this;
    }

    public Object getConfig(String field) {
        if (ObjectUtils.isEmpty(field)) {
            return null;
        }
        return configElement.get(field);
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getPrintSetContent() {
        return printSetContent;
    }

    public void setPrintSetContent(String printSetContent) {
        this.printSetContent = printSetContent;
    }
}
