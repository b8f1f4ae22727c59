/*
 * JPA-mapped row of gal_recommend_rule keyed by map_id. It adds a recommendation type, a priority,
 * an enabled flag and MOF_DIV_CODE to the fields GalCommonRule already holds.
 */
package com.soldanix.gal.entity.recommend;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 凭证推荐规则（科目对应规则）
 */
@Table(name = "gal_recommend_rule")
@Data
public class GalRecommendRule extends GalCommonRule {

    public GalRecommendRule() {
    }

    /**
     * Fills only the four inherited scope values through the parent setters; mapId and the other
     * fields declared here stay null until set.
     */
    public GalRecommendRule(Integer fiscal, String agyCode, String acbCode, String acsCode) {
        this.setFiscal(fiscal);
        this.setAgyCode(agyCode);
        this.setAcbCode(acbCode);
        this.setAcsCode(acsCode);
    }

    /**
     * 规则ID
     */
    @Id
    @Column(name = "map_id")
    private String mapId;
    /**
     * 推荐方式
     */
    @Column(name = "recommend_type")
    private String recommendType;
    /**
     * 推荐优先级
     */
    @Column(name = "reco_pirority")
    private Double recoPirority;
    /**
     * 是否启用
     */
    @Column(name = "is_enabled")
    private Integer isEnabled;
    /**
     * 财政区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
