package com.soldanix.fr.entity.zgh.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 主功能控制类：分账套状态获取Vo
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class FrZghFztbglVo {

    /**
     * 支出类型分账套部门
     */
    private Boolean zghFztbglzyzj;
    /**
     * 收入类型分账套部门
     */
    private Boolean zghFztbglsrzc;
    /**
     * 部门编码
     */
    private String agyCode;
    /**
     * 预算年度
     */
    private Integer fiscal;
    /**
     * 模板编码
     */
    private String templateId;
}
