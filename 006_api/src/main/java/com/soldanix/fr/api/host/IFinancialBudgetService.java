/*
 * Extends ICommonMethodService with acitem-based value and formula operations, each scoped by a
 * DataSourceQo.
 */
package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;

/**
 * 财务预算报表的业务接口
 */
public interface IFinancialBudgetService extends ICommonMethodService {

    /**
     * Returns an untyped Object, as do saveValueAndFormula and saveFormulaByAcitems.
     */
    Object getValueByNewAcitem(DataSourceQo dataSourceQo);

    Object saveValueAndFormula(DataSourceQo dataSourceQo);

    List queryAcitemByItemId(DataSourceQo dataSourceQo);

    Object saveFormulaByAcitems(DataSourceQo dataSourceQo);
}
