/*
 * MyBatis mapper for bank accounts that adds batch insert, lookup by account number and update,
 * all taking GalBankAccountVO, to the GalDao operations typed on GalBankAccount.
 */
package com.soldanix.gal.dao.pay;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.pay.GalBankAccount;
import com.soldanix.gal.vo.pay.GalBankAccountVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalBankAccountDao extends GalDao<GalBankAccount, GalBankAccount> {

	//批量插入
		public void batchInsert(List<GalBankAccountVO> list);
		
		/**
		 * Returns a list, so one account number can yield several rows or none.
		 */
		public List<GalBankAccountVO> selectByAccountNo(GalBankAccountVO vo);
		
		public void update(GalBankAccountVO vo);
}
