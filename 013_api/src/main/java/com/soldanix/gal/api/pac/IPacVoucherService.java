package com.soldanix.gal.api.pac;

import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRulePair;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

/**
 * Both methods return a VoucherVO and declare the broad checked Exception, so callers must catch
 * or rethrow it.
 */
public interface IPacVoucherService {

    /**
     * 生成凭证接口
     * 主要是后续的摊销（currentAmoaccVoucherService） ，分摊（currentAppoVoucherService）
     * 计提 （currentAccruedVoucherService）的xml的session保存方法过去
     * 实现生成凭证量对象统计的接口去方法外部map 重新接进来统一处理计算
     * 凭证错误收集接口在生成凭证的时候自己处理抛出异常列表
     *
     * @param pacGeneratVoucherQO
     * @throws Exception
     */
    VoucherVO generate(PacGeneratVoucherQO pacGeneratVoucherQO) throws Exception;


    /**
     * 为了前端暂存调用，不重复数据库查询，直接使用方法外部map类型
     * @param pacGeneratVoucherQO
     * @param prs
     * @throws Exception
     */
    VoucherVO assembeVoucher(PacGeneratVoucherQO pacGeneratVoucherQO, List<PacPrepareRulePair> prs) throws Exception;
}
