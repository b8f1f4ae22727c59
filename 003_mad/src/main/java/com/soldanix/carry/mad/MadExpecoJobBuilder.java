/*
 * Registers the economic-classification carry job as a Spring component. MadBaseJobBuilder drives
 * it from this descriptor and the shared common statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 部门预算经济分类结转构造
 */
@Indexed
@Component
public class MadExpecoJobBuilder extends MadBaseJobBuilder {

    /**
     * The only descriptor here that sets both a tableName, mad_expeco, and allowAgyCarry(true);
     * order is 75.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-expeco").name("部门预算经济分类")
            .desc("部门预算经济分类结转").tableName("mad_expeco").order(75).allowAgyCarry(true);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Uses the common select, insert and clean statements shared with the catalogue, charge-item
     * and exptype jobs.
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
