/*
 * Registers a carry job for exchange rates that gives the inherited MadBaseJobBuilder three
 * MadCarryDao statement ids: one to read source rows, one to insert them and one to clean the
 * target.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 汇率结转
 * 
 * 
 */
@Component
@Indexed
public class MadExrateJobBuilder extends MadBaseJobBuilder {

    /**
     * Sort position 90; unlike several sibling jobs it sets neither allowAgyCarry nor a table
     * name.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-exrate").name("汇率").desc("汇率结转").order(90);



    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadExrate";
    }
    
    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadExrate";
    }
    
    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadExrate";
    }
}
