/*
 * Describes a fixed-asset type as a JPA entity on table MAD_FATYPE, adding useful life, unit,
 * asset-number prefix and length, depreciation method, net salvage rate and a linked table name to
 * the fields inherited from MadCommon. Lombok generates the accessors, and equality ignores
 * inherited fields. toCache turns the record into a flat key-value map.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *【固定资产类型】
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "MAD_FATYPE")
@Desc("固定资产类型")
public class MadFatype extends MadCommon {

    private static final long serialVersionUID = 2824920138505145925L;

    /**
     * 预计使用年限
     */
    @Column(name = "EST_YEAR")
    protected BigDecimal estYear;

    /**
     * 计量单位
     */
    @Column(name = "MEASURE_UNIT")
    protected String measureUnit;

    /**
     * 资产编码前缀
     */
    @Column(name = "FA_NO_PREFIX")
    protected String faNoPrefix;

    /**
     * 资产编码位数
     */
    @Column(name = "FA_NO_CODELEN")
    protected Integer faNoCodelen;

    /**
     * 折旧方法编码
     */
    @Column(name = "DEPRMETHOD_CODE")
    protected String deprmethodCode;

    /**
     * 折旧方法名称
     */
    @Column(name = "DEPRMETHOD_NAME")
    protected String deprmethodName;

    /**
     * 净残值率
     */
    @Column(name = "NETSLV_RATE")
    protected BigDecimal netslvRate;

    /**
     * 对应的资产过渡表
     */
    @Column(name = "TABLE_NAME")
    protected String tableName;

    /**
     * 选择模型
     */
    @Column(name = "RATIO_MODEL")
    protected String ratioModel;

    /**
     * Unlike the fields above, this and the following string fields have no explicit column
     * mapping, and values such as dates, quantities and amounts are kept as plain strings.
     */
    private String faacId;

    /**
     * 固定资产编码
     */
    private String faNo;

    /**
     * 固定资产类别
     */
    private String faTypeName;

    /**
     * 资产名称
     */
    private String faName;

    /**
     * 规格型号
     */
    private String modelNo;

    /**
     * 取得日期
     */
    private String acqDate;

    /**
     * 数量
     */
    private String faQty;

    /**
     * 购入金额
     */
    private String originalAmt;

    /**
     * 累计折旧
     */
    private String deprSumAmt;

    /**
     * 明细
     */
    private String comments;

    protected List<MadFatypeAcoDO> madFatypeAcoDOS;

    /**
     * Mapped explicitly to TENANT_ID, unlike the neighbouring private fields.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * Builds a new map on each call. A HashMap accepts null values, so a field that was never set
     * is stored under its key as null instead of being left out.
     */
    @Override
    public Map toCache() {
        Map cache = new HashMap();
        cache.put("id", this.getMadId());
        cache.put("code", this.getMadCode());
        cache.put("name", this.getMadName());
        cache.put("fname", this.getMadFname());
        cache.put("isEnabled", this.getIsEnabled());
        cache.put("isLeaf", this.getIsLeaf());
        cache.put("levelNo", this.getLevelNo());
        cache.put("pid", this.getParentId());
        cache.put("pcode", this.getParentCode());
        cache.put("ver", this.getVer());
        cache.put("url", this.getUrl());
        // 业务字段
        cache.put("estYear", this.getEstYear());
        // The "comments" key takes the value of getCommons, not of the comments field declared in
        // this class.
        cache.put("comments", this.getCommons());
        return cache;
    }
}
