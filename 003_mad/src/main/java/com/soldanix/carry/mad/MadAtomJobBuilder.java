/*
 * Configures MadBaseJobBuilder for the element carry job (order 1, the lowest shown) with the
 * MadCarryDao element statements. It also replaces the default processor so that both the element
 * id and its parent id are rewritten for the target year.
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
public class MadAtomJobBuilder extends MadBaseJobBuilder {

    /** 要素结转作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-atom")
            .name("要素")
            .desc("要素结转")
            .order(1);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    @Override
    public String queryId(){
        return MadCarryDao.class.getName() + ".selectMadAtom";
    }

    @Override
    public String updateId(){
        return MadCarryDao.class.getName() + ".insertMadAtom";
    }

    @Override
    public String cleanId(){
        return MadCarryDao.class.getName() + ".cleanMadAtom";
    }

    @Override
    protected ItemProcessor genItemProcessor(final CarryParamter paramter){
        return new FiscalItemProcessor(paramter){
            @Override
            public Map process(Map item) throws Exception {
                // The base FiscalItemProcessor result is taken first; atomId and parentId are then
                // overwritten with CarryUtil.carryBussId of the target year, the id read from the
                // original item, and the constant 42. Both ids go through the same call, so a
                // parent link is converted the same way as the id it points at.
                Map sItem = super.process(item);
                String madId = (String)item.get("atomId");
                sItem.put("atomId", CarryUtil.carryBussId(paramter.getTargetYear(),madId,42));

                String parentId = (String)item.get("parentId");
                sItem.put("parentId",CarryUtil.carryBussId(paramter.getTargetYear(), parentId, 42));
                return sItem;
            }
        };
    }
}
