/*
 * Registers the budget-project carry job as a Spring component. MadBaseJobBuilder drives it from
 * this descriptor and the MadDeppro statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 预算项目结转构造
 */
@Indexed
@Component
public class MadDepproJobBuilder extends MadBaseJobBuilder {

    /**
     * Order 65 with no tableName, because this job has its own statements.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-deppro").name("预算项目").desc("预算项目结转").order(65);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The select, insert and clean ids all point to the MadDeppro statements rather than the
     * common ones.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadDeppro";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadDeppro";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadDeppro";
    }
}
