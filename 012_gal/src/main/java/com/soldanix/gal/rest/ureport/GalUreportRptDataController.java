/*
 * Serves the data behind printed ledger-type reports over POST routes under /gal/ureport/rpt:
 * detail and general ledgers, balance, voucher summary, daily journal, columnar and chronological
 * books, book directory and cover, cash flow, budget-balance difference and the asset memo books.
 * Each handler binds the JSON body to an untyped String-to-Object map, passes it unchanged to one
 * method of GalUReportRptDataSource and returns that method's list as the response body. The title
 * route is the one exception and goes to GalUReportTitleDataSource. No handler checks, catches or
 * reshapes anything, so the keys each report expects and every exception come from the data
 * source.
 */
package com.soldanix.gal.rest.ureport;

import com.soldanix.gal.service.ureport.GalUReportRptDataSource;
import com.soldanix.gal.service.ureport.GalUReportTitleDataSource;
import com.soldanix.ureport2.entity.vo.gal.GalBookCoverVO;
import com.soldanix.ureport2.entity.vo.gal.GalBookDirVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintAcarecoVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintBalVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintChrBookVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintColumnarVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintDailyJournalVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintFaacdeVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintJournalVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintLedgerVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintMemoFaacHandledVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintMemoFaacVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintTitleVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintVouSummaryVO;
import com.soldanix.ureport2.entity.vo.gal.GalVouCashflowVO;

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
 * @see  报表打印controller
 */
@RestSchema(schemaId = "galUreportRptDataController")
@Indexed
@RequestMapping(value = "/gal/ureport/rpt")
public class GalUreportRptDataController {

    private static final Logger log = LoggerFactory.getLogger(GalUreportRptDataController.class);

    /**
     * Supplies the rows for every route here except the title, and each handler calls the method
     * with the same name on it.
     */
    @Autowired
    private GalUReportRptDataSource reportGalRptPrintDataSource;
    /**
     * Only getRptTitle uses this source; the voucher controller injects the same type for its own
     * title route.
     */
    @Autowired
    private GalUReportTitleDataSource reportGalTitleDataSource;

    @ApiOperation("明细账打印数据")
    @PostMapping(path = "/getJouralPrintData")
    public List<GalPrintJournalVO> getJournalPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        // The mapped segment is spelled getJouralPrintData, which differs from the method name.
        // Clients must post to that exact path, and renaming the Java method leaves the URL
        // unchanged.
        return reportGalRptPrintDataSource.getJournalPrintData(param);
    }

    @ApiOperation("总账打印数据")
    @PostMapping(path = "/getLedgerPrintData")
    public List<GalPrintLedgerVO> getLedgerPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getLedgerPrintData(param);
    }

    @ApiOperation("余额表打印数据")
    @PostMapping(path = "/getBalPrintData")
    public List<GalPrintBalVO> getBalPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getBalPrintData(param);
    }

    @ApiOperation("凭证汇总表打印数据")
    @PostMapping(path = "/getVouSummaryPrintData")
    public List<GalPrintVouSummaryVO> getVouSummaryPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getVouSummaryPrintData(param);
    }

    @ApiOperation("日记账打印数据")
    @PostMapping(path = "/getDailyJournalPrintData")
    public List<GalPrintDailyJournalVO> getDailyJournalPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getDailyJournalPrintData(param);
    }

    @ApiOperation("多栏账打印数据")
    @PostMapping(path = "/getColumnarPrintData")
    public List<GalPrintColumnarVO> getColumnarPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getColumnarPrintData(param);
    }

    @ApiOperation("序时账打印数据")
    @PostMapping(path = "/getCharBookPrintData")
    public List<GalPrintChrBookVO> getCharBookPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getCharBookPrintData(param);
    }

    /**
     * Takes title rows from the report variant of the title source. The path /getTitleData also
     * exists in the voucher controller, and only the different base paths keep the two routes
     * apart.
     */
    @ApiOperation("账表标题打印数据")
    @PostMapping(path = "/getTitleData")
    public List<GalPrintTitleVO> getRptTitle(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalTitleDataSource.getRptTitle(param);
    }

    @ApiOperation("账簿目录")
    @PostMapping(path = "/getBookDirPrintData")
    public List<GalBookDirVO> getBookDirPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getBookDirPrintData(param);
    }

    @ApiOperation("账簿封面")
    @PostMapping(path = "/getBookCoverPrintData")
    public List<GalBookCoverVO> getBookCoverPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getBookCoverPrintData(param);
    }

    @ApiOperation("现金流量表")
    @PostMapping(path = "/getCashflowPrintData")
    public List<GalVouCashflowVO> getCashflowPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getCashflowPrintData(param);
    }

    /**
     * The budget-balance difference rows pass through like the others, so the parameter keys this
     * report needs are defined by the data source, not here.
     */
    @ApiOperation("预算结余差异表")
    @PostMapping(path = "/getAcarecoPrintData")
    public List<GalPrintAcarecoVO> getAcarecoPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getAcarecoPrintData(param);
    }

    @ApiOperation("资产备查簿计提折旧")
    @PostMapping(path = "/getFaacdePrintData")
    public List<GalPrintFaacdeVO> getFaacdePrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getFaacdePrintData(param);
    }

    /**
     * The route segment is Faacme and returns the plain asset memo VO. Depreciation rows and
     * disposed-asset rows come from the two neighbouring routes, each with its own VO type.
     */
    @ApiOperation("资产备查簿")
    @PostMapping(path = "/getFaacmePrintData")
    public List<GalPrintMemoFaacVO> getFaacmePrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getFaacmePrintData(param);
    }

    @ApiOperation("资产备查簿处置资产")
    @PostMapping(path = "/getFaacHandledPrintData")
    public List<GalPrintMemoFaacHandledVO> getFaacHandledPrintData(@RequestBody Map<String ,Object> param) throws Exception {
        return reportGalRptPrintDataSource.getFaacHandledPrintData(param);
    }
}
