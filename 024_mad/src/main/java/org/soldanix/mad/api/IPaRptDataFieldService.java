/*
 * Maintains PaRptDataField records through insert, paged select, delete and update, each write
 * returning a CheckMsg; insert takes a PaRptDataFieldPar rather than a PaRptDataField.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.PaRptDataField;
import com.soldanix.mad.entity.PaRptDataFieldPar;
import com.soldanix.pub.common.bean.PageResult;

public interface IPaRptDataFieldService {



    /**
     * 新增
     */
    public CheckMsg insert(final PaRptDataFieldPar data) throws Exception;

    /**
     * 分页查询
     */
    public PageResult<PaRptDataField> selectWithPage( PaRptDataField data);

    /**
     * 删除
     */
    public CheckMsg delete(final PaRptDataField data) throws Exception;

    /**
     * 编辑
     */
    public CheckMsg update(final PaRptDataField data) throws Exception;


    /**
     * Add takes a plain PaRptDataField and, unlike insert, declares no checked Exception.
     */
    CheckMsg add(PaRptDataField data);
}
