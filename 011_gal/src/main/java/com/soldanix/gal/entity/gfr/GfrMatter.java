/*
 * Maps one row of the gfr_matter table per instance, keyed by the matter_id string, holding a
 * year, unit codes, a type code and name, tenant and division code; Lombok's @Data supplies the
 * accessors.
 */
package com.soldanix.gal.entity.gfr;

import io.swagger.annotations.Api;
import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gfr_matter")
@Api("抵销事项")
@Data
public class GfrMatter {

    /**
     * id
     */
    @Id
    @Column(name = "matter_id")
    private String matterId;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 主体单位
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * Mapped to column acb_code as a plain String; no length or nullability constraint is declared
     * here.
     */
    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acs_code")
    private String acsCode;

    /**
     * 事项类型编码
     */
    @Column(name = "type_code")
    private String typeCode;

    /**
     * 事项类型名称
     */
    @Column(name = "type_name")
    private String typeName;

    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


}
