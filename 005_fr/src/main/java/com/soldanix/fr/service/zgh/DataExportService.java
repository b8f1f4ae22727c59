/*
 * Builds downloadable Excel (.xls) reports of union statistics for one fiscal year: filing
 * progress, income and expenditure, and subsidies to lower levels. Each export method reads
 * orgCode, radio and fiscal from the request and uses radio to decide which organisations get
 * their own sheet, resolving children through madAgencyExtService. It then fills a LinkedHashMap
 * of sheet name to rows from the DAO or FrZghRptService. Finally it writes one sheet per map entry
 * to a file under FileUtil.BASE_PATH. selectParentCode is a separate lookup that classifies one
 * organisation by its relation to code 201.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IDataExportService;
import com.soldanix.fr.dao.zgh.FrZghRptDao;
import com.soldanix.fr.entity.zgh.qo.ZghQueryQo;
import com.soldanix.fr.entity.zgh.vo.ZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.ZghQueryVo;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * Spring service bean. The three exports differ only in the query called, the header row, the
 * row-to-cell mapping and the file-name label; the branch logic and workbook writing are repeated
 * in each.
 */
@Indexed
@Service
public class DataExportService implements IDataExportService {
    /**
     * Only tbjdExport uses this DAO directly, and only on its branches that query by parent code;
     * its innermost leaf case goes through frZghRptService instead.
     */
    @Autowired
    private FrZghRptDao frZghRptDao;
    /**
     * Injection is optional, so this field stays null when no matching bean exists; every branch
     * that resolves organisations by code depends on it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    private IMadAgencyExtService madAgencyExtService;
    @Autowired
    private FrZghRptService frZghRptService;

    /**
     * Looks up organisations matching the given example and inspects only the first result.
     * Returns "1" when its orgCode is 201, "2" when its parent code is 201, and "" when neither
     * holds or nothing matched.
     */
    public String selectParentCode(MadAgencyExt madAgencyExt){
        String returnFlag = "";
        List<MadAgencyExt> select = madAgencyExtService.select(madAgencyExt);
        if (select.size() > 0){
            MadAgencyExt madAgencyExt1 = select.get(0);
            String orgCode = madAgencyExt1.getOrgCode();
            String parentCode = madAgencyExt1.getParentCode();
             if ("201".equals(orgCode)){
                 returnFlag = "1";
                 return  returnFlag;
             }
             // The orgCode test here can no longer succeed because the previous block already
             // returned for it, so "2" means the parent is 201 and the organisation itself is not.
             if ("201".equals(orgCode) || "201".equals(parentCode)){
                 returnFlag = "2";
                 return  returnFlag;
             }
        }
        return returnFlag;
    }

    /**
     * Builds the filing-progress workbook and returns the written file, or null when anything in
     * the try block throws, including a missing or non-numeric fiscal parameter or a missing radio
     * parameter.
     */
    public File tbjdExport(HttpServletRequest request){
        OutputStream out = null;
        HSSFWorkbook wb = null;
        List<ZghQueryVo> tbjd = new ArrayList<>();
        Map<String ,List> tbjdMap = new LinkedHashMap<>();
        List<MadAgencyExt> sHSelect = null;
        String exportName = "";
        // Each export writes into its own folder under the base path, and FileUtil.delTemp runs on
        // that folder before any query is made.
        String path = FileUtil.BASE_PATH+File.separator+"tbjdExport";
        FileUtil.delTemp(path);
        try{
            String agyCode = request.getParameter("orgCode");
            String radio = request.getParameter("radio");
            String year = request.getParameter("fiscal");

            ZghQueryQo zghQueryQo = new ZghQueryQo();
            // Integer.parseInt throws on a null or non-numeric year; the catch at the end turns
            // that into a null return.
            zghQueryQo.setFiscal(Integer.parseInt(year));
            MadAgencyExt madAgencyExt;
            // radio "0" queries with the request code as parent and puts everything on one sheet
            // under the fixed top-level label, with no organisation lookup.
            if (radio.equals("0")) {
                zghQueryQo.setParentCode(agyCode);
                // Grouping length is the parent code length plus four, so a 7-character parent
                // gives 11; the root parent "0" is special-cased to 3.
                zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
                if ("0".equals(zghQueryQo.getParentCode())) {
                    zghQueryQo.setGroupByLen(3);
                }
                tbjd = frZghRptDao.getTbjd(zghQueryQo);
                tbjdMap.put("全国总工会",tbjd);
                exportName = "全国总工会";
            } else if (radio.equals("1")) {
                // radio "1" with code 201 gives one sheet per direct child of 201. The same query
                // object is reused, but parent code and grouping length are overwritten before
                // each query, so nothing carries over between children.
                if ("201".equals(agyCode)) {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setParentCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    for (MadAgencyExt m : sHSelect) {
                        zghQueryQo.setParentCode(m.getOrgCode());
                        zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
                        if ("0".equals(zghQueryQo.getParentCode())) {
                            zghQueryQo.setGroupByLen(3);
                        }
                        tbjd = frZghRptDao.getTbjd(zghQueryQo);
                        // Keys are organisation names. Two children with the same name share one
                        // entry, the later list replaces the earlier one, and the entry keeps its
                        // first position.
                        tbjdMap.put(m.getOrgName(),tbjd);
                    }
                    exportName = "全国总工会";
                } else {
                    // Any other code with radio "1" gives a single sheet for that organisation
                    // itself, named after its looked-up name. If the lookup finds nothing, the map
                    // stays empty and the file name has no organisation prefix.
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setOrgCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    if (sHSelect.size() > 0) {
                        MadAgencyExt m = sHSelect.get(0);
                        exportName = m.getOrgName();
                        zghQueryQo.setParentCode(agyCode);
                        zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
                        if ("0".equals(zghQueryQo.getParentCode())) {
                            zghQueryQo.setGroupByLen(3);
                        }
                        tbjd = frZghRptDao.getTbjd(zghQueryQo);
                        tbjdMap.put(m.getOrgName(),tbjd);
                    }
                }
            } else {
                // Any radio value other than "0" or "1" goes two levels down. For code 201 each
                // grandchild of 201 gets its own sheet, and exportName stays the top-level label.
                if ("201".equals(agyCode)){
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setParentCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    for (MadAgencyExt m : sHSelect) {
                        MadAgencyExt childQuery = new MadAgencyExt();
                        childQuery.setParentCode(m.getOrgCode());
                        childQuery.setFiscal(Integer.parseInt(year));
                        // Reassigning sHSelect does not disturb the outer loop, because an
                        // enhanced for loop holds the iterator of the list it started with.
                        sHSelect = madAgencyExtService.select(childQuery);
                        for (MadAgencyExt childOrg : sHSelect) {
                            zghQueryQo.setParentCode(childOrg.getOrgCode());
                            zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
                            if ("0".equals(zghQueryQo.getParentCode())) {
                                zghQueryQo.setGroupByLen(3);
                            }
                            tbjd = frZghRptDao.getTbjd(zghQueryQo);
                            tbjdMap.put(childOrg.getOrgName(),tbjd);
                        }
                    }
                    exportName = "全国总工会";
                }else {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setOrgCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    if (sHSelect.size() > 0) {
                        MadAgencyExt m = sHSelect.get(0);
                        exportName = m.getOrgName();
                        // For a non-201 code whose parent is 201, each of the organisation's
                        // direct children gets a sheet. Otherwise the organisation is queried as a
                        // single sheet below.
                        if ("201".equals(m.getParentCode())){
                            MadAgencyExt childQuery = new MadAgencyExt();
                            childQuery.setParentCode(m.getOrgCode());
                            childQuery.setFiscal(Integer.parseInt(year));
                            sHSelect = madAgencyExtService.select(childQuery);
                            for (MadAgencyExt childOrg : sHSelect) {
                                zghQueryQo.setParentCode(childOrg.getOrgCode());
                                zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
                                if ("0".equals(zghQueryQo.getParentCode())) {
                                    zghQueryQo.setGroupByLen(3);
                                }
                                tbjd = frZghRptDao.getTbjd(zghQueryQo);
                                tbjdMap.put(childOrg.getOrgName(),tbjd);
                            }
                        }else {
                            // Codes longer than 14 characters, or longer than 10 with one of the
                            // four listed prefixes, are queried by agency code with parent "0".
                            // The grouping length therefore becomes 3, not the code length plus
                            // four.
                            if (agyCode.length() > 14 || (agyCode.length() > 10&&(agyCode.startsWith("2010002") || agyCode.startsWith("2010003") ||agyCode.startsWith("2010010") ||agyCode.startsWith("2010023")))) {
                                zghQueryQo.setAgyCode(agyCode);
                                zghQueryQo.setParentCode("0");
                            } else {
                                zghQueryQo.setParentCode(agyCode);
                            }
                            zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
                            if ("0".equals(zghQueryQo.getParentCode())) {
                                zghQueryQo.setGroupByLen(3);
                            }
                            // This leaf case goes through frZghRptService rather than the DAO call
                            // used by every other branch of this method.
                            tbjd = frZghRptService.getTbjd(zghQueryQo);
                            tbjdMap.put(m.getOrgName(),tbjd);
                        }
                    }
                }
            }
            // style and style2 are created once per workbook and shared by every data cell, so the
            // setAlignment calls in the row loop keep setting the same value on two shared style
            // objects. Header cells get a fresh style and font per cell.
            wb = new HSSFWorkbook();
            HSSFCellStyle style = wb.createCellStyle();
            HSSFCellStyle style2 = wb.createCellStyle();
            // One sheet is created per map key in insertion order. POI's createSheet rejects names
            // it considers invalid, and that exception also ends in the null return.
            for (String e : tbjdMap.keySet()){
                HSSFSheet sheet = wb.createSheet(e);
                String[] cellName={"工会","所有工会数量(除汇总代填)","所有工会数量","已填报工会数量","填报进度"};
                HSSFRow row = sheet.createRow(0);
                for(int i=0;i<cellName.length;i++){
                    HSSFCellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setAlignment(HorizontalAlignment.CENTER);
                    HSSFFont font = wb.createFont();
                    font.setBold(true);
                    cellStyle.setFont(font);
                    HSSFCell cell = row.createCell(i);
                    cell.setCellStyle(cellStyle);
                    HSSFRichTextString text = new HSSFRichTextString(cellName[i]);
                    cell.setCellValue(text);
                    // Column width is set from the header's byte length under the platform default
                    // charset, doubled, in 1/256-character units. A two-character Chinese header
                    // is 6 bytes in UTF-8, so 12 × 256 = 3072, which is 12 characters wide.
                    sheet.setColumnWidth(i,(text.toString().getBytes().length*2)*256);
                }
                // The map holds raw Lists, so each element is assumed to be a ZghQueryVo. Data
                // rows start at index 1 because row 0 holds the header.
                for(int i=0;i<tbjdMap.get(e).size();i++){
                    tbjd = tbjdMap.get(e);
                    String orgName = tbjd.get(i).getOrgName();
                    // A null count is written as 0 rather than left blank.
                    Integer reportCount =  tbjd.get(i).getReportCount()==null ? 0 :tbjd.get(i).getReportCount().intValue();
                    Integer registerCount =  tbjd.get(i).getRegisterCount()==null ? 0 :tbjd.get(i).getRegisterCount().intValue();
                    Integer allRegisterCount =  tbjd.get(i).getAllRegisterCount()==null ? 0 :tbjd.get(i).getAllRegisterCount().intValue();
                    BigDecimal reportRate =  tbjd.get(i).getReportRate()==null ? new BigDecimal(0) :tbjd.get(i).getReportRate();
                    // The rate is shown as a percentage with two decimals, rounded half up:
                    // 0.12345 becomes 12.345, then 12.35, then "12.35%". A null rate prints
                    // "0.00%".
                    String[] cellValue =new String[] {orgName,  String.valueOf(registerCount),  String.valueOf(allRegisterCount), String.valueOf(reportCount),  String.valueOf(reportRate.multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP)+"%")};
                    row = sheet.createRow(i + 1);
                    for (int j = 0; j < cellValue.length; j++) {
                        HSSFCell cell;
                        if(j == 0){
                           // Column 0 holds the organisation name and is left-aligned; every
                           // numeric column is right-aligned. All values, including counts, are
                           // written as text cells.
                           style2.setAlignment(HorizontalAlignment.LEFT);
                           cell = row.createCell(j);
                           cell.setCellStyle(style2);
                        }else{
                            style.setAlignment(HorizontalAlignment.RIGHT);
                            cell = row.createCell(j);
                            cell.setCellStyle(style);
                        }
                        HSSFRichTextString text = new HSSFRichTextString(cellValue[j]);
                        cell.setCellValue(text);
                    }
                }
            }
            // File name is the export name, the report label, DateUtil.nowDate() and ".xls".
            // FileUtil.createNewFile only runs when no file of that name already exists.
            String canteenName = exportName+"填报进度"+ DateUtil.nowDate()+".xls";
            String canteenStr = path+ File.separator +canteenName;
            File canteenFile = new File(canteenStr);
            if (!canteenFile.exists()) {
                FileUtil.createNewFile(path, canteenName, true);
            }
            // The stream and workbook are closed here only on success. The method returns the File
            // object for the caller to serve.
            out = new FileOutputStream(canteenFile);
            wb.write(out);
            out.close();
            wb.close();
            return canteenFile;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Builds the income and expenditure workbook using the same radio branching as tbjdExport,
     * except that every query goes through frZghRptService.getSrzc and no grouping length is set.
     */
    public File srzcExport(HttpServletRequest request) {
        OutputStream out = null;
        HSSFWorkbook wb = null;
        List<ZghBudgetVo> srzc = null;
        Map<String ,List> srzcMap = new LinkedHashMap<>();
        List<MadAgencyExt> sHSelect = new ArrayList<>();
        String exportName = "";
        String path = FileUtil.BASE_PATH+File.separator+"srzcExport";
        FileUtil.delTemp(path);
        try{
            String agyCode = request.getParameter("orgCode");
            String radio = request.getParameter("radio");
            String year = request.getParameter("fiscal");
            ZghQueryQo zghQueryQo = new ZghQueryQo();
            zghQueryQo.setFiscal(Integer.parseInt(year));
            MadAgencyExt madAgencyExt;
            // radio "0" queries with the request code as parent and writes one sheet under the
            // fixed top-level label.
            if (radio.equals("0")) {
                zghQueryQo.setParentCode(agyCode);
                srzc = frZghRptService.getSrzc(zghQueryQo);
                srzcMap.put("全国总工会",srzc);
                exportName = "全国总工会";
            } else if (radio.equals("1")) {
                if ("201".equals(agyCode)) {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setParentCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    // Each child of 201 reuses the same query object; only the parent code changes
                    // per iteration.
                    for (MadAgencyExt m : sHSelect) {
                        zghQueryQo.setParentCode(m.getOrgCode());
                        srzc = frZghRptService.getSrzc(zghQueryQo);
                        srzcMap.put(m.getOrgName(),srzc);
                    }
                    exportName = "全国总工会";
                } else {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setOrgCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    if (sHSelect.size() > 0) {
                        MadAgencyExt m = sHSelect.get(0);
                        exportName = m.getOrgName();
                        zghQueryQo.setParentCode(agyCode);
                        srzc = frZghRptService.getSrzc(zghQueryQo);
                        srzcMap.put(m.getOrgName(),srzc);
                    }
                }
            }else {
                if ("201".equals(agyCode)){
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setParentCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    // Two levels down from 201. The inner select replaces sHSelect, but the outer
                    // loop keeps iterating the original list of children.
                    for (MadAgencyExt m : sHSelect) {
                        MadAgencyExt childQuery = new MadAgencyExt();
                        childQuery.setParentCode(m.getOrgCode());
                        childQuery.setFiscal(Integer.parseInt(year));
                        sHSelect = madAgencyExtService.select(childQuery);
                        for (MadAgencyExt childOrg : sHSelect) {
                            zghQueryQo.setParentCode(childOrg.getOrgCode());
                            srzc = frZghRptService.getSrzc(zghQueryQo);
                            srzcMap.put(childOrg.getOrgName(),srzc);
                        }
                    }
                    exportName = "全国总工会";
                }else {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setOrgCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    if (sHSelect.size() > 0) {
                        MadAgencyExt m = sHSelect.get(0);
                        exportName = m.getOrgName();
                        // A non-201 organisation whose parent is 201 is split into one sheet per
                        // child. Otherwise it is queried as a single sheet by its own code, with
                        // no special handling for long codes.
                        if ("201".equals(m.getParentCode())){
                            MadAgencyExt childQuery = new MadAgencyExt();
                            childQuery.setParentCode(m.getOrgCode());
                            childQuery.setFiscal(Integer.parseInt(year));
                            sHSelect = madAgencyExtService.select(childQuery);
                            for (MadAgencyExt childOrg : sHSelect) {
                                zghQueryQo.setParentCode(childOrg.getOrgCode());
                                srzc = frZghRptService.getSrzc(zghQueryQo);
                                srzcMap.put(childOrg.getOrgName(),srzc);
                            }
                        }else {
                            zghQueryQo.setParentCode(agyCode);
                            srzc = frZghRptService.getSrzc(zghQueryQo);
                            srzcMap.put(m.getOrgName(),srzc);
                        }
                    }
                }
            }
            // style1 holds the left alignment for the name column and style2 the right alignment
            // for amounts; both are shared by every data cell in the workbook.
            wb = new HSSFWorkbook();
            HSSFCellStyle style1 = wb.createCellStyle();
            HSSFCellStyle style2 = wb.createCellStyle();
            for (String e : srzcMap.keySet()){
                HSSFSheet sheet = wb.createSheet(e);
                String[] cellName={"工会名称","上年结转","本年收入","本年支出","收支差额","结转下年"};
                HSSFRow row = sheet.createRow(0);
                for(int i=0;i<cellName.length;i++){
                    HSSFCellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setAlignment(HorizontalAlignment.CENTER);
                    HSSFFont font = wb.createFont();
                    font.setBold(true);
                    cellStyle.setFont(font);
                    HSSFCell cell = row.createCell(i);
                    cell.setCellStyle(cellStyle);
                    HSSFRichTextString text = new HSSFRichTextString(cellName[i]);
                    cell.setCellValue(text);
                    sheet.setColumnWidth(i,(text.toString().getBytes().length*2)*256);
                }
                for(int i=0;i<srzcMap.get(e).size();i++){
                    srzc = srzcMap.get(e);
                    String orgName = srzc.get(i).getAgyName();
                    // Each null amount becomes zero, so a missing value prints as "0".
                    BigDecimal ysSnjz = srzc.get(i).getYsSnjz()==null ? new BigDecimal(0) :srzc.get(i).getYsSnjz();
                    BigDecimal ysDnsrhj = srzc.get(i).getYsDnsrhj()==null ? new BigDecimal(0) :srzc.get(i).getYsDnsrhj();
                    BigDecimal ysDnzchj = srzc.get(i).getYsDnzchj()==null ? new BigDecimal(0) :srzc.get(i).getYsDnzchj();
                    BigDecimal diffAmt = srzc.get(i).getDiffAmt()==null ? new BigDecimal(0) :srzc.get(i).getDiffAmt();
                    BigDecimal ysJzxn = srzc.get(i).getYsJzxn()==null ? new BigDecimal(0) :srzc.get(i).getYsJzxn();
                    // Amounts are written as text through BigDecimal.toString with no rounding, so
                    // each keeps the scale the query returned. Six columns match the six headers.
                    String[] cellValue =new String[] {orgName,  String.valueOf(ysSnjz),  String.valueOf(ysDnsrhj), String.valueOf(ysDnzchj),  String.valueOf(diffAmt),  String.valueOf(ysJzxn)};
                    row = sheet.createRow(i + 1);
                    for (int j = 0; j < cellValue.length; j++) {
                        HSSFCell cell;
                        if(j == 0){
                            style1.setAlignment(HorizontalAlignment.LEFT);
                            cell = row.createCell(j);
                            cell.setCellStyle(style1);
                        }else{
                            style2.setAlignment(HorizontalAlignment.RIGHT);
                            cell = row.createCell(j);
                            cell.setCellStyle(style2);
                        }
                        HSSFRichTextString text = new HSSFRichTextString(cellValue[j]);
                        cell.setCellValue(text);
                    }
                }
            }
            // Same naming and existence check as the progress export, with the income and
            // expenditure label.
            String canteenName = exportName+"收入支出"+ DateUtil.nowDate()+".xls";
            String canteenStr = path+ File.separator +canteenName;
            File canteenFile = new File(canteenStr);
            if (!canteenFile.exists()) {
                FileUtil.createNewFile(path, canteenName, true);
            }
            out = new FileOutputStream(canteenFile);
            wb.write(out);
            out.close();
            wb.close();
            return canteenFile;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the workbook of subsidies to lower levels using the same radio branching, querying
     * frZghRptService.getBzxjzc for two amount columns per row.
     */
    public File bzxjzcExport(HttpServletRequest request) {
        OutputStream out = null;
        HSSFWorkbook wb = null;
        List<ZghBudgetVo> bzxjzc = null;
        Map<String ,List> bzxjzcMap = new LinkedHashMap<>();
        List<MadAgencyExt> sHSelect = new ArrayList<>();
        String exportName = "";
        // Output folder for this export; it is cleared through FileUtil.delTemp before the queries
        // run.
        String path = FileUtil.BASE_PATH+File.separator+"bzxjazcExport";
        FileUtil.delTemp(path);
        try{
            String agyCode = request.getParameter("orgCode");
            String radio = request.getParameter("radio");
            String year = request.getParameter("fiscal");
            ZghQueryQo zghQueryQo = new ZghQueryQo();
            zghQueryQo.setFiscal(Integer.parseInt(year));
            MadAgencyExt madAgencyExt;
            if (radio.equals("0")) {
                zghQueryQo.setParentCode(agyCode);
                bzxjzc = frZghRptService.getBzxjzc(zghQueryQo);
                bzxjzcMap.put("全国总工会",bzxjzc);
                exportName = "全国总工会";
            } else if (radio.equals("1")) {
                if ("201".equals(agyCode)) {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setParentCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    for (MadAgencyExt m : sHSelect) {
                        zghQueryQo.setParentCode(m.getOrgCode());
                        // The agency code is cleared before each query so that only the parent
                        // code scopes it.
                        zghQueryQo.setAgyCode(null);
                        bzxjzc = frZghRptService.getBzxjzc(zghQueryQo);
                        bzxjzcMap.put(m.getOrgName(),bzxjzc);
                    }
                    exportName = "全国总工会";
                } else {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setOrgCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    if (sHSelect.size() > 0) {
                        MadAgencyExt m = sHSelect.get(0);
                        exportName = m.getOrgName();
                        zghQueryQo.setParentCode(agyCode);
                        zghQueryQo.setAgyCode(null);
                        bzxjzc = frZghRptService.getBzxjzc(zghQueryQo);
                        bzxjzcMap.put(m.getOrgName(),bzxjzc);
                    }
                }
            }else {
                if ("201".equals(agyCode)){
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setParentCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    for (MadAgencyExt m : sHSelect) {
                        MadAgencyExt childQuery = new MadAgencyExt();
                        childQuery.setParentCode(m.getOrgCode());
                        childQuery.setFiscal(Integer.parseInt(year));
                        sHSelect = madAgencyExtService.select(childQuery);
                        for (MadAgencyExt childOrg : sHSelect) {
                            zghQueryQo.setParentCode(childOrg.getOrgCode());
                            zghQueryQo.setAgyCode(null);
                            bzxjzc = frZghRptService.getBzxjzc(zghQueryQo);
                            bzxjzcMap.put(childOrg.getOrgName(),bzxjzc);
                        }
                    }
                    exportName = "全国总工会";
                }else {
                    madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(Integer.parseInt(year));
                    madAgencyExt.setOrgCode(agyCode);
                    sHSelect = madAgencyExtService.select(madAgencyExt);
                    if (sHSelect.size() > 0) {
                        MadAgencyExt m = sHSelect.get(0);
                        exportName = m.getOrgName();
                        if ("201".equals(m.getParentCode())){
                            MadAgencyExt childQuery = new MadAgencyExt();
                            childQuery.setParentCode(m.getOrgCode());
                            childQuery.setFiscal(Integer.parseInt(year));
                            sHSelect = madAgencyExtService.select(childQuery);
                            for (MadAgencyExt childOrg : sHSelect) {
                                zghQueryQo.setParentCode(childOrg.getOrgCode());
                                zghQueryQo.setAgyCode(null);
                                bzxjzc = frZghRptService.getBzxjzc(zghQueryQo);
                                bzxjzcMap.put(childOrg.getOrgName(),bzxjzc);
                            }
                        }else {
                            // For long codes, or codes longer than 10 with one of the four listed
                            // prefixes, only the agency code is set. Unlike tbjdExport, the parent
                            // code is not set to "0" on this path, and no grouping length is set
                            // in this export at all.
                            if (agyCode.length() > 14 || (agyCode.length() > 10&&(agyCode.startsWith("2010002") || agyCode.startsWith("2010003") ||agyCode.startsWith("2010010") ||agyCode.startsWith("2010023")))) {
                                zghQueryQo.setAgyCode(agyCode);
                            } else {
                                zghQueryQo.setParentCode(agyCode);
                            }
                            // This single-organisation query goes through the same service method
                            // as every other branch of this export.
                            bzxjzc = frZghRptService.getBzxjzc(zghQueryQo);
                            bzxjzcMap.put(m.getOrgName(),bzxjzc);
                        }
                    }
                }
            }
            // Shared data styles, as in the other two exports: the name column is left-aligned and
            // the amount columns are right-aligned.
            wb = new HSSFWorkbook();
            HSSFCellStyle style1 = wb.createCellStyle();
            HSSFCellStyle style2 = wb.createCellStyle();
            for (String e : bzxjzcMap.keySet()){
                HSSFSheet sheet = wb.createSheet(e);
                String[] cellName={"工会名称","配套","留成"};
                HSSFRow row = sheet.createRow(0);
                for(int i=0;i<cellName.length;i++){
                    HSSFCellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setAlignment(HorizontalAlignment.CENTER);
                    HSSFFont font = wb.createFont();
                    font.setBold(true);
                    cellStyle.setFont(font);
                    HSSFCell cell = row.createCell(i);
                    cell.setCellStyle(cellStyle);
                    HSSFRichTextString text = new HSSFRichTextString(cellName[i]);
                    cell.setCellValue(text);
                    sheet.setColumnWidth(i,(text.toString().getBytes().length*2)*256);
                }
                for(int i=0;i<bzxjzcMap.get(e).size();i++){
                    bzxjzc = bzxjzcMap.get(e);
                    String orgName = bzxjzc.get(i).getAgyName();
                    // Null amounts become zero; non-null values are written unrounded as text.
                    BigDecimal  bzxjzcPt= bzxjzc.get(i).getBzxjzcPt()==null ? new BigDecimal(0) :bzxjzc.get(i).getBzxjzcPt();
                    BigDecimal  bzxjzcLc= bzxjzc.get(i).getBzxjzcLc()==null ? new BigDecimal(0) :bzxjzc.get(i).getBzxjzcLc();
                    String[] cellValue =new String[] {orgName,  String.valueOf(bzxjzcPt), String.valueOf(bzxjzcLc)};
                    row = sheet.createRow(i + 1);
                    for (int j = 0; j < cellValue.length; j++) {
                        HSSFCell cell;
                        if(j == 0){
                            style1.setAlignment(HorizontalAlignment.LEFT);
                            cell = row.createCell(j);
                            cell.setCellStyle(style1);
                        }else{
                            style2.setAlignment(HorizontalAlignment.RIGHT);
                            cell = row.createCell(j);
                            cell.setCellStyle(style2);
                        }
                        HSSFRichTextString text = new HSSFRichTextString(cellValue[j]);
                        cell.setCellValue(text);
                    }
                }
            }
            // File name uses the subsidy label. When the organisation lookup found nothing, the
            // map is empty and the name has no organisation prefix.
            String canteenName = exportName+"补助下级支出"+ DateUtil.nowDate()+".xls";
            String canteenStr = path+ File.separator +canteenName;
            File canteenFile = new File(canteenStr);
            if (!canteenFile.exists()) {
                FileUtil.createNewFile(path, canteenName, true);
            }
            out = new FileOutputStream(canteenFile);
            wb.write(out);
            out.close();
            wb.close();
            return canteenFile;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
