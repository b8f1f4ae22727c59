/*
 * Maps one row of table fr_agy_system: for a unit and fiscal year it holds the region codes, the
 * system code and unit system sign, plus who created and last changed the row. Timestamps are kept
 * as plain strings, and ver holds a version number. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString for every field. The main method exists only to print the Mapper
 * definition built from this class.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 报表单位体系记录表
 *
 */
@Entity
@Desc(value = "报表单位体系记录表")
@Table(name = "fr_agy_system")
@Data
public class FrAgySystem implements Serializable {

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 单位编码 */
    @Column(name = "agy_code")
    private String agyCode;

    /** 单位名称 */
    @Column(name = "agy_name")
    private String agyName;

    /** 行政区划 */
    @Column(name = "adm_code")
    private String admCode;

    /** 会计年度 */
    @Column(name = "fiscal")
    private Integer fiscal;

    /** 体系代码 */
    @Column(name = "system_id")
    private String systemId;

    /** 单位体系 */
    @Column(name = "set_sign")
    private String setSign;

    /** 创建人 */
    @Column(name = "creator")
    private String creator;

    /** 创建人名字 */
    @Column(name = "creator_name")
    private String creatorName;

    /** 创建时间 */
    @Column(name = "created_time")
    private String createdTime;

    /** 修改人 */
    @Column(name = "modifier")
    private String modifier;

    /** 修改人名字 */
    @Column(name = "modifier_name")
    private String modifierName;

    /** 修改时间 */
    @Column(name = "modified_time")
    private String modifiedTime;

    /** 版本号 */
    @Column(name = "ver")
    private Integer ver;

    /** 国财代码  */
    @Column(name = "mof_div_code")
    private String mofDivCode;

    /** 打印本实体的 Mapper 定义 */
    public static void main(String[] args) {
        // The generated text goes only to standard output; nothing is written to files or the
        // database here.
        System.out.println(MapperGenerator.genMapper(FrAgySystem.class));
    }
}
