/*
 * Serves catalogue records by setting the table name and its derived atom code on each condition
 * or entity and handing the work to the common service. Insert and update notify every registered
 * observer, but only when the common service reports success. The observers map is a static field
 * of an implemented interface, so its contents are shared with other services that implement it;
 * addObserver fills it and notifyObservers walks it.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCatalogue;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;

import java.util.ArrayList;
import java.util.List;

import org.soldanix.mad.api.IMadCatalogueService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadCatalogueService implements IMadCatalogueService, IMadDataService {

    @Autowired
    private IMadCommonService commonService;

    @Override
    public MadCommon selectById(String id) {
        // selectById gets only an id, so it builds a fresh condition and takes the table name from
        // that instance.
        MadCatalogue cond = new MadCatalogue();
        cond.setMadId(id);
        cond.setTable(cond.table());
        // The atom code is derived from the table name; every method here sets both the same way
        // before delegating.
        cond.setAtomCode(MadAtom.atomCode(cond.table()));
        return commonService.selectById(cond);
    }

    @Override
    public PageResult<MadCommon> selectWithPage(MadCatalogue cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        return commonService.selectWithPage(cond);
    }

    @Override
    public CheckMsg insert(MadCatalogue catalogue) throws Exception {
        String table = catalogue.table();
        catalogue.setTable(table);
        catalogue.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.insert(catalogue,Boolean.FALSE);
        // A failed CheckMsg is returned untouched, with no notification.
        if(msg.isSuccess()){
            notifyObservers(catalogue);
        }
        return msg;
    }

    @Override
    public CheckMsg update(MadCatalogue catalogue) throws Exception {
        String table = catalogue.table();
        catalogue.setTable(table);
        catalogue.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.update(catalogue);
        if(msg.isSuccess()){
            notifyObservers(catalogue);
        }
        return msg;
    }

    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // The query object carries no entity, so the table comes from the MadCatalogue class;
        // catalogue nodes are fetched with sonNodeList.
        String table = PtyEntity.table(MadCatalogue.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            // Each observer's own ACITEM_CODE entry is overwritten with "CATALOGUE" before update,
            // so the observer can tell which kind of item changed.
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "CATALOGUE");
            observer.update(common.getFiscal(), common.getAgyCode(),
                    common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    public List<MadCommonObserver> addObserver(MadCommonObserver observer){
        // An observer with an id that is already registered replaces the earlier one; the returned
        // list is a new list of all observers.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }
}
