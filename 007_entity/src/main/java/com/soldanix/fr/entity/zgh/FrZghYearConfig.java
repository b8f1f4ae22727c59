/*
 * Maps one row of the fr_zgh_year_config table to a JPA entity that JAXB can also marshal, with
 * each field written as an upper-case XML element. Lombok's @Data supplies accessors, equals,
 * hashCode and toString over all fields, so two instances holding the same values compare equal.
 */
package com.soldanix.fr.entity.zgh;

import com.soldanix.mad.common.entity.MapperGenerator;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * With field access, JAXB reads the private fields directly, so the generated getters do not
 * change the XML element names.
 */
@Entity
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "fr_zgh_year_config")
@Data
public class FrZghYearConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @Desc("年度数据的id")
    @XmlElement(name = "ID", required = true)
    private String id;
    @Column(name = "type_code")
    @Desc("年度数据的代码，决算为yearjs,预算为yearys")
    @XmlElement(name = "TYPE_CODE", required = true)
    private String typeCode;
    @Column(name = "type_name")
    @Desc("年度数据的名称")
    @XmlElement(name = "TYPE_NAME", required = true)
    private String typeName;
    /**
     * The year is kept as text while fiscal is an Integer, so comparing the two needs a
     * conversion.
     */
    @Column(name = "year")
    @Desc("使用的年度")
    @XmlElement(name = "YEAR", required = true)
    private String year;
    @Column(name = "fiscal")
    @Desc("业务年度")
    @XmlElement(name = "FISCAL", required = true)
    private Integer fiscal;
    @Column(name = "agy_code")
    @Desc("单位代码，系统级科目单位为*")
    @XmlElement(name = "AGY_CODE", required = true)
    private String  agyCode;
    @Column(name = "acb_code")
    @Desc("账套代码")
    @XmlElement(name = "ACB_CODE", required = true)
    private String  acbCode;
    @Column(name = "adm_code")
    @Desc("区划代码")
    @XmlElement(name = "ADM_CODE", required = true)
    private String  admCode;
    @Column(name = "creator")
    @Desc("创建用户")
    @XmlElement(name = "CREATOR", required = true)
    private String  creator;
    @Column(name = "creator_name")
    @Desc("创建人姓名")
    @XmlElement(name = "CREATOR_NAME", required = true)
    private String  creatorName;
    /**
     * Timestamps are plain strings and the stated format is not checked here; sorting them as text
     * matches time order only while every value keeps that format.
     */
    @Column(name = "created_time")
    @Desc("创建时间 YYYY-MM-DD HH:MM:SS")
    @XmlElement(name = "CREATED_TIME", required = true)
    private String  createdTime;
    @Column(name = "modifier")
    @Desc("最后修改用户")
    @XmlElement(name = "MODIFIER", required = true)
    private String  modifier;
    @Column(name = "modifier_name")
    @Desc("最后修改人姓名")
    @XmlElement(name = "MODIFIER_NAME", required = true)
    private String  modifierName;
    @Column(name = "modified_time")
    @Desc("最后修改时间：YYYY-MM-DD HH:MM:SS")
    @XmlElement(name = "MODIFIED_TIME", required = true)
    private String  modifiedTime;
    @Column(name = "ver")
    @Desc("最后版本")
    @XmlElement(name = "VER", required = true)
    private Integer ver;
    @Column(name = "disp_order")
    @Desc("排序字段")
    @XmlElement(name = "DISP_ORDER", required = true)
    private Integer dispOrder;

    /**
     * Standalone entry point that prints whatever MapperGenerator.genMapper returns for this
     * class.
     */
    public static void main(String[] args){
        System.out.println(MapperGenerator.genMapper(FrZghYearConfig.class));

    }
}
