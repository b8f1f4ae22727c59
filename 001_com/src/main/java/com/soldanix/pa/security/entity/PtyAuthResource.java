/*
 * JPA entity for pty_auth_resource, keyed by resourceId, granting a resource to a party by
 * partyCode with an opType. It can shrink itself to a small string map holding four of its fields.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_auth_resource")
@EqualsAndHashCode(callSuper = false)
public class PtyAuthResource extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "resource_type")
    private String resourceType;

    @Id
    @Column(name = "resource_id")
    private String resourceId;

    @Column(name = "party_code")
    private String partyCode;

    @Column(name = "op_type")
    private String opType;

    @Column(name = "resource_code")
    private String resourceCode;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "func_code")
    private String funcCode;

    @Column(name = "app_id")
    private String appId;

    @Column(name = "resource_name")
    private String resourceName;

    /**
     * 菜单资源的简要信息
     */
    public Map<String, String> simpleToMap() {
        Map<String, String> map = new HashMap<>(4);
        map.put("resourceCode", resourceCode);
        map.put("resourceName", resourceName);
        map.put("resourceType", resourceType);
        map.put("opType", opType);
        return map;
    }
}
