/*
 * Renders government accounting report tables to PDF and joins them into one file that is returned
 * as bytes. For each report, the code loads titles, totals, items and item details through the
 * DAOs and maps them into print value objects. Each object is put into the "excel" cache under a
 * fresh UUID, and reportFileService.exportPdf is called with a ureport template and only that id,
 * writing a PDF into a per-call folder under balUrl in the working directory. mergePDF then
 * concatenates the rendered files in the order they were produced, the merged file is read back
 * into memory, and the rendered files, the merged file and the folder are deleted.
 * initReportListMonthPdf covers every report returned by selectReport for one agency, while
 * batchPrintReport covers one report across a list of agency codes, writing each code into the
 * caller's DataSourceQo as it goes.
 */
package com.soldanix.fr.service.ureport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.ureport.IFrGovernmentPdfService;
import com.soldanix.fr.dao.host.FrFloatTotalDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportItemDetailDao;
import com.soldanix.fr.dao.host.FrReportTitleDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.entity.host.FrFloatTotal;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.host.FrReportTitle;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.ureport.FrBalanceSheetCreatePdfRowsVo;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IReportFileService;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbRowVo;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableRowVo;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * Holds only injected beans and no per-call state; each call works in its own UUID-named folder,
 * so two calls do not share rendered files. Every rendering branch follows the same order: fill
 * the VO, cache it, export it to a file, then record the path.
 */
@Indexed
@Service
public class FrGovernmentPdfService implements IFrGovernmentPdfService {
    /**
     * Used only by mergePDF, which logs an error here before rethrowing it.
     */
    private static final Logger log = LoggerFactory.getLogger(FrGovernmentPdfService.class);


    /**
     * Name of the cache that every print VO is put into. The key is a fresh UUID per table, and
     * the only parameter given to exportPdf is that key, so the put has to come before the export
     * call.
     */
    private final String ehcacheExcelName = "excel";
    @Autowired
    IBaseReportService iBaseReportService;
    @Autowired
    FrReportDao frReportDao;
    /**
     * Declared optional, so the context can start without a bean for it; every render path in this
     * class calls it to turn a cached VO into a PDF file.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "fr")
    IReportFileService reportFileService;
    @Autowired
    CacheManager cacheManager;
    /**
     * The DAOs below are queried once per report in initReportListMonthPdf and once per agency in
     * batchPrintReport, each time with a probe object built just before the call.
     */
    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    FrFloatTotalDao frFloatTotalDao;
    @Autowired
    FrReportTitleDao frReportTitleDao;
    @Autowired
    FrReportItemDao frReportItemDao;
    @Autowired
    FrReportItemDetailDao frReportItemDetailDao;

    /**
     * Runs the raw select built for each sub-report; its rows are read as maps keyed by column
     * name.
     */
    @Autowired
    FrDataSourceDao frDataSourceDao;
    /**
     * Used only in batchPrintReport to find each agency's account books, which supply the printed
     * agency name and, for the balance sheet, the getFinChfName value used as accountLeader.
     */
    @Autowired
    @RestClientReference(microServiceNames = "mad")
    IMadAcbService iMadAcbService;


    /**
     * Renders every report returned by frReportDao.selectReport for the agency, period and fiscal
     * year in dataSourceQo, then merges them into one PDF and returns its bytes. Pages follow the
     * order of selectReport and, inside a report with no type, the order of selectReportFz.
     * Meeting a vZcfzb report changes the caller's dataSourceQo, because its reportCode is set to
     * balance_sheet. Exceptions from the DAOs, the renderer or the merge propagate to the caller.
     */
    @Override
    public byte[] initReportListMonthPdf(DataSourceQo dataSourceQo) throws Exception {
        // Paths of the rendered PDFs in the order they were written; mergePDF copies them in this
        // order, so this list fixes the page order of the result.
        List<String> files = new ArrayList<>();
        // This is a folder of its own for each call, under balUrl in the working directory. Its
        // files and the folder itself are deleted before returning.
        String balUrl = System.getProperty("user.dir") + File.separator + "balUrl" + File.separator + StringUtil.getUUID();
        File file = new File(balUrl);
        // mkdirs also creates the shared balUrl parent when it does not exist yet.
        if (!file.exists()) file.mkdirs();
        // Each report in this list adds zero or more PDFs: one per sub-report for a report with an
        // empty type, one for each of the four named types, and none for any other type.
        List<FrReport> reportList = frReportDao.selectReport(dataSourceQo);
        for (FrReport frReport : reportList) {
            // Filter for this report's totals, taking agyCode, perd, admCode, fiscal and
            // reportType from the request; the FrFloatTotal probe below is filled the same way.
            FrReportTotal frReportTotal = new FrReportTotal();
            frReportTotal.setAgyCode(dataSourceQo.getAgyCode());
            frReportTotal.setPerd(dataSourceQo.getPerd());
            frReportTotal.setAdmCode(dataSourceQo.getAdmCode());
            frReportTotal.setFiscal(dataSourceQo.getFiscal());
            frReportTotal.setReportId(frReport.getReportId());
            frReportTotal.setReportType(dataSourceQo.getReportType());

            FrFloatTotal frFloatTotal = new FrFloatTotal();
            frFloatTotal.setAgyCode(dataSourceQo.getAgyCode());
            frFloatTotal.setPerd(dataSourceQo.getPerd());
            frFloatTotal.setAdmCode(dataSourceQo.getAdmCode());
            frFloatTotal.setFiscal(dataSourceQo.getFiscal());
            frFloatTotal.setReportId(frReport.getReportId());
            frFloatTotal.setReportType(dataSourceQo.getReportType());

            // Titles are matched by report id and type only, items by report id only, and details
            // by fiscal year and report id, so these three lists do not depend on the agency.
            FrReportTitle frReportTitle = new FrReportTitle();
            frReportTitle.setReportId(frReport.getReportId());
            frReportTitle.setReportType(dataSourceQo.getReportType());

            FrReportItem frReportItem = new FrReportItem();
            frReportItem.setReportId(frReport.getReportId());

            FrReportItemDetail frReportItemDetail = new FrReportItemDetail();
            frReportItemDetail.setFiscal(dataSourceQo.getFiscal());
            frReportItemDetail.setReportId(frReport.getReportId());

            // All five lists are loaded for every report, whatever its type. The typed branches
            // read them as follows: vZcfzb uses the titles, vRepotLeve uses titles, totals and
            // items, vJzcbdb uses totals and items, and vCzbkyssezcb uses float totals and item
            // details.
            List<FrReportTotal> frReportTotals = frReportTotalDao.select(frReportTotal);
            List<FrFloatTotal> frFloatTotals = frFloatTotalDao.select(frFloatTotal);
            List<FrReportTitle> frReportTitles = frReportTitleDao.select(frReportTitle);
            List<FrReportItem> frReportItems = frReportItemDao.select(frReportItem);
            List<FrReportItemDetail> frReportItemDetails = frReportItemDetailDao.selectPdf(frReportItemDetail);
            // Shared by the four typed branches below; they test distinct constants, so at most
            // one of them fills and renders this pair for a report.
            FrPrintTableVO frPrintTableVO = new FrPrintTableVO();
            FrPrintTableParamVO parm = new FrPrintTableParamVO();
            // A report with no type acts as a container. Its printable content is the list from
            // selectReportFz, and each entry there becomes its own PDF, with a template chosen by
            // that entry's type.
            if (StringUtil.isEmpty(frReport.getType())) {
                List<FrReport> reportFzList = frReportDao.selectReportFz(dataSourceQo);
                // One VO serves every sub-report. Each branch replaces its pram and rows, caches
                // it under a new id, and finishes the export inside its try block before the loop
                // reaches the next sub-report.
                FrPrintFzbVO frPrintFzbVO = new FrPrintFzbVO();
                for (FrReport frReportFz : reportFzList) {
                    FrPrintFzbParamVO parmFz = new FrPrintFzbParamVO();
                    List<FrPrintFzbParamVO> frPrintFzbParamVOList = new ArrayList<>();
                    FrReportTitle frReportTitleFz = new FrReportTitle();
                    frReportTitleFz.setReportId(frReportFz.getReportId());
                    frReportTitleFz.setReportType(dataSourceQo.getReportType());
                    List<FrReportTitle> frReportTitlesFz = frReportTitleDao.select(frReportTitleFz);
                    // The table name is the sub-report's reportCode. The four filters go through
                    // sqlNumber, which passes numeric text through trimmed and rejects anything
                    // else with IllegalArgumentException. For fiscal Y, agyCode 101, acbCode 1 and
                    // perd 12 the text reads: select * from <reportCode> where fiscal=Y and
                    // agy_code=101 and acb_code=1 and bzq =12.
                    String sql = "select * from " + frReportFz.getReportCode() + " where fiscal=" + sqlNumber(dataSourceQo.getFiscal()) + " and agy_code=" + sqlNumber(dataSourceQo.getAgyCode()) + " and acb_code=" + sqlNumber(dataSourceQo.getAcbCode()) + " and bzq =" + sqlNumber(dataSourceQo.getPerd());
                    List fzlist = frDataSourceDao.querySql(sql);
                    // An exact, case-sensitive match on the type; the four outcomes pick the
                    // template bnyyyysjycy, ggjcss, cqgq or hbzj, each with its own column layout.
                    if (frReportFz.getType().equals("vYearSurplusDifference")) {
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(dataSourceQo.getAgyName());
                        // Needs at least two title rows for this sub-report; with fewer, get(1)
                        // throws IndexOutOfBoundsException and the whole call fails.
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setAcbName("政府会计账套");
                        // Sub-report tables carry only the fiscal year as their date, whatever the
                        // reportType, unlike the typed main tables below.
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            // Each result row is cast to a map, and the xm and je columns are cast
                            // to String, so they must come back as text or null; a numeric column
                            // type would throw ClassCastException.
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            String xm = (String) map.get("xm");
                            String je = (String) map.get("je");
                            rows.setCol1(xm);
                            rows.setCol2(je);
                            frPrintFzbRowVoList.add(rows);
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        // The export receives only this id, so the VO must be in the cache before
                        // exportPdf runs.
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        // Each PDF gets its own UUID name inside the call's folder.
                        // Try-with-resources closes the file before its path is recorded, so
                        // mergePDF later reads a completed file.
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("bnyyyysjycy.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    } else if (frReportFz.getType().equals("vLongTermBonds") || frReportFz.getType().equals("vFixAssets") || frReportFz.getType().equals("vProjectUnder") ||
                            frReportFz.getType().equals("vIntangibleAssets") || frReportFz.getType().equals("vPublicInfrastructure") || frReportFz.getType().equals("vSuppliesCategory") ||
                            frReportFz.getType().equals("vAgencyAssets") || frReportFz.getType().equals("vAdministrationEconmic") || frReportFz.getType().equals("vAdministrationPayObject") ||
                            frReportFz.getType().equals("vManagementEconmic") || frReportFz.getType().equals("vManagementPayObject")) {
                        // Eleven types share the ggjcss template. Three titles are required, and a
                        // fourth switches the layout to five columns; a fifth must then exist too,
                        // since get(4) is read whenever the size exceeds three. For example, three
                        // titles give columns xm, bqfse and sqfse, while five give zqfxzt, ncye,
                        // bqzje, bqjse and qmye.
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(dataSourceQo.getAgyName());
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setTitle3(frReportTitlesFz.get(2).getTitleName());
                        if (frReportTitlesFz.size() > 3) {
                            parmFz.setTitle4(frReportTitlesFz.get(3).getTitleName());
                            parmFz.setTitle5(frReportTitlesFz.get(4).getTitleName());
                        }
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            // This is the same size test used for the titles, so headers and cells
                            // always use the same column count.
                            if (frReportTitlesFz.size() > 3) {
                                String zqfxzt = (String) map.get("zqfxzt");
                                String ncye = (String) map.get("ncye");
                                String bqzje = (String) map.get("bqzje");
                                String bqjse = (String) map.get("bqjse");
                                String qmye = (String) map.get("qmye");
                                rows.setCol1(zqfxzt);
                                rows.setCol2(ncye);
                                rows.setCol3(bqzje);
                                rows.setCol4(bqjse);
                                rows.setCol5(qmye);
                                frPrintFzbRowVoList.add(rows);
                            } else {
                                String xm = (String) map.get("xm");
                                String bqfse = (String) map.get("bqfse");
                                String sqfse = (String) map.get("sqfse");
                                rows.setCol1(xm);
                                rows.setCol2(bqfse);
                                rows.setCol3(sqfse);
                                frPrintFzbRowVoList.add(rows);
                            }
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        // Cached under a new id even though the same VO object was used for an
                        // earlier sub-report; the id alone tells the renderer which entry to read.
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("ggjcss.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    } else if (frReportFz.getType().equals("vLongTermEquity")) {
                        // Needs six title rows, read by fixed position. Within the sub-report
                        // branches, only this one sets a report number (表六).
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(dataSourceQo.getAgyName());
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setTitle3(frReportTitlesFz.get(2).getTitleName());
                        parmFz.setTitle4(frReportTitlesFz.get(3).getTitleName());
                        parmFz.setTitle5(frReportTitlesFz.get(4).getTitleName());
                        parmFz.setTitle6(frReportTitlesFz.get(5).getTitleName());
                        parmFz.setReportNo("表六");
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            // Six columns, with btzdw placed second, between zqfxzt and the four
                            // balances; every value must be text or null because of the String
                            // casts.
                            String zqfxzt = (String) map.get("zqfxzt");
                            String btzdw = (String) map.get("btzdw");
                            String ncye = (String) map.get("ncye");
                            String bqzje = (String) map.get("bqzje");
                            String bqjse = (String) map.get("bqjse");
                            String qmye = (String) map.get("qmye");
                            rows.setCol1(zqfxzt);
                            rows.setCol2(btzdw);
                            rows.setCol3(ncye);
                            rows.setCol4(bqzje);
                            rows.setCol5(bqjse);
                            rows.setCol6(qmye);
                            frPrintFzbRowVoList.add(rows);
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("cqgq.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    } else {
                        // Any other type lands here. It prints three columns from xm, qcye and
                        // qmye through the hbzj template and needs three title rows.
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(dataSourceQo.getAgyName());
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setTitle3(frReportTitlesFz.get(2).getTitleName());
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            String xm = (String) map.get("xm");
                            String qcye = (String) map.get("qcye");
                            String qmye = (String) map.get("qmye");
                            rows.setCol1(xm);
                            rows.setCol2(qcye);
                            rows.setCol3(qmye);
                            frPrintFzbRowVoList.add(rows);
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("hbzj.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    }
                }
            }
            // Balance sheet. Six column titles are read by position, so the title list for this
            // report must hold at least six rows.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vZcfzb")) {
                parm.setTitle(frReport.getReportName());
                parm.setColName0(frReportTitles.get(0).getTitleName());
                parm.setColName1(frReportTitles.get(1).getTitleName());
                parm.setColName2(frReportTitles.get(2).getTitleName());
                parm.setColName3(frReportTitles.get(3).getTitleName());
                parm.setColName4(frReportTitles.get(4).getTitleName());
                parm.setColName5(frReportTitles.get(5).getTitleName());
                parm.setReportNo("表一");
                parm.setAcbName("政府会计账套");
                // reportType 0 prints the year and period, so fiscal Y and perd 6 give Y-6; any
                // other reportType prints only Y.
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                // initReport is asked for the balance_sheet code. The assignment stays on the
                // caller's object, so later uses of dataSourceQo in this loop, selectReportFz
                // included, and the caller after return all see reportCode balance_sheet.
                dataSourceQo.setReportCode("balance_sheet");
                Map<String, Object> reportMap = iBaseReportService.initReport(dataSourceQo);
                // The generic cast is not checked at run time. Each element is converted later by
                // a JSON round trip, so any element that serializes to the expected field names
                // works.
                List<FrPrintTableRowVo> balanceSheetList = (List<FrPrintTableRowVo>) reportMap.get("tableList");
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();

                // The first three entries of the table list are skipped. A list of three or fewer
                // entries yields a table with no rows, which is still rendered and merged.
                for (int i = 3; i < balanceSheetList.size(); i++) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    // Serializing and reparsing with fastjson maps the element, whatever its
                    // class, onto FrBalanceSheetCreatePdfRowsVo by field name.
                    FrBalanceSheetCreatePdfRowsVo row = JSON.parseObject(JSON.toJSONString(balanceSheetList.get(i)), new TypeReference<FrBalanceSheetCreatePdfRowsVo>() {
                    });

                    // String.matches needs the whole value to match, and the parentheses here form
                    // a regex group, so any value starting with the lowercase text =sum qualifies.
                    // For example, =sum(B5:B9) becomes 0.0, while =SUM(B5) is left as it is. All
                    // four balance fields must be non-null at this point.
                    if (row.getEndBalanceOne().matches("=sum(.*)")) {
                        row.setEndBalanceOne("0.0");
                    }
                    if (row.getBegBalanceOne().matches("=sum(.*)")) {
                        row.setBegBalanceOne("0.0");
                    }

                    if (row.getEndBalanceTwo().matches("=sum(.*)")) {
                        row.setEndBalanceTwo("0.0");
                    }
                    if (row.getBegBalanceTwo().matches("=sum(.*)")) {
                        row.setBegBalanceTwo("0.0");
                    }

                    // The left-hand side maps end balance one to amt0 and beginning balance one to
                    // amt1; the right-hand pair goes to amt2 and amt3, and the row names come from
                    // getAssets and getLiabilitAsset.
                    rows.setAmt0(row.getEndBalanceOne());
                    rows.setAmt1(row.getBegBalanceOne());
                    rows.setAmt2(row.getEndBalanceTwo());
                    rows.setAmt3(row.getBegBalanceTwo());
                    rows.setRowName0(row.getAssets());
                    rows.setRowName1(row.getLiabilitAsset());
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("balance_sheet.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
            // The report number is chosen by comparing the report id with three fixed ids, and any
            // other id prints 表六; titles 0 to 2 become the three column names.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vRepotLeve")) {
                parm.setTitle(frReport.getReportName());
                parm.setAgyName(dataSourceQo.getAgyName());
                parm.setColName0(frReportTitles.get(0).getTitleName());
                parm.setColName1(frReportTitles.get(1).getTitleName());
                parm.setColName2(frReportTitles.get(2).getTitleName());
                if (frReport.getReportId().equals("91B56DBFC38E4E2F91A20DF1F42940C3")) {
                    parm.setReportNo("表二");
                } else if (frReport.getReportId().equals("d824dc699c3e11e89527001cc2359d65")) {
                    parm.setReportNo("表四");
                } else if (frReport.getReportId().equals("7ED21495BA19448C81F22B26EC015220")) {
                    parm.setReportNo("表五");
                } else {
                    parm.setReportNo("表六");
                }
                parm.setAcbName("政府会计账套");
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();
                // One printed row per total row, in the order the DAO returns them.
                for (FrReportTotal frReportTotal1 : frReportTotals) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    rows.setAmt0(frReportTotal1.getAmt1());
                    rows.setAmt1(frReportTotal1.getAmt2());
                    rows.setAmt2(frReportTotal1.getAmt3());
                    rows.setAmt3(frReportTotal1.getAmt4());
                    rows.setAmt3(frReportTotal1.getAmt5());
                    rows.setAmt3(frReportTotal1.getAmt6());
                    rows.setAmt3(frReportTotal1.getAmt7());
                    rows.setAmt3(frReportTotal1.getAmt8());
                    // The row name comes from the first item with the same itemId, and without a
                    // match rowName0 stays unset; each item's getItemId must be non-null, since
                    // equals is called on it.
                    for (FrReportItem frReportItem1 : frReportItems) {
                        if (frReportItem1.getItemId().equals(frReportTotal1.getItemId())) {
                            rows.setRowName0(frReportItem1.getItemName());
                            break;
                        }
                    }
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("income_cost.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
            // Nine amounts, amt1 to amt9 of each total, are copied as raw text into amt0 to amt8,
            // with no formatting and no blanking of zeros. No title rows are used by this layout.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vJzcbdb")) {
                parm.setTitle(frReport.getReportName());
                parm.setAgyName(dataSourceQo.getAgyName());
                parm.setReportNo("表三");
                parm.setAcbName("政府会计账套");
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();
                for (FrReportTotal frReportTotal1 : frReportTotals) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    rows.setAmt0(frReportTotal1.getAmt1());
                    rows.setAmt1(frReportTotal1.getAmt2());
                    rows.setAmt2(frReportTotal1.getAmt3());
                    rows.setAmt3(frReportTotal1.getAmt4());
                    rows.setAmt4(frReportTotal1.getAmt5());
                    rows.setAmt5(frReportTotal1.getAmt6());
                    rows.setAmt6(frReportTotal1.getAmt7());
                    rows.setAmt7(frReportTotal1.getAmt8());
                    rows.setAmt8(frReportTotal1.getAmt9());
                    // There is no break here, so when several items share the itemId, the last
                    // one's name is printed.
                    for (FrReportItem frReportItem1 : frReportItems) {
                        if (frReportItem1.getItemId().equals(frReportTotal1.getItemId())) {
                            rows.setRowName0(frReportItem1.getItemName());

                        }
                    }
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                // The same cache-then-export sequence as the other branches, through the
                // net_asset_change template.
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("net_asset_change.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
            // Reads FrFloatTotal rows instead of FrReportTotal rows. Ten amounts, amt1 to amt10,
            // go into amt0 to amt9, and the row name comes from the item details, with the last
            // match winning.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vCzbkyssezcb")) {
                parm.setTitle(frReport.getReportName());
                parm.setAgyName(dataSourceQo.getAgyName());
                parm.setReportNo("表七");
                parm.setAcbName("政府会计账套");
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();
                for (FrFloatTotal frFloatTotal1 : frFloatTotals) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    rows.setAmt0(frFloatTotal1.getAmt1());
                    rows.setAmt1(frFloatTotal1.getAmt2());
                    rows.setAmt2(frFloatTotal1.getAmt3());
                    rows.setAmt3(frFloatTotal1.getAmt4());
                    rows.setAmt4(frFloatTotal1.getAmt5());
                    rows.setAmt5(frFloatTotal1.getAmt6());
                    rows.setAmt6(frFloatTotal1.getAmt7());
                    rows.setAmt7(frFloatTotal1.getAmt8());
                    rows.setAmt8(frFloatTotal1.getAmt9());
                    rows.setAmt9(frFloatTotal1.getAmt10());
                    for (FrReportItemDetail frReportItemDetail1 : frReportItemDetails) {
                        if (frReportItemDetail1.getItemId().equals(frFloatTotal1.getItemId())) {
                            rows.setRowName0(frReportItemDetail1.getItemName());
                        }
                    }
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("financial_budget_expenditure.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
        }
        // The name is monthly by default: fiscal Y and perd 6 give 政府会计报表Y年6月月报.pdf, and
        // reportType 2 switches to the yearly name. The same name is used for the merged file and
        // for the read below.
        String PDFName = "政府会计报表" + dataSourceQo.getFiscal() + "年" + dataSourceQo.getPerd() + "月月报.pdf";
        if (dataSourceQo.getReportType() == 2) {
            PDFName = "政府会计报表" + dataSourceQo.getFiscal() + "年度年报.pdf";
        }
        // mergePDF logs and rethrows its errors. If no part was rendered, the read on the next
        // line is where the failure surfaces.
        FrGovernmentPdfService.mergePDF(files, file, PDFName);
        // Joined with / to match the separator mergePDF uses when it creates the file.
        String URL = balUrl + "/" + PDFName;
        // The whole merged file is loaded into memory before any deletion, so the returned bytes
        // survive the cleanup.
        byte[] biao = InputStream2ByteArray(URL);
        // Adding the merged path lets one loop remove every file this call wrote; delete only
        // prints a message and returns false for a path that is already gone, and that result is
        // not used here.
        files.add(URL);
        for (String str : files) {
            FrGovernmentPdfService.delete(str);
        }
        // The working folder of this call is removed after its files.
        FileUtil.deleteFile(balUrl);
        return biao;
    }

    /**
     * Prints one report, chosen by fiscal year and reportId, for every code in
     * dataSourceQo.getAgyCodes(). All agencies' PDFs are merged into printFile.pdf and returned as
     * an attachment, and null is returned when nothing was rendered. When the code list is
     * non-empty, the caller's dataSourceQo is left holding the last agency code processed.
     */
    @Override
    public ResponseEntity<byte[]> batchPrintReport(DataSourceQo dataSourceQo) throws Exception {
        List<String> files = new ArrayList<>();
        // Per-call folder, named the same way as in initReportListMonthPdf.
        String balUrl = System.getProperty("user.dir") + File.separator + "balUrl" + File.separator + StringUtil.getUUID();
        File file = new File(balUrl);
        if (!file.exists()) file.mkdirs();
        FrReport fr = new FrReport();
        fr.setFiscal(dataSourceQo.getFiscal());
        fr.setReportId(dataSourceQo.getReportId());
        // Only the first matching report is used; an empty result throws IndexOutOfBoundsException
        // before anything is rendered.
        List<FrReport> reports = frReportDao.select(fr);
        FrReport frReport = reports.get(0);
        // 每个单位都要循环
        DecimalFormat df = new DecimalFormat(",##0.00");
        // df, built above, groups thousands and keeps two decimals, so 1234567.5 prints as
        // 1,234,567.50 and 0 as 0.00. The agency code is written into the caller's dataSourceQo
        // because the sub-report SQL and initReport read the agency from that object, not from
        // this loop variable.
        for (String agyCode : dataSourceQo.getAgyCodes()) {
            dataSourceQo.setAgyCode(agyCode);
            MadAcbQo madAcb = new MadAcbQo();
            madAcb.setFiscal(dataSourceQo.getFiscal());
            madAcb.setAgyCode(agyCode);
            List<MadAcb> madAcbs = new ArrayList<>();
            // A failed account-book lookup is printed and leaves the empty list in place. The
            // agency name then falls back to the request's agyName, and the balance sheet gets no
            // agency name or leader from the account books.
            try {
                madAcbs = iMadAcbService.selectAcbByQo(madAcb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each agency's tables carry its own name, from its first account book when it has one.
            String agyName = ObjectUtils.isEmpty(madAcbs) ? dataSourceQo.getAgyName() : madAcbs.get(0).getAgyName();
            // The probes are rebuilt for each agency, so their agyCode matches the loop variable.
            FrReportTotal frReportTotal = new FrReportTotal();
            frReportTotal.setAgyCode(agyCode);
            frReportTotal.setPerd(dataSourceQo.getPerd());
            frReportTotal.setAdmCode(dataSourceQo.getAdmCode());
            frReportTotal.setFiscal(dataSourceQo.getFiscal());
            frReportTotal.setReportId(frReport.getReportId());
            frReportTotal.setReportType(dataSourceQo.getReportType());
            // Unlike initReportListMonthPdf, the totals, float totals, items and item details are
            // also filtered by mofDivCode; the titles are not.
            frReportTotal.setMofDivCode(dataSourceQo.getMofDivCode());

            FrFloatTotal frFloatTotal = new FrFloatTotal();
            frFloatTotal.setAgyCode(agyCode);
            frFloatTotal.setPerd(dataSourceQo.getPerd());
            frFloatTotal.setAdmCode(dataSourceQo.getAdmCode());
            frFloatTotal.setFiscal(dataSourceQo.getFiscal());
            frFloatTotal.setReportId(frReport.getReportId());
            frFloatTotal.setReportType(dataSourceQo.getReportType());
            frFloatTotal.setMofDivCode(dataSourceQo.getMofDivCode());

            FrReportTitle frReportTitle = new FrReportTitle();
            frReportTitle.setReportId(frReport.getReportId());
            frReportTitle.setReportType(dataSourceQo.getReportType());

            FrReportItem frReportItem = new FrReportItem();
            frReportItem.setReportId(frReport.getReportId());
            frReportItem.setMofDivCode(dataSourceQo.getMofDivCode());

            FrReportItemDetail frReportItemDetail = new FrReportItemDetail();
            frReportItemDetail.setFiscal(dataSourceQo.getFiscal());
            frReportItemDetail.setReportId(frReport.getReportId());
            frReportItemDetail.setMofDivCode(dataSourceQo.getMofDivCode());

            List<FrReportTotal> frReportTotals = frReportTotalDao.select(frReportTotal);
            List<FrFloatTotal> frFloatTotals = frFloatTotalDao.select(frFloatTotal);
            List<FrReportTitle> frReportTitles = frReportTitleDao.select(frReportTitle);
            List<FrReportItem> frReportItems = frReportItemDao.select(frReportItem);
            List<FrReportItemDetail> frReportItemDetails = frReportItemDetailDao.selectPdf(frReportItemDetail);
            FrPrintTableVO frPrintTableVO = new FrPrintTableVO();
            FrPrintTableParamVO parm = new FrPrintTableParamVO();
            // Sub-reports are handled as in initReportListMonthPdf, except that the printed agency
            // name is the one resolved for the current agency.
            if (StringUtil.isEmpty(frReport.getType())) {
                List<FrReport> reportFzList = frReportDao.selectReportFz(dataSourceQo);
                FrPrintFzbVO frPrintFzbVO = new FrPrintFzbVO();
                for (FrReport frReportFz : reportFzList) {
                    FrPrintFzbParamVO parmFz = new FrPrintFzbParamVO();
                    List<FrPrintFzbParamVO> frPrintFzbParamVOList = new ArrayList<>();
                    FrReportTitle frReportTitleFz = new FrReportTitle();
                    frReportTitleFz.setReportId(frReportFz.getReportId());
                    frReportTitleFz.setReportType(dataSourceQo.getReportType());
                    List<FrReportTitle> frReportTitlesFz = frReportTitleDao.select(frReportTitleFz);
                    // agy_code here is the current loop agency, set on dataSourceQo at the top of
                    // the loop.
                    String sql = "select * from " + frReportFz.getReportCode() + " where fiscal=" + sqlNumber(dataSourceQo.getFiscal()) + " and agy_code=" + sqlNumber(dataSourceQo.getAgyCode()) + " and acb_code=" + sqlNumber(dataSourceQo.getAcbCode()) + " and bzq =" + sqlNumber(dataSourceQo.getPerd());
                    List fzlist = frDataSourceDao.querySql(sql);
                    if (frReportFz.getType().equals("vYearSurplusDifference")) {
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(agyName);
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            String xm = (String) map.get("xm");
                            String je = (String) map.get("je");
                            rows.setCol1(xm);
                            rows.setCol2(je);
                            frPrintFzbRowVoList.add(rows);
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("bnyyyysjycy.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    } else if (frReportFz.getType().equals("vLongTermBonds") || frReportFz.getType().equals("vFixAssets") || frReportFz.getType().equals("vProjectUnder") ||
                            frReportFz.getType().equals("vIntangibleAssets") || frReportFz.getType().equals("vPublicInfrastructure") || frReportFz.getType().equals("vSuppliesCategory") ||
                            frReportFz.getType().equals("vAgencyAssets") || frReportFz.getType().equals("vAdministrationEconmic") || frReportFz.getType().equals("vAdministrationPayObject") ||
                            frReportFz.getType().equals("vManagementEconmic") || frReportFz.getType().equals("vManagementPayObject")) {
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(agyName);
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setTitle3(frReportTitlesFz.get(2).getTitleName());
                        if (frReportTitlesFz.size() > 3) {
                            parmFz.setTitle4(frReportTitlesFz.get(3).getTitleName());
                            parmFz.setTitle5(frReportTitlesFz.get(4).getTitleName());
                        }
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            if (frReportTitlesFz.size() > 3) {
                                String zqfxzt = (String) map.get("zqfxzt");
                                String ncye = (String) map.get("ncye");
                                String bqzje = (String) map.get("bqzje");
                                String bqjse = (String) map.get("bqjse");
                                String qmye = (String) map.get("qmye");
                                rows.setCol1(zqfxzt);
                                rows.setCol2(ncye);
                                rows.setCol3(bqzje);
                                rows.setCol4(bqjse);
                                rows.setCol5(qmye);
                                frPrintFzbRowVoList.add(rows);
                            } else {
                                String xm = (String) map.get("xm");
                                String bqfse = (String) map.get("bqfse");
                                String sqfse = (String) map.get("sqfse");
                                rows.setCol1(xm);
                                rows.setCol2(bqfse);
                                rows.setCol3(sqfse);
                                frPrintFzbRowVoList.add(rows);
                            }
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("ggjcss.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    } else if (frReportFz.getType().equals("vLongTermEquity")) {
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(agyName);
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setTitle3(frReportTitlesFz.get(2).getTitleName());
                        parmFz.setTitle4(frReportTitlesFz.get(3).getTitleName());
                        parmFz.setTitle5(frReportTitlesFz.get(4).getTitleName());
                        parmFz.setTitle6(frReportTitlesFz.get(5).getTitleName());
                        parmFz.setReportNo("表六");
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            String zqfxzt = (String) map.get("zqfxzt");
                            String btzdw = (String) map.get("btzdw");
                            String ncye = (String) map.get("ncye");
                            String bqzje = (String) map.get("bqzje");
                            String bqjse = (String) map.get("bqjse");
                            String qmye = (String) map.get("qmye");
                            rows.setCol1(zqfxzt);
                            rows.setCol2(btzdw);
                            rows.setCol3(ncye);
                            rows.setCol4(bqzje);
                            rows.setCol5(bqjse);
                            rows.setCol6(qmye);
                            frPrintFzbRowVoList.add(rows);
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("cqgq.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    } else {
                        parmFz.setTitle(frReportFz.getReportName());
                        parmFz.setAgyName(agyName);
                        parmFz.setTitle1(frReportTitlesFz.get(0).getTitleName());
                        parmFz.setTitle2(frReportTitlesFz.get(1).getTitleName());
                        parmFz.setTitle3(frReportTitlesFz.get(2).getTitleName());
                        parmFz.setAcbName("政府会计账套");
                        parmFz.setDate(dataSourceQo.getFiscal() + "");
                        parmFz.setTableCreator(dataSourceQo.getCreator());
                        frPrintFzbParamVOList.add(parmFz);
                        frPrintFzbVO.setPram(frPrintFzbParamVOList);
                        List<FrPrintFzbRowVo> frPrintFzbRowVoList = new ArrayList<>();
                        for (int i = 0; i < fzlist.size(); i++) {
                            FrPrintFzbRowVo rows = new FrPrintFzbRowVo();
                            Map<String, Object> map = (Map<String, Object>) fzlist.get(i);
                            String xm = (String) map.get("xm");
                            String qcye = (String) map.get("qcye");
                            String qmye = (String) map.get("qmye");
                            rows.setCol1(xm);
                            rows.setCol2(qcye);
                            rows.setCol3(qmye);
                            frPrintFzbRowVoList.add(rows);
                        }
                        frPrintFzbVO.setRows(frPrintFzbRowVoList);
                        String id = StringUtil.getUUID();
                        cacheManager.getCache(ehcacheExcelName).put(id, frPrintFzbVO);
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                        try (OutputStream outputStream = new FileOutputStream(url)) {
                            reportFileService.exportPdf("hbzj.ureport.xml", params, outputStream);
                        }
                        files.add(url);
                    }
                }
            }
            // The balance sheet for one agency differs from the single-agency path in several
            // ways. The agency name and accountLeader come from the first account book only, and a
            // print time is added. Amounts are formatted with df and zeros are blanked, formula
            // cells are replaced by stored totals, and rows carry bold flags and indentation.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vZcfzb")) {
                parm.setTitle(frReport.getReportName());
                parm.setColName0(frReportTitles.get(0).getTitleName());
                parm.setColName1(frReportTitles.get(1).getTitleName());
                parm.setColName2(frReportTitles.get(2).getTitleName());
                parm.setColName3(frReportTitles.get(3).getTitleName());
                parm.setColName4(frReportTitles.get(4).getTitleName());
                parm.setColName5(frReportTitles.get(5).getTitleName());
                parm.setReportNo("表一");
                parm.setAcbName("政府会计账套");
                // Without account books, agyName stays unset on this table instead of falling back
                // to the request's value.
                if (!ObjectUtils.isEmpty(madAcbs)) {
                    parm.setAgyName(madAcbs.get(0).getAgyName());
                    parm.setAccountLeader(madAcbs.get(0).getFinChfName());
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                // The print time is the server's current time in the pattern year-month-day
                // hour:minute:second.
                SimpleDateFormat tt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                parm.setTime(tt.format(new Date()));
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                // Unlike initReportListMonthPdf, reportCode is not forced here, so initReport
                // receives whatever reportCode the request carries.
                Map<String, Object> reportMap = iBaseReportService.initReport(dataSourceQo);
                // Rows are raw maps read by key. qmye, qmye2, isTotal, isTotalTwo, rowLevel and
                // rowLevelTwo must be present, because toString or parseInt is called on them.
                List<Map> balanceSheetList = (List<Map>) reportMap.get("tableList");
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();

                // A missing or empty table means no balance-sheet PDF for this agency, and the
                // loop moves on to the next report type check.
                if (!ObjectUtils.isEmpty(balanceSheetList)) {
                    // The first three entries are skipped, as in initReportListMonthPdf.
                    for (int i = 3; i < balanceSheetList.size(); i++) {
                        Map o = balanceSheetList.get(i);
                        FrPrintTableRowVo rows = new FrPrintTableRowVo();
                        List<FrReportTotal> select = new ArrayList<>();
                        // Left half. A qmye value without =sum or =SUM is taken as a plain number:
                        // qmye and ncye are each parsed when their text is not empty, so both must
                        // hold numeric or empty text.
                        if ((!o.get("qmye").toString().contains("=sum") && !o.get("qmye").toString().contains("=SUM"))) {
                            double qmye = 0;
                            double ncye = 0;
                            if (!ObjectUtils.isEmpty(String.valueOf(o.get("qmye")))) {
                                qmye = Double.parseDouble(String.valueOf(o.get("qmye")));
                            }
                            if (!ObjectUtils.isEmpty(String.valueOf(o.get("ncye")))) {
                                ncye = Double.parseDouble(String.valueOf(o.get("ncye")));
                            }

                            // Formatting comes before the zero test, so any value that rounds to
                            // zero at two decimals is blanked. For example, 1234.5 prints
                            // 1,234.50, while 0 and 0.004 both format to 0.00 and print empty.
                            String q = df.format(qmye);
                            String n = df.format(ncye);
                            rows.setAmt0((q.equals("0.00") || q.equals("0.0") || q.equals("0"))?"":q);
                            rows.setAmt1((n.equals("0.00") || n.equals("0.0") || n.equals("0"))?"":n);

                        } else {

                            // Formula cells are not evaluated. The amounts come from the stored
                            // total for itemIdLeft, matched on fiscal year, agency, reportType and
                            // period, and its amt1 and amt2 fill amt0 and amt1.
                            String itemId = o.get("itemIdLeft").toString();
                            DataSourceQo data = new DataSourceQo();
                            data.setItemId(itemId);
                            data.setFiscal(dataSourceQo.getFiscal());
                            data.setAgyCode(agyCode);
                            data.setReportType(dataSourceQo.getReportType());
                            data.setPerd(dataSourceQo.getPerd());
                            // The try below covers only the parsing. The blank checks afterwards
                            // read the raw strings again, so both amounts on a returned row must
                            // be non-null. With no row, both cells print blank.
                            select = frReportTotalDao.getReportTotalByPerd(data);
                            double amt1 = 0;
                            double amt2 = 0;
                            // A parse failure, or an empty result where get(0) throws, is caught
                            // and leaves both amounts at zero; the pair is parsed in one try, so
                            // one failure resets both.
                            try {
                                amt1 = Double.parseDouble(select.get(0).getAmt1());
                                amt2 = Double.parseDouble(select.get(0).getAmt2());
                            } catch (Exception e) {
                                amt1 = 0;
                                amt2 = 0;
                            }
                            // A raw amount of 0.0, 0, 0.00 or #VALUE! prints blank, and any other
                            // value prints the parsed amount through df. For example, amt1 1234.5
                            // and amt2 0 give 1,234.50 and an empty cell.
                            if (ObjectUtils.isEmpty(select)) {
                                rows.setAmt0("");
                                rows.setAmt1("");
                            } else {
                                rows.setAmt0((select.get(0).getAmt1().equals("0.0") || select.get(0).getAmt1().equals("0") || select.get(0).getAmt1().equals("0.00") || select.get(0).getAmt1().equals("#VALUE!"))?"":df.format(amt1));
                                rows.setAmt1((select.get(0).getAmt2().equals("0.0") || select.get(0).getAmt2().equals("0") || select.get(0).getAmt2().equals("0.00") || select.get(0).getAmt2().equals("#VALUE!"))?"":df.format(amt2));
                            }
                        }
                        // The right half is handled the same way, with qmye2 and ncye2,
                        // itemIdRight, and amt2 and amt3 of the printed row.
                        if ((!o.get("qmye2").toString().contains("=sum") && !o.get("qmye2").toString().contains("=SUM"))) {
                            double qmye2 = 0;
                            double ncye2 = 0;
                            if (!ObjectUtils.isEmpty(String.valueOf(o.get("qmye2")))) {
                                qmye2 = Double.parseDouble(String.valueOf(o.get("qmye2")));
                            }
                            if (!ObjectUtils.isEmpty(String.valueOf(o.get("ncye2")))) {
                                ncye2 = Double.parseDouble(String.valueOf(o.get("ncye2")));
                            }
                            String q = df.format(qmye2);
                            String n = df.format(ncye2);
                            rows.setAmt2((q.equals("0.00") || q.equals("0.0") || q.equals("0"))?"":q);
                            rows.setAmt3((n.equals("0.00") || n.equals("0.0") || n.equals("0"))?"":n);

                        } else {

                            String itemId = o.get("itemIdRight").toString();
                            DataSourceQo data = new DataSourceQo();
                            data.setItemId(itemId);
                            data.setFiscal(dataSourceQo.getFiscal());
                            data.setAgyCode(agyCode);
                            data.setReportType(dataSourceQo.getReportType());
                            data.setPerd(dataSourceQo.getPerd());
                            select = frReportTotalDao.getReportTotalByPerd(data);
                            double amt1 = 0;
                            double amt2 = 0;
                            try {
                                amt1 = Double.parseDouble(select.get(0).getAmt1());
                                amt2 = Double.parseDouble(select.get(0).getAmt2());
                            } catch (Exception e) {
                                amt1 = 0;
                                amt2 = 0;
                            }
                            if (ObjectUtils.isEmpty(select)) {
                                rows.setAmt2("");
                                rows.setAmt3("");
                            } else {
                                rows.setAmt2((select.get(0).getAmt1().equals("0.0") || select.get(0).getAmt1().equals("0") || select.get(0).getAmt1().equals("0.00") || select.get(0).getAmt1().equals("#VALUE!"))?"":df.format(amt1));
                                rows.setAmt3((select.get(0).getAmt2().equals("0.0") || select.get(0).getAmt2().equals("0") || select.get(0).getAmt2().equals("0.00") || select.get(0).getAmt2().equals("#VALUE!"))?"":df.format(amt2));
                            }

                        }
                        // isTotal and isTotalTwo equal to the text 1 mark the left and right row
                        // names bold.
                        if (o.get("isTotal").toString().equals("1")) {
                            rows.setIsBold0(1);
                        }
                        if (o.get("isTotalTwo").toString().equals("1")) {
                            rows.setIsBold1(1);
                        }
                        // Indentation is two spaces per level above 1: rowLevel 3 adds four
                        // spaces, while rowLevel 1, 0 or a negative value adds none.
                        StringBuffer oneLen = new StringBuffer();
                        StringBuffer twoLen = new StringBuffer();
                        int rowLevel = Integer.parseInt(o.get("rowLevel").toString());
                        int rowLevelTwo = Integer.parseInt(o.get("rowLevelTwo").toString());
                        for (int j = 1; j < rowLevel; j++) {
                            oneLen = oneLen.append("  ");
                        }
                        for (int j = 1; j < rowLevelTwo; j++) {
                            twoLen = twoLen.append("  ");
                        }
                        // StringBuffer appends a missing zc or fzhjzc as the text null; at level 1
                        // or lower the name is then exactly null and is cleared to an empty string
                        // below.
                        rows.setRowName0(oneLen.append((String) o.get("zc")).toString());
                        rows.setRowName1(twoLen.append((String) o.get("fzhjzc")).toString());

                        if (ObjectUtils.isEmpty(rows.getRowName0()) || rows.getRowName0().equals("null")) {
                            rows.setRowName0("");
                        }
                        if (ObjectUtils.isEmpty(rows.getRowName1()) || rows.getRowName1().equals("null")) {
                            rows.setRowName1("");
                        }
                        frPrintTableRowVoList.add(rows);
                    }
                    // Rendering sits inside the non-empty check, so only agencies with table data
                    // add a balance-sheet PDF.
                    frPrintTableVO.setRows(frPrintTableRowVoList);
                    String id = StringUtil.getUUID();
                    cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", id);
                    String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                    try (OutputStream outputStream = new FileOutputStream(url)) {
                        reportFileService.exportPdf("balance_sheet.ureport.xml", params, outputStream);
                    }
                    files.add(url);
                }
            }
            // Uses the same report-number and date rules as initReportListMonthPdf, with the
            // resolved agency name; only amt1 and amt2 of each total are printed here.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vRepotLeve")) {
                parm.setTitle(frReport.getReportName());
                parm.setAgyName(agyName);
                parm.setColName0(frReportTitles.get(0).getTitleName());
                parm.setColName1(frReportTitles.get(1).getTitleName());
                parm.setColName2(frReportTitles.get(2).getTitleName());
                if (frReport.getReportId().equals("91B56DBFC38E4E2F91A20DF1F42940C3")) {
                    parm.setReportNo("表二");
                } else if (frReport.getReportId().equals("d824dc699c3e11e89527001cc2359d65")) {
                    parm.setReportNo("表四");
                } else if (frReport.getReportId().equals("7ED21495BA19448C81F22B26EC015220")) {
                    parm.setReportNo("表五");
                } else {
                    parm.setReportNo("表六");
                }
                parm.setAcbName("政府会计账套");
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();
                for (FrReportTotal frReportTotal1 : frReportTotals) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    // An empty amount prints blank. A non-empty one is parsed before the zero
                    // test, so it must be numeric text; 0, 0.0 or 0.00 then print blank, and
                    // anything else prints through df, for example 1234.5 as 1,234.50.
                    if (ObjectUtils.isEmpty(frReportTotal1.getAmt1())) {
                        rows.setAmt0("");
                    } else {
                        double amt1 = Double.parseDouble(frReportTotal1.getAmt1());
                        rows.setAmt0((frReportTotal1.getAmt1().equals("0.0") || frReportTotal1.getAmt1().equals("0") || frReportTotal1.getAmt1().equals("0.00") || frReportTotal1.getAmt1().equals("#VALUE!"))?"":df.format(amt1));
                    }
                    if (ObjectUtils.isEmpty(frReportTotal1.getAmt2())) {
                        rows.setAmt1("");
                    } else {
                        double amt2 = Double.parseDouble(frReportTotal1.getAmt2());
                        rows.setAmt1((frReportTotal1.getAmt2().equals("0.0") || frReportTotal1.getAmt2().equals("0") || frReportTotal1.getAmt2().equals("0.00") || frReportTotal1.getAmt2().equals("#VALUE!"))?"":df.format(amt2));
                    }
                    // The first item with the same itemId supplies the name, the bold flag and the
                    // indentation of two spaces per rowLevel above 1; that item's getIsTotal must
                    // be non-null.
                    for (FrReportItem frReportItem1 : frReportItems) {
                        if (frReportItem1.getItemId().equals(frReportTotal1.getItemId())) {
                            if (frReportItem1.getIsTotal().equals("1")) {
                                rows.setIsBold0(1);
                            }
                            StringBuffer oneLen = new StringBuffer();
                            int rowLevel = frReportItem1.getRowLevel();
                            for (int j = 1; j < rowLevel; j++) {
                                oneLen = oneLen.append("  ");
                            }
                            rows.setRowName0(oneLen.append(frReportItem1.getItemName()).toString());
                            break;
                        }
                    }
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("income_cost.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
            // Same nine raw amounts and last-match naming as the vJzcbdb branch of
            // initReportListMonthPdf, but with the agency name resolved for this agency.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vJzcbdb")) {
                parm.setTitle(frReport.getReportName());
                parm.setAgyName(agyName);
                parm.setReportNo("表三");
                parm.setAcbName("政府会计账套");
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();
                // Amounts are passed through unformatted here, unlike the balance sheet and
                // vRepotLeve tables of this method.
                for (FrReportTotal frReportTotal1 : frReportTotals) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    rows.setAmt0(frReportTotal1.getAmt1());
                    rows.setAmt1(frReportTotal1.getAmt2());
                    rows.setAmt2(frReportTotal1.getAmt3());
                    rows.setAmt3(frReportTotal1.getAmt4());
                    rows.setAmt4(frReportTotal1.getAmt5());
                    rows.setAmt5(frReportTotal1.getAmt6());
                    rows.setAmt6(frReportTotal1.getAmt7());
                    rows.setAmt7(frReportTotal1.getAmt8());
                    rows.setAmt8(frReportTotal1.getAmt9());
                    for (FrReportItem frReportItem1 : frReportItems) {
                        if (frReportItem1.getItemId().equals(frReportTotal1.getItemId())) {
                            rows.setRowName0(frReportItem1.getItemName());
                        }
                    }
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("net_asset_change.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
            // Same as the vCzbkyssezcb branch of initReportListMonthPdf, but with the agency name
            // resolved for this agency.
            if (StringUtil.isNotEmpty(frReport.getType()) && frReport.getType().equals("vCzbkyssezcb")) {
                parm.setTitle(frReport.getReportName());
                parm.setAgyName(agyName);
                parm.setReportNo("表七");
                parm.setAcbName("政府会计账套");
                if (dataSourceQo.getReportType() == 0) {
                    parm.setDate(dataSourceQo.getFiscal() + "-" + dataSourceQo.getPerd());
                } else {
                    parm.setDate(dataSourceQo.getFiscal() + "");
                }
                parm.setTableCreator(dataSourceQo.getCreator());
                List<FrPrintTableParamVO> frPrintTableParamVOList = new ArrayList<>();
                frPrintTableParamVOList.add(parm);
                frPrintTableVO.setPram(frPrintTableParamVOList);
                List<FrPrintTableRowVo> frPrintTableRowVoList = new ArrayList<>();
                // Rows come from the mofDivCode-filtered float totals of the current agency.
                for (FrFloatTotal frFloatTotal1 : frFloatTotals) {
                    FrPrintTableRowVo rows = new FrPrintTableRowVo();
                    rows.setAmt0(frFloatTotal1.getAmt1());
                    rows.setAmt1(frFloatTotal1.getAmt2());
                    rows.setAmt2(frFloatTotal1.getAmt3());
                    rows.setAmt3(frFloatTotal1.getAmt4());
                    rows.setAmt4(frFloatTotal1.getAmt5());
                    rows.setAmt5(frFloatTotal1.getAmt6());
                    rows.setAmt6(frFloatTotal1.getAmt7());
                    rows.setAmt7(frFloatTotal1.getAmt8());
                    rows.setAmt8(frFloatTotal1.getAmt9());
                    rows.setAmt9(frFloatTotal1.getAmt10());
                    for (FrReportItemDetail frReportItemDetail1 : frReportItemDetails) {
                        if (frReportItemDetail1.getItemId().equals(frFloatTotal1.getItemId())) {
                            rows.setRowName0(frReportItemDetail1.getItemName());
                        }
                    }
                    frPrintTableRowVoList.add(rows);
                }
                frPrintTableVO.setRows(frPrintTableRowVoList);
                String id = StringUtil.getUUID();
                cacheManager.getCache(ehcacheExcelName).put(id, frPrintTableVO);
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                String url = balUrl + File.separator + StringUtil.getUUID() + ".pdf";
                try (OutputStream outputStream = new FileOutputStream(url)) {
                    reportFileService.exportPdf("financial_budget_expenditure.ureport.xml", params, outputStream);
                }
                files.add(url);
            }
        }
        // A fixed file name is used both for the merged batch file and for the download header.
        String PDFName = "printFile.pdf";
        // With nothing rendered, the merge, read and cleanup are skipped and null is returned
        // instead of a response.
        if (!ObjectUtils.isEmpty(files)) {
            FrGovernmentPdfService.mergePDF(files, file, PDFName);
            String URL = balUrl + "/" + PDFName;
            // Read fully before the files and the call's folder are removed.
            byte[] printFile = InputStream2ByteArray(URL);
            files.add(URL);
            for (String str : files) {
                FrGovernmentPdfService.delete(str);
            }
            FileUtil.deleteFile(balUrl);
            // The bytes go back with status 200 as an attachment named printFile.pdf.
            return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + PDFName + "").body(printFile);
        }
        return null;
    }

    /**
     * Reads a whole file into a byte array by delegating to toByteArray, then closes the stream it
     * opened.
     */
    private byte[] InputStream2ByteArray(String filePath) throws IOException {

        InputStream in = new FileInputStream(filePath);
        byte[] data = toByteArray(in);
        in.close();

        return data;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, so a file of n bytes yields an
     * array of exactly n bytes; the stream is left open for the caller to close.
     */
    private byte[] toByteArray(InputStream in) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Checks a filter value before it is spliced into query text. null becomes the bare word null;
     * other values are trimmed and must be an optional minus sign, digits and an optional decimal
     * part. For example, " 101 " gives 101 and -12.50 stays -12.50, while 1e3, 12. and empty text
     * throw IllegalArgumentException with the text in the message.
     */
    private static String sqlNumber(Object value) {
        if (value == null) {
            return "null";
        }
        String text = String.valueOf(value).trim();
        if (!text.matches("-?\\d+(\\.\\d+)?")) {
            throw new IllegalArgumentException("非数字参数: " + text);
        }
        return text;
    }

    /**
     * Deletes one path through FileUtil.deleteFile; a missing path prints a message to standard
     * output and returns false instead of throwing.
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + fileName + "不存在！");
            return false;
        } else {

            return FileUtil.deleteFile(fileName);
        }
    }

    /**
     * Copies every page of the listed files, in list order, into one new file written at
     * outputPath + "/" + outputFileName. The document is sized from page 1 of the first file,
     * which is opened twice. IO and document errors are logged and rethrown as
     * IllegalStateException, and the files are closed either way. An empty list writes nothing.
     */
    public static void mergePDF(List<String> files, File outputPath, String outputFileName) {
        // Matches the / that both callers use when they read the merged file back.
        String sep = "/";
        PdfReader readerOne = null;
        PdfReader reader = null;
        OutputStream mergedStream = null;
        try {
            if (!ObjectUtils.isEmpty(files)) {
                // 创建一个PdfReader对象来读取第一个PDF文件
                readerOne = new PdfReader(files.get(0));

                // 创建一个Document对象来保存合并后的PDF文件
                Document document = new Document(readerOne.getPageSize(1));

                // 创建一个PdfCopy对象来复制PdfReader对象的内容到Document对象中
                mergedStream = new FileOutputStream(outputPath + sep + outputFileName);
                // PdfCopy writes into mergedStream, and document.open must be called before any
                // page is imported.
                PdfCopy copy = new PdfCopy(document, mergedStream);
                // 打开Document对象
                document.open();

                // Every file, the first included, is read through this reader, so the first file's
                // pages are copied once, like all the others.
                for (int i = 0; i < files.size(); i++) {
                    reader = new PdfReader(files.get(i));
                    // 获取PDF文件的页数，注意，页码从1开始
                    int numberOfPages = reader.getNumberOfPages();
                    // Page numbers run from 1 to getNumberOfPages inclusive, so a three-page file
                    // is copied as pages 1, 2 and 3.
                    for (int j = 1; j <= numberOfPages; j++) {
                        document.newPage();  //自动换页
                        // 得到当前页的PdfImportedPage对象
                        PdfImportedPage page = copy.getImportedPage(reader, j);
                        // 将当前页的内容添加到Document对象中
                        copy.addPage(page);
                    }
                    // 关闭当前文件的PdfReader对象
                    if (reader != null) reader.close();
                }

                // 关闭所有对象
                if (document != null) document.close();
                // Closing the document first finishes the merged output; the finally block closes
                // readerOne and the last reader again, whatever the outcome.
                if (readerOne != null) readerOne.close();
                if (copy != null) copy.close();
            }
        } catch (IOException e) {
            // Both checked exception types are logged with their stack trace and wrapped, so
            // callers see an unchecked IllegalStateException with the same message and cause.
            log.error(e.getMessage(), e);
            throw new IllegalStateException(e.getMessage(), e);
        } catch (DocumentException e) {
            log.error(e.getMessage(), e);
            throw new IllegalStateException(e.getMessage(), e);
        } finally {
            // Runs on success and on failure alike. mergedStream is the only resource whose close
            // error is caught, and that error is only logged.
            if (reader != null) reader.close();
            if (readerOne != null) readerOne.close();
            if (mergedStream != null) {
                try {
                    mergedStream.close();
                } catch (IOException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }
}
