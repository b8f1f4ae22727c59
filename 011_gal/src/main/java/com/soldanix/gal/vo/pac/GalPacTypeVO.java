/*
 * Pac type record that adds outgoing and incoming rule lists, group item code and name, status,
 * level and a voucher type code to GalPacTypeDO, with Lombok @Data generating the accessors.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacTypeDO;

import java.util.List;

import lombok.Data;

/**
 * 辅助事项分摊范围
 *
 */
@Data
public class GalPacTypeVO extends GalPacTypeDO {
	private static final long serialVersionUID = 2080826228506074896L;
	private List<GalPacRuleVO> outRules;
	private List<GalPacRuleVO> inRules;
	private String groupAcitem;
	private String groupAcitemName;
	private Integer pacTypeStatus;
	private Integer pacTypeLevel;
	private String vouTypeCode;
}
