/*
 * Pairs a module's name and id with the Permit that governs it; a plain holder with accessors and
 * no logic of its own.
 */
package com.soldanix.pa.license.entity.file;

import lombok.Data;

/**
 * @description: 模块的License信息
 **/
@Data
public class LicenseModuleInfo {
    private String moduleName;

    private String moduleId;

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public Permit getPermit() {
        return permit;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPermit(Permit permit) {
        this.permit = permit;
    }

    /**
     * An ordinary field even though it is declared after the accessors; it may hold any Permit
     * subtype, whose overridden getters then supply the id and name.
     */
    private Permit permit;
}
