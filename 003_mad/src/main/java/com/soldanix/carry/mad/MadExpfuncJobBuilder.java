/*
 * Registers the functional-classification carry job as a Spring component. MadBaseJobBuilder
 * drives it from this descriptor and dedicated statements, with paging turned off.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 支出功能分类结转构造
 */
@Indexed
@Component
public class MadExpfuncJobBuilder extends MadBaseJobBuilder {

    /**
     * Sets allowAgyCarry(true) and order 80 with no tableName, since this job has its own
     * statements.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-expfunc").name("支出功能分类").desc("支出功能分类结转").order(80).allowAgyCarry(true);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The select, insert and clean ids all point to the MadExpfunc statements.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadExpfunc";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadExpfunc";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadExpfunc";
    }

    /**
     * The only override of paging() among these builders; returning false means any base-class
     * check of this hook sees paging turned off for this job.
     */
    @Override
    protected boolean paging() {
        return false;
    }
}
