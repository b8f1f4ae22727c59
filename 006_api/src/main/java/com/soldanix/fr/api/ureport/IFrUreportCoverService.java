package com.soldanix.fr.api.ureport;

import com.soldanix.mad.common.CheckMsg;

/**
 * @DESC:	打印保存或取消，修改ureport_拟制单位印（签章）类型
 */
public interface IFrUreportCoverService {

	/**
	 * 拟制名称信息
	 * @param id 表主键
	 * @return
	 */
	CheckMsg getPrintType(Integer id);

	/**
	 * 更新印签类型
	 * @param id 表主键
	 * @param printType 印签类型
	 * @return
	 */
	CheckMsg updatePrintType(Integer id, Integer printType);
	
}
