/*
 * Pushes a new code's name into the ledger tables after a master-data record is updated.
 * updateMadData checks the record's runtime type. A MadCurrent or MadProject record builds a
 * parameter map with its column pair (current_code/current_name or project_code/project_name) and
 * its new code and name. updateVouAuxAndBalance then calls the DAO name update once for each table
 * in ACITEM_GAL_TABLE_LIST. Records of any other type cause no update.
 */
package com.soldanix.gal.service.mad.impl;

import com.soldanix.gal.dao.common.GalCommonDao;
import com.soldanix.gal.dao.common.GalDaoParameter;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadProject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.external.api.IMadExternalUpdateService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * @Description mad基础主数据更新后 向gal推送信息的实现类
 */
@Indexed
@Service
public class GalMadUpdateServiceImpl implements IMadExternalUpdateService {
    private static final Logger log = LoggerFactory.getLogger(GalMadUpdateServiceImpl.class);
    @Autowired
    private GalCommonDao galCommonDao;

    @Override
    public <T extends MadCommon> void updateMadData(T common) {
        // The two type checks are independent, so an object matching both runs both updates.
        if (common instanceof MadCurrent) {
            updateByCurrent(common);
        }
        if (common instanceof MadProject) {
            // 项目
            updateByProject(common);
        }
    }

    private <T extends MadCommon> void updateByProject(T common) {
        // Built by common.map over fiscal and agyCode, whereas updateByCurrent also puts tenantId
        // and mofDivCode explicitly.
        Map<String, Object> params = common.map("fiscal", "agyCode");
        params.put("code", "project_code");
        params.put("name", "project_name");
        params.put("codeVal", common.getMadCode());
        params.put("nameVal", common.getMadName());
        updateVouAuxAndBalance(params);
    }

    private <T extends MadCommon> void updateByCurrent(T common) {
        Map<String, Object> params = new HashMap<>();
        params.put("fiscal", common.getFiscal());
        params.put("agyCode", common.getAgyCode());
        params.put("tenantId", common.getTenantId());
        params.put("mofDivCode", common.getMofDivCode());
        // 查询条件设置
        params.put("code", "current_code");
        params.put("name", "current_name");
        params.put("codeVal", common.getMadCode());
        params.put("nameVal", common.getMadName());
        updateVouAuxAndBalance(params);
    }

    private void updateVouAuxAndBalance(Map<String, Object> params) {
        List<String> tables = GalDaoParameter.ACITEM_GAL_TABLE_LIST;
        for (String table : tables) {
            // The same map is reused for every table; only the "table" entry changes between
            // calls.
            params.put("table", table);
            galCommonDao.batchUpdateNameByAcitemCode(params);
        }
    }
}
