/*
 * JPA entity mapped to table MAD_ACARECO_ACO, one row per accounting subject assigned to a
 * difference reconciliation table, carrying that subject's allocation formula code and name,
 * direction, sequence number and display names. Lombok's @Data generates the accessors, equals,
 * hashCode and toString from the fields declared here.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Title: Entity
 * @Description: 差异调节表分配公式
 */
@Entity
@Table(name = "MAD_ACARECO_ACO")
@Desc(value = "差异调节表分配公式")
@Data
public class MadAcarecoAco extends PtyEntity implements Serializable {

    /**
     * Fixed so that instances serialized earlier can still be read back; changing it makes those
     * streams fail to deserialize.
     */
    private static final long serialVersionUID = 2926449002307280621L;

    //主键
    @Id
    @Column(name = "MAD_ID")
    private String madId;
    //年度
    @Column(name = "FISCAL")
    private Integer fiscal;
    //单位
    @Column(name = "AGY_CODE")
    private String agyCode;
    //账套
    @Column(name = "ACB_CODE")
    private String acbCode;
    //会计科目
    @Column(name = "ACO_CODE")
    private String acoCode;
    //差异调节表代码
    @Column(name = "ACARECO_CODE")
    private String acarecoCode;
    //方向
    @Column(name = "DR_CR")
    private Integer drCr;
    //顺序号
    @Column(name = "SEQ")
    private Integer seq;
    //单位
    @Column(name = "AGY_NAME")
    private String agyName;
    //账套
    @Column(name = "ACB_NAME")
    private String acbName;
    //会计科目
    @Column(name = "ACO_NAME")
    private String acoName;
    //差异分配公式代码
    @Column(name = "ACS_CODE")
    private String acsCode;
    //差异分配公式
    @Column(name = "ACS_NAME")
    private String acsName;
    //差异调节表ID
    @Column(name = "ACARECO_ID")
    private String acarecoId;
    //差异调节表名称
    @Column(name = "ACARECO_NAME")
    private String acarecoName;
    /**
     * Starts as an empty list, so a newly built instance never returns null from its generated
     * getter.
     */
    List<MadAcarecoAcoAcitem> acoAcitemList = new ArrayList<>();
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
