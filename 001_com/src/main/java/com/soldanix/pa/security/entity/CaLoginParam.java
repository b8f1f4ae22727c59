/*
 * JPA entity for ca_login_param, holding a user certificate, a random string and signed data as
 * three text columns. It declares no @Id field of its own, and equals ignores PtyEntity state.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "ca_login_param")
@EqualsAndHashCode(callSuper = false)
public class CaLoginParam extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "user_cert")
    private String userCert;

    @Column(name = "str_random")
    private String strRandom;

    @Column(name = "user_signed_data")
    private String userSignedData;
}
