/*
 * Maps one row of the MAD_SUBTU table to a JPA entity that holds a lower-level union's basic data:
 * its identity, code and name, year and agency, its enable, delete and leaf flags, contact
 * details, contribution rates with their account codes and names, extension fields and audit
 * fields. Lombok's @Data generates the accessors, equals, hashCode and toString for the fields
 * declared here. By Lombok's default, equals and hashCode compare only these fields and ignore
 * anything inherited from MadCommon. toSubtuCache flattens a loaded instance into a plain map.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p/>
 * <pre>下级工会基础资料 实体</pre>
 */
@Entity
@Table(name = "MAD_SUBTU")
@Desc("下级工会基础资料")
@Data
public class MadSubtu extends MadCommon {
    /**
     * Fixing this value keeps the serialized form stable when fields are added or removed.
     * Changing it makes Java serialization reject earlier serialized instances with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -47302065631318481L;

    /**
     * 工会机构类型编码：(1 行政)
     */
    public final static String TU_AGY_TYPE_CODE_ADMIN = "1";

    /**
     * 工会机构类型编码： (2 企业)
     */
    public final static String TU_ORG_TYPE_CODE_ENTERPRISE = "2";

    /**
     * 下级工会原子功能类型
     */
    public final static String SUB_TU_ATOM_CODE = "SUB_TU";

    /**
     * 功能节点代码
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;
    /**
     * 年度
     */
    @Column(name = "FISCAL")
    protected Integer fiscal;
    /**
     * 机构代码
     */
    @Column(name = "AGY_CODE")
    protected String agyCode;
    /**
     * 工会基础资料编码
     */
    @Column(name = "MAD_CODE")
    private String madCode;
    /**
     * 工会基础资料名称
     */
    @Column(name = "MAD_NAME")
    private String madName;
    /**
     * 启用标识<pre>0 - 未启用 , 1 - 启用 </pre>
     */
    @Column(name = "IS_ENABLED")
    protected Integer isEnabled;
    /**
     * 辅助核算维度
     */
    @Column(name = "IS_ADDSUB")
    private Integer isAddsub;
    /**
     * 从其它包发布而来 1:是 0:否
     */
    @Column(name = "IS_ISSUED")
    private Integer isIssued;
    /**
     * 是否明细工会 否：0 是：1
     */
    @Column(name = "IS_LEAF")
    private Integer isLeaf;
    /**
     * 层次
     */
    @Column(name = "LEVEL_NO")
    private Integer levelNo;
    /**
     * （0 未删除  1 已删除）
     */
    @Column(name = "IS_DELETED")
    protected Integer isDeleted;

    /**
     * 联系人姓名
     */
    @Column(name = "CONTACT_NAME")
    private String contactName;
    /**
     * 联系电话
     */
    @Column(name = "PHONE_NO")
    private String phoneNo;
    /**
     * 单位地址
     */
    @Column(name = "UNIT_ADDRESS")
    private String unitAddress;
    /**
     * 职工人数
     */
    @Column(name = "EMPLOYEE_NUM")
    private Integer employeeNum;

    /**
     * 工会组织类型名称
     */
    @Column(name = "TU_ORG_TYPE_NAME")
    private String tuOrgTypeName;
    /**
     * 工会机构类型编码
     */
    @Column(name = "TU_AGY_TYPE_CODE")
    private String tuAgyTypeCode;

    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    private String creator;
    /**
     * 创建人姓名
     */
    @Column(name = "CREATOR_NAME")
    private String creatorName;
    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    /**
     * 修改人
     */
    @Column(name = "MODIFIER")
    private String modifier;
    /**
     * 修改人姓名
     */
    @Column(name = "MODIFIER_NAME")
    private String modifierName;
    /**
     * 修改时间
     */
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    /**
     * 本级上缴比率
     */
    @Column(name = "LEVEL_RATE")
    private BigDecimal levelRate;
    /**
     * 本级返还科目代码
     */
    @Column(name = "LEVEL_ACO_CODE")
    private String levelAcoCode;
    /**
     * 本级返还科目名称
     */
    @Column(name = "LEVEL_ACO_NAME")
    private String levelAcoName;
    /**
     * 上一级一般会费上缴比率
     */
    @Column(name = "SUP1_RATE")
    private BigDecimal sup1Rate;
    /**
     * 上级一般会费返回科目代码
     */
    @Column(name = "SUP1_ACO_CODE")
    private String sup1AcoCode;
    /**
     * 上级一般会费返回科目名称
     */
    @Column(name = "SUP1_ACO_NAME")
    private String sup1AcoName;
    /**
     * 上一级专项会费上交比率
     */
    @Column(name = "SUP2_RATE")
    private BigDecimal sup2Rate;
    /**
     * 上级专项会费返回科目代码
     */
    @Column(name = "SUP2_ACO_CODE")
    private String sup2AcoCode;
    /**
     * 上级专项会费返回科目名称
     */
    @Column(name = "SUP2_ACO_NAME")
    private String sup2AcoName;
    /**
     * 下级上缴比率
     */
    @Column(name = "SUB_RATE")
    private BigDecimal subRate;
    /**
     * 下级上缴科目代码
     */
    @Column(name = "SUB_ACO_CODE")
    private String subAcoCode;
    /**
     * 下级上缴科目名称
     */
    @Column(name = "SUB_ACO_NAME")
    private String subAcoName;

    /**
     * 扩展字段01
     */
    @Column(name = "FIELD01")
    private String field01;
    /**
     * 扩展字段02
     */
    @Column(name = "FIELD02")
    private String field02;
    /**
     * 扩展字段03
     */
    @Column(name = "FIELD03")
    private String field03;
    /**
     * 扩展字段04
     */
    @Column(name = "FIELD04")
    private String field04;
    /**
     * 扩展字段05
     */
    @Column(name = "FIELD05")
    private String field05;

    /**
     * 行政代码
     */
    @Column(name = "ADM_CODE")
    private String admCode;

    /**
     * 行政名称
     */
    @Column(name = "AGY_NAME")
    private String agyName;


    /**
     * 财政代码
     */
    private String mofDivCode;

    /**
     * 征收类型代码
     */
    @Column(name = "COLLECTTYPE_CODE")
    private String collecttypeCode;

    /**
     * 方案名称
     */
    @Column(name = "SCHEME_NAME")
    private String schemeName;

    /**
     * Builds a new raw HashMap on each call, so callers get unchecked types and must cast the
     * values. Keys that hold no value are still put, with null, because HashMap accepts null
     * values. It mixes this class's generated getters with getMadFname, getParentId, getComments,
     * getParentCode, getVer and getUrl, which are not declared here and so come from the
     * superclass chain.
     */
    public Map toSubtuCache() {
        Map cache = new HashMap();
        cache.put("id", getMadId());
        cache.put("code", getMadCode());
        cache.put("name", getMadName());
        // The full name comes from an inherited getter, not from any field declared in this class.
        cache.put("fname", getMadFname());
        cache.put("isEnabled", getIsEnabled());
        // The map always gets the constant 1 here, whatever the isLeaf column holds. So every
        // entry built by this method reports as a leaf even when the entity itself has isLeaf 0.
        cache.put("isLeaf", 1);
        cache.put("levelNo", getLevelNo());
        // The parent id and, two lines below, the parent code are both read from inherited
        // getters. A consumer of the map can therefore rebuild the hierarchy by either key,
        // together with levelNo.
        cache.put("pid", getParentId());
        cache.put("comments", getComments());
        cache.put("pcode", getParentCode());
        // The version is copied as-is. This lets a cache consumer compare it with a freshly loaded
        // entity to see whether its entry is stale.
        cache.put("ver", getVer());
        cache.put("url", getUrl());
        return cache;
    }
}
