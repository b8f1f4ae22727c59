/*
 * Menu entry with ids, name, url, icon, param, appId, funcCode, a sort number and an attached
 * PtyAuthResource list. map copies the scalar fields out for menu search.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PtyAuthResource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class PtyAppMenuVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer sortNo;

    private List<PtyAuthResource> resList;

    private String menuUrl;

    private String sfBlank;

    private String menuParam;

    private String menuName;

    private String appId;

    private String menuIcon;

    private String menuId;

    private String mId;

    private String funcCode;

    /**
     * 菜单信息转为 Map，供菜单搜索使用
     */
    public Map<String, Object> map() {
        // Ten entries stay below the resize threshold of 12 for a capacity of 16, so the map never
        // grows.
        Map<String, Object> map = new HashMap<>(16);
        // Keys match the field names and null values are kept; resList is not copied.
        map.put("mId", mId);
        map.put("menuId", menuId);
        map.put("menuName", menuName);
        map.put("menuUrl", menuUrl);
        map.put("menuParam", menuParam);
        map.put("menuIcon", menuIcon);
        map.put("sfBlank", sfBlank);
        map.put("appId", appId);
        map.put("funcCode", funcCode);
        map.put("sortNo", sortNo);
        return map;
    }
}
