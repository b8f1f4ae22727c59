/*
 * Declares save, modify, remove, list and paged queries for MadBank, plus lookup of a MadBankBin
 * and the name and code pairs for each version. save, remove and modify report through CheckMsg,
 * and getAllBank takes no filter, unlike getList.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadBank;
import com.soldanix.mad.entity.MadBankBin;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

public interface IMadBankService {
	/**
	 * 
	 * 保存对象
	 */
	CheckMsg save(MadBank madBank);

	/**
	 * 
	 * 获取所有银行
	 */
	List<MadBank> getAllBank();

	/**
	 * 
	 * 获取查询列表
	 */
	List<MadBank> getList(MadBank madBank);

	/**
	 * 
	 * 删除
	 */
	CheckMsg remove(MadBank madBank);

	/**
	 * 修改
	 */
	CheckMsg modify(MadBank madBank);

	/**
	 * 
	 * 分页查询银行
	 */
	PageResult<MadBank> getPageList(MadBank madBank);

	/**
	 * 
	 * 获取版本银行详细信息
	 */
	MadBankBin getMadBankBin(MadBankBin madBankBin);

	/**
	 * 各个版本的名称及编码
	 * @return
	 */
	List<Map<String, String>> getBankCodeAndNames();
}
