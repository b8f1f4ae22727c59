/*
 * One element code, used as an add or subtract term in FrExpression.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;

import lombok.Data;

/**
 * 表达式中的要素项
 */
@Data
public class FrItem implements Serializable {
    private static final long serialVersionUID = 1L;

    // 要素编码
    private String code;
}
