package com.soldanix.gal.api.voubox;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.io.File;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 凭证箱
 */

public interface IVoucherBoxService {

    /**
     * 凭证箱分页查询
     *
     * @param voucherBoxQO
     * @return
     */
    PageResult<VoucherBoxVO> selectWithPage(VoucherBoxQO voucherBoxQO);
    
    /**
     * 挂载凭证查询
     * @param voucherBoxQO
     * @return
     */
    PageResult<VoucherBoxVO> selectMountVouchers(VoucherBoxQO voucherBoxQO);

    /**
     * 根据凭证id查询
     * @param voucherBoxQO
     * @return
     */
    Map<String, VoucherBoxVO> selectByVouIds(VoucherBoxQO voucherBoxQO);


    /**
     * 查询凭证明细数量
     * @param voucherBoxQO
     * @return
     */
    Map<String, Integer> selectDetailCounts(VoucherBoxQO voucherBoxQO);

    /**
     * 凭证箱审核
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg audit(VoucherQO voucherQO);

    /**
     * 凭证箱弃审
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg unaudit(VoucherQO voucherQO);

    /**
     * 重审
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg dupAudit(VoucherQO voucherQO);

    /**
     * 反重审
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg undupAudit(VoucherQO voucherQO);

    /**
     * 凭证箱过账
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg post(VoucherQO voucherQO);

    /**
     * 凭证箱弃过账
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg unpost(VoucherQO voucherQO);

    /**
     * 凭证箱作废
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg cancel(VoucherQO voucherQO);

    /**
     * 凭证箱复原
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg restore(VoucherQO voucherQO);

    /**
     * 删除凭证
     * @param voucherQO
     * @return
     */
    @RestclientMapping(path = "/api/gal/voucherBox/remove", method = RequestMethod.POST)
    GalServiceMsg remove(@RequestBody VoucherQO voucherQO);

    /**
     * 生成红字凭证-凭证箱
     *
     * @param voucherGenQO
     * @return
     */
    GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO);

    /**
     * 出纳签字
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg cashSign(VoucherQO voucherQO);

    /**
     * 取消出纳签字
     *
     * @param voucherQO
     * @return
     */
    GalServiceMsg uncashSign(VoucherQO voucherQO);

    /**获得重排预览列表**/
    GalServiceMsg getPreReOrderList(VoucherReOrderQO vo);

    /**手工重排**/
    GalServiceMsg manulReOrder(VoucherReOrderQO vo);

    /**更新单据挂载附件数量**/
    GalServiceMsg updateAttachCnt(VoucherQO voucherQO);
    /**
     * 导出
     * @param param
     * @return
     */
    File exportExcel(Map<String, Object> param);

}
