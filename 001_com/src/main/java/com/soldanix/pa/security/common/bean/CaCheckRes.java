/*
 * Carries what ICaLoginVender.checkCa returns; Lombok @Data supplies the getters, setters, equals,
 * hashCode and toString.
 */
package com.soldanix.pa.security.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * CA 认证结果：code 为 1 表示通过，此时 message 为用户编码；code 为 0 表示失败，message 为原因
 */
@Data
public class CaCheckRes implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;

    private String message;

    /**
     * Factory that sets both fields in one call; neither value is checked, so nulls pass through.
     */
    public static CaCheckRes createRes(Integer code, String message) {
        CaCheckRes res = new CaCheckRes();
        res.setCode(code);
        res.setMessage(message);
        return res;
    }
}
