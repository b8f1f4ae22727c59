package com.soldanix.gal.api.acareco;

import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * 账龄核销关联接口
 */
public interface IGalVouAcarecoService {

    /**
     * 插入账龄核销
     */
    CheckMsg insert(GalVouAcarecoVO acareco);

    /**
     * 批量插入账龄核销
     */
    CheckMsg batchInsert(List<GalVouAcarecoVO> list);

    /**
     * 根据凭证ID删除核销关联
     */
    CheckMsg removeByVouId(String vouId);

    /**
     * 根据凭证ID列表删除核销关联
     */
    CheckMsg removeByVouIdList(List<String> vouIdList);

    /**
     * 获取对应凭证明细行最大版本号
     */
    Integer getVoucherVer(VoucherVO vou);


    /**
     * 根据凭证查询账龄核销关联
     */
    List<GalVouAcarecoVO> selectWithVoucher(VoucherVO vou);

    /**
     * 查询核销凭证关联
     */
    List<GalVouAcarecoVO> selectByVouIdList(List<String> vouIdList);

    /**
     * 账龄核销表
     */
    List<GalVouAcarecoVO> select(GalAcarecoQO acarecoQO);
}
