/*
 * JPA entity mapped to the PA_OPTION_TMPL table, with one row per option template keyed by opt_id.
 * Its columns cover display, editing, ordering, setting content, tenant and division. Lombok @Data
 * supplies the accessors.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "PA_OPTION_TMPL")
@Data
@SuppressWarnings("PMD.UnusedPrivateField")
public class PaOptionTmpl implements Serializable {
	/**
	 * A fixed serialization version means class changes that leave this value as it is still
	 * accept previously serialized instances.
	 */
	private static final long serialVersionUID = -1605104343936482287L;

	/**
	 * opt_id is the only primary key, yet the equals and hashCode that Lombok generates compare
	 * every field, not just this one.
	 */
	@Id
	@Column(name = "opt_id")
    private String optId;

    @Column(name = "atom_code")
    private String atomCode;

    @Column(name = "conmode_code")
    private Integer conmodeCode;

    @Column(name = "default_value")
    private String  defaultValue;

    @Column(name = "field_disptype")
    private String fieldDisptype;

    @Column(name = "field_valueset_code")
    private String fieldValuesetCode;

    private Integer fiscal;

    @Column(name = "group_name")
    private String groupName;

    @Column(name = "is_edit")
    private Integer isEdit;

    @Column(name = "is_visible")
    private Integer isVisible;

    @Column(name = "opt_code")
    private String optCode;

    @Column(name = "opt_desc")
    private String optDesc;

    @Column(name = "opt_name")
    private String optName;

    @Column(name = "opt_type")
    private String optType;

    @Column(name = "sys_id")
    private String sysId;

    @Column(name = "ord_seq")
    private Integer ordSeq;

    @Column(name = "is_enable_setting")
    private Integer isEnableSetting;

    @Column(name = "setting_content")
    private String settingContent;
    
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
