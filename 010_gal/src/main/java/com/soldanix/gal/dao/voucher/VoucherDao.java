/*
 * Mapper for voucher headers. It serves distinct and audit queries, print head data, per-period
 * voucher counts and column maxima. It updates voucher numbers, print info and cash flow, either
 * one at a time through a parameter map or in batches through a list of maps.
 */
package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.gal.vo.voucher.VoucherExternalVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

@MyBatisDao
@Indexed
@Repository
@Scope("prototype")
public interface VoucherDao extends GalDao<VoucherDO, VoucherVO> {

    List<VoucherVO> distinct(Map<String,Object> params);

    List<AuditInfoBean> selectDrCrNotEquals(Map<String, Object> params);

    List<AuditInfoBean> selectAuditCommon(Map<String, Object> params);

    List<VouHeadPrintData> selectVouPrintData(List<String> vouIds);

    /**
     * Returns PerdVouNumVO rows, one for each period group the query produces.
     */
    List<PerdVouNumVO> selectGroupPerdVouNum(Map<String,Object> params);

    /**
     * The maximum column values come back packed into one VoucherVO, not as a bare number.
     */
    VoucherVO selectColumnMax(Map<String,Object> params);

    /**
     * This update, updatePrintInfo and updateCashflow each take one parameter map; the batch
     * methods below take a list of maps, one map per voucher.
     */
    void updateVouNo(Map<String,Object> params);

    void updatePrintInfo(Map<String,Object> params);

    void updateCashflow(Map<String,Object> params);

    /**
     * 根据vouId批量更新凭证字号
     * @param params
     */
    void  batchUpdateVouNo(List<Map<String,Object>> params);

    /**
     * 根据vouId批量更新自由编号
     * @param params
     */
    void  batchUpdateVouId(List<Map<String,Object>> params);

    /**
     * 根据vouId批量查询
     * @param vouIds
     * @return
     */
    List<VouHeadPrintVo> selectVouPrintHead(List<String> vouIds);

    /**
     * 查询上一张或下一张单据
     * @param params
     * @return
     */
	VoucherVO getPreviousOrNextVoucher(Map<String, Object> params);

    /**
     * Returns a single VoucherExternalVO for one voucher id, so the query must match no more than
     * one row.
     */
    VoucherExternalVO selectVouAcbInfoByVouId(String vouId);
}
