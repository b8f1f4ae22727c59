/*
 * Menu query parameters for one user; queryMap turns the scalar filters into a map keyed by field
 * name.
 */
package com.soldanix.pa.security.entity.qo;

import com.soldanix.pa.security.entity.PtyRole;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class PtyUserMenuQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agyCode;

    private String mofDivCode;

    private String userCode;

    private List<PtyRole> roleList;

    private Integer fiscal;

    private String menuId;

    /**
     * 查询条件转为 Map
     */
    public Map<String, Object> queryMap() {
        // A capacity of 8 holds the five entries below the default 0.75 load threshold of 6, so
        // the map never resizes.
        Map<String, Object> map = new HashMap<>(8);
        // Null fields are still put, since HashMap accepts null values, so the map always has all
        // five keys. roleList is left out.
        map.put("userCode", userCode);
        map.put("agyCode", agyCode);
        map.put("fiscal", fiscal);
        map.put("mofDivCode", mofDivCode);
        map.put("menuId", menuId);
        return map;
    }
}
