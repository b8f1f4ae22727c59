package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 单元格表达式：要素类型及其加项、减项
 */
@Data
public class FrExpression implements Serializable {
    private static final long serialVersionUID = 1L;

    // 项目汇总到的级次：二级，更下级的项目汇总到所属的二级项目
    public final static Integer PRO_COLLECT_LEVEL = 2;

    // 要素类型
    private String type;
    // 加项
    private List<FrItem> add;
    // 减项
    private List<FrItem> sub;
    // 是否本级要素
    private boolean selfAtom;
    // 是否分组
    private boolean group;
    // 显示要素的类型 code 代码 name 名称
    private String showEleType;
    // 项目显示设置
    private Map<String, Object> proSet;
}
