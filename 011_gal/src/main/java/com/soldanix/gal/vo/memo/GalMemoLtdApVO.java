/*
 * Extends the amortization record with its plan rows and attachment references, both starting as
 * empty lists so a freshly built object returns lists rather than null.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoLtdApDO;
import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class GalMemoLtdApVO extends GalMemoLtdApDO implements Serializable {

  private static final long serialVersionUID = 1437813015973447306L;

 // 摊销计划
  private List<GalMemoLtdApPlanDO> galMemoLtdApPlan = new ArrayList<>();

  /**
   * Lombok's generated setter replaces this list outright, so a caller can still set it to null.
   */
  private List<GalMemoAttachRef> attachRefs = new ArrayList<>();

}
