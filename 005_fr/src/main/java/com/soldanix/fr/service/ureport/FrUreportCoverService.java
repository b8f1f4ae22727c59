/*
 * Reads and replaces the print-permission flag for a fiscal year. A read queries by fiscal year
 * alone. An update builds a new record with a fresh UUID, "*" codes and the given type, calls
 * del() when a matching record is found, and then inserts the new record.
 */
package com.soldanix.fr.service.ureport;

import com.soldanix.fr.api.ureport.IFrUreportCoverService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.ureport.FrUreportCoverDao;
import com.soldanix.fr.entity.ureport.FrReportPrintType;
import com.soldanix.pub.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class FrUreportCoverService implements IFrUreportCoverService {

	private static final Logger log = LoggerFactory.getLogger(FrUreportCoverService.class);

	@Autowired
    FrUreportCoverDao frUreportCoverDao;
	/**
	 * 得到当前是可以操作
	 * @param fiscal
	 * @return
	 */
	@Override
	public CheckMsg getPrintType(Integer fiscal) {
		FrReportPrintType frReportPrintType = new FrReportPrintType();
		frReportPrintType.setFiscal(fiscal);
		// Whatever the DAO returns, including no record at all, is placed in the success message's
		// data unchanged.
		FrReportPrintType printType = frUreportCoverDao.selectPrintType(frReportPrintType);

		return CheckMsg.success().setData(printType);
	}

	/**
	 * 修改是否允许操作
	 * @param fiscal
	 * @param type
	 * @return
	 */
	@Override
	public CheckMsg updatePrintType(Integer fiscal, Integer type) {
		FrReportPrintType frReportPrintType = new FrReportPrintType();
		frReportPrintType.setFiscal(fiscal);
		frReportPrintType.setId(StringUtil.getUUID());
		frReportPrintType.setAcbCode("*");
		frReportPrintType.setAdmCode("*");
		frReportPrintType.setAcbCode("*");
		frReportPrintType.setIsType(type);
		// The lookup uses the record just built, so the DAO decides which fields filter it. del()
		// takes no arguments, so its scope comes from the DAO, not from fiscal or type.
		if (!StringUtil.isEmpty(frUreportCoverDao.selectPrintType(frReportPrintType))){
			frUreportCoverDao.del();
		}
		frUreportCoverDao.insert(frReportPrintType);

		return CheckMsg.success().setMsgInfo("修改成功");
	}
}
