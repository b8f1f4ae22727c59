/*
 * Maps one row of fr_field_relation to a JPA entity keyed by id, with reportId giving the report
 * the row belongs to; @Data generates the accessors, and main prints MapperGenerator.genMapper
 * output for the class.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 资产负债表数据列对应表
 */
@Entity
@Desc(value = "资产负债表数据列对应表")
@Table(name = "fr_field_relation")
@lombok.Data
public class FrFieldRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "report_id")
    private String reportId;

    /**
     * amt1 through amt5 are declared as String, not a numeric type, so their values are held as
     * text.
     */
    @Column(name = "amt1")
    private String amt1;

    @Column(name = "amt2")
    private String amt2;

    @Column(name = "amt3")
    private String amt3;

    @Column(name = "amt4")
    private String amt4;

    @Column(name = "amt5")
    private String amt5;

    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrFieldRelation.class));
    }
}
