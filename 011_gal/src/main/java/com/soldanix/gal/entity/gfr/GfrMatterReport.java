/*
 * Holds one row of gfr_matter_report: a report matter under a matter type, with its debit/credit
 * direction. It is keyed by a string ID and scoped by fiscal year, unit, accounting body,
 * accounting type, tenant and division code. It carries the same matter columns as GfrMatterRepAco
 * but has no account fields.
 */
package com.soldanix.gal.entity.gfr;

import io.swagger.annotations.Api;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "gfr_matter_report")
@Api(value = "报表事项")
public class GfrMatterReport {
    /**
     * 抵销事项ID
     */
    @Id
    @Column(name = "matter_report_id")
    private String matterReportId;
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
     * 核算主体
     */
    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 核算类型
     */
    @Column(name = "acs_code")
    private String acsCode;
    /**
     * 事项大类代码
     */
    @Column(name = "matter_type_code")
    private String matterTypeCode;
    /**
     * 事项大类名称
     */
    @Column(name = "matter_type_name")
    private String matterTypeName;
    /**
     * 抵销调整事项代码
     */
    @Column(name = "report_matter_code")
    private String reportMatterCode;
    /**
     * 抵销调整事项名称
     */
    @Column(name = "report_matter_name")
    private String reportMatterName;
    /**
     * 借贷方向
     */
    @Column(name = "cha_agt_dr_cr")
    private Integer chaAgtDrCr;

    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


}
