package com.soldanix.gal.qo.transac;

import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;

/**
 * 摘要映射科目的 QO 层实体
 *
 *
 */
public class GalTransacAcbAcoMappingQO extends GalTransacAcbAcoMappingVO {
	
}
