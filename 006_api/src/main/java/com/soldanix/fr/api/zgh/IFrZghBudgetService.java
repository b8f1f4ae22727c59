/*
 * Declares the budget record lifecycle: insert, update through a view object, query, fetch by
 * template id and delete. Submit and cancel-submit each take an FrSubmitProce. collect and
 * cancleCollect return nothing. correctCollectData takes an org code, year and month and returns
 * an untyped Object. The refresh calls each take a record and return one of the same type.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjF;
import com.soldanix.fr.entity.zgh.vo.FrZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.FrZghFztbglVo;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * CheckMsg is com.soldanix.mad.common.CheckMsg, and MadAgencyExt is named in full from
 * com.soldanix.mad.entity.
 */
public interface IFrZghBudgetService {


    CheckMsg insert(FrZghBudget frzghbudget);

    CheckMsg update(FrZghBudgetVo frzghbudgetvo);

    List<FrZghBudget> select(FrZghBudget frzghbudgetqo);

     FrZghBudgetVo getByTempId(FrZghBudgetVo frzghbudgetvo);

    CheckMsg deleteById(String id);

    CheckMsg submit(FrSubmitProce frSubmitProce);

    com.soldanix.mad.entity.MadAgencyExt getMadAgencyExt(com.soldanix.mad.entity.MadAgencyExt madAgencyExt);

    /**
     * Declares throws Exception, so every caller must handle or rethrow a checked exception.
     */
    CheckMsg saveData(List<DataSourceQo> dslist) throws Exception;

    void collect(FrCollectQo frcollectqo);

    void cancleCollect(FrCollectQo frCollectQo);

    /**
     * year is an Integer object, so a null value can be passed through.
     */
    CheckMsg checkInstructionsState(String agyCode, Integer year);

    CheckMsg cancleSubmit(FrSubmitProce frSubmitProce);

    FrZghBudget getRefreshSzysb(FrZghBudget frZghBudget);

    FrZghBudgetZyzjF getRefreshSydwzyzj(FrZghBudgetZyzjF frZghBudgetZyzjF);

    FrZghFztbglVo getZghFztbgl(FrZghFztbglVo frZghFztbglVo);

    Object correctCollectData(String orgCode, Integer year, Integer month);
}
