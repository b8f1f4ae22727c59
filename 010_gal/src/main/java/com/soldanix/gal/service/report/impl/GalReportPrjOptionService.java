/*
 * Passes the ParamBean unchanged to GlReportPrjOptionDao.queryRptPrjOptions and returns the report
 * project option maps it gives back, with no filtering or conversion here.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.dao.report.GlReportPrjOptionDao;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalReportPrjOptionService {
    @Autowired
    private GlReportPrjOptionDao glRptPrjOptionDao;


    public List<Map<String, Object>> getRptOpts(ParamBean paramBean) {

        List<Map<String, Object>>  rptPrjs = glRptPrjOptionDao.queryRptPrjOptions(paramBean);

        return rptPrjs;
    }


}
