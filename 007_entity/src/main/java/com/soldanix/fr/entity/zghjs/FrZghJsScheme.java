/*
 * Maps one row of table fr_zgh_js_scheme to a JPA entity, with one field per column and id as the
 * primary key. It also carries two list fields that have no column mapping. A main method prints
 * whatever MapperGenerator builds from this class.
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

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field, the two lists
 * at the bottom included.
 */
@Data
@Entity
@Table(name = "fr_zgh_js_scheme")
public class FrZghJsScheme implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible across recompiles for as long as this
     * value is unchanged.
     */
    private static final long serialVersionUID = 8455271119976548829L;

    @Column(name = "id")
    @Id
    private String id;
    @Column(name = "relation_id")
    private String relationId;
    @Column(name = "summary_agy_name")
    private String summaryAgyName;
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

    private List<FrZghJsSummaryAgy> frZghJsSummaryAgyList;
    private List<String> idList;

    /**
     * Passes this class to MapperGenerator.genMapper and prints the returned value to standard
     * output. Nothing else in the entity calls it.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrZghJsScheme.class));
    }
}
