/*
 * Builds the asset data report, which sets ledger end balances of asset accounts against asset
 * amounts, and serves it as a list, as print data and as an Excel download. decDatas is the common
 * path: it turns request parameters into a query condition and fetches table rows through the
 * report data proxy. It then folds account rows into asset groups, generateList fixes seven
 * asset-type rows in a set order, and count appends a total row. getAssetDataList returns that
 * list and getPrintData flattens it into nine-value maps for the print provider. exportExcel reads
 * saved parameters from the excel cache, writes a workbook to a file under the working directory
 * and returns its bytes, while the print and export paths share the cache manager.
 */
package com.soldanix.gal.service.report.impl;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.api.report.IGalReportDataService;
import com.soldanix.gal.api.report.IGlaAssetDataService;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.print.impl.BaseReportPrintService;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.vo.report.AssetAmtVO;
import com.soldanix.gal.vo.report.AssetDataVO;
import com.soldanix.gcu.common.GcuEnum;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 账簿 资产数据表接口
 */
@Service
public class GlaAssetDataServiceImpl extends BaseReportPrintService implements IGlaAssetDataService {

    private static final Logger log = LoggerFactory.getLogger(GlaAssetDataServiceImpl.class);
    /**
     * Name of the cache that exportExcel reads export parameters from.
     */
    private final String EXCEL = "excel";
    @Resource(name = "glBalAssFcqReportDataService")
    private IGalReportDataService glaReportDataService;
    @Autowired
    private IGalReportDataProxy iGalReportDataProxy;
    /**
     * Holds the excel cache read by exportExcel and the gal_print cache written when the ureport
     * provider is configured.
     */
    @Resource
    private CacheManager cacheManager;
    /**
     * Print provider chosen by configuration, grid when unset; only the value ureport changes what
     * assetDataPrintResult returns.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;


    //获取excel顶部样式
    private static XSSFCellStyle createTitleStyle(XSSFWorkbook workbook) {
        // 创建标题的字体样式
        XSSFFont titleFont = workbook.createFont();
        // Title cells use a 16 point bold font centred both ways; buildExcelData applies this
        // style to every header cell through createTitle.
        titleFont.setFontName("宋体");
        titleFont.setFontHeightInPoints((short) 16);
        titleFont.setBold(true);

        // 创建标题的单元格样式
        XSSFCellStyle titleStyle = workbook.createCellStyle();
        titleStyle.setFont(titleFont);
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        return titleStyle;
    }

    /**
     * Copies the organisation, account book, fiscal year, user and division codes from the request
     * map, with empty strings as defaults; the creator entry fills the user code. A null map gives
     * an empty query object.
     */
    private static GalQO formGlaQO(Map params) {
        GalQO qo = new GalQO();
        if (params != null) {
            qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), ""));
            qo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), ""));

            // Fiscal defaults to 1 when absent; a value that is not an integer makes
            // Integer.valueOf throw NumberFormatException.
            qo.setFiscal(Integer.valueOf(StringUtil.getGenericsValue(params.get("fiscal"), "1")));
            qo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), ""));
            qo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), ""));
        }
        return qo;
    }

    /**
     * Returns the rows decDatas builds, seven asset types followed by the total, wrapped in a
     * success response.
     */
    @Override
    public Response getAssetDataList(Map<String, Object> params) {
        List<AssetDataVO> assetDatas = decDatas(params);
        return Response.success().setData(assetDatas);
    }


    /**
     * Reads a balance cell as a double: null counts as 0 and anything else is parsed from its
     * string form, so a non-numeric value throws NumberFormatException.
     */
    private double parseDouble(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof String) {
            return Double.parseDouble((String) obj);
        } else {
            return Double.parseDouble(obj.toString());
        }
    }

    /**
     * Builds the report rows in order: query, grouping of account rows, differences, fixed type
     * ordering and the total. The returned list is new on each call and holds seven type rows
     * followed by the total.
     */
    private List<AssetDataVO> decDatas(Map<String, Object> params) {
        GalQO paramQo = formGlaQO(params);
        ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo, params);
        //未指定查询项时按科目取数
        if (CollectionUtils.isEmpty(condition.getQryItems())) {
            // With no query items the query runs on a single ACO column item, which the loop below
            // reads through acoCode and acoName.
            ReportQueryItem acoQryItem = new ReportQueryItem();
            acoQryItem.setItemType("ACO");
            acoQryItem.setIsColumn(1);
            condition.setQryItems(new ArrayList<>(Collections.singletonList(acoQryItem)));
        }
        ReportData reportData = iGalReportDataProxy.getReportData(condition);
        //模板数据
        Map<String, AssetDataVO> result = new HashMap<>();
        // The cast assumes the table data is a list of maps keyed by column names such as acoCode,
        // acoName, endDrAmt and endCrAmt.
        List<HashMap<String, Object>> tableData = (List<HashMap<String, Object>>) reportData.getTableData();
        //科目编码第3-4位为该值时计入原值
        String crProCode = "01";
        //substring截取的开始和结束
        int crDrBeginIndex = 2;
        // Characters 3 and 4 of the account code, indices 2 to 4, decide between original value
        // and depreciation: 1601001 yields 01 and counts as original value, while 1602001 yields
        // 02 and counts as depreciation.
        int crDrEndIndex = 4;
        // Each kept row adds to one group; rows without a code, total rows and codes starting with
        // anything other than 16 or 17 add nothing, so totals are never counted twice.
        for (HashMap<String, Object> row : tableData) {
            //排除空行与合计行
            if (row.get("acoCode") == null || row.get("acoCode").toString().contains("合计")) {
                continue;
            }
            String acoName = row.get("acoName").toString();
            String acoCode = (String) row.get("acoCode");
            AssetDataVO vo = null;
            // Every code starting with 17 falls into a single group keyed 17, so all of its
            // original and depreciation accounts sum together.
            if (acoCode.startsWith("17")) {
                if (result.containsKey("17")) {
                    vo = result.get("17");
                } else {
                    vo = new AssetDataVO();
                    result.put("17", vo);
                }
            } else if (acoCode.startsWith("16")) {
                // Codes starting with 16 are grouped by everything after the fourth character,
                // which pairs an original account with its depreciation account: 1601001 and
                // 1602001 both key 001.
                String detail = acoCode.substring(4);
                if (result.containsKey(detail)) {
                    vo = result.get(detail);
                } else {
                    vo = new AssetDataVO();
                    result.put(detail, vo);
                }
            } else {
                continue;
            }
            // The group takes the name of its original-value account; a depreciation account
            // names it only until that row comes, and generateList matches on that name.
            boolean original = crProCode.equals(acoCode.substring(crDrBeginIndex, crDrEndIndex));
            if (original || vo.getAssetName() == null) {
                vo.setAssetName(acoName);
            }
            // Missing amount objects start fresh, so the first row of a group begins from zero
            // amounts; both objects are written back below even when only one changed.
            AssetAmtVO originalAmt = vo.getSumTelophaseOriginal() == null ? new AssetAmtVO() : vo.getSumTelophaseOriginal();
            AssetAmtVO deprAmt = vo.getSumActDepr() == null ? new AssetAmtVO() : vo.getSumActDepr();
            //借贷差额：编码第3-4位为01计入原值，否则计入累计折旧
            if (original) {
                // The amount is the end balance, debit minus credit, with missing values counting
                // as 0. For example, endDrAmt 1000 and endCrAmt 200 give 800, written to both the
                // ledger amount and the asset amount.
                originalAmt.setGlaAssetAmt(originalAmt.getGlaAssetAmt() + (parseDouble(row.get("endDrAmt")) - parseDouble(row.get("endCrAmt"))));
                originalAmt.setAssetAmt(originalAmt.getAssetAmt() + (parseDouble(row.get("endDrAmt")) - parseDouble(row.get("endCrAmt"))));
            } else {
                // Depreciation is a credit balance: credit minus debit.
                deprAmt.setGlaAssetAmt(deprAmt.getGlaAssetAmt() + (parseDouble(row.get("endCrAmt")) - parseDouble(row.get("endDrAmt"))));
                deprAmt.setAssetAmt(deprAmt.getAssetAmt() + (parseDouble(row.get("endCrAmt")) - parseDouble(row.get("endDrAmt"))));
            }
            vo.setSumTelophaseOriginal(originalAmt);
            vo.setSumActDepr(deprAmt);

            // Net worth is recomputed after every row, so it reflects all rows folded into the
            // group so far.
            vo.calculateNetWorthAmt();
        }

        // Differences are worked out once per group after all rows are folded in; the map's
        // iteration order does not matter because generateList reorders the groups.
        Collection<AssetDataVO> vos = result.values();
        // 计算差额
        vos.forEach(AssetDataVO::calculateDifference);
        List<AssetDataVO> templateData = new ArrayList<>(vos);
        //按资产类型名称排列，缺失的类型补空行
        templateData = generateList(templateData);
        //进行合计处理
        count(templateData);
        return templateData;
    }

    //资产类型名称
    private List getAssetNameList() {
        // The seven asset type names fix both the order and the number of type rows in every
        // report.
        ArrayList<String> list = new ArrayList<>();
        list.add("房屋及构筑物");
        list.add("专用设备");
        list.add("通用设备");
        list.add("文物和陈列品");
        list.add("图书、档案");
        list.add("家具、用具、装具");
        list.add("无形资产");
        return list;
    }

    /**
     * Produces exactly one row per type name, in the order of getAssetNameList. With no groups,
     * each name gets an empty row whose original and depreciation slots share one zero amount
     * object and whose net worth is left unset.
     */
    private List<AssetDataVO> generateList(List<AssetDataVO> list) {
        List<String> names = getAssetNameList();
        ArrayList<AssetDataVO> assetDataVOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            for (String name : names) {
                AssetDataVO info = new AssetDataVO();
                info.setAssetName(name);
                AssetAmtVO assetAmtVO = new AssetAmtVO();
                info.setSumTelophaseOriginal(assetAmtVO);
                info.setSumActDepr(assetAmtVO);
                assetDataVOS.add(info);
            }
            return assetDataVOS;
        }


        // For each name, the first group whose name contains it or is contained in it is renamed
        // to the fixed name and taken. If the scan reaches the last group without a match, an
        // empty row is added instead. Groups matching no name are left out of the result.
        for (String name : names) {
            for (int i = 0; i < list.size(); i++) {
                AssetDataVO assetDataVO = list.get(i);
                if (name.contains(assetDataVO.getAssetName()) || assetDataVO.getAssetName().contains(name)) {
                    assetDataVO.setAssetName(name);
                    assetDataVOS.add(assetDataVO);
                    break;
                } else if (i == list.size() - 1) {
                    AssetDataVO info = new AssetDataVO();
                    info.setAssetName(name);
                    AssetAmtVO assetAmtVO = new AssetAmtVO();
                    info.setSumTelophaseOriginal(assetAmtVO);
                    info.setSumActDepr(assetAmtVO);
                    assetDataVOS.add(info);
                }
            }
        }
        return assetDataVOS;
    }

    //数据合计
    private List count(List<AssetDataVO> templateData) {

        // Appends a total row to the given list and returns that same list. Each of the three
        // amount groups sums its difference, ledger amount and asset amount over all rows; a row
        // lacking a group adds nothing to that group's total.
        AssetDataVO count = new AssetDataVO();
        count.setAssetName("合计");
        //合计各字段数据
        AssetAmtVO netWorth = new AssetAmtVO();
        AssetAmtVO sumActDepr = new AssetAmtVO();
        AssetAmtVO sumTelophaseOriginal = new AssetAmtVO();
        for (AssetDataVO info : templateData) {
            if (info.getNetWorth() != null) {
                netWorth.setDifference(netWorth.getDifference() + info.getNetWorth().getDifference());
                netWorth.setGlaAssetAmt(netWorth.getGlaAssetAmt() + info.getNetWorth().getGlaAssetAmt());
                netWorth.setAssetAmt(netWorth.getAssetAmt() + info.getNetWorth().getAssetAmt());
            }

            if (info.getSumActDepr() != null) {
                sumActDepr.setDifference(sumActDepr.getDifference() + info.getSumActDepr().getDifference());
                sumActDepr.setGlaAssetAmt(sumActDepr.getGlaAssetAmt() + info.getSumActDepr().getGlaAssetAmt());
                sumActDepr.setAssetAmt(sumActDepr.getAssetAmt() + info.getSumActDepr().getAssetAmt());
            }

            if (info.getSumTelophaseOriginal() != null) {
                sumTelophaseOriginal.setDifference(sumTelophaseOriginal.getDifference() + info.getSumTelophaseOriginal().getDifference());
                sumTelophaseOriginal.setGlaAssetAmt(sumTelophaseOriginal.getGlaAssetAmt() + info.getSumTelophaseOriginal().getGlaAssetAmt());
                sumTelophaseOriginal.setAssetAmt(sumTelophaseOriginal.getAssetAmt() + info.getSumTelophaseOriginal().getAssetAmt());
            }
        }
        count.setNetWorth(netWorth);
        count.setSumActDepr(sumActDepr);
        count.setSumTelophaseOriginal(sumTelophaseOriginal);
        templateData.add(count);

        return templateData;
    }

    /**
     * 导出excel
     */
    @Override
    public synchronized ResponseEntity exportExcel(String cacheKey) {
        // The lock keeps concurrent exports from writing and reading the same file under the
        // working directory at once.
        // A cache named excel has to be configured. A missing entry for cacheKey raises
        // GalException.
        Cache.ValueWrapper valueWrapper = cacheManager.getCache(EXCEL).get(cacheKey);
        if (valueWrapper == null) {
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "获取打印缓存失败");
        } else {
            Object value = valueWrapper.get();
            // The cached value must be the parameter map saved for this key; a null value gives a
            // default export object and default query codes.
            HashMap<String, Object> params = value == null ? null : (HashMap<String, Object>) value;
            ExcelExportVO excelExportVO = createExcelExportVO(params);
            List<AssetDataVO> assetDatas = decDatas(params);
            File excelFile = createExcel(excelExportVO, assetDatas);
            try {
                // The file name is sent URL-encoded in the extended filename* form with UTF-8 so
                // non-ASCII names survive in the header; an IOException while reading the file is
                // printed and the method returns null.
                return ResponseEntity.ok()
                        .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(excelFile.getName()) + "")
                        .body(FileUtil.readAllBytes(excelFile.toPath(), new boolean[]{}));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Response getPrintData(HashMap<String, Object> params) {
        // Flattens each row into a map of nine amounts: original value, depreciation and net
        // worth, each as ledger amount, asset amount and difference. The rows go with an empty
        // config list to assetDataPrintResult.
        List<AssetDataVO> assetDatas = decDatas(params);
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        for (AssetDataVO templateData : assetDatas) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("glaOriginal", templateData.getSumTelophaseOriginal().getGlaAssetAmt());
            map.put("assetOriginal", templateData.getSumTelophaseOriginal().getAssetAmt());
            map.put("subOriginal", templateData.getSumTelophaseOriginal().getDifference());
            map.put("glaActDerp", templateData.getSumActDepr().getGlaAssetAmt());
            map.put("assetActDerp", templateData.getSumActDepr().getAssetAmt());
            map.put("subActDerp", templateData.getSumActDepr().getDifference());
            map.put("glaNetWorth", templateData.getNetWorth().getGlaAssetAmt());
            map.put("assetNetWorth", templateData.getNetWorth().getAssetAmt());
            map.put("subNetWorth", templateData.getNetWorth().getDifference());
            rows.add(map);
        }
        List<Map<String, Object>> parameter = new ArrayList<>();
        Map<String, Object> printMap = assetDataPrintResult(rows, parameter);
        return Response.success().setData(printMap);
    }

    /**
     * With the ureport provider the rows and config are cached under a new ID in gal_print and
     * only the file name and that ID are returned, so the caller fetches the data by ID. Any other
     * provider gets the rows and config directly.
     */
    public Map<String, Object> assetDataPrintResult(List<Map<String, Object>> rows, List<Map<String, Object>> parameter) {
        Map<String, Object> printMap = new HashMap<>();
        printMap.put("rows", rows);
        printMap.put("config", parameter);
        if (Objects.equals(provider, "ureport")) {
            printMap.put("rptType", GcuEnum.GCU_CHECK_BANKBILL);
            String id = IDGenerator.id();
            cacheManager.getCache("gal_print").put(id, printMap);
            Map<String, Object> map = new HashMap<>();
            map.put("fileName", "GLA_ASSET_DATA");
            map.put("id", id);
            return map;
        } else {
            return printMap;
        }
    }

    @Override
    public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
        return null;
    }

    @Override
    protected Map getPrintSetMap(String schemeContent) {
        // Parses the print scheme JSON with fastjson and converts it to a plain Map.
        JSONObject jsonObject = JSONObject.parseObject(schemeContent);
        Map printSetMap = JSONObject.toJavaObject(jsonObject, Map.class);
        return printSetMap;
    }

    //创建excel
    private File createExcel(ExcelExportVO excelExportVO, List<AssetDataVO> assetDatas) {
        // 创建excel文件
        Path baseDir = Paths.get(System.getProperty("user.dir")).toAbsolutePath().normalize();
        Path target = baseDir.resolve(excelExportVO.getFileName() + ".xlsx").normalize();
        if (!target.startsWith(baseDir) || target.equals(baseDir)) {
            throw new IllegalArgumentException("导出文件名不合法: " + excelExportVO.getFileName());
        }
        File file = target.toFile();
        try {
            // An existing file of the same name is truncated and rewritten by the output stream
            // below.
            if (!file.exists()) {
                file.createNewFile();
            }
            XSSFWorkbook workbook = buildExcelData(excelExportVO, assetDatas);
            FileOutputStream fos = new FileOutputStream(file);
            workbook.write(fos);
            workbook.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            //异常信息
            log.error("账表导出excel异常: " + e.getMessage(), e);
            throw new IllegalStateException("账表导出excel异常: " + e.getMessage(), e);
        }

        // Errors while writing are logged and rethrown, so only a fully written file is returned.
        return file;
    }

    //excel数据构建
    private XSSFWorkbook buildExcelData(ExcelExportVO excelExportVO, List<AssetDataVO> assetDatas) {

        XSSFWorkbook workbook = new XSSFWorkbook();
        String sheetName = excelExportVO.getTitle();
        // The sheet is named after the title, with the period appended after # when present; for
        // example, title Assets and period 3 give Assets#3.
        sheetName = excelExportVO.getPerd() != null ? sheetName + "#" + excelExportVO.getPerd() : sheetName;
        XSSFSheet sheet = workbook.createSheet(sheetName);
        List<List<ExcelExportTitleRowVO>> titleRowVOList = excelExportVO.getTitleRowVOList();

        XSSFCellStyle titleStyle = createTitleStyle(workbook);
        //创建标题
        createTitle(sheet, titleRowVOList, titleStyle);
        //创建内容
        createContext(sheet, assetDatas);

        // The merges shape a two-row header. Column A spans both rows for the asset name, and B to
        // D, E to G and H to J each span the first row over three sub-columns, matching the ten
        // columns createContext writes.
        sheet.addMergedRegion(new CellRangeAddress(0, 1, 0, 0));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 1, 3));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 4, 6));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 7, 9));
        // 设置列宽
        sheet.setColumnWidth(0, 256 * 20);
        // Widths are in 1/256 of a character: 20 characters for the name column and 15 for each of
        // the nine amount columns.
        for (int i = 1; i < 10; i++) {
            sheet.setColumnWidth(i, 256 * 15);
        }
        return workbook;
    }

    //excel数据
    private void createContext(XSSFSheet sheet, List<AssetDataVO> assetDatas) {
        int rowNum = 2;// 前两行为标题行，数据从第3行开始写入
        // Each row writes the name and then nine amounts: ledger, asset and difference for
        // original value, depreciation and net worth, in the column order the header merges
        // expect.
        for (AssetDataVO item : assetDatas) {
            int cellNum = 0;
            XSSFRow row = sheet.createRow(rowNum++);
            row.createCell(cellNum++).setCellValue(item.getAssetName());
            row.createCell(cellNum++).setCellValue(item.getSumTelophaseOriginal().getGlaAssetAmt().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getSumTelophaseOriginal().getAssetAmt().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getSumTelophaseOriginal().getDifference().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getSumActDepr().getGlaAssetAmt().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getSumActDepr().getAssetAmt().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getSumActDepr().getDifference().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getNetWorth().getGlaAssetAmt().doubleValue());
            row.createCell(cellNum++).setCellValue(item.getNetWorth().getAssetAmt().doubleValue());
            row.createCell(cellNum).setCellValue(item.getNetWorth().getDifference().doubleValue());
        }
    }

    //创建标题
    private void createTitle(XSSFSheet sheet, List<List<ExcelExportTitleRowVO>> titleRowVOList, XSSFCellStyle titleStyle) {
        // Row j is written at sheet row j, and cells are placed at the running column span plus j.
        // With a first row of spans 1, 3, 3, 3 the cells land in columns 0, 1, 4 and 7. A second
        // row of single-span items starts at column 1, leaving column 0 to the merged name cell. A
        // null span counts as 1.
        for (int j = 0; j < titleRowVOList.size(); j++) {
            List<ExcelExportTitleRowVO> title = titleRowVOList.get(j);
            // 创建标题行
            XSSFRow row = sheet.createRow(j);
            // 设置标题行的内容
            int colSpan = 0;
            for (int i = 0; i < title.size(); i++) {
                ExcelExportTitleRowVO rowVO = title.get(i);
                XSSFCell cell = row.createCell(colSpan + j);
                cell.setCellValue(rowVO.getName());
                cell.setCellStyle(titleStyle);

                colSpan += rowVO.getColSpan() == null ? 1 : rowVO.getColSpan();
            }
        }
    }

    //构建导出excel vo
    private ExcelExportVO createExcelExportVO(HashMap<String, Object> params) {
        // Without parameters an empty export object is returned, leaving the title, file name,
        // period and header rows unset.
        if (params == null || params.isEmpty()) {
            return new ExcelExportVO();
        } else {

            ExcelExportVO excelExportVO = new ExcelExportVO();
            excelExportVO.setAgyName((String) params.get("agencyName"));
            excelExportVO.setTitle((String) params.get("title"));
            excelExportVO.setFileName((String) params.get("fileName"));
            excelExportVO.setPerd((String) params.get("acctPeriod"));

            // The header rows arrive as a nested JSON array, and json-lib turns them into a list
            // of rows of ExcelExportTitleRowVO.
            JSONArray titles = JSONArray.fromObject(params.get("titleRowVOList"));
            List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(titles, new ExcelExportTitleRowVO(), new JsonConfig());
            excelExportVO.setTitleRowVOList(titleList);
            return excelExportVO;
        }
    }

}
