/*
 * Registers the "mad-acb" carry job, which supplies its job description and the select, insert and
 * clean statement ids under the MadCarryAcbDao mapper namespace, while MadBaseJobBuilder decides
 * how those ids are used.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryAcbDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadAcbJobBuilder extends MadBaseJobBuilder {

    /**
     * The order value 5 sets where this job sits relative to the other jobs' order values.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-acb")
            .name("账套").desc("账套结转").order(5);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId() {
        return MadCarryAcbDao.class.getName() + ".selectMadAcb";
    }

    @Override
    public String updateId() {
        return MadCarryAcbDao.class.getName() + ".insertMadAcb";
    }

    @Override
    public String cleanId() {
        return MadCarryAcbDao.class.getName() + ".cleanMadAcb";
    }

}
