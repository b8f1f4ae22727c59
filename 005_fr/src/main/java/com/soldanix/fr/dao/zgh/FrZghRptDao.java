/*
 * Declares MyBatis report queries that take a ZghQueryQo and return ZghQueryVo, ZghBudgetVo or
 * FrZghBudget results, plus a lookup by org code and fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.qo.ZghQueryQo;
import com.soldanix.fr.entity.zgh.vo.ZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.ZghQueryVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghRptDao {

    List<ZghQueryVo> getTbjd(ZghQueryQo zghQueryQo);

    List<ZghBudgetVo> getSrzc(ZghQueryQo zghQueryQo);

    /**
     * Returns one ZghBudgetVo, so the mapped query may yield at most one row.
     */
    ZghBudgetVo getSrzcKeyword(ZghQueryQo zghQueryQo);

    List<FrZghBudget> getSrzcDetail(ZghQueryQo zghQueryQo);

    List<ZghBudgetVo> getChildAgy(ZghQueryQo zghQueryQo);

    ZghBudgetVo getBzxjzc(ZghQueryQo zghQueryQo);

    /**
     * orgCode and fiscal are bound by name, and the single String return allows at most one
     * matching row.
     */
    String selectByCode(@Param("orgCode") String orgCode,@Param("fiscal") Integer fiscal);
}
