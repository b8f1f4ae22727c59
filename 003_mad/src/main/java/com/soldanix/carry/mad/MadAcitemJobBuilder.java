/*
 * Registers the "mad-acitem" carry job, supplying only its job description and the select, insert
 * and clean statement ids in the MadCarryDao namespace that MadBaseJobBuilder works from.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadAcitemJobBuilder extends MadBaseJobBuilder {

    /**
     * The order value 2 sets where this job sits relative to the other jobs' order values.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-acitem")
            .name("辅助类别").desc("辅助类别结转").order(2);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadAcitem";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadAcitem";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadAcitem";
    }

}
