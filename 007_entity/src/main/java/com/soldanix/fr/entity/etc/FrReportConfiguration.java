/*
 * Describes one report configuration row as a JPA entity bound to table fr_report_configuration,
 * with each @Column field naming its column and Lombok @Data generating accessors, equals,
 * hashCode and toString over all fields. A static main prints what MapperGenerator builds from
 * this class, and three fields without @Column sit alongside the mapped ones.
 */
package com.soldanix.fr.entity.etc;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Serializable lets instances be passed or stored in serialized form; since no serialVersionUID is
 * declared, the JVM computes one from the class shape, so adding or removing a field changes it.
 */
@Desc("报表配置表")
@Entity
@Table(name = "fr_report_configuration")
@Data
public class FrReportConfiguration implements Serializable {

    /**
     * Static entry point that prints the result of MapperGenerator.genMapper for this class to
     * standard output; it reads or sets no instance state.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrReportConfiguration.class));
    }

    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * reportId
     */
    @Column(name = "report_id")
    private String reportId;

    /**
     * 报表代码
     */
    @Column(name = "report_code")
    private String reportCode;

    /**
     * 报表名称
     */
    @Column(name = "report_name")
    private String reportName;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 核算代码
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 行政区划代码
     */
    @Column(name = "adm_code")
    private String admCode;

    /**
     * 一体化编码
     */
    @Column(name = "mof_div_code")
    private String mofDivCode;
    /**
     * 创建人ID
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 创建人
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 修改人ID
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 修改人名称
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /**
     * 修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /**
     * 版本
     */
    @Column(name = "ver")
    private Integer ver;

    /**
     * 排序
     */
    @Column(name = "disp_order")
    private Integer dispOrder;

    /**
     * 是否删除
     */
    @Column(name = "is_delete")
    private Integer isDelete;
    /**
     * 是否启用
     */
    @Column(name = "is_enable")
    private Integer isEnable;
    /**
     * 是否为系统默认配置
     */
    @Column(name = "synchronization")
    private Integer synchronization;


    List<String> reportIdList;
    String userCode;
    String userName;
    /**
     * 是否配置状态
     */
    @Column(name = "is_configuration")
    private Integer isConfiguration;



}
