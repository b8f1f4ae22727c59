/*
 * Wraps FrAgySystemReportDao for the rows linking agency, fiscal year, system and report. Each
 * method checks its input first, and when the check fails it does nothing or returns an empty
 * list.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IFrAgySystemReportService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrAgySystemReportDao;
import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.qo.SystemQo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrAgySystemReportService implements IFrAgySystemReportService {

    @Autowired
    FrAgySystemReportDao frAgySystemReportDao;

    @Override
    public List<FrAgySystemReport> selectByAgy(FrAgySystemReport frAgySystemReport) {
        // Without a fiscal year no query runs and an empty list is returned; with one, the whole
        // object is handed to the DAO's selectByFiscal as the filter.
        List<FrAgySystemReport> returnValus =new ArrayList<>();

        Integer fiscal=frAgySystemReport.getFiscal();
        if (!StringUtil.isEmpty(fiscal)){
            returnValus=frAgySystemReportDao.selectByFiscal(frAgySystemReport);
        }
        return returnValus;
    }
    /** 
     * @description 新增
     */ 
    @Override
    public void insertAgySysRep(FrAgySystemReport frAgySystemReport) {
        // The insert is skipped without error when FrTool.valuesNotEmpty rejects the entity, so
        // callers cannot tell whether a row was written.
        if(FrTool.valuesNotEmpty(frAgySystemReport)){
            frAgySystemReportDao.insert(frAgySystemReport);
        }
    }
    /** 
     * @description 根据单位、会计年度、体系删除 
     */ 
    @Override
    public void deleteByAgy(SystemQo systemQo) {
        // When StringUtil.isEmpty reports the query empty, nothing is deleted and no error is
        // raised.
        if(!StringUtil.isEmpty(systemQo)){
            frAgySystemReportDao.delByAgy(systemQo);
        }
    }
}
