/*
 * Registers the "mad-acitemAssrel" carry job on top of MadBaseJobBuilder, which supplies the
 * MadCarryDao select, insert and clean statement ids. It overrides only the processor, which
 * stamps each row with the target fiscal year and rewrites its assrelId for that year. Unlike the
 * other mad jobs shown here, its description uses a different sysName value.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.core.util.CarryUtil;
import com.soldanix.carry.mad.core.FiscalItemProcessor;
import com.soldanix.carry.mad.core.MadBaseJobBuilder;
import com.soldanix.carry.mad.dao.MadCarryDao;

import java.util.Map;

import org.springframework.batch.item.ItemProcessor;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
public class MadAcitemAssrelJobBuilder extends MadBaseJobBuilder {

    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("账务处理")
            .code("mad-acitemAssrel").name("辅助核算关联关系").desc("辅助核算关联关系结转").order(30);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId() {
        return MadCarryDao.class.getName() + ".selectMadAcitemAssrel";
    }

    @Override
    public String updateId() {
        return MadCarryDao.class.getName() + ".insertMadAcitemAssrel";
    }

    @Override
    public String cleanId() {
        return MadCarryDao.class.getName() + ".cleanMadAcitemAssrel";
    }

    /**
     * Builds a new anonymous processor per call that captures paramter, so the fiscal value and
     * the id rewrite use the same target year.
     */
    @Override
    protected ItemProcessor genItemProcessor(CarryParamter paramter) {
        return new FiscalItemProcessor(paramter) {
            @Override
            public Map process(Map item) throws Exception {
                // The base result is returned, while the two puts below change the incoming item
                // map in place.
                Map sItem = super.process(item);

                item.put("fiscal", paramter.getTargetYear());

                // No empty check is made, so a null or empty assrelId goes straight to
                // carryBussId; its handling there decides the outcome.
                String assrelId = (String) item.get("assrelId");

                // Derives the target-year id from the source id, with 36 passed through unchanged.
                assrelId = CarryUtil.carryBussId(paramter.getTargetYear(), assrelId, 36);

                item.put("assrelId", assrelId);

                return sItem;
            }
        };
    }

}
