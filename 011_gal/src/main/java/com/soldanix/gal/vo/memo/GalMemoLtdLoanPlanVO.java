/*
 * Serializable view of one long-term loan plan row, adding no data to the entity it extends.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoLtdLoanPlanDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 备忘录长期借款增删改查
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GalMemoLtdLoanPlanVO extends GalMemoLtdLoanPlanDO implements Serializable {

  /**
   * Lombok skips static fields, so this constant takes no part in equals or hashCode.
   */
  private static final long serialVersionUID = 1111954748854535096L;

}
