/* Stand-in for the suite's platform library (com.soldanix.pub): the answer body of a REST endpoint: a status code
 * (text, "200" for success), a message and the data. Setters return the Response for chaining. */
package com.soldanix.pub.common.bean;

import com.soldanix.pub.common.enums.StatusEnum;

import java.io.Serializable;

public class Response implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String SUCCESS_CODE = "200";
    public static final String FAIL_CODE = "500";
    public static final String BUSINESS_FAIL_CODE = "400";

    private String code;
    private String msg;
    private Object data;

    public Response() {
    }

    public Response(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Response success() {
        return new SuccessResponse();
    }

    public static Response fail() {
        return new Response(StatusEnum.FAIL.getCode(), StatusEnum.FAIL.getMsg());
    }

    public static Response commonResponse(String code, String msg) {
        return new Response(code, msg);
    }

    public static Response commonResponse(boolean success, String msg) {
        return new Response(success ? SUCCESS_CODE : FAIL_CODE, msg);
    }

    public static Response commonResponse(boolean success, String msg, Object data) {
        return commonResponse(success, msg).setData(data);
    }

    public static Response commonResponse(StatusEnum status) {
        return new CommonResponse(status);
    }

    public static Response commonResponse(StatusEnum status, String msg) {
        return new CommonResponse(status).setMsg(msg);
    }

    public static Response businessFailResponse() {
        return new Response(BUSINESS_FAIL_CODE, "业务处理失败");
    }

    public static Response businessFailResponse(String msg) {
        return new Response(BUSINESS_FAIL_CODE, msg);
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public Response setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public Response setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /** the data, typed as the caller expects it (an unchecked cast) */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public Response setData(Object data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    /** A response whose code and message come from a StatusEnum. */
    public static class CommonResponse extends Response {
        private static final long serialVersionUID = 1L;

        public CommonResponse() {
        }

        public CommonResponse(StatusEnum status) {
            super(status.getCode(), status.getMsg());
        }
    }

    /** A successful response. */
    public static class SuccessResponse extends Response {
        private static final long serialVersionUID = 1L;

        public SuccessResponse() {
            super(StatusEnum.SUCCESS.getCode(), StatusEnum.SUCCESS.getMsg());
        }
    }
}
