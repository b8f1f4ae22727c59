/*
 * Maps one row of the fr_zgh_js_queryscheme table to a serializable entity, and Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString. Each @Column field names its
 * column, and the String id is the primary key. Times are kept as String, and the flag and order
 * values are Integer. Two list fields carry no column annotation and hold FrZghJsAgencyExt records
 * and ids next to the row's columns.
 */
package com.soldanix.fr.entity.zghjs;

import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fr_zgh_js_queryscheme")
@Data
public class FrZghJsQueryscheme implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it makes older
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 288123399878469549L;

    @Column(name = "id")
    @Id
    private String id;

    @Column(name = "relation_id")
    private String relationId;

    @Column(name = "scheme_name")
    private String schemeName;

    @Column(name = "scheme_type")
    private Integer schemeType;

    @Column(name = "open_time")
    private String openTime;

    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_code")
    private String acbCode;
    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "perd")
    private Integer perd;

    @Column(name = "is_enabled")
    private Integer isEnabled;

    @Column(name = "is_deleted")
    private Integer isDeleted;

    @Column(name = "disp_order")
    private Integer dispOrder;

    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "modifier")
    private String modifier;
    @Column(name = "modifier_name")
    private String modifierName;
    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "adm_code")
    private String admCode;

    // 业务机构list
    private List<FrZghJsAgencyExt> frZghJsAgencyExtList;
    private List<String> idList;

    /**
     * Standalone entry point that prints to standard output whatever MapperGenerator.genMapper
     * returns for this class; nothing in the entity calls it.
     */
    public static void main(String[] args) {
        System.out.println(
                MapperGenerator.genMapper(FrZghJsQueryscheme.class)
        );
    }

}
