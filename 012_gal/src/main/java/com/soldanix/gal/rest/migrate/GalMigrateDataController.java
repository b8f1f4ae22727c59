/*
 * Exposes two POST endpoints that pass a GalMigrateConnQO to IGalMigrateDataService, one through
 * saveAccess and one through saveSqlServer. Each endpoint turns the returned CheckMsg into a
 * Response. Neither method catches exceptions, so anything the service throws leaves this
 * controller unhandled.
 */
package com.soldanix.gal.rest.migrate;

import com.soldanix.gal.api.migrate.IGalMigrateDataService;
import com.soldanix.gal.qo.migrate.GalMigrateConnQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 功  能 : 系统历史数据迁移相关操作
 */
@RestSchema(schemaId="GalMigrateDataController")
@Indexed
@RequestMapping("/gal/migrate")
public class GalMigrateDataController {
    @Autowired
    private IGalMigrateDataService migrateDataService;
    /**
     * 基层工会数据迁移
     */
    @PostMapping("/accessData")
    public Response saveAccessData(@RequestBody GalMigrateConnQO galDataConfig){
        CheckMsg checkMsg = migrateDataService.saveAccess(galDataConfig);
        //迁移失败
        if (!checkMsg.isSuccess()){
            // A failing CheckMsg whose message is null or empty (Spring ObjectUtils.isEmpty) gets
            // a fixed fallback text, so a failure reply always carries a reason.
            return Response.fail().setMsg(ObjectUtils.isEmpty(checkMsg.getMsgInfo()) ? ("基层工会数据迁移失败失败"):checkMsg.getMsgInfo());
        }
        // On success the service message is passed through as is, even when it is null or empty.
        return Response.success().setMsg(checkMsg.getMsgInfo());
    }

    /**
     * 县级以上数据迁移
     */
    @PostMapping("/sqlServerData")
    public Response saveSqlServerData(@RequestBody GalMigrateConnQO galDataConfig){
        CheckMsg checkMsg = migrateDataService.saveSqlServer(galDataConfig);
        //迁移失败
        if (!checkMsg.isSuccess()){
            // Uses the same fallback rule as the other endpoint, with its own default text.
            return Response.fail().setMsg(ObjectUtils.isEmpty(checkMsg.getMsgInfo()) ? ("县级以上数据迁移失败"):checkMsg.getMsgInfo());
        }
        return Response.success().setMsg(checkMsg.getMsgInfo());
    }
}
