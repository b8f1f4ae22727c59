/*
 * JPA entity for captcha_code that pairs a key column with a verification code. Both are plain
 * strings, and the class declares no @Id field itself.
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
@Table(name = "captcha_code")
@EqualsAndHashCode(callSuper = false)
public class CaptchaCode extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "key")
    private String key;

    @Column(name = "verification_code")
    private String verificationCode;
}
