/*
 * JPA entity for table fr_report_item holding one row item of a report. parentItemId links items
 * into a hierarchy, rowLevel and dispOrder place each row, and isTotal and isLeaf mark total and
 * leaf rows, both stored as Strings. Lombok @Data generates accessors and value-based equals and
 * hashCode over all fields.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("报表项目表")
@Entity
@Table(name = "fr_report_item")
@Data
public class FrReportItem implements Serializable {
    /**
     * Fixed serialization version, kept so serialized instances remain readable after compatible
     * class changes.
     */
    private static final long serialVersionUID = 1L;

    // 项目ID
    @Id
    @Column(name = "item_id")
    private String itemId;
    // 项目名称
    @Column(name = "item_name")
    private String itemName;
    // 上级项目ID
    @Column(name = "parent_item_id")
    private String parentItemId;
    // 关联ID
    @Column(name = "relation_id")
    private String relationId;
    // 报表ID
    @Column(name = "report_id")
    private String reportId;
    // 行级次
    @Column(name = "row_level")
    private Integer rowLevel;
    // 排序
    @Column(name = "disp_order")
    private Integer dispOrder;
    // 是否合计行
    @Column(name = "is_total")
    private String isTotal;
    // 是否末级
    @Column(name = "is_leaf")
    private String isLeaf;
    // 区划编码
    @Column(name = "adm_code")
    private String admCode;
    // 财政区划
    @Column(name = "mof_div_code")
    private String mofDivCode;
    @Column(name = "ver")
    private Integer ver;
    /**
     * field1 to field11 are generic String columns; this class gives them no meaning, and what
     * each holds is set by the code that fills them.
     */
    @Column(name = "field1")
    private String field1;
    @Column(name = "field2")
    private String field2;
    @Column(name = "field3")
    private String field3;
    @Column(name = "field4")
    private String field4;
    @Column(name = "field5")
    private String field5;
    @Column(name = "field6")
    private String field6;
    @Column(name = "field7")
    private String field7;
    @Column(name = "field8")
    private String field8;
    @Column(name = "field9")
    private String field9;
    @Column(name = "field10")
    private String field10;
    @Column(name = "field11")
    private String field11;
}
