/*
 * Plugs the project-type carry job into the MadBaseJobBuilder template, reusing the shared common
 * select, insert and clean statements, with table mad_protype named in its descriptor.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadProtypeJobBuilder extends MadBaseJobBuilder {
	/**
	 * This job shares the payment-type job's statement ids but also sets allowAgyCarry(true),
	 * which that job's descriptor does not.
	 */
	private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-protype").name("项目类型")
			.desc("项目类型结转").tableName("mad_protype").order(28).allowAgyCarry(true);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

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
