/*
 * Builds a quarterly financial report for one agency and fiscal year as a Word document. getData
 * runs three ledger queries (current quarter, previous quarter and year to date), folds the rows
 * by account code, by fund type plus account and by department plus account, and turns the results
 * into five maps: an income summary and four lists of table rows. create loads the Word template
 * attachment, fills ${...} placeholders from the summary, repeats one template row per data row in
 * each table, and saves the file under OUTPATH. While it runs, create also renders an income pie
 * chart to a fixed PNG path. download calls create, then reopens the saved file and inserts that
 * PNG, so the chart always comes from the create call just before it.
 */
package com.soldanix.fr.service.quarter;

import com.beust.jcommander.internal.Maps;
import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.quarter.IFrQuarterlyReportService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.DocxUtils;
import com.soldanix.fr.common.FrReportConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrBalanceQo;
import com.soldanix.fr.entity.qo.FrBaseAcbQo;
import com.soldanix.fr.entity.quarter.FrBasicFacts;
import com.soldanix.fr.entity.quarter.FrEvectionFunds;
import com.soldanix.fr.entity.quarter.FrFundsFacts;
import com.soldanix.fr.entity.quarter.FrIncome;
import com.soldanix.fr.entity.quarter.FrQuarterlyReport;
import com.soldanix.fr.entity.quarter.FrWorkFunds;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;

import net.sf.cglib.beans.BeanMap;

import org.apache.commons.compress.utils.IOUtils;
import org.docx4j.Docx4J;
import org.docx4j.TraversalUtil;
import org.docx4j.XmlUtils;
import org.docx4j.dml.wordprocessingDrawing.Inline;
import org.docx4j.finders.ClassFinder;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.BinaryPartAbstractImage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.Body;
import org.docx4j.wml.Document;
import org.docx4j.wml.Drawing;
import org.docx4j.wml.ObjectFactory;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Tr;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 季度财报实现层
 */
@Indexed
@Service
public class FrQuarterlyReportService implements IFrQuarterlyReportService {
    /**
     * Account codes whose current-quarter sums getAcoData copies into the income summary, one
     * field per code through its switch. A code with no rows in the quarter yields 0.00. The list
     * order only sets the order in which the switch visits the codes.
     */
    public static final List<String> ACOCODELIST = Arrays.asList("6001", "610102", "610199", "660902", "66090301", "660999", "7201");
    /**
     * Accounting item types set on the ledger query in getData, so that the returned rows carry
     * the department and fund type codes that amt groups by.
     */
    public static final List<String> LIST = Arrays.asList("DEPARTMENT", "FUNDTYPE");
    /**
     * Folder for the income pie chart. createValidityComparePimChar writes pie.png here and pie()
     * reads it back from the same place, so both must build their path from this constant.
     */
    private static final String CHART_PATH = FileUtil.BASE_PATH + File.separator + "piePorject";// 图存放位置
    /**
     * Root folder for generated reports. create saves here, download looks the file up here, and
     * isInsideOutPath rejects any target whose canonical path falls outside it.
     */
    private static final String OUTPATH = FileUtil.BASE_PATH + File.separator + "frReport";// word存放位置
    /**
     * Source of every ledger, budget, fund type and department query used to build the report
     * data.
     */
    @Autowired
    DataSourceDao dataSourceDao;
    /**
     * create looks the template attachment up through this service by a fixed key and then opens
     * its relPath as a local file.
     */
    @Autowired
    IPaAttachService paAttachService;
    /**
     * Used only by selectAgyAcb to list the account books of an agency for a fiscal year.
     */
    @Autowired
    IMadAcbService iMadAcbService;
    /**
     * Supplies the agency's employees for the year. The work and travel tables count heads per
     * department from this list to get per-head amounts.
     */
    @Autowired
    private IMadEmployeeService employeeService;
    /**
     * Remote account-subject service, bound through the annotation to the microservice named mad.
     * getMadAcoList passes its filter straight through to it.
     */
    @Autowired
    @RestClientReference(microServiceNames = "mad")
    IMadAcoService iMadAcoService;

    /**
     * Copies a bean's readable properties into a new map, with each key turned into a string. A
     * null bean yields an empty map, never null.
     */
    public static <T> Map<String, Object> beanToMap(T bean) {
        Map<String, Object> map = Maps.newHashMap();
        if (bean != null) {
            // cglib's BeanMap exposes the bean's properties through the Map interface and reads
            // each value through its getter.
            BeanMap beanMap = BeanMap.create(bean);
            for (Object key : beanMap.keySet()) {
                map.put(key + "", beanMap.get(key));
            }
        }
        return map;
    }

    /**
     * 查询入账数据
     *
     * @param frQuarterlyReport
     * @return
     */
    @Override
    public Map<String, List<Object>> getData(FrQuarterlyReport frQuarterlyReport) {
        // The result map has at most one key, data. When the query bundle counts as empty, the
        // caller gets an empty map instead.
        Map<String, List<Object>> returnData = new HashMap<>();
        DataSourceQo dataSourceQo = new DataSourceQo();
        // Copies fiscal year, agency, quarter and period fields by matching property names.
        // Properties that the query object lacks are ignored.
        BeanUtils.copyProperties(frQuarterlyReport, dataSourceQo);
        dataSourceQo.setAcitemTypes(LIST);
        // The three lists are, in order, current quarter, previous quarter and year to date.
        // getAllAcoCode restores the period fields it changes, so the query object ends up as it
        // was copied.
        List<List<Map>> allAcoCode = getAllAcoCode(dataSourceQo);
        if (!StringUtil.isEmpty(allAcoCode)) {
            List<Map> data = allAcoCode.get(0);//当季度入账数
            List<Map> lastData = allAcoCode.get(1);//上季度入账数
            List<Map> yearData = allAcoCode.get(2);//本年度数据
            // Yields five maps in a fixed order. Index 0 holds the income summary used for
            // document variables and the chart. Indices 1 to 4 hold the row lists for the four
            // Word tables. getSysTemData and setVal2Table both read entries by these positions.
            List<Object> amt = amt(data, lastData, yearData, frQuarterlyReport);
            returnData.put("data", amt);
        }
        return returnData;
    }

    @Override
    public List<MadAco> getMadAcoList(MadAco madAco) {
        // Pass-through query against the remote subject service. The filter object is used exactly
        // as given.
        List<MadAco> acoNmae = iMadAcoService.select(madAco);
        return acoNmae;
    }

    //下载Word
    @Override
    public File download(Map<String, List<Object>> paramData, FrQuarterlyReport frQuarterlyReport) {
        // The report is rebuilt on every download, so the Word file always reflects paramData at
        // call time. create's side effects, the template name on the report object and the pie
        // chart image, are in place before the chart is inserted below.
        CheckMsg checkMsg = create(frQuarterlyReport, paramData);
        File file = null;
        //文件生成成功
        if (checkMsg.isSuccess() && !StringUtil.isEmpty(frQuarterlyReport) && !StringUtil.isEmpty(paramData)) {
            // Rebuilds the same name that create saved under. It depends on create having set
            // temFileName from the template file, so this line must stay after the create call.
            // Example: fiscal F, agency A and template T.docx give F年度_A_T.docx.
            String temName = frQuarterlyReport.getFiscal() + "年度" + "_" + frQuarterlyReport.getAgyName() + "_" + frQuarterlyReport.getTemFileName();
            String basePath = OUTPATH + File.separator + temName;
            // The agency name is part of the file name, so a name holding path segments could
            // resolve outside OUTPATH. Such a path returns null before any file is opened.
            if (!isInsideOutPath(new File(basePath))) {
                return file;
            }
            // Inserts the chart PNG that create produced into the saved report. A failure inside
            // pie is printed there, and the file is still returned without the image.
            pie(OUTPATH + File.separator + temName);
            // The file is returned only when FileUtil.isFile accepts the path; otherwise the
            // caller gets null.
            if (FileUtil.isFile(basePath)) {
                file = new File(basePath);
            }
            return file;
        }
        return file;
    }

    /**
     * 生成方法
     *
     * @param frQuarterlyReport
     * @return
     */
    @Override
    public CheckMsg create(FrQuarterlyReport frQuarterlyReport, Map<String, List<Object>> paramData) {
        // Every failure, from a missing template to a docx4j error, is caught below and reported
        // as the same fail message. Nothing is thrown to the caller.
        try {
            // The template is stored as an attachment under a fixed key. When no attachment
            // exists, or no file exists at its path, the method stops before anything is written.
            PaAttach paAttach = paAttachService.getPaAttach("fr_caibaojibao_muban");
            if (StringUtil.isEmpty(paAttach)) {
                return CheckMsg.fail("模板不存在，请检查!");
            }
            String relPath = paAttach.getRelPath();
            File file = new File(relPath);
            if (!file.exists()) {
                return CheckMsg.fail("模板不存在，请检查!");
            }
            //模板名字
            frQuarterlyReport.setTemFileName(file.getName());
            //获取文档输入流
            WordprocessingMLPackage wordMLPackage;
            // try-with-resources closes the template stream once the package has been loaded.
            // Later edits work on the loaded copy, never on the template file itself.
            try (InputStream templateIn = new FileInputStream(file)) {
                wordMLPackage = WordprocessingMLPackage.load(templateIn);
            }
            //生成文件名字
            String temName = frQuarterlyReport.getFiscal() + "年度" + "_" + frQuarterlyReport.getAgyName() + "_" + file.getName();
            // Checks that the resolved output path lies inside OUTPATH before any work is done, so
            // a name with path segments never leads to a save elsewhere.
            if (!isInsideOutPath(new File(OUTPATH + File.separator + temName))) {
                return CheckMsg.fail("生成失败");
            }
            // 获取Word主文档部分
            MainDocumentPart mainDocumentPart = wordMLPackage.getMainDocumentPart();
            // Runs before the table and variable passes, so both of them work on the part as this
            // helper leaves it.
            DocxUtils.cleanDocumentPart(mainDocumentPart);
            //系统变量，获取实体
            getSysTemData(frQuarterlyReport, paramData);
            //将值填入表格
            setVal2Table(mainDocumentPart, paramData, frQuarterlyReport);
            //替换文档中的变量
            mainDocumentPart.variableReplace(frQuarterlyReport.getSystemParams());
            File outFile = new File(OUTPATH);
            //看文件是否存在，如果不存在就创建文件夹
            if (!outFile.exists()) {
                // mkdirs creates OUTPATH and any missing parent folders. Its result is not
                // checked; a failure surfaces as an exception from the save below and becomes the
                // fail message.
                outFile.mkdirs();
            }
            //文件保存
            Docx4J.save(wordMLPackage, new File(OUTPATH + File.separator + temName));
            return CheckMsg.suc("成功生成");
        } catch (Exception e) {
            // The stack trace only goes to standard error; callers see just the generic message.
            e.printStackTrace();
            return CheckMsg.fail("生成失败");
        }
    }

    //放入图片
    public void pie(String outPath) {
        // Reopens the saved report, appends the chart image to one body paragraph and saves over
        // the same path. Any error is printed and swallowed, which leaves the report without the
        // chart.
        try {
            //要打开的word文档
            File outFile = new File(outPath);
            // Fixed name, the same one makePieChart passes, so this reads whatever chart the
            // latest run wrote.
            String name = "pie.png";
            //图位置
            File fileImg = new File(CHART_PATH + File.separator + name);
            //获取要放入图片的word文档
            WordprocessingMLPackage wPackage;
            // The stream is closed right after loading, because the package is later saved back to
            // the same path.
            try (InputStream docIn = new FileInputStream(outFile)) {
                wPackage = WordprocessingMLPackage.load(docIn);
            }
            //获取word主要部分
            MainDocumentPart mainDocumentPart1 = wPackage.getMainDocumentPart();
            //获取文档主体
            Document wmlDoc = mainDocumentPart1.getJaxbElement();
            Body body = wmlDoc.getBody();
            // Raw list of body children. Paragraphs and tables both appear in it, so an index
            // counts every block-level element, not only paragraphs.
            List paragraphs = body.getContent();
            //获取需要插入的图
            byte[] bytes;
            // Reads the whole PNG into memory, because createImagePart takes the image as bytes.
            try (InputStream is = new FileInputStream(fileImg)) {
                bytes = IOUtils.toByteArray(is);
            }
            // Adds the image to this package as a new part and links it, so the picture is
            // embedded in the saved file rather than pointing at the chart folder.
            BinaryPartAbstractImage imagePart = BinaryPartAbstractImage.createImagePart(wPackage, bytes);
            // No filename hint and no alt text are given. 0 and 1 are the drawing ids, and the
            // last argument caps the image width, so a wider image is scaled down to fit.
            Inline inline = imagePart.createImageInline(null, null, 0, 1, false, 10000);
            // Index 5 is the sixth body element, which must be a paragraph in the template. Any
            // other element there fails the cast, and the whole insertion is skipped through the
            // catch.
            P p0 = (P) paragraphs.get(5);
            //创建对象工厂
            ObjectFactory factory = new ObjectFactory();
            //创建运行
            R run = factory.createR();
            //创建画画
            Drawing drawing = factory.createDrawing();
            //获取图形的锚点或内联列表
            List items = drawing.getAnchorOrInline();
            //加入内联图片
            items.add(inline);
            //添加运行的内容
            run.getContent().add(drawing);
            //将图片加入第6个段落
            p0.getContent().add(run);
            //保存修改之后的文档
            wPackage.save(new FileOutputStream(new File(outPath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 合并表格并填充数据
    @SuppressWarnings("unchecked")
    private void setVal2Table(MainDocumentPart mainDocumentPart, Map<String, List<Object>> getData, FrQuarterlyReport gfrQuarterlyReport) {
        //判断是否为空
        if (FrTool.valuesNotEmpty(mainDocumentPart, getData, gfrQuarterlyReport)) {
            // 搜索包含动态行的表格
            ClassFinder find = new ClassFinder(Tbl.class);
            // Collects every table in the main part in document order. Table a is paired with data
            // entry a + 1, so the template's tables must follow the order of the result list:
            // spending breakdown, department funds, work funds, travel funds.
            new TraversalUtil(mainDocumentPart.getContent(), find);
            AtomicInteger i = new AtomicInteger();
            int size = find.results.size();
            // One pass per table found. Each pass fills its table's rows and then removes that
            // table's template row.
            for (int a = 0; a < size; a++) {
                if (i.get() >= size) {
                    break;
                }
                // Tables are taken by position in the search results, which keep document order.
                Tbl table = (Tbl) find.results.get(a);
                // Row 0 is the header and row 1 is the template row whose cells hold ${...}
                // placeholders. A table without a second row fails here and stops the whole
                // generation.
                Tr dynamicTr = (Tr) table.getContent().get(1);
                // 在合并之前，将带有占位符的动态行XML保存下来
                String dynamicTrXml = XmlUtils.marshaltoString(dynamicTr);
                //不同表格获取数据不一样
                Map<String, Object> data = (Map<String, Object>) getData.get("data").get(a + 1);
                // Stays empty for any table past the fourth, so such a table only loses its
                // template row.
                List<Map<String, Object>> reportData = new ArrayList<>();
                if (a == 0) {
                    // Rows are read as maps keyed by property name (bjd, sjd, bnhj and so on), so
                    // the placeholders in the template row must use those names.
                    List<Map<String, Object>> temporaryData = (List<Map<String, Object>>) data.get("showData2_1");
                    temporaryData.stream().forEach(shouData1 -> {
                        // Each amount is parsed from its text form and rounded half-up to two
                        // places, so 12.345 becomes 12.35. The rounded value replaces the original
                        // in the same map, so the row cells show fixed two-decimal figures.
                        BigDecimal bjd = new BigDecimal(String.valueOf(shouData1.get("bjd"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData1.put("bjd", bjd);
                        BigDecimal sjd = new BigDecimal(String.valueOf(shouData1.get("sjd"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData1.put("sjd", sjd);
                        BigDecimal bnhj = new BigDecimal(String.valueOf(shouData1.get("bnhj"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData1.put("bnhj", bnhj);

                    });
                    // The rounded rows become the source list for this table's rows.
                    reportData = temporaryData;
                } else if (a == 1) {
                    //资金表
                    List<Map<String, Object>> temporaryData = (List<Map<String, Object>>) data.get("gfrFundsFacts");
                    temporaryData.stream().forEach(shouData1 -> {
                        // Budget (jfys) and actual spending (sjzc) get the same two-place half-up
                        // rounding. The rate text zxl is left as gfrFundsFacts built it.
                        BigDecimal jfys = new BigDecimal(String.valueOf(shouData1.get("jfys"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData1.put("jfys", jfys);
                        BigDecimal sjzc = new BigDecimal(String.valueOf(shouData1.get("sjzc"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData1.put("sjzc", sjzc);
                    });
                    reportData = temporaryData;

                } else if (a == 2) {
                    //公务费表
                    List<Map<String, Object>> temporaryData = (List<Map<String, Object>>) data.get("gfrWorkFunds");
                    // Rows are numbered 1, 2, 3 in list order. getWorkFunds already sorted them by
                    // amount from highest down, so the numbers follow that ranking and replace the
                    // ones set there.
                    int order = 1;
                    for (Map<String, Object> shouData : temporaryData) {
                        // Both amount and per-head amount are rounded half-up to two places before
                        // placeholder substitution.
                        BigDecimal amt = new BigDecimal(String.valueOf(shouData.get("amt"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData.put("amt", amt);
                        BigDecimal peopleAmt = new BigDecimal(String.valueOf(shouData.get("peopleAmt"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData.put("peopleAmt", peopleAmt);
                        shouData.put("order", order++);
                    }
                    reportData = temporaryData;
                } else if (a == 3) {
                    //差旅费表
                    List<Map<String, Object>> temporaryData = (List<Map<String, Object>>) data.get("gfrEvectionFunds");
                    // Same numbering as the work-funds table, over the travel rows in their sorted
                    // order.
                    int order = 1;
                    for (Map<String, Object> shouData : temporaryData) {
                        BigDecimal amt = new BigDecimal(String.valueOf(shouData.get("amt"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData.put("amt", amt);
                        BigDecimal peopleAmt = new BigDecimal(String.valueOf(shouData.get("peopleAmt"))).setScale(2, BigDecimal.ROUND_HALF_UP);
                        shouData.put("peopleAmt", peopleAmt);
                        shouData.put("order", order++);
                    }
                    reportData = temporaryData;
                }
                // isFirst is false for every row, so setTcBorder always receives false.
                Boolean isFirst = false;
                int dataNum = 0;
                if (!StringUtil.isEmpty(reportData)) {
                    // One new table row per data row, in list order.
                    for (Map<String, Object> mapData : reportData) {
                        Tr newTr = null;
                        // Styled cells per row: four for the first two tables, five for the work
                        // and travel tables. Every copied row must have at least that many cells,
                        // or the get below throws.
                        int colNum = 4;
                        if (a == 2) {
                            //表格的列数
                            colNum = 5;
                        } else if (a == 3) {
                            colNum = 5;
                        }
                        try {
                            // Replaces each ${key} in the saved row XML with that key's map value
                            // and parses the result into a fresh row, so the template row itself
                            // never changes.
                            newTr = (Tr) XmlUtils.unmarshallFromTemplate(dynamicTrXml, mapData);
                        } catch (JAXBException e) {
                            e.printStackTrace();
                            // A template row that cannot be parsed stops the whole generation;
                            // create catches the exception and returns its fail message.
                            throw new IllegalStateException(e);
                        }
                        // Collects the cell elements of the new row. Only the first colNum are
                        // styled; any further cells keep the template's formatting.
                        List<Object> tcs = DocxUtils.getAllElementFromObject(newTr, Tc.class);
                        if (StringUtil.isNotEmpty(tcs)) {
                            for (int j = 0, e = colNum; j < e; j++) {
                                Tc tc = (Tc) tcs.get(j);
                                // 设置列的边框
                                FrReportConstant.setTcBorder(tc, mapData, isFirst);
                                // 设置字体
                                FrReportConstant.fillCellStyle(tc);
                            }
                        }
                        isFirst = false;
                        dataNum++;
                        // Appended at the end of the table, so data rows follow the template row
                        // and keep the order of reportData.
                        table.getContent().add(newTr);
                    }
                }
                //合并行
                if (a == 0) {
                    // The first table's rows come in three title groups of 9, 4 and 4, matching
                    // the rowSpan values set in getBasicFacts. These merges run before the
                    // template row at index 1 is removed, so the positions passed count that row.
                    FrReportConstant.mergeCellsVertically(table, 0, 1, 10);
                    FrReportConstant.mergeCellsVertically(table, 0, 11, 14);
                    FrReportConstant.mergeCellsVertically(table, 0, 15, 19);
                }
                //删除模板
                table.getContent().remove(Integer.parseInt("1"));
                i.getAndIncrement();
            }
        }
    }

    /**
     * word中的变量 （不是表格里的内容）
     *
     * @param frQuarterlyReport
     */
    private void getSysTemData(FrQuarterlyReport frQuarterlyReport, Map<String, List<Object>> getData) {
        //获取word固定文本的实体
        Map<String, String> systemParams = frQuarterlyReport.getSystemParams();
        // When the report has no variable map yet, a fresh map is filled and written back at the
        // end, so the map passed to variableReplace holds these values.
        if (StringUtil.isEmpty(systemParams)) {
            systemParams = new HashMap<>();
        }
        //年份
        setVal2Map(systemParams, "fiscal", frQuarterlyReport.getFiscal());
        //科目名称
        setVal2Map(systemParams, "acoName", frQuarterlyReport.getMadAcoName());
        setVal2Map(systemParams, "acoNameTwo", frQuarterlyReport.getMadAcoNameTwo());
        //季度
        setVal2Map(systemParams, "quarterName", frQuarterlyReport.getQuarterName());
        // Entry 0 of the data list is the income summary. Its formDataAco map feeds both the
        // variables below and the pie chart. Each figure is parsed from text and rounded half-up
        // to two places before being stored, so an execution rate zxl of 75 is stored as 75.00.
        Map<String, Object> data = (Map<String, Object>) getData.get("data").get(0);
        // Read as a map keyed by the summary's property names, such as czbksr and zc.
        Map<String, Object> formDataAco = (Map<String, Object>) data.get("formDataAco");
        //本年度收入合计
        setVal2Map(systemParams, "bnIncomeSum", new BigDecimal(String.valueOf(formDataAco.get("bnIncomeSum"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //财政拨款收入
        setVal2Map(systemParams, "czbksr", new BigDecimal(String.valueOf(formDataAco.get("czbksr"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //项目收入
        setVal2Map(systemParams, "gxxmsr", new BigDecimal(String.valueOf(formDataAco.get("gxxmsr"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //潮汐预报和版面收入
        setVal2Map(systemParams, "cxybsr", new BigDecimal(String.valueOf(formDataAco.get("cxybsr"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //利息收入
        setVal2Map(systemParams, "lxsr", new BigDecimal(String.valueOf(formDataAco.get("lxsr"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //房租收入
        setVal2Map(systemParams, "fzsr", new BigDecimal(String.valueOf(formDataAco.get("fzsr"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //其他收入
        setVal2Map(systemParams, "qtsr", new BigDecimal(String.valueOf(formDataAco.get("qtsr"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //支出
        setVal2Map(systemParams, "zc", new BigDecimal(String.valueOf(formDataAco.get("zc"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //财政拨款支出
        setVal2Map(systemParams, "czbkzc", new BigDecimal(String.valueOf(formDataAco.get("czbkzc"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //执行率
        setVal2Map(systemParams, "zxl", new BigDecimal(String.valueOf(formDataAco.get("zxl"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        //02、03类资金支出
        setVal2Map(systemParams, "syzjzc", new BigDecimal(String.valueOf(formDataAco.get("syzjzc"))).setScale(2, BigDecimal.ROUND_HALF_UP));
        // Renders the chart while create runs, from the same map the variables come from. download
        // later inserts this image, so the chart and the text show the same figures.
        makePieChart(formDataAco);
        // Written back so that create can pass the finished map to variableReplace.
        frQuarterlyReport.setSystemParams(systemParams);
    }

    /**
     * Stores a value as text under a key. The value goes through StringUtil.nvl with an
     * empty-string default, and a key that StringUtil counts as empty stores nothing.
     */
    @SuppressWarnings("unchecked")
    private void setVal2Map(Map<String, String> sourceMap, String key, Object val) {
        if (StringUtil.isEmpty(sourceMap)) {
            sourceMap = new HashMap<String, String>();
        }
        if (StringUtil.isNotEmpty(key)) {
            sourceMap.put(key, StringUtil.nvl(val, ""));
        }
        return;
    }

    //查询当季度、上季度及本年累计的入账数据
    public List<List<Map>> getAllAcoCode(DataSourceQo dataSourceQo) {
        List<List<Map>> lists = new ArrayList<List<Map>>();
        //当季度数据
        List<Map> resultListOne = new ArrayList<>();
        //上一季度数据
        List<Map> resultListTwo = new ArrayList<>();
        //当年度入账数据
        List<Map> resultListThree = new ArrayList<>();
        // The three period fields are saved here and restored at the end, because the method
        // rewrites them on the caller's query object for each of its three queries.
        Integer fiscal = dataSourceQo.getFiscal();
        Integer startPerd = dataSourceQo.getStartPerd();
        Integer endPerd = dataSourceQo.getEndPerd();
        //当季度入账数据
        if (!StringUtil.isEmpty(dataSourceQo.getQuarter()) && dataSourceQo.getQuarter() == 5) {
            // Quarter 5 runs the query with the start and end periods already on the query object
            // instead of a computed quarter.
            resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
        } else {
            dataSourceQo.setFiscal(dataSourceQo.getFiscal());
            // Quarter q covers periods 3q-2 to 3q, so quarter 3 gives periods 7 to 9.
            dataSourceQo.setStartPerd(dataSourceQo.getQuarter() * 3 - 2);
            dataSourceQo.setEndPerd(dataSourceQo.getQuarter() * 3);
            resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
        }
        //上一季度，第一季度时取上一年第四季度
        int num = dataSourceQo.getQuarter() - 1;
        // For the first quarter the previous quarter is the fourth quarter of the prior year: the
        // fiscal year drops by one and i is 12, giving periods 10 to 12.
        if ((num) == 0) {
            //前一年的财政季度数据
            dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
            // num is 0 on this branch, so i is always 12 here.
            int i = num * 3 + 12;
            dataSourceQo.setStartPerd(i - 2);
            dataSourceQo.setEndPerd(i);
        } else {
            //今年的季度数据
            dataSourceQo.setFiscal(dataSourceQo.getFiscal());
            // Otherwise it is the quarter before in the same year: quarter 3 gives periods 4 to 6,
            // and quarter 5 gives periods 10 to 12.
            dataSourceQo.setStartPerd((dataSourceQo.getQuarter() - 1) * 3 - 2);
            dataSourceQo.setEndPerd((dataSourceQo.getQuarter() - 1) * 3);

        }
        //上一季度数据
        resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
        //从第一季度到当季的季度数据
        dataSourceQo.setFiscal(fiscal);
        // Year to date runs from period 1 through the end of the selected quarter. The original
        // fiscal year is restored first, because the previous-quarter step may have lowered it.
        // Quarter 2 gives periods 1 to 6; quarter 5 gives 1 to 15.
        dataSourceQo.setStartPerd(1);
        dataSourceQo.setEndPerd(dataSourceQo.getQuarter() * 3);
        resultListThree = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
        dataSourceQo.setFiscal(fiscal);
        dataSourceQo.setStartPerd(startPerd);
        dataSourceQo.setEndPerd(endPerd);
        //拼装数据
        lists.add(resultListOne);
        lists.add(resultListTwo);
        lists.add(resultListThree);
        return lists;
    }

    //首次出现的Aco_code直接取值
    private Map<String, Object> mapFist(Map<String, Object> val) {
        // Starts the aggregate for a key seen for the first time and keeps the three amounts as
        // the key lookup returns them. Later rows for the same key go through mapTow.
        Map<String, Object> map = new HashMap<>();
        map.put("FIN_AMT", FrTool.getKeyByUpOrLower(val, "FIN_AMT"));
        map.put("DR_AMT", FrTool.getKeyByUpOrLower(val, "DR_AMT"));
        map.put("CR_AMT", FrTool.getKeyByUpOrLower(val, "CR_AMT"));
        return map;
    }

    //已存在的Aco_code累加金额
    private Map<String, Object> mapTow(Map<String, Object> val, Map<String, Map<String, Object>> acoMap, String acoCode) {
        // Returns a new aggregate in which each amount of the stored entry is added to the same
        // amount from the incoming row. Values are parsed from their text form, so stored
        // BigDecimals and raw row values add the same way. Example: stored DR_AMT 100 plus row
        // DR_AMT 25.5 gives 125.5.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> acoDataMap = acoMap.get(acoCode);
        BigDecimal FINAMT = new BigDecimal(String.valueOf(FrTool.getKeyByUpOrLower(acoDataMap, "FIN_AMT"))).add(new BigDecimal(String.valueOf(FrTool.getKeyByUpOrLower(val, "FIN_AMT"))));
        BigDecimal DRAMT = new BigDecimal(String.valueOf(FrTool.getKeyByUpOrLower(acoDataMap, "DR_AMT"))).add(new BigDecimal(String.valueOf(FrTool.getKeyByUpOrLower(val, "DR_AMT"))));
        BigDecimal CRAMT = new BigDecimal(String.valueOf(FrTool.getKeyByUpOrLower(acoDataMap, "CR_AMT"))).add(new BigDecimal(String.valueOf(FrTool.getKeyByUpOrLower(val, "CR_AMT"))));
        map.put("FIN_AMT", FINAMT);
        map.put("DR_AMT", DRAMT);
        map.put("CR_AMT", CRAMT);
        return map;
    }

    /**
     * 拼接表数据
     */
    private List<Object> amt(List<Map> data, List<Map> lastData, List<Map> yearData, FrQuarterlyReport frQuarterlyReport) {
        // Builds the five report data maps. Each of the three period lists is folded into three
        // maps: by account code, by fund type code plus account code, and by department code plus
        // account code.
        List<Object> returnList = new ArrayList<>();
        Map<String, Map<String, Object>> acoMap = new HashMap<>();
        Map<String, Map<String, Object>> lastAcoMap = new HashMap<>();
        Map<String, Map<String, Object>> yearMap = new HashMap<>();
        // Keys in the fund type and department maps look like G_72010211: the group code, an
        // underscore, then the full account code. Later code selects entries by a prefix such as
        // G_7201.
        Map<String, Map<String, Object>> fundtypeMap = new HashMap<>();
        Map<String, Map<String, Object>> lasFfundtypeMap = new HashMap<>();
        Map<String, Map<String, Object>> yeartypeMap = new HashMap<>();
        Map<String, Map<String, Object>> departmentMap = new HashMap<>();
        Map<String, Map<String, Object>> lastDepartmentMap = new HashMap<>();
        Map<String, Map<String, Object>> yeartmentMap = new HashMap<>();
        // If any one list has rows, all three are iterated.
        if (!StringUtil.isEmpty(data) || !StringUtil.isEmpty(lastData) || !StringUtil.isEmpty(yearData)) {
            //当季数据
            data.stream().forEach(val -> {
                // Rows with the same key fold into one entry: the first goes through mapFist, and
                // each later row adds its amounts through mapTow.
                String acoCode = (String) FrTool.getKeyByUpOrLower(val, "ACO_CODE");
                // The group code is joined to the account code as text, so the same account under
                // two fund types gives two separate keys.
                String fundtypeCode = FrTool.getKeyByUpOrLower(val, "FUNDTYPE_CODE") + "_" + acoCode;
                String departmentCode = FrTool.getKeyByUpOrLower(val, "DEPARTMENT_CODE") + "_" + acoCode;
                if (!StringUtil.isEmpty(acoMap.get(acoCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    acoMap.put(acoCode, mapTow(val, acoMap, acoCode));
                } else {
                    //没有就直接添加
                    acoMap.put(acoCode, mapFist(val));
                }
                if (!StringUtil.isEmpty(fundtypeMap.get(fundtypeCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    fundtypeMap.put(fundtypeCode, mapTow(val, fundtypeMap, fundtypeCode));
                } else {
                    //没有就直接添加
                    fundtypeMap.put(fundtypeCode, mapFist(val));
                }
                if (!StringUtil.isEmpty(departmentMap.get(departmentCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    departmentMap.put(departmentCode, mapTow(val, departmentMap, departmentCode));
                } else {
                    //没有就直接添加
                    departmentMap.put(departmentCode, mapFist(val));
                }

            });
            //本年度数据
            yearData.stream().forEach(val -> {
                // Same three-way folding for the year-to-date rows.
                String acoCode = (String) FrTool.getKeyByUpOrLower(val, "ACO_CODE");
                String fundtypeCode = FrTool.getKeyByUpOrLower(val, "FUNDTYPE_CODE") + "_" + acoCode;
                String departmentCode = FrTool.getKeyByUpOrLower(val, "DEPARTMENT_CODE") + "_" + acoCode;
                if (!StringUtil.isEmpty(yearMap.get(acoCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    yearMap.put(acoCode, mapTow(val, yearMap, acoCode));
                } else {
                    //没有就直接添加
                    yearMap.put(acoCode, mapFist(val));
                }
                if (!StringUtil.isEmpty(yeartypeMap.get(fundtypeCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    yeartypeMap.put(fundtypeCode, mapTow(val, yeartypeMap, fundtypeCode));
                } else {
                    //没有就直接添加
                    yeartypeMap.put(fundtypeCode, mapFist(val));
                }
                if (!StringUtil.isEmpty(yeartmentMap.get(departmentCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    yeartmentMap.put(departmentCode, mapTow(val, yeartmentMap, departmentCode));
                } else {
                    //没有就直接添加
                    yeartmentMap.put(departmentCode, mapFist(val));
                }
            });
            //上季度数据
            lastData.stream().forEach(val -> {
                // Same three-way folding for the previous-quarter rows.
                String acoCode = (String) FrTool.getKeyByUpOrLower(val, "ACO_CODE");
                String fundtypeCode = FrTool.getKeyByUpOrLower(val, "FUNDTYPE_CODE") + "_" + acoCode;
                String departmentCode = FrTool.getKeyByUpOrLower(val, "DEPARTMENT_CODE") + "_" + acoCode;
                if (!StringUtil.isEmpty(lastAcoMap.get(acoCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    lastAcoMap.put(acoCode, mapTow(val, lastAcoMap, acoCode));
                } else {
                    //没有就直接添加
                    lastAcoMap.put(acoCode, mapFist(val));
                }
                if (!StringUtil.isEmpty(lasFfundtypeMap.get(fundtypeCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    lasFfundtypeMap.put(fundtypeCode, mapTow(val, lasFfundtypeMap, fundtypeCode));
                } else {
                    //没有就直接添加
                    lasFfundtypeMap.put(fundtypeCode, mapFist(val));
                }
                if (!StringUtil.isEmpty(lastDepartmentMap.get(departmentCode))) {
                    //如果有相同的AcoCode就进行拼装数据
                    lastDepartmentMap.put(departmentCode, mapTow(val, lastDepartmentMap, departmentCode));
                } else {
                    //没有就直接添加
                    lastDepartmentMap.put(departmentCode, mapFist(val));
                }

            });
        }
        //数据查询
        FrBalanceQo gfrBalanceQo = new FrBalanceQo();
        // Budget and fund-type lookups are scoped to the report's agency and fiscal year, not to
        // the quarter.
        gfrBalanceQo.setAgyCode(frQuarterlyReport.getAgyCode());
        gfrBalanceQo.setFiscal(frQuarterlyReport.getFiscal());
        //预算值
        List<Map<String, Object>> balanceByAgyFiscal = dataSourceDao.balanceByAgyFiscal(gfrBalanceQo);
        //资金种类
        List<Map<String, Object>> fundtype = dataSourceDao.fundtypeByAgyFiscal(gfrBalanceQo);
        //获取第一张表数据
        Map<String, Object> returnData = getAcoData(acoMap, fundtypeMap, balanceByAgyFiscal, fundtype, yearMap);
        //第二张表
        Map<String, Object> basicFacts = getBasicFacts(acoMap, lastAcoMap, yearMap);
        //季度为5时
        if (!StringUtil.isEmpty(frQuarterlyReport.getQuarter()) && frQuarterlyReport.getQuarter().equals(5)) {
            // Quarter 5 override: the previous-quarter column, which getAllAcoCode filled from
            // periods 10 to 12, becomes the year total, and both quarter columns show zero.
            List<FrBasicFacts> basicFactsList = (List<FrBasicFacts>) basicFacts.get("showData2_1");
            //上季度的值作为本年合计，本季度和上季度置为0
            for (FrBasicFacts frBasicFacts : basicFactsList) {
                frBasicFacts.setBnhj(frBasicFacts.getSjd());
                frBasicFacts.setBjd(new BigDecimal("0"));
                frBasicFacts.setSjd(new BigDecimal("0"));
            }
        }
        //部门数据
        gfrBalanceQo.setAcitem("department");
        // The same query object is reused with the department item set, so the budget rows
        // returned carry the department codes that gfrFundsFacts matches on.
        List<Map<String, Object>> balanceByAcitem = dataSourceDao.balanceByAcitem(gfrBalanceQo);
        MadEmployee cond = new MadEmployee();
        cond.setAgyCode(frQuarterlyReport.getAgyCode());
        cond.setFiscal(frQuarterlyReport.getFiscal());
        // All employees of the agency for the year. The work and travel tables group them by
        // department to count heads.
        List<MadEmployee> madEmployeeList = employeeService.select(cond);
        //部门
        List<Map<String, Object>> madDepartment = dataSourceDao.madDepartment(gfrBalanceQo);
        //第四张表
        Map<String, Object> gfrFundsFacts = gfrFundsFacts(departmentMap, balanceByAcitem, madEmployeeList, madDepartment);
        //第五张表
        Map<String, Object> getWorkFunds = getWorkFunds(departmentMap, madEmployeeList, madDepartment, frQuarterlyReport);
        //第六张表
        Map<String, Object> getEvectionFunds = getEvectionFunds(departmentMap, madEmployeeList, madDepartment, frQuarterlyReport);
        // The order of these adds sets the indices that getSysTemData and setVal2Table read.
        returnList.add(returnData);
        returnList.add(basicFacts);
        returnList.add(gfrFundsFacts);
        returnList.add(getWorkFunds);
        returnList.add(getEvectionFunds);
        return returnList;
    }

    /**
     * 第一张表
     *
     * @return
     */
    public Map<String, Object> getAcoData(Map<String, Map<String, Object>> acoMap, Map<String, Map<String, Object>> fundtypeMap,
                                          List<Map<String, Object>> budBalances, List<Map<String, Object>> fundtype, Map<String, Map<String, Object>> yearMap) {
        // Income summary bean. Its property names are the keys that getSysTemData and makePieChart
        // later read from formDataAco.
        FrIncome gfrIncome = new FrIncome();
        //年度数据
        Set<String> yearkeys = yearMap.keySet();
        Map<Object, BigDecimal> yearData = new HashMap<>();
        for (String acoCode : yearkeys) {
            String crAmt = StringUtil.isEmpty(acoMap.get(acoCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(acoMap.get(acoCode), "CR_AMT"));
            if (acoCode.startsWith("6001")) {
                //6001收入
                if (StringUtil.isEmpty(yearData.get("6001"))) {
                    yearData.put("6001", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6001");
                    yearData.put("6001", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6101")) {
                //6101主营业务收入
                if (StringUtil.isEmpty(yearData.get("6101"))) {
                    yearData.put("6101", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6101");
                    yearData.put("6101", decimal.add(new BigDecimal(crAmt)));
                }
                if (acoCode.startsWith("610102")) {
                    //610102 项目收入
                    if (StringUtil.isEmpty(yearData.get("610102"))) {
                        yearData.put("610102", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = yearData.get("610102");
                        yearData.put("610102", decimal.add(new BigDecimal(crAmt)));
                    }
                } else if (acoCode.startsWith("610199")) {
                    //610199  其他收入
                    if (StringUtil.isEmpty(yearData.get("610199"))) {
                        yearData.put("610199", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = yearData.get("610199");
                        yearData.put("610199", decimal.add(new BigDecimal(crAmt)));
                    }
                }
            } else if (acoCode.startsWith("6609")) {
                //6609其他收入
                if (StringUtil.isEmpty(yearData.get("6609"))) {
                    yearData.put("6609", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6609");
                    yearData.put("6609", decimal.add(new BigDecimal(crAmt)));
                }
                if (acoCode.startsWith("660902")) {
                    //660902利息收入
                    if (StringUtil.isEmpty(yearData.get("660902"))) {
                        yearData.put("660902", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = yearData.get("660902");
                        yearData.put("660902", decimal.add(new BigDecimal(crAmt)));
                    }
                } else if (acoCode.startsWith("66090301")) {
                    //66090301房租收入
                    if (StringUtil.isEmpty(yearData.get("66090301"))) {
                        yearData.put("66090301", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = yearData.get("66090301");
                        yearData.put("66090301", decimal.add(new BigDecimal(crAmt)));
                    }
                } else if (acoCode.startsWith("660999")) {
                    //660999其他收入
                    if (StringUtil.isEmpty(yearData.get("660999"))) {
                        yearData.put("660999", new BigDecimal(crAmt));

                    } else {
                        BigDecimal decimal = yearData.get("660999");
                        yearData.put("660999", decimal.add(new BigDecimal(crAmt)));
                    }
                }
            } else if (acoCode.startsWith("6201")) {
                //6201 上级补助收入
                if (StringUtil.isEmpty(yearData.get("6201"))) {
                    yearData.put("6201", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6201");
                    yearData.put("6201", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6301")) {
                //6301  附属单位上缴收入
                if (StringUtil.isEmpty(yearData.get("6301"))) {
                    yearData.put("6301", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6301");
                    yearData.put("6301", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6401")) {
                //6401 事业单位经营收入
                if (StringUtil.isEmpty(yearData.get("6401"))) {
                    yearData.put("6401", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6401");
                    yearData.put("6401", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6501")) {
                //6501   非同级财政拨款收入
                if (StringUtil.isEmpty(yearData.get("6501"))) {
                    yearData.put("6501", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6501");
                    yearData.put("6501", decimal.add(new BigDecimal(crAmt)));
                }
            }  else if (acoCode.startsWith("6601")) {
                //6601 投资收益
                if (StringUtil.isEmpty(yearData.get("6601"))) {
                    yearData.put("6601", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6601");
                    yearData.put("6601", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6602")) {
                //6602   捐赠收入
                if (StringUtil.isEmpty(yearData.get("6602"))) {
                    yearData.put("6602", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = yearData.get("6602");
                    yearData.put("6602", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("7201")) {
                //7201 支出
                String drAmt = StringUtil.isEmpty(acoMap.get(acoCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(acoMap.get(acoCode), "DR_AMT"));
                if (StringUtil.isEmpty(yearData.get("7201"))) {
                    yearData.put("7201", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = yearData.get("7201");
                    yearData.put("7201", decimal.add(new BigDecimal(drAmt)));
                }
            }
        }
        //本季度季度Aco_Code合并的数据
        Set<String> acoKeys = acoMap.keySet();
        // Sums the current quarter by account prefix: credit amounts for income accounts and debit
        // amounts for 7201. A sub-account is also added into its parent prefix, so 61010201 with
        // credit 100 and 61019901 with credit 50 give 6101 = 150, 610102 = 100 and 610199 = 50.
        Map<String, BigDecimal> finData = new HashMap<>();
        for (String acoCode : acoKeys) {
            // The credit amount is read for every code; the 7201 branch reads the debit amount
            // instead.
            String crAmt = StringUtil.isEmpty(acoMap.get(acoCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(acoMap.get(acoCode), "CR_AMT"));
            // The else-if chain puts each code under at most one top-level prefix. Codes that
            // match none of the prefixes are not summed.
            if (acoCode.startsWith("6001")) {
                //6001收入
                if (StringUtil.isEmpty(finData.get("6001"))) {
                    finData.put("6001", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6001");
                    finData.put("6001", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6101")) {
                //6101主营业务收入
                if (StringUtil.isEmpty(finData.get("6101"))) {
                    finData.put("6101", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6101");
                    finData.put("6101", decimal.add(new BigDecimal(crAmt)));
                }
                if (acoCode.startsWith("610102")) {
                    //610102 项目收入
                    if (StringUtil.isEmpty(finData.get("610102"))) {
                        finData.put("610102", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = finData.get("610102");
                        finData.put("610102", decimal.add(new BigDecimal(crAmt)));
                    }
                } else if (acoCode.startsWith("610199")) {
                    //610199  其他收入
                    if (StringUtil.isEmpty(finData.get("610199"))) {
                        finData.put("610199", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = finData.get("610199");
                        finData.put("610199", decimal.add(new BigDecimal(crAmt)));
                    }
                }
            } else if (acoCode.startsWith("6609")) {
                //6609其他收入
                if (StringUtil.isEmpty(finData.get("6609"))) {
                    finData.put("6609", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6609");
                    finData.put("6609", decimal.add(new BigDecimal(crAmt)));
                }
                if (acoCode.startsWith("660902")) {
                    //660902利息收入
                    if (StringUtil.isEmpty(finData.get("660902"))) {
                        finData.put("660902", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = finData.get("660902");
                        finData.put("660902", decimal.add(new BigDecimal(crAmt)));
                    }
                } else if (acoCode.startsWith("66090301")) {
                    //66090301房租收入
                    if (StringUtil.isEmpty(finData.get("66090301"))) {
                        finData.put("66090301", new BigDecimal(crAmt));
                    } else {
                        BigDecimal decimal = finData.get("66090301");
                        finData.put("66090301", decimal.add(new BigDecimal(crAmt)));
                    }
                } else if (acoCode.startsWith("660999")) {
                    //660999其他收入
                    if (StringUtil.isEmpty(finData.get("660999"))) {
                        finData.put("660999", new BigDecimal(crAmt));

                    } else {
                        BigDecimal decimal = finData.get("660999");
                        finData.put("660999", decimal.add(new BigDecimal(crAmt)));
                    }
                }
            } else if (acoCode.startsWith("6201")) {
                //6201 上级补助收入
                if (StringUtil.isEmpty(finData.get("6201"))) {
                    finData.put("6201", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6201");
                    finData.put("6201", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6301")) {
                //6301  附属单位上缴收入
                if (StringUtil.isEmpty(finData.get("6301"))) {
                    finData.put("6301", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6301");
                    finData.put("6301", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6401")) {
                //6401 事业单位经营收入
                if (StringUtil.isEmpty(finData.get("6401"))) {
                    finData.put("6401", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6401");
                    finData.put("6401", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6501")) {
                //6501   非同级财政拨款收入
                if (StringUtil.isEmpty(finData.get("6501"))) {
                    finData.put("6501", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6501");
                    finData.put("6501", decimal.add(new BigDecimal(crAmt)));
                }
            }  else if (acoCode.startsWith("6601")) {
                //6601 投资收益
                if (StringUtil.isEmpty(finData.get("6601"))) {
                    finData.put("6601", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6601");
                    finData.put("6601", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("6602")) {
                //6602   捐赠收入
                if (StringUtil.isEmpty(finData.get("6602"))) {
                    finData.put("6602", new BigDecimal(crAmt));
                } else {
                    BigDecimal decimal = finData.get("6602");
                    finData.put("6602", decimal.add(new BigDecimal(crAmt)));
                }
            } else if (acoCode.startsWith("7201")) {
                //7201 支出
                String drAmt = StringUtil.isEmpty(acoMap.get(acoCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(acoMap.get(acoCode), "DR_AMT"));
                if (StringUtil.isEmpty(finData.get("7201"))) {
                    finData.put("7201", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = finData.get("7201");
                    finData.put("7201", decimal.add(new BigDecimal(drAmt)));
                }
            }
        }
        // Copies the seven listed sums into the summary. A sum that was never created, because the
        // quarter had no such accounts, becomes 0.00.
        ACOCODELIST.stream().forEach(a -> {
            switch (a) {
                case "6001":
                    //财政拨款收入
                    String czbksr = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setCzbksr(new BigDecimal(czbksr));
                    break;
                case "610102":
                    //项目收入
                    String gxxmsr = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setGxxmsr(new BigDecimal(gxxmsr));
                    break;
                case "610199":
                    //其他收入
                    String cxybsr = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setCxybsr(new BigDecimal(cxybsr));
                    break;
                case "660902":
                    //利息收入
                    String lxsr = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setLxsr(new BigDecimal(lxsr));
                    break;
                case "66090301":
                    //房租收入
                    String fzsr = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setFzsr(new BigDecimal(fzsr));
                    break;
                case "660999":
                    //其他收入
                    String qtsr = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setQtsr(new BigDecimal(qtsr));
                    break;
                case "7201":
                    //支出
                    String zc = StringUtil.isEmpty(finData.get(a)) ? "0.00" : String.valueOf(finData.get(a));
                    gfrIncome.setZc(new BigDecimal(zc));
                    break;
            }
        });
        // Missing prefixes count as zero. BigDecimal.valueOf(0.00) is 0.0 and adds like any other
        // zero.
        BigDecimal _6001 = StringUtil.isEmpty(finData.get("6001")) ? BigDecimal.valueOf(0.00) : finData.get("6001");
        BigDecimal _6101 = StringUtil.isEmpty(finData.get("6101")) ? BigDecimal.valueOf(0.00) : finData.get("6101");
        BigDecimal _6201 = StringUtil.isEmpty(finData.get("6201")) ? BigDecimal.valueOf(0.00) : finData.get("6201");
        BigDecimal _6301 = StringUtil.isEmpty(finData.get("6301")) ? BigDecimal.valueOf(0.00) : finData.get("6301");
        BigDecimal _6401 = StringUtil.isEmpty(finData.get("6401")) ? BigDecimal.valueOf(0.00) : finData.get("6401");
        BigDecimal _6501 = StringUtil.isEmpty(finData.get("6501")) ? BigDecimal.valueOf(0.00) : finData.get("6501");
        BigDecimal _6601 = StringUtil.isEmpty(finData.get("6601")) ? BigDecimal.valueOf(0.00) : finData.get("6601");
        BigDecimal _6602 = StringUtil.isEmpty(finData.get("6602")) ? BigDecimal.valueOf(0.00) : finData.get("6602");
        BigDecimal _6609 = StringUtil.isEmpty(finData.get("6609")) ? BigDecimal.valueOf(0.00) : finData.get("6609");
        // Total income is the sum of the nine top-level prefixes only. Sub-account sums such as
        // 610102 are already inside 6101, so adding them again would count them twice.
        BigDecimal bnIncomeSum = _6001.add(_6101).add(_6201).add(_6301).add(_6401).add(_6501).add(_6601).add(_6602).add(_6609);
        gfrIncome.setBnIncomeSum(bnIncomeSum);
        //开始添值
        Map<String, Object> returnData = new HashMap<>();
        //资金种类合并的数据
        Map<String, BigDecimal> funMap = new HashMap<>();
        Set<String> fundKeys = fundtypeMap.keySet();
        // Keeps fund types whose code starts with 01, 02 or 03. distinct drops rows that are equal
        // in every field, not rows that merely share a code.
        List<Map<String, Object>> _01 = fundtype.stream().filter(val -> val.get("fundCode").toString().startsWith("01") || val.get("fundCode").toString().startsWith("02") || val.get("fundCode").toString().startsWith("03")).distinct().collect(Collectors.toList());
        List<String> fundAllKey = new ArrayList<>();
        _01.stream().forEach(code -> fundAllKey.add(String.valueOf(code.get("fundCode"))));
        //循环资金种类之后进行相加
        for (String selFundCode : fundAllKey) {
            // The fund code plus _7201 is the prefix of that fund's spending keys in fundtypeMap.
            // Code 0101 gives 0101_7201, which matches keys such as 0101_72010211; the debit
            // amounts go into bucket 01 because the code starts with 01.
            String finFundCode = selFundCode + "_" + "7201";
            if (finFundCode.startsWith("01")) {
                for (String fundCode : fundKeys) {
                    if (fundCode.startsWith(finFundCode)) {
                        String drAmt = StringUtil.isEmpty(fundtypeMap.get(fundCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(fundtypeMap.get(fundCode), "DR_AMT"));
                        if (StringUtil.isEmpty(funMap.get("01_7201"))) {
                            funMap.put("01_7201", new BigDecimal(drAmt));
                        } else {
                            BigDecimal decimal = funMap.get("01_7201");
                            funMap.put("01_7201", decimal.add(new BigDecimal(drAmt)));
                        }
                    }
                }
            } else if (finFundCode.startsWith("02")) {
                for (String fundCode : fundKeys) {
                    if (fundCode.startsWith(finFundCode)) {
                        String drAmt = StringUtil.isEmpty(fundtypeMap.get(fundCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(fundtypeMap.get(fundCode), "DR_AMT"));
                        if (StringUtil.isEmpty(funMap.get("02_7201"))) {
                            funMap.put("02_7201", new BigDecimal(drAmt));
                        } else {
                            BigDecimal decimal = funMap.get("02_7201");
                            funMap.put("02_7201", decimal.add(new BigDecimal(drAmt)));
                        }
                    }
                }
            } else if (finFundCode.startsWith("03")) {
                for (String fundCode : fundKeys) {
                    if (fundCode.startsWith(finFundCode)) {
                        String drAmt = StringUtil.isEmpty(fundtypeMap.get(fundCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(fundtypeMap.get(fundCode), "DR_AMT"));
                        if (StringUtil.isEmpty(funMap.get("03_7201"))) {
                            funMap.put("03_7201", new BigDecimal(drAmt));
                        } else {
                            BigDecimal decimal = funMap.get("03_7201");
                            funMap.put("03_7201", decimal.add(new BigDecimal(drAmt)));
                        }
                    }
                }
            }
        }
        // Bucket 01 is reported as appropriation spending (czbkzc), and buckets 02 and 03 together
        // as syzjzc. A bucket that was never filled counts as 0.00.
        BigDecimal czbkzc = new BigDecimal(StringUtil.isEmpty(funMap.get("01_7201")) ? "0.00" : String.valueOf(funMap.get("01_7201")));
        BigDecimal syzjzc02 = new BigDecimal(StringUtil.isEmpty(funMap.get("02_7201")) ? "0.00" : String.valueOf(funMap.get("02_7201")));
        BigDecimal syzjzc03 = new BigDecimal(StringUtil.isEmpty(funMap.get("03_7201")) ? "0.00" : String.valueOf(funMap.get("03_7201")));
        gfrIncome.setCzbkzc(czbkzc);
        gfrIncome.setSyzjzc(syzjzc02.add(syzjzc03));
        // The execution rate uses the first budget row only. Spending divided by budget is rounded
        // half-up to two places (mode 4) before scaling, so 750 over 1000 gives 0.75 and then 75,
        // while 1234 over 5000 gives 0.25 and then 25. A zero budget gives 0 instead of dividing.
        if (budBalances.size() != 0) {
            if (!StringUtil.isEmpty(budBalances.get(0))) {
                //预算值
                BigDecimal totlaAmt = (BigDecimal) budBalances.get(0).get("totalAmt");
                //预算值
                gfrIncome.setBalances(totlaAmt);
                //执行率
                BigDecimal divide = totlaAmt.signum() == 0 ? BigDecimal.ZERO : gfrIncome.getZc().divide(totlaAmt, 2, 4);
                int zxl = divide.movePointRight(2).intValue();
                gfrIncome.setZxl(zxl);
            }
        } else {
            // With no budget rows the rate is 0. When the first row is present but counts as
            // empty, no rate is set here.
            gfrIncome.setZxl(0);
        }
        // Stored under formDataAco, the key that getSysTemData reads.
        returnData.put("formDataAco", gfrIncome);
        return returnData;
    }

    /**
     * 第二张表
     *
     * @return
     */
    public Map<String, Object> getBasicFacts(Map<String, Map<String, Object>> acoMap, Map<String, Map<String, Object>> lastAcoMap, Map<String, Map<String, Object>> yearMap) {
        // Builds the 17 rows of the spending breakdown table. Each row shows one expense category
        // with three amounts: this quarter (bjd), previous quarter (sjd) and year to date (bnhj),
        // each summed from debit amounts by basicFactsData.
        List<FrBasicFacts> basicFactsList = new ArrayList<>();
        Map<String, Object> returnData = new HashMap<>();
        //当前季度的数据
        Set<String> acoKeys = acoMap.keySet();
        // Personnel cost below adds the 720101 and 720103 sums. Every other category reads one
        // prefix and falls back to zero.
        Map<String, BigDecimal> basicFactsData = basicFactsData(acoKeys, acoMap);
        String _720101 = StringUtil.isEmpty(basicFactsData.get("720101")) ? "0.00" : String.valueOf(basicFactsData.get("720101"));
        String _720103 = StringUtil.isEmpty(basicFactsData.get("720103")) ? "0.00" : String.valueOf(basicFactsData.get("720103"));
        //人员经费
        BigDecimal ryjf = new BigDecimal(_720101).add(new BigDecimal(_720103));
        //委托业务费
        BigDecimal wtywf = StringUtil.isEmpty(basicFactsData.get("72010227")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010227");
        //基建支出
        BigDecimal jjzc = StringUtil.isEmpty(basicFactsData.get("720109")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("720109");
        //租赁费
        BigDecimal zlf = StringUtil.isEmpty(basicFactsData.get("72010214")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010214");
        //办公设施购置
        BigDecimal bgssgz = StringUtil.isEmpty(basicFactsData.get("72011002")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72011002");
        //专用材料费
        BigDecimal zyclf = StringUtil.isEmpty(basicFactsData.get("72010218")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010218");
        //差旅费
        BigDecimal clf = StringUtil.isEmpty(basicFactsData.get("72010211")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010211");
        //劳务费
        BigDecimal lwf = StringUtil.isEmpty(basicFactsData.get("72010226")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010226");
        //维修费
        BigDecimal wxf = StringUtil.isEmpty(basicFactsData.get("72010213")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010213");
        //水费
        BigDecimal sf = StringUtil.isEmpty(basicFactsData.get("72010205")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010205");
        //电费
        BigDecimal df = StringUtil.isEmpty(basicFactsData.get("72010206")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010206");
        //取暖费
        BigDecimal qnf = StringUtil.isEmpty(basicFactsData.get("72010208")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010208");
        //物业费
        BigDecimal wyf = StringUtil.isEmpty(basicFactsData.get("72010209")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010209");
        //公务接待
        BigDecimal gwjd = StringUtil.isEmpty(basicFactsData.get("72010217")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010217");
        //因公出国境
        BigDecimal ygcgj = StringUtil.isEmpty(basicFactsData.get("72010212")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010212");
        //公务用车运行维护
        BigDecimal gwycyxwh = StringUtil.isEmpty(basicFactsData.get("72010231")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010231");
        //会议费
        BigDecimal hyf = StringUtil.isEmpty(basicFactsData.get("72010215")) ? BigDecimal.valueOf(0.00) : basicFactsData.get("72010215");

        //上季度的数据
        Set<String> lastAcoKeys = lastAcoMap.keySet();
        // Same categories, taken from the previous quarter's account map.
        Map<String, BigDecimal> lastBasicFactsData = basicFactsData(lastAcoKeys, lastAcoMap);
        String last_720101 = StringUtil.isEmpty(lastBasicFactsData.get("720101")) ? "0.00" : String.valueOf(lastBasicFactsData.get("720101"));
        String last_720103 = StringUtil.isEmpty(lastBasicFactsData.get("720103")) ? "0.00" : String.valueOf(lastBasicFactsData.get("720103"));
        //人员经费
        BigDecimal lastryjf = new BigDecimal(last_720101).add(new BigDecimal(last_720103));
        //委托业务费
        BigDecimal lastwtywf = StringUtil.isEmpty(lastBasicFactsData.get("72010227")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010227");
        //基建支出
        BigDecimal lastjjzc = StringUtil.isEmpty(lastBasicFactsData.get("720109")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("720109");
        //租赁费
        BigDecimal lastzlf = StringUtil.isEmpty(lastBasicFactsData.get("72010214")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010214");
        //办公设施购置
        BigDecimal lastbgssgz = StringUtil.isEmpty(lastBasicFactsData.get("72011002")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72011002");
        //专用材料费
        BigDecimal lastzyclf = StringUtil.isEmpty(lastBasicFactsData.get("72010218")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010218");
        //差旅费
        BigDecimal lastclf = StringUtil.isEmpty(lastBasicFactsData.get("72010211")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010211");
        //劳务费
        BigDecimal lastlwf = StringUtil.isEmpty(lastBasicFactsData.get("72010226")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010226");
        //维修费
        BigDecimal lastwxf = StringUtil.isEmpty(lastBasicFactsData.get("72010213")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010213");
        //水费
        BigDecimal lastsf = StringUtil.isEmpty(lastBasicFactsData.get("72010205")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010205");
        //电费
        BigDecimal lastdf = StringUtil.isEmpty(lastBasicFactsData.get("72010206")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010206");
        //取暖费
        BigDecimal lastqnf = StringUtil.isEmpty(lastBasicFactsData.get("72010208")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010208");
        //物业费
        BigDecimal lastwyf = StringUtil.isEmpty(lastBasicFactsData.get("72010209")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010209");
        //公务接待
        BigDecimal lastgwjd = StringUtil.isEmpty(lastBasicFactsData.get("72010217")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010217");
        //因公出国境
        BigDecimal lastygcgj = StringUtil.isEmpty(lastBasicFactsData.get("72010212")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010212");
        //公务用车运行维护
        BigDecimal lastgwycyxwh = StringUtil.isEmpty(lastBasicFactsData.get("72010231")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010231");
        //会议费
        BigDecimal lasthyf = StringUtil.isEmpty(lastBasicFactsData.get("72010215")) ? BigDecimal.valueOf(0.00) : lastBasicFactsData.get("72010215");

        //年度数据
        Set<String> yearListKeys = yearMap.keySet();
        // Same categories, taken from the year-to-date account map.
        Map<String, BigDecimal> yearListKeysData = basicFactsData(yearListKeys, yearMap);
        String year_720101 = StringUtil.isEmpty(yearListKeysData.get("720101")) ? "0.00" : String.valueOf(yearListKeysData.get("720101"));
        String year_720103 = StringUtil.isEmpty(yearListKeysData.get("720103")) ? "0.00" : String.valueOf(yearListKeysData.get("720103"));
        //人员经费
        BigDecimal yearryjf = new BigDecimal(year_720101).add(new BigDecimal(year_720103));
        //委托业务费
        BigDecimal yearwtywf = StringUtil.isEmpty(yearListKeysData.get("72010227")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010227");
        //基建支出
        BigDecimal yearjjzc = StringUtil.isEmpty(yearListKeysData.get("720109")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("720109");
        //租赁费
        BigDecimal yearzlf = StringUtil.isEmpty(yearListKeysData.get("72010214")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010214");
        //办公设施购置
        BigDecimal yearbgssgz = StringUtil.isEmpty(yearListKeysData.get("72011002")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72011002");
        //专用材料费
        BigDecimal yearzyclf = StringUtil.isEmpty(yearListKeysData.get("72010218")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010218");
        //差旅费
        BigDecimal yearclf = StringUtil.isEmpty(yearListKeysData.get("72010211")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010211");
        //劳务费
        BigDecimal yearlwf = StringUtil.isEmpty(yearListKeysData.get("72010226")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010226");
        //维修费
        BigDecimal yearwxf = StringUtil.isEmpty(yearListKeysData.get("72010213")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010213");
        //水费
        BigDecimal yearsf = StringUtil.isEmpty(yearListKeysData.get("72010205")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010205");
        //电费
        BigDecimal yeardf = StringUtil.isEmpty(yearListKeysData.get("72010206")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010206");
        //取暖费
        BigDecimal yearqnf = StringUtil.isEmpty(yearListKeysData.get("72010208")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010208");
        //物业费
        BigDecimal yearwyf = StringUtil.isEmpty(yearListKeysData.get("72010209")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010209");
        //公务接待
        BigDecimal yeargwjd = StringUtil.isEmpty(yearListKeysData.get("72010217")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010217");
        //因公出国境
        BigDecimal yearygcgj = StringUtil.isEmpty(yearListKeysData.get("72010212")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010212");
        //公务用车运行维护
        BigDecimal yeargwycyxwh = StringUtil.isEmpty(yearListKeysData.get("72010231")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010231");
        //会议费
        BigDecimal yearhyf = StringUtil.isEmpty(yearListKeysData.get("72010215")) ? BigDecimal.valueOf(0.00) : yearListKeysData.get("72010215");

        // Rows are added in a fixed order that the template table and the merges in setVal2Table
        // depend on: nine rows titled 大额支出, then four titled 中心基本运行, then four titled “三公”会议.
        FrBasicFacts g0 = new FrBasicFacts();
        g0.setTitle("大额支出");
        g0.setJjfl("人员经费");
        g0.setBjd(ryjf);
        g0.setSjd(lastryjf);
        g0.setBnhj(yearryjf);
        // Only the first row of each title group carries a row span, equal to the group size: 9
        // here, and 4 on g9 and on g13.
        g0.setRowSpan(9);
        basicFactsList.add(g0);
        FrBasicFacts g1 = new FrBasicFacts();
        g1.setTitle("大额支出");
        g1.setJjfl("委托业务费");
        g1.setBjd(wtywf);
        g1.setSjd(lastwtywf);
        g1.setBnhj(yearwtywf);
        basicFactsList.add(g1);
        FrBasicFacts g2 = new FrBasicFacts();
        g2.setTitle("大额支出");
        g2.setJjfl("基建支出");
        g2.setBjd(jjzc);
        g2.setSjd(lastjjzc);
        g2.setBnhj(yearjjzc);
        basicFactsList.add(g2);
        FrBasicFacts g3 = new FrBasicFacts();
        g3.setTitle("大额支出");
        g3.setJjfl("租赁费");
        g3.setBjd(zlf);
        g3.setSjd(lastzlf);
        g3.setBnhj(yearzlf);
        basicFactsList.add(g3);
        FrBasicFacts g4 = new FrBasicFacts();
        g4.setTitle("大额支出");
        g4.setJjfl("办公设施购置");
        g4.setBjd(bgssgz);
        g4.setSjd(lastbgssgz);
        g4.setBnhj(yearbgssgz);
        basicFactsList.add(g4);
        FrBasicFacts g5 = new FrBasicFacts();
        g5.setTitle("大额支出");
        g5.setJjfl("专用材料费");
        g5.setBjd(zyclf);
        g5.setSjd(lastzyclf);
        g5.setBnhj(yearzyclf);
        basicFactsList.add(g5);
        FrBasicFacts g6 = new FrBasicFacts();
        g6.setTitle("大额支出");
        g6.setJjfl("差旅费");
        g6.setBjd(clf);
        g6.setSjd(lastclf);
        g6.setBnhj(yearclf);
        basicFactsList.add(g6);
        FrBasicFacts g7 = new FrBasicFacts();
        g7.setTitle("大额支出");
        g7.setJjfl("劳务费");
        g7.setBjd(lwf);
        g7.setSjd(lastlwf);
        g7.setBnhj(yearlwf);
        basicFactsList.add(g7);
        FrBasicFacts g8 = new FrBasicFacts();
        g8.setTitle("大额支出");
        g8.setJjfl("维修费");
        g8.setBjd(wxf);
        g8.setSjd(lastwxf);
        g8.setBnhj(yearwxf);
        basicFactsList.add(g8);
        FrBasicFacts g9 = new FrBasicFacts();
        g9.setTitle("中心基本运行");
        g9.setJjfl("水费");
        g9.setBjd(sf);
        g9.setSjd(lastsf);
        g9.setRowSpan(4);
        g9.setBnhj(yearsf);
        basicFactsList.add(g9);
        FrBasicFacts g10 = new FrBasicFacts();
        g10.setTitle("中心基本运行");
        g10.setJjfl("电费");
        g10.setBjd(df);
        g10.setSjd(lastdf);
        g10.setBnhj(yeardf);
        basicFactsList.add(g10);
        FrBasicFacts g11 = new FrBasicFacts();
        g11.setTitle("中心基本运行");
        g11.setJjfl("取暖费");
        g11.setBjd(qnf);
        g11.setSjd(lastqnf);
        g11.setBnhj(yearqnf);
        basicFactsList.add(g11);
        FrBasicFacts g12 = new FrBasicFacts();
        g12.setTitle("中心基本运行");
        g12.setJjfl("物业费");
        g12.setBjd(wyf);
        g12.setSjd(lastwyf);
        g12.setBnhj(yearwyf);
        basicFactsList.add(g12);
        FrBasicFacts g13 = new FrBasicFacts();
        g13.setTitle("“三公”会议");
        g13.setJjfl("公务接待");
        g13.setBjd(gwjd);
        g13.setSjd(lastgwjd);
        g13.setRowSpan(4);
        g13.setBnhj(yeargwjd);
        basicFactsList.add(g13);
        FrBasicFacts g14 = new FrBasicFacts();
        g14.setTitle("“三公”会议");
        g14.setJjfl("因公出国境");
        g14.setBjd(ygcgj);
        g14.setSjd(lastygcgj);
        g14.setBnhj(yearygcgj);
        basicFactsList.add(g14);
        FrBasicFacts g15 = new FrBasicFacts();
        g15.setTitle("“三公”会议");
        g15.setJjfl("公务用车运行维护");
        g15.setBjd(gwycyxwh);
        g15.setSjd(lastgwycyxwh);
        g15.setBnhj(yeargwycyxwh);
        basicFactsList.add(g15);
        FrBasicFacts g16 = new FrBasicFacts();
        g16.setTitle("“三公”会议");
        g16.setJjfl("会议费");
        g16.setBjd(hyf);
        g16.setSjd(lasthyf);
        g16.setBnhj(yearhyf);
        basicFactsList.add(g16);
        // Stored under showData2_1, the key read by amt's quarter-5 step and by setVal2Table.
        returnData.put("showData2_1", basicFactsList);
        return returnData;

    }

    //按科目前缀汇总借方金额
    public Map<String, BigDecimal> basicFactsData(Set<String> acoKeys, Map<String, Map<String, Object>> acoMap) {
        // Sums debit amounts per expense category. Each account code is tested against the
        // prefixes in turn and added to the first one that matches; codes matching none are
        // dropped. Example: 72010211 with 80 and 7201021101 with 20 both go under 72010211, giving
        // 100.
        Map<String, BigDecimal> returnData = new HashMap<>();
        for (String acoCode : acoKeys) {
            String drAmt = StringUtil.isEmpty(acoMap.get(acoCode)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(acoMap.get(acoCode), "DR_AMT"));
            // 720101 and 720103 are tested first, but no 720102xx code starts with either of them,
            // so the eight-digit categories below are still reached.
            if (acoCode.startsWith("720101")) {
                //人员经费
                if (StringUtil.isEmpty(returnData.get("720101"))) {
                    returnData.put("720101", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("720101");
                    returnData.put("720101", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("720103")) {
                //人员经费
                if (StringUtil.isEmpty(returnData.get("720103"))) {
                    returnData.put("720103", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("720103");
                    returnData.put("720103", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010227")) {
                //委托业务费
                if (StringUtil.isEmpty(returnData.get("72010227"))) {
                    returnData.put("72010227", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010227");
                    returnData.put("72010227", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("720109")) {
                //720109基建支出
                if (StringUtil.isEmpty(returnData.get("720109"))) {
                    returnData.put("720109", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("720109");
                    returnData.put("720109", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010214")) {
                //租赁费
                if (StringUtil.isEmpty(returnData.get("72010214"))) {
                    returnData.put("72010214", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010214");
                    returnData.put("72010214", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72011002")) {
                //办公设施购置
                if (StringUtil.isEmpty(returnData.get("72011002"))) {
                    returnData.put("72011002", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72011002");
                    returnData.put("72011002", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010218")) {
                //专用材料费
                if (StringUtil.isEmpty(returnData.get("72010218"))) {
                    returnData.put("72010218", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010218");
                    returnData.put("72010218", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010211")) {
                //差旅费
                if (StringUtil.isEmpty(returnData.get("72010211"))) {
                    returnData.put("72010211", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010211");
                    returnData.put("72010211", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010226")) {
                //劳务费
                if (StringUtil.isEmpty(returnData.get("72010226"))) {
                    returnData.put("72010226", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010226");
                    returnData.put("72010226", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010213")) {
                //维修费
                if (StringUtil.isEmpty(returnData.get("72010213"))) {
                    returnData.put("72010213", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010213");
                    returnData.put("72010213", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010205")) {
                //水费
                if (StringUtil.isEmpty(returnData.get("72010205"))) {
                    returnData.put("72010205", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010205");
                    returnData.put("72010205", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010206")) {
                //电费
                if (StringUtil.isEmpty(returnData.get("72010206"))) {
                    returnData.put("72010206", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010206");
                    returnData.put("72010206", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010208")) {
                //取暖费
                if (StringUtil.isEmpty(returnData.get("72010208"))) {
                    returnData.put("72010208", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010208");
                    returnData.put("72010208", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010209")) {
                //物业费
                if (StringUtil.isEmpty(returnData.get("72010209"))) {
                    returnData.put("72010209", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010209");
                    returnData.put("72010209", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010217")) {
                //公务接待
                if (StringUtil.isEmpty(returnData.get("72010217"))) {
                    returnData.put("72010217", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010217");
                    returnData.put("72010217", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010212")) {
                //因公出国境
                if (StringUtil.isEmpty(returnData.get("72010212"))) {
                    returnData.put("72010212", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010212");
                    returnData.put("72010212", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010231")) {
                //公务用车运行维护
                if (StringUtil.isEmpty(returnData.get("72010231"))) {
                    returnData.put("72010231", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010231");
                    returnData.put("72010231", decimal.add(new BigDecimal(drAmt)));
                }
            } else if (acoCode.startsWith("72010215")) {
                //会议费
                if (StringUtil.isEmpty(returnData.get("72010215"))) {
                    returnData.put("72010215", new BigDecimal(drAmt));
                } else {
                    BigDecimal decimal = returnData.get("72010215");
                    returnData.put("72010215", decimal.add(new BigDecimal(drAmt)));
                }
            }
        }
        return returnData;
    }

    /**
     * 第四张表
     *
     * @return
     */
    public Map<String, Object> gfrFundsFacts(Map<String, Map<String, Object>> departmentMap, List<Map<String, Object>> balanceByAcitem,
                                             List<MadEmployee> madEmployeeList, List<Map<String, Object>> madDepartment) {
        // Builds the department funds table: budget (jfys) from the department budget rows,
        // spending (sjzc) as the debit total of the department's 7201 accounts for the quarter,
        // and the execution rate as a percent string.
        List<FrFundsFacts> fundsFactsList = new ArrayList<>();
        Map<String, Object> returnData = new HashMap<>();
        // Holds the last department code handled. The text null only serves as a start value
        // before the first department.
        String code = "null";
        for (Map<String, Object> depCode : madDepartment) {
            String val = String.valueOf(depCode.get("madCode"));
            // Only a code equal to the one just handled is skipped, so duplicate department rows
            // are collapsed only when they are adjacent. The * code is never reported.
            if (!code.equals(val)) {
                if (!val.equals("*")) {
                    code = val;
                    // Department codes found on the budget rows, with codeless rows left out. The
                    // list is rebuilt for each department.
                    List<String> balCode = new ArrayList<>();
                    for (Map<String, Object> balanceVal : balanceByAcitem) {
                        String departmentCode = (String) balanceVal.get("departmentCode");
                        if (StringUtil.isEmpty(departmentCode)) {
                            continue;
                        }
                        balCode.add(departmentCode);
                    }
                    // A department with budget rows gets one table row per matching budget row. A
                    // department with none gets a single row with zero budget and 0%.
                    if (balCode.contains(val)) {
                        FrFundsFacts gfrFundsFacts = new FrFundsFacts();
                        for (Map<String, Object> balanceVal : balanceByAcitem) {
                            String departmentCode = (String) balanceVal.get("departmentCode");
                            if (StringUtil.isEmpty(departmentCode)) {
                                continue;
                            }
                            if (departmentCode.equals(val)) {
                                Set<String> depKeys = departmentMap.keySet();
                                Map<String, BigDecimal> mapData = new HashMap<>();
                                for (String key : depKeys) {
                                    String drAmt = StringUtil.isEmpty(departmentMap.get(key)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(departmentMap.get(key), "DR_AMT"));
                                    // Keys are department code, underscore and account code, so
                                    // D1_72010211 counts toward D1_7201.
                                    if (key.startsWith(val + "_7201")) {
                                        if (StringUtil.isEmpty(mapData.get(val + "_7201"))) {
                                            mapData.put(val + "_7201", new BigDecimal(drAmt));
                                        } else {
                                            BigDecimal decimal = mapData.get(val + "_7201");
                                            mapData.put(val + "_7201", decimal.add(new BigDecimal(drAmt)));
                                        }
                                    }
                                }
                                BigDecimal sjzc = StringUtil.isEmpty(mapData.get(val + "_7201")) ? BigDecimal.valueOf(0.00) : mapData.get(val + "_7201");
                                gfrFundsFacts.setSjzc(sjzc);
                                BigDecimal totalAmt = (BigDecimal) balanceVal.get("totalAmt");
                                // The label joins code and name with no separator, so D1 and
                                // Office give D1Office.
                                gfrFundsFacts.setDepartment(departmentCode + depCode.get("madName"));
                                gfrFundsFacts.setJfys(FrTool.getBigDecimial(totalAmt));
                                //执行率
                                if (BigDecimal.ZERO.compareTo(sjzc) == 0 || BigDecimal.ZERO.compareTo(gfrFundsFacts.getJfys()) == 0) {
                                    gfrFundsFacts.setZxl("0%");
                                } else {
                                    // Spending divided by budget, rounded half-up to two places,
                                    // shown as a whole percent: 300 over 1200 gives 0.25 and then
                                    // 25%. Zero spending or zero budget shows 0% without dividing.
                                    BigDecimal divide = sjzc.divide(gfrFundsFacts.getJfys(), 2, 4);
                                    int zxl = divide.movePointRight(2).intValue();
                                    gfrFundsFacts.setZxl(zxl + "%");
                                }
                                fundsFactsList.add(gfrFundsFacts);
                            }
                        }

                    } else {
                        // Without budget rows, spending is still summed the same way, but the
                        // budget is 0 and the rate is fixed at 0%.
                        FrFundsFacts gfrFundsFacts = new FrFundsFacts();
                        Set<String> depKeys = departmentMap.keySet();
                        Map<String, BigDecimal> mapData = new HashMap<>();
                        for (String key : depKeys) {
                            String drAmt = StringUtil.isEmpty(departmentMap.get(key)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(departmentMap.get(key), "DR_AMT"));
                            if (key.startsWith(val + "_7201")) {
                                if (StringUtil.isEmpty(mapData.get(val + "_7201"))) {
                                    mapData.put(val + "_7201", new BigDecimal(drAmt));
                                } else {
                                    BigDecimal decimal = mapData.get(val + "_7201");
                                    mapData.put(val + "_7201", decimal.add(new BigDecimal(drAmt)));
                                }
                            }
                        }
                        BigDecimal sjzc = StringUtil.isEmpty(mapData.get(val + "_7201")) ? BigDecimal.valueOf(0.00) : mapData.get(val + "_7201");
                        gfrFundsFacts.setSjzc(sjzc);
                        gfrFundsFacts.setDepartment(val + depCode.get("madName"));
                        gfrFundsFacts.setJfys(BigDecimal.valueOf(0.00));
                        gfrFundsFacts.setZxl("0%");
                        fundsFactsList.add(gfrFundsFacts);
                    }
                }
            }
        }
        returnData.put("gfrFundsFacts", fundsFactsList);
        return returnData;
    }

    /**
     * 第五张表
     *
     * @return
     */
    public Map<String, Object> getWorkFunds(Map<String, Map<String, Object>> departmentMap, List<MadEmployee> madEmployeeList,
                                            List<Map<String, Object>> madDepartment, FrQuarterlyReport frQuarterlyReport) {
        // Builds the work-expense table. Each department from the department query gets one row
        // with the quarter's debit total for the account chosen on the report, the head count and
        // the amount per head. Rows are then sorted by amount from highest down.
        Map<String, Object> returnData = new HashMap<>();
        List<FrWorkFunds> gfrWorkFundsList = new ArrayList<>();
        //员工数
        Map<String, List<MadEmployee>> listMap = madEmployeeList.stream().filter(emp -> emp.getDepartmentCode() != null).collect(Collectors.groupingBy(MadEmployee::getDepartmentCode));
        // Accounts are matched by prefix, so a parent code gathers all of its sub-accounts.
        String madAcoCode = frQuarterlyReport.getMadAcoCode();
        // Unlike the funds table, every department row is used, including duplicates and the *
        // code.
        madDepartment.stream().forEach(departmentData -> {
            FrWorkFunds gfrWorkFunds = new FrWorkFunds();
            String departmentCode = String.valueOf(departmentData.get("madCode"));
            String departmentName = String.valueOf(departmentData.get("madName"));
            gfrWorkFunds.setDepartmentName(departmentCode + departmentName);
            Set<String> depKeys = departmentMap.keySet();
            //部门科目合并的数据
            Map<String, BigDecimal> mapData = new HashMap<>();
            for (String key : depKeys) {
                String drAmt = StringUtil.isEmpty(departmentMap.get(key)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(departmentMap.get(key), "DR_AMT"));
                // A key counts when it starts with the department code, an underscore and the
                // chosen code. With code 720102, key D1_72010211 counts toward D1.
                if (key.startsWith(departmentCode + "_" + madAcoCode)) {
                    if (StringUtil.isEmpty(mapData.get(departmentCode + "_" + madAcoCode))) {
                        mapData.put(departmentCode + "_" + madAcoCode, new BigDecimal(drAmt));
                    } else {
                        BigDecimal decimal = mapData.get(departmentCode + "_" + madAcoCode);
                        mapData.put(departmentCode + "_" + madAcoCode, decimal.add(new BigDecimal(drAmt)));
                    }
                }
            }
            BigDecimal crAmt = StringUtil.isEmpty(mapData.get(departmentCode + "_" + madAcoCode)) ? BigDecimal.valueOf(0.0) : mapData.get(departmentCode + "_" + madAcoCode);
            gfrWorkFunds.setAmt(crAmt);
            int size = 0;
            // Employees without a department code were filtered out above, so they count toward no
            // department. A department with no employees has zero heads.
            if (!StringUtil.isEmpty(listMap.get(departmentCode))) {
                size = listMap.get(departmentCode).size();
            }
            gfrWorkFunds.setPeoples(size);
            // Only the integer part is tested, so amounts whose magnitude is below 1 also give 0
            // per head, as does a department with no employees. Any other amount is divided by the
            // head count to two places, half-up: 1000 over 3 people gives 333.33.
            int amt = crAmt.intValue();
            if (amt == 0 || size == 0) {
                gfrWorkFunds.setPeopleAmt(BigDecimal.valueOf(0.0));
            } else {
                BigDecimal sizeNum = BigDecimal.valueOf(size);
                BigDecimal divide = crAmt.divide(sizeNum, 2, 4);
                gfrWorkFunds.setPeopleAmt(divide);
            }
            gfrWorkFundsList.add(gfrWorkFunds);
        });
        //按金额降序排序
        Collections.sort(gfrWorkFundsList, new Comparator<FrWorkFunds>() {
            @Override
            public int compare(FrWorkFunds o1, FrWorkFunds o2) {
                // Compares o2 with o1, which gives descending amounts. Equal amounts keep their
                // department-query order because the sort is stable.
                return o2.getAmt().compareTo(o1.getAmt());
            }
        });
        //序号
        for (int i = 0; i < gfrWorkFundsList.size(); i++) {
            // Order numbers follow the sorted list, with 1 for the largest amount.
            gfrWorkFundsList.get(i).setOrder(i + 1);
        }
        returnData.put("gfrWorkFunds", gfrWorkFundsList);
        return returnData;
    }


    /**
     * 第六张表
     *
     * @return
     */
    public Map<String, Object> getEvectionFunds(Map<String, Map<String, Object>> departmentMap,
                                                List<MadEmployee> madEmployeeList, List<Map<String, Object>> madDepartment, FrQuarterlyReport frQuarterlyReport) {
        // Builds the travel-expense table the same way as getWorkFunds, but sums the accounts
        // under madAcoCodeTwo.
        Map<String, Object> returnData = new HashMap<>();
        List<FrEvectionFunds> gfrEvectionFundsList = new ArrayList<>();
        //员工数
        Map<String, List<MadEmployee>> listMap = madEmployeeList.stream().filter(emp -> emp.getDepartmentCode() != null).collect(Collectors.groupingBy(MadEmployee::getDepartmentCode));
        String madAcoCodeTwo = frQuarterlyReport.getMadAcoCodeTwo();
        madDepartment.stream().forEach(departmentData -> {
            FrEvectionFunds gfrEvectionFunds = new FrEvectionFunds();
            String departmentCode = String.valueOf(departmentData.get("madCode"));
            String departmentName = String.valueOf(departmentData.get("madName"));
            gfrEvectionFunds.setDepartmentName(departmentCode + departmentName);
            Set<String> depKeys = departmentMap.keySet();
            //部门科目合并的数据
            Map<String, BigDecimal> mapData = new HashMap<>();
            for (String key : depKeys) {
                String drAmt = StringUtil.isEmpty(departmentMap.get(key)) ? "0.00" : String.valueOf(FrTool.getKeyByUpOrLower(departmentMap.get(key), "DR_AMT"));
                // A key counts when it starts with the department code, an underscore and
                // madAcoCodeTwo.
                if (key.startsWith(departmentCode + "_" + madAcoCodeTwo) || key.startsWith(departmentCode + "_" + madAcoCodeTwo) || key.startsWith(departmentCode + "_" + madAcoCodeTwo)) {
                    if (StringUtil.isEmpty(mapData.get(departmentCode + "_" + madAcoCodeTwo))) {
                        mapData.put(departmentCode + "_" + madAcoCodeTwo, new BigDecimal(drAmt));
                    } else {
                        BigDecimal decimal = mapData.get(departmentCode + "_" + madAcoCodeTwo);
                        mapData.put(departmentCode + "_" + madAcoCodeTwo, decimal.add(new BigDecimal(drAmt)));
                    }
                }
            }
            BigDecimal crAmt = StringUtil.isEmpty(mapData.get(departmentCode + "_" + madAcoCodeTwo)) ? BigDecimal.valueOf(0.0) : mapData.get(departmentCode + "_" + madAcoCodeTwo);
            gfrEvectionFunds.setAmt(crAmt);
            int size = 0;
            if (!StringUtil.isEmpty(listMap.get(departmentCode))) {
                size = listMap.get(departmentCode).size();
            }
            gfrEvectionFunds.setPeoples(size);
            // Same per-head rule as the work-funds table: zero when the integer part of the total
            // or the head count is zero, otherwise the total divided by heads to two places,
            // half-up.
            int amt = crAmt.intValue();
            if (amt == 0 || size == 0) {
                gfrEvectionFunds.setPeopleAmt(BigDecimal.valueOf(0.0));
            } else {
                BigDecimal sizeNum = BigDecimal.valueOf(size);
                BigDecimal divide = crAmt.divide(sizeNum, 2, 4);
                gfrEvectionFunds.setPeopleAmt(divide);
            }
            gfrEvectionFundsList.add(gfrEvectionFunds);
        });
        //集合排序
        Collections.sort(gfrEvectionFundsList, Comparator.comparing(FrEvectionFunds::getAmt));
        //降序
        Collections.sort(gfrEvectionFundsList, new Comparator<FrEvectionFunds>() {
            @Override
            public int compare(FrEvectionFunds o1, FrEvectionFunds o2) {
                // This descending comparator sets the final order. Ties keep the order of the
                // ascending pass, which for equal amounts is the department-query order.
                return o2.getAmt().compareTo(o1.getAmt());
            }
        });
        //序号
        for (int i = 0; i < gfrEvectionFundsList.size(); i++) {
            gfrEvectionFundsList.get(i).setOrder(i + 1);
        }
        returnData.put("gfrEvectionFunds", gfrEvectionFundsList);
        return returnData;
    }

    @Override
    public List<FrBaseAcbQo> selectAgyAcb(FrBaseAcbQo frBaseQo) {
        // Account books are looked up by fiscal year and agency only.
        MadAcbQo madAcb = new MadAcbQo();
        madAcb.setFiscal(frBaseQo.getFiscal());
        madAcb.setAgyCode(frBaseQo.getAgyCode());
        List<MadAcb> madAcbs = new ArrayList<>();
        // A failed remote call is printed and treated as having no books, so the caller gets an
        // empty list instead of an exception.
        try {
            madAcbs = iMadAcbService.selectAcbByQo(madAcb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<FrBaseAcbQo> baseQoList = new ArrayList<>();
        if (StringUtil.isNotEmpty(madAcbs)) {
            for (MadAcb acb : madAcbs) {
                FrBaseAcbQo qo = new FrBaseAcbQo();
                // Each book's code and name are carried over together with the agency's code and
                // name.
                qo.setAcbCode(acb.getMadCode());
                qo.setAcbName(acb.getMadName());
                qo.setAgyCode(acb.getAgyCode());
                qo.setAgyName(acb.getAgyName());
                baseQoList.add(qo);
            }
        }
        return baseQoList;
    }

    //制作扇形图
    public void makePieChart(Map<String, Object> dataPie) {
        // Six income slices come from the summary map, each parsed from its text form; spending
        // and totals are not charted. The slice labels start with a space as written. The image is
        // always saved as pie.png in CHART_PATH, replacing the previous chart.
        DefaultPieDataset pieDataset = new DefaultPieDataset();
        //财政拨款收入
        pieDataset.setValue(" 财政拨款收入", new BigDecimal(String.valueOf(dataPie.get("czbksr"))));
        //项目收入
        pieDataset.setValue(" 项目收入", new BigDecimal(String.valueOf(dataPie.get("gxxmsr"))));
        //潮汐预报和版面收入
        pieDataset.setValue(" 潮汐预报和版面收入", new BigDecimal(String.valueOf(dataPie.get("cxybsr"))));
        //利息收入
        pieDataset.setValue(" 利息收入", new BigDecimal(String.valueOf(dataPie.get("lxsr"))));
        //房租收入
        pieDataset.setValue(" 房租收入", new BigDecimal(String.valueOf(dataPie.get("fzsr"))));
        //其他收入
        pieDataset.setValue(" 其他收入", new BigDecimal(String.valueOf(dataPie.get("qtsr"))));
        //生成图片
        createValidityComparePimChar(pieDataset, "", "pie.png");
    }

    /**
     * @Description: 生成饼图图片
     * @param: [dataset, charTitle, charName]
     * @return: java.lang.String
     */
    public String createValidityComparePimChar(PieDataset dataset, String chartTitle, String charName) {
        //chartTitle 标题 数据集合 显示图例 显示工具提示 显示url链接
        JFreeChart chart = ChartFactory.createPieChart(chartTitle, dataset, true, true, false);
        chart.setTextAntiAlias(false);// 关闭文字抗锯齿
        chart.setBackgroundPaint(Color.white);// 设置背景颜色
        // Bold 22-point title font applied to the chartTitle text; makePieChart passes an empty
        // title.
        Font font = new Font("仿宋", Font.BOLD, 22);
        TextTitle title = new TextTitle(chartTitle);
        title.setFont(font); // 设置标题字体
        chart.setTitle(title);
        // 获得 Plot 对象
        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setNoDataMessage("无对应的数据，请重新查询。");
        plot.setNoDataMessagePaint(Color.red);
        // Slice labels read name=value(percent), with the value in the default number format and
        // the percent to two decimals, so a quarter of the pie shows as 25.00%.
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}={1}({2})", NumberFormat.getNumberInstance(), new DecimalFormat("0.00%"))); // 显示百分比
        // Legend items use the same pattern with default number formats.
        plot.setLegendLabelGenerator(new StandardPieSectionLabelGenerator("{0}={1}({2})")); // 图例显示百分比
        plot.setLabelFont(new Font("仿宋", Font.PLAIN, 18));
        chart.getLegend().setItemFont(new Font("仿宋", Font.PLAIN, 14));
        plot.setForegroundAlpha(0.65f); // 设置透明度
        // Keeps the pie round even when the drawing area is not square.
        plot.setCircular(true, true);// 设置圆形
        // 90 degrees puts the start of the first slice at the top of the circle.
        plot.setStartAngle(90);
        // Declared outside the try so that the finally block can close it.
        FileOutputStream fos_jpg = null;

        try {
            // Creates the chart folder on first use.
            isChartPathExist(CHART_PATH);
            String chartName = CHART_PATH + File.separator + charName;
            fos_jpg = new FileOutputStream(chartName);
            // Writes a 500 by 500 pixel PNG, replacing any earlier chart with the same name.
            ChartUtils.writeChartAsPNG(fos_jpg, chart, 500, 500);
            return chartName;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures print the stack trace and return null.
            return null;
        } finally {
            try {
                // Close errors are printed and ignored, including the case where the stream was
                // never opened.
                fos_jpg.close();
                System.out.println("create pie-chart.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells whether a file lies inside OUTPATH. Canonical paths resolve .. segments and symbolic
     * links first, so frReport/../other is rejected.
     */
    private static boolean isInsideOutPath(File target) {
        try {
            // The trailing separator stops a sibling folder whose name merely starts with the same
            // text, such as frReport2, from passing the prefix test.
            String base = new File(OUTPATH).getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside.
            return false;
        }
    }

    /**
     * Creates the folder and any missing parents when absent. The mkdirs result is not checked, so
     * a failure shows up when the PNG is opened for writing.
     */
    private void isChartPathExist(String chartPath) {
        File file = new File(chartPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

}
