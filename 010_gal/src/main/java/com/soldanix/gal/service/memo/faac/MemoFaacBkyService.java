/*
 * Imports asset records from an uploaded spreadsheet into the memo asset table and replaces the
 * current month's records for the same unit, division, tenant, fiscal year and account book.
 * importFaac opens the workbook and, for each sheet, reads rows through analysisFile and drops
 * blank rows. It then maps title-row headers to bean properties using the mappings fetched for
 * ACTION_CODE, fills GalMemoFaacVO objects, numbers and validates them, and stamps shared values.
 * Old records are deleted and new ones inserted in chunks only after every sheet has passed, so a
 * failing sheet leaves stored data untouched. A separate entry point removes all records matched
 * by a query.
 */
package com.soldanix.gal.service.memo.faac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.faac.IMemoFaacBkyService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.api.transac.deprecated.IGalTransacExcelrelService;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.qo.memo.GalMemoFaacImportQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

@Indexed
@Service
public class MemoFaacBkyService extends MemoFaacImportService implements IMemoFaacBkyService {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacBkyService.class);

    @Autowired
    private IGalTransacExcelrelService transacExcelrelService;
    @Autowired
    private IMadFatypeService madFatypeService;
    @Autowired
    private IMemoFaacService memoFaacService;

    /**
     * Index of the first data row in each sheet's parsed rows. The title row sits at IMPROT_START
     * - 1, which is index 0, so both filtering and content extraction start here to keep the title
     * row out of the data.
     */
    public final static Integer IMPROT_START = 1;   //=>表格里面字段开始的位置

    /**
     * Key passed to getGalTransacExcelrels to fetch the header-to-property mappings that drive
     * buildAttrList and FaacFromObject.
     */
    public final static String ACTION_CODE = "3";  //=> 变动信息id

    /**
     * Flag set on every imported record by the stamping loop in importFaac.
     */
    public final static String IS_BKY_FAAC = "1";

    /**
     * 导入资产
     *
     * @param qo
     * @param file
     */
    @Transactional
    public CheckMsg importBKFaacData(GalMemoFaacImportQO qo, MultipartFile file) {
        // Transaction boundary for the whole import: the delete and batch insert inside importFaac
        // run under it, and importFaac marks it rollback-only on any exception.
        CheckMsg msg = importFaac(qo, file);
        return msg;
    }

    //==================================================================================================================

    /**
     * @param qo
     * @param file
     * 解析资产
     */
    private CheckMsg importFaac(GalMemoFaacImportQO qo, MultipartFile file) {

        // Each sheet's analysisFile result replaces this value, so when the mappings are empty the
        // method returns the last sheet's parse result.
        CheckMsg msg = CheckMsg.success();
        Workbook workBook = null;
        try {

            List<GalMemoFaacVO> faacDOs = new ArrayList<>();

            List<GalMemoFaacVO> faacVOs = new ArrayList<>();

            List<String> titleRow = new ArrayList<>();

            InputStream inputStream = file.getInputStream();

            // If the workbook cannot be built, the stream is closed here and the exception is
            // rethrown to the outer catch, which logs it, marks rollback and returns a failure.
            try {
                workBook = WorkbookFactory.create(inputStream);  //=> 解析文件
            } catch (Exception e) {
                inputStream.close();
                throw e;
            }

            //关闭流

            try {
                // A close failure is only logged and recorded in the message; parsing continues.
                inputStream.close();
            } catch (Exception e) {
                msg.setMsgInfo("关闭流失败" + e);
                log.error("关闭流失败", e);
            }

            int sheetNum = workBook.getNumberOfSheets();
            // Mappings are loaded once for all sheets; if none are returned, every sheet is
            // skipped and nothing is deleted or saved.
            List<GalTransacExcelrelVO> galTransacExcelrelVOs = transacExcelrelService.getGalTransacExcelrels(ACTION_CODE);
            if (sheetNum > 0) {
                // One timestamp and one type-name map are shared by all sheets, so every record of
                // one import gets the same input time.
                String inputTime = DateUtil.nowTime();
                Map<String, String> fatypeMap = madFatypeMap(qo.getAgyCode(), qo.getFiscal(), qo.getMofDivCode(), qo.getTenantId());
                for (int i = 0; i < sheetNum; i++) {
                    //==> 解析sheet页
                    msg = analysisFile(i, workBook);
                    if (!msg.isSuccess()) {
                        // A sheet that parses empty or fails aborts the whole import, and nothing
                        // has been written yet because deletion and insertion only happen after
                        // the loop.
                        return CheckMsg.fail().setMsgInfo(msg.getMsgInfo());
                    }
                    List<List<String>> excelData = (List<List<String>>) msg.getData();
                    if (!CollectionUtils.isEmpty(excelData)) {
                        //==>1.获取标题行
                        titleRow = excelData.get(IMPROT_START - 1);

                        filterExcelOfEmptyData(excelData);

                        //==> 2.获取字段属性集合
                        if (!CollectionUtils.isEmpty(galTransacExcelrelVOs)) {
                            List<String> attributeList = buildAttrList(titleRow, galTransacExcelrelVOs);
                            if (!CollectionUtils.isEmpty(attributeList)) {
                                //==> 3.对实体类进行赋值
                                msg = FaacFromObject(qo, excelData, titleRow, galTransacExcelrelVOs, attributeList);
                                if (!msg.isSuccess()) {
                                    return msg;
                                }
                                // buildRowNum numbers these from 1 in list order after blank rows
                                // were removed, so the row numbers in isLegal's messages count the
                                // remaining data rows rather than spreadsheet rows; the sheet
                                // number passed is 1-based (i + 1).
                                List<GalMemoFaacVO> galMemoFaacVOs = (List<GalMemoFaacVO>) msg.getData();
                                //====> 设置页中数据的行号
                                buildRowNum(galMemoFaacVOs);
                                //==> 判空
                                List<String> errorMsg = isLegal(galMemoFaacVOs, i + 1);
                                if (!CollectionUtils.isEmpty(errorMsg)) {
                                    // All missing-field errors of the sheet are joined into one
                                    // message through List.toString, and their order varies
                                    // because isLegal uses a parallel stream.
                                    return CheckMsg.fail().setMsgInfo(errorMsg.toString());
                                }

                                //==> 4.赋值相同数据
                                galMemoFaacVOs.parallelStream().forEach(galMemoFaacVO -> {
                                    // Each element is changed only by its own task and fatypeMap
                                    // is only read, so the parallel loop shares no writable state;
                                    // a new id is generated for each record.
                                    galMemoFaacVO.setFaacId(IDGenerator.id());
                                    galMemoFaacVO.setFaStatus(MemoFaacEnum.faStatus.ADD.getCode());
                                    galMemoFaacVO.setIsBkyFaac(IS_BKY_FAAC);
                                    galMemoFaacVO.setInputTime(inputTime);
                                    //==> 设置类别代码
                                    String faTypeName = galMemoFaacVO.getFaTypeName();
                                    // A type name missing from the map leaves faTypeCode as it was
                                    // filled from the sheet, possibly unset.
                                    if (fatypeMap.containsKey(faTypeName)) {
                                        galMemoFaacVO.setFaTypeCode(fatypeMap.get(faTypeName).toString());
                                    }
                                });
                                // Records from all sheets accumulate here and are saved together
                                // after the loop.
                                faacVOs.addAll(galMemoFaacVOs);
                            }
                        }

                    }
                }
            }

            // The current month's existing records are deleted and the new ones inserted only when
            // at least one record was parsed; an import that yields no records leaves stored data
            // as it was.
            if (!CollectionUtils.isEmpty(faacVOs)) {
                //vo转do
                faacDOs = CollectionUtil.convertToObject(faacVOs, GalMemoFaacVO.class);
                //==> 先删除已有资产
                deleteBkyFaac(qo);
                // 5.保存数据
                batchInsert(faacDOs);
            }

        } catch (Exception e) {
            log.error("解析文件有误", e);
            // Needs the transaction opened by importBKFaac. Marking it rollback-only undoes a
            // delete already made if the batch insert fails, while the caller gets a failure
            // message instead of the exception.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            msg = CheckMsg.fail().setMsgInfo("解析文件有误");
        } finally {
            // The workbook is closed on every path, including the early returns from inside the
            // sheet loop.
            if (workBook != null) {
                try {
                    workBook.close();
                } catch (Exception e) {
                    log.error("关闭文件失败", e);
                }
            }
        }
        return msg;
    }

    /**
     * 删除已导入的资产数据
     *
     * @param qo
     */
    @Transactional(timeout = 3000)
    public void deleteBkyFaac(GalMemoFaacImportQO qo) {
        // Removes the records that match all five query values plus the current month as input
        // period.
        String agyCode = qo.getAgyCode();
        String mofDivCode = qo.getMofDivCode();
        String tenantId = qo.getTenantId();
        Integer fiscal = qo.getFiscal();
        String acbCode = qo.getAcbCode();

        Map<String, Object> map = new HashMap<>();
        map.put("agyCode", agyCode);
        map.put("tenantId", tenantId);
        map.put("mofDivCode", mofDivCode);
        map.put("fiscal", fiscal);
        map.put("acbCode", acbCode);
        // The month is padded to two digits, e.g. month 3 becomes "03"; getCurMonth must give a
        // numeric string or Integer.valueOf throws.
        map.put("inputPerd", String.format("%02d", Integer.valueOf(DateUtil.getCurMonth())));

        galMemoFaacDao.del(map);
    }

    //=====================================================================================================

    /**
     * 是否合法
     * @param faacVOs
     * @param sheetNum
     * @return
     */
    private List<String> isLegal(List<GalMemoFaacVO> faacVOs, int sheetNum) {
        // 并行流中写入，需线程安全的集合
        List<String> errorMsg = Collections.synchronizedList(new ArrayList<>());
        // A null or empty type name, asset number or asset name each add one message, so a single
        // row can yield up to three messages.
        faacVOs.parallelStream().forEach(item -> {
            if (item.getFaTypeName() == null || "".equals(item.getFaTypeName())) {
                errorMsg.add("第" + sheetNum + "页签" + "第" + item.getRowNum() + "行输入有误：大类资产名称不能为空");
            }
            if (item.getFaNo() == null || "".equals(item.getFaNo())) {
                errorMsg.add("第" + sheetNum + "页签" + "第" + item.getRowNum() + "行输入有误：资产编号不能为空");
            }
            if (item.getFaName() == null || "".equals(item.getFaName())) {
                errorMsg.add("第" + sheetNum + "页签" + "第" + item.getRowNum() + "行输入有误：资产名称不能为空");
            }
        });

        return errorMsg;
    }

    /**
     * 设置页中数据的行号
     *
     * @param galMemoFaacVOs
     */
    private void buildRowNum(List<GalMemoFaacVO> galMemoFaacVOs) {

        if (!CollectionUtils.isEmpty(galMemoFaacVOs)) {
            // Numbering starts at 1 for the first data row after the title row, e.g. three rows
            // get "1", "2" and "3".
            int start = 1;
            for (GalMemoFaacVO galMemoFaacVO : galMemoFaacVOs) {
                galMemoFaacVO.setRowNum(String.valueOf(start));
                start++;
            }
        }
    }

    /**
     * 过滤数据为空的行
     */
    private void filterExcelOfEmptyData(List<List<String>> excelData) {
        if (!CollectionUtils.isEmpty(excelData)) {
            int size = excelData.size();
            //默认第三列是资产编号
            for (int j = size - 1; j >= IMPROT_START; j--) {
                if ("".equals(excelData.get(j).get(2)) && "".equals(excelData.get(j).get(3))) {
                    excelData.remove(j);
                }
            }
        }
    }

    /**
     * 解析文件
     *
     * @param sheetNum  第几页
     * @param workBook
     */
    private CheckMsg analysisFile(int sheetNum, Workbook workBook) {
        CheckMsg msg = CheckMsg.success();
        InputStream inputStream = null;
        try {
            // getSheetAt takes a 0-based index, matching the loop counter in importFaac.
            Sheet sheet = workBook.getSheetAt(sheetNum);

            //=> 解析每页的数据
            List<List<String>> excelOfSheetData = ExcelUtils.loadExcelSheet2(IMPROT_START, sheet);

            if (!CollectionUtils.isEmpty(excelOfSheetData)) {
                msg.setData(excelOfSheetData);
            } else {
                // An empty sheet is reported as a failure, and importFaac then aborts the whole
                // import even if other sheets hold data.
                return CheckMsg.fail().setMsgInfo("解析的文件数据为空，请填写好数据再进行导入");

            }
        } catch (Exception e) {
            msg.setMsgInfo("解析文件信息异常" + e);
            log.error("解析文件信息异常", e);
            // Parsing exceptions are caught here and turned into a failure result rather than
            // passed up.
            return CheckMsg.fail().setMsgInfo("解析文件有误");
        }

        return msg;
    }

    /**
     * 批量插入
     */

    @Transactional
    public void batchInsert(List<GalMemoFaacVO> faacDOs) {

        // A null or empty list inserts nothing.
        if (!CollectionUtils.isEmpty(faacDOs)) {
            // Rows are split into chunks of 1000 and inserted in order. For example, 2500 rows
            // become 1000, 1000 and 500.
            List<List<GalMemoFaacVO>> partitions = Lists.partition(faacDOs, 1000);
            partitions.forEach(sub -> {
                galMemoFaacDao.batchInsert(sub);
            });
        }
    }

    /**
     * 解析excel  =>>》 实体类对象
     *
     * @param titleRow
     * @param galTransacExcelrelVOs
     * @param attributeList
     */
    @SuppressWarnings("CatchMayIgnoreException")
    private CheckMsg FaacFromObject(GalMemoFaacImportQO qo, List<List<String>> excelData, List<String> titleRow, List<GalTransacExcelrelVO> galTransacExcelrelVOs, List<String> attributeList) {
        CheckMsg msg = CheckMsg.success();
        List<GalMemoFaacVO> faacVOs = new ArrayList<>();
        // Returns a failure if the data, the title row or the mappings are empty.
        if (!CollectionUtils.isEmpty(excelData) && !CollectionUtils.isEmpty(titleRow) && !CollectionUtils.isEmpty(galTransacExcelrelVOs)) {
            //=> 根据标题行去内容
            List<List<String>> contentList = excelData.subList(IMPROT_START, excelData.size());
            if (!CollectionUtils.isEmpty(contentList)) {
                int len = contentList.size();
                for (int i = 0; i < len; i++) {
                    // Every record gets the unit, division, tenant, fiscal year, account book and
                    // user from the import query before sheet values are applied.
                    GalMemoFaacVO faacVO = new GalMemoFaacVO();
                    //==> 设置单位、区划等公共值
                    faacVO.setAgyCode(qo.getAgyCode());
                    faacVO.setMofDivCode(qo.getMofDivCode());
                    faacVO.setTenantId(qo.getTenantId());
                    faacVO.setFiscal(qo.getFiscal());
                    faacVO.setAcbCode(qo.getAcbCode());
                    faacVO.setUserCode(qo.getUserCode());
                    faacVO.setUserName(qo.getUserName());

                    List<String> list = contentList.get(i);
                    List<String> part = new ArrayList<>();
                    // Cells are picked in mapping order, keeping only mappings whose header
                    // appears in the title row, the same test and order that buildAttrList uses,
                    // so part.get(j) lines up with attributeList.get(j). E.g. mappings A→faNo,
                    // B→faName and C→x with title row [B, A] give part [cell 1, cell 0] and
                    // attributes [faNo, faName], and C is skipped.
                    galTransacExcelrelVOs.stream().forEach(item -> {
                        int index = titleRow.indexOf(item.getExcelFieldName());
                        if (index != -1) {
                            part.add(list.get(index));
                        }
                    });
                    for (int j = 0; j < part.size(); j++) {
                        // Empty cells leave the property unset. BeanUtils converts each string to
                        // the property's type, and any failure aborts the whole sheet with a
                        // generic failure.
                        if (StringUtil.isNotEmpty(part.get(j))) {
                            try {
                                BeanUtils.setProperty(faacVO, attributeList.get(j), part.get(j));
                            } catch (Exception e) {
                                return CheckMsg.fail(new String[]{"数据有误"});
                            }
                        }
                    }
                    faacVOs.add(faacVO);
                }
                msg.setData(faacVOs);
            }
            return msg;
        }
        return CheckMsg.fail().setMsgInfo("数据异常");
    }

    /**
     * 建造值集合
     */
    public List<String> buildAttrList(List<String> titleRow, List<GalTransacExcelrelVO> galTransacExcelrelVOs) {

        // Collects target property names in mapping order for mappings whose Excel header is
        // present in the title row; FaacFromObject relies on this order to pair properties with
        // cells.
        List<String> attributeList = new ArrayList<>();
        galTransacExcelrelVOs.stream().forEach(item -> {
            if (titleRow.contains(item.getExcelFieldName())) {
                attributeList.add(item.getField());
            }
        });
        int size = attributeList.size();
        return attributeList;
    }

    /**
     * 构造资产类词hash表
     *
     * @return
     */
    private Map<String, String> madFatypeMap(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        //造fatype查询实体
        MadFatype madFatype = new MadFatype();
        // Asset types are looked up by fiscal year, unit, division and tenant.
        madFatype.setFiscal(fiscal);
        madFatype.setAgyCode(agyCode);
        madFatype.setMofDivCode(mofDivCode);
        madFatype.setTenantId(tenantId);
        List<MadFatype> madFatypes = madFatypeService.select(madFatype);
        Map<String, String> madFatypeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(madFatypes)) {
            // Maps each type name to its code, and Collectors.toMap throws IllegalStateException
            // if two types share a name. With no types an empty map is returned, so no codes get
            // set.
            madFatypeMap = madFatypes.stream().collect(Collectors.toMap(MadCommon::getMadName, MadCommon::getMadCode));
            return madFatypeMap;
        }
        return madFatypeMap;
    }


    public CheckMsg removeAllBKFaac(MemoFaacQO faacQO) {

        // Collects the ids of all records matched by the query and passes them to remove; an empty
        // match throws MemoBusinessException instead of returning a failure.
        List<GalMemoFaacVO> galMemoFaacVOs = memoFaacService.select(faacQO.map());
        if (!CollectionUtils.isEmpty(galMemoFaacVOs)) {
            List<String> faacIds = galMemoFaacVOs.stream().map(GalMemoFaacDO::getFaacId).collect(Collectors.toList());
            faacQO.setFaacIds(faacIds);
            return memoFaacService.remove(faacQO);
        }else {
            throw new MemoBusinessException(MemoErrorCode.MEMO_, "资产集合查询为空");
        }

    }

}
