/*
 * Serves print data for report covers, main tables and note tables, and stages print parameters
 * for a later request. The four data endpoints pass a posted map unchanged to the matching print
 * data source and return its rows. The saveParams endpoints store a posted parameter object in the
 * "excel" cache under a fresh UUID and return that id. A client then sends only the id to another
 * endpoint, as the batch print in FrGovernmentPdfController does. The print-type endpoints read
 * and update a per-fiscal-year setting through IFrUreportCoverService.
 */
package com.soldanix.fr.rest.ureport;

import com.soldanix.fr.api.ureport.IFrUreportCoverService;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.ureport.FrReportPrintType;
import com.soldanix.fr.service.ureport.FrCoverPrintDataSource;
import com.soldanix.fr.service.ureport.FrFzbPrintDataSource;
import com.soldanix.fr.service.ureport.FrTablePrintDataSource;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.entity.vo.fr.FrPrintCoverParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintCoverVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbRowVo;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableRowVo;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableVO;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "frUreportCoverController")
@RequestMapping(value = "/fr/ureport")
public class FrUreportCoverController {

    private final static Logger log = LoggerFactory.getLogger(FrUreportCoverController.class);

    /**
     * Must match the cache name used by FrGovernmentPdfController, because ids issued here are
     * looked up there in the same cache.
     */
    private final String ehcacheExcelName = "excel";

    /**
     * These three fields are concrete data-source beans, not interfaces, and each backs the data
     * endpoints for one report part.
     */
    @Autowired
    FrCoverPrintDataSource reportFrCoverPrintDataSource;

    @Autowired
    FrTablePrintDataSource reportFrTablePrintDataSource;

    @Autowired
    FrFzbPrintDataSource reportFrFzbPrintDataSource;

    @Autowired
    CacheManager cacheManager;

    @Autowired
    IFrUreportCoverService frUreportCoverService;

    @ApiOperation(value = "打印数据")
    @PostMapping(path = "/cover/getFrCoverPrintData")
    public List<FrPrintCoverParamVO> getFrCoverPrintData(@RequestBody Map<String,Object> param) throws Exception {
        // The map is passed on unchanged; which keys it needs is decided by the data source.
        return reportFrCoverPrintDataSource.frCoverPrintDataSource(param);
    }

    @ApiOperation(value = "报表标题数据")
    @PostMapping(path = "/table/frTableTitlePrintDataSource")
    public List<FrPrintTableParamVO> frTableTitlePrintDataSource(@RequestBody Map<String,Object> param) throws Exception {
        return reportFrTablePrintDataSource.frTableTitlePrintDataSource(param);
    }

    @ApiOperation(value = "报表行数据")
    @PostMapping(path = "/table/frTableRowPrintDataSource")
    public List<FrPrintTableRowVo> frTableRowPrintDataSource(@RequestBody Map<String,Object> param) throws Exception {
        return reportFrTablePrintDataSource.frTableRowPrintDataSource(param);
    }

    @ApiOperation(value = "附注表标题数据")
    @PostMapping(path = "/table/frFzbTitlePrintDataSource")
    public List<FrPrintFzbParamVO> frFzbTitlePrintDataSource(@RequestBody Map<String,Object> param) throws Exception {
        return reportFrFzbPrintDataSource.frFzbTitlePrintDataSource(param);
    }

    @ApiOperation(value = "附注表行数据")
    @PostMapping(path = "/table/frFzbRowPrintDataSource")
    public List<FrPrintFzbRowVo> frFzbRowPrintDataSource(@RequestBody Map<String,Object> param) throws Exception {
        return reportFrFzbPrintDataSource.frFzbRowPrintDataSource(param);
    }

    @ApiOperation(value = "打印报表封面数据缓存", notes = "打印报表封面数据缓存")
    @PostMapping("/cover/saveParams")
    public Response coverDataParam(@RequestBody FrPrintCoverVO params) {
        // A new UUID for each call means posting the same parameters twice creates two separate
        // cache entries with different ids.
        String id = StringUtil.getUUID();
        // How long an entry stays is set by the cache configuration; once it is gone, any later
        // lookup of this id finds nothing.
        cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }

    @ApiOperation(value = "打印主表数据缓存", notes = "打印主表数据缓存")
    @PostMapping("/table/saveParams")
    public Response tableDataParam(@RequestBody FrPrintTableVO params) {
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }

    @ApiOperation(value = "打印报表附注表数据缓存", notes = "打印报表附注表数据缓存")
    @PostMapping("/fzb/saveParams")
    public Response fzbDataParam(@RequestBody FrPrintFzbVO params) {
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }

    @ApiOperation(value = "获取打印类型", notes = "获取打印类型")
    @GetMapping("/getPrintType")
    public Response getPrintType(@Param("fiscal") Integer fiscal) {
        // fiscal comes in as a request value and goes straight to the service; nothing here checks
        // it for null.
        return Response.success().setData(frUreportCoverService.getPrintType(fiscal));
    }

    @ApiOperation(value = "修改打印类型", notes = "修改打印类型")
    @PostMapping("/updatePrintType")
    public Response updatePrintType(@RequestBody FrReportPrintType frReportPrintType) {
        // The result is always a success Response whose data is the service's message text, so a
        // failed update is reported only through that text.
        return Response.success().setData(frUreportCoverService.updatePrintType(frReportPrintType.getFiscal(), frReportPrintType.getIsType()).getMsgInfo());
    }

    @ApiOperation(value = "多单位打印数据缓存", notes = "多单位打印数据缓存")
    @PostMapping("/batchTable/saveParams")
    public Response batchTableDataParam(@RequestBody DataSourceQo params) {
        String id = StringUtil.getUUID();
        // This DataSourceQo entry is the kind that the batch print in FrGovernmentPdfController
        // casts back and prints.
        cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }
}
