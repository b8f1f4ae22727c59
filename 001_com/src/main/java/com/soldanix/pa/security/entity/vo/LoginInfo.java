/*
 * Login result holding user, role, org, fiscal and date data along with menu, router and role
 * group lists. toMobile copies part of it into a map.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class LoginInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer fiscalPeriod;

    private List<PaUserMenuVo> userMenu;

    private String agyName;

    private Integer allowOperDivison;

    private Integer fiscal;

    private String acbName;

    private String agyCode;

    private String roleGroupCode;

    /**
     * roleGroupList uses a raw Map, so its entries carry no key or value types.
     */
    private List<Map> roleGroupList;

    private Integer fiscalYear;

    private String redirectUrl;

    private List<PtyRouterVo> routerList;

    private String pageTheme;

    private String sysDate;

    private String uuid;

    private List<PtyAppMenuVo> menuList;

    private Integer isDefaultPwd;

    private String acsCode;

    private List<Map<String,Object>> assetRoles;

    private String token;

    private String acbCode;

    private String roleGroupName;

    private String transDate;

    private String roleName;

    private String userName;

    private String mofDivCode;

    private String userCode;

    private String roleCode;

    /**
     * 移动端登录返回的信息
     */
    public Map<String, Object> toMobile() {
        // Copies 16 of the 28 fields under keys equal to the field names. Left out are the menus,
        // routers, role group data, uuid, redirectUrl, pageTheme, isDefaultPwd, fiscalYear and
        // allowOperDivison.
        Map<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("userCode", userCode);
        map.put("userName", userName);
        map.put("roleCode", roleCode);
        map.put("roleName", roleName);
        // The list reference itself is stored, so later changes to the assetRoles list show
        // through the map.
        map.put("assetRoles", assetRoles);
        map.put("agyCode", agyCode);
        map.put("agyName", agyName);
        map.put("acbCode", acbCode);
        map.put("acbName", acbName);
        map.put("acsCode", acsCode);
        map.put("fiscal", fiscal);
        map.put("fiscalPeriod", fiscalPeriod);
        map.put("transDate", transDate);
        map.put("sysDate", sysDate);
        map.put("mofDivCode", mofDivCode);
        return map;
    }
}
