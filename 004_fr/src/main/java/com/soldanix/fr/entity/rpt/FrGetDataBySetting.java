/*
 * Settings for reading values from a user table: base and related column lists, plus two Boolean
 * flags for display and value fetching that may be null.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 用于取设置用户表中的值
 */
@Data
public class FrGetDataBySetting implements Serializable {
    private static final long serialVersionUID = 1L;

    // 基础列
    private List<FrGetCol> baseCol;
    // 关联列
    private List<FrGetCol> relationCol;
    // 是否显示
    private Boolean isShow;
    // 是否取值
    private Boolean value;
}
