/*
 * Shared data holder for an account item or project record, with its code, name, parent, root and
 * leaf codes, table name, flags, tenant context and a list of SQL statement strings. Lombok @Data
 * supplies accessors for every field.
 */
package com.soldanix.mad.dto;

import java.util.List;

import lombok.Data;

/**
 * 功能科目和项目档案通用 DTO
 */
@Data
public class MadCommonDto {

    private Integer fiscal;
    /**
     * 主管部门
     */
    private String agyCode;
    /**
     * 项目或者科目代码
     */
    private String madCode;

    /**
     * 项目名称/科目名称
     */
    private String madName;

    /**
     * 父节点科目
     */
    private String parentCode;



    /**
     * 根节点科目编码
     */

    private String madCode01;

    /**
     * 最小粒度科目
     */
    private String atomCode;

    /**
     * 科目表名
     */
    private String table;

    /**
     * 是否最小粒度科目
     */
    private Integer isLeaf;

    /**
     * Like isLeaf, this is a boxed Integer, so it is null when unset rather than 0.
     */
    private Integer isEnabled;

    /**
     * 源科目型号
     */
    private String acitemCode;

    /**
     * 动态sql 语句
     */
    List<String> sqls;

    /**
     * 租户Id
     */
    private String tenantId;
    /**
     * 财政区划代码
     */
    private String mofDivCode;


}
