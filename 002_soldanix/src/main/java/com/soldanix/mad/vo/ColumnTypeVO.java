package com.soldanix.mad.vo;

import lombok.Data;

/**
 * 数据表字段及其数据库类型
 */
@Data
public class ColumnTypeVO {
    /** 字段名 */
    private String columnName;
    /** 数据库类型 */
    private String dataType;
}
