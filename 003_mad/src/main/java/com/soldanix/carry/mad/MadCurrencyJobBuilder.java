/*
 * Registers the currency carry job as a Spring component. MadBaseJobBuilder drives it from this
 * descriptor and the dedicated currency statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 币种结转构造
 */
@Indexed
@Component
public class MadCurrencyJobBuilder extends MadBaseJobBuilder {

    /**
     * Order 50 with no tableName; it uses its own statements, not the common ones.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-currency").name("币种").desc("币种结转").order(50);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The select, insert and clean ids all point to the currency statements in the MadCarryDao
     * namespace.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadCurrency";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadCurrency";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadCurrency";
    }
}
