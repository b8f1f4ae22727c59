/*
 * Registers the expense-type carry job as a Spring component. MadBaseJobBuilder drives it from
 * this descriptor and the shared common statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 支出类型结转构造
 */
@Indexed
@Component
public class MadExptypeJobBuilder extends MadBaseJobBuilder {

    /**
     * Sets tableName mad_exptype, which sets this job apart from the other jobs that use the
     * common statements; order is 85.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-exptype").name("支出类型").desc("支出类型结转").tableName("mad_exptype").order(85);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Uses the common select, insert and clean statements shared with the catalogue, charge-item
     * and expeco jobs.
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
