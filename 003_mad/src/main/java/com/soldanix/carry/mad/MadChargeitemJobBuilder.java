/*
 * Registers the charge-item carry job as a Spring component. MadBaseJobBuilder drives it from this
 * descriptor and the three statement ids.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 收费项目结转构造
 */
@Indexed
@Component
public class MadChargeitemJobBuilder extends MadBaseJobBuilder {

    /**
     * Sets tableName mad_chargeitem, which sets this job apart from the other jobs that use the
     * common statements; order is 140.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-chargeitem").name("收费项目").desc("收费项目结转").tableName("mad_chargeitem").order(140);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Uses the common select, insert and clean statements shared with the catalogue, expeco and
     * exptype jobs.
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
