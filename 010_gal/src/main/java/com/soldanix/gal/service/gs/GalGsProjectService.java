/*
 * Gathers fiscal projects, projects, infrastructure items, infrastructure start-of-year plans and
 * enabled expenditure-function codes for one set of query parameters, and returns them in one map
 * under the keys finpro, project, gspro, gsplan and expfunc. The same params map goes unchanged to
 * each DAO query. Only the expenditure-function lookup builds its own condition object from it.
 */
package com.soldanix.gal.service.gs;

import com.soldanix.gal.api.gs.IGalGsProjectService;
import com.soldanix.gal.common.gs.GalGsConstants;
import com.soldanix.gal.dao.gs.GalGsFinproDao;
import com.soldanix.gal.dao.gs.GalGsGsproDao;
import com.soldanix.gal.dao.gs.GalGsProjectDao;
import com.soldanix.gal.entity.gs.GalGsFinproDO;
import com.soldanix.gal.entity.gs.GalGsGsproDO;
import com.soldanix.gal.entity.gs.GalGsProjectDO;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadExpFuncService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 功能：项目、基建、年初计划查询
 */
@Indexed
@Service
public class GalGsProjectService implements IGalGsProjectService {

    @Autowired
    private GalGsProjectDao projectDao;
    @Autowired
    private GalGsFinproDao finproDao;
    @Autowired
    private GalGsGsproDao gsGsproDao;
    @Autowired
    private IMadExpFuncService madExpFuncService;

    public Map<String, Object> getInfo(Map params) {

        Map<String, Object> map = new HashMap<>();
        //查询财政项目
        List<GalGsFinproDO> finproDOList = finproDao.select(params);
        map.put("finpro", finproDOList);
        //查询项目
        List<GalGsProjectDO> projectDOList = projectDao.selectProjects(params);
        map.put("project", projectDOList);
        //查询基建
        List<GalGsGsproDO> gspros = gsGsproDao.selectGspros(params);
        map.put("gspro", gspros);
        //查询基建年初计划
        List<GalGsGsproDO> gsplans = gsGsproDao.selectGsplans(params);
        map.put("gsplan", gsplans);
        //查询支出功能
        MadExpfunc cond = new MadExpfunc();
        // params must hold a fiscal value whose text parses as an integer, such as a four-digit
        // year; a non-numeric value throws NumberFormatException after the four DAO queries have
        // already run.
        cond.setFiscal(Integer.valueOf(StringUtil.getGenericsValue(params.get("fiscal"), new String())));
        cond.setAgyCode("*");
        // String.valueOf turns a missing mofDivCode into the text "null" rather than null.
        cond.setMofDivCode(String.valueOf(params.get("mofDivCode")));
        cond.setTenantId(StringUtil.nvl(params.get("tenantId"), ""));
        cond.setIsEnabled(GalGsConstants.IS_YES);
        List<MadExpfunc> expfuncs = madExpFuncService.select(cond);
        map.put("expfunc", expfuncs);
        return map;
    }

}
