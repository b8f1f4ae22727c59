/*
 * Registers the purchase-catalogue carry job as a Spring component. MadBaseJobBuilder drives it
 * from the descriptor and the three statement ids below.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 采购品目结转构造
 */
@Indexed
@Component
public class MadCatalogueJobBuilder extends MadBaseJobBuilder {

    /**
     * Sets tableName mad_catalogue. Every job in these files that uses the common statements sets
     * a tableName, and those with dedicated statements set none.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-catalogue").name("采购品目").desc("采购品目结转").tableName("mad_catalogue").order(135);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * The shared common select, insert and clean statements, the same three used by the
     * charge-item, expeco and exptype jobs.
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
