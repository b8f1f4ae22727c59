/*
 * Maps each row of the GAL_VOU_REVISION table to one recorded version of a voucher. A row holds
 * the voucher's fiscal year, period, number, id and version number, the agency and account book,
 * the action taken, the user who took it and the time, and a snapshot of the voucher kept as a
 * string. Lombok generates the accessors, and its equals and hashCode compare only the fields
 * declared here, so inherited GalVO state never affects equality.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 凭证历史版本表
 *
 */
@Entity
@Table(name = "GAL_VOU_REVISION")
@Desc("凭证历史版本表")
@Data
@EqualsAndHashCode(callSuper = false)
public class VoucherRevisionDO extends GalVO {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -2756843075407066888L;

    /**
     * There is no generated-value annotation, so the caller must set this key before the row is
     * persisted.
     */
    @Id
    @Column(name = "REV_ID")
    protected String revId;
    /**
     * 会计年度
     */
    @Column(name = "FISCAL")
    protected Integer fiscal;
    /**
     * 会计期间
     */
    @Column(name = "PERD")
    protected Integer perd;
    /**
     * 凭证号
     */
    @Column(name = "VOU_NO")
    protected String vouNo;
    /**
     * 凭证ID
     */
    @Column(name = "VOU_ID")
    protected String vouId;
    /**
     * 凭证版本号
     */
    @Column(name = "VOU_VER")
    protected Integer vouVer;
    /**
     * 主体单位编码
     */
    @Column(name = "AGY_CODE")
    protected String agyCode;
    /**
     * 主体单位名称
     */
    @Column(name = "AGY_NAME")
    protected String agyName;
    /**
     * 账套编码
     */
    @Column(name = "ACB_CODE")
    protected String acbCode;
    /**
     * 账套名称
     */
    @Column(name = "ACB_NAME")
    protected String acbName;
    /**
     * 操作动作
     */
    @Column(name = "OPT_ACTION")
    protected String optAction;
    /**
     * 操作人ID
     */
    @Column(name = "OPT_USER")
    protected String optUser;
    /**
     * 操作人名称
     */
    @Column(name = "OPT_USER_NAME")
    protected String optUserName;
    /**
     * 操作时间
     */
    @Column(name = "OPT_TIME")
    protected String optTime;
    /**
     * 凭证快照
     */
    @Column(name = "VOU_SNAP")
    protected String vouSnap;
    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 行政区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
