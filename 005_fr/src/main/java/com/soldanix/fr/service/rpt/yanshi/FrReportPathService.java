/*
 * Finds the report-path records that match the given criteria through the DAO and turns the first
 * match's stored path into a File. It returns null when nothing matches.
 */
package com.soldanix.fr.service.rpt.yanshi;

import com.soldanix.fr.api.rpt.yanshi.IFrReportPathService;
import com.soldanix.fr.dao.rpt.FrReportPathDao;
import com.soldanix.fr.entity.rpt.FrReportPath;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class FrReportPathService implements IFrReportPathService {

	@Autowired
	private FrReportPathDao frReportPathDao;


	@Override
	public File exportWord(FrReportPath frReportPath) {
		File file = null;
		// If several records match, only the first row is used, and the File is not checked for
		// existence here.
		List<FrReportPath> frCwbgList = frReportPathDao.select(frReportPath);
		if(StringUtil.isNotEmpty(frCwbgList)) {
			String reportPath = frCwbgList.get(0).getReportPath();
			file = new File(reportPath);
		}

		return file;
	}
}
