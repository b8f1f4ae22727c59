/*
 * Manages fund detail rows attached to a bill: paged and full queries, batch insert and update,
 * deletes, and a per-union monthly statistics report. Inserts and updates are gated by
 * checkRateSum, which requires four rates to total one after rounding. Spreadsheet work runs both
 * ways. downloadTemplate builds a workbook whose union column offers "code name" choices from the
 * union service. importInsert reads an uploaded file back, matches each row's union text and
 * amount against that same union list, and attaches rates from the fund setting.
 * formatTufundDetail derives display fields in place and is shared by the paged query and the
 * export.
 */
package com.soldanix.gal.service.fund;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.fund.IGlaTuFundDetailService;
import com.soldanix.gal.api.fund.IGlaTuFundSettingService;
import com.soldanix.gal.common.fund.GalFundEnum;
import com.soldanix.gal.dao.fund.GlaTuFundDetailDao;
import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.entity.fund.GlaTuFundSettingDO;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.gal.vo.fund.GlaTuFundDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.vo.MadSubtuVO;
import com.soldanix.mad.vo.SubTuRateCommonVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationConstraint;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadSubtuService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 拨缴经费详情
 */
@Service
@Indexed
public class GlaTuFundDetailService implements IGlaTuFundDetailService {

    private static final Logger log = LoggerFactory.getLogger(GlaTuFundDetailService.class);

    /**
     * Data access used by every query, insert, update and delete in this service.
     */
    @Autowired
    private GlaTuFundDetailDao glaTuFundDetailDao;

    /**
     * Supplies the union list that both the template drop-down and the import matching are built
     * from.
     */
    @Autowired
    private IMadSubtuService madSubtuService;

    /**
     * Source of the rate setting applied to each imported row.
     */
    @Autowired
    private IGlaTuFundSettingService glaTuFundSettingService;

    @Autowired
    @Lazy
    private IPubFileService pubFileService;

    /**
     * Used only by getMonth to parse year-month text.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

    private static final String TITLE = "拨缴经费详情导入";
    /**
     * 空格
     */
    public static final String SPLIT_CODE_NAME = " ";

    /**
     * 系统文件字段 开始导入项
     */
    private static final int IMPROT_START = 1;

    /**
     * Keys shared by buildTuFundStatisHead, tuFundStatistics and createSumRow, so head column
     * codes and row data line up: AMT_CODE plus a period number names each month column (amt1,
     * amt2, ...), SUBTU_CODE and SUBTU_NAME hold the union, COL_SUM the row total.
     */
    private static final String AMT_CODE = "amt";
    private static final String SUBTU_CODE = "subtuCode";
    private static final String SUBTU_NAME = "subtuName";
    private static final String COL_SUM = "colSum";

    /**
     * 拨缴经费详情查询
     *
     * @param qO
     * @return
     */
    public PageResult<GlaTuFundDetailVO> selectWithPage(GlaTuFundDetailQO qO) {

        // PageHelper binds paging to the query run inside doSelectPageInfo, so the DAO call
        // returns only the requested page while the PageInfo carries the full total.
        PageInfo<GlaTuFundDetailVO> pageInfo = PageHelper.startPage(qO.getPageIndex(), qO.getPageSize()).doSelectPageInfo(() -> {
            glaTuFundDetailDao.selectTuFundDetail(qO);
        });

        // Formatting mutates the page's VOs in place, filling fundDate, vouNo and billAmt before
        // they are returned.
        formatTufundDetail(pageInfo.getList());

        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 批量插入拨缴经费详情
     *
     * @param detailList
     * @param glaTuFundDO
     * @param isSetSeq    是否按列表顺序设置detailSeq属性
     * @return
     */
    @Override
    public CheckMsg insertBatch(List<GlaTuFundDetailQO> detailList, GlaTuFundDO glaTuFundDO, Boolean isSetSeq) {

        // A null or empty list counts as success and nothing is written.
        if (CollectionUtils.isEmpty(detailList)) {
            return CheckMsg.success();
        }

        for (int j = 0; j < detailList.size(); j++) {
            GlaTuFundDetailQO glaTuFundDetailQO = detailList.get(j);
            // Rates are checked per row before that row is prepared. The first failing row stops
            // the loop and returns its message, and nothing is inserted, though rows before it
            // already carry new ids and rounded rates.
            CheckMsg checkMsg = checkRateSum(glaTuFundDetailQO);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            setValueBeforeInsert(glaTuFundDetailQO);
            // isSetSeq is unboxed, so it must be non-null; when true, detailSeq is the 1-based
            // list position, e.g. the third row gets 3.
            if (isSetSeq) {
                glaTuFundDetailQO.setDetailSeq(j+1);
            }
            // Every row inherits bill id, division code and unit name from the header record, so
            // that record must already hold its billId.
            glaTuFundDetailQO.setBillId(glaTuFundDO.getBillId());
            //设置区划代码和单位名称
            glaTuFundDetailQO.setMofDivCode(glaTuFundDO.getMofDivCode());
            glaTuFundDetailQO.setAgyName(glaTuFundDO.getAgyName());

        }

        // A single DAO call inserts all rows, reached only after every row passed the rate check.
        glaTuFundDetailDao.insertBatch(detailList);

        return CheckMsg.success();
    }


    /**
     * 根据单据编号查询拨缴经费详情
     *
     * @param billId
     * @return
     */
    @Override
    public List<GlaTuFundDetailVO> selectByBillId(String billId) {
        // Wraps the single id so the list-based DAO query can be reused.
        return glaTuFundDetailDao.selectByBillIds(Collections.singletonList(billId));
    }

    /**
     * 删除拨缴经费明细
     * @param billIds
     */
    @Override
    public void deleteByBillId(List<String> billIds) {
        glaTuFundDetailDao.delByBillIds(billIds);
    }

    /**
     * 批量修改
     *
     * @param detailList
     * @return
     */
    @Override
    public CheckMsg updateBatch(List<GlaTuFundDetailQO> detailList) {

        if (CollectionUtils.isEmpty(detailList)) {
            return CheckMsg.success();
        }

        // All rows are checked before the update call, so one bad row means no update is issued at
        // all.
        for (int i = 0; i < detailList.size(); i++) {
            CheckMsg checkMsg = checkRateSum(detailList.get(i));
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }

        glaTuFundDetailDao.updateBatch(detailList);

        return CheckMsg.success();
    }

    /**
     * api 接口删除
     */
    @Override
    public void deleteByIds(List<String> list) {
        glaTuFundDetailDao.delByIds(list);
    }

    /**
     * 下级工会导入模板下载
     *
     * @param
     * @return
     */
    public File downloadTemplate(Map<String, Object> params) {
        // Builds a sheet with one bold, centred header row taken from the title enum; only the
        // union column also gets a drop-down.
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("拨缴经费详情导入模板");
        sheet.setDefaultColumnWidth(22);
        List<ExcelExportTitleRowVO> titleRowVOList = createTitleRow();
        XSSFRow rowFirst = sheet.createRow(0);
        XSSFCellStyle cellStyle = workbook.createCellStyle();
        XSSFFont font = workbook.createFont();
        font.setBold(true);
        cellStyle.setFont(font);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 创建列表名
        AtomicInteger i = new AtomicInteger();
        titleRowVOList.stream().forEach(excelExportTitleRowVO -> {
            XSSFCell cell = rowFirst.createCell(i.get());
            //下拉框值来源参考单元格
            XSSFDataValidationHelper dvHelper = new XSSFDataValidationHelper(sheet);
            XSSFDataValidationConstraint dvConstraint = null;
            // Drop-down choices are "code name" joined by one space, the same separator
            // getExcelData splits on at import.
            if (GalFundEnum.FundDetailTitleRowEnum.SUBTU.getCode().equals(excelExportTitleRowVO.getCode())) {
                List<MadSubtuVO> madSubtuVOList = getsubtuList(params);
                ArrayList<String> subtuList = new ArrayList<>();
                madSubtuVOList.stream().forEach(subtu -> subtuList.add(subtu.getMadCode() + " " + subtu.getMadName()));
                // With no unions found, no helper sheet or validation is added and the column
                // stays free text.
                if (!org.apache.commons.collections.CollectionUtils.isEmpty(subtuList)) {
                    // The helper sheet name gets a random suffix from 0 to 9998.
                    String sheetId = "拨缴经费详情导入" + new Random().nextInt(9999);
                    Sheet sheet11 = workbook.createSheet(sheetId);
                    String[] subtus = subtuList.toArray(new String[subtuList.size()]);
                    genearteOtherSheet(workbook, subtus, sheet11);
                    // Validation covers rows 1 to 1000 of column i, the 1000 rows under the
                    // header, and reads its list from the helper sheet; e.g. 3 unions give the
                    // range $A$1:$A$3.
                    sheet.addValidationData(SetDataValidation(workbook, sheetId + "!$A$1:$A$" + subtus.length, 1, i.get(), 1000, i.get()));
                    // Hiding the helper sheet keeps the list available to the drop-down without
                    // showing it to the user.
                    workbook.setSheetHidden(workbook.getSheetIndex(sheetId), true);
                }
            }
            cell.setCellValue(excelExportTitleRowVO.getName());
            cell.setCellStyle(cellStyle);
            i.getAndIncrement();
        });

        // Each call writes to its own subdirectory under the temporary directory.
        File file = new File(System.getProperty("java.io.tmpdir") + File.separator + IDGenerator.id() + File.separator + "拨缴经费详情导入" + ".xlsx");
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // try-with-resources closes the stream, and the finally block closes the workbook even
            // when writing fails.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                workbook.write(fos);
                fos.flush();
            } finally {
                workbook.close();
            }
        } catch (IOException e) {
            // A write failure is logged and passed on, so no partial file is returned.
            e.printStackTrace();
            log.error("class：GlaTuFundDetailService  method:downloadTemplate 下级工会导入下载模板报错", e);
            throw new IllegalStateException("下级工会导入下载模板报错", e);
        }
        return file;
    }

    /**
     * @param wb        工作薄对象
     * @param strFormula    下拉列表数据来源公式
     * @param firstRow  起始行
     * @param firstCol  起始列
     * @param endRow    截止行
     * @param endCol    截止列
     * @return 设置好的单元对象
     */
    public DataValidation SetDataValidation(Workbook wb, String strFormula, int firstRow, int firstCol, int endRow, int endCol) {
        // CellRangeAddressList takes rows first and then columns, which differs from this method's
        // parameter order.
        CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
        //复杂下拉框构造。关键在关联的sheet
        DataValidationHelper dvHelper = new XSSFDataValidationHelper((XSSFSheet) wb.getSheet("typelist"));
        // A formula list constraint makes the drop-down read its items from the referenced cells
        // instead of holding them inline.
        DataValidationConstraint formulaListConstraint = dvHelper.createFormulaListConstraint(strFormula);
        DataValidation dataValidation = dvHelper.createValidation(formulaListConstraint, regions);
        return dataValidation;
    }

    /**
     * Writes one value per row into column A starting at row 0, giving the A1..An layout that the
     * validation formula in downloadTemplate points to.
     */
    public void genearteOtherSheet(Workbook wb, String[] typeArrays, Sheet sheet) {
        for (int i = 0; i < typeArrays.length; i++) {
            Row row = sheet.createRow(i);
            Cell cell = row.createCell(0);
            cell.setCellValue(typeArrays[i]);
        }
    }

    /**
     * 下级经费导入
     *
     * @param qo
     * @return
     * @throws Exception
     */
    public CheckMsg importInsert(GlaTuFundDetailQO qo) throws Exception {
        // A missing attachment record fails before any file is read.
        PaAttach paAttach = pubFileService.selectAttachById(qo.getAttachId());
        if (paAttach == null) {
            return CheckMsg.fail("获取上传文件失败,请重新上传");
        }
        byte[] bytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;
        // Non-empty downloaded bytes are parsed from memory; otherwise the file is read from the
        // attachment's stored path, with IMPROT_START passed on to ExcelUtils in both cases.
        if (null != bytes && bytes.length > 0) {
            log.error("mad-atom import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
        } else {
            log.error("mad-atom import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath(), IMPROT_START);
        }
        // A null parse result fails the import with a message to contact the administrator.
        if (excelData == null) {
            log.error("mad-atom import download file by PubFileService failed.");
            return CheckMsg.fail("读取文件服务的上传文件失败，请联系管理员");
        }
        // This drops the template's header row (row 0); the rows after it are matched.
        excelData = excelData.subList(1, excelData.size());
        // 获取基础数据
        Map<String, Object> paramMap = new HashMap<>();
        // Only fiscal year and unit code go into the union lookup, so each row's union must belong
        // to that unit's list.
        paramMap.put("fiscal", qo.getFiscal());
        paramMap.put("agyCode", qo.getAgyCode());
        List<MadSubtuVO> subTuList = getsubtuList(paramMap);
        // On success the returned CheckMsg carries the matched unions with amounts and rates as
        // data; nothing is saved here.
        CheckMsg checkMsg = getExcelData(subTuList, excelData, qo);

        return checkMsg;
    }


    public File export(Map<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();

        // params must hold agyName, fileName and titleRowVOList, since toString on a missing key
        // throws; each title's width must also be non-null for intValue.
        excelExportVO.setAgyName(params.get("agyName").toString());

        excelExportVO.setTitle(params.get("fileName").toString());
        excelExportVO.setFileName(params.get("fileName").toString());

        // The JSON title list is rebuilt into fresh title objects with code, name and width, then
        // wrapped as the export's single header level.
        List<ExcelExportTitleRowVO> titleRowVOList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        titleRowVOList.stream().forEach(titleRow -> {
            titleRowVOS.add(createTitleRow(titleRow.getCode(), titleRow.getName(), titleRow.getWidth().intValue()));
        });
        titleList.add(titleRowVOS);
        excelExportVO.setTitleRowVOList(titleList);
        // The same params fill the query, but no paging is started, so every matching row is
        // exported after the same formatting as the paged view.
        GlaTuFundDetailQO qo = GlaTuFundDetailQO.create(GlaTuFundDetailQO.class, params);

        List<GlaTuFundDetailVO> data = glaTuFundDetailDao.selectTuFundDetail(qo);

        formatTufundDetail(data);

        File export = ExcelUtils.export(excelExportVO, data);

        return export;
    }

    /**
     * 拨缴经费详情查询-- 根据单据编号List 查询
     *
     * @param list
     * @return
     */
    @Override
    public List<GlaTuFundDetailVO> selectByBillIds(List<String> list) {
        return glaTuFundDetailDao.selectByBillIds(list);
    }


    void setValueBeforeInsert(GlaTuFundDetailQO detail) {
        // Each inserted row gets a fresh generated id.
        detail.setDetailId(IDGenerator.id());
    }

    /**
     * 校验分成比例之和是否为100%
     *
     * @param qo
     * @return
     */
    private CheckMsg checkRateSum(GlaTuFundDetailQO qo) {
        // 比例四舍五入保留4位小数
        BigDecimal levelRate = qo.getLevelRate().setScale(4, RoundingMode.HALF_UP);
        // All four rates must be non-null. Rounding happens before summing, so 0.33335 becomes
        // 0.3334; e.g. 0.5, 0.3, 0.15 and 0.05 sum to 1.0000 and pass, while three rates of 0.3333
        // plus 0 sum to 0.9999 and fail.
        BigDecimal sup1Rate = qo.getSup1Rate().setScale(4, RoundingMode.HALF_UP);
        BigDecimal sup2Rate = qo.getSup2Rate().setScale(4, RoundingMode.HALF_UP);
        BigDecimal subRate = qo.getSubRate().setScale(4, RoundingMode.HALF_UP);

        BigDecimal rateSum = levelRate
                .add(sup1Rate)
                .add(sup2Rate)
                .add(subRate);
        // Comparing doubleValue with 1 ignores scale, so 1.0000 passes.
        if (rateSum.doubleValue() != 1) {
            return CheckMsg.fail("比例设置不符合规则：本级留成比例+应付上级比例1+应付上级比例2+下级分成比例=100%");
        }
        // Rounded values are written back only on success, so a failing row keeps the rates it
        // came with.
        qo.setLevelRate(levelRate);
        qo.setSup1Rate(sup1Rate);
        qo.setSup2Rate(sup2Rate);
        qo.setSubRate(subRate);
        return CheckMsg.success();
    }

    /**
     * 创建标题栏
     *
     * @return
     */
    private List<ExcelExportTitleRowVO> createTitleRow() {
        List<ExcelExportTitleRowVO> titleRowList = new ArrayList<>();
        // One title per enum constant in declaration order, and that order sets the template's
        // column order.
        GalFundEnum.FundDetailTitleRowEnum[] titleEnums = GalFundEnum.FundDetailTitleRowEnum.values();
        for (GalFundEnum.FundDetailTitleRowEnum titleEnum : titleEnums) {
            ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO();
            excelExportTitleRowVO.setCode(titleEnum.getCode());
            excelExportTitleRowVO.setName(titleEnum.getName());
            titleRowList.add(excelExportTitleRowVO);
        }
        return titleRowList;
    }

    /**
     * 获取下级工会名称和编码
     *
     * @return
     */
    private List<MadSubtuVO> getsubtuList(Map<String, Object> params) {
        // The params map becomes the query object; downloadTemplate passes the request params,
        // importInsert only fiscal and agyCode.
        MadSubtuQO madSubtuQO = MadSubtuQO.create(MadSubtuQO.class, params);
        List<MadSubtuVO> madSubtuVOList = madSubtuService.select(madSubtuQO);
        return madSubtuVOList;
    }

    /**
     * 对比和合并
     *
     * @return
     */
    CheckMsg getExcelData(List<MadSubtuVO> madSubtuVOList, List<List<String>> excelData, GlaTuFundDetailQO qo) {
        // validList gathers 1-based numbers of bad data rows; i counts rows from 1 over the list
        // importInsert passes in, after its first row was dropped.
        ArrayList<Integer> validList = new ArrayList<>();
        AtomicInteger i = new AtomicInteger(1);
        // The rate setting is fetched once and shared by all rows.
        GlaTuFundSettingDO tuFundSetting = getTuFundSetting(qo);
        List<MadSubtuVO> madSubtuList = new ArrayList<>();
        excelData.stream().forEach(rowData -> {
            // Splits at the first space only, so "1001 East Branch" gives code "1001" and name
            // "East Branch". Text with no space yields one part and never matches. Each row needs
            // at least two cells, since column 1 is read for the amount.
            String[] split = rowData.get(0).split(SPLIT_CODE_NAME, 2);
            // Takes the first union whose code and name both match exactly.
            Optional<MadSubtuVO> first = madSubtuVOList.stream().filter(subtu -> split.length > 1 && subtu.getMadCode().equals(split[0]) && subtu.getMadName().equals(split[1])).findFirst();
            // 下级工会和金额都存在的情况
            if (first.isPresent() && !StringUtil.isEmpty(rowData.get(1)) && isMoney(rowData.get(1))) {
                // Each row gets its own copy of the base record, so two rows naming the same
                // union keep their own amounts.
                MadSubtuVO madSubtuVO = new MadSubtuVO();
                BeanUtils.copyProperties(first.get(), madSubtuVO);
                // isMoney allows at most two decimals, so setScale(2) without a rounding mode
                // never has to round: "12.5" becomes 12.50.
                madSubtuVO.setBillAmt(new BigDecimal(rowData.get(1)).setScale(2));
                // 未设置分成比例时使用默认值
                if (tuFundSetting == null) {
                    // With no setting found, a default-constructed rate object is used; otherwise
                    // every row gets the same four rates from the one setting record.
                    madSubtuVO.setSubTuRateCommonVo(new SubTuRateCommonVO());
                } else {
                    madSubtuVO.setSubTuRateCommonVo(new SubTuRateCommonVO(tuFundSetting.getLevelRate(),
                            tuFundSetting.getSup1Rate(),
                            tuFundSetting.getSup2Rate(),
                            tuFundSetting.getSubRate()));
                }
                madSubtuList.add(madSubtuVO);
            } else {
                // Rows with an unknown union or a blank or malformed amount are only recorded, so
                // all bad rows are reported together.
                validList.add(i.get());
            }
            i.getAndIncrement();
        });
        // Any bad row fails the whole import and no matched rows are returned; e.g. bad rows 2 and
        // 5 give the message "第[2, 5]行…".
        if (!CollectionUtils.isEmpty(validList)) {
            return CheckMsg.fail("第" + validList.toString() + "行数据有误,下级工会为空或在基础数据中不存在或金额格式输入有误");
        } else {
            return CheckMsg.success().setData(madSubtuList);
        }
    }

    Boolean isMoney(String moneyStr) {
        // Accepts non-negative amounts with up to two decimals: "12", "12.3" and "12.34" match,
        // while "-5", ".5", "12." and "12.345" do not; matches() requires the whole string to fit.
        String reg_money = "\\d+(\\.\\d{1,2})?";
        Pattern pattern = Pattern.compile(reg_money);
        Matcher matcher = pattern.matcher(moneyStr);
        return matcher.matches();
    }

    /**
     * 获取工会分成比例设置
     *
     * @param qo
     * @return
     */
    private GlaTuFundSettingDO getTuFundSetting(GlaTuFundDetailQO qo) {
        // The setting is looked up by fiscal year, unit, account book and the adm code.
        GlaTuFundSettingDO setting = new GlaTuFundSettingDO();
        setting.setFiscal(qo.getFiscal());
        setting.setAgyCode(qo.getAgyCode());
        setting.setAcbCode(qo.getAcbCode());
        setting.setAdmCode(qo.getAdmCode());
        List<GlaTuFundSettingDO> glaTuFundSettingDOS = glaTuFundSettingService.selectByAcbCode(setting);
        // Returns null when no setting exists, and the caller then uses default rates; with
        // several matches the first one is used.
        if (CollectionUtils.isEmpty(glaTuFundSettingDOS)) {
            return null;
        }
        return glaTuFundSettingDOS.get(0);
    }

    @Override
    public void formatTufundDetail(List<GlaTuFundDetailVO> list) {
        list.stream().forEach(detailVO -> {

            // 拨缴月份格式化为 yyyy-mm
            StringBuffer res = new StringBuffer();
            // perd is unboxed, so it must be non-null. Months 1 to 9 get a leading zero: period 3
            // gives "<fiscal>-03", period 11 gives "<fiscal>-11".
            if (detailVO.getPerd() > 9) {

                res.append(detailVO.getFiscal())
                        .append("-")
                        .append(detailVO.getPerd());
            } else {
                res.append(detailVO.getFiscal())
                        .append("-")
                        .append("0")
                        .append(detailVO.getPerd());
            }
            detailVO.setFundDate(String.valueOf(res));
            // 凭证号 格式：凭证类型-两位期间-凭证号
            if (detailVO.getVouPerd() != null) {
                // A null vouPerd leaves vouNo as stored; otherwise type "T", period 4 and number
                // 15 give "T-04-15".
                if (detailVO.getVouPerd() > 9) {
                    detailVO.setVouNo(detailVO.getVouTypeName() + "-" + detailVO.getVouPerd() + "-" + detailVO.getVouNo());
                } else {
                    detailVO.setVouNo(detailVO.getVouTypeName() + "-0" + detailVO.getVouPerd() + "-" + detailVO.getVouNo());
                }
            }

            // 金额格式化
            detailVO.setSup1Amt(formatAmt(detailVO.getSup1Amt()));
            // Null amounts become zero first, so the sum below always has both operands even when
            // either amount is missing.
            detailVO.setSup2Amt(formatAmt(detailVO.getSup2Amt()));
            // 拨缴金额(上级工会留成)= 应付上级1经费+应付上级2经费
            detailVO.setBillAmt(detailVO.getSup1Amt().add(detailVO.getSup2Amt()));
        });
    }

    /**
     * 拨缴经费汇总——统计
     *
     * @param qo
     * @return
     */
    @Override
    public ReportData tuFundStatistics(GlaTuFundDetailQO qo) throws ParseException {
        ReportData reportData = new ReportData();
        List<Map<String, Object>> resultList = new ArrayList<>();
        //1. 生成表头
        Map<String, Object> headMap = buildTuFundStatisHead(qo, reportData);

        //2. 查询数据
        List<GlaTuFundDetailVO> detailVOList = glaTuFundDetailDao.selectStatistics(qo);

        //3.拼接相同的下级工会改成一行
        Map<String, List<GlaTuFundDetailVO>> listMap =
                detailVOList.stream().collect(Collectors.groupingBy(detail -> detail.getSubTuCode() + detail.getSubTuName()));

        // The grouping key is code followed by name, giving one row per union. HashMap order is
        // arbitrary, which is why the rows are sorted below.
        for (Map.Entry<String, List<GlaTuFundDetailVO>> stringListEntry : listMap.entrySet()) {
            Optional<GlaTuFundDetailVO> first = stringListEntry.getValue().stream().findFirst();
            if (first.isPresent()) {
                HashMap<String, Object> map = new HashMap<>();
                // Starting from a copy of headMap gives every row a ZERO for each month in range,
                // so months without data show zero and createSumRow finds every amount key.
                map.putAll(headMap);
                map.put(SUBTU_CODE, first.get().getSubTuCode());
                map.put(SUBTU_NAME, first.get().getSubTuName());
                BigDecimal rowSum = BigDecimal.ZERO;
                for (GlaTuFundDetailVO glaTuFundDetailVO : stringListEntry.getValue()) {
                    BigDecimal monthAmtSum = glaTuFundDetailVO.getMonthApproAmt();
                    // Each detail fills the column for its own period and adds to the row total;
                    // e.g. 100 in period 1 and 50 in period 3 give amt1=100, amt3=50 and
                    // colSum=150.
                    map.put(AMT_CODE + glaTuFundDetailVO.getPerd(), monthAmtSum);
                    rowSum = rowSum.add(monthAmtSum);
                }
                // 设置合计列的数据
                map.put(COL_SUM, rowSum);
                resultList.add(map);
            }
        }
        //分页
        reportData.setTotal(resultList.size());
        resultList.sort(Comparator.comparing(map -> map.get(SUBTU_CODE).toString()));
        // pageIndex is 1-based: index 2 with size 10 skips 10 rows and keeps the next 10. The sum
        // row is then built from this page only, and the second sort places it among the page rows
        // by comparing its code text with theirs.
        resultList = resultList.stream().skip((qo.getPageIndex() - 1) * qo.getPageSize()).limit(qo.getPageSize()).collect(Collectors.toList());
        // 汇总信息
        createSumRow(resultList, qo);
        // 下级工会编码排序
        resultList.sort(Comparator.comparing(map -> map.get(SUBTU_CODE).toString()));
        reportData.setTableData(resultList);
        return reportData;
    }

    /**
     * Title with explicit width, used by export to rebuild the caller's column list.
     */
    private static ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }

    /**
     * 格式化金额
     *
     * @param amt
     * @return
     */
    private BigDecimal formatAmt(BigDecimal amt) {
        // Null becomes zero so later additions never see null.
        return amt == null ? BigDecimal.ZERO : amt;
    }

    //===================================== 以下为私有方法 =====================================


    /**
     * 拨缴经费汇总——构建表头和数据列
     */
    private Map<String, Object> buildTuFundStatisHead(GlaTuFundDetailQO qo, ReportData reportData) {
        // headList holds {code, name} column descriptors for the report, and the returned map
        // holds row defaults: blank text for code, name and total, and ZERO per month. For
        // example, perdFrom 1 and perdTo 3 give columns amt1 to amt3 headed "1月份拨缴金额" and so on;
        // if perdFrom is greater than perdTo, there are no month columns.
        List<Map<String, Object>> headList = new ArrayList<>();
        Map<String, Object> amtMap = new HashMap<>();
        headList.add(createColumn(SUBTU_CODE, "单位编码"));
        headList.add(createColumn(SUBTU_NAME, "单位名称"));
        amtMap.put(SUBTU_CODE, "");
        amtMap.put(SUBTU_NAME, "");
        for (int i = qo.getPerdFrom(); i <= qo.getPerdTo(); i++) {
            headList.add(createColumn(AMT_CODE + i, i + "月份拨缴金额"));
            amtMap.put(AMT_CODE + i, BigDecimal.ZERO);
        }

        // 合计列
        headList.add(createColumn(COL_SUM, "合计"));
        amtMap.put(COL_SUM, "");
        reportData.setTableHead(headList);
        return amtMap;
    }

    /**
     * 创建数据列
     */
    private Map<String, Object> createColumn(String code, String name) {
        // Column descriptor read by the report front end through its code and name keys.
        HashMap<String, Object> map = new HashMap<>();

        map.put("code", code);
        map.put("name", name);

        return map;
    }

    /**
     * 设置合计行信息
     */
    private void createSumRow(List<Map<String, Object>> resultList, GlaTuFundDetailQO qo) {
        Map<String, Object> map = new HashMap<>();
        map.put(SUBTU_CODE, "合计");
        map.put(SUBTU_NAME, "合计");
        // An empty page returns before anything is added, so no sum row appears.
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        // 这个合计是金额
        BigDecimal colAmtSum = BigDecimal.ZERO;
        // For each month, the column is summed over the page rows through their text form.
        // reduce(...).get() always has a value because the list is non-empty here, and colAmtSum
        // builds the grand total.
        for (int i = qo.getPerdFrom(); i <= qo.getPerdTo(); i++) {
            String amtKey = AMT_CODE + i;
            BigDecimal amtSum = resultList.stream().map(m -> {
                return new BigDecimal(m.get(amtKey).toString());
            }).reduce(BigDecimal::add).get();
            colAmtSum = colAmtSum.add(amtSum);
            map.put(amtKey, amtSum);
        }
        map.put(COL_SUM, colAmtSum);
        resultList.add(map);
    }

    /**
     * Calendar months are 0-based, hence the +1, so July text gives 7; text that does not fit
     * yyyy-MM throws ParseException.
     */
    private int getMonth(String dateStr) throws ParseException {
        Date date = formatter.parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }
}
