/*
 * Saves a label-print template record as an upsert. It first selects records that match the given
 * object. If one exists, the creator fields are copied from the first match, the modifier fields
 * and modified time are set, the version goes up by one, and the old record is deleted. Otherwise
 * the creator fields and version 1 are set. Both paths then give the record a fresh UUID and
 * insert it. The transaction rolls back on any exception, so the delete and the insert succeed or
 * fail together.
 */
package com.soldanix.fr.service.print;

import com.soldanix.fr.api.print.IFrTemplatePrintService;
import com.soldanix.fr.dao.print.FrTemplatePrintDao;
import com.soldanix.fr.entity.print.FrTemplatePrint;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 标签打印
 */
@Indexed
@Service
public class FrTemplatePrintService implements IFrTemplatePrintService {

    @Autowired
    FrTemplatePrintDao frTemplatePrintDao;


    @Override
    public List<FrTemplatePrint> select(FrTemplatePrint frTemplatePrint) {
        return frTemplatePrintDao.select(frTemplatePrint);
    }

    @Override
    @Transactional(rollbackFor = Exception.class,timeout=3000)
    public void insert(FrTemplatePrint frTemplatePrint) {
        List<FrTemplatePrint> frPrint = frTemplatePrintDao.select(frTemplatePrint);
        // Only the first existing record supplies the creator data and the version.
        if(StringUtil.isNotEmpty(frPrint)){
            //修改更新
            frTemplatePrint.setCreator(frPrint.get(0).getCreator());frTemplatePrint.setCreatorName(frPrint.get(0).getCreatorName());frTemplatePrint.setCreatedTime(frPrint.get(0).getCreatedTime());
            frTemplatePrint.setModifier(frTemplatePrint.getUserCode());frTemplatePrint.setModifierName(frTemplatePrint.getUserName());frTemplatePrint.setModifiedTime(StringUtil.dateToStrLong(new Date()));
            // For example, an existing version 3 is saved as version 4.
            frTemplatePrint.setVer(frPrint.get(0).getVer()+1);
            // The old record is removed before the new one is inserted, so the same criteria keep
            // a single current record.
            frTemplatePrintDao.del(frTemplatePrint);
        }else{
            //添加
            frTemplatePrint.setCreator(frTemplatePrint.getUserCode());
            frTemplatePrint.setCreatorName(frTemplatePrint.getUserName());
            frTemplatePrint.setCreatedTime(StringUtil.dateToStrLong(new Date()));
            frTemplatePrint.setVer(1);
        }
        // Every save gets a new id, updates included, so the id changes each time the record is
        // saved.
        frTemplatePrint.setId(StringUtil.getUUID());
        frTemplatePrintDao.insert(frTemplatePrint);
    }

    @Override
    public void del(FrTemplatePrint frTemplatePrint) {
        frTemplatePrintDao.del(frTemplatePrint);
    }
}
