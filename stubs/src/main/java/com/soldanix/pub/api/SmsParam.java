/* Stand-in for the suite's platform library (com.soldanix.pub): an SMS to send: the template id and the template parameters. */
package com.soldanix.pub.api;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmsParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tempId;
    private final Map<String, String> tempParams = new LinkedHashMap<>();

    public static SmsParam create() {
        return new SmsParam();
    }

    /** sets a template parameter (a later value for the same name replaces the earlier one) */
    public SmsParam addTempParam(String name, String value) {
        tempParams.put(name, value);
        return this;
    }

    public SmsParam tempId(String tempId) {
        this.tempId = tempId;
        return this;
    }

    public String getTempId() {
        return tempId;
    }

    public String getTempParam(String name) {
        return tempParams.get(name);
    }

    public Map<String, String> getTempParams() {
        return tempParams;
    }
}
