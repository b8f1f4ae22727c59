/*
 * Serializable Lombok holder for an open id with its refresh and access tokens.
 */
package com.soldanix.pa.security.entity.webapp;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Wechat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String openId;

    private String refreshToken;

    private String accessToken;

    /**
     * Sets all three fields in one call, while the no-argument constructor leaves them null for
     * later setters.
     */
    public Wechat(String openId, String refreshToken, String accessToken) {
        this.openId = openId;
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }
}
