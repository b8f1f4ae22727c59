/*
 * Carries option-setting data that is not mapped to a table: a list of PaOptionSettingItem, a tip
 * message, three string lists of names, codes and ids, paging numbers and a tenant id. getTipMsg
 * is the one member with logic, replacing an empty message with DEFAULT_MSG and storing it back.
 * equals, hashCode and toString all read the message through that getter, so calling any of them
 * can change the stored tip message as a side effect.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

public class PaOptionSetting {

	/**
	 * Static and not final, so assigning a new value changes the text used by later fills;
	 * instances whose tipMsg has already been filled keep the old text.
	 */
	public static String DEFAULT_MSG = "调整后，与原始数据不一致，可能涉及预算与支付的一致性问题";

	/**
	 * The fields other than tenantId have package access, so code in the same package can read
	 * tipMsg directly, skip the default fill and see null.
	 */
	List<PaOptionSettingItem> items;

	String tipMsg;

	List<String> madNames;

	List<String> madCodes;

	List<String> madIds;

	Integer pageIndex;

	Integer pageSize;

	private String tenantId;

	public List<PaOptionSettingItem> getItems() {
		return items;
	}

	/**
	 * Writes the default back into the field instead of only returning it. After setTipMsg(null),
	 * the next call fills the field again, and once filled, the value stays until it is set again.
	 */
	public String getTipMsg() {
		if (StringUtil.isEmpty(tipMsg)) {
			tipMsg = DEFAULT_MSG;
		}
		return tipMsg;
	}

	public List<String> getMadNames() {
		return madNames;
	}

	public List<String> getMadCodes() {
		return madCodes;
	}

	public List<String> getMadIds() {
		return madIds;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setItems(final List<PaOptionSettingItem> items) {
		this.items = items;
	}

	public void setTipMsg(final String tipMsg) {
		this.tipMsg = tipMsg;
	}

	public void setMadNames(final List<String> madNames) {
		this.madNames = madNames;
	}

	public void setMadCodes(final List<String> madCodes) {
		this.madCodes = madCodes;
	}

	public void setMadIds(final List<String> madIds) {
		this.madIds = madIds;
	}

	public void setPageIndex(final Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(final Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof PaOptionSetting)) return false;
		final PaOptionSetting other = (PaOptionSetting) o;
		if (!other.canEqual(this)) return false;
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
		final Object this$items = this.getItems();
		final Object other$items = other.getItems();
		if (this$items == null ? other$items != null : !this$items.equals(other$items)) return false;
		// Because this goes through getTipMsg, an instance with no tip message and one holding
		// exactly DEFAULT_MSG compare equal, and the comparison fills the empty field on both
		// objects.
		final Object this$tipMsg = this.getTipMsg();
		final Object other$tipMsg = other.getTipMsg();
		if (this$tipMsg == null ? other$tipMsg != null : !this$tipMsg.equals(other$tipMsg)) return false;
		final Object this$madNames = this.getMadNames();
		final Object other$madNames = other.getMadNames();
		if (this$madNames == null ? other$madNames != null : !this$madNames.equals(other$madNames)) return false;
		final Object this$madCodes = this.getMadCodes();
		final Object other$madCodes = other.getMadCodes();
		if (this$madCodes == null ? other$madCodes != null : !this$madCodes.equals(other$madCodes)) return false;
		final Object this$madIds = this.getMadIds();
		final Object other$madIds = other.getMadIds();
		if (this$madIds == null ? other$madIds != null : !this$madIds.equals(other$madIds)) return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof PaOptionSetting;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $pageIndex = this.getPageIndex();
		result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
		final Object $pageSize = this.getPageSize();
		result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
		final Object $items = this.getItems();
		result = result * PRIME + ($items == null ? 43 : $items.hashCode());
		// Also reads through getTipMsg, so an empty message hashes as DEFAULT_MSG and stays
		// consistent with equals.
		final Object $tipMsg = this.getTipMsg();
		result = result * PRIME + ($tipMsg == null ? 43 : $tipMsg.hashCode());
		final Object $madNames = this.getMadNames();
		result = result * PRIME + ($madNames == null ? 43 : $madNames.hashCode());
		final Object $madCodes = this.getMadCodes();
		result = result * PRIME + ($madCodes == null ? 43 : $madCodes.hashCode());
		final Object $madIds = this.getMadIds();
		result = result * PRIME + ($madIds == null ? 43 : $madIds.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Also calls getTipMsg, so printing an instance with an empty message stores DEFAULT_MSG
		// in it.
		return "PaOptionSetting(items=" + this.getItems() + ", tipMsg=" + this.getTipMsg() + ", madNames=" + this.getMadNames() + ", madCodes=" + this.getMadCodes() + ", madIds=" + this.getMadIds() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", tenantId=" + this.getTenantId() + ")";
	}
}
