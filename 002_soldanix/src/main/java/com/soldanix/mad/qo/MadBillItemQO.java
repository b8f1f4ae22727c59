/*
 * A bill item record with paging defaults of page 1 and 10 rows, plus an export title and file
 * name. Equality includes the inherited item fields.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadBillItemDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 票据项目查询/保存对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MadBillItemQO extends MadBillItemDO {

    private Integer pageIndex = 1;

    private Integer pageSize = 10;

    /** 导出标题 */
    private String title;

    /** 导出文件名 */
    private String fileName;
}
