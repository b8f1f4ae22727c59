/*
 * Maintains offset-matter account records through the DAO, with paged and plain queries,
 * create-or-update saving, bulk deletion, and an Excel export. Saving first runs a duplicate check
 * on fiscal year, unit, account book and account code; a non-empty madId then chooses update, an
 * empty one insert with a new id. Export queries with the same empty-unit-to "*" rule the check
 * uses. It builds a sheet whose header and data rows share one column list, then writes it to a
 * new file under a directory named by a fresh id.
 */
package com.soldanix.mad.service.matter;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadGfrMatterAcoDao;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadGfrMatterAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 抵消事项科目 服务实现类
 * </p>
 *
 */
@Service
@Indexed
public class MadGfrMatterAcoService implements IMadGfrMatterAcoService {

    private static final Logger log = LoggerFactory.getLogger(MadGfrMatterAcoService.class);

    @Autowired
    private MadGfrMatterAcoDao madGfrMatterAcoDao;

    @Override
    public PageResult<MadGfrMatterAco> pageList(MadGfrMatterAco madGfrMatterAco) {
        // startPage stores the page index and size for the next query on this thread, and
        // doSelectPageInfo runs the DAO select inside that scope, so the total count and page rows
        // both come from the same filter object.
        PageInfo<MadGfrMatterAco> pageInfo = PageHelper.startPage(madGfrMatterAco.getPageIndex(), madGfrMatterAco.getPageSize())
                .doSelectPageInfo(() -> madGfrMatterAcoDao.select(madGfrMatterAco));
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public List<MadGfrMatterAco> list(MadGfrMatterAco madGfrMatterAco) {
        // Unpaged variant: the entity's non-paging fields act as the filter and every matching row
        // is returned.
        List<MadGfrMatterAco> list = madGfrMatterAcoDao.select(madGfrMatterAco);
        return list;
    }

    /**
     * 保存 或者编辑
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg save(MadGfrMatterAco madGfrMatterAco) {
        // The duplicate check runs before any write, so a conflicting record returns the failure
        // message and nothing is inserted or updated.
        CheckMsg msg = checkSaveMatterAco(madGfrMatterAco);
        if (!msg.isSuccess()) {
            return msg;
        }
        try {
            // A present madId means the record already exists and is updated; e.g. madId "10"
            // updates row 10, while a null or empty madId goes to insert.
            if (!ObjectUtils.isEmpty(madGfrMatterAco.getMadId())) {

                madGfrMatterAcoDao.updateById(madGfrMatterAco);

            } else {

                // The id is set on the caller's object before the insert, so the saved entity
                // carries its new madId on return.
                madGfrMatterAco.setMadId(IDGenerator.id());
                madGfrMatterAcoDao.insert(madGfrMatterAco);
            }
            return msg;
        } catch (Exception e) {
            log.error("MadGfrMatterAcoService insert," + e.getMessage(), e);
            CheckMsg.fail().setMsgInfo("抵消事项保存失败");
            // Rethrowing lets the rollbackFor = Exception.class setting undo the transaction; the
            // caller sees the exception, not a CheckMsg.
            throw e;
        }
    }

    /**
     * 抵消事项保存校验
     */
    private CheckMsg checkSaveMatterAco(MadGfrMatterAco madGfrMatterAco) {
        // Only fiscal year, unit, account book and account code form the uniqueness key; other
        // fields of the record are not compared.
        MadGfrMatterAco query = new MadGfrMatterAco();
        query.setFiscal(madGfrMatterAco.getFiscal());
        String agyCode = madGfrMatterAco.getAgyCode();
        if (ObjectUtils.isEmpty(agyCode)) {
            // An empty unit code is searched as the literal "*", the same substitution export
            // applies.
            query.setAgyCode("*");
        } else {
            query.setAgyCode(agyCode);
        }
        query.setAcbCode(madGfrMatterAco.getAcbCode());
        query.setAcoCode(madGfrMatterAco.getAcoCode());
        List<MadGfrMatterAco> list = madGfrMatterAcoDao.select(query);
        String madId = madGfrMatterAco.getMadId();
        if (!ObjectUtils.isEmpty(madId)) {
            // When editing, the record's own row is removed from the matches so re-saving it
            // unchanged is not a duplicate; e.g. existing row 10 edited as 10 leaves an empty
            // list, but a new record matching row 10 keeps it and fails.
            list = list.stream().filter(m -> !madId.equals(m.getMadId())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(list)) {
            return CheckMsg.fail().setMsgInfo("当前抵消科目已存在");
        }
        return CheckMsg.success();
    }

    /**
     * 删除事项
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg deleteByMatterAcoMadId(List<String> madIds) {
        // A null or empty id list returns a failure without reaching the DAO.
        if (CollectionUtils.isEmpty(madIds)) {
            return CheckMsg.fail().setMsgInfo("请勾选要删除的抵消事项");
        }
        madGfrMatterAcoDao.delByIds(madIds);
        return CheckMsg.success().setMsgInfo("删除成功");
    }

    /**
     * 导出excel
     *
     * @param fiscal             会计年度
     * @param agyCode            单位编码
     * @param mofDivCode         财政区划编码
     * @param matterCode         抵消事项
     * @param reportMatterCode   报表事项
     * @param chaAgtDrCr         抵消方向
     * @return 导出的excel文件
     */
    public File export(Integer fiscal, String agyCode, String mofDivCode,
                       String matterCode, String reportMatterCode, Integer chaAgtDrCr) {
        MadGfrMatterAco query = new MadGfrMatterAco();
        query.setFiscal(fiscal);
        // Mirrors the save check: an empty unit code is queried as "*".
        if (ObjectUtils.isEmpty(agyCode)) {
            query.setAgyCode("*");
        } else {
            query.setAgyCode(agyCode);
        }
        query.setMofDivCode(mofDivCode);
        query.setChaAgtDrCr(chaAgtDrCr);
        query.setMatterCode(matterCode);
        query.setReportMatterCode(reportMatterCode);
        List<MadGfrMatterAco> datas = madGfrMatterAcoDao.select(query);
        //数据导出excel
        XSSFWorkbook workbook = new XSSFWorkbook();
        String sheetName = "抵消事项";
        // Each export goes to its own directory under the working directory, so concurrent exports
        // do not share a file.
        File file = new File(System.getProperty("user.dir") + File.separator + IDGenerator.id()
                + File.separator + sheetName + ".xlsx");
        XSSFSheet sheet = workbook.createSheet(sheetName);
        sheet.setDefaultColumnWidth(22);
        // 获取导出表头
        List<Map<String, String>> excelTitleMaps = getExcelTitleMaps();
        toSetTitleRow(workbook, sheet, excelTitleMaps);
        toSetMadGfrMatterData(sheet, excelTitleMaps, datas);
        // Try-with-resources closes the workbook whether writing succeeds or fails; any error is
        // logged and rethrown as IllegalStateException.
        try (XSSFWorkbook wb = workbook) {
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                wb.write(fos);
                fos.flush();
            }
        } catch (Exception e) {
            log.error("抵消事项excel异常, " + e.getMessage(), e);
            throw new IllegalStateException("抵消事项excel导出失败", e);
        }
        return file;
    }

    /**
     * 抵消事项数据赋值
     */
    private void toSetMadGfrMatterData(XSSFSheet sheet, List<Map<String, String>> excelTitleMaps, List<MadGfrMatterAco> datas) {
        // Data starts at row 1 because row 0 holds the header, so record i-1 goes to row i; e.g.
        // three records fill rows 1 to 3.
        for (int i = 1; i <= datas.size(); i++) {
            XSSFRow row = sheet.createRow(i);
            MadGfrMatterAco matterAco = datas.get(i - 1);
            Map<String, Object> matterAcoMap = matterAco.map();
            for (int j = 0; j < excelTitleMaps.size(); j++) {
                Map<String, String> map = excelTitleMaps.get(j);
                String code = map.get("code");
                String val = "";
                // The direction column is translated: only the value 1 becomes 借, while any other
                // value, null included, is written as 贷.
                if(code.equals("chaAgtDrCr")){
                    Integer chaAgtDrCr = matterAco.getChaAgtDrCr();
                    if(chaAgtDrCr!=null && chaAgtDrCr==1){
                        val = "借";
                    } else {
                        val = "贷";
                    }
                } else {
                    Object obj = matterAcoMap.get(code);
                    // Other columns are read from the entity's map by the column code, and null or
                    // empty values leave the cell as an empty string.
                    if (!ObjectUtils.isEmpty(obj)) {
                        val = obj.toString();
                    }
                }
                XSSFCell cell = row.createCell(j);
                cell.setCellValue(val);
            }
        }
    }


    /**
     * 设置标题行
     */
    private void toSetTitleRow(XSSFWorkbook workbook, XSSFSheet sheet, List<Map<String, String>> excelTitleMaps) {
        XSSFRow firstRow = sheet.createRow(0);
        // One bold 12-point 宋体 style is created once and shared by every header cell.
        XSSFCellStyle cellStyle = workbook.createCellStyle();
        XSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setFontName("宋体");
        font.setBold(true);
        cellStyle.setFont(font);
        for (int i = 0; i < excelTitleMaps.size(); i++) {
            Map<String, String> map = excelTitleMaps.get(i);
            String name = map.get("name");
            XSSFCell cell = firstRow.createCell(i);
            cell.setCellValue(name);
            cell.setCellStyle(cellStyle);
        }
    }

    /**
     * 抵消事项 excel标题
     */
    private List<Map<String, String>> getExcelTitleMaps() {
        // Each entry holds "name", the header text, and "code", the key used to read the value;
        // four columns are returned in display order.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> matterNameColumn = new HashMap<>();
        matterNameColumn.put("name", "抵消事项");
        matterNameColumn.put("code", "matterName");
        list.add(matterNameColumn);
        Map<String, String> reportMatterNameColumn = new HashMap<>();
        reportMatterNameColumn.put("name", "报表事项");
        reportMatterNameColumn.put("code", "reportMatterName");
        list.add(reportMatterNameColumn);
        Map<String, String> chaAgtDrCrColumn = new HashMap<>();
        chaAgtDrCrColumn.put("name", "抵消方向");
        chaAgtDrCrColumn.put("code", "chaAgtDrCr");
        list.add(chaAgtDrCrColumn);
        Map<String, String> acoNameColumn = new HashMap<>();
        acoNameColumn.put("name", "抵消科目");
        acoNameColumn.put("code", "acoName");
        list.add(acoNameColumn);
        return list;
    }
}
