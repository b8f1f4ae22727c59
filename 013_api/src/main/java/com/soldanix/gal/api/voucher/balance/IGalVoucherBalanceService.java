/*
 * Declares budget balance control for vouchers: applying it when a voucher is saved, releasing it
 * for one voucher id or a batch, saving it in batch, reading balances and budget elements, and
 * paging and adjusting possibly sunk balances. Only ctrlGalBudBalance is marked @Transactional
 * with rollback for any Exception; no other method here declares a transaction.
 */
package com.soldanix.gal.api.voucher.balance;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherBudQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gal.vo.voucher.bud.VouBalanceVO;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 项目预算余额
 */
public interface IGalVoucherBalanceService {

    /***
     * 凭证保存，预算余额控制.
     * @param vouchelVO 传入
     * @return GalServiceMsg
     */
    @Transactional(rollbackFor = Exception.class)
    GalServiceMsg ctrlGalBudBalance(VoucherVO vouchelVO);

    /***
     * 凭证删除、作废、弃审，预算余额控制.
     * @param vid
     */
    void delCtrlGalBudBalance(String vid);

    /**
     * 获取凭证明细的预算余额
     *
     * @param dtl
     * @return
     */
    Map<String, Object> getBudBalances(VoucherDetailVO dtl);


    /**
     * 获取预算使用的辅助属性及预算类型
     */
    Map<String, Object> getBudUseIndexEle(VoucherQO vouQO);

    /***
     * 批量删除凭证的预算余额控制.
     *
     * @param voucher
     * @param subsequences
     * @param voucherList
     */
    void delCtrlGalBudBalances(VoucherQO voucher, Boolean subsequences, List<VoucherVO> voucherList);

    /**
     * 批量保存预算余额控制
     *
     * @param vou
     */
    void saveBatchCtrl(VoucherQO vou) ;

    /**
     * 获取可能存在的沉底预算余额 - 历史业务数据
     */
    PageResult<VouBalanceVO> getMightDefectRelBudVouchers(VoucherBudQO voucherBudQO);


    /**
     * 调整沉底预算
     * @param vouBalVO
     * @return
     */
    GalServiceMsg saveVouBalance(List<VouBalanceVO> vouBalVO);

    /**
     * Returns the budget list for one detail wrapped in a GalServiceMsg, whereas getBudBalances
     * answers the same detail type with a plain map.
     */
    GalServiceMsg getBudList(VoucherDetailVO vouDtlVO) ;

}
