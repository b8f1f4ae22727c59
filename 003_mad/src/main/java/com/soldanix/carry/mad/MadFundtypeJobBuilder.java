/*
 * Registers a carry job for fund types using the shared common select, insert and clean statements
 * of MadCarryDao, so it differs from the funding-source job only in its descriptor.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 资金性质表结转
 * 
 * 
 */
@Component
@Indexed
public class MadFundtypeJobBuilder extends MadBaseJobBuilder {

    /**
     * Table mad_fundtype and order 110, plus allowAgyCarry(true), which the funding-source job
     * leaves unset.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-fundtype").name("资金性质")
            .desc("资金性质结转").tableName("mad_fundtype").order(110).allowAgyCarry(true);



    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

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
