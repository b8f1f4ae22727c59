/*
 * JPA entity for table fr_zgh_js_summary_agy, attaching an organization code to a summary plan
 * (relation_id) for one fiscal year.
 */
package com.soldanix.fr.entity.zghjs;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("总工会决算汇总方案单位表")
@Entity
@Table(name = "fr_zgh_js_summary_agy")
@Data
public class FrZghJsSummaryAgy {
    /**
     * Assigned string key, no generator declared.
     */
    @Id
    @Column(name = "id")
    private String id;
    // 汇总方案ID
    @Column(name = "relation_id")
    private String relationId;
    // 机构编码
    @Column(name = "org_code")
    private String orgCode;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
}
