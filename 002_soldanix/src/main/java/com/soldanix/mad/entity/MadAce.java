/*
 * Maps one row of table MAD_ACE to a JPA entity, described by its Desc annotation as an accounting
 * element. Lombok generates the accessors, and PtyEntity supplies any inherited state.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Lombok's default equals and hashCode here use only the fields declared in this class, not those
 * inherited from PtyEntity.
 */
@Data
@Entity
@Table (name = "MAD_ACE")
@Desc(value = "会计要素")
public class MadAce extends PtyEntity implements Serializable {

    // There is no generated-value strategy, so the caller must set madId before the entity is
    // persisted.
    @Id
    @Column (name = "MAD_ID")
    private String madId;

    @Column (name = "FISCAL")
    private Integer fiscal;


    @Column (name = "MAD_CODE")
    private String madCode;

    @Column (name = "MAD_NAME")
    private String madName;

    @Column (name = "ACS_CODE")
    private String acsCode;

    @Column (name = "ACS_NAME")
    private String acsName;

    @Column (name = "ACA_CODE")
    private String acaCode;
    @Column (name = "ACA_NAME")
    private String acaName;

    @Column (name = "BAL_DIR")
    private Integer balDir;

    // The flags use the Integer wrapper, so a null column stays null rather than becoming zero.
    @Column (name = "IS_DELETED")
    private Integer isDeleted;

    @Column (name = "IS_ENABLED")
    private Integer isEnabled;

    @Column (name = "FIELD01")
    private String field01;
    @Column (name = "FIELD02")
    private String field02;
    @Column (name = "FIELD03")
    private String field03;
    @Column (name = "FIELD04")
    private String field04;
    @Column (name = "FIELD05")
    private String field05;

    @Column (name = "COMMENTS")
    private String comments;

    @Column (name = "COUNTER_CNT")
    private Integer counterCnt;

    // Timestamps map to plain String columns, so JPA does no date conversion on them.
    @Column (name = "CREATED_TIME")
    private String createdTime;

    @Column (name = "CREATOR")
    private String creator;

    @Column (name = "CREATOR_NAME")
    private String creatorName;

    @Column (name = "MODIFIED_TIME")
    private String modifiedTime;

    @Column (name = "MODIFIER")
    private String modifier;

    @Column (name = "MODIFIER_NAME")
    private String modifierName;

    // VER has no Version annotation, so JPA does not use it for optimistic locking.
    @Column (name = "VER")
    private Integer ver;

    @Column (name = "TENANT_ID")
    private String tenantId;

    @Column (name = "MOF_DIV_CODE")
    private String mofDivCode;



}
