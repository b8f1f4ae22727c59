/*
 * Maps one row of the PA_VALSET table, a single value within a value set keyed by VALSET_ID, and
 * can reduce itself to a small code/name map. Equality ignores the fields inherited from
 * PtyEntity.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 值集信息
 */
@Data
@Entity
@Table(name = "PA_VALSET")
@EqualsAndHashCode(callSuper = false)
public class PaValset extends PtyEntity {

    /**
     * Fixed so that serialized instances stay readable after class changes that Java serialization
     * tolerates.
     */
    private static final long serialVersionUID = -7969913166971080360L;

    /**
     * 系统ID
     */
    @Column(name = "SYS_ID")
    private String sysId;

    /**
     * 值集ID
     */
    @Id
    @Column(name = "VALSET_ID")
    private String valsetId;
    /**
     * 值集编码
     */
    @Column(name = "VALSET_CODE")
    private String valsetCode;

    /**
     * 值编码
     */
    @Column(name = "VAL_CODE")
    private String valCode;
    /**
     * 值
     */
    @Column(name = "VAL")
    private String val;
    /**
     * 是否内置
     */
    @Column(name = "IS_SYSTEM")
    private Integer isSystem;
    /**
     * 是否启用
     */
    @Column(name = "IS_ENABLE")
    private Integer isEnable;
    /**
     * 值集名称
     */
    @Column(name = "VALSET_NAME")
    private String valsetName;
    /**
     * 是否删除
     */
    @Column(name = "IS_DELETED")
    private Integer isDeleted;
    /**
     * 排序号
     */
    @Column(name = "ORD_SEQ")
    private Integer ordSeq;
    /**
     * 业务年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;
    /**
     * 单位代码
     */
    @Column(name = "AGY_CODE")
    private String agyCode;

    /**
     * Has no column annotation, so JPA persists it under its default column mapping.
     */
    private String mofDivCode;

    /**
     * Builds a new raw HashMap on each call, with "code" holding valCode and "name" holding val.
     * Either may be null, which HashMap accepts.
     */
    public Map toCache(){
        Map cache = new HashMap();
        cache.put("code",valCode);
        cache.put("name", val);
        return cache;
    }
}
