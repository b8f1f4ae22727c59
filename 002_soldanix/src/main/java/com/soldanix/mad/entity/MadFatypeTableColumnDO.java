/*
 * Maps each row of the MAD_FATYPE_TABLE_COLUMN table to an entity through JPA annotations, with
 * Lombok generating accessors, equals, hashCode and toString, so the object holds one column's
 * settings such as type, lengths, editor, ordering and display.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashing use only fields declared here, ignoring those inherited from PtyEntity.
 */
@Entity
@Table(name = "MAD_FATYPE_TABLE_COLUMN")
@Data
@EqualsAndHashCode(callSuper = false)
public class MadFatypeTableColumnDO extends PtyEntity {
    @Id
    @Column(name = "COLUMN_ID")
    protected String columnId;
    @Column(name = "TAB_ID")
    protected String tabId;
    @Column(name = "FISCAL")
    protected String fiscal;
    @Column(name = "AGY_CODE")
    protected String agyCode;
    @Column(name = "ACB_CODE")
    protected String acbCode;
    @Column(name = "FA_TYPE_CODE")
    protected String faTypeCode;
    @Column(name = "TABLE_NAME")
    protected String tableName;
    @Column(name = "COLUMN_NAME")
    protected String columnName;
    /**
     * Flags like this are strings, while isEditable is an Integer.
     */
    @Column(name = "IS_ENABLED")
    protected String isEnabled;
    @Column(name = "DATA_TYPE")
    protected String dataType;
    @Column(name = "EDITOR_TYPE")
    protected String editorType;
    @Column(name = "IS_NULLABLE")
    protected String isNullable;
    @Column(name = "ATOM_CODE")
    protected String atomCode;
    @Column(name = "DATA_LEN")
    protected String dataLen;
    @Column(name = "DEC_LEN")
    protected String decLen;
    @Column(name = "VALSET_CODE")
    protected String valsetCode;
    @Column(name = "DEFAULT_VALUE")
    protected String defaultValue;
    @Column(name = "ORD_SEQ")
    protected String ordSeq;
    /**
     * The field is width but the mapped column is WIDETH; the annotation decides the column.
     */
    @Column(name = "WIDETH")
    protected String width;
    @Column(name = "ALIGN")
    protected String align;
    @Column(name = "IS_MUST_ENABLE")
    protected String isMustEnable;
    @Column(name = "COMMENTS")
    protected String comments;
    @Column(name = "SHOW_NAME")
    protected String showName;
    @Column(name = "IS_EDITABLE")
    protected Integer isEditable;
    /**
     * Being private, tenantId and mofDivCode reach subclasses only through generated accessors.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
