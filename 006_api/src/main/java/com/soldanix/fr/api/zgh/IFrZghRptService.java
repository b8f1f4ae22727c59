/*
 * Declares four report queries that share one ZghQueryQo input. getTbjd returns ZghQueryVo rows,
 * and the other three return ZghBudgetVo rows.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.fr.entity.zgh.qo.ZghQueryQo;
import com.soldanix.fr.entity.zgh.vo.ZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.ZghQueryVo;

import java.util.List;

public interface IFrZghRptService {


    List<ZghQueryVo> getTbjd(ZghQueryQo zghqueryqo);

    List<ZghBudgetVo> getSrzc(ZghQueryQo zghqueryqo);

    List<ZghBudgetVo> getSrzcDetail(ZghQueryQo zghqueryqo);

    List<ZghBudgetVo> getBzxjzc(ZghQueryQo zghqueryqo);
}
