package com.soldanix.fr.entity.export;

import lombok.Data;

/**
 * 报表表对象 FrRpTable
 *
 */
@Data
public class FrRpTable {

    /** 报表编码 */
    String rpCode;

    /** 报表名称 */
    String rpName;

    /** 表名 */
    String rpTableName;

}
