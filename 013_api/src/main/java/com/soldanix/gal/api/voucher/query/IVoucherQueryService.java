/*
 * Declares the voucher query contract: paged and plain queries over voucher boxes, voucher heads,
 * detail lines and auxiliary rows, plus counts, maximum values, print data and an Excel export.
 * Only the methods annotated with RestclientMapping are bound to remote POST paths under
 * /api/gal/voucherquery, and each of those sends its single argument as the request body. Several
 * queries take a loose Map of parameters rather than a typed query object, so the keys they accept
 * are fixed by the implementation, not by this interface.
 */
package com.soldanix.gal.api.voucher.query;

import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherExternalVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IVoucherQueryService {

    PageResult<VoucherBoxVO> selectWithPageVouBox(VoucherBoxQO qo);

    PageResult<VoucherBoxVO> selectMountVouchers(VoucherBoxQO qo);

    /**
     * Bound to a POST on /api/gal/voucherquery/select, with the VoucherQO carried as the request
     * body, so every field a caller relies on must survive serialisation.
     */
    @RestclientMapping(path = "/api/gal/voucherquery/select", method = RequestMethod.POST)
    List<VoucherVO> select(@RequestBody VoucherQO qo);

    /**
     * The fat and thin detail queries each come in two forms, one driven by a parameter Map and
     * one by a list of voucher ids.
     */
    List<VoucherDetailVO> selectFatDetail(Map<String, Object> params);

    List<VoucherDetailVO> selectFatDetailByIds(List<String> vouIds);

    List<VoucherDetailVO> selectThinDetail(Map<String, Object> params);

    List<VoucherDetailVO> selectThinDetailByIds(List<String> vouIds);

    List<VoucherDetailVO> selectDistinctDetail(VoucherQO qo, List<String> annexCondis);

    @RestclientMapping(path = "/api/gal/voucherquery/selectAux", method = RequestMethod.POST)
    List<VoucherAuxVO> selectAux(@RequestBody Map<String, Object> params);

    @RestclientMapping(path = "/api/gal/voucherquery/selectVoucherHead", method = RequestMethod.POST)
    List<VoucherVO> selectVoucherHead(@RequestBody VoucherQO qo);


    VoucherVO selectOneVoucher(VoucherQO qo);

    int count(VoucherQO qo);

    int countFundVoucher(VoucherQO qo);

    int countDistinctVouFromAux(Map<String, Object> params);

    List<String> selectVouIdsFromAux(Map<String, Object> maps);

    Map getFundVoucherCond();

    List<VouHeadPrintData> selectPrintVous(List<String> vouId);

    List<VouDetailPrintData> selectPrintDetails(List<String> vouId);

    List<Map> selectPrintAuxs(String detailId);

    List<PerdVouNumVO> selectGroupPerdVouNum(VoucherQO qo);

    List<PerdVouNumVO> selectGroupPerdStatusVouNum(VoucherQO qo);

    /**
     * The maximum voucher date and the maximum modification time come back as String, while
     * getMaxPerd returns a primitive int.
     */
    String getMaxVouDate(VoucherQO qo);

    String getMaxModifiedTime(VoucherQO qo);

    int getMaxPerd(VoucherQO qo);

    List<VouHeadPrintVo> selectVouPrintHead(List<String> vouId);

    List<VoucherPrintAuxVO> selectPrintAuxsVO(String vouId);

    VoucherVO getPreviousOrNextVoucher(VoucherStepQO qo);

    @RestclientMapping(path = "/api/gal/voucherquery/getVoucherBody", method = RequestMethod.POST)
    VoucherVO getVoucherBody(@RequestBody VoucherQO qo);

    /**
     * The result is a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean isAcoUsedInVouOrBal(GalQO qo);

    /**
     * The export is returned as a java.io.File, not as a stream or a byte array.
     */
    File exportExcel(Map<String, Object> params);

    @RestclientMapping(path = "/api/gal/voucherquery/getVouAuxAccordGcu", method = RequestMethod.POST)
    List<Map<String,Object>> getVouAuxAccordGcu(@RequestBody Map<String, Object> param);

    @RestclientMapping(path = "/api/gal/voucherquery/getVouDetailAccordGcu", method = RequestMethod.POST)
    List<Map<String,Object>> getVouDetailAccordGcu(@RequestBody Map<String,Object> param);

    List<VoucherBoxVO> selectVoucherBox(VoucherBoxQO voucherBoxQO);

    /**
     * 根据boxQO查询凭证或者明细的条数
     */
    Map<String, Integer> selectDetailCounts(VoucherBoxQO voucherBoxQO);

    List<VoucherDetailVO> selectDetailGroupByAce(VoucherQO qo);

    VoucherExternalVO selectVouAcbInfoByVouId(String vouId);

    List<VoucherAuxVO> selectAuxByMaxExpiryDate(Map<String, Object> params);

}
