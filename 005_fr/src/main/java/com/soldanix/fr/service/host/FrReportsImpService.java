/*
 * Imports an Excel (.xlsx) workbook of report templates into the database for one fiscal year.
 * importTem stores the upload under FR_IMP_PATH, or reopens a temp file from an earlier call, then
 * hands the workbook to previewExcel. previewExcel first lists the visible sheets on the
 * FrReportsImpQo and then turns each sheet into one report row, its header titles and its row
 * items. A sheet's layout comes from the first cell of its first row: the text before the first
 * "*" is the report name, and the rest is a parameter string that the title and item builders
 * parse. The shared FrReportsImpQo carries per-sheet state between the steps, such as the end row,
 * the parameter string, the parameter map and the notes-group flag, so reportData must run before
 * titleData and itemData for each sheet. After all sheets are read, a system record, three report
 * tasks, and the task-to-system and task-to-template links are inserted, all under the
 * @Transactional importTem.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IFrReportsImpService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportSystemDao;
import com.soldanix.fr.dao.host.FrReportTitleDao;
import com.soldanix.fr.dao.host.FrSystemTaskDao;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTaskTemplateDao;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.fr.entity.host.FrReportTitle;
import com.soldanix.fr.entity.host.FrReportsImpQo;
import com.soldanix.fr.entity.host.FrSystemTask;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Indexed
@Service
public class FrReportsImpService implements IFrReportsImpService{

    private static final Logger log =  LoggerFactory.getLogger(FrReportsImpService.class);

    /**
     * Directory for uploaded workbooks. importTem writes files only inside it, and isInImpDir
     * rejects any path that does not resolve to a location below it.
     */
    public static final String FR_IMP_PATH = FileUtil.BASE_PATH + File.separator +"frImp";

    /**
     * TASKCODELIST, TASKNAMELIST and TASKPERDTYPE are parallel lists read with the same index in
     * setSheetData's task loop, which uses a fixed bound of 3, so each list needs at least three
     * entries in matching order.
     */
    public static final List<String> TASKCODELIST = Arrays.asList("perd_group","quater_group","fiscal_group");
    public static final List<String> TASKNAMELIST = Arrays.asList("政府会计报表月报组","政府会计报表季报组","政府会计报表年报组");
    /**
     * Period types are stored as strings and parsed with Integer.valueOf when each task is built,
     * so every entry must be a plain integer.
     */
    public static final List<String> TASKPERDTYPE = Arrays.asList("1","2","4");
    /**
     * Digit characters for stringToNumber: the character at index j stands for the value j + 1.
     */
    static char[] cnArr = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九'};
    /**
     * Unit characters for stringToNumber: index 0 to 4 multiply the pending digit by 10, 100,
     * 1000, 10^4 and 10^8.
     */
    static char[] chArr = new char[]{'十', '百', '千', '万', '亿'};

    /**
     * Spring-injected DAOs. setSheetData uses each of them only for inserts.
     */
    @Autowired
    FrReportDao frReportDao;

    @Autowired
    FrReportTitleDao frReportTitleDao;

    @Autowired
    FrReportItemDao frReportItemDao;

    @Autowired
    FrReportSystemDao frReportSystemDao;

    @Autowired
    FrReportTaskDao frReportTaskDao;

    @Autowired
    FrTaskTemplateDao frTaskTemplatedao;

    @Autowired
    FrSystemTaskDao frSystemTaskDao;

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     * @param chinese 汉字
     * @return 拼音
     */
    public static String getFirstSpell(String chinese) {
        // Collects one output character per input character: ASCII characters are copied, and each
        // Chinese character becomes its first pinyin letter.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        // Lowercase output without tone marks means temp[0].charAt(0) below is always a plain
        // lowercase letter.
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Matches one character in the basic CJK unified ideograph block. Other non-ASCII
        // characters, such as full-width punctuation, match nothing and are dropped.
        String reg="[\\u4e00-\\u9fa5]+";
        for (int i = 0; i < arr.length; i++) {
            // Characters with a code up to and including 128 take the else branch and are appended
            // unchanged. Any character above 128 is treated as a possible Chinese character.
            if (arr[i] > 128) {
                try {
                    /*使用字符串s来判断是否是汉字*/
                    String s=String.valueOf(arr[i]);
                    boolean isChinese=s.matches(reg);
                    if(isChinese){
                        // Characters with several readings return several strings, and only the
                        // first one is used. A null result, meaning no reading was found, adds
                        // nothing.
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                                arr[i], defaultFormat);
                        if (temp != null) {
                            pybf.append(temp[0].charAt(0));
                        }
                    }

                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W removes every character outside [A-Za-z0-9_]. For example, "A-1 表" becomes "A-1 b" in
        // the loop and "A1b" after this step, and "资产负债表" becomes "zcfzb".
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     *  解析excel数据,数据入库
     * @param impQo
     * @param file
     * @return
     */
    @Transactional
    @Override
    public CheckMsg importTem(FrReportsImpQo impQo, MultipartFile file) {

        // The fiscal year is required, and every row built later copies it. Without it the method
        // skips all work and returns the failure at the end.
        if(!StringUtil.isEmpty(impQo.getFiscal())) {
            File  newFile  = null;
            // When isFzType is empty it defaults to true. setSheetData reads this flag to decide
            // whether sheets that are neither main statements nor notes are placed under the notes
            // group.
            if(StringUtil.isEmpty(impQo.getIsFzType())){
                impQo.setIsFzType(true);
            }
            // An empty temp path means this call carries a new upload. Otherwise a file saved
            // earlier is read again and nothing is written.
            if(StringUtil.isEmpty(impQo.getFileTemPath())){
                // 上传文件，先删除上一次残留的临时文件
                FileUtil.delTemp(FR_IMP_PATH);

                // Only the last path segment of the client-supplied name is kept. The file
                // therefore lands directly in FR_IMP_PATH, and the canonical-path check below sees
                // the real target.
                String fileName = baseName(file.getOriginalFilename());
                String temDir = FR_IMP_PATH + File.separator + fileName;
                // A name such as ".." resolves to the parent of FR_IMP_PATH and is rejected here,
                // before any file is created.
                if(!isInImpDir(new File(temDir))){
                    return CheckMsg.fail("文件名称不合法");
                }
                // The path is recorded on impQo so that the finally block can delete the file
                // whichever way the method exits.
                impQo.setFileTemPath(temDir);
                newFile = FileUtil.createNewFile(FR_IMP_PATH,fileName,true);
                try {
                    file.transferTo(newFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    log.error("文件上传失败",e);
                    // A failed transfer deletes the partly written file and returns at once. The
                    // workbook is never opened.
                    FileUtil.delTemp(temDir);
                    return CheckMsg.fail("文件上传失败"+e.getMessage());
                }

            }else {
                // 从临时文件获取文件流
                newFile = new File(impQo.getFileTemPath());
                // A caller-supplied temp path must pass the same directory check as a fresh
                // upload.
                if(!isInImpDir(newFile)){
                    return CheckMsg.fail("临时文件路径不合法");
                }
            }

            // The stream and the workbook are closed automatically, and the finally block deletes
            // the temp file on success, on failure, and on an early return.
            try (FileInputStream fileInputStream = new FileInputStream(newFile);
                 XSSFWorkbook wb = new XSSFWorkbook(fileInputStream)) {
                if(StringUtil.isEmpty(fileInputStream))
                    return CheckMsg.fail().setMsgInfo("文件生成流处理过程错误");
                // The system name is taken from the original file name even when the temp-path
                // branch was used, so file must be non-null in both modes. For example, "A-B-C
                // D.xlsx" gives "CD".
                String systemName = subWord(file.getOriginalFilename());
                impQo.setSystemName(systemName);
                // Besides building a preview, this step inserts every report, title, item, task
                // and link row.
                CheckMsg checkMsg = previewExcel(wb,impQo);
                return checkMsg;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                log.error("文件生成流处理过程错误",e);
                return CheckMsg.fail("文件生成流处理过程错误"+e.getMessage());
            }  catch (IOException e) {
                e.printStackTrace();
                log.error("生成excel文件错误",e);
                return CheckMsg.fail("生成excel文件错误"+e.getMessage());
            } finally {
                // 删除临时文件
                FileUtil.delTemp(impQo.getFileTemPath());
            }
        }
        // Reached only when the fiscal year is empty.
        return CheckMsg.fail("年度不允许为空");
    }

    /**
     * 取文件名中去掉目录部分后的名称
     * @param name
     * @return
     */
    private static String baseName(String name) {
        // A null name passes through unchanged.
        if (name == null) {
            return null;
        }
        // Taking the later of the two separators handles both Unix and Windows client paths. For
        // example, "C:\dir\a.xlsx" gives "a.xlsx", and a name with no separator gives idx = -1 and
        // is returned whole.
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(idx + 1);
    }

    /**
     * 判断文件是否位于导入临时目录之下
     * @param f
     * @return
     */
    private static boolean isInImpDir(File f) {
        try {
            // Canonical paths resolve "." and ".." segments, so the comparison is made on real
            // locations rather than on raw strings.
            String base = new File(FR_IMP_PATH).getCanonicalPath();
            String path = f.getCanonicalPath();
            // The appended separator excludes the base directory itself and sibling directories
            // whose names merely start with it. Failing to resolve the path counts as being
            // outside the directory.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 预览excel
     * @param wb excel文件
     * @return
     */
    @Override
    public CheckMsg previewExcel(XSSFWorkbook wb,FrReportsImpQo impQo) {
        // setSheet must run first, because setSheetData reads the sheet list it stores on impQo.
        // The first failing step's message is returned.
        CheckMsg sheetMsg = setSheet(impQo,wb);
        if(!sheetMsg.isSuccess())return sheetMsg;
        CheckMsg sheetDataMsg = setSheetData(impQo,wb);
        if(!sheetDataMsg.isSuccess())return sheetDataMsg;

        return CheckMsg.success();
    }

    /**
     * 设置文档sheet页面
     * @param impQo
     * @param wb
     * @return
     */
    private CheckMsg setSheet(FrReportsImpQo impQo, XSSFWorkbook wb) {

        //获取sheet页数量
        int sheetSize = wb.getNumberOfSheets();
        // A workbook with no sheets is rejected before any row is written.
        if(StringUtil.isEmpty(sheetSize)||sheetSize==0){
            log.error("sheet页不存在");
            return CheckMsg.fail("该excel中不存在sheet页");
        }

        // A sheet list already present on impQo is kept, and this call appends to it rather than
        // replacing it.
        List<Map<String,String>> sheets = impQo.getSheets();
        if(!StringUtil.isNotEmpty(sheets)){
            sheets =  new ArrayList<>();
        }


        for (int i = 0; i < sheetSize; i++) {

            //是否隐藏
            boolean sheetHidden = wb.isSheetHidden(i);
            // Hidden sheets are left out of the list, so setSheetData never imports them.
            if (!sheetHidden) {
                XSSFSheet everySheet = wb.getSheetAt(i);
                Map<String,String> everyMap = new HashMap<>();
                // "key" keeps the workbook index, so keys can have gaps. For example, with sheet 1
                // hidden, the keys are "0" and "2".
                everyMap.put("key",i+"");
                everyMap.put("name",everySheet.getSheetName());

                sheets.add(everyMap);

            }
        }

        impQo.setSheets(sheets);
        // sheetSize counts the listed, visible sheets, not every sheet in the workbook.
        impQo.setSheetSize(sheets.size());

        return CheckMsg.success();
    }

    /**
     * 插入每个sheet页的数据到对应的列表
     * @param impQo
     * @param wb
     * @return
     */
    private CheckMsg setSheetData(FrReportsImpQo impQo, XSSFWorkbook wb) {
        XSSFSheet curSheet = null;

        List<Map<String,String>> sheets = impQo.getSheets();
        // An empty sheet list skips all inserts and returns the tab-content failure at the end.
        if(StringUtil.isNotEmpty(sheets)) {

            for (int i = 1; i <sheets.size() ; i++) {
                String s = sheets.get(i).get("name");

            }

            // startReportId identifies the root report that every sheet report hangs under.
            // startReportFzId is filled only when the notes group row is first created.
            String startReportId = null;
            String startReportFzId = null;
                String systemName = impQo.getSystemName();
                // The system code is made of the pinyin initials of the system name. It is
                // appended to every report code below so that codes from different imports differ.
                String systemCode = getFirstSpell(systemName);
                FrReportSystem frReportSystem = new FrReportSystem();
                frReportSystem.setId(StringUtil.getUUID());
                frReportSystem.setSystemCode(systemCode);
                frReportSystem.setSystemName(systemName);
                frReportSystem.setAgyCode("*");
                frReportSystem.setAdmCode("*");
                frReportSystem.setVer(0);
                frReportSystem.setFiscal(impQo.getFiscal());
                frReportSystemDao.insert(frReportSystem);

                List<FrReport> frReports = new ArrayList<>();
                // The root report has parent "0" and display order 10. It goes into frReports and
                // is inserted only after the sheet loop, whereas each sheet's own report is
                // inserted as soon as it is built.
                FrReport reports = new FrReport();
                reports.setReportId(StringUtil.getUUID());
                startReportId = reports.getReportId();
                reports.setAcbCode("*");
                reports.setAdmCode("*");
                reports.setAgyCode("*");
                String reportName = "政府会计报表";
                String reportCode = getFirstSpell(reportName);

                reports.setReportName(reportName);
                reports.setReportCode(reportCode+"_"+systemCode);
                reports.setReportType(4);
                reports.setFiscal(impQo.getFiscal());
                reports.setDispOrder(10);
                reports.setIsCollect(0);
                reports.setParentId("0");
                reports.setVer(1);
                frReports.add(reports);

                // reportOrder rises once for every listed sheet, including skipped cover sheets,
                // so display orders follow the sheet positions.
                int reportOrder = 0;
            // An empty string means the notes group row has not been created yet. It is set to
            // "true" once the group row exists.
            impQo.setIsFisteFzb("");
            for (int i = 0; i < sheets.size(); i++) {
                reportOrder ++;
                String sheetName = sheets.get(i).get("name");
                // Cover sheets are skipped, but they have already advanced reportOrder.
                if (sheetName.equals("封面") || StringUtil.isEmpty(sheetName)){
                    continue;
                }

                // Looks the sheet up by the name setSheet recorded for it.
                curSheet = wb.getSheet(sheetName);
                // endRow is the 0-based index of the sheet's last row and is overwritten for each
                // sheet. itemData reads rows from its start row while the row index is below
                // endRow.
                impQo.setEndRow(curSheet.getLastRowNum());
                int lastRowNum = impQo.getEndRow();
                // The start column defaults to "A" and is written back to impQo, so later sheets
                // reuse the same value.
                String startDataCol = StringUtil.nvl(impQo.getStartColumn(), "A");
                Integer numByChar = FrTool.getNumByChar(startDataCol);
                impQo.setStartColumn(startDataCol);

                // The title row defaults to 2 and is capped at the sheet's last row index.
                int titleRow = Integer.valueOf(StringUtil.nvl(impQo.getTitleRow(), "2"));
                if(titleRow > lastRowNum) titleRow = lastRowNum;
                impQo.setTitleRow(titleRow);


                //获取第一行报表标题所在行
                XSSFRow row = curSheet.getRow(0);


                // The part of the sheet name after its last "_" chooses the branch below. For
                // example, "01_政府会计报表" gives "政府会计报表", and a name without "_" is used whole.
                String subReportName = subSheetName(sheetName);

                // Three cases: main statement sheets go under the root report; notes sheets go
                // under the notes group; any other sheet goes under the root when isFzType is
                // false, and under the notes group when it is true.
                FrReport frReport =  new FrReport();
                // 根据sheet名称确定报表的父节点和排序
                if(StringUtil.isNotEmpty(subReportName) && subReportName.equals("政府会计报表")) {
                    reportData(row, frReport, numByChar, startReportId, reportOrder, systemCode, impQo);
                }else {
                    if(StringUtil.isNotEmpty(subReportName) && subReportName.equals("政府会计附注表")) {
                        // The first notes sheet creates the group row at display order
                        // (reportOrder+1)*10 and places itself at (reportOrder+2)*10. For example,
                        // with reportOrder 3, the group gets 40, the sheet gets 50, and
                        // reportOrder moves on to 5.
                        if(impQo.getIsFisteFzb().equals("")){
                            if(impQo.getIsFisteFzb().equals("")){
                                FrReport reportfz = new FrReport();
                                reportfz.setReportId(StringUtil.getUUID());
                                startReportFzId = reportfz.getReportId();
                                reportfz.setAcbCode("*");
                                reportfz.setAdmCode("*");
                                reportfz.setAgyCode("*");
                                String fzReportName = "政府会计报表附注表";
                                String fzReportCode = getFirstSpell(fzReportName);
                                reportfz.setReportName(fzReportName);
                                reportfz.setReportCode(fzReportCode+"_"+systemCode);
                                reportfz.setReportType(4);
                                reportfz.setFiscal(impQo.getFiscal());
                                reportfz.setDispOrder((reportOrder+1)*10);
                                reportfz.setIsCollect(0);
                                reportfz.setParentId(startReportId);
                                reportfz.setVer(1);
                                frReports.add(reportfz);
                            }

                            reportData(row, frReport, numByChar, startReportFzId, reportOrder+2, systemCode, impQo);
                            reportOrder = reportOrder + 2;
                            impQo.setIsFisteFzb("true");
                        }else {
                            // Later notes sheets are placed one step past their own position. For
                            // example, with reportOrder 6, the sheet gets display order 70.
                            reportData(row, frReport, numByChar, startReportFzId, reportOrder+1, systemCode, impQo);
                        }
                    }else {
                        // With isFzType false, these sheets sit directly under the root at their
                        // own position, just like main statement sheets.
                        if(!impQo.getIsFzType()){
                            reportData(row, frReport, numByChar, startReportId, reportOrder, systemCode, impQo);
                        }else {
                            // The first such sheet creates the notes group instead. For example,
                            // with reportOrder 4, the group gets 60, reportOrder becomes 5, and
                            // the sheet gets (5+3)*10 = 80.
                            if(impQo.getIsFisteFzb().equals("")){
                                if(impQo.getIsFisteFzb().equals("")){
                                    FrReport reportFz = new FrReport();
                                    reportFz.setReportId(StringUtil.getUUID());
                                    startReportFzId = reportFz.getReportId();
                                    reportFz.setAcbCode("*");
                                    reportFz.setAdmCode("*");
                                    reportFz.setAgyCode("*");
                                    String fzReportName = "政府会计报表附注表";
                                    String fzReportCode = getFirstSpell(fzReportName);
                                    reportFz.setReportName(fzReportName);
                                    reportFz.setReportCode(fzReportCode+"_"+systemCode);
                                    reportFz.setReportType(4);
                                    reportFz.setFiscal(impQo.getFiscal());
                                    reportFz.setDispOrder((reportOrder+2)*10);
                                    reportOrder = reportOrder + 1;
                                    reportFz.setIsCollect(0);
                                    reportFz.setParentId(startReportId);
                                    reportFz.setVer(1);
                                    frReports.add(reportFz);

                                }

                                reportData(row, frReport, numByChar, startReportFzId, reportOrder+3, systemCode, impQo);
                                impQo.setIsFisteFzb("true");
                            }else {
                                // Sheets after the group exists use reportOrder+1, the same as
                                // later notes sheets.
                                reportData(row, frReport, numByChar, startReportFzId, reportOrder+1, systemCode, impQo);
                            }
                        }
                    }
                }

                // Each sheet's report row is inserted before its titles and items, which carry its
                // reportId.
                if(!StringUtil.isEmpty(frReport))
                frReportDao.insert(frReport);

                // The title and item lists are rebuilt for every sheet, so rows are never inserted
                // twice.
                List<FrReportTitle> frReportTitleList = new ArrayList<>();
                List<FrReportItem> frReportItemList = new ArrayList<>();

                String reprtName = null;
                // titleData and itemData read fisteReportParam and allParam, which reportData has
                // just set on impQo for this sheet.
                if(!StringUtil.isEmpty(frReport)) {
                    reprtName = frReport.getReportName();
                    //获取所有title的列表数据
                     titleData(frReportTitleList, curSheet, impQo, numByChar, reprtName, frReport);
                    //获取所有item的列表数据
                     itemData(frReportItemList, curSheet, impQo, numByChar, reprtName, frReport);
                }

                // 存入title item数据
                if(!StringUtil.isEmpty(frReportTitleList))
                frReportTitleList.forEach(title-> frReportTitleDao.insert(title));
                if(!StringUtil.isEmpty(frReportItemList))
                frReportItemList.forEach(item->frReportItemDao.insert(item));
            }
            //插入主表数据到数据库
            if(!StringUtil.isEmpty(frReports))
            frReports.forEach(report-> frReportDao.insert(report));
            //插入报表任务数据
            List<FrReportTask> taskList = new ArrayList<>();

            // Builds one task for each of the three entries in the parallel constant lists, such
            // as "perd_group" with period type 1.
            for (int i = 0; i < 3; i++) {
                FrReportTask reportTask = new FrReportTask();
                reportTask.setId(StringUtil.getUUID());
                // taskId is separate from the row id. The system-task and task-template links
                // below refer to taskId.
                reportTask.setTaskId(StringUtil.getUUID());
                reportTask.setTaskCode(TASKCODELIST.get(i));
                reportTask.setTaskName(TASKNAMELIST.get(i));
                reportTask.setPerdType(Integer.valueOf(TASKPERDTYPE.get(i)));
                reportTask.setFiscal(impQo.getFiscal());
                reportTask.setAgyCode("*");
                reportTask.setAdmCode("*");
                reportTask.setVer(0);
                taskList.add(reportTask);
            }
            if(taskList.size()>0){
                taskList.stream().forEach(task->frReportTaskDao.insert(task));
            }

            //插入系统任务对应表
            String systemId = frReportSystem.getId();
            List<FrSystemTask> frSystemTaskList = new ArrayList<>();
            List<FrTaskTemplate> templateList = new ArrayList<>();
            // Each task gets one system link and one template link for each report in frReports,
            // meaning the root and the notes group but not the per-sheet reports. With a notes
            // group present, this gives 3 × 2 = 6 template links.
            taskList.stream().forEach(task->{
                FrSystemTask frSystemTask = new FrSystemTask();
                frSystemTask.setId(StringUtil.getUUID());
                frSystemTask.setSystemId(systemId);
                frSystemTask.setAgyCode("*");
                frSystemTask.setAdmCode("*");
                frSystemTask.setVer(0);
                frSystemTask.setTaskId(task.getTaskId());
                frSystemTask.setFiscal(impQo.getFiscal());
                frSystemTaskList.add(frSystemTask);

                //插入报表任务模板对应表
                for (int i = 0; i < frReports.size() ; i++) {
                   String templateId = frReports.get(i).getReportId();
                    FrTaskTemplate taskTemplate = new FrTaskTemplate();
                    taskTemplate.setId(StringUtil.getUUID());
                    taskTemplate.setTaskId(task.getTaskId());
                    taskTemplate.setTemplateId(templateId);
                    taskTemplate.setAgyCode("*");
                    taskTemplate.setAdmCode("*");
                    taskTemplate.setVer(0);
                    taskTemplate.setFiscal(impQo.getFiscal());
                    templateList.add(taskTemplate);
                }
            });
            // Template links are inserted before system links. Both lists are complete by this
            // point because forEach runs synchronously on a sequential stream.
            if(templateList.size()>0){
                templateList.stream().forEach(template->{
                    frTaskTemplatedao.insert(template);
                });
            }
            if(frSystemTaskList.size()>0){
                frSystemTaskList.stream().forEach(systemTask->{
                    frSystemTaskDao.insert(systemTask);
                });
            }
        }else { return CheckMsg.fail("文档页签内容有误");
        }
        return CheckMsg.success();
    }

    /**
     * 生成报表数据每条表格数据
     * @param row
     * @param frReport
     * @param numByChar
     * @param reportPerantId
     * @param reportOrder
     * @param systemCode
     * @param impQo
     * @return
     */
    private Object reportData(XSSFRow row, FrReport frReport, Integer numByChar, String reportPerantId, int reportOrder, String systemCode, FrReportsImpQo impQo) {
        short lastCellNum = row.getLastCellNum();
        XSSFCell cell = row.getCell(0);
        // Reads cell A1. Its text has the form name*skip*titleRows*itemCols*dropCols, or just a
        // name when the sheet has no parameters. For example, "Balance*1*2*0*5".
        String reportName = ReportExcleUtils.getCellValue(cell);
        //报表名称去掉excel上*之后的参数
        String params = fisteReportParam(reportName).replace(" ", "");//参数字符串
        // The parameter string is "false" when the cell has no "*". In the example it is
        // "1*2*0*5". titleData and itemData branch on this value.
        impQo.setFisteReportParam(params);
        // The report name is the text before the first "*" with its spaces removed. In the example
        // it is "Balance".
        String reportname = param(reportName);//表名称
        String fisteReportParam = impQo.getFisteReportParam();
        // "false" contains no "*", so a sheet without parameters gets an empty map and no title
        // count.
        Map<String, String> allParam = subParam(params);//取到所有*包含的参数map值
        impQo.setAllParam(allParam);
        // Only a non-empty name fills the report. Otherwise frReport keeps its defaults and is
        // still returned.
        if(StringUtil.isNotEmpty(reportname)) {
            frReport.setReportId(StringUtil.getUUID());
            frReport.setAcbCode("*");
            frReport.setAdmCode("*");
            frReport.setAgyCode("*");
            frReport.setReportName(reportname);
            String reportCode = getFirstSpell(reportname);
            frReport.setReportCode(reportCode+"_"+systemCode);
            frReport.setReportType(4);
            frReport.setFiscal(impQo.getFiscal());
            // Display order is the position times ten. For example, reportOrder 2 gives 20.
            frReport.setDispOrder(reportOrder*10);
            frReport.setIsCollect(0);
            frReport.setParentId(reportPerantId);

            // titleCount comes from the second parameter field. Integer.valueOf throws on a
            // non-numeric value.
            String itleCount = allParam.get("titleRow");
            if(!StringUtil.isEmpty(itleCount))
            frReport.setTitleCount(Integer.valueOf(itleCount));
            frReport.setVer(1);
        }
        return frReport;
    }

    /**
     * 生成title数据
     * @param frReportTitleList
     * @param curSheet
     * @param impQo
     * @param numByChar
     * @param reprtName
     * @param frReport
     * @return
     */
    private Object titleData(List<FrReportTitle> frReportTitleList, XSSFSheet curSheet, FrReportsImpQo impQo, Integer numByChar, String reprtName, FrReport frReport) {
        List<FrReportTitle> frReportTitles = new ArrayList<>();
        short cellNumEachRow = 0;
        // This is the same string reportData stored for the current sheet.
        String params = impQo.getFisteReportParam();//参数字符串
        //判断报表是否是普通的无参数的报表
        if (!StringUtil.isEmpty(params) && params.equals("false")) {
            //跳过报表标题，取得第二行的表头数据
            int j = 2;
            // A sheet without parameters has a fixed layout: the name is in row 0 and a single
            // header row is at index 2. If that row is missing, the method returns with no titles.
            XSSFRow row = curSheet.getRow(j);
            impQo.setStartRow(j);
            if (StringUtil.isEmpty(row))
                return new ArrayList<>();
            // getLastCellNum is one past the last cell index, so the loop covers every cell
            // position in the row, and null cells are skipped.
            cellNumEachRow = row.getLastCellNum();
            for (int dc = 0; dc < cellNumEachRow; dc++) {
                FrReportTitle frReportTitle = new FrReportTitle();
                if (dc < cellNumEachRow + 1) {
                    XSSFCell cell = row.getCell(dc);
                    if (StringUtil.isEmpty(cell))
                        continue;
                    String titleName = ReportExcleUtils.getCellValue(cell);
                    String titleCode = getFirstSpell(titleName);
                    frReportTitle.setTitleId(StringUtil.getUUID());
                    frReportTitle.setTitleCode(titleCode);
                    frReportTitle.setTitleName(titleName);
                    frReportTitle.setAdmCode("*");
                    // Display order is the column index itself, so skipped null cells leave gaps
                    // in the sequence.
                    frReportTitle.setDispOrder(dc);
                    frReportTitle.setIsLeaf("1");
                    frReportTitle.setParentTitleId("0");
                    frReportTitle.setReportId(frReport.getReportId());
                    frReportTitle.setReportType(2);
                    frReportTitle.setTitleLevel(1);

                    frReportTitle.setVer(1);
                    frReportTitle.setTitleLevel(1);
                    // The first column gets one style id and every other column gets another.
                    if (dc == 0) {
                        frReportTitle.setStyleId("22AC70C296B04C8591C8436D7F8B0B7E");
                    } else {
                        frReportTitle.setStyleId("53444BB586104A4391969A6EDBB043AE");
                    }
                    //存入表头数据数组
                    frReportTitleList.add(frReportTitle);
                }
            }

        } else {
            // Parameter mode requires numeric skipTitleLine and titleRow entries. Integer.parseInt
            // throws NumberFormatException when either is missing from the map.
            Map<String, String> allParam = impQo.getAllParam();

            //跳过表格中不需要解析的行
            int skipTitleLine = Integer.parseInt(allParam.get("skipTitleLine"));
            // Header rows start after the name row and the skipped rows, and titleRow of them are
            // read. For example, skip 1 and titleRow 2 read rows 2 and 3.
            int j = 1+ skipTitleLine;
            int titleRow = Integer.parseInt(allParam.get("titleRow"));
            // loseColumn and itemNeedCol are comma-separated 0-based column indexes. An absent
            // entry gives an empty list, which drops no columns and styles none as item columns.
            int alltitleRow = j + titleRow;
            //获取丢弃的表格列
            List<Integer> loseColumnList = subColumn(allParam.get("loseColumn"));

            //获取表格表项列
            List<Integer> itemNeedCol = subColumn(allParam.get("itemNeedCol"));
            // For the parameter case, startRow records the first header row.
            impQo.setStartRow(j);
            //普通有参数的表格中title数据生成
            if(titleRow>1){
                // Multi-row headers form a tree by column. titleIdMap and titleCodeMap hold, for
                // each column, the title id and code from the row above, so each cell becomes a
                // child of the cell directly above it.
                int ordeNum = 0;
                //每列上一级title的id和code
                Map<Integer,String> titleIdMap = new HashMap<>();
                Map<Integer,String> titleCodeMap = new HashMap<>();
                // Null rows are skipped, but titleLevel is still computed from dr, so levels
                // follow sheet rows rather than the number of rows read.
                for (int dr = j; dr <alltitleRow; dr++) {
                    XSSFRow row = curSheet.getRow(dr);

                    if (StringUtil.isEmpty(row))
                        continue;
                    cellNumEachRow = row.getLastCellNum();
                    String parendId = null;
                    String parendCode = null;
                    for (int dc = 0; dc < cellNumEachRow; dc++) {
                        // The counter advances before the dropped-column check, so dropped cells
                        // use up order numbers. Two rows of three cells give orders 1 to 6.
                        ordeNum ++;
                        FrReportTitle frReportTitle = new FrReportTitle();
                        if (dc < cellNumEachRow + 1) {
                            //判断当前第几行第几列是否丢弃的列
                            if(loseColumnList.contains(dc)){
                                continue;
                            }

                            XSSFCell cell = row.getCell(dc);

                            // These values are read before this cell's own id is stored for the
                            // column, so they come from the row above.
                            String titleParendId = titleIdMap.get(dc);
                            String titleParendcode = titleCodeMap.get(dc);

                            frReportTitle.setTitleId(StringUtil.getUUID());
                            //将生成的titleid放入titleid的数组中
                            titleIdMap.put(dc,frReportTitle.getTitleId());

                            String titleName = ReportExcleUtils.getCellValue(cell);
                            frReportTitle.setTitleName(titleName);
                            frReportTitle.setAdmCode("*");
                            //排序号可以接着上一个数组的序号
                            frReportTitle.setDispOrder(ordeNum);
                            // In this multi-row mode every title is stored with isLeaf "0".
                            frReportTitle.setIsLeaf("0");
                            frReportTitle.setReportId(frReport.getReportId());

                            // On the first header row no column has an entry yet, so the parent is
                            // "0". On later rows, a column with nothing above it borrows the last
                            // parent found earlier in the same row.
                            if(!StringUtil.isEmpty(titleParendId)) {
                                frReportTitle.setParentTitleId(titleParendId);
                                parendId = frReportTitle.getParentTitleId();
                            }else {
                                if(StringUtil.isEmpty(parendId)) {
                                    frReportTitle.setParentTitleId("0");
                                }else {
                                    frReportTitle.setParentTitleId(parendId);
                                }
                            }

                            // An empty cell still creates a title, with an empty code, and that
                            // title becomes the parent of the cell below it.
                            if(!StringUtil.isEmpty(titleName)) {
                                String titleCode = getFirstSpell(titleName);
                                frReportTitle.setTitleCode(titleCode);
                                if(!StringUtil.isEmpty(titleParendcode)) {
                                    if (titleParendcode.equals(titleCode)) {
                                        frReportTitle.setTitleCode(titleCode);
                                    }
                                    // A child's code is its own initials followed by "_" and the
                                    // code above it. For example, "Current" under "Amount" gives
                                    // "Current_Amount".
                                    frReportTitle.setTitleCode(frReportTitle.getTitleCode() + "_" + titleParendcode);
                                    parendCode = titleParendcode;
                                }else {
                                    if (!StringUtil.isEmpty(parendCode)) {
                                        frReportTitle.setTitleCode(frReportTitle.getTitleCode() + "_" + parendCode);
                                    }
                                }
                            }else {
                                frReportTitle.setTitleCode("");
                            }
                            titleCodeMap.put(dc,frReportTitle.getTitleCode());
                            frReportTitle.setReportType(2);
                            // The first header row has level 1, the next has level 2, and so on.
                            frReportTitle.setTitleLevel(dr-j+1);
                            frReportTitle.setVer(1);
                            // Columns listed in itemNeedCol get the first style id, and all others
                            // get the second.
                            if (itemNeedCol.contains(dc)) {
                                frReportTitle.setStyleId("22AC70C296B04C8591C8436D7F8B0B7E");
                            } else {
                                frReportTitle.setStyleId("53444BB586104A4391969A6EDBB043AE");
                            }
                            //存入title数据数组
                            frReportTitleList.add(frReportTitle);
                        }
                    }
                }
            }else {
                // A single header row gives flat leaf titles under "0", numbered from 0 over kept
                // cells only. A titleRow of zero or below produces no titles at all.
                if(titleRow>0 && titleRow<=1) {
                    //跳过表格中不需要解析的行开始取表格数据
                    int ordeNum = 0;
                    for (int dr = j; dr < alltitleRow; dr++) {
                        XSSFRow row = curSheet.getRow(dr);

                        if (StringUtil.isEmpty(row)) continue;
                        cellNumEachRow = row.getLastCellNum();

                        String parendId = null;
                        String parendCode = null;
                        for (int dc = 0; dc < cellNumEachRow; dc++) {
                            FrReportTitle frReportTitle = new FrReportTitle();
                            if (dc < cellNumEachRow + 1) {
                                //判断当前第几行第几列是否丢弃的列
                                if (loseColumnList.contains(dc)) {
                                    continue;
                                }
                                XSSFCell cell = row.getCell(dc);
                                frReportTitle.setTitleId(StringUtil.getUUID());
                                String titleName = ReportExcleUtils.getCellValue(cell);
                                frReportTitle.setTitleName(titleName);
                                frReportTitle.setAdmCode("*");
                                //排序号可以接着上一个数组的序号
                                frReportTitle.setDispOrder(ordeNum);
                                // In the single-row case the titles are leaves, unlike the
                                // multi-row case above.
                                frReportTitle.setIsLeaf("1");
                                frReportTitle.setReportId(frReport.getReportId());

                                if(!StringUtil.isEmpty(titleName)) {
                                    String titleCode = getFirstSpell(titleName);
                                    frReportTitle.setTitleCode(titleCode);
                                }else {
                                    frReportTitle.setTitleCode("");
                                }
                                frReportTitle.setReportType(2);
                                frReportTitle.setTitleLevel(dr-j+1);
                                frReportTitle.setVer(1);
                                if (itemNeedCol.contains(dc)) {
                                    frReportTitle.setStyleId("22AC70C296B04C8591C8436D7F8B0B7E");
                                } else {
                                    frReportTitle.setStyleId("53444BB586104A4391969A6EDBB043AE");
                                }
                                // In this branch titleIdMap and titleCodeMap are not used, so no
                                // parent links are made.
                                frReportTitle.setParentTitleId("0");
                                //存入每一个title对象
                                frReportTitleList.add(frReportTitle);
                                ordeNum ++;
                            }
                        }
                    }
                }
            }
        }
        return frReportTitleList;
    }

    /**
     * 生成每条数据的item
     * @param frReportItemList
     * @param curSheet
     * @param impQo
     * @param numByChar
     * @param reprtName
     * @param frReport
     * @return
     */
    private Object itemData(List<FrReportItem> frReportItemList, XSSFSheet curSheet, FrReportsImpQo impQo, Integer numByChar, String reprtName, FrReport frReport) {
        List<FrReportItem> frReportItems = new ArrayList<>();
        short cellNumEachRow = 0;
        int ysj = 0;
        // Same string as in titleData, and it selects between the same two layouts.
        String params = impQo.getFisteReportParam();//参数字符串
        //判断报表是否是普通的无参数的报表
        if (!StringUtil.isEmpty(params) && params.equals("false")) {
            //跳过表格行标题报表标题，取得表格的数据
            int j = 3;
            // itemContent is the chain of open indentation levels that judgeItemGrade reads and
            // updates. Each entry holds blankLength, itemId, rowLevel and parentId.
            List<Map<String, String>> itemContent = new ArrayList<>();
            // A sheet without parameters reads items from row 3 onward. Row 3 must exist, because
            // its cell count is read directly.
            cellNumEachRow = curSheet.getRow(j).getLastCellNum();//每行数据
            Map<String, String> itemMap = new HashMap<>();

            int blank = 0;


            Map<Integer, String> relationIdMap = new HashMap<>();

            int finDispOrder = 0;
            //只取第一列的item数据
            for (int dc = 0; dc < cellNumEachRow; dc++) {
               if(dc == 0){

                    // Only column 0 is read, from row 3 while the row index is below endRow. Null
                    // rows, null cells and "--" cells produce no item.
                    for (int dr = j; dr < impQo.getEndRow(); dr++) {
                        itemMap = new HashMap<>();
                        XSSFRow row = curSheet.getRow(dr);
                        if (StringUtil.isEmpty(row)) continue;
                        String parendId = null;
                        FrReportItem frReportItem = new FrReportItem();
                        XSSFCell cell = row.getCell(dc);
                        if (StringUtil.isEmpty(cell)) continue;
                        String itemName = ReportExcleUtils.getCellValue(cell);
                        if(itemName.equals("--"))continue;
                        frReportItem.setItemId(StringUtil.getUUID());
                        frReportItem.setItemName(itemName);

                        //按前导空格数判断item的级次
                        int blankLength = itemName.replaceAll("([ ]*).*","$1").length();
                        // A zero-indent item empties the chain and starts it again with itself as
                        // the level-1 root. Such items get no parentItemId.
                        if (blankLength == 0) {
                            itemContent.removeAll(itemContent);
                            itemMap.put("blankLength",String.valueOf(blankLength));
                            itemMap.put("itemId",frReportItem.getItemId());
                            itemMap.put("rowLevel","1");
                            itemMap.put("parentId","0");
                            itemContent.add(itemMap);
                            frReportItem.setRowLevel(1);
                        }else {
                            // Indented items get their level and parent from judgeItemGrade, which
                            // also updates itemContent for the rows that follow.
                            Object o = judgeItemGrade(itemContent,blankLength,frReportItem);
                        }
                        // relationIdMap stays empty in this branch, so relationId is null.
                        frReportItem.setRelationId(relationIdMap.get(dr));
                        // Display order runs 0, 1, 2, ... across every item in the sheet.
                        frReportItem.setDispOrder(finDispOrder);
                        finDispOrder = frReportItem.getDispOrder()+1;
                        frReportItem.setReportId(frReport.getReportId());
                        frReportItem.setVer(1);
                        frReportItem.setAdmCode("*");
                        ysj++;
                        if (StringUtil.isEmpty(frReportItem.getRowLevel())) {
                            System.out.println(ysj);
                        }
                        //item折叠设置
                        int rowLevel = frReportItem.getRowLevel();
                        // Level-1 items are marked as totals and non-leaves. Every deeper item is
                        // a leaf, whether or not items are nested under it.
                        if (rowLevel == 1) {
                            frReportItem.setIsTotal("1");
                        }else {
                            frReportItem.setIsTotal("0");
                        }
                        if(frReportItem.getIsTotal().equals("1")){
                            frReportItem.setIsLeaf("0");
                        }else {
                            frReportItem.setIsLeaf("1");
                        }
                        frReportItemList.add(frReportItem);
                    }
                }
            }
        }else{
        //存在参数的报表item数据生成
        Map<String, String> allParam = subParam(params);
        // The map is rebuilt from the same string reportData parsed, so the values match what
        // titleData used.
        impQo.setAllParam(allParam);
        //跳过表格中不需要解析的行
        int skipTitleLine = Integer.parseInt(allParam.get("skipTitleLine"));
        int titleRow = Integer.parseInt(allParam.get("titleRow"));
        // Items start below the name row, the skipped rows and the header rows. For example, skip
        // 1 and titleRow 2 start items at row 4.
        int j = 1 + skipTitleLine+titleRow;
        //获取表格表项列
        List<Integer> itemNeedCol = subColumn(allParam.get("itemNeedCol"));

        // The indentation chain is shared by all item columns and is reset only by a zero-indent
        // item.
        List<Map<String, String>> itemContent = new ArrayList<>();
        Map<String, String> itemMap = new HashMap<>();

        int blank = 0;

        //表项列多于一列时，同一行的表项共用一个关系id
        Map<Integer, String> relationIdMap = new HashMap<>();
        // With more than one item column, every data row gets one id shared by the items in that
        // row across columns. With a single column, relationId is null.
        if(itemNeedCol.size()>1) {
                for (int dr = j; dr < impQo.getEndRow(); dr++) {
                    relationIdMap.put(dr, StringUtil.getUUID());
                }
        }
        int finDispOrder = 0;
        //每行每列循环获取item数据
        if (!StringUtil.isEmpty(itemNeedCol)) {
            // Columns are processed one after another, and display order continues across them.
            // For example, two columns over rows 4 to 9 give orders 0 to 5 to the first column and
            // 6 to 11 to the second.
            for (int i = 0; i < itemNeedCol.size(); i++) {
                int num = itemNeedCol.get(i);
                for (int dr = j; dr < impQo.getEndRow(); dr++) {
                    itemMap = new HashMap<>();
                    XSSFRow row = curSheet.getRow(dr);
                    if (StringUtil.isEmpty(row)) continue;
                    cellNumEachRow = row.getLastCellNum();
                    String parendId = null;
                    FrReportItem frReportItem = new FrReportItem();

                    XSSFCell cell = row.getCell(num);
                    String itemName = ReportExcleUtils.getCellValue(cell);
                    // "--" cells produce no item, but they do not break the indentation chain.
                    if(itemName.equals("--"))continue;

                    frReportItem.setItemId(StringUtil.getUUID());
                    frReportItem.setItemName(itemName);

                    int blankLength = itemName.replaceAll("([ ]*).*","$1").length();
                    if (blankLength == 0) {
                        itemContent.removeAll(itemContent);
                        itemMap.put("blankLength",String.valueOf(blankLength));
                        itemMap.put("itemId",frReportItem.getItemId());
                        itemMap.put("rowLevel","1");
                        itemMap.put("parentId","0");
                        itemContent.add(itemMap);
                        frReportItem.setRowLevel(1);
                    }else {
                        Object o = judgeItemGrade(itemContent,blankLength,frReportItem);
                    }
                    // Items read from the same sheet row in different item columns share this
                    // relationId.
                    frReportItem.setRelationId(relationIdMap.get(dr));
                    frReportItem.setDispOrder(finDispOrder);
                    finDispOrder = frReportItem.getDispOrder()+1;
                    frReportItem.setReportId(frReport.getReportId());
                    frReportItem.setVer(1);
                    frReportItem.setAdmCode("*");
                    if (StringUtil.isEmpty(frReportItem.getRowLevel())) {
                        System.out.println(frReportItem.getRowLevel());
                    }
                    //item折叠设置
                    int rowLevel = frReportItem.getRowLevel();
                    // The total and leaf rules are the same as in the parameterless branch.
                    if (rowLevel == 1) {
                        frReportItem.setIsTotal("1");
                    }else {
                        frReportItem.setIsTotal("0");
                    }
                    if(frReportItem.getIsTotal().equals("1")){
                        frReportItem.setIsLeaf("0");
                    }else {
                        frReportItem.setIsLeaf("1");
                    }
                    frReportItemList.add(frReportItem);
                        }
                    }
                }
        }
        return frReportItemList;
    }



    // 定义先从高位循环
    private int stringToNumber(String numString) {
        // Converts a Chinese numeral to an int, reading from the highest place. For example,
        // "三百二十五": 三 sets temp to 3; 百 makes temp 300 and count 1; 二 adds 300 to result and sets
        // temp to 2; 十 makes temp 20; 五 adds 20, giving result 320, and sets temp to 5; at the
        // last character result becomes 325.
        int result = 0;//初始值 为0
        int temp = 1;//存放一个单位的数值
        int count = 0;//判断是否有chArr，
        for (int i = 0; i < numString.length(); i++) {
            boolean b = true;//判断是否是chArr
            char c = numString.charAt(i);
            for (int j = 0; j < cnArr.length; j++) {//非单位，即数字
                if (c == cnArr[j]) {
                    // A digit that follows a unit closes the previous group. Characters in neither
                    // array are ignored, so "一百零五" gives 105.
                    if (0 != count) {//添加下一个单位之前，先把上一个单位值添加到结果中
                        result += temp;
                        temp = 1;
                        count = 0;
                    }
                    // 下标+1，即cnArr对应的数值
                    temp = j + 1;
                    b = false;
                    break;
                }
            }
            // A leading unit works on the starting temp of 1. For example, "十五" gives 10 + 5 = 15.
            if (b) {//单位{'十','百','千','万','亿'}
                for (int j = 0; j < chArr.length; j++) {
                    if (c == chArr[j]) {
                        switch (j) {
                            case 0:
                                temp *= 10;
                                break;
                            case 1:
                                temp *= 100;
                                break;
                            case 2:
                                temp *= 1000;
                                break;
                            case 3:
                                temp *= 10000;
                                break;
                            case 4:
                                // Units multiply temp rather than result, so "二十万" gives 2 × 10 ×
                                // 10000 = 200000. Results above Integer.MAX_VALUE wrap around.
                                temp *= 100000000;
                                break;
                            default:
                                break;
                        }
                        count++;
                    }
                }
            }
            // The pending group is added only at the last character. An empty string returns 0.
            if (i == numString.length() - 1) {//遍历到最后一个字符
                result += temp;
            }
        }
        return result;
    }

    /**
     * 截取文件名中最后一个-之后、扩展名之前的字符串
     * @param string
     * @return
     */
    private String subWord(String string){
        String finString = null;
        if(!StringUtil.isEmpty(string)){
            // The name must contain a "." and at least one "-". Otherwise substring gets an index
            // of -1 and throws StringIndexOutOfBoundsException.
            String str1 = string.substring(0,string.lastIndexOf("."));
            // Keeps everything from the first "-" onward, so the following lastIndexOf always
            // finds a "-".
            String str2= str1.substring(str1.indexOf("-"),str1.length());
            // Keeps the text after the last "-", and the next line removes its spaces. For
            // example, "A-B-C D" gives "CD".
            String str3= str2.substring(str2.lastIndexOf("-")+1,str2.length());
            finString = str3.replace(" ","");
        }
        return finString;
    }

    /**
     * 截取第一个*之前的字符串
     * @param string
     * @return
     */
    private String param(String string){
        String finString = null;
        // Null or empty input gives null.
        if (!StringUtil.isEmpty(string)) {
            // Without a "*", the whole text is the name. Spaces are removed in both cases.
            if(string.indexOf("*") != -1) {
                String str = string.substring(0,string.indexOf("*"));
                finString = str.replace(" ","");
            }else {
                finString = string.replace(" ","");
            }
        }
        return finString;
    }

    /**
     * 截取第一个*之后的参数字符串，没有*时返回false
     * @param string
     * @return
     */
    private String fisteReportParam(String string){
        String finString = null;
        if (!StringUtil.isEmpty(string)) {
            // This only tests whether a "*" is present. The split below uses the first "*".
            if(string.lastIndexOf("*") != -1) {
                String strOne = string.substring(string.indexOf("*") + 1,string.length());
                finString = strOne.replace(" ","");
            }else {
                // "false" is the marker that titleData and itemData test for to choose the
                // parameterless layout.
                finString = "false";
            }
        }
        return finString;
    }

    /**
     * 截取所有*元素之间的字符串，为每一个元素赋值
     * @param string
     * @return
     */
    private Map<String , String> subParam(String string){
        // Maps the fields of "skip*titleRow*itemCols*dropCols" to the keys skipTitleLine,
        // titleRow, itemNeedCol and loseColumn. For example, "1*2*0*5" gives 1, 2, 0 and 5. Fields
        // that are empty after space removal are left out of the map.
        Map<String , String> parmaMap = new HashMap<>();
        if (!StringUtil.isEmpty(string)) {
            //截取第0 到第一个*
            if(string.lastIndexOf("*") != -1) {
                // The first field is the text before the first "*".
                String skipTitleLine = string.substring(0,string.indexOf("*")).replace(" ","");
                if(!StringUtil.isEmpty(skipTitleLine))
                parmaMap.put("skipTitleLine",skipTitleLine);

                //截取第一个* 到第二个*
                String strOne = string.substring(string.indexOf("*")+1,string.length());
                // The second field requires a second "*". With only one, indexOf returns -1 and
                // substring throws.
                String titleRow = strOne.substring(0,strOne.indexOf("*")).replace(" ","");
                if(!StringUtil.isEmpty(titleRow))
                parmaMap.put("titleRow",titleRow);

                //截取最后一个*之后
                String loseColumn = string.substring(string.lastIndexOf("*")+1,string.length()).replace(" ","");
                // The last field is always the text after the final "*", however many fields come
                // before it.
                if(!StringUtil.isEmpty(loseColumn))
                parmaMap.put("loseColumn",loseColumn);

                //截取第二个* 到第三个*
                String strTwo = strOne.substring(strOne.indexOf("*")+1,strOne.length());
                // strTwo starts after the second "*", so itemNeedCol is read correctly only when a
                // third "*" follows.
                String itemNeedCol = strTwo.substring(0,strTwo.indexOf("*")).replace(" ","");
                if(!StringUtil.isEmpty(itemNeedCol))
                parmaMap.put("itemNeedCol",itemNeedCol);
            }
        }
        return parmaMap;
    }

    /**
     * 截取sheet页名称中的报表名称
     * @param string
     * @return
     */
    private String subSheetName(String string){
        String reportsName = null;
        if (!StringUtil.isEmpty(string)) {
            // lastIndexOf returns -1 when there is no "_", so the whole name is returned.
            reportsName = string.substring(string.lastIndexOf("_") + 1,string.length());
        }
        return reportsName;
    }

    /**
     * 截取，分割字符串
     * @param string
     * @return
     */
    private List<Integer> subColumn(String string){
        List<Integer> subColumn = new ArrayList<>();
        if (!StringUtil.isEmpty(string)) {
            // Splits a list such as "0,2" into [0, 2]. Empty or null input gives an empty list.
            String[] split = string.split(",");
            for (String sVal : split) {
                // Integer.parseInt throws on any non-numeric piece. Spaces are already removed by
                // subParam.
                subColumn.add(Integer.parseInt(sVal));
            }
        }
        return subColumn;
    }

    /**
     * 判断item属于第几级
     * @param itemContent
     * @param blankLength
     * @param frReportItem
     * @return
     */
    private Object judgeItemGrade(List<Map<String, String>> itemContent, int blankLength, FrReportItem frReportItem) {
        // Places an indented item in the current chain. If its indentation is deeper than every
        // entry, it becomes a new entry one level below the last one. Otherwise it takes over the
        // first entry whose indentation is not smaller, and its parent is the entry before that one.
        // Example: indents 0, 2, 4, 2, 4 give levels 1, 2, 3, 2, 3, and the last row becomes a
        // child of the second indent-2 row.
        Map<String, String> itemMap;
        // endMap becomes a new chain entry only when the item is deeper than every entry already
        // in the chain.
        Map<String, String> endMap = new HashMap<>();
        //取出当前List的blankLength 最大值
        List<String> blankLengthList = getValuesByKey(itemContent, "blankLength");
        // Sorted ascending so the last element is the largest indentation; with an empty chain the
        // item becomes a level-1 item.
        List<String> collect = blankLengthList.stream().sorted(Comparator.comparingInt(Integer::parseInt)).collect(Collectors.toList());
        // An indented item with no zero-indent item before it gets level 1 and no parent, and it
        // is not added to the chain. Later indented items are treated the same way until a
        // zero-indent item appears.
        if (collect.isEmpty()) {
            frReportItem.setRowLevel(1);
            return itemContent;
        }

        // collect has as many elements as blankLengthList, so this index reads the largest
        // indentation.
        int s = Integer.parseInt(collect.get(blankLengthList.size() - 1));
        if (blankLength <= s) {
           //遍历相应的blankLength数据
            for (int i = 0; i < itemContent.size(); i++) {
                itemMap = itemContent.get(i);
                int blanknum = Integer.parseInt(itemMap.get("blankLength"));
                // Index 0 always holds a zero-indent root, and blankLength is positive here, so a
                // match can only occur at i ≥ 1, and get(i-1) below has an entry to read.
                if(blanknum >= blankLength){
                    itemMap.put("itemId",frReportItem.getItemId());
                    itemMap.put("blankLength",String.valueOf(blankLength));
                    //放入父级项目ID和描述级数
                    String parentId = itemContent.get(i-1).get("itemId");
                    int rowLevel = Integer.parseInt(itemContent.get(i).get("rowLevel"));
                    if(!StringUtil.isEmpty(parentId))
                        frReportItem.setParentItemId(parentId);
                    if(!StringUtil.isEmpty(rowLevel))
                        frReportItem.setRowLevel(rowLevel);
                    break;
                }
            }
            return  itemContent;
        }else {
            // For example, with a chain of indents 0 and 2 at levels 1 and 2, an item with indent
            // 5 is appended at level 3, with the indent-2 item as its parent.
            endMap.put("blankLength",String.valueOf(blankLength));
            endMap.put("itemId",frReportItem.getItemId());
            String rowLevel = itemContent.get(itemContent.size() - 1).get("rowLevel");
            int num = Integer.parseInt(rowLevel) + 1;
            endMap.put("rowLevel",String.valueOf(num));
            String parentId = itemContent.get(itemContent.size() - 1).get("itemId");
            endMap.put("parentId",parentId);
            itemContent.add(endMap);

            //放入父级项目ID和描述级数
            if(!StringUtil.isEmpty(parentId))
                frReportItem.setParentItemId(parentId);
            if(!StringUtil.isEmpty(num))
                frReportItem.setRowLevel(num);

            return itemContent;
        }
    }

    /**
     * Returns the key's value from each map in list order. A map without the key contributes null.
     */
    private List<String> getValuesByKey(List<Map<String, String>> itemContent, String key) {
        List<String> values = new ArrayList<>();
        itemContent.stream().forEach(map->{values.add(map.get(key));});
        return values;
    }
}
