/*
 * JPA entity for pa_user_acb, tying a user and role to an acb code and name within an agency,
 * mof_div_code and fiscal year. It is keyed by madId, so two rows that share madId are the same
 * entity to JPA.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pa_user_acb")
@EqualsAndHashCode(callSuper = false)
public class PaUserAcb extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "role_code")
    private String roleCode;

    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "acb_code")
    private String acbCode;

    /**
     * Primary key for this entity, even though the class also holds user and role codes.
     */
    @Id
    @Column(name = "mad_id")
    private String madId;
}
