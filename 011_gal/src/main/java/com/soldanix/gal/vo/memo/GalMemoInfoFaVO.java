package com.soldanix.gal.vo.memo;

import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;

import java.util.Calendar;
import java.util.Date;

@Data
public class GalMemoInfoFaVO extends GalMemoInfoVO {
	private String memoId;

	// 租金起始时间
	private String rentDate;
	// 租金周期(天)
	private String rentTenancy;
	// 租金类型
	private String rentType;

	/**
	 * 计算租金到期时间
	 */
	@Override
	public String getDate() {
		// The due date is rentDate plus rentTenancy days, rolled across month and year ends.
		// Without a rent start or tenancy the stored date is returned. A non-numeric tenancy fails
		// parsing and is rethrown as a RuntimeException.
		if (StringUtil.isEmpty(this.getRentDate()) || StringUtil.isEmpty(this.getRentTenancy())) {
			return this.date;
		}
		try {
			Date start = DateUtil.parseDate(this.getRentDate());
			Integer longs = Integer.parseInt(StringUtil.nullToEmpty(this.getRentTenancy()));
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(start);
			rightNow.add(Calendar.DAY_OF_YEAR, longs);
			return DateUtil.formatDate(rightNow.getTime());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
