/*
 * Produces print payloads for the fund summary and fund detail lists. Both public methods turn the
 * request map into a query object, load the rows, and convert each row bean into a map with
 * MapUtil. They then pair those rows with a one-element config list from getConfigs that holds
 * agency name, user name and the current time. The detail path formats its rows through the detail
 * service before converting them, so the printed maps carry the formatted values.
 */
package com.soldanix.gal.service.fund;

import com.soldanix.gal.api.fund.IGlaTuFundDetailService;
import com.soldanix.gal.api.fund.IGlaTuFundPrintService;
import com.soldanix.gal.api.fund.IGlaTuFundService;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.dao.fund.GlaTuFundDetailDao;
import com.soldanix.gal.entity.fund.GlaTuFundConfig;
import com.soldanix.gal.entity.fund.GlaTuFundPrintData;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.gal.qo.fund.GlaTufundQO;
import com.soldanix.gal.vo.fund.GlaTuFundDetailVO;
import com.soldanix.gal.vo.fund.GlaTuFundVO;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class GlaTuFundPrintService implements IGlaTuFundPrintService {
    private static final Logger log = LoggerFactory.getLogger(GlaTuFundPrintService.class);

    @Autowired
    private GlaTuFundDetailDao glaTuFundDetailDao;

    @Autowired
    private IGlaTuFundService glaTuFundService;

    @Autowired
    private IGlaTuFundDetailService glaTuFundDetailService;

    @SuppressWarnings("all")
    public GlaTuFundPrintData printFundSummaryData(HashMap<String, Object> params) {
        GlaTufundQO tufundQO = MadSubtuQO.create(GlaTufundQO.class, params);
        List<GlaTuFundConfig> configs = this.getConfigs(params);
        List<GlaTuFundVO> tuFundVOList = glaTuFundService.selectTuFundSummaryList(tufundQO);
        List<Map<String, Object>> mapRows = new ArrayList<>();
        // Converting beans to maps gives summary and detail rows the same print data shape.
        tuFundVOList.stream().forEach(row -> mapRows.add(MapUtil.bean2Map(row)));
        GlaTuFundPrintData printData = assemblePrintResult(mapRows, configs);
        return printData;
    }

    public GlaTuFundPrintData getfundDetailPrintData(HashMap<String, Object> params) {
        GlaTuFundDetailQO qo = MadSubtuQO.create(GlaTuFundDetailQO.class, params);
        List<GlaTuFundConfig> configs = this.getConfigs(params);
        List<GlaTuFundDetailVO> glaTuFundDetailVOS = glaTuFundDetailDao.selectTuFundDetail(qo);
        // Must run before the map conversion below, because the maps are built from the VOs as
        // they stand at that point.
        glaTuFundDetailService.formatTufundDetail(glaTuFundDetailVOS);
        List<Map<String, Object>> mapRows = new ArrayList<>();
        glaTuFundDetailVOS.stream().forEach(row -> mapRows.add(MapUtil.bean2Map(row)));
        GlaTuFundPrintData printData = assemblePrintResult(mapRows, configs);
        return printData;
    }

    /**
     * Each call builds a new list with a single config entry, taking agency and user names from
     * the request parameters.
     */
    List<GlaTuFundConfig> getConfigs(HashMap<String, Object> params) {
        GlaTuFundConfig config = new GlaTuFundConfig();
        List<GlaTuFundConfig> configs = new ArrayList<>();
        config.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        config.setUserName(StringUtil.getGenericsValue(params.get("userName"), new String()));
        configs.add(config);
        // Setting the time after the add still reaches the list, because the list holds this same
        // object.
        config.setNowTime(DateUtil.nowTime());
        return configs;
    }

    private GlaTuFundPrintData assemblePrintResult(List<Map<String, Object>> mapRows,List<GlaTuFundConfig> configList){
        GlaTuFundPrintData printData = new GlaTuFundPrintData();
        printData.setConfig(configList);
        printData.setRows(mapRows);
        return printData;
    }
}
