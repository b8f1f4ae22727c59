/*
 * Holds one row of the fr_template table as a JPA entity whose accessors, equals, hashCode and
 * toString come from Lombok's @Data. Fields with @Column name their table columns explicitly, and
 * the unannotated fields after mofDivCode carry extra per-instance values. A main method prints
 * generated mapper output for the class.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Desc(value = "报表模板表")
@Table(name = "fr_template")
@Data
@NoArgsConstructor
public class FrTemplate implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not compute a version from the class structure.
     */
    private static final long serialVersionUID = 1L;
    /**
     * No generator is declared, so the String key must be assigned before the entity is persisted.
     */
    @Id
    private String id;

    @Column(name = "template_id")
    private String templateId;

    @Column(name = "report_id")
    private String reportId;

    @Column(name = "report_code")
    private String reportCode;

    @Column(name = "report_name")
    private String reportName;

    @Column(name = "report_type")
    private Integer reportType;

    @Column(name = "report_clob")
    private String reportClob;

    @Column(name = "disp_order")
    private Integer dispOrder;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "adm_code")
    private String admCode;

    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "is_collect")
    private Integer isCollect;

    @Column(name = "is_grant")
    private Integer isGrant;

    @Column(name = "unit")
    private Integer unit;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    private String taskId;

    private Boolean isReportNode;

    List<String> tableNameList;

    List<List<String>> data;

    List<Map<String, Object>> mergeCellList;

    Map<String, Object> cellStyles;

    List<Integer> hideColNums;

    String transType;

    /**
     * Starts as an empty list, so a no-arg instance returns an empty list here rather than null.
     */
    List<String> templateIds = new ArrayList<>();

    /**
     * Prints whatever MapperGenerator.genMapper returns for this class when the file is run on its
     * own.
     */
    public static void main(final String[] args) {
        System.out.println(MapperGenerator.genMapper(FrTemplate.class));
    }
}
