/*
 * Maps one row of table gal_vou_draft to a Lombok bean with generated accessors, equals, hashCode
 * and toString. The whole voucher is held as one text value in vouSnap. The other fields describe
 * it: fiscal year, unit and account set codes and names, summary, preparer and input date, plus a
 * version number, tenant id and division code.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here, so two drafts
 * that differ only in inherited GalVO state count as equal.
 */
@Table(name = "gal_vou_draft")
@Desc("凭证暂存表")
@Data
@EqualsAndHashCode(callSuper = false)
public class VouDraftDO extends GalVO {

    /**
     * The primary key draId is a String, and no generation strategy is declared here.
     */
    @Id
    @Column(name = "dra_id")
    private String draId;
    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * 单位码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;
    /**
     * 账套编码（账套）
     */
    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 账套名称 （账套）
     */
    @Column(name = "acb_name")
    private String acbName;
    /**
     * 摘要
     */
    @Column(name = "vou_summary")
    private String vouSummary;
    /**
     * 制单人账号（操作员）
     */
    @Column(name = "inputor")
    private String inputor;
    /**
     * 制单人 （操作员）
     */
    @Column(name = "inputor_name")
    private String inputorName;
    /**
     * 制单日期
     */
    @Column(name = "input_date")
    private String inputDate;
    /**
     * 凭证快照
     */
    @Column(name = "vou_snap")
    private String vouSnap;
    /**
     * 版本号
     */
    @Column(name = "ver")
    private Integer ver;
    /**
     * 租户隔离
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 区划码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
