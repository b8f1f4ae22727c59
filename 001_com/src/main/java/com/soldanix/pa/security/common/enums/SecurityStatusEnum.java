/*
 * Pairs 22 string codes, 1001 to 1022 in declaration order, with messages. An AuthorityException
 * built from a constant takes msg as its message and keeps the constant. Codes are Strings, so
 * compare them with equals rather than numerically.
 */
package com.soldanix.pa.security.common.enums;

/**
 * 安全认证状态码
 */
public enum SecurityStatusEnum {

    UNKNOWN_ACCOUNT("1001", "用户不存在"),
    INVALID_ACCOUNT("1002", "用户名或密码错误"),
    INVALID_PASSWORD("1003", "密码错误"),
    LOCKED_ACCOUNT("1004", "用户已被锁定"),
    EXPIRED_ACCOUNT("1005", "用户已过期"),
    EXPIRED_PASSWORD("1006", "密码已过期"),
    NOT_ACTIVE_ACCOUNT("1007", "用户未激活"),
    INVALID_AUTHORITY("1008", "用户未授权"),
    ERROR_AUTH_MODEL("1009", "认证方式错误"),
    INVALID_VERIFICATION_CODE("1010", "验证码错误"),
    NO_VERIFYKEY("1011", "验证码标识为空"),
    CAPTCHA_EXPIRED("1012", "验证码已过期"),
    CAPTCHA_USED("1013", "验证码已使用"),
    GRAPH_CAPTCHA_FAIL("1014", "图形验证失败"),
    MOBILE_BLANK("1015", "手机号为空"),
    NO_MOBILE_NO("1016", "用户未绑定手机号"),
    MOBILE_REGISTERED("1017", "手机号已注册"),
    MOBILE_REGISTERED_COUNT("1018", "手机号注册次数超限"),
    USER_MOBILE_NOT_MATCH("1019", "用户与手机号不匹配"),
    ORG_BLANK("1020", "机构为空"),
    /**
     * Unlike the rest, 1021 reports success, so a code from this enum does not by itself mean
     * failure.
     */
    SMS_SUCCESS("1021", "短信发送成功"),
    SMS_FAIL("1022", "短信发送失败");

    private final String code;
    private final String msg;

    SecurityStatusEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
