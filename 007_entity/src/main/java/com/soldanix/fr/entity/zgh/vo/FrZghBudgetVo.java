package com.soldanix.fr.entity.zgh.vo;

import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjF;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjG;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 主功能控制类：预算单位指标信息查询Vo
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class FrZghBudgetVo {
    /**
     * 支出信息
     */
    private FrZghBudget frZghBudget;
    /**
     * 直接资金——基本支出
     */
    private FrZghBudgetZyzjF frZghBudgetZyzjF;
    /**
     * 直接资金—项目收入
     */
    private FrZghBudgetZyzjG frZghBudgetZyzjG;
    /**
     * 支出类型是否使用直接资金
     */
    private Boolean zghFztbglzyzj;
    /**
     * 收入类型是否使用直接资金
     */
    private Boolean zghFztbglsrzc;
}
