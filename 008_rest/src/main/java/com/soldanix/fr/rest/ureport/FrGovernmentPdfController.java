/*
 * Produces government accounting PDFs. One endpoint builds a monthly report straight from a posted
 * DataSourceQo and returns its bytes. The batch-print endpoint takes an id issued earlier by a
 * saveParams endpoint, reads the DataSourceQo stored under that id in the shared "excel" cache,
 * and passes it to the service. The endpoints here do not catch exceptions, so any error from the
 * service reaches the framework.
 */
package com.soldanix.fr.rest.ureport;

import com.soldanix.fr.api.ureport.IFrGovernmentPdfService;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.IgnoreAuthe;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "frGovernmentPdfController")
@RequestMapping(value = "/fr/governmentPdf/pdf")
@Indexed
public class FrGovernmentPdfController {

    private final static Logger log = LoggerFactory.getLogger(FrGovernmentPdfController.class);

    private final String ehcacheExcelName = "excel";

    @Autowired
    IFrGovernmentPdfService iFrGovernmentPdfService;

    @Autowired
    CacheManager cacheManager;

    @ApiOperation(value = "导出月报")
    @PostMapping(path = "/getGovernmentMonthData")
    public byte[] getGovernmentMonthData(@RequestBody DataSourceQo dataSourceQo) throws Exception {
        // The raw bytes are the whole response body; there is no Response wrapper or error
        // message.
        return iFrGovernmentPdfService.initReportListMonthPdf(dataSourceQo);
    }

    @ApiOperation(value = "政府会计报表单表批量打印")
    @GetMapping("/batchPrint/{id}")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> batchPrintReport(@PathVariable String id) throws Exception {
        // an unknown or expired id has no cache entry
        Cache.ValueWrapper cached = cacheManager.getCache(ehcacheExcelName).get(id);
        // The cache value is cast to DataSourceQo, which matches what
        // /fr/ureport/batchTable/saveParams stores under its ids.
        DataSourceQo params = null == cached ? null : (DataSourceQo) cached.get();
        if (null == params) {
            // A missing or null entry returns null instead of an error status, so the client gets
            // no file and no message.
            return null;
        } else {
            return iFrGovernmentPdfService.batchPrintReport(params);
        }
    }


}
