/*
 * Persists one settlement-mode row of MAD_SETMODE, adding a cash flag and a tenant id to the
 * columns inherited from MadCommon, and flattens it into a plain map for caching.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "MAD_SETMODE")
@Desc(value="结算方式")
public class MadSetmode extends MadCommon {

    private static final long serialVersionUID = 3231524190825723564L;


    @Column(name = "is_cash")
    private Integer isCash;

    /**
     * Tenant column; it is not copied into the cache map.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * Builds a raw HashMap under fixed string keys that readers must match, e.g. parentId is
     * stored as "pid" and parentCode as "pcode". Values are copied as they are, so a null field
     * still yields its key mapped to null.
     */
    public Map toSetmodeCache(){
        Map cache=new HashMap();
        cache.put("id",this.getMadId());
        cache.put("code",this.getMadCode());
        cache.put("name",this.getMadName());
        cache.put("fname",this.getMadFname());
        cache.put("isEnabled",this.getIsEnabled());
        cache.put("isLeaf",this.getIsLeaf());
        cache.put("levelNo",this.getLevelNo());
        cache.put("pid",this.getParentId());
        cache.put("comments",this.getComments());
        cache.put("pcode",this.getParentCode());
        cache.put("ver",this.getVer());
        cache.put("url",this.getUrl());
        cache.put("isCash",this.getIsCash());
        return cache;
    }
}
