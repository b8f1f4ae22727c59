/*
 * Serves asset-type master data by stamping each entity or query with its table name and the atom
 * code derived from that table, then handing it to the common service. Inserts and updates notify
 * every registered observer, and only when the common service reports success. Before each
 * observer's update call, its parameters are tagged with the ASSETTYPE item code. Page queries in
 * tree mode use a separate common-service call whose results are converted back into asset-type
 * objects.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAssettype;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.soldanix.mad.api.IMadAssettypeService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAssettypeService implements IMadAssettypeService, IMadDataService {

    @Autowired
    private IMadCommonService commonService;

    @Override
    public MadCommon selectById(String id) {
        MadAssettype cond = new MadAssettype();
        cond.setMadId(id);
        cond.setTable(cond.getTable());
        return commonService.selectById(cond);
    }

    @Override
    public PageResult<MadCommon> selectWithPage(MadAssettype cond) {
        // The table name comes from the entity, and the atom code is derived from it with
        // MadAtom.atomCode; insert, update and select repeat these two steps before delegating.
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        // Only a modelType of tree, in any letter case, takes the tree branch; a null or empty
        // modelType falls through to ordinary paging.
        if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            // Tree results are converted to MadAssettype and rewrapped, carrying over total and
            // topTotal from the common page.
            List<MadAssettype> madAssettypes = CollectionUtil.convertToObject(madCommons,MadAssettype.class);
            return new PageResult()
                    .setTotal(madCommonsPage.getTotal())
                    .setResult(madAssettypes)
                    .setTopTotal(madCommonsPage.getTopTotal());
        }else{
            return commonService.selectWithPage(cond);
        }
    }

    @Override
    public CheckMsg insert(MadAssettype assettype) throws Exception {
        String table = assettype.table();
        assettype.setTable(table);
        assettype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.insert(assettype, Boolean.FALSE);
        // Observers run only after a successful insert; a failed CheckMsg is returned as is, with
        // no notification.
        if (msg.isSuccess()) {
            notifyObservers(assettype);
        }
        return msg;
    }

    @Override
    public CheckMsg update(MadAssettype assettype) throws Exception {
        String table = assettype.table();
        assettype.setTable(table);
        assettype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.update(assettype);
        if (msg.isSuccess()) {
            notifyObservers(assettype);
        }
        return msg;
    }

    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // Node lists take the table from the MadAssettype class, because the query object is not
        // an entity.
        String table = PtyEntity.table(MadAssettype.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.nodeList(nodeListQo);
        return nodes;
    }

    @Override
    public List<MadCommon> select(MadAssettype cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        return commonService.select(cond);
    }

    @Override
    public void notifyObservers(MadCommon common) {
        // Each observer's param map gets ACITEM_CODE set to ASSETTYPE before update is called with
        // the record's fiscal, agyCode, acbCode, atomCode, mofDivCode and tenantId.
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "ASSETTYPE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by their id, so registering one with an id already present replaces
        // the earlier one; the returned list is a fresh copy of the current observers.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }
}
