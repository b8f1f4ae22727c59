/*
 * Adds only Lombok accessors and a fixed serialVersionUID to the plan record, so the serialization
 * version stays the same.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalMemoLtdApPlanVO extends GalMemoLtdApPlanDO implements Serializable {

	private static final long serialVersionUID = 1111954748854535096L;
}
