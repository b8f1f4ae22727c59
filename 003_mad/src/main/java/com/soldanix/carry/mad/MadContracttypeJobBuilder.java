/*
 * Registers the contract-type carry job as a Spring component. MadBaseJobBuilder drives it from
 * this descriptor and its own contract-type statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 合同类别结转构造
 */
@Indexed
@Component
public class MadContracttypeJobBuilder extends MadBaseJobBuilder {

    /**
     * No tableName is set, as with the other jobs that use dedicated statements; order 145 is the
     * highest order value in these files.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-contracttype").name("合同类别").desc("合同类别结转").order(145);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * All three ids point to the contract-type statements in the MadCarryDao namespace, not the
     * common ones.
     */
    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadContracttype";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadContracttype";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadContracttype";
    }
}
