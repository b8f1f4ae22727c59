/* Stand-in for the vendor e-invoice platform SDK (com.cherry): result of a platform call. */
package com.cherry.pub.common.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 成功状态码 */
    public static final String SUCCESS_CODE = "200";

    private String code;
    private String msg;
    private T data;

    public boolean success() {
        return SUCCESS_CODE.equals(code);
    }

    public boolean fail() {
        return !success();
    }
}
