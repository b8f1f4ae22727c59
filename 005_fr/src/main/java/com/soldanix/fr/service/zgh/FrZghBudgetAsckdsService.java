/*
 * Serves a budget report: the agency list and the table header rows come from
 * FrZghBudgetAsckdsDao, and the report body is delegated to
 * FrZghCollectAsckdshzService.getReportData. The parameter map is passed through unchanged, and
 * none of the methods writes data.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghBudgetAsckdsService;
import com.soldanix.fr.dao.zgh.FrZghBudgetAsckdsDao;
import com.soldanix.fr.entity.zgh.MadAgencyExt;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrZghBudgetAsckdsService implements IFrZghBudgetAsckdsService {

    @Autowired
    FrZghBudgetAsckdsDao frZghBudgetAsckdsDao;
    @Autowired
    FrZghCollectAsckdshzService frZghCollectAsckdshzService;

    @Override
    public List<MadAgencyExt> getAgyList() {
       //获取单位列表
        List<MadAgencyExt> list = frZghBudgetAsckdsDao.getAgyList();
        return list;
    }

    @Override
    public List<MadAgencyExt> getTableTitle(MadAgencyExt madAgencyExt){
        //获取表头
        List<MadAgencyExt> list = frZghBudgetAsckdsDao.getTableTitle(madAgencyExt);
        return list;
    }

    /**
     * Each row is a map built by the collect service; this class does not reshape or filter it.
     */
    @Override
    public List< Map<String, Object>> getTableData(Map<String, Object> params){
        //获取报表数据
        List< Map<String, Object>> list = frZghCollectAsckdshzService.getReportData(params);
        return list;
    }
}
