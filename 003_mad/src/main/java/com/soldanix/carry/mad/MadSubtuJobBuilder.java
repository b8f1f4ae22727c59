/*
 * Plugs the subordinate-union carry job into the MadBaseJobBuilder template with dedicated select,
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
public class MadSubtuJobBuilder extends MadBaseJobBuilder {
	/**
	 * No tableName is set, since the dedicated statements below are used. allowAgyCarry(true) is
	 * set.
	 */
	private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-subtu").name("下级工会")
			.desc("下级工会结转").order(150).allowAgyCarry(true);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

	@Override
	public String queryId() {
		return MadCarryDao.class.getName() + ".selectMadSubtu";
	}

	@Override
	public String updateId() {
		return MadCarryDao.class.getName() + ".insertMadSubtu";
	}

	@Override
	public String cleanId() {
		return MadCarryDao.class.getName() + ".cleanMadSubtu";
	}
}
