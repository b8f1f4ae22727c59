/*
 * Maps a dataset name to its SQL text; one entry of an FrDs SQL list.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;

import lombok.Data;

/**
 * SQL数据源：数据集名称对应的SQL
 */
@Data
public class FrDsSql implements Serializable {
    private static final long serialVersionUID = 1L;

    // 数据集名称
    private String dataSetName;
    // SQL语句
    private String sqlText;
}
