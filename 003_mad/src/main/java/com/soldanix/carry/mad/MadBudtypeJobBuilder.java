/*
 * Configures MadBaseJobBuilder for the budget-system carry job with table mad_budtype and order
 * 45, the highest of the three jobs that use the generic statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadBudtypeJobBuilder extends MadBaseJobBuilder {

    /** 预算体系结转作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-budtype")
            .name("预算体系")
            .desc("预算体系结转")
            .tableName("mad_budtype")
            .order(45);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Uses the same common select, insert and clean statements as the asset-category and
     * budget-source jobs; allowAgyCarry is not set here.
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
