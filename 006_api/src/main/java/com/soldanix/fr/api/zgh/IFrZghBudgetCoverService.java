/*
 * Declares query, insert, update and bulk delete for budget cover records. Writes report through
 * CheckMsg, and deletion takes a list of ids.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghBudgetCover;

import java.util.List;

public interface IFrZghBudgetCoverService {


    List<FrZghBudgetCover> select(FrZghBudgetCover frzghbudgetcover);

    CheckMsg insert(FrZghBudgetCover frZghBudgetCover);

    CheckMsg update(FrZghBudgetCover frZghBudgetCover);

    CheckMsg delByIds(List<String> idList);

}
