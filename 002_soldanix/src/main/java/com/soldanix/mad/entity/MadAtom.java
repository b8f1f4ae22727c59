/*
 * JPA entity for one row of the MAD_ATOM table, with one field per column and a static helper that
 * derives an atom code from a table name. Lombok's @Data generates the accessors, and
 * @EqualsAndHashCode(callSuper = false) builds equality and hash codes from this class's own
 * fields only, ignoring anything inherited from PtyEntity. Fields marked WRITE_ONLY for Jackson
 * are read from incoming JSON but left out when an instance is written to JSON. Time fields are
 * kept as plain strings, so no date parsing happens here.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Model of Atom
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "MAD_ATOM")
@Desc("业务要素")
public class MadAtom extends PtyEntity implements Serializable {

    /**
     * Fixed so that Java serialization of instances keeps working while the class's fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 257768149909147446L;

    /**
     * The four control-level codes are two-digit strings from "01" to "04". They must be compared
     * with equals, not by numeric value.
     */
    public static final String SHARE_CTRL_LEVEL = "01";
    public static final String ISSUE_CTRL_LEVEL = "02";
    public static final String CHOOSE_CTRL_LEVEL = "03";
    public static final String FREE_CTRL_LEVEL = "04";

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "AGY_CTRL_LEVEL")
    private String agyCtrlLevel;

    @Column(name = "AGY_NAME")
    private String agyName;

    @Column(name = "ALIAS")
    private String alias;

    @Column(name = "ATOM_CLASS")
    private Integer atomClass;

    @Column(name = "ATOM_CODE")
    private String atomCode;

    @Column(name="KEYWORD")
    private String keyword;

    /**
     * Primary key of the entity, a String rather than a generated number, so the caller must set
     * it before persisting.
     */
    @Id
    @Column(name = "ATOM_ID")
    private String atomId;

    @Column(name = "ATOM_LEVEL")
    private String atomLevel;

    @Column(name = "ATOM_NAME")
    private String atomName;

    @Column(name = "ATOM_TABLE")
    private String atomTable;

    @Column(name = "CHK_CODE")
    private String chkCode;

    @Column(name = "CNPHAL")
    private String cnphal;

    @Column(name = "CODE_RULE")
    private String codeRule;

    @Column(name = "COMMENTS")
    private String comments;

    @Column(name = "CREATED_TIME")
    private String createdTime;

    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATOR_NAME")
    private String creatorName;

    @Column(name = "DISABLE_TIME")
    private String disableTime;

    /**
     * WRITE_ONLY here and on the later display, menu and modifier fields means a client can send
     * these values, but responses never include them.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "DISPLAY_MODE")
    private String displayMode;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "DISPLAY_SEQ")
    private Integer displaySeq;

    @Column(name = "DIST_CTRL_LEVEL")
    private String distCtrlLevel;

    @Column(name = "FISCAL")
    private Integer fiscal;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "GB_CODE")
    private String gbCode;

    @Column(name = "IS_DELETED")
    private Integer isDeleted;

    @Column(name = "IS_DPERMIS")
    private Integer isDpermis;

    @Column(name = "IS_ENABLED")
    private Integer isEnabled;

    @Column(name = "IS_LOCAL")
    private Integer isLocal;


    @Column(name = "IS_LOGIC_ATOM")
    private Integer isLogicAtom;

    @Column(name = "IS_PRESET")
    private Integer isPreset;

    @Column(name = "IS_UNHIERCH")
    private Integer isUnhierch;

    @Column(name = "LEVEL_DELIMITER")
    private String levelDelimiter;

    @Column(name = "MAX_LEVEL")
    private Integer maxLevel;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "MENU_ID")
    private String menuId;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "MODIFIER")
    private String modifier;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "MODIFIER_NAME")
    private String modifierName;



    @Column(name = "PARENT_ID")
    private String parentId;

    @Column(name = "START_TIME")
    private String startTime;

    @Column(name = "SYS_ID")
    private String sysId;

    @Column(name = "VER")
    private Integer ver;

    @Column(name="IS_EDIT_NAME")
    private Integer isEditName;

    private Integer atomJudgeUrl;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fieldRelationEle1;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fieldRelationEle2;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fieldRelationEle3;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fieldRelationEle4;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fieldRelationEle5;

    /**
     * Also WRITE_ONLY, so the list is accepted from request JSON and never echoed back.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<FieldRelationEle> fieldRelationEles;

    private String url;

    @Column(name="IS_ADD_FIRST")
    private Integer isAddFirst;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * The body is empty, so calling this sets no fields and changes no state.
     */
    public void init(){
    }
    

    /**
     * 根据表名简单获取业务要素代码
     * <br>简单拆分"_"取最后一级并转化为大写
     *
     * @param table 表名
     * @return 业务要素代码
     */
    public static String atomCode(String table) {
        // String.split takes a regex, and "_" matches a literal underscore. Trailing empty parts
        // are dropped, so "mad_agency_" gives ["mad", "agency"]. A name with no underscore yields
        // a single part, the whole name. A name made only of underscores yields an empty array,
        // and the next line then throws ArrayIndexOutOfBoundsException. A null table throws
        // NullPointerException.
        String[] splits = table.split("_");
        // Takes the last segment and upper-cases it with the default locale, for example
        // "mad_ele_agency" becomes "AGENCY".
        return splits[splits.length - 1].toUpperCase();
    }


}
