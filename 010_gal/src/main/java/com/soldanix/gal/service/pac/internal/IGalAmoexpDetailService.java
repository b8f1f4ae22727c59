/*
 * Declares reads and writes on GalAmoexpDetailVO rows, where selecting and updating take untyped
 * Map parameters and deleting or clearing voucher information take lists of string ids.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * GalAmoexpDetail 服务接口
 * </p>
 */
public interface IGalAmoexpDetailService{

    List<GalAmoexpDetailVO> select(Map<String, Object> param);

    void deleteByPlanIdList(List<String> planIdList);

    void modifyByPlanId(Map<String, Object> param);

    void updateByDetailCond(Map<String, Object> param);

    void clearVouInfoByVouIdList(List<String> voucherIdList);

}
