/*
 * Wraps a long-term loan record with its plan rows and attachment references, both initialised to
 * empty lists so a new object can be filled without null checks.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanDO;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanPlanDO;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 备忘录长期借款增删改查
 * </p>
 *
 */
@Data
public class GalMemoLtdLoanVO  extends GalMemoLtdLoanDO implements Serializable {

  private static final long serialVersionUID = 1437813015973447306L;

  // 摊销计划
  public List<GalMemoLtdLoanPlanDO> galMemoLtdLoanPlan = new ArrayList<>();

  /**
   * Attachment references kept alongside the loan; Lombok generates the accessor pair.
   */
  private List<GalMemoAttachRef> attachRefs = new ArrayList<>();

}
