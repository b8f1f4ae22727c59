/*
 * Extends the parent transaction-asset type with two string fields, the import row number and the
 * purchase date; Lombok generates accessors, and equality also compares the parent's fields.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacFaacDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新旧制度转换资产VO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GalTransacFaacVO extends GalTransacFaacDO {
    private static final long serialVersionUID = 2816457341027364190L;

    /**
     * 导入行号
     */
    private String rowNum;

    /**
     * 购置日期
     */
    private String purchaseDate;
}
