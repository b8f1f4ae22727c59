/*
 * Defines the subject-system carry job (code mad-acs, order 15) on top of MadBaseJobBuilder, which
 * it supplies with the three MadCarryAcbDao statements returned below.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryAcbDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadAcsJobBuilder extends MadBaseJobBuilder {

    /** 作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-acs")
            .name("科目体系")
            .desc("科目体系结转")
            .order(15);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * These ids come from MadCarryAcbDao, the same DAO that MadAcoJobBuilder uses, rather than
     * from MadCarryDao.
     */
    @Override
    public String queryId() {
        return MadCarryAcbDao.class.getName() + ".selectMadAcs";
    }

    @Override
    public String updateId() {
        return MadCarryAcbDao.class.getName() + ".insertMadAcs";
    }

    @Override
    public String cleanId() {
        return MadCarryAcbDao.class.getName() + ".cleanMadAcs";
    }
}
