/*
 * Serves paged lists, id lookups, inserts, updates and deletes of person accounts, each a direct
 * call to MadPsnAccountDao. Writes return success whenever the DAO call does not throw.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadPsnAccountDao;
import com.soldanix.mad.entity.MadPsnAccount;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

import org.soldanix.mad.api.IMadPsnAccountService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 要素账户管理-人员账户 - 业务层
 */
@Indexed
@Service
public class MadPsnAccountService implements IMadPsnAccountService {

	// 要素账户管理
	@Autowired
	private MadPsnAccountDao psnAccountDao;

	/**
	 * 根据要素账户查询list
	 *
	 * @param t
	 * @return
	 */
	@Override
	public PageResult<MadPsnAccount> selectWithPage(MadPsnAccount t) {
		// PageHelper.startPage sets the page from pageIndex and pageSize, and doSelectPageInfo
		// runs the select under that limit, so pageInfo carries both the page's rows and the full
		// count.
		PageInfo<MadPsnAccount> pageInfo = PageHelper.startPage(t.getPageIndex(), t.getPageSize()).doSelectPageInfo(() -> psnAccountDao.select(t));
		return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
	}

	/**
	 * 根据ids查询要素账户集合
	 *
	 * @param ids
	 * @return
	 */
	@Override
	public List<MadPsnAccount> selectByIds(List<String> ids) {
		return psnAccountDao.selectByIds(ids);
	}

	@Override
	public List<MadPsnAccount> list(MadPsnAccount t) {
		// Unlike selectWithPage, returns every matching row with no paging.
		return psnAccountDao.select(t);
	}

	/**
	 * 要素账户新增
	 *
	 * @param t
	 * @return
	 */
	@Override
	public CheckMsg insert(MadPsnAccount t) {
		// The DAO result is not checked; a DAO exception propagates to the caller instead of
		// becoming a failed CheckMsg.
		psnAccountDao.insert(t);
		return CheckMsg.success();
	}

	/**
	 * 要素账户编辑
	 *
	 * @param t
	 * @return
	 */
	@Override
	public CheckMsg update(MadPsnAccount t) {
		psnAccountDao.updateById(t);
		return CheckMsg.success();
	}

	/**
	 * 要素账户删除
	 *
	 * @param id
	 * @return
	 */
	@Override
	public CheckMsg delById(String id) {
		psnAccountDao.delById(id);
		return CheckMsg.success();
	}


}
