/*
 * Serves the master-data layer's account-set requests for the ledger, identifying itself with the
 * bill type "VOUCHER". For one account set it asks the voucher query service for voucher counts
 * grouped by period and turns each row into a PerdBillNumVO. The two bulk-rename calls pass their
 * parameter maps straight to the common DAO. Invalid parameters and empty results both give an
 * empty list, never null.
 */
package com.soldanix.gal.service.mad.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.dao.common.GalCommonDao;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.mad.vo.PerdBillNumVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.external.api.acb.IMadAcbExternalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalMadAcbExternalServiceImpl implements IMadAcbExternalService {
    private static final Logger log = LoggerFactory.getLogger(GalMadAcbExternalServiceImpl.class);
    @Autowired
    private GalCommonDao galCommonDao;
    @Autowired
    private IVoucherQueryService iVoucherQueryService;

    @Override
    public String getBillType() {
        return "VOUCHER";
    }

    /**
     * 查询账套各期间的凭证张数
     */
    @Override
    public List<PerdBillNumVO> selectPerdBillNums(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // Only fiscal, agyCode and acbCode are required; a null or empty mofDivCode still reaches
        // the query, and tenantId is not checked at all.
        if (!validParam(fiscal, agyCode, acbCode, mofDivCode)){
            return new ArrayList<>();
        }

        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(fiscal);
        voucherQO.setAgyCode(agyCode);
        voucherQO.setAcbCode(acbCode);
        voucherQO.setMofDivCode(mofDivCode);
        voucherQO.setTenantId(tenantId);
        List<PerdVouNumVO> perdVouNumVOS = iVoucherQueryService.selectGroupPerdVouNum(voucherQO);
        // Covers both a null and an empty result from the query service, so callers can iterate
        // the return value without a null check.
        if (CollectionUtils.isEmpty(perdVouNumVOS)){
            return new ArrayList<>();
        }
        // Each grouped row becomes one item, so a set with vouchers in periods 1 and 3 (counts 12
        // and 5) yields two items. Fiscal, agency, set code, period and count come from the row,
        // while mofDivCode and tenantId are copied from this method's arguments.
        return perdVouNumVOS.stream().map(v -> PerdBillNumVO.Voucher(
                        v.getFiscal(), v.getAgyCode(), v.getAcbCode(),
                        v.getPerd(),
                        v.getVouNum(),
                        mofDivCode,
                        tenantId))
                .collect(Collectors.toList());
    }


    @Override
    public void batchUpdateAcbName(Map<String, Object> params){
        // The map goes to the DAO unchanged; this class does not inspect or validate its keys.
        galCommonDao.batchUpdateAcbName(params);
    }

    @Override
    public void batchUpdateFinChfName(Map<String, Object> params){
        galCommonDao.batchUpdateFinChfName(params);
    }

    /**
     * ObjectUtils.isEmpty treats only null and "" as empty, so a string of spaces passes; for the
     * Integer fiscal only null fails.
     */
    private boolean validParam(Integer fiscal, String agyCode, String acbCode, String mofDivCode) {
        if (fiscal == null || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

}
