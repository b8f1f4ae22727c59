/* Stand-in for the suite's settings service (com.soldanix.setting): result of a check, success flag with a message. */
package com.soldanix.setting.common.bean;

import java.io.Serializable;

public class CheckMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String msgInfo;
    private Object data;

    public static CheckMsg success(String... msgInfo) {
        CheckMsg msg = new CheckMsg();
        msg.success = true;
        msg.msgInfo = String.join("", msgInfo);
        return msg;
    }

    public static CheckMsg fail(String... msgInfo) {
        CheckMsg msg = new CheckMsg();
        msg.success = false;
        msg.msgInfo = String.join("", msgInfo);
        return msg;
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
}
