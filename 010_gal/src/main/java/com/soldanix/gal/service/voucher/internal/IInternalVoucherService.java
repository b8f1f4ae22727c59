package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.common.GalDaoParameter;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;
import java.util.Map;

/**
 * Internal voucher operations used by the service layer. Unlike IAuditService, ICancelService and
 * IPostService, no method here declares VoucherBusinessException. Failures come back in
 * GalServiceMsg or as unchecked exceptions. createRedInkVoucher only builds the VoucherVO, while
 * createRedInkVouchers also saves.
 */
public interface IInternalVoucherService {

    /**
     * 保存凭证
     *
     * @param voucherVO
     * @return
     */
    GalServiceMsg save(VoucherVO voucherVO);

    /**
     * 获得凭证
     *
     * @param iIVoucherQO
     * @return
     */
    VoucherVO get(VoucherQO iIVoucherQO);

    /**
     * 获得凭证档案
     *
     * @param voucherQO
     * @return
     */
    List<Map<String, Object>> selectProfileList(VoucherQO voucherQO);


    /**
     * 审核凭证
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg audit(VoucherQO voucherQO);

    /**
     * 解审核凭证
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg unaudit(VoucherQO voucherQO);

    /**
     * 双审核凭证
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg dupAudit(VoucherQO voucherQO);

    /**
     * 解双审核凭证
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg undupAudit(VoucherQO voucherQO);

    /**
     * 记账凭证（通过VoucherQO入参）
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg post(VoucherQO voucherQO);

    /**
     * 解除记账凭证
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg unpost(VoucherQO voucherQO);

    /**
     * 凭证作废
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg cancel(VoucherQO voucherQO);

    /**
     * 凭证恢复
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg restore(VoucherQO voucherQO);

    /**
     * 删除作废的凭证
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg remove(VoucherQO voucherQO);

    /**
     * 生成红墨水凭证VO
     *
     * @param voucherGenQO
     * @return
     */
    VoucherVO createRedInkVoucher(VoucherGenQO voucherGenQO);

    /**
     * 生成红墨水凭证并保存
     *
     * @param voucherGenQO
     * @return
     */
    GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO);

    /**
     * 凭证出纳签字
     * 1、当凭证出纳未签字时，则签字之后生成 出纳签字人信息、出纳签字时间、时间戳（签字时间）
     * 2、当签字之后，点击取消签字，则对该凭证取消签字
     * 3、不管前端是多选还是单选，只要选择的单据中的签字人为空，则做签字
     * 4、不管前端是多选还是单选，只要选择的单据的签字人不为空，则做解除签字
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg cashSign(VoucherQO voucherQO);

    /**
     * 取消凭证出纳签字
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg uncashSign(VoucherQO voucherQO);

    /**
     * 凭证签字错误
     * 1、不管前端是多选还是单选，只要选择的单据中的签字错误人为空，则做签字错误
     * 2、不管前端是多选还是单选，只要选择的单据的签字错误人不为空，则做解除签字错误
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg sigerr(VoucherQO voucherQO);

    /**
     * 凭证取消签字错误
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg unsigerr(VoucherQO voucherQO);

    /**
     * 插入凭证检查
     *
     * @param insertedVoucherQO
     * @return
     */
    GalServiceMsg isInterjectValid(VoucherInsertQO insertedVoucherQO);

    /**
     * 批量修改头结构
     *
     * @param mapParameter
     * @return
     */
    GalServiceMsg modifyHead(GalDaoParameter mapParameter);

    /**
     * 查询自由编号是否存在
     *
     * @param voucherFreeNumQO
     * @return
     */
    GalServiceMsg isExistFreeVouNo(VoucherFreeNumQO voucherFreeNumQO);

    /**
     * 获得凭证最大编号的后一个编号
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg getVouNoNextval(VoucherQO voucherQO);

    /**
     * 获取前驱后继凭证
     *
     * @param voucherStepQO
     * @return
     */
    VoucherVO getPreviousOrNextVoucher(VoucherStepQO voucherStepQO);

    /**
     * 凭证vouKind修改
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg modifyVoucherVouKindCarried(VoucherQO voucherQO);

    /**
     * 凭证修改分录科目类型
     * @param voucherAcitemTypeQO
     * @return
     */
    GalServiceMsg modifyAcitemType(VoucherAcitemTypeQO voucherAcitemTypeQO) ;
    /**
     * 凭证试算
     *
     * @param voucherVO
     * @return
     */
	GalServiceMsg analy(VoucherVO voucherVO);
}
