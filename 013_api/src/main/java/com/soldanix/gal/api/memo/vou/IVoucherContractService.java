/*
 * Maintains contract numbers linked to vouchers. It looks them up by one voucher id or by grouped
 * id lists and saves or deletes single links. It also reports vouchers in the current period that
 * lack a contract, pages contract data, and offers cancel, restore and remove hooks that take a
 * VoucherQO.
 */
package com.soldanix.gal.api.memo.vou;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.memo.GalMemoContractVO;
import com.soldanix.gal.vo.memo.GalVoucherContractVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 合同/凭证对照表 服务类;
 *
 */
public interface IVoucherContractService {
    /**
     * 根据凭证id查询对应合同数据;
     */
    List<GalVoucherContractVO> selectByBillIds(List<String> vouIds);

    /**
     * 新增合同号;
     */
    CheckMsg save(GalVoucherContractVO vouContractVO);

    /**
     * 查询当前期间未录入合同号的凭证;
     */
    CheckMsg remindMsg(GalMemoContractQO reminderQO);

    /**
     * Pages GalMemoContractVO, a different type from the GalVoucherContractVO used by the other
     * lookups.
     */
    PageResult<GalMemoContractVO> listPage(GalMemoContractQO contractQO);

    /**
     * 根据vouId，查询合同;
     */
    GalVoucherContractVO selectByVouId(String vouId);

    /**
     * 根据凭证HeadId，查询合同List;
     */
    List<GalVoucherContractVO> selectByVouIds(List<List<String>> docListList);

    /**
     * 凭证取消时，合同相关处理;
     */
    void cancel(VoucherQO vouchers);

    /**
     * Takes a GalServiceMsg from the caller and returns a GalServiceMsg.
     */
    GalServiceMsg restore(VoucherQO vouchers, GalServiceMsg msg);

    /**
     * Voucher-level removal driven by a VoucherQO with no result, unlike del, which takes one
     * contract VO and returns CheckMsg.
     */
    void remove(VoucherQO vouchers);

    CheckMsg del(GalVoucherContractVO contractVO);

    /**
     *  修改复制、红冲时，添加合同号;
     * @param vouchers
     * @param reVouId
     * @param voucherQO
     */
    void appendVouContract(List<VoucherVO> vouchers, List<String> reVouId, VoucherQO voucherQO);
}
