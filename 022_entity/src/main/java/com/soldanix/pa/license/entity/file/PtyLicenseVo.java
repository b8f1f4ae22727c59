/*
 * Front-end view of the whole license: a registration flag, a hint, a company and a map of
 * per-module PermitVo entries keyed by string. Setters return this so calls chain, and Lombok
 * keeps the hand-written accessors.
 */
package com.soldanix.pa.license.entity.file;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: license VO Object
 **/
@Data
@Accessors(chain = true)
public class PtyLicenseVo implements Serializable {

    /**
     * Fixed so that Java serialization keeps accepting earlier serialized forms after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 2355508743448371973L;

    private int _isRegist;

    private String hint;

    private String company;

    /**
     * The setter stores the map it is given, not a copy, and the getter hands out that same
     * instance, so callers share it.
     */
    private Map<String, PermitVo> licenseModuleInfoMap;

    public int get_isRegist() {
        return _isRegist;
    }

    public String getHint() {
        return hint;
    }

    public String getCompany() {
        return company;
    }

    public Map<String, PermitVo> getLicenseModuleInfoMap() {
        return licenseModuleInfoMap;
    }

    public PtyLicenseVo set_isRegist(int _isRegist) {
        this._isRegist = _isRegist;
        return this;
    }

    public PtyLicenseVo setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public PtyLicenseVo setCompany(String company) {
        this.company = company;
        return this;
    }

    public PtyLicenseVo setLicenseModuleInfoMap(Map<String, PermitVo> licenseModuleInfoMap) {
        this.licenseModuleInfoMap = licenseModuleInfoMap;
        return this;
    }
}
