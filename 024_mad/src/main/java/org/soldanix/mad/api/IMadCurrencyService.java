/*
 * Declares currency operations over MadCurrency: lookups by one id or a list of ids, paged and
 * plain listing, CheckMsg-reporting insert, update and delete, tree nodes, a cache-info map query
 * and an issue step.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

public interface IMadCurrencyService {

    MadCurrency selectById(String id);

    List<MadCurrency> selectByIds(List<String> ids);

    PageResult<MadCurrency> selectWithPage(MadCurrency param);

    List<MadCurrency> currencyList(MadCurrency param);

    CheckMsg insert(MadCurrency param) throws Exception;

    CheckMsg update(MadCurrency param) throws Exception;

    CheckMsg delete(MadCurrency param) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo param);

    List<Map> globalCacheInfo(Map param);

    /**
     * Unlike the other writes here, issue returns nothing and declares no checked exception.
     */
    void issue(List<String> ids, List<String> types);
}
