/*
 * Configures MadBaseJobBuilder for the tax-classification carry job with its own MadCarryDao
 * statements; its order of 300 is the highest among the shown builders, and allowAgyCarry is
 * enabled.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadBillItemJobBuilder extends MadBaseJobBuilder {

    /** 税收分类结转作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-bill-item")
            .name("税收分类")
            .desc("税收分类结转")
            .order(300)
            .allowAgyCarry(true);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Unlike the common-table builders, it sets no tableName and uses dedicated select, insert and
     * clean statements.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadBillItem";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadBillItem";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadBillItem";
    }
}
