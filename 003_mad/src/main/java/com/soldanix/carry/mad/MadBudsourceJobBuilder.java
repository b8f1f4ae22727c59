/*
 * Configures MadBaseJobBuilder for the budget-source carry job, reusing the generic MadCarryDao
 * statements with table mad_budsource. Among the shown jobs that use the generic statements, it is
 * the only one that enables allowAgyCarry.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadBudsourceJobBuilder extends MadBaseJobBuilder {

    /** 预算来源结转作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-budsource")
            .name("预算来源")
            .desc("预算来源结转")
            .tableName("mad_budsource")
            .order(40)
            .allowAgyCarry(true);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * These three ids are identical to those of the asset-category and budget-system builders;
     * only the JobDesc table name, order and allowAgyCarry flag differ.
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
