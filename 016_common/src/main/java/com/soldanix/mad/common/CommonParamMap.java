/*
 * Holds request parameters in a HashMap, with typed getters and chainable setters over fixed keys.
 * The constructors fill it from a ParamBean (fiscal year, region code, user id) and can also copy
 * a JSON request object, taking only the keys that are present. Getters cast the stored value, so
 * a value of another type put directly under a key throws ClassCastException when it is read. The
 * exception is getSetYear, which converts the value to a string.
 */
package com.soldanix.mad.common;

import com.soldanix.pub.common.bean.ParamBean;

import java.util.HashMap;

import net.sf.json.JSONObject;

public class CommonParamMap extends HashMap<String, Object> {
    private static final long serialVersionUID = 2827701682105202557L;

    public CommonParamMap() {
    }

    /**
     * A null paramBean leaves the map empty.
     */
    public CommonParamMap(ParamBean paramBean) {
        if (paramBean != null) {
            setSetYear(paramBean.getFiscal());
            setRgCode(paramBean.getRgCode());
            setUserId(paramBean.getUserId());
        }
    }

    /**
     * A null JSON object is allowed because initJsonParam returns early. A null paramBean throws
     * NullPointerException here, unlike the single-argument constructor. The JSON keys never
     * include setYear, rgCode or userId, so the later puts do not overwrite them.
     */
    public CommonParamMap(JSONObject param, ParamBean paramBean) {
        initJsonParam(param);
        setSetYear(paramBean.getFiscal());
        setRgCode(paramBean.getRgCode());
        setUserId(paramBean.getUserId());
    }

    private void initJsonParam(JSONObject param) {
        if (param == null) {
            return;
        }
        if (param.containsKey("chrCodes")) {
            // JSON arrays are stored as Object[] through toArray so that the Object[] casts in the
            // getters succeed.
            setChrCodes(param.getJSONArray("chrCodes").toArray());
        }
        if (param.containsKey("toAgencyCodes")) {
            setToAgencyCodes(param.getJSONArray("toAgencyCodes").toArray());
        }
        if (param.containsKey("toAcctCodes")) {
            // The JSON key "toAcctCodes" is read as a JSON object and stored under "toAcctAgency".
            // It therefore shows up through getToAcctAgency, not getToAcctCodes.
            setToAcctAgency(param.getJSONObject("toAcctCodes"));
        }
        if (param.containsKey("chrCode")) {
            setChrCode(param.getString("chrCode"));
        }
        if (param.containsKey("eleCode")) {
            setEleCode(param.getString("eleCode"));
        }
        if (param.containsKey("tableName")) {
            setTableName(param.getString("tableName"));
        }
        if (param.containsKey("agencyCode")) {
            setAgencyCode(param.getString("agencyCode"));
        }
        if (param.containsKey("acctCode")) {
            setAcctCode(param.getString("acctCode"));
        }
        if (param.containsKey("accsCode")) {
            setAccsCode(param.getString("accsCode"));
        }
        if (param.containsKey("toAgencyCode")) {
            setToAgencyCode(param.getString("toAgencyCode"));
        }
        if (param.containsKey("toAcctCode")) {
            setToAcctCode(param.getString("toAcctCode"));
        }
        if (param.containsKey("action")) {
            setAction(param.getString("action"));
        }
        if (param.containsKey("lastVer")) {
            // getInt yields an int that is boxed to Integer, which matches the cast in getLastVer.
            setLastVer(param.getInt("lastVer"));
        }
    }

    public Object[] getChrCodes() {
        return (Object[]) get("chrCodes");
    }

    public CommonParamMap setChrCodes(Object[] objects) {
        put("chrCodes", objects);
        return this;
    }

    public String getChrCode() {
        return (String) get("chrCode");
    }

    public CommonParamMap setChrCode(String chrCode) {
        put("chrCode", chrCode);
        return this;
    }

    public String getTableName() {
        return (String) get("tableName");
    }

    public CommonParamMap setTableName(String tableName) {
        put("tableName", tableName);
        return this;
    }

    /**
     * The key is lowercase "tokenid", unlike the camelCase keys. initJsonParam never fills it, so
     * it has to be set explicitly.
     */
    public String getTokenId() {
        return (String) get("tokenid");
    }

    public CommonParamMap setTokenId(String tokenid) {
        put("tokenid", tokenid);
        return this;
    }

    public String getEleCode() {
        return (String) get("eleCode");
    }

    public CommonParamMap setEleCode(String eleCode) {
        put("eleCode", eleCode);
        return this;
    }

    public String getAction() {
        return (String) get("action");
    }

    public CommonParamMap setAction(String action) {
        put("action", action);
        return this;
    }

    public Integer getLastVer() {
        return (Integer) get("lastVer");
    }

    public CommonParamMap setLastVer(Integer lastVer) {
        put("lastVer", lastVer);
        return this;
    }

    public String getAgencyCode() {
        return (String) get("agencyCode");
    }

    public CommonParamMap setAgencyCode(String agencyCode) {
        put("agencyCode", agencyCode);
        return this;
    }

    public String getAcctCode() {
        return (String) get("acctCode");
    }

    public CommonParamMap setAcctCode(String acctCode) {
        put("acctCode", acctCode);
        return this;
    }

    public String getAccsCode() {
        return (String) get("accsCode");
    }

    public CommonParamMap setAccsCode(String accsCode) {
        put("accsCode", accsCode);
        return this;
    }

    public String getRgCode() {
        return (String) get("rgCode");
    }

    public CommonParamMap setRgCode(String rgCode) {
        put("rgCode", rgCode);
        return this;
    }

    public String getUserId() {
        return (String) get("userId");
    }

    public CommonParamMap setUserId(String userId) {
        put("userId", userId);
        return this;
    }

    public String getSetYear() {
        // setSetYear stores an Integer, so convert instead of casting
        Object setYear = get("setYear");
        // toString also accepts a String that was put directly under this key, so both the Integer
        // and the String form read back the same way.
        return setYear == null ? null : setYear.toString();
    }

    public CommonParamMap setSetYear(Integer setYear) {
        put("setYear", setYear);
        return this;
    }

    public String getToAgencyCode() {
        return (String) get("toAgencyCode");
    }

    public CommonParamMap setToAgencyCode(String toAgencyCode) {
        put("toAgencyCode", toAgencyCode);
        return this;
    }

    public String getToAcctCode() {
        return (String) get("toAcctCode");
    }

    public CommonParamMap setToAcctCode(String toAcctCode) {
        put("toAcctCode", toAcctCode);
        return this;
    }

    /**
     * Filled from the JSON key "toAcctCodes" by initJsonParam, or by an explicit setToAcctAgency
     * call.
     */
    public JSONObject getToAcctAgency() {
        return (JSONObject) get("toAcctAgency");
    }

    public CommonParamMap setToAcctAgency(JSONObject object) {
        put("toAcctAgency", object);
        return this;
    }

    public Object[] getToAgencyCodes() {
        return (Object[]) get("toAgencyCodes");
    }

    public CommonParamMap setToAgencyCodes(Object[] toAgencyCodes) {
        put("toAgencyCodes", toAgencyCodes);
        return this;
    }

    /**
     * No constructor fills this key. It holds a value only after setToAcctCodes or a direct put.
     */
    public Object[] getToAcctCodes() {
        return (Object[]) get("toAcctCodes");
    }

    public CommonParamMap setToAcctCodes(Object[] toAcctCodes) {
        put("toAcctCodes", toAcctCodes);
        return this;
    }

}
