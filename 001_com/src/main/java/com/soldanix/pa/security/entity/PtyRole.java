/*
 * JPA entity for pty_role, keyed by roleId, while roleCode is the value other tables refer to. It
 * holds the role's type, scope, fiscal year, owning agyCode and userCode, and a skip URL. A static
 * helper produces the reduced view of a role used at login.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Timestamp;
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
@Table(name = "pty_role")
@EqualsAndHashCode(callSuper = false)
public class PtyRole extends PtyEntity {

    private static final long serialVersionUID = 1L;

    /**
     * roleCode is separate from the roleId key, so uniqueness of codes is not enforced by this
     * mapping.
     */
    @Column(name = "role_code")
    private String roleCode;

    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "agy_code")
    private String agyCode;

    @Id
    @Column(name = "role_id")
    private String roleId;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "role_type")
    private String roleType;

    @Column(name = "is_delete")
    private String isDelete;

    @Column(name = "field01")
    private String field01;

    @Column(name = "role_scope")
    private String roleScope;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "role_name")
    private String roleName;

    @Column(name = "skip_url")
    private String skipUrl;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    /**
     * 登录信息中的角色只带编码、名称和类型
     */
    public static Map<String, Object> mapForLogin(PtyRole role) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("roleCode", role.getRoleCode());
        map.put("roleName", role.getRoleName());
        map.put("roleType", role.getRoleType());
        return map;
    }
}
