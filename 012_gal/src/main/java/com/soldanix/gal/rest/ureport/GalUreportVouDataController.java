/*
 * Serves voucher print data over POST routes under /gal/ureport/vou. One route returns voucher
 * rows from GalUReportVouDataSource and the other returns title rows from
 * GalUReportTitleDataSource. Each passes the JSON body, bound as an untyped map, straight through
 * with no checks or error handling.
 */
package com.soldanix.gal.rest.ureport;

import com.soldanix.gal.service.ureport.GalUReportTitleDataSource;
import com.soldanix.gal.service.ureport.GalUReportVouDataSource;
import com.soldanix.ureport2.entity.vo.gal.GalPrintTitleVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintVoucherVO;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @see  凭证打印controller
 */
@RestSchema(schemaId = "galUreportVouDataController")
@Indexed
@RequestMapping(value = "/gal/ureport/vou")
public class GalUreportVouDataController {

    private static final Logger log = LoggerFactory.getLogger(GalUreportVouDataController.class);

    @Autowired
    private GalUReportVouDataSource reportGalVouPrintDataSource;
    @Autowired
    private GalUReportTitleDataSource reportGalTitleDataSource;

    @ApiOperation("凭证打印数据")
    @PostMapping(path = "/getVoucherPrintData")
    public List<GalPrintVoucherVO> getVoucherPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        // Whatever list the source returns, including an empty one, goes back to the client as is.
        return reportGalVouPrintDataSource.getVoucherPrintData(param);
    }

    @ApiOperation("凭证标题打印数据")
    @PostMapping(path = "/getTitleData")
    public List<GalPrintTitleVO> getVouTitle(@RequestBody Map<String ,Object> param) throws Exception {
        // Calls getVouTitle, the voucher variant of the title source, whereas the report
        // controller's route with the same path calls getRptTitle.
        return reportGalTitleDataSource.getVouTitle(param);
    }
}
