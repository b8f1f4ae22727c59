/*
 * Holds one accounting subject for printing: its code, its code-and-name label, checked and leaf
 * flags, its child items and its tenant.
 */
package com.soldanix.gal.entity.print;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString.
 */
@Data
public class PrintContent {
    /**
     * 科目编码
     */
    private String madCode;


    /**
     * 科目名称 拼接编码名称
     */
    private String madName;

    /**
     * 是否选中会计科目
     */
    private Integer isChecked;

    /**
     * 1是叶子科目 0不是
     */
    private Integer isLeaf;

	/**
     * 下级科目信息
     */
    private List<PrintAcItem> printAcItems;
    /**
     * 租户号
     */
    private String tenantId;

}
