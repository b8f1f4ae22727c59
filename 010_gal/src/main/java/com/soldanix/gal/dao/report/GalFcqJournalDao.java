/*
 * MyBatis mapper whose two queries take the same FcqJournalQO and return RowBeanJournal rows, so
 * callers get detail and aux results in one row type.
 */
package com.soldanix.gal.dao.report;

import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.qo.report.FcqJournalQO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalFcqJournalDao {  

	public List<RowBeanJournal> selectVouDetail(FcqJournalQO fcqJournalQo);

	public List<RowBeanJournal> selectVouAux(FcqJournalQO fcqJournalQo);

}
