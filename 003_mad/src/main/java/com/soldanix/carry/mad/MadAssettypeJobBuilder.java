/*
 * Defines the asset-category carry job by giving MadBaseJobBuilder a JobDesc and the generic
 * MadCarryDao statements.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadAssettypeJobBuilder extends MadBaseJobBuilder {

    /** 资产类别结转作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-asset")
            .name("资产类别")
            .desc("资产类别结转")
            .tableName("mad_assettype")
            .order(35);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * selectMadCommon, insertMadCommon and cleanMadCommon are also returned by the budget-source
     * and budget-system builders; the JobDesc table name mad_assettype is the setting that differs
     * among them.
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
