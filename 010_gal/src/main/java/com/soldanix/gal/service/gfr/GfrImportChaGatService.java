/*
 * Builds .xlsx workbooks with Apache POI and writes each one to a new file in its own directory
 * under the working directory, returning that file. One path takes column definitions from the
 * caller (maps with "code" and "name") plus result rows. It writes a dated title in row 0 and
 * headers in row 1, then data from row 2, with two contact columns after the listed ones. The
 * other path loads detail records through the injected query service and writes a fixed six-column
 * ledger whose title comes from the query object. In both paths the sheet is filled in memory
 * before the file is created, and any I/O failure is rethrown as IllegalStateException.
 */
package com.soldanix.gal.service.gfr;

import com.soldanix.gal.api.gfr.IGfrChaGatQueryDataService;
import com.soldanix.gal.api.gfr.IGfrImportChaGatService;
import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.gal.vo.gfr.GfrChaGatVouAuxVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 往来账数据Excel导出
 *
 */
@Indexed
@Service
public class GfrImportChaGatService implements IGfrImportChaGatService {


    private static final Logger log = LoggerFactory.getLogger(GfrImportChaGatService.class);


    /**
     * Row index of the merged title row, also used as the column index of the title cell, since
     * both are 0.
     */
    private static final int TITLE_ROW_NUM = 0;


    /**
     * Row index of the header row, which sits directly under the title.
     */
    private static final int TITLE_BEGIN_ROW_NUM = 1;

    /**
     * First data row, so item i of a data list lands in row i + 2.
     */
    private static final int DATA_BEGIN_ROW_NUM = 2;

    /**
     * POI column widths are in 1/256 of a character, so 8192 is 32 characters and 10240 is 40.
     */
    private static final int WIDTH_COMM = 8192;

    private static final int WIDTH_MAX = 10240;


    /**
     * Used only by expChaGatDetails to load the detail records.
     */
    @Autowired
    private IGfrChaGatQueryDataService gfrChaGatQueryDataService;


    /**
     * Title, headers and data are all placed in the in-memory sheet before any disk access. The
     * file is then created and the workbook streamed into it.
     */
    @Override
    public File expChaGatData(List<Map<String, String>> columnCodeAndNames, List<GfrResultData> datas) {

        XSSFWorkbook workbook = new XSSFWorkbook();

        String sheetName = "抵销账务数据";

        // Each export goes to its own directory under the working directory, so concurrent exports
        // do not share a file.
        File file = new File(System.getProperty("user.dir") + File.separator + IDGenerator.id()
                + File.separator + sheetName + ".xlsx");

        XSSFSheet sheet = workbook.createSheet(sheetName);

        this.toSetTitleRow(workbook, sheet, columnCodeAndNames);

        this.toSetChaGatData(sheet, columnCodeAndNames, datas);

        try {

            // Creates the per-export directory named by the generated id; its return value is
            // ignored, so a failure shows up when the stream is opened.
            file.getParentFile().mkdirs();

            if(!file.exists()){

                file.createNewFile();

            }

            // Try-with-resources closes the stream, and the finally then closes the workbook even
            // when the write throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {

                workbook.write(fos);

                fos.flush();

            } finally {

                workbook.close();

            }


        }catch (Exception e){

            // Only the message is logged before the failure is passed on to the caller.
            log.error("账表导出excel异常:{}", e.getMessage());

            throw new IllegalStateException("账表导出excel异常", e);

        }

        return file;
    }

    /**
     * Queries the detail records first, then builds the title from the query object and fills the
     * rows. The file is written with the same steps and error handling as expChaGatData.
     */
    @Override
    public File expChaGatDetails(GfrMatterCurrent qo) {

        List<GfrChaGatVouAuxVO> auxVOs = gfrChaGatQueryDataService.selectDetails(qo);

        XSSFWorkbook workbook = new XSSFWorkbook();

        String sheetName = "抵销账务明细账";

        XSSFSheet sheet = workbook.createSheet(sheetName);

        this.toSetDetailTitleRow(workbook, sheet, qo);

        this.toSetDetailData(sheet, auxVOs);

        File file = new File(System.getProperty("user.dir") + File.separator + IDGenerator.id()
                + File.separator + sheetName + ".xlsx");

        try {

            file.getParentFile().mkdirs();

            if(!file.exists()){

                file.createNewFile();

            }

            try (FileOutputStream fos = new FileOutputStream(file)) {

                workbook.write(fos);

                fos.flush();

            } finally {

                workbook.close();

            }


        }catch (Exception e){

            log.error("账表导出excel异常:{}", e.getMessage());

            throw new IllegalStateException("账表导出excel异常", e);

        }

        return file;
    }



    /**
     * 填充数据
     * @param sheet
     * @param columnCodeAndNames
     * @param datas
     */
    private void toSetChaGatData(XSSFSheet sheet, List<Map<String, String>> columnCodeAndNames, List<GfrResultData> datas){

        // With no column definitions or no data, the sheet keeps only its title and header rows.
        if(CollectionUtils.isEmpty(columnCodeAndNames) || CollectionUtils.isEmpty(datas)){

            return ;

        }

        int columnNum = columnCodeAndNames.size();
        // Two columns past the listed ones hold contact values read under fixed keys, matching the
        // two contact headers added by toSetTitleRow. For example, 5 definitions fill columns 0–4
        // by their codes, column 5 from linkManInfoA and column 6 from linkManInfoB.
        columnNum = columnNum + 2;
        for (int i = 0; i < datas.size(); i++){

            GfrResultData matterVO = datas.get(i);

            // Each cell value is looked up by column code in the map returned for the row object.
            Map<String, Object> dataMap = matterVO.map();

            int rowNum = i + DATA_BEGIN_ROW_NUM;

            XSSFRow row = sheet.createRow(rowNum);

            for (int j = 0; j < columnNum; j++){

                XSSFCell cell = row.createCell(j);

                String code = "";
                if(j >= columnCodeAndNames.size()){

                    if(j == columnCodeAndNames.size()){

                        code = "linkManInfoA";

                    }else {

                        code = "linkManInfoB";

                    }

                }else {

                    Map<String, String> columnMap = columnCodeAndNames.get(j);
                    code = columnMap.get("code");

                }

                Object val = dataMap.get(code);

                // Null or empty values leave the created cell blank; any other value is stored as
                // its toString text, so numbers become text cells.
                if(!ObjectUtils.isEmpty(val)){

                    cell.setCellValue(val.toString());

                }

            }

        }

    }



    /**
     * 明细账数据
     * @param sheet
     * @param auxVOs
     */
    private void toSetDetailData(XSSFSheet sheet, List<GfrChaGatVouAuxVO> auxVOs){

        // Writes one row per record from row 2, with columns in the same order as the headers set
        // by toSetDetailTitleRow.
        for (int i = 0; i < auxVOs.size(); i++){

            GfrChaGatVouAuxVO aux = auxVOs.get(i);

            int rowNum = i + DATA_BEGIN_ROW_NUM;

            XSSFRow row = sheet.createRow(rowNum);

            XSSFCell cell0 = row.createCell(0);

            cell0.setCellValue(aux.getAcoName());

            XSSFCell cell1 = row.createCell(1);

            cell1.setCellValue(aux.getVouDate());


            XSSFCell cell2 = row.createCell(2);

            cell2.setCellValue(aux.getVouNo());


            XSSFCell cell3 = row.createCell(3);

            cell3.setCellValue(aux.getSummary());

            XSSFCell cell4 = row.createCell(4);

            // A null debit amount becomes an empty string; otherwise the amount is stored as text,
            // not as a numeric cell.
            String drAmt = "";
            if(aux.getDrAmt() != null){
                drAmt = aux.getDrAmt().toString();
            }
            cell4.setCellValue(drAmt);

            XSSFCell cell5 = row.createCell(5);

            String crAmt = "";
            if(aux.getCrAmt() != null){
                crAmt = aux.getCrAmt().toString();
            }
            cell5.setCellValue(crAmt);

        }

    }


    /**
     * 明细账数据标题
     * @param workbook
     * @param sheet
     * @param qo
     */
    private void toSetDetailTitleRow(XSSFWorkbook workbook, XSSFSheet sheet, GfrMatterCurrent qo){

        // The title joins the agency name and the current name from the query object.
        String titleName = qo.getAgyName() + "（" + qo.getCurrentName() + "）" + "的明细账";

        XSSFCellStyle cellStyle = workbook.createCellStyle();

        // Merges row 0 across columns 0–5 so the title spans the six detail columns.
        CellRangeAddress rangeAddress = new CellRangeAddress(0, 0, 0, 5);

        sheet.addMergedRegionUnsafe(rangeAddress);

        // Columns without an explicit width get 22 characters; only column 3, the summary, is
        // widened to WIDTH_COMM below.
        sheet.setDefaultColumnWidth(22);

        XSSFRow titleRow = sheet.createRow(TITLE_ROW_NUM);

        XSSFFont font = workbook.createFont();
        //字体大小
        font.setFontHeightInPoints((short) 14);
        //字体类型
        font.setFontName("宋体");
        font.setBold(true);

        // TITLE_ROW_NUM serves here as column 0, the first cell of the merged region.
        XSSFCell titleCell = titleRow.createCell(TITLE_ROW_NUM);

        cellStyle.setFont(font);

        titleCell.setCellStyle(cellStyle);

        titleCell.setCellValue(titleName);

        sheet.setColumnWidth(3, WIDTH_COMM);

        // Header row with the six fixed column labels, in the order toSetDetailData fills them.
        XSSFRow titleSecondRow = sheet.createRow(TITLE_BEGIN_ROW_NUM);

        XSSFCell cell0 = titleSecondRow.createCell(0);
        cell0.setCellValue("会计科目");

        XSSFCell cell1 = titleSecondRow.createCell(1);
        cell1.setCellValue("日期");


        XSSFCell cell2 = titleSecondRow.createCell(2);
        cell2.setCellValue("凭证字号");


        XSSFCell cell3 = titleSecondRow.createCell(3);
        cell3.setCellValue("摘要");

        XSSFCell cell4 = titleSecondRow.createCell(4);
        cell4.setCellValue("借方");

        XSSFCell cell5 = titleSecondRow.createCell(5);
        cell5.setCellValue("贷方");

    }


    /**
     * 标题行
     * @param sheet
     */
    private void toSetTitleRow(XSSFWorkbook workbook, XSSFSheet sheet, List<Map<String, String>> columnCodeAndNames){

        // The title is today's date as formatted by DateUtil followed by a fixed suffix.
        String titleName = DateUtil.formatDate(new Date()) + "_抵销账务数据";

        XSSFCellStyle cellStyle = workbook.createCellStyle();

        // The title merge covers a fixed span of columns 0–7, however many columns are listed.
        CellRangeAddress rangeAddress = new CellRangeAddress(TITLE_ROW_NUM, 0, 0, 7);

        sheet.addMergedRegionUnsafe(rangeAddress);

        sheet.setDefaultColumnWidth(22);

        XSSFRow titleRow = sheet.createRow(TITLE_ROW_NUM);

        XSSFFont font = workbook.createFont();
        //字体大小
        font.setFontHeightInPoints((short) 14);
        //字体类型
        font.setFontName("宋体");
        font.setBold(true);

        XSSFCell titleCell = titleRow.createCell(TITLE_ROW_NUM);

        cellStyle.setFont(font);

        titleCell.setCellStyle(cellStyle);

        titleCell.setCellValue(titleName);

        XSSFRow row = sheet.createRow(TITLE_BEGIN_ROW_NUM);

        // The header font is 12 points against the title's 14, and one style is shared by every
        // header cell.
        XSSFFont headFont = workbook.createFont();

        headFont.setFontHeightInPoints((short) 12);
        headFont.setFontName("宋体");
        headFont.setBold(true);

        XSSFCellStyle headStyle = workbook.createCellStyle();

        headStyle.setFont(headFont);

        // Header i goes to column i, so toSetChaGatData must read definition j for column j to
        // keep values under their headers.
        for (int i = 0; i < columnCodeAndNames.size(); i++){

            Map<String, String> map = columnCodeAndNames.get(i);

            XSSFCell cell = row.createCell(i);
            String code = map.get("code");
            // Agency-name columns get the wider WIDTH_MAX and all other listed columns get
            // WIDTH_COMM.
            if(code != null && (code.equals("agyNameA") || code.equals("agyNameB"))){
                sheet.setColumnWidth(i, WIDTH_MAX);
            }else {
                sheet.setColumnWidth(i, WIDTH_COMM);
            }
            cell.setCellStyle(headStyle);
            cell.setCellValue(map.get("name"));

        }

        // The two contact headers are added only when columns are listed, placed directly after
        // the last one, matching the extra data columns.
        if(!CollectionUtils.isEmpty(columnCodeAndNames)){

            XSSFCell linkInfoCellA = row.createCell(columnCodeAndNames.size());

            linkInfoCellA.setCellStyle(headStyle);

            linkInfoCellA.setCellValue("联系人 (A)");

            int cellNumB = columnCodeAndNames.size() + 1;

            XSSFCell linkInfoCellB = row.createCell(cellNumB);

            linkInfoCellB.setCellStyle(headStyle);

            linkInfoCellB.setCellValue("联系人 (B)");

            sheet.setColumnWidth(columnCodeAndNames.size(), WIDTH_MAX);

            sheet.setColumnWidth(cellNumB, WIDTH_MAX);

        }

    }


}
