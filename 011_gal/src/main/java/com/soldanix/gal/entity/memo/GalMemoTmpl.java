/*
 * Maps a row of GAL_MEMO_TMPL to a JPA entity holding template settings, with Lombok @Data
 * generating accessors, equals, hashCode and toString. The flag and direction fields are primitive
 * bytes and the fiscal year a primitive int, so a new instance starts them at 0 while the String
 * fields start null. Fiscal carries no @Column, so its column name defaults to the field name.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * 备忘录模板(GalMemoTmpl)实体类
 */

@Entity
@Table(name = "GAL_MEMO_TMPL")
@Data
public class GalMemoTmpl implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * ACB编码（ACP编码）
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * ACO名称
     */
    @Column(name = "aco_name")
    private String acoName;

    /**
     * 科目方案编码（ACS）
     */
    @Column(name = "acs_code")
    private String acsCode;

    /**
     * 操作编码
     */
    @Column(name = "action_code")
    private String actionCode;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 借贷方向
     */
    @Column(name = "dr_cr")
    private byte drCr;

    /**
     * 会计年度
     */
    private int fiscal;

    /**
     * 是否启用
     */
    @Column(name = "is_enabled")
    private byte isEnabled;
    /**
     * 是否包括子会计科目版本
     */
    @Column(name = "is_include_children")
    private byte isIncludeChildren;

    /**
     * 备忘录类型
     */
    @Column(name = "memo_type")
    private String memoType;
    /**
     * 模板id
     */
    @Column(name = "tmpl_id")
    private String tmplId;

    /**
     * Tenant and division codes use upper-case column names, as in the note detail entity.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
