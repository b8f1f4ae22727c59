/*
 * Declares paged and plain queries of MadAcbHis entries and several ways to record an entry: from
 * a MadAcbHis directly, from a MadAcb, or as blank entries for one id or for many.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 账套变更service
 */

public interface IMadAcbHisService {
    /**
     * 分页查询账套变更信息
     *
     */
    PageResult<MadAcbHis> pageList(MadAcbHis madAcbHis);

    /**
     * 查询账套变更信息
     *
     */
    List<MadAcbHis> list(MadAcbHis madAcbHis);

    /**
     * 增加账套变更信息
     *
     */
    CheckMsg insert(MadAcbHis madAcbHis);
    /**
     * Overload that takes the MadAcb itself; unlike the MadAcbHis overload, it declares a checked
     * Exception.
     */
    CheckMsg insert(MadAcb madAcb) throws Exception ;
    /**
     * 新增空白账套变更信息
     *
     */
    public void insertDelInfo(String acbId);
    /**
     * List form of insertDelInfo, taking several ids in one call.
     */
    public void insertDelInfo(List<String> acbIds);

}
