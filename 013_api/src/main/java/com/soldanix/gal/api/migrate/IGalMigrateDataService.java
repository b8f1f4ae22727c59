/*
 * Declares two save operations, one per source database kind, each taking connection parameters in
 * a GalMigrateConnQO and reporting through CheckMsg.
 */
package com.soldanix.gal.api.migrate;

import com.soldanix.gal.qo.migrate.GalMigrateConnQO;
import com.soldanix.mad.common.CheckMsg;

public interface IGalMigrateDataService {

    /**
     * 校验和save
     */
    CheckMsg saveAccess(GalMigrateConnQO qo);

    CheckMsg saveSqlServer(GalMigrateConnQO qo);

}
