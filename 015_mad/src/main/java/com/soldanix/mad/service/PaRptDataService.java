/*
 * Report data service: pages report data rows for a table, and inserts, updates or deletes single
 * rows through PaRptDataDao, reporting results as CheckMsg. Deleting a data row also deletes its
 * field rows through PaRptDataFieldDao, and both deletes run inside one transaction with a ten
 * second timeout.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.PaRptDataDao;
import com.soldanix.mad.dao.PaRptDataFieldDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.PaRptData;
import com.soldanix.mad.entity.PaRptDataField;
import com.soldanix.pub.common.bean.PageResult;

import org.soldanix.mad.api.IPaRptDataService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 *	报表数据服务
 */
@Service
@Indexed
public class PaRptDataService implements IPaRptDataService {

    @Autowired
    private PaRptDataDao paRptDataDao;

    @Autowired
    private PaRptDataFieldDao paRptDataFieldDao;


    /**
     * @desc 数据分页查询，根据数据类型关联查
     */
    @Override
    public PageResult<PaRptData> selectWithPage(PaRptData paRptDataField) {
        // The query object derives its own table name, which is written back onto it and used to
        // look up the atom code that MadAtom gives for that table, so the DAO query has both table
        // and atomCode filled in before paging starts.
        String table = paRptDataField.table();
        paRptDataField.setTable(table);
        paRptDataField.setAtomCode(MadAtom.atomCode(table));
        PageInfo<PaRptData> pageInfo = PageHelper.startPage(paRptDataField.getPageIndex(), paRptDataField.getPageSize()).doSelectPageInfo(() -> {
            paRptDataDao.select(paRptDataField);
        });
        return new PageResult<PaRptData>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }
    /**
     * @desc 添加数据
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(PaRptData paRptData) throws Exception {
        try {
            paRptDataDao.insert(paRptData);
            return CheckMsg.success();
        } catch (Exception e) {
            return CheckMsg.fail();
        }
    }
    /**数据删除
     * @desc 删除数据同时删除Field
     */
    @Transactional(timeout = 10)
    public CheckMsg delete(PaRptData paRptData) throws Exception {
        try {
            // A field filter carrying only dataCode matches the field rows that belong to this
            // data row, so deleting data code D removes data row D and then the field rows tied to
            // D.
            PaRptDataField paRptDataField=new PaRptDataField();
            paRptDataField.setDataCode(paRptData.getDataCode());

            paRptDataDao.delById(paRptData.getDataCode());
            paRptDataFieldDao.delByDataCode(paRptDataField);
            return CheckMsg.success();
        } catch (Exception e) {
            // Errors come back as CheckMsg.fail() and are not rethrown; the transaction is rolled back.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail();
        }
    }
    /**数据修改
     * @desc 修改数据 其他失败为默认
     */
    @Transactional(timeout = 10)
    public CheckMsg update(PaRptData paRptData) throws Exception {

        try {
            // Unlike delete, a failure here becomes CheckMsg.fail() without the transaction being
            // marked rollback-only.
            paRptDataDao.updateById(paRptData);
            return CheckMsg.success();
        } catch (Exception e) {
            return CheckMsg.fail();
        }
    }
}
