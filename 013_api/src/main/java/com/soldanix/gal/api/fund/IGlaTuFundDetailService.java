package com.soldanix.gal.api.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.gal.vo.fund.GlaTuFundDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * Details belong to a loan application bill. insertBatch replaces a bill's details in full rather
 * than appending to them.
 */
public interface IGlaTuFundDetailService {
    /**
     *查询借款申请单明細
     * @param fundDetail
     * @return
     */
    PageResult<GlaTuFundDetailVO> selectWithPage(GlaTuFundDetailQO fundDetail);

    /**
     * 按借款申请单ID新增明细(全量替换)
     *
     * @param details
     * @param tuFund
     * @param isUpdate
     * @return
     */
    CheckMsg insertBatch(List<GlaTuFundDetailQO> details, GlaTuFundDO tuFund, Boolean isUpdate);

    /**
     * 根据借款申请单ID查询明细
     *
     * @param billId
     * @return
     */
    List<GlaTuFundDetailVO> selectByBillId(String billId);

    /**
     * 根据借款申请单id删除明细
     *
     * @param idList
     */
    void deleteByBillId(List<String> idList);

    /**
     * 更改借款申请单明细
     */
    CheckMsg updateBatch(List<GlaTuFundDetailQO> detailList);

    /**
     * 根据ids删除借款申请单明细
     *
     * @param idList
     */
    void deleteByIds(List<String> idList);


    /**
     * 下载导入模板
     *
     * @param request
     * @return
     */
    File downloadTemplate(Map<String, Object> request);

    /**
     * 明细导入
     *
     * @param uploadBean
     * @return
     */
    CheckMsg importInsert(GlaTuFundDetailQO uploadBean) throws Exception;

    /**
     * Export reads its filters from an untyped map, so the key names are part of the contract.
     */
    File export(Map<String, Object> params);

    /**
     * Batch form of selectByBillId, taking several bill IDs at once.
     */
    List<GlaTuFundDetailVO> selectByBillIds(List<String> ids);

    /**
     * Returns nothing, so the formatting shows up only on the passed list itself.
     */
    void formatTufundDetail(List<GlaTuFundDetailVO> details);

    /**
     * 统计
     * @param fundDetailQo
     * @return
     */
    ReportData tuFundStatistics(GlaTuFundDetailQO fundDetailQo) throws ParseException;
}
