/*
 * Keeps bill item records (tax classification codes) per fiscal year and agency, with queries,
 * create or update, delete, enable toggling, Excel template, import and export, and issuing items
 * to other agencies. Import runs checkFile, then mapToEntity (reading sheets through analyse,
 * getWorkBook and getCellValue), then bean validation and fillExcelDataAttr, and drops rows whose
 * code already exists before a batch insert. Export and the template describe their columns as
 * ExcelExportTitleRowVO lists passed to ExcelUtils.export. Issuing checks the target agencies for
 * existing codes, then either starts an async issue or calls issueToAgy once per agency.
 */
package com.soldanix.mad.service.bill;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadBillItemDao;
import com.soldanix.mad.entity.MadBillItemDO;
import com.soldanix.mad.qo.MadBillItemQO;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ExpecoAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.MadBillItemVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.HibernateValidatorConfiguration;
import org.soldanix.mad.api.IMadBillItemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Serves the public bill item API and also the internal issue contract, which supplies issue and
 * issueToAgy.
 */
@Service
@Indexed
public class MadBillItemServiceImpl implements IMadBillItemService, IMadInternalIssueService {

    private static final Logger log = LoggerFactory.getLogger(MadBillItemServiceImpl.class);

    /**
     * Flag values written to isTaxable: 1 when a tax rate is present, 0 when the rate is null.
     */
    private static final Integer DATA_LOGIC_TRUE = 1;
    private static final Integer DATA_LOGIC_FALSE = 0;

    /**
     * Built once per bean. failFast makes validation stop at a record's first violated constraint,
     * so validExcelData gets at most one violation per row.
     */
    private Validator validator = Validation.byProvider(HibernateValidator.class).configure()
            .failFast(true)
            .buildValidatorFactory()
            .getValidator();

    @Autowired
    private MadBillItemDao madBillItemDao;

    @Autowired
    private ExpecoAsyncIssue expecoAsyncIssue;
    
    @Autowired
    private MadBillItemTransService madBillItemTransService;


    @Override
    public Response pageList(MadBillItemQO madBillItemQO) {
        // PageHelper.startPage applies paging and a count to the next query run inside the lambda,
        // so the total is the full match count, not the size of the page.
        PageInfo<MadBillItemVO> pageInfo = PageHelper.startPage(madBillItemQO.getPageIndex(), madBillItemQO.getPageSize())
                .doSelectPageInfo(() -> madBillItemDao.pageList(madBillItemQO));

        PageResult pageResult = new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        return Response.success().setData(pageResult);
    }

    @Override
    public Response saveOrUpdate(MadBillItemQO madBillItemQO) {
        MadBillItemDO madBillItemDO = new MadBillItemDO();
        BeanUtils.copyProperties(madBillItemQO, madBillItemDO);
        // ObjectUtils.isEmpty treats only a null BigDecimal as empty, so a rate of 0 still marks
        // the item taxable and only a null rate marks it non-taxable.
        if (ObjectUtils.isEmpty(madBillItemDO.getTaxRate())) {
            madBillItemDO.setIsTaxable(DATA_LOGIC_FALSE);
        } else {
            madBillItemDO.setIsTaxable(DATA_LOGIC_TRUE);
        }
        // A missing madId means a new record, which gets a generated id and creation time and is
        // inserted. Otherwise the row with that id is updated with a modification time, and its
        // creation time is left alone.
        if (ObjectUtils.isEmpty(madBillItemDO.getMadId())) {
            madBillItemDO.setMadId(IDGenerator.id());
            madBillItemDO.setCreatedTime(DateUtil.nowTime());
            madBillItemDao.insert(madBillItemDO);
            return Response.success().setMsg("新增成功！");
        }
        madBillItemDO.setModifiedTime(DateUtil.nowTime());
        madBillItemDao.updateById(madBillItemDO);
        return Response.success().setMsg("修改成功！");
    }

    @Override
    public Response deleteByIds(List<String> ids) {
        madBillItemDao.delByIds(ids);
        return Response.success().setMsg("删除成功!");
    }

    @Override
    public Response selectById(String id) {
        MadBillItemDO madBillItemDO = madBillItemDao.selectById(id);
        return Response.success().setData(madBillItemDO);
    }

    @Override
    public Response batchUpdateIsEnabled(Map<String, Object> map) {
        // Expects "ids" as a list of id strings and "updateType" as a value whose text parses as
        // an int, e.g. 1 or "0". Both go to batchUpdateIsEnabled in one call.
        List<String> ids = (List<String>) map.get("ids");
        Integer updateType = Integer.parseInt(map.get("updateType").toString());
        madBillItemDao.batchUpdateIsEnabled(ids, updateType);
        return Response.success();
    }

    @Override
    public Response selectAllBillItems(MadBillItemQO madBillItemQO) {
        List<MadBillItemDO> madBillItemDOS = madBillItemDao.selectAllBillItems(madBillItemQO);

        return Response.success().setData(madBillItemDOS);
    }

    @Override
    public File downloadTemplate(MadBillItemQO madBillItemQO) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        // A non-empty agency name gives the agency-level template under that name, and otherwise
        // the system-level names are used.
        if (!ObjectUtils.isEmpty(madBillItemQO.getAgyName())) {
            excelExportVO.setAgyName(madBillItemQO.getAgyName());
            excelExportVO.setFileName("单位级税收分类编码导入模板");
        } else {
            excelExportVO.setAgyName("系统级导入模板");
            excelExportVO.setFileName("系统级税收分类编码导入模板");
        }
        excelExportVO.setTitle("税收分类编码");

        // Seven columns in the order mapToEntity reads them, which is the order of the export
        // columns: code, full name, short name, rate, spec, unit, comments.
        List<Map<String, String>> tileCellList = createTitleCellList();

        List<ExcelExportTitleRowVO> titleRowList = buildExcelExportTitleRow(tileCellList);
        List<List<ExcelExportTitleRowVO>> titleList = Lists.newArrayList();
        titleList.add(titleRowList);
        excelExportVO.setTitleRowVOList(titleList);

        // The empty data list makes a template with header cells and no data rows.
        return ExcelUtils.export(excelExportVO, Lists.newArrayList());
    }

    @Override
    public CheckMsg importData(MadBillItemQO madBillItemQO, MultipartFile file) {
        // Each stage runs only if the one before succeeded, and the first failing CheckMsg is
        // returned. Nothing is written unless both the file check and validation pass.
        CheckMsg msg = checkFile(file);
        if (msg.isSuccess()) {
            List<MadBillItemDO> excelData = mapToEntity(file);

            msg = validExcelData(excelData);
            if (msg.isSuccess()) {
                // 填充基础属性值
                fillExcelDataAttr(madBillItemQO, excelData);

                // Rows whose madCode already exists for this fiscal year and agency are dropped,
                // so importing the same file twice inserts nothing the second time.
                if (!CollectionUtils.isEmpty(excelData)) {
                    MadBillItemDO madBillItemDO = new MadBillItemDO();
                    madBillItemDO.setFiscal(madBillItemQO.getFiscal());
                    madBillItemDO.setAgyCode(madBillItemQO.getAgyCode());
                    List<String> madCodeList = madBillItemDao.selectAllMadCode(madBillItemDO);
                    if(!ObjectUtils.isEmpty(madCodeList)){
                        excelData = excelData.stream().filter(item -> !madCodeList.contains(item.getMadCode()))
                                .collect(Collectors.toList());
                    }

                    // If every row was dropped, the batch insert is skipped and the result is
                    // still success.
                    if(!ObjectUtils.isEmpty(excelData)){
                        madBillItemDao.batchInsert(excelData);
                    }
                }

            }
        }
        return msg;
    }

    @Override
    public ResponseEntity<byte[]> exportData(String url) throws IOException {
        // The url parameter holds JSON text. It is parsed into the query object, whose filters
        // select the rows and whose title, file name and agency name label the file.
        JSONObject jsonObject = JSON.parseObject(url);
        MadBillItemQO madBillItemQO = JSON.toJavaObject(jsonObject, MadBillItemQO.class);

        List<MadBillItemDO> madBillItemDOS = madBillItemDao.selectAllBillItems(madBillItemQO);
        ExcelExportVO excelExportVO = buildDzExportVO(madBillItemQO);
        File file = ExcelUtils.export(excelExportVO, madBillItemDOS);
        // The file name is URL-encoded so non-ASCII names fit in the Content-Disposition header.
        // The whole file is read into memory as the response body.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    private ExcelExportVO buildDzExportVO(MadBillItemQO madBillItemQO) {
        ExcelExportVO excelExportVO = new ExcelExportVO();

        // Title, file name and agency name come from the query unchanged and are paired with the
        // fixed export columns.
        excelExportVO.setTitle(madBillItemQO.getTitle());
        excelExportVO.setFileName(madBillItemQO.getFileName());
        excelExportVO.setAgyName(madBillItemQO.getAgyName());

        List<List<ExcelExportTitleRowVO>> titleRowVOList = buildDzExportTitleRowVOS();
        excelExportVO.setTitleRowVOList(titleRowVOList);
        return excelExportVO;
    }

    private List<List<ExcelExportTitleRowVO>> buildDzExportTitleRowVOS() {
        List<List<ExcelExportTitleRowVO>> resultList = Lists.newArrayList();
        List<ExcelExportTitleRowVO> exportTitleRowVOS = Lists.newArrayList();
        // Column codes are MadBillItemDO field names. Every column is 120 wide with data type
        // string, except comments, which is 400 wide.
        exportTitleRowVOS.add(buildExcelTitleRowVO("madCode", "编码","center"));
        exportTitleRowVOS.add(buildExcelTitleRowVO("madFname", "货物或劳务名称","center"));
        exportTitleRowVOS.add(buildExcelTitleRowVO("madName", "商品和服务分类简称","center"));
        exportTitleRowVOS.add(buildExcelTitleRowVO("taxRate", "税率","center"));
        exportTitleRowVOS.add(buildExcelTitleRowVO("specMod", "规格","left"));
        exportTitleRowVOS.add(buildExcelTitleRowVO("meaUnit", "单位","right"));
        // The int literal boxes to Integer, so this call picks the overload whose third argument
        // is a width rather than a data type.
        exportTitleRowVOS.add(buildExcelTitleRowVO("comments", "说明", 400,"left"));

        resultList.add(exportTitleRowVOS);
        return resultList;
    }

    private static ExcelExportTitleRowVO buildExcelTitleRowVO(String colCode, String colName,String colAlign) {
        // The three-argument form fills in width 120. The four-argument forms fill in width 120 or
        // type "string" and then use the five-argument builder, where each cell spans one row and
        // one column.
        return buildExcelTitleRowVO(colCode,colName,Integer.valueOf(120),colAlign);
    }

    private static ExcelExportTitleRowVO buildExcelTitleRowVO(String colCode, String colName,String colDataType,String colAlign) {
        return buildExcelTitleRowVO(colCode, colName, colDataType, colAlign, Integer.valueOf(120));
    }

    private static ExcelExportTitleRowVO buildExcelTitleRowVO(String colCode, String colName,Integer colWidth,String colAlign) {
        return buildExcelTitleRowVO(colCode, colName, "string", colAlign, colWidth);
    }

    private static ExcelExportTitleRowVO buildExcelTitleRowVO(String colCode, String colName,String colDataType,String colAlign, Integer colWidth) {
        ExcelExportTitleRowVO exportTitleRowVO = new ExcelExportTitleRowVO();
        exportTitleRowVO.setCode(colCode);
        exportTitleRowVO.setName(colName);
        exportTitleRowVO.setRowSpan(1);
        exportTitleRowVO.setColSpan(1);
        exportTitleRowVO.setWidth(colWidth);
        exportTitleRowVO.setDataType(colDataType);
        exportTitleRowVO.setAlign(colAlign);
        return exportTitleRowVO;
    }

    private void fillExcelDataAttr(MadBillItemQO madBillItemQO, List<MadBillItemDO> excelData) {
        // Replaces the ids that mapToEntity made and stamps each row with the query's fiscal year,
        // agency and creator. isEnabled, isAddsub and isLeaf are set to 1, levelNo to 1 and
        // isDeleted to 0. isTaxable uses the same null-rate rule as saveOrUpdate.
        excelData.forEach(data -> {
            data.setMadId(IDGenerator.id());
            data.setFiscal(madBillItemQO.getFiscal());
            data.setAgyCode(madBillItemQO.getAgyCode());
            data.setAgyName(madBillItemQO.getAgyName());
            data.setIsEnabled(1);
            data.setIsAddsub(1);
            data.setIsLeaf(1);
            data.setLevelNo(1);
            data.setIsDeleted(0);

        data.setCreator(madBillItemQO.getCreator());
        data.setCreatedTime(DateUtil.nowTime());
        data.setIsTaxable(data.getTaxRate() == null ? 0 : 1);
        });

    }


    public static CheckMsg checkFile(MultipartFile file) {
        // Fails on a null file or on a name not ending in xls or xlsx. The check is
        // case-sensitive, so "A.XLSX" is rejected, and the content is not inspected here.
        CheckMsg msg = CheckMsg.success();

        //判断文件是否存在
        if (null == file) {
            msg.setSuccess(false).setMsgInfo("文件不能为空！");
            return msg;
        }
        //获取文件名
        String fileName = file.getOriginalFilename();
        //判断文件是否是excel文件
        if (!fileName.endsWith("xls") && !fileName.endsWith("xlsx")) {
            msg.setSuccess(false).setMsgInfo(fileName + "不是excel文件！");
        }
        return msg;
    }

    public static List<MadBillItemDO> mapToEntity(MultipartFile file) {

        List<MadBillItemDO> resultList = Lists.newArrayList();
        List<String[]> excelData = analyse(file);
        if (!CollectionUtils.isEmpty(excelData)) {
        for (int i = 0; i < excelData.size(); i++) {
            // copyOf pads short rows with null up to seven cells and cuts longer rows to seven, so
            // columns past the seventh are ignored.
            String[] cells = Arrays.copyOf(excelData.get(i), 7);
            MadBillItemDO madBillItemDO = new MadBillItemDO();
                // This id is replaced later in fillExcelDataAttr.
                madBillItemDO.setMadId(IDGenerator.id());
                // Columns follow the order of createTitleCellList, and missing trailing columns
                // read as null. A non-empty fourth column must parse as a BigDecimal, and an empty
                // one leaves the rate null. A non-numeric rate throws, which aborts the whole
                // import before anything is written.
                madBillItemDO.setMadCode(cells[0]);
                madBillItemDO.setMadFname(cells[1]);
                madBillItemDO.setMadName(cells[2]);
                madBillItemDO.setTaxRate(ObjectUtils.isEmpty(cells[3]) ? null : new BigDecimal(cells[3]));
                madBillItemDO.setSpecMod(cells[4]);
                madBillItemDO.setMeaUnit(cells[5]);
                madBillItemDO.setComments(cells[6]);

                resultList.add(madBillItemDO);
            }
        }
        return resultList;
    }

    private CheckMsg validExcelData(List<MadBillItemDO> excelData) {
        CheckMsg msg = CheckMsg.success();
        // Every row is validated. When several rows fail, msg is left with the message of the last
        // failing row and success false.
        excelData.stream().forEach(bill -> {
            Set<ConstraintViolation<MadBillItemDO>> validate = validator.validate(bill);
            if (validate.size() > 0) {
                msg.setSuccess(false).setMsgInfo(validate.iterator().next().getMessage());
            }
        });

        return msg;
    }

    private static List<String[]> analyse(MultipartFile file) {
        //获取excel文件
        Workbook workbook = getWorkBook(file);

        List<String[]> list = Lists.newArrayList();

        // Every sheet is read. On each one, reading starts at firstRowNum + 3, e.g. at row index 3
        // when the sheet starts at row 0. The workbook is closed even if reading throws.
        if (workbook != null) {
            try {
            //遍历Excel中所有的sheet
            for (int sheetNum = 0; sheetNum < workbook.getNumberOfSheets(); sheetNum++) {
                Sheet sheet = workbook.getSheetAt(sheetNum);
                if (sheet == null) {
                    continue;
                }
                //获取当前sheet的开始行
                int firstRowNum = sheet.getFirstRowNum();
                //获取当前sheet的结束行
                int lastRowNum = sheet.getLastRowNum();
                //遍历所有行
                for (int rowNum = firstRowNum + 3; rowNum <= lastRowNum; rowNum++) {
                    //获取当前行
                    Row row = sheet.getRow(rowNum);
                    // Rows missing from the sheet, or with no cells (getLastCellNum returns -1),
                    // add nothing.
                    if (row == null || row.getLastCellNum() < 0) {
                        continue;
                    }
                    //获取当前行的开始列
                    int firstCellNum = row.getFirstCellNum();
                    //获取当前行的结束列
                    int lastCellNum = row.getLastCellNum();
                    //遍历该行的所有列
                    String[] cells = new String[row.getLastCellNum()];

                    // Cells are stored at their own column index, so leading empty columns stay
                    // null. The array length is the last cell number, so it can be under seven for
                    // short rows.
                    for (int cellNum = firstCellNum; cellNum < lastCellNum; cellNum++) {
                        //获取当前行的列
                        Cell cell = row.getCell(cellNum);
                        cells[cellNum] = getCellValue(cell);
                    }
                    list.add(cells);
                }
            }
            } finally {
                closeWorkbook(workbook);
            }
        }
        return list;
    }

    private static void closeWorkbook(Workbook workbook) {
        // A close failure is only logged, so it never replaces an exception thrown while reading.
        try {
            workbook.close();
        } catch (IOException e) {
            log.error("MadBillItemServiceImpl -> closeWorkbook, error: {} ", e.getMessage(), e);
        }
    }

    private static String getCellValue(Cell cell) {
        String cellValue = "";
        if (cell == null) {
            return cellValue;
        }
        //判断数据的类型
        switch (cell.getCellType().getCode()) {
            case 0: //数字
                try {
                    // Numbers come back in plain decimal notation without trailing zeros, so a
                    // code typed as the number 10101010 reads as "10101010".
                    cellValue = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
                } catch (IllegalStateException ex) {
                    cellValue = String.valueOf(cell.getRichStringCellValue());
                }
                break;
            case 1: //字符串
                cellValue = String.valueOf(cell.getStringCellValue());
                break;
            case 4: //Boolean
                cellValue = String.valueOf(cell.getBooleanCellValue());
                break;
            case 2: //公式
                // Formula cells give the formula text, not its computed value, so a rate entered
                // as a formula fails BigDecimal parsing in mapToEntity.
                cellValue = String.valueOf(cell.getCellFormula());
                break;
            case 3: //空值
                cellValue = "";
                break;
            case 5: //错误
                cellValue = "非法字符";
                break;
            default:
                cellValue = "未知类型";
                break;
        }

        return cellValue;
    }

    private static Workbook getWorkBook(MultipartFile file) {
        //获得文件名
        String fileName = file.getOriginalFilename();
        //创建Workbook工作簿对象，表示整个excel
        Workbook workbook = null;
        // The reader is chosen by extension, HSSF for xls and XSSF for xlsx, and the stream closes
        // once the workbook is built. A read failure is logged and rethrown unchecked, so
        // importData ends with that exception instead of a CheckMsg.
        try (InputStream is = file.getInputStream()) {
            if (fileName.endsWith("xls")) {
                workbook = new HSSFWorkbook(is);
            } else if (fileName.endsWith("xlsx")) {
                workbook = new XSSFWorkbook(is);
            }
        } catch (IOException e) {
            log.error("MadBillItemServiceImpl -> getWorkBook, error: {} ", e.getMessage(), e);
            throw new UncheckedIOException(e);
        }

        // For a name ending in neither extension, this returns null. analyse
        // then yields an empty list, and importData reports success with nothing inserted.
        return workbook;
    }

    public static List<ExcelExportTitleRowVO> buildExcelExportTitleRow(List<Map<String, String>> tileCellList) {
        List<ExcelExportTitleRowVO> titleRowList = new ArrayList<>();

        // Only name, code and width are set from each map, and cellWidth must parse as an int.
        // Span, data type and alignment keep whatever ExcelExportTitleRowVO has by default.
        tileCellList.forEach(cell -> {
            ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO();
            excelExportTitleRowVO.setName(cell.get("cellName"));
            excelExportTitleRowVO.setCode(cell.get("cellCode"));
            excelExportTitleRowVO.setWidth(Integer.parseInt(cell.get("cellWidth")));
            titleRowList.add(excelExportTitleRowVO);
        });

        return titleRowList;
    }

    private List<Map<String, String>> createTitleCellList() {
        List<Map<String, String>> titleCells = Lists.newArrayList();
        titleCells.add(createTitleCell("编码"));
        titleCells.add(createTitleCell("货物或劳务名称"));
        titleCells.add(createTitleCell("商品和服务分类简称"));
        titleCells.add(createTitleCell("税率"));
        titleCells.add(createTitleCell("规格"));
        titleCells.add(createTitleCell("单位"));
        titleCells.add(createTitleCell("说明"));

        return titleCells;
    }


    public static Map<String, String> createTitleCell(String cellName) {
        // The code is the same text as the display name, and every column is 190 wide.
        Map<String, String> titleCell = new HashMap<>();
        titleCell.put("cellName", cellName);
        titleCell.put("cellCode", cellName);
        titleCell.put("cellWidth", "190");

        return titleCell;
    }

    @Override
    @MadIssue
    @Desc("madbillitem")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        // Loads the fiscal year's records with "*" as the agency code through the same query
        // issueToAgy uses per agency. MadDataUtil.getParentByParentId then picks the items to
        // issue from that list by issueVO's ids.
        List<MadBillItemDO> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*");

        // 要下发的数据
        List<MadBillItemDO> allIssueBillItem = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();

        // 非强制下发时，单位级不能存在同编码的数据
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueBillItem)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // MadIssueUtil.isAsync decides from the item count and the agency count. In the async case
        // expecoAsyncIssue takes the work, and success returns at once before any agency is
        // written.
        boolean isAsync = MadIssueUtil.isAsync(allIssueBillItem.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            expecoAsyncIssue.asyncIssue(issueVO, allIssueBillItem);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueBillItem)) {
            // Agencies are processed one at a time, and the first failure stops the loop and is
            // returned. Agencies handled before it have already been written by issueToAgy.
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = issueToAgy(allIssueBillItem, agyCode, issueVO);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }
        return CheckMsg.success("税收分类编码下发成功");
    }

    private List<MadBillItemDO> getAllDataByFiscalAgy(Integer fiscal, String agyCode) {
        // The example object has only fiscal year and agency code set, and select returns the rows
        // it matches.
        MadBillItemDO madBillItemDO = new MadBillItemDO();
        madBillItemDO.setFiscal(fiscal);
        madBillItemDO.setAgyCode(agyCode);

        List<MadBillItemDO> madBillItemDOS = madBillItemDao.select(madBillItemDO);
        return madBillItemDOS;
    }

    /**
     * 下发数据在下发的单位中是否存在
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadBillItemDO> allIssueData) {
        // Asks the DAO which target agencies already have any of the issued codes in this fiscal
        // year. One such agency is enough to return true.
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = madBillItemDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes);
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }
    
    

    @Override
    public CheckMsg issueToAgy(List<MadBillItemDO> allIssueExpfuncs, String agyCode, MadIssueVO issueQo) {
        // An empty item list fails for this agency before its data is read.
        if (CollectionUtils.isEmpty(allIssueExpfuncs)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }

       

        List<MadBillItemDO> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode);
        Map<String, MadBillItemDO> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Indexes the agency's current rows by madCode. Two rows sharing a code make
            // Collectors.toMap throw IllegalStateException.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadBillItemDO-> MadBillItemDO));
        }
        List<MadBillItemDO> insertList = new ArrayList<>();
        List<MadBillItemDO> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();

        for (MadBillItemDO madBillItemDO : allIssueExpfuncs) {
        // MadDataUtil.buildIssueData uses the code map to place each item in insertList or
        // updateList and to add ids to affectIdList.
        MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madBillItemDO);
        }
        // 插入或者更新要下发的数据
        madBillItemTransService.issueToAgy(insertList, updateList);
        // 下发完成后更新受影响的数据
        madBillItemTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal());
        return CheckMsg.success();
    }

}
