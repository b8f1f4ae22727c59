/*
 * Declares a single void call over a DataSourceQo list, so its effect shows only as side effects.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;

/**
 * @ClassName IFrDataGroupBySettingService
 */
public interface IFrDataGroupBySettingService {
    public void getDataGroupBySetting (List<DataSourceQo> atomDataSources);
}
