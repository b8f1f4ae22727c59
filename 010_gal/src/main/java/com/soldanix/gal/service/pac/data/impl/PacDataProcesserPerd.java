/*
 * Builds the closing status of one fiscal period of an account book. It reads the period record
 * through the period service and creates the record when none exists. It then tallies the period's
 * vouchers by status. The record lookup, the insert and the voucher query all use the same fiscal
 * year, agency, book, period, division and tenant values from the query. The voucher counts come
 * from the inherited grouped count query.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.data.PacDataPerdStatusVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 结账表数据处理服务
 */
@Indexed
@Service("PERD_STATUSPacDataProcesser")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class PacDataProcesserPerd extends BasePacDataProcesser implements IPacDataProcesser {
    @Autowired
    private IGalAcbPerdService galAcbPerdService;


    @Override
    public PacDataVO getPacOutData(PacQO qo) {
        GalAcbPerdDO perd = galAcbPerdService.getPerd(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getPerd(), qo.getMofDivCode(),qo.getTenantId());
        PacDataPerdStatusVO perdStatusVO = new PacDataPerdStatusVO();

        // When no record exists, a record is inserted. The returned object then has no period,
        // status, close date or accounted flag, and only the voucher counts are filled on this
        // call.
        if (ObjectUtils.isEmpty(perd) || perd.getPerd() == null) {
            //当前期间结账状态不存在时创建
            galAcbPerdService.insertPerd(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getPerd(), qo.getMofDivCode(),qo.getTenantId());
        } else {
            perdStatusVO.setPerd(qo.getPerd());
            perdStatusVO.setPerdStatus(perd.getPerdStatus());
            perdStatusVO.setCloseDate(perd.getClosedDate());
            // The flag is 1 when the service reports the period as open and 0 otherwise.
            perdStatusVO.setIsAccounted(galAcbPerdService.isPerdsOpen(perd) ? 1 : 0);
        }

        //获取凭证信息
        List<PerdVouNumVO> perdVouNumList = selectGroupPerdStatusVouNum(createVoucherQO(qo));
        perdVouNumList.forEach(vouNum -> {
            // Grouped rows with an empty period are skipped. So are rows for any period other than
            // the requested one.
            if (!ObjectUtils.isEmpty(vouNum.getPerd())) {
                if (vouNum.getPerd() == qo.getPerd().intValue()) {
                    if (VoucherEnum.VouStatus.FREE.getCode().equals(vouNum.getVouStatus())) {
                        perdStatusVO.setVouNumFree(vouNum.getVouNum());
                    } else if (VoucherEnum.VouStatus.AUDITED.getCode().equals(vouNum.getVouStatus()) || VoucherEnum.VouStatus.DUP_AUDITED.getCode().equals(vouNum.getVouStatus())) {
                        // Audited and duplicate-audited counts go into one running total, so 3
                        // audited and 2 duplicate-audited give 5. Free and posted counts are set
                        // directly, so a later row of the same status replaces an earlier one.
                        perdStatusVO.setVouNumAudited((ObjectUtils.isEmpty(perdStatusVO.getVouNumAudited()) ? 0 : perdStatusVO.getVouNumAudited()) + vouNum.getVouNum());
                    } else if (VoucherEnum.VouStatus.POSTED.getCode().equals(vouNum.getVouStatus())) {
                        perdStatusVO.setVouNumPosted(vouNum.getVouNum());
                    }
                }
            }
        });
        return perdStatusVO;
    }


}
