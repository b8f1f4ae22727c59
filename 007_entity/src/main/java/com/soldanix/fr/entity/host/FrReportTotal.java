/*
 * Holds one row of the fr_report_total table: each annotated field maps by its @Column name to a
 * column, with report_id marked as the @Id. Lombok @Data generates getters, setters, equals,
 * hashCode and toString over every field, including the two list fields that carry no column
 * mapping. A main method passes the class to MapperGenerator.genMapper and prints what it returns.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 报表合计项表(FrReportTotal)实体类
 */
@Data
@Desc("报表合计项表")
@Table(name = "fr_report_total")
public class FrReportTotal implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private List<FrReport> reports;
    //单位代码
    private List<String> agyCodes;
    //报表流水号
    @Id
    @Column(name = "report_id")
    private String reportId;
    //合计项主键
    @Column(name = "item_id")
    private String itemId;

    @Column(name = "acb_code")
    private String acbCode;
    //预算单位
    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "adm_code")
    private String admCode;

    @Column(name = "mof_div_code")
    private String mofDivCode;
    //创建时间
    @Column(name = "created_time")
    private String createdTime;
    //创建人
    @Column(name = "creator")
    private String creator;

    /**
     * Numeric columns use Integer rather than int, so an absent value stays null instead of
     * defaulting to zero.
     */
    @Column(name = "report_type")
    private Integer reportType;

    @Column(name = "creator_name")
    private String creatorName;
    //字段1
    @Column(name = "field1")
    private String field1;
    //字段2
    @Column(name = "field2")
    private String field2;
    //字段3
    @Column(name = "field3")
    private String field3;
    //字段4
    @Column(name = "field4")
    private String field4;
    //字段5
    @Column(name = "field5")
    private String field5;
    //字段6
    @Column(name = "field6")
    private String field6;
    //字段7
    @Column(name = "field7")
    private String field7;
    //字段8
    @Column(name = "field8")
    private String field8;
    //字段9
    @Column(name = "field9")
    private String field9;
    //字段10
    @Column(name = "field10")
    private String field10;
    //字段11
    @Column(name = "field11")
    private String field11;

    @Column(name = "fiscal")
    private Integer fiscal;
    //显示顺序
    @Column(name = "disp_order")
    private Integer dispOrder;
    //是否参与合计
    @Column(name = "is_include")
    private Integer isInclude;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;
    //期数
    @Column(name = "perd")
    private Integer perd;
    //年度版本
    @Column(name = "ver")
    private Integer ver;

    /**
     * Amount columns are held as String, so any arithmetic on them needs parsing first.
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

    @Column(name = "amt6")
    private String amt6;

    @Column(name = "amt7")
    private String amt7;

    @Column(name = "amt8")
    private String amt8;

    @Column(name = "amt9")
    private String amt9;

    @Column(name = "amt10")
    private String amt10;

    @Column(name = "amt11")
    private String amt11;

    /**
     * From field12 on, field and amt columns alternate; the mapping depends only on the
     * annotations, not on declaration order.
     */
    @Column(name = "field12")
    private String field12;

    @Column(name = "amt12")
    private String amt12;

    @Column(name = "field13")
    private String field13;

    @Column(name = "amt13")
    private String amt13;

    @Column(name = "field14")
    private String field14;

    @Column(name = "amt14")
    private String amt14;

    @Column(name = "field15")
    private String field15;

    @Column(name = "amt15")
    private String amt15;

    @Column(name = "field16")
    private String field16;

    @Column(name = "amt16")
    private String amt16;

    @Column(name = "field17")
    private String field17;

    @Column(name = "amt17")
    private String amt17;

    @Column(name = "field18")
    private String field18;

    @Column(name = "amt18")
    private String amt18;


    /**
     * Running this class prints the text genMapper builds from FrReportTotal.class.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrReportTotal.class));
    }
}
