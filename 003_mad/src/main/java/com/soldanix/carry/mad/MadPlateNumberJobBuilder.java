/*
 * Plugs the plate-number carry job into the MadBaseJobBuilder template with its own select, insert
 * and clean statements. Paging is turned off for this job.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadPlateNumberJobBuilder extends MadBaseJobBuilder {
	/**
	 * Unlike the common-table jobs, this descriptor sets no tableName, because the dedicated
	 * statements target their own table.
	 */
	private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据")
			.code("mad-plate-number").name("车牌号").desc("车牌号结转").order(55);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

	@Override
	public String queryId() {
		return MadCarryDao.class.getName() + ".selectMadPlateNumber";
	}

	@Override
	public String updateId() {
		return MadCarryDao.class.getName() + ".insertMadPlateNumber";
	}

	@Override
	public String cleanId() {
		return MadCarryDao.class.getName() + ".cleanMadPlateNumber";
	}
	
	/**
	 * Returns false, so this job does not use the paging reader path that the base class selects
	 * through this switch.
	 */
	@Override
	protected boolean paging() {
		return false;
	}
}
