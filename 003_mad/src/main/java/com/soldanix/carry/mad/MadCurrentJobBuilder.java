/*
 * Registers the counterparty carry job as a Spring component. MadBaseJobBuilder drives it from
 * this descriptor and dedicated statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 往来单位结转构造
 */
@Indexed
@Component
public class MadCurrentJobBuilder extends MadBaseJobBuilder {

    /**
     * One of three jobs in these files, with expeco and expfunc, that set allowAgyCarry(true); the
     * rest leave the descriptor at its default.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-current").name("往来单位").desc("往来单位结转").order(55).allowAgyCarry(true);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The select, insert and clean ids all point to the MadCurrent statements.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadCurrent";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadCurrent";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadCurrent";
    }
}
