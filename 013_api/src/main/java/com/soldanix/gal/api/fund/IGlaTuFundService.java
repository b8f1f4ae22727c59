package com.soldanix.gal.api.fund;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.qo.fund.GlaTufundQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.fund.GlaTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 借款申请单主表 服务类
 * </p>
 *
 */
public interface IGlaTuFundService {


    /**
     * 借款申请单
     *
     * @param fund
     * @return
     */

    PageResult<GlaTuFundVO> selectWithPage(GlaTufundQO fund);


    /**
     * Unpaged counterpart of selectWithPage over the same GlaTufundQO criteria. With no paging
     * limit, the whole match set comes back in one list.
     */
    List<GlaTuFundVO> select(GlaTufundQO fundDO);


    //插入借款申请单
    CheckMsg insert(GlaTufundQO fund);

    //删除借款申请单
    CheckMsg delete(List<String> idList);

    //修改借款申请单
    CheckMsg update(GlaTufundQO fund);

    //根据借款ID查询借款申请单
    List<GlaTuFundDO> selectByIds(List<String> fundIdList);

    //根据ID查询借款申请单
    CheckMsg selectById(String id);

    /**
     * 获取下一个借款单号
     *
     * @param fund
     * @return
     */
    CheckMsg getBillNoNextval(GlaTufundQO fund);


    /**
     * 根据多个借款申请单生成凭证
     *
     * @param fundList
     * @return
     */
    CheckMsg generateVoucher(GlaTufundQO fundList);

    /**
     * Returns its sub-list wrapped in a CheckMsg, as insert, update, delete and selectById do.
     * Callers therefore unpack results from CheckMsg rather than from a typed return.
     */
    CheckMsg getSubTuList(GlaTufundQO gtfq);

    /**
     * 借款申请单汇总
     *
     * @param fund
     * @return
     */

    PageResult<GlaTuFundVO> selectTuFundSummaryPage(GlaTufundQO fund);

    /**
     * 用于导出
     *
     * @param fund
     * @return
     */
    List<GlaTuFundVO> selectTuFundSummaryList(GlaTufundQO fund);

    /**
     * 生成凭证并关联借款单
     *
     * @param gtfq
     * @return
     */
    public CheckMsg saveVoucher(GlaTuFundVO gtfq);

    /**
     * 核销借款单
     *
     * @param fundId
     * @param voucher
     */
    public void accountFund(String fundId, VoucherVO voucher);

    /**
     * 判断核销凭证的所有明细的金额总和是否小于所有借款金额总和
     *
     * @param voucher
     * @return
     */
    public GalServiceMsg validVouDetailAmt(VoucherTuFundVO voucher);

    /**
     * 导出借款申请单
     *
     * @param params
     * @return
     */
    File export(Map<String, Object> params);
    /**
     * 借款统计(多表合并)
     *
     * @param params
     * @return
     */
    File exportFundSummary(Map<String, Object> params);

    /**
     * 反核销借款单
     *
     * @param query
     */
    public void unaccountFund(VoucherQO query);

    /**
     * 恢复全部借款单
     *
     * @param query
     */
    public void restore(VoucherQO query);

    /**
     * 转为暂借凭证时删除关联的借款
     *
     * @param gtfq
     */
    CheckMsg genVoucher(GlaTufundQO gtfq);

    /**
     * 借款json数据转 导入凭证信息数据
     *
     * @param gtfq
     * @return
     */
    CheckMsg previewVoucher(GlaTufundQO gtfq);

    /**
     * 获取借款关联字段
     *
     * @param gtfq
     */
    void getFundSettingAcoCodes(GlaTufundQO gtfq);

    /**
     * 判断凭证是否被借款关联
     *
     * @return
     */
    GalServiceMsg isRelateTuFund(VoucherQO query);

}
