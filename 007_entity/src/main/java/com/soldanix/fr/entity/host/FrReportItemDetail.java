/*
 * JPA entity for table fr_report_item_detail keyed by item_id. Unlike FrReportItem it also carries
 * item code and type, auxiliary items, unit, account set and fiscal year. Its isChild, isFather
 * and isDelete flags are Integers while isTotal is a String, so the two kinds must be compared
 * with different types.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("报表项目明细表")
@Entity
@Table(name = "fr_report_item_detail")
@Data
public class FrReportItemDetail implements Serializable {
    /**
     * Fixed serialization version for Java serialization of these rows.
     */
    private static final long serialVersionUID = 1L;

    // 项目ID
    @Id
    @Column(name = "item_id")
    private String itemId;
    // 项目编码
    @Column(name = "item_code")
    private String itemCode;
    // 项目名称
    @Column(name = "item_name")
    private String itemName;
    // 项目类型
    @Column(name = "item_type")
    private String itemType;
    // 上级项目ID
    @Column(name = "parent_item_id")
    private String parentItemId;
    // 报表ID
    @Column(name = "report_id")
    private String reportId;
    // 辅助项
    @Column(name = "acitems")
    private String acitems;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 账套编码
    @Column(name = "acb_code")
    private String acbCode;
    // 区划编码
    @Column(name = "adm_code")
    private String admCode;
    // 财政区划
    @Column(name = "mof_div_code")
    private String mofDivCode;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 行级次
    @Column(name = "row_level")
    private Integer rowLevel;
    // 排序
    @Column(name = "disp_order")
    private Integer dispOrder;
    // 是否合计行
    @Column(name = "is_total")
    private String isTotal;
    // 是否子项
    @Column(name = "is_child")
    private Integer isChild;
    // 是否父项
    @Column(name = "is_father")
    private Integer isFather;
    // 是否删除
    @Column(name = "is_delete")
    private Integer isDelete;
    @Column(name = "ver")
    private Integer ver;
    /**
     * field1 to field4 are generic String columns whose meaning this class does not fix.
     */
    @Column(name = "field1")
    private String field1;
    @Column(name = "field2")
    private String field2;
    @Column(name = "field3")
    private String field3;
    @Column(name = "field4")
    private String field4;
}
