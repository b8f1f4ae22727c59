/*
 * JPA entity that maps one row of the gfr_matter_notice table, recording a notice sent to a unit
 * about an offsetting matter raised by another unit. Each row pairs the receiving unit's own
 * voucher, account code and amount with the counterpart unit's data in the from_* columns, plus
 * the matter codes that link the two sides. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString. No explicit constructor is declared, so the implicit no-argument
 * constructor is the one JPA uses. The three Integer flags are documented as 0 or 1, but nothing
 * here enforces that, and each may be null. Creation and update times are held as plain strings
 * rather than date types, so their format depends entirely on whoever writes them.
 */
package com.soldanix.gal.entity.gfr;

import io.swagger.annotations.Api;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 消息提醒--产生抵销事项A单位时，通知单位B。实体类
 */
@Table(name = "gfr_matter_notice")
@Entity
@Api(value = "消息提醒--产生抵销事项A单位时，通知单位B。")
@Data
public class GfrMatterNotice  implements Serializable{
    @Id
    @Column(name = "notice_id")
    private String noticeId;

    /**
     * 同源事项凭证
     */
    @Column(name = "matter_current_id")
    private String matterCurrentId;

    /**
     * 会计年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;


    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;

    /**
     * 凭证主键
     */
    @Column(name = "vou_id")
    private String vouId;

    /**
     * 会计科目编码
     */
    @Column(name = "aco_code")
    private String acoCode;


    /**
     * 会计金额
     */
    @Column(name = "stad_amt")
    private BigDecimal stadAmt;

    /**
     * 抵销单位的编码
     */
    @Column(name = "from_agy_code")
    private String fromAgyCode;


    /**
     * 抵销单位的名称
     */
    @Column(name = "from_agy_name")
    private String fromAgyName;

    /**
     * 抵销单位凭证id
     */
    @Column(name = "from_vou_id")
    private String fromVouId;

    /**
     * 关联的抵销单位凭证的纠正辅助Id
     */
    @Column(name = "from_aux_id")
    private String fromAuxId;

    /**
     * 抵销单位凭证业务编码
     */
    @Column(name = "from_vou_current_code")
    private String fromVouCurrentCode;

    /**
     * 抵销单位凭证业务名称
     */
    @Column(name = "from_vou_current_name")
    private String fromVouCurrentName;

    /**
     * 关联的抵销单位的会计科目编码
     */
    @Column(name = "from_aco_code")
    private String fromAcoCode;

    /**
     * 关联的抵销单位的会计科目名称
     */
    @Column(name = "from_aco_name")
    private String fromAcoName;

    /**
     * 关联的抵销单位凭证的会计金额
     */
    @Column(name = "from_stad_amt")
    private BigDecimal fromStadAmt;

    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;

    /**
     * 是否有效，0否，1是。
     */
    @Column(name = "is_enabled")
    private Integer isEnabled;

    /**
     * 是否已经生成单据，0否，1是。
     */
    @Column(name = "is_generate_vou")
    private Integer isGenerateVou;

    /**
     * 是否查看明细通知单，0否，1是。
     */
    @Column(name = "is_view_notice")
    private Integer isViewNotice;

    /**
     * 本单位事项编码
     */
    @Column(name = "matter_code")
    private String matterCode;

    /**
     * 本单位事项名称
     */
    @Column(name = "matter_name")
    private String matterName;

    /**
     * 相关联的本单位事项编码
     */
    @Column(name = "report_matter_code")
    private String reportMatterCode;

    /**
     * 相关联的本单位事项名称
     */
    @Column(name = "report_matter_name")
    private String reportMatterName;

    /**
     * 业务分库的编码
     */
    @Column(name = "mof_div_code")
    private String mofDivCode;

    /**
     * 租户id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 创建时间
     */
    @Column(name = "create_time")
    private String createTime;

    /**
     * 修改时间
     */
    @Column(name = "update_time")
    private String updateTime;
}
