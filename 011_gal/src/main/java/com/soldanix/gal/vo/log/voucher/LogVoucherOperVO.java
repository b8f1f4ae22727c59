/*
 * Builds operation-log records for vouchers. createLogVO copies the voucher id, agency, fiscal
 * year, account book, period, voucher type and voucher number from a VoucherVO into a new log,
 * gives it a fresh id from IDGenerator and marks it as a system log.
 */
package com.soldanix.gal.vo.log.voucher;

import com.soldanix.gal.bean.log.voucher.LogVoucherOperDO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.IDGenerator;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 凭证操作日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LogVoucherOperVO extends LogVoucherOperDO {

    private static final long serialVersionUID = 6727912072822770222L;

    /**
     * 系统自动日志
     */
    public static final String LOG_SOURCE_SYS = "SYS";
    /**
     * 人工录入日记
     */
    public static final String LOG_SOURCE_MANUAL = "MANUAL";

    /**
     * 创建日志
     */
    public static LogVoucherOperVO createLogVO(VoucherVO voucherVO) {
        LogVoucherOperVO log = new LogVoucherOperVO();
        log.setLogId(IDGenerator.id());
        log.setVouId(voucherVO.getVouId());
        log.setAgyCode(voucherVO.getAgyCode());
        log.setFiscal(voucherVO.getFiscal());
        log.setAcbCode(voucherVO.getAcbCode());
        log.setPerd(voucherVO.getPerd());
        log.setVouTypeCode(voucherVO.getVouTypeCode());
        log.setVouNo(voucherVO.getVouNo());
        // Every log made here is tagged SYS; this method never sets LOG_SOURCE_MANUAL.
        log.setLogSource(LOG_SOURCE_SYS);
        return log;
    }
}
