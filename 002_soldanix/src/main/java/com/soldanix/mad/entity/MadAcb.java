/*
 * Maps one row of table mad_acb to a JPA entity, with Lombok generating accessors, equals,
 * hashCode and toString over its fields. Besides the column fields it holds lists of related
 * objects that callers fill in. Its constructors preset only the lookup keys, which are fiscal,
 * agency code, mad code, division code and tenant.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "mad_acb")
@Desc("帐套")
public class MadAcb extends MadCommon implements Serializable {

    /**
     * Keeps earlier serialized instances readable after recompiling; changing it makes those forms
     * fail to deserialize.
     */
    private static final long serialVersionUID = -3979107483200117323L;

    /**
     * The constructors never set the primary key; the persistence provider fills it in on insert
     * under the IDENTITY strategy.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "mad_id")
    private String madId;

    @Column(name = "acs_code")
    private String acsCode;

    @Column(name = "acs_name")
    private String acsName;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "agy_type_code")
    private String agyTypeCode;

    @Column(name = "carried_type")
    private String carriedType;

    @Lob
    private String comments;

    @Column(name = "counter_cnt")
    private Integer counterCnt;

    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "field01")
    private String field01;

    @Column(name = "field02")
    private String field02;

    @Column(name = "field03")
    private String field03;

    @Column(name = "field04")
    private String field04;

    @Column(name = "field05")
    private String field05;

    @Column(name = "fin_chf_name")
    private String finChfName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "is_deleted")
    private Integer isDeleted;

    @Column(name = "is_enabled")
    private Integer isEnabled;

    @Column(name = "is_pair_ac")
    private Integer isPairAc;

    @Column(name = "mad_code")
    private String madCode;

    @Column(name = "mad_name")
    private String madName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "start_date")
    private String startDate;

    @Column(name = "ver")
    private Integer ver;

    private List<PaOption> accountRules;

    private List<MadAco> madAcos;

    private List<MadAco> acoTrees;
    // 关联的凭证类型id列表
    private List<String> vouTypeIds;

    /**
     * Volatile makes a list assigned by one thread visible to others that read it through the
     * generated getter, but it does not make the list's contents thread safe.
     */
    private volatile List<MadAcItem> madAcItems;

    private String autoAcbCode;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public MadAcb() {
        super();
    }

    /**
     * Only fiscal and agyCode are set, and every other field stays null.
     */
    public MadAcb(Integer fiscal, String agyCode) {
        super();
        this.fiscal = fiscal;
        this.agyCode = agyCode;
    }

    /**
     * Sets all five scope keys, with madCode before mofDivCode.
     */
    public MadAcb(Integer fiscal, String agyCode, String madCode, String mofDivCode, String tenantId) {
        super();
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.madCode = madCode;
        this.mofDivCode = mofDivCode;
        this.tenantId = tenantId;
    }

    /**
     * Here mofDivCode comes before madCode, the reverse of the five-argument constructor. Both are
     * Strings, so swapped arguments still compile and store each value in the other field.
     */
    public MadAcb(Integer fiscal, String agyCode, String mofDivCode, String madCode) {
        super();
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.madCode = madCode;
        this.mofDivCode = mofDivCode;
    }
}
