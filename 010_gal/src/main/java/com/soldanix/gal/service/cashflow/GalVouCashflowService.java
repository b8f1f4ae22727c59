/*
 * Wraps GalVouCashflowDao for the cashflow rows of vouchers: it reads them by query, by one
 * voucher or by a list of voucher IDs, inserts one or many, and deletes them by voucher ID. All
 * methods except selectCashflowDetail check their input first. On null or empty input they return
 * an empty list or a failed CheckMsg and do not call the DAO.
 */
package com.soldanix.gal.service.cashflow;

import com.baidu.unbiz.fluentvalidator.util.CollectionUtil;
import com.soldanix.gal.api.cashflow.IGalVouCashflowService;
import com.soldanix.gal.bean.cashflow.RowBeanCashflowDetailVO;
import com.soldanix.gal.dao.cashflow.GalVouCashflowDao;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCashflowEnum;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalVouCashflowService implements IGalVouCashflowService {

    @Autowired
    private GalVouCashflowDao vouCashflowDao;

    @Override
    public List<RowBeanCashflowDetailVO> selectCashflowDetail(GalCashflowQO qo) {
        // The query object goes straight to the DAO with no null check, unlike the other readers.
        return vouCashflowDao.selectCashflowDetail(qo);
    }

    @Override
    public List<GalVouCashflowVO> getGalVouCashflow(VoucherVO voucherVO) {
        // A missing voucher or voucher ID gives a new empty list, so callers can iterate without a
        // null check.
        if (ObjectUtils.isEmpty(voucherVO) || ObjectUtils.isEmpty(voucherVO.getVouId())) {
            return new ArrayList<>();
        }
        List<GalVouCashflowVO> list = vouCashflowDao.selectByVouId(voucherVO.getVouId());
        // The rows are changed in place and the same list is returned; a null or empty DAO result
        // is returned as it came.
        if (!ObjectUtils.isEmpty(list)) {
            for (GalVouCashflowVO galVouCashflowVO : list) {
                // A cfFlowDir of 1 maps to the IN flow code; any other value, such as 2 or 0, maps
                // to OUT.
                if (galVouCashflowVO.getCfFlowDir().equals(1)) {
                    galVouCashflowVO.setFlowDir(MadCashflowEnum.FlowDir.IN.getCode());
                } else {
                    galVouCashflowVO.setFlowDir(MadCashflowEnum.FlowDir.OUT.getCode());
                }
            }
        }
        return list;
    }

    @Override
    public List<GalVouCashflowVO> selectByVouIdList(List<String> vouIdList) {
        if (CollectionUtil.isEmpty(vouIdList)) {
            return new ArrayList<>();
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The IDs go into the parameter map under the key vouIdList, so this reuses the same DAO
        // select as select(GalCashflowQO).
        param.put("vouIdList", vouIdList);
        return vouCashflowDao.select(param);
    }

    public List<GalVouCashflowVO> select(GalCashflowQO cashflowQO) {
        if (ObjectUtils.isEmpty(cashflowQO)) {
            return new ArrayList<>();
        }
        // The query object is turned into a parameter map for that shared DAO select.
        return vouCashflowDao.select(cashflowQO.map());
    }

    public CheckMsg insert(GalVouCashflowVO vouCashflow) {
        if (ObjectUtils.isEmpty(vouCashflow)) {
            return CheckMsg.fail("对象为空");
        }
        vouCashflowDao.insert(vouCashflow);
        return CheckMsg.success("保存成功");
    }

    @Override
    public CheckMsg batchInsert(List<GalVouCashflowVO> vouCashflows) {
        if (CollectionUtil.isEmpty(vouCashflows)) {
            return CheckMsg.fail("插入集合数据为空");
        }
        vouCashflowDao.batchInsert(vouCashflows);
        return CheckMsg.success("保存成功");
    }

    @Override
    public CheckMsg removeByVouId(String vouId) {
        if (ObjectUtils.isEmpty(vouId)) {
            return CheckMsg.fail("凭证ID为空");
        }
        vouCashflowDao.delByVouId(vouId);
        return CheckMsg.success("删除成功");
    }

    /**
     * Only this batch delete carries the GalVoucherUpload annotation with DELETE_CASH_FLOW;
     * removeByVouId has none.
     */
    @Override
    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.DELETE_CASH_FLOW)
    public CheckMsg removeByVouIdList(List<String> vouIdList) {
        if (CollectionUtil.isEmpty(vouIdList)) {
            return CheckMsg.fail("凭证ID集合为空");
        }
        vouCashflowDao.delByVouIds(vouIdList);
        return CheckMsg.success("按凭证ID集合删除成功");
    }

}
