/*
 * Rule record that adds its conditions, its mappings and an accBal integer to GalPacRuleDO, with
 * Lombok @Data generating the accessors.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacRuleDO;

import java.util.List;

import lombok.Data;

/**
 * 方案
 *
 */
@Data
public class GalPacRuleVO extends GalPacRuleDO {

	private static final long serialVersionUID = 5766376823250950275L;
	private List<GalPacRuleConditionVO> conditions;
	private List<GalPacRuleMappingVO> mappings;
	private Integer accBal;

}
