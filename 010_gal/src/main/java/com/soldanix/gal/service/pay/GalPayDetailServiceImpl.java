/*
 * Thin service over GalPayDetailDao for the detail rows of payment bills. It deletes by a list of
 * bill ids, selects by one bill id and batch-inserts, and wraps each result in a success CheckMsg.
 * GalPayBillServiceImpl uses these methods to replace a bill's details and reads selectByBillId's
 * data as a list of GalPayDetailVO.
 */
package com.soldanix.gal.service.pay;

import com.soldanix.gal.api.pay.IGalPayDetailService;
import com.soldanix.gal.dao.pay.GalPayDetailDao;
import com.soldanix.gal.vo.pay.GalPayDetailVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 一般缴款书明细表 服务实现类
 */
@Indexed
@Service
public class GalPayDetailServiceImpl implements IGalPayDetailService {

    @Autowired
    private GalPayDetailDao payDetailDao;

    @Override
    @Transactional
    public CheckMsg delByBillIds(List<String> billIds) {
        // Removes every detail of each listed bill. GalPayBillServiceImpl calls this both on
        // delete and before reinserting details on update.
        payDetailDao.delByBillIds(billIds);
        return CheckMsg.success(new String[] { "删除成功" });
    }

    @Override
    public CheckMsg selectByBillId(String billId) {
        return CheckMsg.success(new String[] {}).setData(payDetailDao.selectByBillId(billId));
    }

    @Override
    @Transactional
    public CheckMsg batchInsert(List<GalPayDetailVO> detailVOList) {
        // Details are expected to arrive with detailId, billId, billNo and detailSeq already set,
        // as GalPayBillServiceImpl's save and update do.
        payDetailDao.batchInsert(detailVOList);
        return CheckMsg.success(new String[] { "添加成功" });
    }
}
