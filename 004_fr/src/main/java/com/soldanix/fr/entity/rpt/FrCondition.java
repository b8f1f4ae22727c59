/*
 * Serializable filter for fetching data by table; conValue holds the list of accepted values for
 * the named field.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 按表取数的过滤条件：字段名、字段截取位置和条件值
 */
@Data
public class FrCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    // 条件字段名
    private String fieldName;
    // 字段截取位置
    private String pos;
    // 条件值
    private List<String> conValue;
}
