/*
 * MyBatis mapper for print schemes that adds two queries to PtyDao, both taking a GalPrintScheme
 * as the condition: one returns entities, the other GalPrintSchemeVO rows.
 */
package com.soldanix.gal.dao.print;

import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPrintSchemeDao extends PtyDao<GalPrintScheme> {
	public List<GalPrintScheme> selectByTmplNameList(GalPrintScheme galPrintScheme);

	public List<GalPrintSchemeVO> selectVO(GalPrintScheme condition);

}
