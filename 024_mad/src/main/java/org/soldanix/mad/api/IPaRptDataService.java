/*
 * CRUD contract for PaRptData: the paged query returns a PageResult, while insert, delete and
 * update each return a CheckMsg and declare a checked Exception that callers must handle.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.PaRptData;
import com.soldanix.pub.common.bean.PageResult;

public interface IPaRptDataService {

    /**
     * 新增
     */
    public CheckMsg insert(final PaRptData data) throws Exception;

    /**
     * 分页查询
     */
    public PageResult<PaRptData> selectWithPage(final PaRptData data);

    /**
     * 删除
     */
    public CheckMsg delete(final PaRptData data) throws Exception;

    /**
     * 编辑
     */
    public CheckMsg update(final PaRptData data) throws Exception;
}
