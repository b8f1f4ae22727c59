/*
 * Print payload that pairs a list of header config entries with table rows held as string-keyed
 * maps; Lombok @Data generates the accessors.
 */
package com.soldanix.gal.entity.fund;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 拨缴经费打印数据
 */
@Data
public class GlaTuFundPrintData implements Serializable {

    private static final long serialVersionUID = 3356218842703413372L;

    /**
     * 表头信息
     */
    private List<GlaTuFundConfig> config;

    /**
     * 表格数据
     */
    private List<Map<String, Object>> rows;
}
