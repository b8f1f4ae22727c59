/*
 * Adds a code and a name to the GalVO base, set through the two-argument constructor or the
 * setters; the no-argument constructor, which GalVO's reflective creation needs, leaves both null.
 */
package com.soldanix.gal.vo;

public class GalCommonVO extends GalVO {
    private static final long serialVersionUID = -7147242007520975513L;

    protected String code;

    protected String name;

    public GalCommonVO(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public GalCommonVO() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
