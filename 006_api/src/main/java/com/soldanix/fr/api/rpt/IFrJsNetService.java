/*
 * Declares transfer, connection test, connection lookup and count over FrJsNet; all but
 * selectConnection return CheckMsg and declare throws Exception.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrJsNet;
import com.soldanix.mad.common.CheckMsg;

/**
 * @ClassName IFrJsNetService
 */
public interface IFrJsNetService {
    CheckMsg jsDataTransfer(FrJsNet frJsNet) throws Exception;

    CheckMsg connectionTest(FrJsNet frJsNet) throws Exception;
    FrJsNet selectConnection(FrJsNet frJsNet);
    CheckMsg selectCount(FrJsNet frJsNet) throws Exception;
}
