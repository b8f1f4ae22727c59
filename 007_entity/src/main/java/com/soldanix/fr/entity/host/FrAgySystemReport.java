/*
 * JPA entity for table fr_agy_system_report that links a unit, identified by agency code, fiscal
 * year and region codes, to a report within a system, with creator fields. Lombok @Data generates
 * its accessors, equals, hashCode and toString.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("单位体系报表关系表")
@Entity
@Table(name = "fr_agy_system_report")
@Data
public class FrAgySystemReport implements Serializable {
    /**
     * Fixed serialization version; serialized instances stay readable across changes to the class
     * only while this value is kept.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;
    // 体系ID
    @Column(name = "system_id")
    private String systemId;
    // 报表ID
    @Column(name = "report_id")
    private String reportId;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 区划编码
    @Column(name = "adm_code")
    private String admCode;
    // 财政区划
    @Column(name = "mof_div_code")
    private String mofDivCode;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "created_time")
    private String createdTime;
}
