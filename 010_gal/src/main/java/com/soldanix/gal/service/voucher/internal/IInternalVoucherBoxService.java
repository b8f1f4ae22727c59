package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.Map;

/**
 * 制证台接口
 */
public interface IInternalVoucherBoxService {

    /**
     * 获得全部可以制证的凭证
     * @param voucherBoxQO
     * @return PageResult<VoucherBoxVO> 中的 data里面为VoucherBoxVO的数组
     */
    PageResult<VoucherBoxVO> selectWithPage(VoucherBoxQO voucherBoxQO);

    /**
     * 获得全部已经悬挂的凭证
     * @param voucherBoxQO
     * @return PageResult<VoucherBoxVO> 中的 data里面为VoucherBoxVO的数组
     */
    PageResult<VoucherBoxVO> selectMountVouchers(VoucherBoxQO voucherBoxQO);

    /**
     * 根据凭证ID获得单个VoucherBoxVO
     * @param voucherBoxQO agyCode、acbCode、acsCode、vouId（也支持入参为vouIdList，以Map<String,VoucherBoxVO>的返回值）
     * @return Map<String,VoucherBoxVO> 以vouId为键
     */
    Map<String,VoucherBoxVO> selectByVouIds(VoucherBoxQO voucherBoxQO);

    /**
     * 获得单个凭证的内部分录条数(按vouKind分组)
     * @param voucherBoxQO 必填：agyCode、acbCode、acsCode、vouKind、vouIdList
     * @return Map<String,Integer> Map的Key为凭证主表ID，Map的Value为子表条数
     */
    Map<String,Integer> selectDetailCounts(VoucherBoxQO voucherBoxQO);

    /**
     * 批量审核
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg audit(VoucherQO voucherQO);

    /**
     * 批量解审核
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg unaudit(VoucherQO voucherQO);

    /**
     * 批量双签
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg dupAudit(VoucherQO voucherQO);

    /**
     * 批量双签取消
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg undupAudit(VoucherQO voucherQO);

    /**
     * 批量记账
     * 1、参数中对象需传入属性：会计主体、核算主体、用户、权限用户，凭证ID集合、记账参数
     * @param voucherQO
     * @return GalServiceMsg 正常运行时返回VoucherBoxPostMsg
     */
    GalServiceMsg post(VoucherQO voucherQO);

    /**
     * 批量反记账
     * 1、参数中对象需传入属性：会计主体、核算主体、用户、权限用户，凭证ID集合、记账参数
     * @param voucherQO
     * @return GalServiceMsg 正常运行时返回VoucherBoxPostMsg
     */
    GalServiceMsg unpost(VoucherQO voucherQO);


    /**
     * 批量作废
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg cancel(VoucherQO voucherQO);

    /**
     * 批量恢复
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg restore(VoucherQO voucherQO);

    /**
     * 批量删除
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg 正常运行时返回VoucherBoxRemoveMsg
     */
    GalServiceMsg remove(VoucherQO voucherQO);

    /**
     * 批量生成红墨水凭证
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherGenQO
     * @return GalServiceMsg 如果执行正常则返回VoucherBoxRedGenMsg
     */
    GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO);

    /**
     * 批量出纳签字
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg cashSign(VoucherQO voucherQO);

    /**
     * 批量解出纳签字
     * 1、中对象需传参：会计主体、核算主体、用户、vouIdList
     * @param voucherQO
     * @return GalServiceMsg
     */
    GalServiceMsg uncashSign(VoucherQO voucherQO);

    /**
     * 获得等待顺序号重排的凭证信息
     * @param voucherReOrderQO VoucherReOrderQO对象 必填：会计主体、核算主体、vouKind数组、月份
     * @return GalServiceMsg msg.success时，保存：VoucherReOrderVO[]
     */
    GalServiceMsg getPreReOrderList(VoucherReOrderQO voucherReOrderQO);

    /**
     * 人工编制凭证顺序号
     * @param voucherReOrderQO 中对象 必填：会计主体、核算主体、vouKind、fiscal、perd、agyCode、用户、voucherReVOList (其中包含的属性为 vouId、voukind、perd、vouNo、nid、grp）
     * @return GalServiceMsg
     */
    GalServiceMsg manulReOrder(VoucherReOrderQO voucherReOrderQO);



    /**
     * 更新附件数
     * @param voucherQO 必填（agyCode、acbCode、acsCode、userId)
     * @return GalServiceMsg msg
     */
    GalServiceMsg updateAttachCnt(VoucherQO voucherQO);



    /**
     * 导出Excel
     * @param params 导出Excel时传递到服务端的参数MAP
     * @return 导出的File文件对象
     */
    File exportExcel(Map<String,Object> params);

}
