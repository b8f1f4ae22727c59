/*
 * JPA entity for the fr_report table, where each row describes one report and is keyed by the
 * string report_id. Lombok @Data generates the accessors, equals, hashCode and toString from all
 * the fields below. Timestamps are kept as plain strings, while the fiscal year, version, type and
 * order columns are nullable Integers. The main method is a standalone helper that prints a mapper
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
 * @description: 报表索引表
 */
@Entity
@Desc("报表")
@Table(name ="fr_report")
@Data
public class FrReport implements Serializable {

    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 报表 ID
     */
    @Id
    @Column(name = "report_id")
    private String reportId;

    /**
     * 合作行编码
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 机构编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 地区编码
     */
    @Column(name = "adm_code")
    private String admCode;

    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 创建人ID
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 创建人姓名
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 最近修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;


    /**
     * 最近修改人的Id
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 最近修改的人的姓名
     */
    @Column(name = "modifier_name")
    private String modifierName;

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
     * 报表版本号
     */
    @Column(name = "ver")
    private Integer ver;

    /**
     * 类型
     */
    @Column(name = "type")
    private String type;

    /**
     * 报表类型
     */
    @Column(name = "report_type")
    private Integer reportType;

    /**
     * 显示顺序
     */
    @Column(name = "disp_order")
    private Integer dispOrder;

    /**
     * 父模板id
     */
    @Column(name = "parent_id")
    private String parentId;

    /**
     * Declared as a nullable Integer, not a boolean, so a NULL is_collect column reads back as
     * null. Callers must check for null before unboxing it.
     */
    @Column(name = "is_collect")
    private Integer isCollect;

    /**
     * 标题行数
     */
    @Column(name = "title_count")
    private Integer titleCount;

    /**
     * 来源类型
     */
    @Column(name = "soure_type")
    private String soureType;

    /**
     * 输出本实体生成的 Mapper 定义
     */
    public static void main(String[] args) {
        // The output goes to standard output only. It is built from the FrReport class object, so
        // a rerun reflects the fields as they are declared.
        System.out.println(MapperGenerator.genMapper(FrReport.class));
    }
}
