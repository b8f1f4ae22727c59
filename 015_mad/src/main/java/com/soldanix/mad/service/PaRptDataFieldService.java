/*
 * Service for report data field rows: a paged query, plus insert, add, delete and update methods
 * that each pass one entity to PaRptDataFieldDao and wrap the outcome in a CheckMsg. Each write
 * method catches any exception and answers CheckMsg.fail(), so callers get no exception back from
 * these methods. The formula column holds either caller-supplied text or, through insert, the
 * whole parameter object serialized to JSON.
 */
package com.soldanix.mad.service;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.PaRptDataFieldDao;
import com.soldanix.mad.entity.PaRptDataField;
import com.soldanix.mad.entity.PaRptDataFieldPar;
import com.soldanix.pub.common.bean.PageResult;

import org.soldanix.mad.api.IPaRptDataFieldService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * MAD 修改过滤公式逻辑
 */
@Service
@Indexed
public class PaRptDataFieldService implements IPaRptDataFieldService {

    @Autowired
    private PaRptDataFieldDao paRptDataFieldDao;


    @Override
    public PageResult<PaRptDataField> selectWithPage(PaRptDataField paRptDataField) {
        // PageHelper.startPage applies pageIndex and pageSize to the next query run inside the
        // lambda, and doSelectPageInfo collects that page plus the total row count that the
        // PageResult carries.
        PageInfo<PaRptDataField> pageInfo = PageHelper.startPage(paRptDataField.getPageIndex(), paRptDataField.getPageSize()).doSelectPageInfo(() -> {
            paRptDataFieldDao.select(paRptDataField);
        });
        return new PageResult<PaRptDataField>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }
    /**
     * 添加过滤公式
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(PaRptDataFieldPar paRptDataFieldPar) throws Exception {
        try {
            // The full parameter object, not one field of it, becomes the JSON text stored as the
            // formula. The row keyed by itemCode is updated; no new row is inserted.
            String string=JSON.toJSONString(paRptDataFieldPar);
            PaRptDataField prdf=new PaRptDataField();
            prdf.setItemCode(paRptDataFieldPar.getItemCode());
            prdf.setFormula(string);
            paRptDataFieldDao.updateById(prdf);
            return CheckMsg.success();
        } catch (Exception e) {
            return CheckMsg.fail();
        }
    }
    /**
     * 删除过滤公式
     */
    @Transactional(timeout = 10)
    public CheckMsg delete(PaRptDataField paRptDataField) throws Exception {
        try {
            paRptDataFieldDao.delById(paRptDataField.getItemCode());
            return CheckMsg.success();
        } catch (Exception e) {
            return CheckMsg.fail();
        }
    }
    /**
     * 修改过滤公式
     */
    @Transactional(timeout = 10)
    public CheckMsg update(PaRptDataField paRptDataField) throws Exception {

        try {
            paRptDataFieldDao.updateById(paRptDataField);
            return CheckMsg.success();
        } catch (Exception e) {
            return CheckMsg.fail();
        }
    }

    public CheckMsg add(PaRptDataField paRptDataField) {
         try {
            // A null or empty formula is replaced by a fixed placeholder prompt, so the inserted
            // row never has a blank formula.
            if(paRptDataField.getFormula()==null || paRptDataField.getFormula().isEmpty()){
                paRptDataField.setFormula("空!!! 请添加公式");
            }
            paRptDataFieldDao.insert(paRptDataField);
            return CheckMsg.success();
        }catch (Exception e){
            return CheckMsg.fail();
        }
    }
}
