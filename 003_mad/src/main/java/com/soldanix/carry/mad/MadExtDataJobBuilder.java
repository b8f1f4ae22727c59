/*
 * Registers a carry job for custom element data, handing the inherited MadBaseJobBuilder dedicated
 * select, insert and clean statement ids from MadCarryDao.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 自定义要素对应数据结转
 * 
 * 
 */
@Component
@Indexed
public class MadExtDataJobBuilder extends MadBaseJobBuilder {

    /**
     * Built once per bean instance and returned as-is by jobDesc(); order 38, and it sets
     * allowAgyCarry(true), which the exchange-rate job leaves unset.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-extData").name("自定义要素对应数据")
            .desc("自定义要素对应数据结转").order(38).allowAgyCarry(true);



    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadExtData";
    }
    
    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadExtData";
    }
    
    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadExtData";
    }
}
