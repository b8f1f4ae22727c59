/*
 * Declares an interface with no methods and no supertype, so it has no operations.
 */
package com.soldanix.gal.dao.gs;

import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
	public interface GalGsProjectRelDao {

}
