/*
 * Plugs the settlement-mode carry job into the MadBaseJobBuilder template with its own select,
 * insert and clean statements for the mad_setmode table.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadSetmodeJobBuilder extends MadBaseJobBuilder {
	/**
	 * Names its tableName like the common-table jobs but uses dedicated statements, and sets
	 * allowAgyCarry(true).
	 */
	private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-setmode").name("结算方式")
			.desc("结算方式结转").tableName("mad_setmode").order(130).allowAgyCarry(true);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

	@Override
	public String queryId() {
		return MadCarryDao.class.getName() + ".selectMadSetmode";
	}

	@Override
	public String updateId() {
		return MadCarryDao.class.getName() + ".insertMadSetmode";
	}

	@Override
	public String cleanId() {
		return MadCarryDao.class.getName() + ".cleanMadSetmode";
	}
}
