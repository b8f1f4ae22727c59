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

    /**
     * Setters return this for chaining, typed as GalCommonVO, so a subclass must cast the result
     * to reach its own setters after a chain.
     */
    public GalCommonVO setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCode() {
        return code;
    }

    public GalCommonVO setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
