/*
 * Declares the service contract for aging write-off (账龄核销) analysis of vouchers. It covers a paged
 * list, reading, saving and clearing one voucher's analysis, automatic and manual assignment,
 * batch analysis and batch assignment, Excel export, and lookup by voucher ID. Most calls take a
 * GalAcarecoQO, a VoucherVO or a Map, and report results through CheckMsg, PageResult or lists.
 */
package com.soldanix.gal.api.acareco;

import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.acareco.AcarecoAnalyVoucherVO;
import com.soldanix.gal.vo.acareco.AcarecoVoucherVO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.common.GalExcelExportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.HashMap;
import java.util.List;

/**
 * 账龄核销分析接口
 */
public interface IAcarecoAnalyService {

    /**
     * Returns one page of AcarecoVoucherVO rows matching the query object.
     */
    PageResult<AcarecoVoucherVO> pageList(GalAcarecoQO qo);

    boolean isAcarecoVoucher(VoucherVO vo);
    /**
     * 获取凭证核销分析信息
     */
    CheckMsg getVouAcareco(GalAcarecoQO qo);

    /**
     * 保存凭证核销分析信息
     */
    CheckMsg saveVouAcareco(AcarecoAnalyVoucherVO qo);


    /**
     * 清除凭证核销分析信息
     */
    void clearAcareco(GalAcarecoQO qo);

    /**
     * Returns nothing and declares no checked exceptions, so unlike saveVouAcareco the caller gets
     * no CheckMsg status back.
     */
    void anylyAcareco(VoucherVO vo);

    void updateAcarecoByVou(VoucherVO vo);

    void checkAcarecoByVou(VoucherVO vo);
    /**
     * 自动配置核销
     */
    CheckMsg autoAssignAcareco(GalAcarecoQO qo);


    /**
     * 配置凭证核销
     */
    CheckMsg assignAcareco(VoucherVO qo);

    /**
     * 核销分配
     */
    CheckMsg checkAcareco(GalAcarecoQO qo);
    /**
     * 导出账龄核销excel
     */
    GalExcelExportVO exportExcel(HashMap<String, Object> map);

    /**
     * 批量分析保存
     */
    CheckMsg batchAnaly(GalAcarecoQO qo);
    /**
     * 批量核销分配
     */
    CheckMsg batchAssign(GalAcarecoQO qo);

    /**
     * 根据凭证ID查询
     */
    List<GalVouAcarecoVO> selectIdsByVouId(String vouId);

}
