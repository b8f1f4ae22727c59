/*
 * Plugs the voucher-type carry job into the MadBaseJobBuilder template with dedicated select,
 * insert and clean statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadVouTypeJobBuilder extends MadBaseJobBuilder {
	/**
	 * Sets order 3 with no tableName, relying on the dedicated statements below.
	 * allowAgyCarry(true) is set.
	 */
	private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-vouType").name("凭证类型")
			.desc("凭证类型结转").order(3).allowAgyCarry(true);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

	@Override
	public String queryId() {
		return MadCarryDao.class.getName() + ".selectMadVouType";
	}

	@Override
	public String updateId() {
		return MadCarryDao.class.getName() + ".insertMadVouType";
	}

	@Override
	public String cleanId() {
		return MadCarryDao.class.getName() + ".cleanMadVouType";
	}
}
