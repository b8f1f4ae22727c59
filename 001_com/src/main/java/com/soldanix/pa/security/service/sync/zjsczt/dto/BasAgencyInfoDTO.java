/*
 * Holds one agency record that Jackson reads from JSON and JAXB reads from XML, with the
 * upper-case external names mapped onto camel-case fields. It also lets these records form a tree
 * through TreeNode: agencyId serves as both node id and code, and parentId links a node to its
 * parent. Children are collected one at a time through addChild, which creates the list on first
 * use, so getChildren returns null for a record that never received a child. Lombok generates the
 * getters, setters, equals, hashCode and toString, and the child list is left out of equality and
 * printing.
 */
package com.soldanix.pa.security.service.sync.zjsczt.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.bean.TreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * With FIELD access, JAXB binds the annotated fields directly, so the XML element names come from
 * the field annotations, and the hand-written getters below take no part in XML binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Data
@NoArgsConstructor
public class BasAgencyInfoDTO implements TreeNode {
    /**
     * Returns the same value as getCode, so a record with a null agencyId has a null id and a null
     * code.
     */
    public String getId() {
        return this.getAgencyId();
    }

    @Override
    public String getPid() {
        return this.getParentId();
    }

    @Override
    public String getCode() {
        return this.getAgencyId();
    }

    /**
     * Excluded so that equality, hashing and string output depend only on the record's own fields
     * and never walk the subtree below it.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private List<BasAgencyInfoDTO> children;

    @JsonProperty("AGENCY_ID")
    @XmlElement(name = "AGENCY_ID")
    private String agencyId;

    @JsonProperty("GUID")
    @XmlElement(name = "GUID")
    private Long guid;

    @JsonProperty("BIZ_KEY")
    @XmlElement(name = "BIZ_KEY")
    private String bizKey;

    @JsonProperty("AGENCY_CODE")
    @XmlElement(name = "AGENCY_CODE")
    private String agencyCode;

    @JsonProperty("AGENCY_NAME")
    @XmlElement(name = "AGENCY_NAME")
    private String agencyName;

    @JsonProperty("MOF_DIV_CODE")
    @XmlElement(name = "MOF_DIV_CODE")
    private String mofDivCode;

    @JsonProperty("AGENCY_ABBREVIATION")
    @XmlElement(name = "AGENCY_ABBREVIATION")
    private String agencyAbbreviation;

    @JsonProperty("UNIFSOC_CRED_CODE")
    @XmlElement(name = "UNIFSOC_CRED_CODE")
    private String unifsocCredCode;

    @JsonProperty("AGENCY_ADM_LEVEL_CODE")
    @XmlElement(name = "AGENCY_ADM_LEVEL_CODE")
    private String agencyAdmLevelCode;

    @JsonProperty("AGENCY_TYPE_CODE")
    @XmlElement(name = "AGENCY_TYPE_CODE")
    private String agencyTypeCode;

    @JsonProperty("MOF_DEP_CODE")
    @XmlElement(name = "MOF_DEP_CODE")
    private String mofDepCode;

    @JsonProperty("IND_CODE")
    @XmlElement(name = "IND_CODE")
    private String indCode;

    @JsonProperty("AGENCY_LEADER_PER_NAME")
    @XmlElement(name = "AGENCY_LEADER_PER_NAME")
    private String agencyLeaderPerName;

    @JsonProperty("ZIP")
    @XmlElement(name = "ZIP")
    private String zip;

    @JsonProperty("AGENCY_ADD")
    @XmlElement(name = "AGENCY_ADD")
    private String agencyAdd;

    @JsonProperty("LOCATION")
    @XmlElement(name = "LOCATION")
    private String location;

    @JsonProperty("PARENT_ID")
    @XmlElement(name = "PARENT_ID")
    private String parentId;

    /**
     * Taken as given from the source data and never derived from the children; addChild does not
     * touch this field.
     */
    @JsonProperty("LEVEL_NO")
    @XmlElement(name = "LEVEL_NO")
    private Integer levelNo;

    /**
     * Also read from the source and not kept in step with the child list, so a record can gain
     * children while this field still marks it as a leaf.
     */
    @JsonProperty("IS_LEAF")
    @XmlElement(name = "IS_LEAF")
    private Integer isLeaf;

    @JsonProperty("START_DATE")
    @XmlElement(name = "START_DATE")
    private Date startDate;

    @JsonProperty("END_DATE")
    @XmlElement(name = "END_DATE")
    private Date endDate;

    /**
     * Lombok names the accessors after the field, getIdEnabled and setIdEnabled, while the
     * external name stays IS_ENABLED.
     */
    @JsonProperty("IS_ENABLED")
    @XmlElement(name = "IS_ENABLED")
    private Integer idEnabled;

    @JsonProperty("UPDATE_TIME")
    @XmlElement(name = "UPDATE_TIME")
    private Date updateTime;

    @JsonProperty("SUPDEP_CODE")
    @XmlElement(name = "SUPDEP_CODE")
    private String supdepCode;

    @JsonProperty("CAPITAL_TYPE")
    @XmlElement(name = "CAPITAL_TYPE")
    private String capitalType;

    @JsonProperty("EXECUTIVE_ACC")
    @XmlElement(name = "EXECUTIVE_ACC")
    private String executiveAcc;

    @JsonProperty("IS_DELETED")
    @XmlElement(name = "IS_DELETED")
    private Integer isDeleted;

    @JsonProperty("CREATE_TIME")
    @XmlElement(name = "CREATE_TIME")
    private Date createTime;

    @JsonProperty("IS_PRE_DEPAR_FIN_ACCOUNTS")
    @XmlElement(name = "IS_PRE_DEPAR_FIN_ACCOUNTS")
    private Integer isPreDeparFinAccounts;

    @JsonProperty("IS_PRE_FIN_REP_GOV_DEP")
    @XmlElement(name = "IS_PRE_FIN_REP_GOV_DEP")
    private Integer isPreFinRepGovDep;

    /**
     * The accessors follow the field name, getPrestaOwnAsseRepAdmInst, not the shorter external
     * name.
     */
    @JsonProperty("IS_PRE_STA_OWN_ASSE_REP")
    @XmlElement(name = "IS_PRE_STA_OWN_ASSE_REP")
    private Integer isPrestaOwnAsseRepAdmInst;

    @JsonProperty("UPDATE_TIME_ENDIV")
    @XmlElement(name = "UPDATE_TIME_ENDIV")
    private Date updateTimeEndiv;

    @JsonProperty("ROWID")
    @XmlElement(name = "ROWID")
    private String rowid;

    // All fields except the child list
    public BasAgencyInfoDTO(final String agencyId, final Long guid, final String bizKey, final String agencyCode,
            final String agencyName, final String mofDivCode, final String agencyAbbreviation,
            final String unifsocCredCode, final String agencyAdmLevelCode, final String agencyTypeCode,
            final String mofDepCode, final String indCode, final String agencyLeaderPerName, final String zip,
            final String agencyAdd, final String location, final String parentId, final Integer levelNo,
            final Integer isLeaf, final Date startDate, final Date endDate, final Integer idEnabled,
            final Date updateTime, final String supdepCode, final String capitalType, final String executiveAcc,
            final Integer isDeleted, final Date createTime, final Integer isPreDeparFinAccounts,
            final Integer isPreFinRepGovDep, final Integer isPrestaOwnAsseRepAdmInst, final Date updateTimeEndiv,
            final String rowid) {
        // The children field is not assigned here, so a record built by this constructor starts
        // with a null child list. The parameters follow field order, and many neighbouring ones
        // share a type, so two swapped arguments still compile.
        this.agencyId = agencyId;
        this.guid = guid;
        this.bizKey = bizKey;
        this.agencyCode = agencyCode;
        this.agencyName = agencyName;
        this.mofDivCode = mofDivCode;
        this.agencyAbbreviation = agencyAbbreviation;
        this.unifsocCredCode = unifsocCredCode;
        this.agencyAdmLevelCode = agencyAdmLevelCode;
        this.agencyTypeCode = agencyTypeCode;
        this.mofDepCode = mofDepCode;
        this.indCode = indCode;
        this.agencyLeaderPerName = agencyLeaderPerName;
        this.zip = zip;
        this.agencyAdd = agencyAdd;
        this.location = location;
        this.parentId = parentId;
        this.levelNo = levelNo;
        this.isLeaf = isLeaf;
        this.startDate = startDate;
        this.endDate = endDate;
        this.idEnabled = idEnabled;
        this.updateTime = updateTime;
        this.supdepCode = supdepCode;
        this.capitalType = capitalType;
        this.executiveAcc = executiveAcc;
        this.isDeleted = isDeleted;
        this.createTime = createTime;
        this.isPreDeparFinAccounts = isPreDeparFinAccounts;
        this.isPreFinRepGovDep = isPreFinRepGovDep;
        this.isPrestaOwnAsseRepAdmInst = isPrestaOwnAsseRepAdmInst;
        this.updateTimeEndiv = updateTimeEndiv;
        this.rowid = rowid;
    }


    @Override
    public List<? extends TreeNode> getChildren() {
        // Hands back the field itself, which is null until the first addChild call, so callers
        // walking the tree must treat null as having no children.
        return children;
    }

    public void addChild(TreeNode node) {
        // The list is created lazily on the first child, so records that stay leaves never
        // allocate one.
        if (children == null) {
            children = new ArrayList<>();
        }
        // The cast means any TreeNode that is not a BasAgencyInfoDTO fails with a
        // ClassCastException. A null node passes the cast and is stored, and the same node added
        // twice appears twice, in insertion order.
        children.add((BasAgencyInfoDTO)node);
    }
}
