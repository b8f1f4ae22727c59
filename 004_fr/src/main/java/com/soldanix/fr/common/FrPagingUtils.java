/*
 * Pages an in-memory list. pageResultList counts the list, pageResultAndConditon cuts one page out
 * of it using the zero-based offset from firstResult, and the page and the total count are wrapped
 * in a PageResult.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页帮助类
 *
 */
public class FrPagingUtils {

	/**
	 * 默认的每页显示条数
	 */
	public static final Integer DEFAULT_PAGESIZE = 10;

	/**
	 * 默认的当前页
	 */
	public static final Integer DEFAULT_PAGEINDEX = 1;

	/**
	 * 获取第一条记录的序号
	 *
	 * @param pageIndex 当前页
	 * @param pageSize 页大小
	 *
	 */
	public static int firstResult(int pageIndex, int pageSize) {
		// Page numbers start at 1; page 3 with size 10 gives offset 20.
		return (pageIndex - 1) * pageSize;
	}

	/**
	 * 数组内条件分页
	 *
	 * @param totalCount 总条数
	 * @param list 列表
	 * @param pageIndex 当前页
	 * @param pageSize 页大小
	 */
	public static <T> List<T> pageResultAndConditon(int totalCount, List<T> list, int pageIndex, int pageSize) {
		List<T> result = new ArrayList<>();
		if (totalCount > 0) {
			if (StringUtil.isEmpty(pageIndex)) {
				pageIndex = DEFAULT_PAGEINDEX;
			}
			if (StringUtil.isEmpty(pageSize)) {
				pageSize = DEFAULT_PAGESIZE;
			}
			// With 25 items and size 10, page 3 gives subList(20,25), which is 5 items, and page 4
			// starts at 30, which is past 25, so it gives an empty list. The returned sublist is a
			// view backed by the caller's list.
			int startNum = FrPagingUtils.firstResult(pageIndex, pageSize);
			int endNum = startNum + pageSize;
			if (endNum <= totalCount) {
				result = list.subList(startNum, endNum);

			} else if (startNum > totalCount) {
				result = new ArrayList<>();
			} else {
				result = list.subList(startNum, totalCount);
			}
		}
		return result;
	}
	
	/**
	 * 分页返回数据
	 * @param list
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static <T> PageResult<T> pageResultList(List<T> list, int pageIndex, int pageSize) {
		 // A list that StringUtil reports as empty yields an empty result with a total of 0;
		 // otherwise the total is the full list size, not the page size.
		 PageResult pageResult = new PageResult();
		 if(StringUtil.isNotEmpty(list)) {
			 int totalCount = list.size();
			 List<T> result = pageResultAndConditon(totalCount, list, pageIndex, pageSize);
			 pageResult.setResult(result);
			 pageResult.setTotal((long) totalCount);
		 }else {
			 List<T> result = new ArrayList<>();
			 pageResult.setResult(result);
			 pageResult.setTotal(0L);
		 }
		 return pageResult;  
	}

}
