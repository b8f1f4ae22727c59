package com.soldanix.fr.api.rpt;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.rpt.FrJsConfiguration;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @ClassName IFrJsConfigurationService
 */
public interface IFrJsConfigurationService {
    /**
     * The FrJsConfiguration argument acts as the filter for the rows returned.
     */
    List<FrJsConfiguration> selectRows(FrJsConfiguration frJsConfiguration);
    /**
     * insert and update return the com.soldanix.fr.common CheckMsg, not the com.soldanix.mad.common one.
     */
    CheckMsg insert(List<FrJsConfiguration> list);

    CheckMsg update(List<FrJsConfiguration> list);
    /**
     * The File result is tied to the filePath given by the caller.
     */
    File exportTxt(Map<String, Object> param, String filePath);

}
