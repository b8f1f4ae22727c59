package com.soldanix.fr.api.zgh;

import com.soldanix.fr.entity.zgh.MadAgencyExt;

import java.util.List;
import java.util.Map;

/**
 * MadAgencyExt here is com.soldanix.fr.entity.zgh.MadAgencyExt, not the com.soldanix.mad.entity class the
 * other services use.
 */
public interface IFrZghBudgetAsckdsService {

    List<MadAgencyExt> getAgyList();

    List<MadAgencyExt> getTableTitle(MadAgencyExt madAgencyExt);

    /**
     * Both the parameters and the rows are loose String-to-Object maps.
     */
    List<Map<String, Object>> getTableData(Map<String, Object> param);
}
