/*
 * Holds one row of gfr_matter_rep_aco. The row links a report matter and its matter type to an
 * account code and name, with a debit/credit direction. It is keyed by a string ID and scoped by
 * fiscal year, unit, accounting body, accounting type, tenant and division code. Lombok's @Data
 * generates every getter, setter, equals, hashCode and toString.
 */
package com.soldanix.gal.entity.gfr;

import com.soldanix.pub.common.entity.PtyEntity;

import io.swagger.annotations.Api;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "gfr_matter_rep_aco")
@Api(value = "抵销事项对应的会计科目")
public class GfrMatterRepAco extends PtyEntity {
    /**
     * 抵销事项与会计科目对应关系ID
     */
    @Id
    @Column(name = "matter_aco_id")
    private String matterAcoId;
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
     * 科目代码
     */
    @Column(name = "aco_code")
    private String acoCode;
    /**
     * 科目名称
     */
    @Column(name = "aco_name")
    private String acoName;
    /**
     * 抵销事项大类代码集合
     */
    private List<String> matterTypeCodes;

    //key的关键字段
    private String keyCode;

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
