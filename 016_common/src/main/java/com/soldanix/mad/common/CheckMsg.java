/*
 * Carries a success flag, a message and optional data, built through the static factories and
 * chainable setters. The instance success method runs the next step only while the check has
 * passed, so a chain of checks stops at the first failure.
 */
package com.soldanix.mad.common;

import java.io.Serializable;

/**
 * 校验/操作结果：是否成功、提示信息、返回数据。
 * setter 返回自身，便于链式调用，如 CheckMsg.fail().setMsgInfo("...")。
 */
public class CheckMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to true, so a bare new CheckMsg() counts as a success.
     */
    private boolean success = true;

    private String msgInfo;

    private Object data;

    public CheckMsg() {
    }

    /**
     * 成功，提示信息为传入的各条信息（多条以逗号连接，不传则无提示）
     */
    public static CheckMsg success(String... msgInfo) {
        return new CheckMsg().setSuccess(true).setMsgInfo(join(msgInfo));
    }

    /**
     * 失败，提示信息为传入的各条信息（多条以逗号连接，不传则无提示）
     */
    public static CheckMsg fail(String... msgInfo) {
        return new CheckMsg().setSuccess(false).setMsgInfo(join(msgInfo));
    }

    /**
     * 成功，并带回数据
     */
    public static CheckMsg suc(Object data) {
        return new CheckMsg().setSuccess(true).setData(data);
    }

    /**
     * 校验通过时执行回调并返回回调的结果；未通过时不执行，返回本校验结果
     */
    public CheckMsg success(CheckCallback callback) throws Exception {
        // The callback's own result replaces this one, and any exception it throws reaches the
        // caller.
        return success ? callback.doCallback() : this;
    }

    private static String join(String... msgInfo) {
        if (msgInfo == null || msgInfo.length == 0) {
            return null;
        }
        // fail("a", "b") gives "a,b"; fail() with no arguments leaves msgInfo null.
        return String.join(",", msgInfo);
    }

    public boolean isSuccess() {
        return success;
    }

    public CheckMsg setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public CheckMsg setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
        return this;
    }

    public Object getData() {
        return data;
    }

    public CheckMsg setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * 校验通过后要执行的操作
     */
    @FunctionalInterface
    public interface CheckCallback {
        CheckMsg doCallback() throws Exception;
    }

    @Override
    public String toString() {
        return "CheckMsg(success=" + success + ", msgInfo=" + msgInfo + ", data=" + data + ")";
    }
}
