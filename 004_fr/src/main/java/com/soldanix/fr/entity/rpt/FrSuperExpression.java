/*
 * Drill-down condition holding an element type and lists of add and subtract codes, used as a
 * Jackson-serialized value object.
 */
package com.soldanix.fr.entity.rpt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import org.springframework.util.CollectionUtils;

/**
 * 穿透查询表达式：要素类型及其加项、减项编码
 */
@Data
public class FrSuperExpression implements Serializable {
    private static final long serialVersionUID = 1L;

    // 要素类型
    private String type;
    // 加项编码
    private List<String> add;
    // 减项编码
    private List<String> sub;

    /**
     * 没有有效条件：类型、加项和减项都为空
     */
    @JsonIgnore
    public boolean isEmpty() {
        // A null or empty type and null or empty lists all count as empty; @JsonIgnore keeps
        // Jackson from writing this getter-style method as an extra property.
        return StringUtil.isEmpty(type) && CollectionUtils.isEmpty(add) && CollectionUtils.isEmpty(sub);
    }
}
