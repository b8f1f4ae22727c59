/*
 * Maps one row of GAL_MEMO_NOTE_DETAIL to a JPA entity, with Lombok @Data generating accessors,
 * equals, hashCode and toString. Dates and times are held as String values, so no date conversion
 * happens on load or save. Besides the no-argument constructor, two partial constructors fill only
 * the endorsement pair or only the memo id.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;

/**
 * 备忘录明细(GalMemoNoteDetail)实体类
 *
 */
@Entity
@Table(name = "GAL_MEMO_NOTE_DETAIL")
@Data
public class GalMemoNoteDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "detail_id")
    private String detailId;

    /**
     * ACB编码（ACP编码）
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 备注
     */
    @Lob
    private String comments;

    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 创建用户ID
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 创建用户姓名
     */
    @Column(name = "creator_name")
    private String creatorName;


    @Column(name = "endorsed_date")
    private String endorsedDate;


    @Column(name = "endorsee_name")
    private String endorseeName;


    /**
     * Links the detail to its memo through a plain column, not a mapped association, so loading a
     * detail never loads the memo.
     */
    @Column(name = "memo_id")
    private String memoId;

    @Column(name = "modified_time")
    private String modifiedTime;
    /**
     * 修改用户Id
     */
    @Column(name = "modifier")
    private String modifier;
    /**
     * 修改用户姓名
     */
    @Column(name = "modifier_name")
    private String modifierName;
    /**
     * 凭证日期
     */
    @Column(name = "note_date")
    private String noteDate;

    @Column(name = "note_no")
    private String noteNo;

    @Column(name = "note_type")
    private String noteType;
    /**
     * 排序号
     */
    @Column(name = "ord_seq")
    private Integer ordSeq;

    @Column(name = "ver")
    private Integer ver;


    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * JPA needs a no-argument constructor to build instances on load, and the compiler adds none
     * here because other constructors exist.
     */
    public GalMemoNoteDetail() {
    }

    /**
     * Every field other than the two given stays null.
     */
    public GalMemoNoteDetail(String endorsedDate, String endorseeName) {
        this.endorsedDate = endorsedDate;
        this.endorseeName = endorseeName;
    }

    public GalMemoNoteDetail(String memoId) {
        this.memoId = memoId;
    }
}
