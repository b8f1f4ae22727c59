/*
 * Single accounting item value of a carryover rule, with a type, code and name. codeNameMap copies
 * the code and name into a new HashMap under the keys value and name. It leaves the type out and
 * keeps nulls as null map values.
 */
package com.soldanix.gal.vo.pac.common;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 期末结转规则中的核算项目值（类型、编码、名称）
 */
@Data
public class PacAcitemVO implements Serializable {

    private static final long serialVersionUID = 7313092385217730842L;

    /**
     * 核算项目类型
     */
    private String type;

    /**
     * 核算项目值编码
     */
    private String code;

    /**
     * 核算项目值名称
     */
    private String name;

    /**
     * 转为辅助项类型行使用的值：value为编码，name为名称
     *
     * @return {value: code, name: name}
     */
    public Map<String, String> codeNameMap() {
        Map<String, String> map = new HashMap<>();
        map.put("value", this.code);
        map.put("name", this.name);
        return map;
    }
}
