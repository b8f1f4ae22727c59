/* Stand-in for the suite's platform library (com.soldanix.pub): a map of query parameters with typed accessors for the
 * common keys, usable as a MyBatis parameter (#{fiscal}, #{agyCode}, ...). */
package com.soldanix.pub.common.bean;

import java.util.HashMap;

public class ParamBean extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public ParamBean putValue(String key, Object value) {
        put(key, value);
        return this;
    }

    private String str(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public Integer getFiscal() {
        Object v = get("fiscal");
        if (v == null || v instanceof Integer) {
            return (Integer) v;
        }
        return Integer.valueOf(v.toString());
    }

    public void setFiscal(Integer fiscal) {
        put("fiscal", fiscal);
    }

    public String getAgyCode() {
        return str("agyCode");
    }

    public void setAgyCode(String agyCode) {
        put("agyCode", agyCode);
    }

    public String getAcbCode() {
        return str("acbCode");
    }

    public void setAcbCode(String acbCode) {
        put("acbCode", acbCode);
    }

    public String getAcsCode() {
        return str("acsCode");
    }

    public void setAcsCode(String acsCode) {
        put("acsCode", acsCode);
    }

    public String getMofDivCode() {
        return str("mofDivCode");
    }

    public void setMofDivCode(String mofDivCode) {
        put("mofDivCode", mofDivCode);
    }

    public String getTenantId() {
        return str("tenantId");
    }

    public void setTenantId(String tenantId) {
        put("tenantId", tenantId);
    }

    public String getRgCode() {
        return str("rgCode");
    }

    public void setRgCode(String rgCode) {
        put("rgCode", rgCode);
    }

    public String getUserId() {
        return str("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }
}
