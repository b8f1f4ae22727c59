/*
 * Maps each row of the GAL_PRINT_SCHEME table to one print scheme object, keyed by the string
 * column schm_id, with Lombok's @Data generating the accessors, equals, hashCode and toString from
 * the fields below. Every column is mapped by explicit name, so renaming a Java field leaves the
 * stored column unchanged, while changing a name in @Column moves the mapping to a different
 * column. The scheme body, schemeContent, is mapped as a large object (@Lob) rather than an
 * ordinary string column. Creation and modification times are kept as plain strings, not date
 * types. Four fields carry LogParam: schmId, agyCode, agyName and schemeName.
 */
package com.soldanix.gal.print;

import com.soldanix.pa.security.common.annotation.LogParam;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;

/**
 * 打印模式表(GAL_PRINT_SCHEME)实体类
 */
@Data
@Entity
@Table(name = "GAL_PRINT_SCHEME")
public class GalPrintScheme extends PtyEntity implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in a serialized stream, and a
     * mismatch makes deserialization fail with InvalidClassException. Changing it therefore stops
     * instances serialized under the old value from being read back. Leaving it unchanged after
     * incompatible field changes lets such streams be read into a class shape they no longer
     * match.
     */
    private static final long serialVersionUID = 8661831567347334389L;

            /**
         * 模式ID
         */
    @Id
            @LogParam
        @Column(name = "schm_id")
        private String schmId;

    /**
     * 科目代码
     */
            @Column(name = "acb_code")
            private String acbCode;

    /**
     * 科目名称
     */
            @Column(name = "acb_name")
            private String acbName;

    /**
     * 下级科目代码
     */
            @Column(name = "acs_code")
            private String acsCode;

    /**
     * 单位代码
     */
            @LogParam
            @Column(name = "agy_code")
            private String agyCode;

    /**
     * 单位名称
     */
            @LogParam
            @Column(name = "agy_name")
            private String agyName;

    /**
     * 创建时间
     */
            @Column(name = "created_time")
            private String createdTime;

    /**
     * 创建人账号
     */
            @Column(name = "creator")
            private String creator;

    /**
     * 创建人姓名
     */
            @Column(name = "creator_name")
            private String creatorName;

    /**
     * 所属年度
     */
            @Column(name = "fiscal")
            private Integer fiscal;

    /**
     * 打印函数
     */
            @Column(name = "function_code")
            private String functionCode;

    /**
     * 是否默认模式
     */
            @Column(name = "is_default")
            private Integer isDefault;

    /**
     * 是否预制
     */
            @Column(name = "is_prepaper")
            private String isPrepaper;

    /**
     * 修改时间
     */
            @Column(name = "modified_time")
            private String modifiedTime;

    /**
     * 修改人账号
     */
            @Column(name = "modifier")
            private String modifier;

    /**
     * 修改人姓名
     */
            @Column(name = "modifier_name")
            private String modifierName;

    /**
     * 所属人代码
     */
            @Column(name = "owner_code")
            private String ownerCode;

    /**
     * 所属人名称
     */
            @Column(name = "owner_name")
            private String ownerName;

    /**
     * 模式内容
     */
            @Lob
            @Column(name = "scheme_content")
        private String schemeContent;

    /**
     * 模式名称
     */
            @LogParam
            @Column(name = "scheme_name")
            private String schemeName;

    /**
     * 共享级别
     */
            @Column(name = "share_level")
            private String shareLevel;

    /**
     * 源模式ID
     */
            @Column(name = "src_schm_id")
            private String srcSchmId;

    /**
     * 表单名称
     */
            @Column(name = "tmpl_name")
            private String tmplName;

    /**
     * 模式版本
     */
            @Column(name = "ver")
            private Integer ver;

    /**
     * 租户ID
     */
            @Column(name = "TENANT_ID")
            private String tenantId;

    /**
     * 行政区划代码
     */
            @Column(name = "MOF_DIV_CODE")
            private String mofDivCode;

}
