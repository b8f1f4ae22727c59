/*
 * Declares add, delete, lookup, update and listing operations for MadAgyAccount. Deletion and
 * lookup take their ids as one String, and insert, delById and updateById return nothing.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadAgyAccount;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadAgyAccountService {

	/**
	 * 添加
	 * 
	 * @param madAgyAccount
	 */
	void insert(MadAgyAccount madAgyAccount);

	/**
	 * 根据id删除
	 * 
	 * @param ids
	 */
	void delById(String ids);

	/**
	 * 根据id查询
	 * 
	 * @param ids
	 * @return
	 */
	MadAgyAccount selectById(String ids);

	/**
	 * This is the only method here that carries a RestclientMapping, and it uses GET.
	 */
	@RestclientMapping(path = "/api/mad/agyaccount/select", method = RequestMethod.GET)
	List<MadAgyAccount> select(MadAgyAccount madAgyAccount);

	void updateById(MadAgyAccount madAgyAccount);

	/**
	 * getAgyAccounts returns a PageResult, while getAgyAcconts returns a plain list for the same
	 * query type.
	 */
	PageResult<MadAgyAccount> getAgyAccounts(MadAgyAccount madAgyAccount);

	List<MadAgyAccount> getAgyAcconts(MadAgyAccount madAgyAccount);
}
