/*
 * Serializable Lombok holder that groups a session key, iv, open id, phone number, code and
 * encrypted data as plain string fields.
 */
package com.soldanix.pa.security.entity.webapp;

import java.io.Serializable;

import lombok.Data;

@Data
public class Weapp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionKey;

    private String iv;

    private String openId;

    private String phoneNumber;

    private String code;

    private String encryptedData;
}
