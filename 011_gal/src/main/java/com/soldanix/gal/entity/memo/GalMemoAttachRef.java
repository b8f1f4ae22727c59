/*
 * JPA entity mapping rows of GAL_MEMO_ATTACH_REF, each linking one memo (memoId, memoType) to one
 * attached file (attachId, fileName, attachType), with ordSeq for position and scope fields for
 * accounting body, agency, fiscal year, tenant and financial division. Lombok @Data generates
 * getters, setters, equals, hashCode and toString over every field. Two instances with identical
 * field values therefore compare equal. The audit times are held as plain strings, so no date
 * format is checked here.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 凭单附件引用关系表(GalMemoAttachRef)实体类
 *
 */
@Entity
@Table(name = "GAL_MEMO_ATTACH_REF")
@Data
public class GalMemoAttachRef implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it makes
     * earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2049593807949401321L;

    /**
     * 主键-自增长
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ref_id")
    private String refId;
    /**
     * 账务主体
     */
    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 文件id
     */
    @Column(name = "attach_id")
    private String attachId;
    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;
    /**
     * 创建人员
     */
    @Column(name = "creator")
    private String creator;
    /**
     * 创建人员名称
     */
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * 文件名
     */
    @Column(name = "file_name")
    private String fileName;
    /**
     * 会计年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * 凭单id
     */
    @Column(name = "memo_id")
    private String memoId;
    /**
     * 凭单类型
     */
    @Column(name = "memo_type")
    private String memoType;
    /**
     * 修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;
    /**
     * 修改人员
     */
    @Column(name = "modifier")
    private String modifier;
    /**
     * 修改人员名
     */
    @Column(name = "modifier_name")
    private String modifierName;
    /**
     * 顺序
     */
    @Column(name = "ord_seq")
    private Integer ordSeq;
    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;
    /**
     * 附件类型
     */
    @Column(name = "attach_type")
    private String attachType;
    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 隶属财政
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * JPA needs this no-argument constructor to create instances when loading rows. Declaring the
     * memoId constructor removes the implicit default, so this one must remain.
     */
    public GalMemoAttachRef() {
    }

    /**
     * Sets only memoId; every other field stays null, including refId and the Integer fields
     * fiscal and ordSeq.
     */
    public GalMemoAttachRef(String memoId) {
        this.memoId = memoId;
    }

}
