/*
 * Wraps a single column name so that column lists serialize as objects.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;

import lombok.Data;

/**
 * 设置取数的列
 */
@Data
public class FrGetCol implements Serializable {
    private static final long serialVersionUID = 1L;

    // 列名
    private String colName;
}
