/*
 * Plugs the payment-type carry job into the MadBaseJobBuilder template, pointing it at the shared
 * common select, insert and clean statements, with table mad_paytype named in its descriptor.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadPaytypeJobBuilder extends MadBaseJobBuilder {
	private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-paytype").name("支付方式")
			.desc("支付方式结转").tableName("mad_paytype").order(120);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

	/**
	 * These ids are the same ones the project-type job uses. What differs between the two jobs is
	 * the descriptor, including its tableName.
	 */
	@Override
	public String queryId() {
		return MadCarryDao.class.getName() + ".selectMadCommon";
	}

	@Override
	public String updateId() {
		return MadCarryDao.class.getName() + ".insertMadCommon";
	}

	@Override
	public String cleanId() {
		return MadCarryDao.class.getName() + ".cleanMadCommon";
	}
}
