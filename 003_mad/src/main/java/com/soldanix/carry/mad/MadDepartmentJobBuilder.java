/*
 * Registers the department carry job as a Spring component. MadBaseJobBuilder drives it from this
 * descriptor and the dedicated department statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 部门结转构造
 */
@Indexed
@Component
public class MadDepartmentJobBuilder extends MadBaseJobBuilder {

    /**
     * Order 60 with no tableName, matching the other jobs that have their own statements.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-department").name("部门").desc("部门结转").order(60);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The select, insert and clean ids all point to the department statements in the MadCarryDao
     * namespace.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadDepartment";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadDepartment";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadDepartment";
    }
}
