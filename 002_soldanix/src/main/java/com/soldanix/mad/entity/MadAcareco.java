/*
 * Maps a row of the MAD_ACARECO table to a JPA entity that adds rule codes, names, a fixed
 * direction and a type code to the fields of MadCommon. It also carries a list of MadAcarecoAco
 * items and a list of codes for fuzzy lookup, and overrides toCache to add two of its own fields
 * to the map the parent builds.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "MAD_ACARECO")
@Desc(value = "差异调节表")
@Setter
@Getter
@ToString
@EqualsAndHashCode

public class MadAcareco extends MadCommon implements Serializable {

    private static final long serialVersionUID = 4456740575081111309L;
    /**
     * 差异调节规则编码
     */
    @Column(name = "ACS_CODE")
    private String acsCode;
    
    /**
     * 差异调节规则编码
     */
    @Column(name = "ACB_CODE")
    private String acbCode;

    /**
     * 差异调节恒方向   0借 1贷
     */
    @Column(name = "ACARECO_DIR")
    private Integer acarecoDir;
    /**
     * 归属单位代码
     */
    @Column(name = "SRC_AGY_CODE")
    private String srcAgyCode;

    @Column(name = "ACS_NAME")
    private String acsName;
    
    @Column(name = "ACB_NAME")
    private String acbName;
    
    /**
     * 凭证类别代码
     */
    @Column(name = "ACARECO_TYPE_CODE")
    private String acarecoTypeCode;
    
    /**
     * Starts as an empty list, so it is not null on a newly built instance, and Lombok includes it
     * in equals, hashCode and toString.
     */
    List<MadAcarecoAco> acoList = new ArrayList<>();

    //模糊查询用
    private List<String> acbCodes ;
    
    /**
     * Takes the parent's map and puts acarecoDir and acbCode into it, replacing any entries stored
     * under those keys. For example, a credit-direction rule yields acarecoDir=1 in the returned
     * map.
     */
    @Override
    public Map toCache() {
        Map cache = super.toCache();
        cache.put("acarecoDir", getAcarecoDir());
        cache.put("acbCode", getAcbCode());
        return cache;
    }

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    
    /**
     * 业务数据区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public MadAcareco() {
        super();
    }

    public MadAcareco(Integer fiscal, String agyCode) {
        super(fiscal, agyCode);
    }

    public MadAcareco(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        super(fiscal, agyCode, mofDivCode, tenantId);
    }
}
