/*
 * Registers the "mad-ace" carry job, which gives its description and statement ids to
 * MadBaseJobBuilder. The ids use the MadCarryAcbDao namespace, so the ace statements must be
 * declared in that mapper.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryAcbDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadAceJobBuilder extends MadBaseJobBuilder {

    /**
     * The order value 10 sets where this job sits relative to the other jobs' order values.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-ace")
            .name("会计要素").desc("会计要素结转").order(10);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId() {
        return MadCarryAcbDao.class.getName() + ".selectMadAce";
    }

    @Override
    public String updateId() {
        return MadCarryAcbDao.class.getName() + ".insertMadAce";
    }

    @Override
    public String cleanId() {
        return MadCarryAcbDao.class.getName() + ".cleanMadAce";
    }

}
