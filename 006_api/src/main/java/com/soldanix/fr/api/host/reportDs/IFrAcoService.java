/*
 * Declares a fetch of row maps for a DataSourceQo, plus checks that read or compare codes within
 * such row lists.
 */
package com.soldanix.fr.api.host.reportDs;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;
import java.util.Map;

/**
 * @ClassName IFrAcoService
 */
public interface IFrAcoService {

    List<Map<String,Object>> getAllMadAco(DataSourceQo dataSource);

    String getAcoDrCr(List<Map<String,Object>> resultList, String accCode);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean isSameAccBalByAcoCode(List<Map<String, Object>> acoList, String accCode,String otherAccCode);

    Boolean isSameAccBal(String accBal, String otherAccBal);
}
