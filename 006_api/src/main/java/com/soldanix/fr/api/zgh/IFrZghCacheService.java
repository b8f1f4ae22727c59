/*
 * Declares lookups keyed by a DataSourceQo for a table's saved data id, the agency record and a
 * child table's save status. It also declares setters for the data id and the agency record.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;

public interface IFrZghCacheService {

    String getSavedDataId(DataSourceQo dsqo,FrTable tableList);
    com.soldanix.mad.entity.MadAgencyExt getMadAgencyExt(DataSourceQo dsqo);
    String setDId(DataSourceQo dsqo, String dId);
    com.soldanix.mad.entity.MadAgencyExt setMadAgencyExt(com.soldanix.mad.entity.MadAgencyExt madAgencyExt);
    String getChildTableSaveStauts(DataSourceQo dsqo,FrTable frTable);

}
