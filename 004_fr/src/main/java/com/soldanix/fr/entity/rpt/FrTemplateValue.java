/*
 * JPA entity for fr_template_value, linking a template ID to a report ID.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("报表模板数据表")
@Entity
@Table(name = "fr_template_value")
@Data
public class FrTemplateValue {
    /**
     * String key with no generation strategy, so it must be set before insert.
     */
    @Id
    @Column(name = "id")
    private String id;
    // 模板ID
    @Column(name = "template_id")
    private String templateId;
    // 报表ID
    @Column(name = "report_id")
    private String reportId;
}
