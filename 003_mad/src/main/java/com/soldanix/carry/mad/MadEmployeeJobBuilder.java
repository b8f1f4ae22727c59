/*
 * Registers the employee carry job as a Spring component. MadBaseJobBuilder drives it from this
 * descriptor and the dedicated employee statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 人员结转构造
 */
@Indexed
@Component
public class MadEmployeeJobBuilder extends MadBaseJobBuilder {

    /**
     * Order 70 with no tableName, matching the other jobs that use their own statements.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-employee").name("人员").desc("人员结转").order(70);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The select, insert and clean ids all point to the employee statements in the MadCarryDao
     * namespace.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadEmployee";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadEmployee";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadEmployee";
    }
}
