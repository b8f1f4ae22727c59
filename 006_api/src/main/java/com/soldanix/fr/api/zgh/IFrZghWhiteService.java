/*
 * Declares saving one FrZghWhite entry and querying them, and both calls report through CheckMsg.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghWhite;

public interface IFrZghWhiteService {

    CheckMsg save(FrZghWhite white);

    CheckMsg selectWhiteList(FrZghWhite FrZghWhite);
}
