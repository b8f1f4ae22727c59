/*
 * Imports fixed-asset memo records from an uploaded Excel sheet and exports the blank templates
 * used to fill them in. The template columns come from createExportTitle: a fixed list followed by
 * dynamic columns read from the table-column service. previewExcel turns a sheet range into maps
 * keyed "key" plus the absolute column index. getImprotData maps those keys onto GalMemoFaacVO
 * properties through the client's correspondence list. insertData then loads asset types, gain-way
 * values and existing memos, and buildInsertData checks each row and assigns bill numbers to rows
 * with no asset number. batchInsert writes memo, voucher-relation, depreciation, balance and log
 * rows inside one transaction.
 */
package com.soldanix.gal.service.memo.faac;

import com.google.common.collect.Lists;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacImportService;
import com.soldanix.gal.api.transac.deprecated.IGalTransacExcelrelService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.memo.MemoConstant;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.dao.memo.GalMemoFaacLogDao;
import com.soldanix.gal.dao.memo.GalMemoVouRelDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.GalMemoFaacImportQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.service.voucher.internal.impl.BaseServiceImpl;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacImportReturnVO;
import com.soldanix.gal.vo.memo.GalMemoFaacImportTitleVO;
import com.soldanix.gal.vo.memo.GalMemoFaacImportVO;
import com.soldanix.gal.vo.memo.GalMemoFaacPreviewVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.voucher.VoucherPerdVouNoQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeTableColumnDO;
import com.soldanix.mad.entity.MadFatypeTableDO;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;
import com.soldanix.setting.api.IPaBillNoService;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.soldanix.mad.api.IMadFatypeService;
import org.soldanix.mad.api.IMadFatypeTableService;
import org.soldanix.mad.api.IPaValsetService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 资产备查簿/固定资产卡片导入服务处理Service业务层处理
 */
@Indexed
@Service
public class MemoFaacImportService extends BaseServiceImpl implements IMemoFaacImportService {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacImportService.class);

    /**
     * 取得方式编码值集
     */
    public static final String GAL_FAAC_GAIN_WAY_CODE = "GAL_FAAC_GAIN_WAY_CODE";

    @Autowired
    @Lazy
    private IPubFileService pubFileService;

    @Autowired
    private IMadFatypeService madFatypeService;

    @Autowired
    private IPaValsetService paValsetService;

    @Autowired
    GalMemoFaacDao galMemoFaacDao;

    @Autowired
    GalMemoFaacLogDao galMemoFaacLogDao;

    @Autowired
    GalMemoFaacDeprDao galMemoFaacDeprDao;

    /**
     * Validates single rows (validataFaacVo) and builds the depreciation and log rows that
     * batchInsert writes after the memo rows.
     */
    @Autowired
    MemoFaacToolsService memoFaacToolsService;

    /**
     * Wraps batchInsert so that all inserts of one import commit or roll back together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private IMemoFaacUtil memoFaacUtil;

    @Autowired
    private IGalTransacExcelrelService transacExcelrelService;

    @Autowired
    IMadFatypeTableService madFatypeTableService;

    /**
     * Writes balance rows for the imported memos inside the same transaction as the other inserts.
     */
    @Autowired
    IMemoFaacBalanceService iMemoFaacBalanceService;

    /**
     * Issues asset numbers for imported rows whose faNo cell was empty.
     */
    @Autowired
    private IPaBillNoService billNoService;

    //备查簿导入标题
    private static final String MEMO_IMPORT_TEMPLATE_TITLE = "资产备查簿导入模板";

    //初始化资产导入年度
    public static final Integer INIT_FAAC_FISCAL = 2019;

    //初始化资产的最早启用年度
    public static final Integer BEGIN_FAAC_FISCAL = 2018 ;

    //初始化的日期yyyy-MM-dd
    public static final String BEGIN_FAAC_DATE = "2018-12-31";

    /**
     * Stores the per-agency column settings sent with an import; getCustomContent reads them back
     * with the same OPER_SETTING type.
     */
    @Autowired
    private PaUserPageCustomService pageCustomService;

    /**
     * Page id used for ordinary imports; GAL_INIT_FAAC_CUSTOM below is chosen instead when
     * isInitMemoFaac is 1.
     */
    private static final String GAL_FAAC_CUSTOM = "GAL_FAAC_CUSTOM";
    private static final String GAL_INIT_FAAC_CUSTOM = "GAL_INIT_FAAC_CUSTOM";
    private static final String OPER_SETTING = "OPER_SETTING";
    /**
     * Table name whose configured columns buildDynamicRow appends to every template after the
     * fixed columns.
     */
    private static final String GAL_MEMO_FAAC = "GAL_MEMO_FAAC";

    /**
     * Receives one relation row per imported memo that carries a voucher number.
     */
    @Autowired
    private GalMemoVouRelDao galMemoVouRelDao;

    /**
     * Runs the paged memo query at the end of getFaacByFaNoExcel.
     */
    @Autowired
    IFaacQueryService iFaacQueryService;
    /**
     * Returns null instead of throwing when the parameters fail validation, so callers must handle
     * a null file.
     */
    @Override
    public File downloadTemplate(GalMemoFaacImportQO importQo) {
        // 检验下载模板参数
        CheckMsg checkMsg = validateDownTempateParam(importQo);
        if (!checkMsg.isSuccess()) {
            log.error("资产备查簿导出，参数错误" + checkMsg.getMsgInfo());
            return null;
        }

        // 构建Excel导出对象
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(MEMO_IMPORT_TEMPLATE_TITLE);

        // 设置导出表头
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
        // The same column list drives the template, the preview's standard list and the default
        // correspondence, so these three stay in step.
        List<ExcelExportTitleRowVO> titleList = createExportTitle(importQo.getIsInitMemoFaac());
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);

        // 设置Excel导出数据
        List<Map> data = new ArrayList<>();

        // 设置Excel文件名称
        excelExportVO.setFileName(MEMO_IMPORT_TEMPLATE_TITLE);

        // 设置Excel注释
        List<PaValset> valsets = getPaValsets(importQo.getFiscal());
        // The note listing gain-way codes is built only when the value set has entries, and is
        // carried in the agency-name field of the export object.
        StringBuffer sb = new StringBuffer();
        if (!CollectionUtils.isEmpty(valsets)) {
            sb.append("(注意！取得方式编码如下: ");
            for (PaValset paValset : valsets) {
                // Each value-set entry is rendered as "name:code;", followed by the fixed
                // depreciation method codes and the accepted date formats.
                sb.append(paValset.getVal()).append(":").append(paValset.getValCode()).append(";");
            }
            sb.append("是否折旧（摊销）: 平均年限法:AVERAGE_YEAR;不计提折旧:NONE ");
            sb.append("取得日期格式如：20190101 或 2019-01-01  意思是 2019年1月1日");
            sb.append(" *为必填").append(")");
        }
        excelExportVO.setAgyName(importQo.getAgyName() + sb.toString());
        // An empty data list is passed, so the export holds only the title and header rows.
        return ExcelUtils.export(excelExportVO, data);
    }

    /**
     * Validates sheet, column and row bounds, loads the uploaded attachment, then reads at most 50
     * data rows for the preview.
     */
    @Override
    public CheckMsg priviewExcel(GalMemoFaacPreviewVO vo) {
        CheckMsg checkMsg = validatePriviewParam(vo);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //获取上传文件
        PaAttach paAttach = pubFileService.selectAttachById(vo.getAttachId());
        if (paAttach == null) {
            return checkMsg.setSuccess(false).setMsgInfo("获取上传文件失败");
        }
        // With isLimit true the end row is capped at 50; for example a requested end row of 300
        // reads sheet rows from startRow through 50.
        GalMemoFaacPreviewVO galMemoFaacPreviewVO = previewExcel(new File(paAttach.getRelPath()), vo, true, 50);
        // previewExcel returns null only when the start column is not a single character or maps
        // below 'A'.
        if (galMemoFaacPreviewVO == null) {
            return CheckMsg.fail("起始列格式不正确");
        }

        //设置导入标准列表
        galMemoFaacPreviewVO.setTitleStandList(getStandList(vo.getIsInitMemoFaac()));
        //设置字段对应
        galMemoFaacPreviewVO.setCorrespondenceList(getCorrespondenceList(vo.getIsInitMemoFaac()));
        // The preview also carries the sheet names, header cells and row maps that previewExcel
        // filled into the same object.
        checkMsg.setData(galMemoFaacPreviewVO);
        return checkMsg;
    }


    /**
     * Rebuilds a preview request from the import request and reads the selected range without a
     * cap. It then turns each row map into a GalMemoFaacVO and stores the list on the request as
     * importData.
     */
    public CheckMsg getImprotData(GalMemoFaacImportVO galMemoFaacImportVO) {
        CheckMsg checkMsg = CheckMsg.success();
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //获取上传文件
        PaAttach paAttach = pubFileService.selectAttachById(galMemoFaacImportVO.getAttachId());
        if (paAttach == null) {
            return checkMsg.setSuccess(false).setMsgInfo("获取上传文件失败");
        }
        // Only the correspondence, sheet, start column and row bounds are copied; the preview
        // limit does not apply because isLimit is false below.
        GalMemoFaacPreviewVO vo = new GalMemoFaacPreviewVO();
        vo.setCorrespondenceList(galMemoFaacImportVO.getCorrespondenceList());
        vo.setSheetNum(galMemoFaacImportVO.getSheetNum());
        // Without a header row in the request, the preview's default header row stays.
        if (galMemoFaacImportVO.getTitleRow() != null) {
            vo.setTitleRow(galMemoFaacImportVO.getTitleRow());
        }
        vo.setStartColumn(galMemoFaacImportVO.getStartColumn());
        vo.setStartRow(galMemoFaacImportVO.getStartRow());
        vo.setEndRow(galMemoFaacImportVO.getEndRow());
        // The 2000 passed here is ignored because isLimit is false, so the request's end row alone
        // bounds the read.
        GalMemoFaacPreviewVO galMemoFaacPreviewVO = previewExcel(new File(paAttach.getRelPath()), vo, false, 2000);
        if (galMemoFaacPreviewVO == null) {
            return CheckMsg.fail("起始列格式不正确");
        }
        List<Map<String, String>> itemMapList = galMemoFaacPreviewVO.getItemResultList();

        // Returns success without setting importData when nothing was read or no mapping was
        // given; buildInsertData then fails with its empty-data message.
        if (CollectionUtils.isEmpty(itemMapList) || CollectionUtils.isEmpty(galMemoFaacImportVO.getCorrespondenceList())) {
            return checkMsg;
        }
        List<GalMemoFaacImportTitleVO> correspondenceList = galMemoFaacImportVO.getCorrespondenceList();
        // Mappings with an empty key are dropped, so only sheet columns actually chosen by the
        // user are mapped.
        correspondenceList = correspondenceList.stream().filter(title ->
                StringUtil.isNotEmpty(title.getKey())
        ).collect(Collectors.toList());
        // Collectors.toMap throws on a duplicate key and on a null code value, and either
        // exception escapes this method.
        Map<String, String> corrMap = correspondenceList.stream().collect(Collectors.toMap(GalMemoFaacImportTitleVO::getKey, GalMemoFaacImportTitleVO::getCode));
        List<GalMemoFaacVO> galMemoFaacVoList = new ArrayList<>();
        for (Map<String, String> map : itemMapList) {
            GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
            // Only cells whose key is mapped are set; empty cell text is skipped, so the property
            // keeps its default instead of being converted from "".
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (corrMap.containsKey(entry.getKey())) {
                    try {
                        if (StringUtil.isNotEmpty(entry.getValue())) {
                            // BeanUtils.setProperty converts the string to the property's type by
                            // name, for example "12" into an integer count or "1500.00" into an
                            // amount.
                            BeanUtils.setProperty(galMemoFaacVO, corrMap.get(entry.getKey()), entry.getValue());
                        }
                        // rowNum is set only inside the mapped-key branch, so a row with no mapped
                        // cell keeps a null rowNum.
                        galMemoFaacVO.setRowNum(map.get("rowNum"));
                    } catch (Exception e) {
                        // A conversion failure is logged and the row is kept with that property
                        // unset.
                        log.error("MemoFaacImportService->getImprotData", e);
                    }
                }
            }
            // Every row read is added, including rows where every property failed to convert.
            galMemoFaacVoList.add(galMemoFaacVO);
        }
        galMemoFaacImportVO.setImportData(galMemoFaacVoList);

        return checkMsg;
    }

    /**
     * 导入与表头对应关系
     *
     * @param isInitMemoFaac
     * @return List<GalMemoFaacImportTitleVO>
     */
    private List<GalMemoFaacImportTitleVO> getCorrespondenceList(Integer isInitMemoFaac) {
        // Keys are "key" plus the template position, so faNo is key0 and faName key1. In the
        // initial template isAlreadyDepr is key6 and alreadySumAmt key7; without it, alreadySumAmt
        // is key6. These match previewExcel's column keys only when the sheet starts at column A
        // in template order.
        List<GalMemoFaacImportTitleVO> titleList = new ArrayList<>();
        List<ExcelExportTitleRowVO> title = createExportTitle(isInitMemoFaac);
        if (!CollectionUtils.isEmpty(title)) {
            int len = title.size();
            for (int i = 0; i < len; i++) {
                ExcelExportTitleRowVO excelExportTitleRowVO = title.get(i);
                GalMemoFaacImportTitleVO galMemoFaacImportTitleVO = new GalMemoFaacImportTitleVO();
                galMemoFaacImportTitleVO.setCode(excelExportTitleRowVO.getCode());
                galMemoFaacImportTitleVO.setName(excelExportTitleRowVO.getName());
                galMemoFaacImportTitleVO.setKey("key" + i);
                titleList.add(galMemoFaacImportTitleVO);
            }
        }
        return titleList;
    }

    /**
     * 导入下拉框标准
     *
     * @param isInitMemoFaac
     * @return List<Map < String, String>>
     */
    private List<Map<String, String>> getStandList(Integer isInitMemoFaac) {
        // Builds the list of target fields the client can choose from, as code/name maps in
        // template order.
        List<Map<String, String>> titleList = new ArrayList<>();
        List<ExcelExportTitleRowVO> title = createExportTitle(isInitMemoFaac);
        if (!CollectionUtils.isEmpty(title)) {
            for (ExcelExportTitleRowVO excelExportTitleRowVO : title) {
                Map<String, String> selectMap = new HashMap<>();
                selectMap.put("code", excelExportTitleRowVO.getCode());
                selectMap.put("name", excelExportTitleRowVO.getName());
                titleList.add(selectMap);
            }
        }
        return titleList;
    }

    /**
     * 验证预览参数
     *
     * @param vo
     * @return CheckMsg
     */
    private CheckMsg validatePriviewParam(GalMemoFaacPreviewVO vo) {
        // ObjectUtils.isEmpty on the boxed numbers only rejects null; a zero sheet or row number
        // passes.
        if (ObjectUtils.isEmpty(vo)) {
            return CheckMsg.fail("参数为空");
        }
        if (ObjectUtils.isEmpty(vo.getSheetNum())) {
            return CheckMsg.fail("所选择工作表格为空");
        }
        if (ObjectUtils.isEmpty(vo.getStartColumn())) {
            return CheckMsg.fail("起始列为空");
        }
        if (ObjectUtils.isEmpty(vo.getStartRow())) {
            return CheckMsg.fail("开始行为空");
        }
        if (ObjectUtils.isEmpty(vo.getEndRow())) {
            return CheckMsg.fail("结束行为空");
        }
        return CheckMsg.success();
    }


    /**
     * 插入数据
     *
     * @return CheckMsg
     */
    public CheckMsg insertData(GalMemoFaacImportVO galMemoFaacImportVO) {
        // Runs the import in order: parameter checks, sheet-to-bean conversion, lookups of asset
        // types, gain ways and existing memos, then validation and insert in buildInsertData.
        CheckMsg checkMsg = CheckMsg.success();
        //验证参数
        checkMsg = validateImportParam(galMemoFaacImportVO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //数据转换
        checkMsg = getImprotData(galMemoFaacImportVO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //查询固定资产类型
        MadFatype madFatype = new MadFatype();
        madFatype.setFiscal(galMemoFaacImportVO.getFiscal());
        madFatype.setAgyCode(galMemoFaacImportVO.getAgyCode());
        madFatype.setMofDivCode(galMemoFaacImportVO.getMofDivCode());
        madFatype.setTenantId(galMemoFaacImportVO.getTenantId());
        // Asset types are scoped by fiscal year, agency, division and tenant; buildInsertData
        // rejects the import when none are found.
        List<MadFatype> madFatypeList = madFatypeService.select(madFatype);

        //获取值集获取方式
        List<PaValset> valsets = getPaValsets(galMemoFaacImportVO.getFiscal());

        //获取现在已存在的备查簿
        GalMemoFaacDO qo = new GalMemoFaacDO();
        qo.setAgyCode(galMemoFaacImportVO.getAgyCode());
        qo.setMofDivCode(galMemoFaacImportVO.getMofDivCode());
        qo.setTenantId(galMemoFaacImportVO.getTenantId());
        qo.setFiscal(galMemoFaacImportVO.getFiscal());
        qo.setAcbCode(galMemoFaacImportVO.getAcbCode());
        // Existing memos for the same agency, division, tenant, fiscal year and account book
        // supply the type-plus-number keys that imported rows must not reuse.
        List<GalMemoFaacDO> existGalmemoFaac = galMemoFaacDao.select(qo.map());
        //设置数据
        checkMsg = buildInsertData(galMemoFaacImportVO, valsets, madFatypeList, existGalmemoFaac);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        checkMsg.getData();
        return checkMsg;
    }

    /**
     * 获取取得方式
     * @param fiscal
     * @return
     */
    private List<PaValset> getPaValsets(Integer fiscal) {
        // Reads the gain-way value set for the given fiscal year; the template note and row
        // validation both use it.
        PaValset paValset = new PaValset();
        paValset.setValsetCode(GAL_FAAC_GAIN_WAY_CODE);
        paValset.setFiscal(fiscal);
        return paValsetService.select(paValset);
    }

    /**
     * 设置新增数据
     *
     * @param galMemoFaacImportVO
     * @param valsets
     * @param madFatypeList
     * @param existGalmemoFaac
     * @return CheckMsg
     */
    private CheckMsg buildInsertData(GalMemoFaacImportVO galMemoFaacImportVO, List<PaValset> valsets, List<MadFatype> madFatypeList, List<GalMemoFaacDO> existGalmemoFaac) {
        // Rejects the whole import when there are no rows, no gain ways, no asset types or
        // duplicate numbers in the sheet. Otherwise it checks each row, collects failing rows with
        // a row-numbered error, fills defaults on passing rows, numbers the unnumbered ones, and
        // inserts all passing rows together.
        CheckMsg checkMsg = CheckMsg.success();
        List<GalMemoFaacVO> improtData = galMemoFaacImportVO.getImportData();
        if (CollectionUtils.isEmpty(improtData)) {
            return CheckMsg.fail("导入数据为空");
        }
        if (CollectionUtils.isEmpty(valsets)) {
            return CheckMsg.fail("获取取得方式失败，或取得方式为空");
        }
        if (CollectionUtils.isEmpty(madFatypeList)) {
            return CheckMsg.fail("当前单位无固定资产类型，或获取资产类型失败。");
        }
       // Unlike the row checks, a duplicate number inside the sheet fails the entire import rather
       // than the affected rows.
       if (checkRepeatFaNo(improtData)) {
            return CheckMsg.fail("表格数据中存相同资产编码数据，请确认后再进行导入");
        }

        List<String> existFaNoList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(existGalmemoFaac)) {
            // Existing keys are type code followed by asset number, matching the check on each
            // imported row below.
            existFaNoList = existGalmemoFaac.stream().map(a -> a.getFaTypeCode() + a.getFaNo()).distinct().collect(Collectors.toList());
        }
        //构建取得方式map
        Map<String, PaValset> valsetMap = valsets.stream().collect(Collectors.toMap(PaValset::getValCode, paValset -> paValset));
        Map<String, MadFatype> madFatypeMap = madFatypeList.stream().collect(Collectors.toMap(MadCommon::getMadCode, madFatype -> madFatype));
        List<GalMemoFaacVO> insertDOList = new ArrayList<>();
        List<GalMemoFaacVO> noBillNoList = new ArrayList<>();
        List<GalMemoFaacVO> haveBillNoList = new ArrayList<>();
        Iterator<GalMemoFaacVO> iterator = improtData.iterator();
        List<GalMemoFaacVO> failItemList = new ArrayList<>();
        while (iterator.hasNext()) {
            GalMemoFaacVO galMemoFaacVO = iterator.next();
            // The tools service check runs first, and its message is prefixed with the sheet row
            // number, such as row 5.
            CheckMsg msg = memoFaacToolsService.validataFaacVo(galMemoFaacVO);
            if (!msg.isSuccess()) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，" + msg.getMsgInfo());
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // For an initial import (isInitMemoFaac 1) each row must state whether it is already
            // depreciated.
            if (!ObjectUtils.isEmpty(galMemoFaacImportVO.getIsInitMemoFaac())
                    && 1 == galMemoFaacImportVO.getIsInitMemoFaac().intValue() && ObjectUtils.isEmpty(galMemoFaacVO.getIsAlreadyDepr())) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，期初资产是否已折旧不能为空");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // A row whose type and number already exist for this scope is rejected, which keeps
            // imported memos unique per type and number.
            if (existFaNoList.contains(galMemoFaacVO.getFaTypeCode() + galMemoFaacVO.getFaNo())) {
                galMemoFaacVO.setErrMsg(String.format("第%s行，资产类型%s，资产%s编码已存在", galMemoFaacVO.getRowNum(), galMemoFaacVO.getFaTypeName(), galMemoFaacVO.getFaNo()));
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // With isAlreadyDepr 1 the row must carry both the depreciated amount and the number
            // of depreciated periods.
            if (!ObjectUtils.isEmpty(galMemoFaacVO.getIsAlreadyDepr()) && 1 == galMemoFaacVO.getIsAlreadyDepr().intValue() && ObjectUtils.isEmpty(galMemoFaacVO.getAlreadySumAmt())) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，已折旧金额不能为空");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            if (!ObjectUtils.isEmpty(galMemoFaacVO.getIsAlreadyDepr()) && 1 == galMemoFaacVO.getIsAlreadyDepr().intValue() && ObjectUtils.isEmpty(galMemoFaacVO.getDeprSumNum())) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，已折旧期间数不能为空");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // With isAlreadyDepr 0 neither the depreciated amount nor the period count may be
            // filled.
            if (!ObjectUtils.isEmpty(galMemoFaacVO.getIsAlreadyDepr()) && 0 == galMemoFaacVO.getIsAlreadyDepr().intValue() && !ObjectUtils.isEmpty(galMemoFaacVO.getAlreadySumAmt())) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，资产为未折旧，不能填入已折旧金额");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            if (!ObjectUtils.isEmpty(galMemoFaacVO.getIsAlreadyDepr()) && 0 == galMemoFaacVO.getIsAlreadyDepr().intValue() && !ObjectUtils.isEmpty(galMemoFaacVO.getDeprSumNum())) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，资产为未折旧，不能填入已折旧期间数");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // checkVouNo accepts an empty voucher number or one with exactly three dash-separated
            // parts.
            if (!checkVouNo(galMemoFaacVO.getVouNo())) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，会计凭证号 格式填写不正确");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // && binds tighter than ||, so this rejects isAlreadyDepr 1 with method NONE, or
            // isAlreadyDepr 0 with AVERAGE_YEAR. The null check first keeps the unboxing from
            // failing.
            if(!ObjectUtils.isEmpty(galMemoFaacVO.getIsAlreadyDepr()) && StringUtils.isNotEmpty(galMemoFaacVO.getDeprmethodCode())
                    && (1==galMemoFaacVO.getIsAlreadyDepr()&&"NONE".equals(galMemoFaacVO.getDeprmethodCode()) ||
                        0==galMemoFaacVO.getIsAlreadyDepr()&&"AVERAGE_YEAR".equals(galMemoFaacVO.getDeprmethodCode()))) {
                String errMsg = 1==galMemoFaacVO.getIsAlreadyDepr()?"是":"否";
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行,是否折旧(摊销):" + galMemoFaacVO.getDeprmethodName() +",但是否已折旧为:"+ errMsg);
                failItemList.add(galMemoFaacVO);
                continue;
            }
            String acqDate;
            try {
                // The normalised date replaces the cell text so the year checks below read it; a
                // parse exception marks the row as failed instead of stopping the import.
                acqDate = DateUtil.formatAnyDate(galMemoFaacVO.getAcqDate());
                if (StringUtils.isEmpty(acqDate) || !DateUtil.isValidDate(acqDate)) {
                    galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，取得日期格式填写不正确");
                    failItemList.add(galMemoFaacVO);
                    continue;
                }
                galMemoFaacVO.setAcqDate(acqDate);
            } catch (Exception e) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，转换入账日期失败");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            String  purchaseDate;
            try {
                // Purchase dates go through the same normalise-and-validate step as the accounting
                // date, with their own messages.
                purchaseDate = DateUtil.formatAnyDate(galMemoFaacVO.getPurchaseDate());
                if (StringUtils.isEmpty(purchaseDate) || !DateUtil.isValidDate(purchaseDate)) {
                    galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，购置日期格式填写不正确");
                    failItemList.add(galMemoFaacVO);
                    continue;
                }
                galMemoFaacVO.setPurchaseDate(purchaseDate);
            } catch (Exception e) {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，转换购置日期失败");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            //新增资产年度判断
            if (!ObjectUtils.isEmpty(galMemoFaacImportVO.getIsInitMemoFaac())) {
                int acqFiscal = Integer.valueOf(DateUtil.getYear(galMemoFaacVO.getAcqDate()));
                int purchaseFiscal = Integer.valueOf(DateUtil.getYear(galMemoFaacVO.getPurchaseDate()));
                int fiscal = galMemoFaacImportVO.getFiscal();
                int IsInitMemoFaac = galMemoFaacImportVO.getIsInitMemoFaac();
                String errMsg = "";
                if (0 == IsInitMemoFaac) {
                    if (acqFiscal < fiscal) {
                        errMsg = bulidErrMsg(galMemoFaacVO, fiscal, "入账","");
                    }
                    if (purchaseFiscal < fiscal) {
                        errMsg = bulidErrMsg(galMemoFaacVO, fiscal, "购置","");
                    }
                } else {
                    if (acqFiscal >= fiscal) {
                        errMsg = bulidErrMsg(galMemoFaacVO, fiscal, "入账","之前");
                    }
                    if (purchaseFiscal >= fiscal) {
                        errMsg = bulidErrMsg(galMemoFaacVO, fiscal, "购置","之前");
                    }
                }
                if (StringUtil.isNotEmpty(errMsg)) {
                    galMemoFaacVO.setErrMsg(errMsg);
                    failItemList.add(galMemoFaacVO);
                    continue;
                }
            }
            // reMark collects notes about names filled or overridden from the matching codes.
            StringBuffer reMark = new StringBuffer();
            // The asset type must exist by code before the gain way is checked; a missing code in
            // either lookup fails the row.
            if (madFatypeMap.containsKey(galMemoFaacVO.getFaTypeCode())) {
                MadFatype madFatype = madFatypeMap.get(galMemoFaacVO.getFaTypeCode());
                if (StringUtil.isEmpty(galMemoFaacVO.getFaTypeName())) {
                    reMark.append("自动填充与编码对应的资产类型");
                }
                if (!galMemoFaacVO.getFaTypeName().equals(madFatype.getMadName())) {
                    reMark.append("导入数据资产类型名称与系统中资产类型不相同，自动进行编码匹配修改");
                }
                // The gain way is matched by its code; the name in the sheet is only compared to
                // produce a note.
                if (valsetMap.containsKey(galMemoFaacVO.getGainwayCode())) {
                    PaValset paValset = valsetMap.get(galMemoFaacVO.getGainwayCode());
                    if (StringUtil.isEmpty(galMemoFaacVO.getGainwayName())) {
                        reMark.append("  自动填充与编码对应的取得方式");
                    }
                    if (!StringUtils.equals(galMemoFaacVO.getGainwayName(), paValset.getVal())) {
                        reMark.append("导入数据资产类型名称与系统中取得方式不相同，自动进行编码匹配修改");
                    }
                } else {
                    galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，取得方式不存在");
                    failItemList.add(galMemoFaacVO);
                    continue;
                }
            } else {
                galMemoFaacVO.setErrMsg("第" + galMemoFaacVO.getRowNum() + "行，固定资产类型不存在");
                failItemList.add(galMemoFaacVO);
                continue;
            }
            // Comments are filled only when the sheet gave none, and then only from errMsg plus
            // the notes when errMsg is set; otherwise they become an empty string.
            if (StringUtils.isEmpty(galMemoFaacVO.getComments())) {
                galMemoFaacVO.setComments(StringUtil.isEmpty(galMemoFaacVO.getErrMsg())?"":(galMemoFaacVO.getErrMsg() + "("+reMark.toString()+")"));
            }
            // Adds the row to noBillNoList or haveBillNoList depending on whether faNo is empty;
            // its returned message is not used.
            setDefaultValue(galMemoFaacVO, galMemoFaacImportVO, noBillNoList, haveBillNoList);
        }
        //设置自定义内容
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        if (StringUtil.isNotEmpty(galMemoFaacImportVO.getCustomContent())) {
            paUserPageCustom.setAgyCode(galMemoFaacImportVO.getAgyCode());
            paUserPageCustom.setCustomContent(galMemoFaacImportVO.getCustomContent());
            paUserPageCustom.setFiscal(galMemoFaacImportVO.getFiscal());
            paUserPageCustom.setCustomType(OPER_SETTING);
            // The page id separates settings saved by initial imports from those saved by ordinary
            // imports.
            if(galMemoFaacImportVO.getIsInitMemoFaac()==1) {
                paUserPageCustom.setPageId(GAL_INIT_FAAC_CUSTOM);
            }else {
                paUserPageCustom.setPageId(GAL_FAAC_CUSTOM);
            }

        }
        // One call asks for exactly as many "Asset" bill numbers as there are unnumbered rows.
        // They are assigned in list order: with three rows, row i receives number i.
        if (noBillNoList.size() > 0) {
            Map<String, String> billInfo = new HashMap<>();
            billInfo.put("agyCode", galMemoFaacImportVO.getAgyCode());
            billInfo.put("mofDivCode", galMemoFaacImportVO.getMofDivCode());
            billInfo.put("tenantId", galMemoFaacImportVO.getTenantId());
            billInfo.put("fiscal", String.valueOf(galMemoFaacImportVO.getFiscal()));
            List<String> billNoList = billNoService.getBillNoList("Asset", billInfo, noBillNoList.size(), galMemoFaacImportVO.getMofDivCode());
            if (!CollectionUtils.isEmpty(billNoList)) {
                for (int i = 0; i < billNoList.size(); i++) {
                    noBillNoList.get(i).setFaNo(billNoList.get(i));
                }
            }
        }
        // Rows numbered by the bill service are inserted ahead of rows that came with their own
        // numbers.
        insertDOList.addAll(noBillNoList);
        insertDOList.addAll(haveBillNoList);
        // All inserts run in one transaction and commit or roll back together. Failures caught and
        // only logged inside batchInsert's helpers do not trigger a rollback.
        checkMsg = transactionTemplate.execute(status -> batchInsert(insertDOList, madFatypeList, paUserPageCustom, galMemoFaacImportVO.getBussDate()));

        // A failed insert result is returned as is, without the row counts.
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // The success count is the number of rows handed to batchInsert; the failed rows are
        // returned with their error messages.
        GalMemoFaacImportReturnVO importReturnVO = new GalMemoFaacImportReturnVO();
        importReturnVO.setSuccessRowCount(insertDOList.size());
        importReturnVO.setFailRowCount(failItemList.size());
        importReturnVO.setFailItemVoList(failItemList);
        checkMsg.setData(importReturnVO);
        return checkMsg;
    }

    /**
     * 错误提示
     * @param galMemoFaacVO
     * @param fiscal
     * @param dateType
     * @param type
     * @return
     */
    private String bulidErrMsg(GalMemoFaacVO galMemoFaacVO, int fiscal,String dateType,String type) {
        // The row number is placed into the pattern before formatting. For example row 7, fiscal
        // 2020, "入账" and "之前" give "第7行，入账日期应在2020年之前".
        String errMsg = String.format("第" + galMemoFaacVO.getRowNum() + "行，%s日期应在" + fiscal + "年%s", dateType,type);
        return errMsg;
    }

    /**
     * 格式填写正确
     * @param vouNo
     * @return
     */
    private boolean checkVouNo(String vouNo) {
        // String.split drops trailing empty parts, so "a-b-" gives two parts and fails, while
        // "a--b" gives three parts and passes.
        if (StringUtils.isNotEmpty(vouNo)) {
            if (3 == vouNo.split("-").length) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 设置默认属性
     * @param galMemoFaacVO
     * @param galMemoFaacImportVO
     * @param noBillNoList
     * @param haveBillNoList
     * @return
     */
    private CheckMsg setDefaultValue(GalMemoFaacVO galMemoFaacVO, GalMemoFaacImportVO galMemoFaacImportVO, List<GalMemoFaacVO> noBillNoList, List<GalMemoFaacVO> haveBillNoList) {
        // Fills the fields common to every imported row from the import request, derives
        // depreciation totals and net worth, and routes the row by whether it has an asset number.
        if (!ObjectUtils.isEmpty(galMemoFaacVO) && !ObjectUtils.isEmpty(galMemoFaacImportVO)) {
            //保证faacId是唯一的
            galMemoFaacVO.setFaacId(CommonUtil.uuid());
            galMemoFaacVO.setFiscal(galMemoFaacImportVO.getFiscal());
            //每个固定资产卡片备查簿的初始版本号都是1，实际版本号（新增卡片后，编辑备查簿会自增加1）
            galMemoFaacVO.setVer(1);
            //每个固定资产卡片备查簿都未拆分，置为0，是否已拆分0=未拆分，1=已拆分
            galMemoFaacVO.setIsSpited(0);
            //每个固定资产卡片备查簿都有一个状态，如未处理、已结账、已结转，默认为未处理
            galMemoFaacVO.setFaStatus(MemoConstant.MEMOFAAC_UNHANDLE_STATUS);
            galMemoFaacVO.setAgyCode(galMemoFaacImportVO.getAgyCode());
            galMemoFaacVO.setMofDivCode(galMemoFaacImportVO.getMofDivCode());
            galMemoFaacVO.setTenantId(galMemoFaacImportVO.getTenantId());
            galMemoFaacVO.setAcbCode(galMemoFaacImportVO.getAcbCode());
            galMemoFaacVO.setUserCode(galMemoFaacImportVO.getUserCode());
            galMemoFaacVO.setUserName(galMemoFaacImportVO.getUserName());

            //导入Excel：已折旧期间数、折旧金额
            galMemoFaacVO.setAlreadyDeprNum(ObjectUtils.isEmpty(galMemoFaacVO.getDeprSumNum())?0:galMemoFaacVO.getDeprSumNum().intValue());
            // Missing period counts and amounts default to 0, so net worth below equals the
            // original value for undepreciated rows.
            galMemoFaacVO.setDeprSumAmt(ObjectUtils.isEmpty(galMemoFaacVO.getAlreadySumAmt())?BigDecimal.ZERO:galMemoFaacVO.getAlreadySumAmt());

            //资产净值 = 原值 - 折旧累计额
            galMemoFaacVO.setNetworthAmt(galMemoFaacVO.getOriginalAmt().subtract(galMemoFaacVO.getDeprSumAmt()));
            // Rows without a number wait for bill numbers in buildInsertData; the rest keep their
            // own.
            if (StringUtil.isEmpty(galMemoFaacVO.getFaNo())) {
                noBillNoList.add(galMemoFaacVO);
            } else {
                haveBillNoList.add(galMemoFaacVO);
            }
            return CheckMsg.success();
        }
        return CheckMsg.fail("行设置公共属性失败");
    }


    /**
     * 保存资产备查簿
     *
     * @param faacDOs
     * @return CheckMsg
     */
    public CheckMsg batchInsert(List<GalMemoFaacVO> faacDOs, List<MadFatype> madFatypeList,
                                PaUserPageCustom paUserPageCustom, String bussDate) {
        // The steps run in order: memo rows first, then voucher relations, depreciation rows,
        // balances, logs and the optional page settings. Called from buildInsertData, this runs
        // inside the transaction template, so a runtime exception from any step rolls back all of
        // them.
        CheckMsg checkMsg = CheckMsg.fail();
        // Input time and depreciation totals are set on the row objects here, before the later
        // builders read them.
        this.cutInsertMemeoFaac(faacDOs, bussDate);
        this.cutInsertMemeoVouRel(faacDOs);
        // Depreciation rows are built from the imported rows together with the asset types, which
        // the tools service uses to compute them.
        List<GalMemoFaacDeprDO> faacDeprDOs = memoFaacToolsService.createDeprList(faacDOs, madFatypeList);
        this.cutInsertMemeoFaacDepr(faacDeprDOs);
        List<GalMemoFaacLogDO> galMemoFaacLogDOs = memoFaacToolsService.createFaacLog(faacDOs);

        //备查簿初始导入时，增加一部分备查簿余额信息
        iMemoFaacBalanceService.insertBatchByFaacVO(faacDOs);
        this.cutInsertMemeoFaacLog(galMemoFaacLogDOs);
        // Settings are inserted only when content was sent with the import.
        if (StringUtil.isNotEmpty(paUserPageCustom.getCustomContent())) {
            pageCustomService.insert(paUserPageCustom);
        }
        checkMsg = CheckMsg.success("保存成功");
        return checkMsg;
    }


    /**
     * 插入流水表
     * 资产备查簿填了凭证编号时，根据编号查询凭证，填充流水表
     *
     * @param faacDOs
     */
    private void cutInsertMemeoVouRel(List<GalMemoFaacVO> faacDOs) {

        //获取凭证号
        List<String> vouNoLlist = faacDOs.stream().filter(galMemoFaacVO -> StringUtils.isNotEmpty(galMemoFaacVO.getVouNo())).map(GalMemoFaacVO::getVouNo).collect(Collectors.toList());
        // The raw voucher numbers are converted into period and number query objects before the
        // emptiness check below.
        List<VoucherPerdVouNoQO> concatVouNoList = VoucherUtil.concatVouNo(vouNoLlist);
        // When no row has a voucher number, no voucher query runs and no relation rows are
        // written.
        if (CollectionUtil.isNotEmpty(vouNoLlist)) {
            try {
                Map<String, String> collect = new HashMap<>();
                VoucherQO voucherQO = new VoucherQO();
                voucherQO.setConcatVouNoList(concatVouNoList);
                // The voucher query is scoped by the first row's fiscal year, agency, division,
                // tenant and account book, which setDefaultValue set identically on every row.
                voucherQO.setFiscal(faacDOs.get(0).getFiscal());
                voucherQO.setAgyCode(faacDOs.get(0).getAgyCode());
                voucherQO.setMofDivCode(faacDOs.get(0).getMofDivCode());
                voucherQO.setTenantId(faacDOs.get(0).getTenantId());
                voucherQO.setAcbCode(faacDOs.get(0).getAcbCode());
                // Voucher ids are keyed by formatted voucher number. If two vouchers format the
                // same, toMap throws, the outer catch logs and rethrows it, and the import rolls back.
                collect = getVoucherHeadList(voucherQO).stream().collect(Collectors.toMap(VoucherVO::getFormatVouNo, VoucherDO::getVouId));

                List<GalMemoVouRelDO> list = new ArrayList<>();

                // An exception for one row is logged and that row simply gets no relation, while
                // the other rows continue.
                for (GalMemoFaacVO faac : faacDOs) {
                    try {
                        if (StringUtils.isEmpty(faac.getVouNo())) {
                            continue;
                        }
                        //获取流水表信息
                        GalMemoVouRelDO galMemoVouRelDO = new GalMemoVouRelDO();
                        galMemoVouRelDO.setRelId(IDGenerator.id());
                        galMemoVouRelDO.setDetailId(IDGenerator.id());
                        galMemoVouRelDO.setFuncType(MemoFaacEnum.FaacAction.ADD.getCode());
                        // Commons BeanUtils copies from the memo row (second argument) into the
                        // relation row. Any same-named readable property of the row overwrites the
                        // values set just above.
                        BeanUtils.copyProperties(galMemoVouRelDO, faac);
                        // memoId is set after the copy so it always holds the memo's generated
                        // faacId.
                        galMemoVouRelDO.setMemoId(faac.getFaacId());
                        //如果能找到 则直接写vouId 找不到则用凭证号
                        if (collect.containsKey(faac.getVouNo())) {
                            galMemoVouRelDO.setVouId(collect.get(faac.getVouNo()));
                        } else {
                            galMemoVouRelDO.setVouId(faac.getVouNo());
                        }
                        list.add(galMemoVouRelDO);
                    } catch (Exception e) {
                        log.error("错误==========>", e);
                    }
                }
                if (!CollectionUtils.isEmpty(list)) {
                    galMemoVouRelDao.insertBatch(list);
                }
            } catch (Exception e) {
                log.error("错误==========>", e);
                // Rethrowing as a RuntimeException makes the enclosing TransactionTemplate roll
                // the import back.
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * 初始化资产明细对应的折旧实际计提金额
     * @param faacDeprDOs
     */
    private void updateForActDeprAmt(List<GalMemoFaacDeprDO> faacDeprDOs){
        // Before INIT_FAAC_FISCAL the actual amount copies the estimate, and from that year on it
        // is zero. For example a 2018 row with an estimate of 120 gets 120, while a 2019 row gets
        // 0.
        if(!ObjectUtils.isEmpty(faacDeprDOs)){
            for (GalMemoFaacDeprDO faacDeprDO:faacDeprDOs) {

                //初始化年度之前，实际折旧额=估算折旧额
                if(faacDeprDO.getDeprFiscal()<INIT_FAAC_FISCAL){

                    faacDeprDO.setActDeprAmt(faacDeprDO.getEstDeprAmt());

                }else{

                    //初始化年度及之后，实际折旧额为0
                    faacDeprDO.setActDeprAmt(BigDecimal.ZERO);

                }
            }


        }

    }

    /**
     * 添加行资产备查簿
     *
     * @param faacDOs
     */
    private void cutInsertMemeoFaac(List<GalMemoFaacVO> faacDOs, String bussDate) {

        // addInputTime updates the rows in place, and they are then inserted in chunks of 500; for
        // example 1,230 rows go in as 500, 500 and 230.
        if (!CollectionUtils.isEmpty(faacDOs)) {
            List<GalMemoFaacVO> galMemoFaacDOs = addInputTime(faacDOs, bussDate);
            List<List<GalMemoFaacVO>> cutList = Lists.partition(galMemoFaacDOs, 500);
            for (List<GalMemoFaacVO> subList : cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    galMemoFaacDao.batchInsert(subList);
                }
            }
        }
    }

    private void cutInsertMemeoFaacDepr(List<GalMemoFaacDeprDO> faacDeprDOs) {

        if (!CollectionUtils.isEmpty(faacDeprDOs)) {

            // Depreciation rows are inserted in chunks of 1000, so 2,500 rows make three batch
            // calls.
            List<List<GalMemoFaacDeprDO>> cutList = Lists.partition(faacDeprDOs, 1000);
            for (List<GalMemoFaacDeprDO> subList : cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    galMemoFaacDeprDao.batchInsert(subList);
                }
            }
        }
    }


    private void cutInsertMemeoFaacLog(List<GalMemoFaacLogDO> galMemoFaacLogDOs) {

        if (!CollectionUtils.isEmpty(galMemoFaacLogDOs)) {

            // Log rows use the same 1000-row chunking as the depreciation rows.
            List<List<GalMemoFaacLogDO>> cutList = Lists.partition(galMemoFaacLogDOs, 1000);
            for (List<GalMemoFaacLogDO> subList : cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    galMemoFaacLogDao.batchInsert(subList);
                }
            }
        }
    }

    /**
     * Rows without an asset number are left out because they receive distinct bill numbers later.
     * Two rows with number 001 and type A give one distinct key for two rows and return true,
     * while the same number under different types is allowed.
     */
    private boolean checkRepeatFaNo(List<GalMemoFaacVO> improtData) {
        //过滤faNo为空的数据
        improtData = improtData.stream().filter(vo -> !StringUtil.isEmpty(vo.getFaNo())).collect(Collectors.toList());
        List<String> faNoList = improtData.stream().map(galMemoFaacVO -> galMemoFaacVO.getFaNo() + galMemoFaacVO.getFaTypeCode()).distinct().collect(Collectors.toList());
        if (faNoList.size() != improtData.size()) {
            return true;
        }
        return false;
    }


    /**
     * Checks agency, account book, user, fiscal year and sheet bounds; division and tenant are not
     * checked here.
     */
    private CheckMsg validateImportParam(GalMemoFaacImportVO galMemoFaacImportVO) {
        if (ObjectUtils.isEmpty(galMemoFaacImportVO)) {
            return CheckMsg.fail("入参对象为空");
        }
        if (StringUtil.isEmpty(galMemoFaacImportVO.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(galMemoFaacImportVO.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (StringUtil.isEmpty(galMemoFaacImportVO.getUserCode())) {
            return CheckMsg.fail("用户代码为空");
        }
        if (StringUtil.isEmpty(galMemoFaacImportVO.getUserName())) {
            return CheckMsg.fail("用户名为空");
        }
        if (ObjectUtils.isEmpty(galMemoFaacImportVO.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }
        if (ObjectUtils.isEmpty(galMemoFaacImportVO.getSheetNum())) {
            return CheckMsg.fail("所选择工作表格为空");
        }
        if (ObjectUtils.isEmpty(galMemoFaacImportVO.getStartColumn())) {
            return CheckMsg.fail("起始列为空");
        }
        if (ObjectUtils.isEmpty(galMemoFaacImportVO.getStartRow())) {
            return CheckMsg.fail("开始行为空");
        }
        if (ObjectUtils.isEmpty(galMemoFaacImportVO.getEndRow())) {
            return CheckMsg.fail("结束行为空");
        }
        return CheckMsg.success();
    }

    /**
     * 验证下载模板参数
     *
     * @param importQo
     * @return CheckMsg
     */
    private CheckMsg validateDownTempateParam(GalMemoFaacImportQO importQo) {
        // Checks the fields used by the template exports: fiscal year, agency name, account book
        // and agency code.
        if (ObjectUtils.isEmpty(importQo)) {
            return CheckMsg.fail("入参对象为空");
        }
        if (ObjectUtils.isEmpty(importQo.getFiscal())) {
            return CheckMsg.fail("单位年度为空");
        }
        if (StringUtil.isEmpty(importQo.getAgyName())) {
            return CheckMsg.fail("单位名称为空");
        }
        if (StringUtil.isEmpty(importQo.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (StringUtil.isEmpty(importQo.getAgyCode())) {
            return CheckMsg.fail("单位代码为空为空");
        }
        return CheckMsg.success();
    }

    /**
     * 创建导出title头
     *
     * @param isInitMemoFaac
     * @return List<ExcelExportTitleRowVO>
     */
    private List<ExcelExportTitleRowVO> createExportTitle(Integer isInitMemoFaac) {

        // The order of this list fixes the positional keys in getCorrespondenceList, so inserting
        // a column shifts the default mapping of every later column.
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();
        titleList.add(createTitleRow("faNo", "资产编号 *", 150));
        titleList.add(createTitleRow("faName", "资产名称 *", 150));
        titleList.add(createTitleRow("faTypeCode", "资产分类编码 *", 150));
        titleList.add(createTitleRow("faTypeName", "资产分类名称 *", 150));
        titleList.add(createTitleRow("fundtypeCode", "资金性质编码", 150));
        titleList.add(createTitleRow("fundtypeName", "资金性质名称", 150));
        // isInitMemoFaac must be non-null because equals is called on it; only the value 1 adds
        // the already-depreciated flag column.
        if(isInitMemoFaac.equals(1)){
            titleList.add(createTitleRow("isAlreadyDepr", "是否已折旧(1:是；0:否) *", 180));
        }

        titleList.add(createTitleRow("alreadySumAmt", "折旧金额", 150));
        titleList.add(createTitleRow("deprSumNum", "已折旧期间数", 150));
        titleList.add(createTitleRow("gainwayCode", "增加方式编码 *", 150));
        titleList.add(createTitleRow("gainwayName", "增加方式名称 *", 150));
        titleList.add(createTitleRow("deprmethodCode", "是否折旧（摊销）编码 *", 230));
        titleList.add(createTitleRow("deprmethodName", "是否折旧（摊销）名称 *", 230));
        titleList.add(createTitleRow("brandName", "品牌", 150));
        titleList.add(createTitleRow("modelNo", "规格型号", 150));
        titleList.add(createTitleRow("measureUnit", "计量单位", 150));
        titleList.add(createTitleRow("acqDate", "入账日期 *", 150));
        titleList.add(createTitleRow("vouNo", "会计凭证号", 150));
        titleList.add(createTitleRow("estMonth", "折旧年限(月) *", 150));
        titleList.add(createTitleRow("faQty", "数量 *", 150));
        titleList.add(createTitleRow("originalAmt", "（总）原值 *", 150));
        titleList.add(createTitleRow("storeLocation", "存放地点", 150));
        titleList.add(createTitleRow("useStatus", "使用状况", 150));
        titleList.add(createTitleRow("usedeptCode", "使用部门编码", 150));
        titleList.add(createTitleRow("usedeptName", "使用部门名称", 150));

        titleList.add(createTitleRow("faacUserName", "使用人", 150));
        titleList.add(createTitleRow("comments", "备注", 150));

        titleList.add(createTitleRow("purchaseDate", "购置日期 *", 150));

        // Dynamic columns are appended after purchaseDate, so their default keys follow all fixed
        // columns.
        buildDynamicRow(GAL_MEMO_FAAC, titleList);
        return titleList;
    }

    /**
     * 构建动态列
     */
    private void buildDynamicRow(String tableName, List<ExcelExportTitleRowVO> titleList) {
        // Columns are queried with the GAL_MEMO_FAAC table name, the RelStatus.INVALID code as
        // enabled flag and the fixed INIT_FAAC_FISCAL year, whatever year is being imported.
        MadFatypeTableDO madFatypeTableDO = new MadFatypeTableDO();
        madFatypeTableDO.setTableName(tableName);
        madFatypeTableDO.setIsEnabled(MemoEnum.RelStatus.INVALID.getCode());
        madFatypeTableDO.setFiscal(INIT_FAAC_FISCAL);
        List<MadFatypeTableColumnDO> fatypeTableColumnDOs = madFatypeTableService.getMemoFaacTableColumn(madFatypeTableDO);
        if (!CollectionUtils.isEmpty(fatypeTableColumnDOs)) {
            for (MadFatypeTableColumnDO fatypeTableColumnDO : fatypeTableColumnDOs) {
                // The column name becomes the field code that BeanUtils sets on import, and the
                // show name becomes the header text.
                titleList.add(createTitleRow(fatypeTableColumnDO.getColumnName(), fatypeTableColumnDO.getShowName(), 150));
            }
        }
    }

    /**
     * 构建标题行
     *
     * @param code
     * @param name
     * @param width
     * @return ExcelExportTitleRowVO
     */
    private ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }

    /**
     * The sheet number is zero-based, while the header, start and end rows are one-based with the
     * end row inclusive. For example start 2 and end 5 read sheet indices 1 to 4 and record rowNum
     * "2" to "5".
     */
    private GalMemoFaacPreviewVO previewExcel(File file, GalMemoFaacPreviewVO vo, boolean isLimit, int limitSize) {

        int sheetNum = vo.getSheetNum();
        int titleNum = vo.getTitleRow();
        int startRow = vo.getStartRow();
        int endRow;
        if (isLimit) {
            // Only previews are capped; imports and the asset-number lookup read up to the
            // requested end row.
            endRow = vo.getEndRow() > limitSize ? limitSize : vo.getEndRow();
        } else {
            endRow = vo.getEndRow();
        }
        // The start column must be a single letter: upper-casing then subtracting 65 maps 'A' to 0
        // and 'c' to 2, while "AA" returns null.
        String startColumn = vo.getStartColumn().toUpperCase();
        char[] chars = startColumn.toCharArray();
        if (null == chars || chars.length != 1) {
            return null;
        }
        int startColumnNum = chars[0] - 65;
        if (startColumnNum < 0) {
            return null;
        }
        Workbook workbook = null;
        // When the header row is missing, lastCellNum stays 0, so data rows are read only in
        // column A and only if the start column is A.
        int lastCellNum = 0;

        try {
            // POI opens the file read-only with no password; the workbook is closed in the finally
            // block whatever happens.
            workbook = WorkbookFactory.create(file, null, true);
            List<String> sheets = new ArrayList<>();
            // All sheet names are returned so the client can choose a different sheet for the next
            // preview.
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                Sheet sheet = workbook.getSheetAt(i);
                sheets.add(sheet.getSheetName());
            }
            vo.setSheets(sheets);

            Sheet sheet = workbook.getSheetAt(sheetNum);
            Row row = sheet.getRow(titleNum - 1);
            if (null != row) {
                // POI's getLastCellNum is one past the last cell index, so the loop to lastCellNum
                // inclusive reads one extra index whose null cell is skipped.
                lastCellNum = row.getLastCellNum();
                List<Map<String, String>> titleMapList = new ArrayList<>();
                for (int i = startColumnNum; i < lastCellNum + 1; i++) {
                    Cell cell = row.getCell(i);
                    if (null != cell) {
                        cell.setCellType(CellType.STRING);
                        Map<String, String> titleMap = new HashMap<>();
                        // Keys use the absolute column index, so with start column C the first key
                        // is key2, not key0.
                        titleMap.put("key", "key" + i);
                        titleMap.put("name", cell.toString());
                        titleMapList.add(titleMap);
                    }
                }
                vo.setTitleResultList(titleMapList);
            }
            List<Map<String, String>> itemMapList = new ArrayList<>();
            // The header row's cell count bounds the columns read in every data row.
            for (int i = startRow - 1; i < endRow; i++) {
                row = sheet.getRow(i);
                if (null != row) {
                    Map<String, String> itemMap = new HashMap<>();
                    // rowNum is the one-based sheet row, which the row error messages in
                    // buildInsertData report.
                    itemMap.put("rowNum", String.valueOf(i + 1));
                    for (int j = startColumnNum; j < lastCellNum + 1; j++) {
                        Cell cell = row.getCell(j);
                        if (null != cell) {
                            if (cell.getCellType() == CellType.NUMERIC) {
                                // Date-formatted numeric cells become yyyy-MM-dd text; other
                                // numeric cells are switched to string type and read as text.
                                if (HSSFDateUtil.isCellDateFormatted(cell)) {
                                    Date d = cell.getDateCellValue();
                                    DateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                                    itemMap.put("key" + j, formater.format(d));
                                } else {
                                    cell.setCellType(CellType.STRING);
                                    itemMap.put("key" + j, cell.toString());
                                }
                            } else {
                                cell.setCellType(CellType.STRING);
                                String value = cell.toString();
                                itemMap.put("key" + j, value);
                            }
                        } else {
                            // Missing cells become empty strings so each kept row has every key
                            // from the start column to the header's end.
                            itemMap.put("key" + j, "");
                        }
                    }
                    // Rows with no non-empty cell are dropped, so rowNum values can have gaps.
                    if (!this.isEmptyRow(itemMap)) {
                        itemMapList.add(itemMap);
                    }
                }
            }
            vo.setItemResultList(itemMapList);
        } catch (Exception e) {
            log.error("拼装预览数据异常：{}", e.getMessage(), e);
            // Any read error, including a sheet or row index out of range, is logged and rethrown
            // wrapped, after the workbook is closed.
            throw new RuntimeException("拼装预览数据异常", e);
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception ex) {
                    log.error("关闭工作簿异常：{}", ex.getMessage(), ex);
                }
            }
        }
        return vo;
    }


    /**
     * The rowNum entry is ignored; a row counts as empty when every other value is null or "". A
     * map holding only rowNum is therefore empty.
     */
    private boolean isEmptyRow(Map<String, String> row) {
        if (ObjectUtils.isEmpty(row)) {

            return Boolean.TRUE;
        }
        Set<String> keySet = row.keySet();
        Optional<String> notEmptyKey = keySet.parallelStream().filter(
                key -> {
                    if (!"rowNum".equals(key) && row.get(key) != null && row.get(key).length() > 0) {
                        return true;
                    }
                    return false;
                }
        ).findFirst();
        return !notEmptyKey.isPresent();
    }

    /**
     * Sets the business date as input time on every row. When both the depreciated amount and the
     * flag are present, it recomputes net worth and the accumulated amount as setDefaultValue did,
     * and returns the same list it changed.
     */
    private List<GalMemoFaacVO> addInputTime(List<GalMemoFaacVO> faacDOs, String bussDate) {
        if (!ObjectUtils.isEmpty(faacDOs)) {
            for (GalMemoFaacDO faacDO : faacDOs) {
                faacDO.setInputTime(bussDate);
                if(!ObjectUtils.isEmpty(faacDO.getAlreadySumAmt()) &&
                        !ObjectUtils.isEmpty(faacDO.getIsAlreadyDepr())){
                    BigDecimal subtract = faacDO.getOriginalAmt().subtract(faacDO.getAlreadySumAmt());
                    faacDO.setNetworthAmt(subtract);
                    faacDO.setDeprSumAmt(faacDO.getAlreadySumAmt());
                }
            }
        }
        return faacDOs;
    }

    /**
     * The custom type is forced to OPER_SETTING before the lookup; when nothing is stored, success
     * is returned with no data.
     */
    @Override
    public CheckMsg getCustomContent(PaUserPageCustom pageCustom) {
        pageCustom.setCustomType(OPER_SETTING);
        PaUserPageCustom paUserPageCustom = pageCustomService.get(pageCustom);
        if (!ObjectUtils.isEmpty(paUserPageCustom)){
            return CheckMsg.success().setData(paUserPageCustom.getCustomContent());
        }
        return CheckMsg.success();
    }

    /**
     * Exports a two-column template with asset number and name, and returns null when the
     * parameters are invalid.
     */
    @Override
    public File downloadFaNoExcel(GalMemoFaacImportQO importQo) {
        CheckMsg checkMsg = validateDownTempateParam(importQo);
        if (!checkMsg.isSuccess()) {
            return null;
        }
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(MEMO_IMPORT_TEMPLATE_TITLE);
        List<List<ExcelExportTitleRowVO>> titles = new ArrayList<>();
        titles.add(createExcelTitle());
        excelExportVO.setFileName(MEMO_IMPORT_TEMPLATE_TITLE);
        excelExportVO.setTitleRowVOList(titles);
        excelExportVO.setAgyName(importQo.getAgyName());
        return ExcelUtils.export(excelExportVO, new ArrayList<>());
    }

    /**
     * Reads asset numbers and names from an uploaded sheet, deletes the upload, then runs the
     * paged memo query filtered by them; validation and read failures are thrown, not returned.
     */
    @Override
    public GalMemoFaacVO getFaacByFaNoExcel(GalMemoFaacPreviewVO vo) throws Exception {
        CheckMsg checkMsg = validatePriviewParam(vo);
        if (!checkMsg.isSuccess()) {
            throw new RuntimeException(checkMsg.getMsgInfo());
        }
        //获取上传文件
        PaAttach paAttach = pubFileService.selectAttachById(vo.getAttachId());
        if (paAttach == null) {
            throw new RuntimeException("获取上传文件失败");
        }
        // The caller's end row bounds the read, so the faNo and faName lists below may be long and
        // are partitioned.
        GalMemoFaacPreviewVO data = previewExcel(new File(paAttach.getRelPath()), vo, false, 50);
        if (data == null) {
            throw new RuntimeException("起始列格式不正确");
        }
        List<Map<String, String>> itemResultList = data.getItemResultList();
        // key0 and key1 are the sheet's columns A and B, since keys use absolute column indexes.
        // Empty cells are filtered per list, so the two lists can differ in length.
        if(!CollectionUtils.isEmpty(itemResultList)){
            List<String> faNoList = itemResultList
                    .stream()
                    .filter(m -> StringUtils.isNotEmpty(m.get("key0")))
                    .map(m -> m.get("key0")).collect(Collectors.toList());
            List<String> faNameList = itemResultList
                    .stream()
                    .filter(m -> StringUtils.isNotEmpty(m.get("key1")))
                    .map(m -> m.get("key1")).collect(Collectors.toList());
            List<List<String>> noLists = partitionList(faNoList);
            List<List<String>> nameLists = partitionList(faNameList);
            // The page size is set to the number of asset numbers, so a single page can hold all
            // matches.
            vo.setPageSize(faNoList.size());
            vo.setFaNoList(noLists);
            vo.setFaNameList(nameLists);
        }
        // The upload is deleted once its contents have been read, before the query runs.
        pubFileService.deleteUploadFile(paAttach.getAttachId());
        MemoFaacQO faacQO = new MemoFaacQO();
        // Commons BeanUtils copies from the preview request (second argument) into the query
        // object, carrying the number lists and page size set above.
        BeanUtils.copyProperties(faacQO, vo);
        return iFaacQueryService.pageList(faacQO);
    }

    /**
     * Splits a list into consecutive chunks of 999; for example 2,500 values become 999, 999 and
     * 502, and an empty or null list gives a new empty list.
     */
    private List<List<String>> partitionList(List<String> list){
        if (CollectionUtils.isEmpty(list)){
            return new ArrayList<>();
        }
        return Lists.partition(list, 999);
    }

    /**
     * Header row for downloadFaNoExcel: asset number first and name second, matching key0 and key1
     * read back in getFaacByFaNoExcel.
     */
    private  List<ExcelExportTitleRowVO> createExcelTitle() {
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();
        titleList.add(createTitleRow("faNo", "资产编号 *", 200));
        titleList.add(createTitleRow("faName", "资产名称", 200));
        return titleList;
    }
}
