/*
 * Declares saving one user log entry, a paged query that takes an FrZghUserLog as its criteria,
 * and deletion by a list of oids that returns a Response.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghUserLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

public interface IFrZghUserLogService {

    CheckMsg save(FrZghUserLog frZghUserLog);

    PageResult<FrZghUserLog> getPageList(FrZghUserLog frZghUserLog);

    Response delete(List<String> oids);
}
