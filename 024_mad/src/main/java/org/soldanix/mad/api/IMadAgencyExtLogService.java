/*
 * Declares a paged list, insert, fetch by id, update and batch delete for MadAgencyExtLog entries;
 * each write returns CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExtLog;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 机构期间维护日志
 *
 */
public interface IMadAgencyExtLogService {
    /**
     * Returns a PageResult even though its only input is the entity itself.
     */
    PageResult<MadAgencyExtLog> getList(MadAgencyExtLog madAgencyExtLog);
    CheckMsg insert(MadAgencyExtLog madAgencyExtLog);
    CheckMsg delByIds(List<String> ids);
    MadAgencyExtLog getAgencyById(String id);
    CheckMsg updateAgencyLogById(MadAgencyExtLog madAgencyExtLog);
}
