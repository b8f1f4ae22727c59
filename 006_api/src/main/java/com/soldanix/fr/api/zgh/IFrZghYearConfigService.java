/*
 * Declares one query over FrZghYearConfig whose result comes back inside CheckMsg.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghYearConfig;

public interface IFrZghYearConfigService {

    CheckMsg select(FrZghYearConfig frZghYearConfig);
}
