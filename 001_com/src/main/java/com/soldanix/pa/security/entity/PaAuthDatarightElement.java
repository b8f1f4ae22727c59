/*
 * Empty JPA entity mapped to pa_auth_dataright_element. Every field comes from PtyEntity.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pa_auth_dataright_element")
@EqualsAndHashCode(callSuper = false)
public class PaAuthDatarightElement extends PtyEntity {

    private static final long serialVersionUID = 1L;
}
