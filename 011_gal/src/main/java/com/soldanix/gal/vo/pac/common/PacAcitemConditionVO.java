/*
 * One filter of a period-end carryover rule for a single accounting item type. It holds the type,
 * the type's display name and the chosen PacAcitemVO values. toString renders these as a label
 * followed by a slash-joined list of values.
 */
package com.soldanix.gal.vo.pac.common;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 期末结转规则中某一核算项目类型的筛选条件
 */
@Getter
@Setter
public class PacAcitemConditionVO implements Serializable {

    private static final long serialVersionUID = -1458377726351204658L;

    /**
     * 核算项目类型
     */
    private String type;

    /**
     * 核算项目类型名称
     */
    private String typeName;

    /**
     * 条件值
     */
    private List<PacAcitemVO> conditions;

    /**
     * 条件的展示文本，如 "部门:01 办公室/02 财务处"；无名称时显示类型
     */
    @Override
    public String toString() {
        String label = typeName == null || typeName.isEmpty() ? type : typeName;
        // A null list gives an empty value part, and a value without a name shows only its code.
        // For example, type D with an empty typeName and null conditions yields D:.
        String values = conditions == null ? "" : conditions.stream()
                .map(c -> c.getName() == null || c.getName().isEmpty() ? String.valueOf(c.getCode()) : c.getCode() + " " + c.getName())
                .collect(Collectors.joining("/"));
        return label + ":" + values;
    }
}
