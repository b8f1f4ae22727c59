package com.soldanix.gal.qo.transac;

import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;

import java.util.List;

import lombok.Data;

/**
 * 凭证生成的 QO 层实体
 *
 *
 */
@Data
public class GenerateVouQO {

	/**
	 * 摘要映射科目
	 */
	private List<GalTransacAcbAcoMappingVO> mappingVOS;
	
	/**
	 * 基础的业务数据信息
	 */
	private TransacBaseQO transacBaseQO;
	
}
