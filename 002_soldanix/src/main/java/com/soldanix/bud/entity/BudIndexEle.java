/*
 * Serializable query condition holding a unit code and a year, with the year kept as a string
 * rather than a number.
 */
package com.soldanix.bud.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Title: BudIndexEle</p>
 * <p>Description:预算指标启用要素的查询条件</p>
 *
 */
@Desc("预算指标启用要素")
@Data
public class BudIndexEle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agyCode; // 单位代码
    private String fiscal; // 年度
}
