/*
 * Holds query parameters sent from the front end, with Lombok generating the accessors. map()
 * flattens the object into a property map that keeps only non-empty values.
 */
package com.soldanix.gal.qo.transac;

import com.soldanix.pub.common.util.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 封装前台所有查询数据
 *
 *
 */
@Data
public class BaseQo {

	/**
	 * Paging defaults to page 1 with 10 rows. The fields are boxed, so they can still be set to
	 * null, and map() then drops them.
	 */
	private Integer pageIndex = 1;

	private Integer pageSize = 10;

	/**
	 * 单位编码
	 */
	private String agyCode;

	/**
	 * 单位名称
	 */
	private String agyName;

	/**
	 * 会计年度
	 */
	private Integer fiscal;

	/**
	 * 核算主体编码
	 */
	private String madCode;

	/**
	 * 核算主体
	 */
	private String madId;

	private String url;

	private String userCode;

	protected Integer levelNo;

	private String srcAgyCode;

	private String userType;

	/**
	 * 角色编码
	 */
	private String roleCode;

    private String division;

    /**
     * 关键字查询
     */
    private String keyword;

    /**
	 * 租户标识
	 */
	private String tenantId;

	private String mofDivCode;

	/**
	 * 转换成 map 除去 null 或者 "" 字符
	 */
	public Map map() {
		try {
			// describe reads every readable property through its getter. That includes getClass,
			// so the "class" entry is removed next.
			Map map = PropertyUtils.describe(this);
			map.remove("class");
			Iterator<Map.Entry> itera = map.entrySet().iterator();
			Map.Entry entry = null;
			while (itera.hasNext()) {
				entry = itera.next();
				// Removing through the iterator avoids a ConcurrentModificationException. Any
				// value whose toString is empty is dropped too: agyCode "" disappears, while
				// pageIndex 1 stays.
				if(Objects.isNull(entry.getValue()) ||  StringUtil.isEmpty(entry.getValue().toString())) {
					itera.remove();
				}
			}
			return map;
		} catch (Exception ex) {
			// Reflection failures are rethrown unchecked, so callers need no checked-exception
			// handling.
			throw new RuntimeException(ex);
		}
	}
}
