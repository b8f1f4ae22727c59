/*
 * Registers a carry job for funding sources that reuses the shared selectMadCommon,
 * insertMadCommon and cleanMadCommon statements rather than dedicated ones.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 经费来源表结转
 * 
 * 
 */
@Component
@Indexed
public class MadFundsourceJobBuilder extends MadBaseJobBuilder {

    /**
     * Unlike the jobs with dedicated statements, this descriptor sets tableName("mad_fundsource"),
     * its one table-specific value next to the shared statement ids; order is 100.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-fundsource").name("经费来源")
            .desc("经费来源结转").tableName("mad_fundsource").order(100);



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
