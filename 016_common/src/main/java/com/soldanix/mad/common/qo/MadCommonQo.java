/*
 * Holds query parameters and context for requests, with fields for fiscal year, agency, codes,
 * tree position, audit metadata and flags; instances are filled through setters or one of the
 * constructors.
 */
package com.soldanix.mad.common.qo;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for the fields declared here; by
 * default equals and hashCode ignore fields inherited from BaseQo.
 */
@Data
public class MadCommonQo extends BaseQo{
    protected String keyword;
    protected String agyCode;
    protected String agyName;
    protected String comments;
    protected Integer counterCnt;
    protected String createdTime;
    protected String creator;
    protected String creatorName;
    protected Integer fiscal;
    protected Integer isAddsub;
    protected Integer isDeleted;
    protected Integer isEnabled;
    protected Integer isLeaf;
    protected Integer levelNo;
    protected String madCode;
    protected String madFname;
    protected String madId;
    protected String srcMadId;
    protected String madName;
    protected String modifiedTime;
    protected String modifier;
    protected String modifierName;
    protected String parentCode;
    protected String parentId;
    protected Integer ver;

    private String url;

    //分配控制层级
    private String distCtrlLevel;
    //部门控制层级
    private String agyCtrlLevel;

    private String fromAdmCode;

    private Integer isAllowEditable;

    /**
     * Starts as false rather than null, so a fresh instance reports false until set.
     */
    private Boolean forceSave=false;

    private String acbCode;
    private String atomCode;
    private String acitemCode;

    private String budTypeCode;

    private String table;

    public MadCommonQo() {
    }

    /**
     * Every other field declared here stays null, except forceSave, which stays false.
     */
    public MadCommonQo(Integer fiscal, String agyCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
    }
    /**
     * Same as the two-argument form, plus acbCode and atomCode.
     */
    public MadCommonQo(Integer fiscal, String agyCode,String acbCode,String atomCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.atomCode = atomCode;
    }
}
