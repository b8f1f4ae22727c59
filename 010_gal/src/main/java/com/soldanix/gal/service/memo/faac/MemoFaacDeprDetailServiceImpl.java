/*
 * Imports, lists, deletes and turns into vouchers the fixed-asset depreciation detail rows of a
 * memo ledger, scoped by fiscal year, unit, account set and period. Import and preview share
 * previewExcel, which reads one sheet into maps keyed "key" plus the sheet column index. Import
 * then renames those keys to field codes through the correspondence list carried in its own
 * request, checks each row, and batch-inserts the good rows in one transaction. The template
 * download and both preview field lists come from createExportTitle, so its column order fixes the
 * codes and default keys. Voucher generation selects rows not yet generated and hands them, with a
 * new task id, to MemoFaacDeprDetailUtil.
 */
package com.soldanix.gal.service.memo.faac;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.memo.IMemoFaacDeprDetailService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDetailDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetail;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetailBaseDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.service.memo.util.MemoFaacDeprDetailUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprDetailVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDetailDepreiationVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDetailImportReturnVO;
import com.soldanix.gal.vo.memo.GalMemoFaacImportTitleVO;
import com.soldanix.gal.vo.memo.MemoFaacDeprDetailImportVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 备查账固定资产折旧明细Service
 */
@Indexed
@Service
public class MemoFaacDeprDetailServiceImpl implements IMemoFaacDeprDetailService {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacDeprDetailServiceImpl.class);
    /**
     * Used both as the sheet title and as the file name of the downloaded template.
     */
    private static final String MEMO_DEPR_DETAIL_TEMPLATE_TITLE = "事业单位固定资产—折旧信息明细表";
    @Autowired
    @Lazy
    private IPubFileService pubFileService;
    /**
     * Supplies the unit's asset types, whose names are matched against the imported type column.
     */
    @Autowired
    private IMadFatypeService madFatypeService;
    @Autowired
    private GalMemoFaacDeprDetailDao memoFaacDeprDetailDao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    /**
     * Provides the voucher steps used by genDeprVoucher: the task check, bill building, task
     * saving and the voucher call.
     */
    @Autowired
    private MemoFaacDeprDetailUtil detailUtil;
    @Autowired
    private PaUserPageCustomService pageCustomService;
    /**
     * Page id and custom type under which an import's customContent is saved; both are set only
     * when that content is non-empty.
     */
    private static final String GAL_FAAC_DETAIL_CUSTOM = "GAL_FAAC_DETAIL_CUSTOM";
    private static final String OPER_SETTING = "OPER_SETTING";

    /**
     * Validates, loads the asset types and the rows already stored for the same unit, account set,
     * fiscal year and period, parses and checks the sheet, then inserts. A failed message means
     * nothing was written; otherwise the good rows are inserted and the data holds the counts and
     * the rejected rows, each with its own message.
     */
    @Override
    public CheckMsg importDeprDetail(MemoFaacDeprDetailImportVO improtVO){
        CheckMsg checkMsg = CheckMsg.success();

        // 验证入参
        checkMsg = validateImportParam(improtVO);
        if (!checkMsg.isSuccess()){ return checkMsg;}

        // 获取分类
        MadFatype madFatype = new MadFatype();
        madFatype.setFiscal(improtVO.getFiscal());
        madFatype.setAgyCode(improtVO.getAgyCode());
        madFatype.setMofDivCode(improtVO.getMofDivCode());
        madFatype.setTenantId(improtVO.getTenantId());
        // The type list is scoped by fiscal year, unit, division and tenant but not by account
        // set; an empty list makes the parse step fail the whole import.
        List<MadFatype> madFatypeList = madFatypeService.select(madFatype);

        // 获取所有已存在资产
        GalMemoFaacDeprDetail detailQo = new GalMemoFaacDeprDetail();
        detailQo.setAgyCode(improtVO.getAgyCode());
        detailQo.setMofDivCode(improtVO.getMofDivCode());
        detailQo.setTenantId(improtVO.getTenantId());
        detailQo.setFiscal(improtVO.getFiscal());
        detailQo.setAcbCode(improtVO.getAcbCode());
        detailQo.setPerd(improtVO.getPerd());
        // Only the asset numbers of these rows are used, to reject rows whose number is already
        // stored for this period.
        List<GalMemoFaacDeprDetailBaseDO> existMemoFaacDetail = memoFaacDeprDetailDao.selectSimple(detailQo);

        // 解析EXCEL，获取成功导入与失败导入
        List<GalMemoFaacDeprDetailVO> failCheckList = new ArrayList<>();
        List<GalMemoFaacDeprDetailVO> successCheckList = new ArrayList<>();
        // failCheckList is filled in place with rejected rows; on success the returned message
        // carries the accepted rows as its data.
        checkMsg = buildInsertDataAndCheck(improtVO,madFatypeList,existMemoFaacDetail,failCheckList);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // buildInsertDataAndCheck stores a list of detail VOs as data on every successful return,
        // which is what makes this cast hold.
        List<GalMemoFaacDeprDetailVO> insertData = (List<GalMemoFaacDeprDetailVO>) checkMsg.getData();

        // Built even without content so batchInsert can test it; with no customContent every field
        // stays unset and nothing is saved.
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        if (StringUtil.isNotEmpty(improtVO.getCustomContent())){
            paUserPageCustom.setAgyCode(improtVO.getAgyCode());
            paUserPageCustom.setCustomContent(improtVO.getCustomContent());
            paUserPageCustom.setFiscal(improtVO.getFiscal());
            paUserPageCustom.setCustomType(OPER_SETTING);
            paUserPageCustom.setPageId(GAL_FAAC_DETAIL_CUSTOM);
        }
        // 在事务中批量新增
        transactionTemplate.execute(status -> {
            batchInsert(insertData,paUserPageCustom);
            return null;
        });

        // 拼装返回结构
        GalMemoFaacDetailImportReturnVO importReturnVO = new GalMemoFaacDetailImportReturnVO();
        // Example: 12 sheet rows read with 2 rejected give successRowCount 10 and failRowCount 2;
        // rows absent from the sheet are not counted at all.
        importReturnVO.setSuccessRowCount(insertData.size());
        importReturnVO.setFailRowCount(failCheckList.size());
        importReturnVO.setFailItemVoList(failCheckList);
        // Reuses the message from the parse step, replacing its list data with this summary.
        checkMsg.setData(importReturnVO);
        return checkMsg;
    }

    /**
     * Splits the rows into chunks of 1000 so each DAO batch insert gets a bounded list: 2500 rows
     * become inserts of 1000, 1000 and 500. Runs inside the transaction opened in
     * importDeprDetail.
     */
    private void batchInsert(List<GalMemoFaacDeprDetailVO> insertData, PaUserPageCustom paUserPageCustom) {
        if (!CollectionUtils.isEmpty(insertData)){
            List<List<GalMemoFaacDeprDetailVO>> cutList = Lists.partition(insertData, 1000);
            for (List<GalMemoFaacDeprDetailVO> subList : cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    memoFaacDeprDetailDao.batchInsert(subList);
                }
            }
        }
        // Empty content means no setting was built in importDeprDetail, so nothing is stored.
        if (StringUtil.isNotEmpty(paUserPageCustom.getCustomContent())){
            pageCustomService.insert(paUserPageCustom);
        }
    }

    /**
     * Produces an empty import template whose header row is createExportTitle; on invalid input it
     * logs the reason and returns null rather than a message, so callers must handle null.
     */
    @Override
    public File downloadTemplate(MemoFaacDeprDetailImportVO qo) {
        CheckMsg checkMsg = validateDownTempateParam(qo);
        if (!checkMsg.isSuccess()){
            log.error("固定资产折旧明细下载导入模板，参数错误"+checkMsg.getMsgInfo());
            return null;
        }
        // ------------------------------------ 组合样式 Start ------------------------------------
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(MEMO_DEPR_DETAIL_TEMPLATE_TITLE);
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();	//每个List<ExcelExportTitleRowVO> 为一个sheet
        // ------------------------------------ 标题行 Start ------------------------------------
        List<ExcelExportTitleRowVO> titleList = createExportTitle();
        // A single entry in the outer list makes a workbook with one sheet.
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);
        // ------------------------------------ 标题行 End ------------------------------------
        // ------------------------------------ 拼装数据 Start ------------------------------------
        List<Map> data = new ArrayList<>();
        excelExportVO.setFileName(MEMO_DEPR_DETAIL_TEMPLATE_TITLE);
        // ------------------------------------ 拼装数据 End ------------------------------------
        excelExportVO.setAgyName("单位名称："+qo.getAgyName());
        // ------------------------------------ 组合样式 End ------------------------------------
        File file = ExcelUtils.export(excelExportVO,data);
        return file;
    }

    /**
     * Returns up to 20 data rows of the uploaded sheet for the user to map columns, plus the
     * template fields in two shapes: a correspondence list with default keys and a plain code/name
     * list.
     */
    @Override
    public CheckMsg priviewExcel(MemoFaacDeprDetailImportVO vo) {
        CheckMsg checkMsg = validatePriviewParam(vo);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // 获取文件
        PaAttach paAttach = pubFileService.selectAttachById(vo.getAttachId());
        if(paAttach == null){
            return checkMsg.setSuccess(false).setMsgInfo("获取上传文件失败");
        }
        //拼装预览基本设置
        MemoFaacDeprDetailImportVO memoFaacDeprDetailImportVO = previewExcel(new File(paAttach.getRelPath()), vo, true, 20);
        if (memoFaacDeprDetailImportVO == null) {
            return CheckMsg.fail("解析上传文件失败，请检查起始列与文件");
        }
        // Default keys key0, key1 … follow template order, so they match the sheet keys only when
        // the sheet starts at column A with template column order; the import uses whatever list
        // comes with its own request.
        memoFaacDeprDetailImportVO.setCorrespondenceList(getCorrespondenceList());
        memoFaacDeprDetailImportVO.setTitleStandList(getStandList());
        checkMsg.setData(memoFaacDeprDetailImportVO);
        return checkMsg;
    }

    /**
     * Deletes the rows matched by qo after requiring fiscal year, unit, account set and period;
     * any exception from the delete is logged and returned as a failure message instead of being
     * thrown.
     */
    @Transactional
    @Override
    public CheckMsg delete(GalMemoFaacDeprDetail qo) {
        CheckMsg checkMsg = CheckMsg.success("删除成功");
        try {
            // 验证入参
            checkMsg = checkDelParam(qo);
            if (!checkMsg.isSuccess()){
                return checkMsg;
            }
            memoFaacDeprDetailDao.delete(qo);
            return CheckMsg.success();
        }catch (Exception e){
            log.error("删除失败",e);
            checkMsg = CheckMsg.fail("删除失败");
            return checkMsg;
        }
    }

    /**
     * Steps run in a fixed order: parameter checks, the task check, loading rows with isGenerated
     * 0, building bills, saving a task and only then starting the voucher call. A task row is
     * created only when there is data to send.
     */
    @Override
    public CheckMsg genDeprVoucher(GalMemoFaacDetailDepreiationVO vo) {
        CheckMsg checkMsg = CheckMsg.success();
        // 1.参数校验
        checkMsg = checkGenVouParam(vo);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // 2.判断任务中心是否存在该任务
        checkMsg = detailUtil.checkifExistTask(vo);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // 3.获取折旧明细，未生成凭证的数据
        List<GalMemoFaacDeprDetail> allDeprDetail = getAllDeprDetailData(vo);
        if (CollectionUtils.isEmpty(allDeprDetail)){
            return CheckMsg.fail("期间【"+ vo.getPerd() +"】内，无需要生成凭证的资产数据");
        }
        // 4.拼装GIP单据数据
        Map<String, Object> gipBills = detailUtil.buildGipBillDate(allDeprDetail, vo);
        // Passed to the voucher call unfilled; its contents after the call are not read here.
        GalServiceMsg msg = new GalServiceMsg();
        // 5.保存一条任务数据到任务表中,返回主键Id
        checkMsg = detailUtil.saveTask(vo);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // saveTask reports the new task's primary key as its data; toString gives the id returned
        // to the caller.
        String taskId = checkMsg.getData().toString();
        //6.调用公共接口生成凭证
        detailUtil.commonGenVoucherByGip(msg,gipBills,vo,taskId);
        // 7.拼装返回结构,直接返回数据实体
        Map<String, String> restMap = new HashMap<>();
        restMap.put("taskId",taskId);
        checkMsg.setData(restMap);
        checkMsg.setMsgInfo("生成凭证中，请稍后再凭证箱查看");
        return checkMsg;
    }

    /**
     * Updates the voucher status of detail rows linked to the given task ids, passing both in one
     * parameter map under the keys taskIds and status; a null or empty list returns without a
     * database call.
     */
    @Override
    public void updateDetailStatusBytaskIds(List<String> taskIds,int status) {
        if (CollectionUtils.isEmpty(taskIds)){return;}
        Map<String,Object> map = new HashMap<>();
        map.put("taskIds",taskIds);
        map.put("status",status);
        memoFaacDeprDetailDao.updateVouStatusBytaskIds(map);
    }

    /**
     * Selects rows of the given fiscal year, period, unit, account set, division and tenant whose
     * isGenerated is 0, the value import sets on every new row.
     */
    private List<GalMemoFaacDeprDetail> getAllDeprDetailData(GalMemoFaacDetailDepreiationVO vo) {
        if (ObjectUtils.isEmpty(vo)){
            return new ArrayList<>();
        }
        GalMemoFaacDeprDetailBaseDO qo = new GalMemoFaacDeprDetail();
        qo.setFiscal(vo.getFiscal());
        qo.setPerd(vo.getPerd());
        qo.setAgyCode(vo.getAgyCode());
        qo.setAcbCode(vo.getAcbCode());
        qo.setMofDivCode(vo.getMofDivCode());
        qo.setTenantId(vo.getTenantId());
        qo.setIsGenerated(0);
        return memoFaacDeprDetailDao.select(qo);
    }

    /**
     * Requires fiscal year, period, account set, unit and system time, stopping at the first
     * missing one; mofDivCode and tenantId pass through unchecked.
     */
    private CheckMsg checkGenVouParam(GalMemoFaacDetailDepreiationVO vo) {
        if (ObjectUtils.isEmpty(vo)){
            return CheckMsg.fail("传入对象为空");
        }
        if (ObjectUtils.isEmpty(vo.getFiscal())){
            return CheckMsg.fail("业务年度为空");
        }
        if (ObjectUtils.isEmpty(vo.getPerd())){
            return CheckMsg.fail("期间为空");
        }
        if (StringUtil.isEmpty(vo.getAcbCode())){
            return CheckMsg.fail("账套为空");
        }
        if (StringUtil.isEmpty(vo.getAgyCode())){
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(vo.getSysTime())){
            return CheckMsg.fail("系统时间为空");
        }
        return CheckMsg.success();
    }

    /**
     * 组装批量插入的对象，并进行验证
     *
     * @param improtVO
     * @param madFatypeList
     * @param existMemoFaacDetail
     * @param failCheckList
     */
    private CheckMsg buildInsertDataAndCheck(MemoFaacDeprDetailImportVO improtVO,
                                             List<MadFatype> madFatypeList,
                                             List<GalMemoFaacDeprDetailBaseDO> existMemoFaacDetail,
                                             List<GalMemoFaacDeprDetailVO> failCheckList) {
        // Fails the whole import only when the file, the type list or the sheet cannot be loaded;
        // problems in a single row go to failCheckList and the loop moves on.
        CheckMsg checkMsg = CheckMsg.success();
        // 获取excel文件
        PaAttach paAttach = pubFileService.selectAttachById(improtVO.getAttachId());
        if (paAttach == null) {
            return checkMsg.setSuccess(false).setMsgInfo("获取上传文件失败");
        }
        if (CollectionUtils.isEmpty(madFatypeList)) {
            return CheckMsg.fail("获取单位固定资产类型失败");
        }
        // 验证资产编码重复
        List<String> existFaNo = existMemoFaacDetail.stream().map(GalMemoFaacDeprDetailBaseDO::getFaNo).collect(Collectors.toList());
        // 存放资产类型名称和资产类型的键值对
        Map<String, MadFatype> madFatypeMap = madFatypeList.stream().collect(Collectors.toMap(MadCommon::getMadName, fatype -> fatype));
        // 解析excel
        MemoFaacDeprDetailImportVO memoFaacDeprDetailImportVO = previewExcel(new File(paAttach.getRelPath()), improtVO, false, improtVO.getEndRow());
        if (memoFaacDeprDetailImportVO == null) {
            return CheckMsg.fail("解析上传文件失败，请检查起始列与文件");
        }
        // 获取key与字段编号的映射
        List<GalMemoFaacImportTitleVO> correspondenceList = memoFaacDeprDetailImportVO.getCorrespondenceList();
        // Entries with no key are dropped first; toMap would throw if two remaining entries shared
        // a key.
        correspondenceList = correspondenceList.stream().filter(titleVO -> StringUtil.isNotEmpty(titleVO.getKey())).collect(Collectors.toList());
        // Maps a sheet key to a field code: with an entry key2 → faNo, the value under key2 in
        // each row, which is column C, becomes faNo.
        Map<String, String> corrMap = correspondenceList.stream().collect(Collectors.toMap(GalMemoFaacImportTitleVO::getKey,GalMemoFaacImportTitleVO::getCode));
        // 预览的数据
        List<Map<String, String>> itemMapList = memoFaacDeprDetailImportVO.getItemResultList();
        // 组装后的待检验的对象
        List<GalMemoFaacDeprDetailVO> faacDeprDetailVOS = new ArrayList<>();
        // One batch id is shared by every row of this import.
        String batchId = IDGenerator.id();

        for (Map<String, String> map : itemMapList) {
            Map<String, Object> beanMap = new HashMap<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Sheet columns not mapped to any field are ignored.
                if (corrMap.containsKey(entry.getKey())) {
                    beanMap.put(corrMap.get(entry.getKey()), entry.getValue());
                }
            }
            // 将行号放进map中方便后验证
            beanMap.put("rowNum", map.get("rowNum"));
            GalMemoFaacDeprDetailVO memoFaacDeprDetailVO;
            try {
                memoFaacDeprDetailVO = getDetailVOByMap(beanMap);
            } catch (NumberFormatException e) {
                memoFaacDeprDetailVO = new GalMemoFaacDeprDetailVO();
                memoFaacDeprDetailVO.setRowNum(String.valueOf(beanMap.get("rowNum")));
                memoFaacDeprDetailVO.setErrMsg("第" + memoFaacDeprDetailVO.getRowNum() + "行，数值格式错误");
                failCheckList.add(memoFaacDeprDetailVO);
                continue;
            }
            // Every stored row starts as not yet turned into a voucher, which is the flag
            // genDeprVoucher selects on.
            memoFaacDeprDetailVO.setIsGenerated(0);
            CheckMsg check = CheckMsg.success();
            // 初始化基本数据，并检测基本数据是否满足，不满足的将异常放进入失败数组
            initFaacDeprDetail(memoFaacDeprDetailVO, improtVO, batchId);
            // Runs after initialisation so the row is fully filled when reported; checks stop at
            // the first failing rule.
            check = checkWhole(memoFaacDeprDetailVO);
            if (!check.isSuccess()) {
                memoFaacDeprDetailVO.setErrMsg(check.getMsgInfo());
                failCheckList.add(memoFaacDeprDetailVO);
                continue;
            }
            // 判断固定资产编码是否重复
            if (existFaNo.contains(memoFaacDeprDetailVO.getFaNo())) {
                memoFaacDeprDetailVO.setErrMsg("第" + memoFaacDeprDetailVO.getRowNum() + "行，资产编码已存在，或者存在重复编码");
                failCheckList.add(memoFaacDeprDetailVO);
                continue;
            }
            // 处理固定资产类型编号
            check = repleFaTypeCode(madFatypeMap, memoFaacDeprDetailVO);
            if (!check.isSuccess()) {
                memoFaacDeprDetailVO.setErrMsg(check.getMsgInfo());
                failCheckList.add(memoFaacDeprDetailVO);
                continue;
            }

            // 放进结果集
            existFaNo.add(memoFaacDeprDetailVO.getFaNo());
            faacDeprDetailVOS.add(memoFaacDeprDetailVO);
        }
        checkMsg.setData(faacDeprDetailVOS);
        return checkMsg;
    }

    /**
     * Requires asset number, type name and monthly depreciation amount; ObjectUtils.isEmpty also
     * treats an empty string as missing, and the first missing field ends the check.
     */
    private CheckMsg checkWhole(GalMemoFaacDeprDetailVO memoFaacDeprDetailVO) {
        if (ObjectUtils.isEmpty(memoFaacDeprDetailVO)) {
            return CheckMsg.fail("对象为空");
        }
        if (ObjectUtils.isEmpty(memoFaacDeprDetailVO.getFaNo())) {
            return CheckMsg.fail("第" + memoFaacDeprDetailVO.getRowNum() + "行，资产编号为空");
        }
        if (ObjectUtils.isEmpty(memoFaacDeprDetailVO.getFaTypeName())) {
            return CheckMsg.fail("第" + memoFaacDeprDetailVO.getRowNum() + "行，资产分类为空");
        }
        if (ObjectUtils.isEmpty(memoFaacDeprDetailVO.getMonthDeprAmt())) {
            return CheckMsg.fail("第" + memoFaacDeprDetailVO.getRowNum() + "行，月折旧额为空");
        }
        return CheckMsg.success();
    }

    /**
     * 给基本数据属性赋值
     *
     * @param memoFaacDeprDetailVO
     * @param improtVO
     * @param batchId
     */
    private void initFaacDeprDetail(GalMemoFaacDeprDetailVO memoFaacDeprDetailVO, MemoFaacDeprDetailImportVO improtVO, String batchId) {
        // Null guards only; otherwise fills ownership and period fields from the request, a fresh
        // detail id, the creation time and the shared batch id.
        if (ObjectUtils.isEmpty(memoFaacDeprDetailVO) || ObjectUtils.isEmpty(improtVO)) {
            return;
        }
        memoFaacDeprDetailVO.setDetailId(IDGenerator.id());
        memoFaacDeprDetailVO.setFiscal(improtVO.getFiscal());
        memoFaacDeprDetailVO.setAgyCode(improtVO.getAgyCode());
        memoFaacDeprDetailVO.setMofDivCode(improtVO.getMofDivCode());
        memoFaacDeprDetailVO.setTenantId(improtVO.getTenantId());
        memoFaacDeprDetailVO.setAgyName(improtVO.getAgyName());
        memoFaacDeprDetailVO.setAcbCode(improtVO.getAcbCode());
        memoFaacDeprDetailVO.setAcbName(improtVO.getAcbName());
        memoFaacDeprDetailVO.setPerd(improtVO.getPerd());
        memoFaacDeprDetailVO.setCreatedTime(DateUtil.nowTime());
        memoFaacDeprDetailVO.setCreator(improtVO.getUserCode());
        memoFaacDeprDetailVO.setCreatorName(improtVO.getUserName());
        memoFaacDeprDetailVO.setBatchId(batchId);
    }

    /**
     * 将excel中的分类名称和库中分类编号对应赋值，方便提交入库
     *
     * @param madFatypeMap
     * @param memoFaacDeprDetailVO
     */
    private CheckMsg repleFaTypeCode(Map<String, MadFatype> madFatypeMap, GalMemoFaacDeprDetailVO memoFaacDeprDetailVO) {
        // Lookup is an exact HashMap match on the name, so a cell with a trailing space finds no
        // type and the row fails.
        if (CollectionUtils.isEmpty(madFatypeMap)) {
            return CheckMsg.fail("固定资产类型为空");
        }
        MadFatype currFatype = madFatypeMap.get(memoFaacDeprDetailVO.getFaTypeName());
        if (ObjectUtils.isEmpty(currFatype)){
            return CheckMsg.fail("第" + memoFaacDeprDetailVO.getRowNum() + ",行，固定资产类型:" + memoFaacDeprDetailVO.getFaTypeName() +"不存在");
        }
        // Only the code is copied; the type name from the sheet is kept as given.
        memoFaacDeprDetailVO.setFaTypeCode(currFatype.getMadCode());
        return CheckMsg.success();
    }

    /**
     * Builds a detail from field codes to values, copying only non-empty entries, so blank cells
     * leave fields null; text fields such as acqTime are copied as given.
     */
    private GalMemoFaacDeprDetailVO getDetailVOByMap(Map<String, Object> beanMap) {
        GalMemoFaacDeprDetailVO detailVO = new GalMemoFaacDeprDetailVO();
        if (CollectionUtils.isEmpty(beanMap)) {
            return detailVO;
        }
        if (!ObjectUtils.isEmpty(beanMap.get("faNo"))) {
            detailVO.setFaNo(beanMap.get("faNo").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("faName"))) {
            detailVO.setFaName(beanMap.get("faName").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("faTypeName"))) {
            detailVO.setFaTypeName(beanMap.get("faTypeName").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("faClassifyName"))) {
            detailVO.setFaClassifyName(beanMap.get("faClassifyName").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("acqTime"))) {
            detailVO.setAcqTime(beanMap.get("acqTime").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("originalAmt"))) {
            // new BigDecimal and Integer.parseInt throw NumberFormatException on text such as
            // "1,000" or "abc". The caller catches that exception and fails just this row.
            detailVO.setOriginalAmt(new BigDecimal(beanMap.get("originalAmt").toString()));
        }
        if (!ObjectUtils.isEmpty(beanMap.get("accDeprAmt"))) {
            detailVO.setAccDeprAmt(new BigDecimal(beanMap.get("accDeprAmt").toString()));
        }
        if (!ObjectUtils.isEmpty(beanMap.get("accDeprMonth"))) {
            // Integer fields accept whole numbers only: "36" gives 36, while "36.0" throws and
            // fails the row.
            detailVO.setAccDeprMonth(Integer.parseInt(beanMap.get("accDeprMonth").toString()));
        }
        if (!ObjectUtils.isEmpty(beanMap.get("accDepredMonth"))) {
            detailVO.setAccDepredMonth(Integer.parseInt(beanMap.get("accDepredMonth").toString()));
        }
        if (!ObjectUtils.isEmpty(beanMap.get("deprYearScope"))) {
            detailVO.setDeprYearScope(beanMap.get("deprYearScope").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("monthDeprAmt"))) {
            // Parsed here, before checkWhole, so a non-numeric amount fails with the format
            // message rather than the missing-field one.
            detailVO.setMonthDeprAmt(new BigDecimal(beanMap.get("monthDeprAmt").toString()));
        }
        if (!ObjectUtils.isEmpty(beanMap.get("monthDeprRate"))) {
            detailVO.setMonthDeprRate(new BigDecimal(beanMap.get("monthDeprRate").toString()));
        }
        if (!ObjectUtils.isEmpty(beanMap.get("deprMethod"))) {
            detailVO.setDeprMethod(beanMap.get("deprMethod").toString());
        }
        if (!ObjectUtils.isEmpty(beanMap.get("deprStatus"))) {
            detailVO.setDeprStatus(beanMap.get("deprStatus").toString());
        }
        // 记录行号
        if (!ObjectUtils.isEmpty(beanMap.get("rowNum"))) {
            detailVO.setRowNum(beanMap.get("rowNum").toString());
        }
        return detailVO;
    }

    /**
     * 检查导入对象中的字段
     *
     * @param improtVO
     * @return
     */
    private CheckMsg validateImportParam(MemoFaacDeprDetailImportVO improtVO) {
        // Checks run in order and stop at the first missing field; attachId is checked later, when
        // buildInsertDataAndCheck fetches the file.
        if (ObjectUtils.isEmpty(improtVO)) {
            return CheckMsg.fail("入参对象为空");
        }
        if (StringUtil.isEmpty(improtVO.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(improtVO.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (StringUtil.isEmpty(improtVO.getUserCode())) {
            return CheckMsg.fail("用户代码为空");
        }
        if (StringUtil.isEmpty(improtVO.getUserName())) {
            return CheckMsg.fail("用户名为空");
        }
        if (ObjectUtils.isEmpty(improtVO.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }
        if (ObjectUtils.isEmpty(improtVO.getSheetNum())) {
            return CheckMsg.fail("所选择工作表格为空");
        }
        if (ObjectUtils.isEmpty(improtVO.getStartColumn())) {
            return CheckMsg.fail("起始列为空");
        }
        if (ObjectUtils.isEmpty(improtVO.getStartRow())) {
            return CheckMsg.fail("开始行为空");
        }
        if (ObjectUtils.isEmpty(improtVO.getEndRow())) {
            return CheckMsg.fail("结束行为空");
        }
        if (ObjectUtils.isEmpty(improtVO.getPerd())) {
            return CheckMsg.fail("导入期间为空");
        }
        return CheckMsg.success();
    }

    /**
     * 构建模板首行栏目名称
     *
     * @return
     */
    private List<ExcelExportTitleRowVO> createExportTitle() {
        // The order of these entries sets the template's column order and the key0 … key13
        // numbering in getCorrespondenceList, so reordering them changes which sheet column maps
        // to which field by default. All columns have width 150.
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();
        titleList.add(createTitle("faNo", "资产编号", 150));
        titleList.add(createTitle("faName", "资产名称", 150));
        titleList.add(createTitle("faClassifyName", "资产分类", 150));
        titleList.add(createTitle("faTypeName", "资产类型", 150));
        titleList.add(createTitle("acqTime", "取得时间", 150));
        titleList.add(createTitle("originalAmt", "价值", 150));
        titleList.add(createTitle("accDeprAmt", "累计折旧", 150));
        titleList.add(createTitle("accDepredMonth", "已提折旧月数", 150));
        titleList.add(createTitle("accDeprMonth", "折旧年限（月）", 150));
        titleList.add(createTitle("deprYearScope", "折旧年限范围", 150));
        titleList.add(createTitle("monthDeprAmt", "月折旧额", 150));
        titleList.add(createTitle("monthDeprRate", "月折旧率", 150));
        titleList.add(createTitle("deprMethod", "折旧方法", 150));
        titleList.add(createTitle("deprStatus", "折旧状态", 150));
        return titleList;
    }

    private static ExcelExportTitleRowVO createTitle(String code, String name, int width) {
        ExcelExportTitleRowVO title = new ExcelExportTitleRowVO();
        title.setCode(code);
        title.setName(name);
        title.setWidth(width);
        return title;
    }

    /**
     * 验证下载导入模板入参
     */
    private CheckMsg validateDownTempateParam(MemoFaacDeprDetailImportVO qo) {
        // agyName is required because it is printed in the template caption; checks stop at the
        // first missing field.
        if (ObjectUtils.isEmpty(qo)){
            return CheckMsg.fail("入参对象为空");
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())){
            return CheckMsg.fail("单位年度为空");
        }
        if (StringUtil.isEmpty(qo.getAgyName())){
            return CheckMsg.fail("单位名称为空");
        }
        if (StringUtil.isEmpty(qo.getAcbCode())){
            return CheckMsg.fail("账套代码为空");
        }
        if (StringUtil.isEmpty(qo.getAcbName())){
            return CheckMsg.fail("账套名称为空");
        }
        if (StringUtil.isEmpty(qo.getAgyCode())){
            return CheckMsg.fail("单位代码为空");
        }
        return CheckMsg.success();
    }

    // 固定资产查询分页
    @Override
    public CheckMsg pageList(MemoFaacDeprDetailQO qo) {

        // 验证入参
        CheckMsg checkMsg = checkSelectParam(qo);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }
        // PageHelper applies startPage to the one query run inside doSelectPageInfo, so only
        // selectPage is paged and counted; the statistics query below runs unpaged over every row
        // matching the same parameters.
        PageInfo<GalMemoFaacDeprDetail> pageInfo = PageHelper.startPage(qo.getPageIndex(), qo.getPageSize())
                .doSelectPageInfo(() -> memoFaacDeprDetailDao.selectPage(qo.map()));

        Map<String, Object> statisMap = memoFaacDeprDetailDao.selectStatistics(qo.map());
        HashMap<String, Object> restMap = new HashMap<>();
        // The response map holds the page, with the total count of all matching rows, under list
        // and the statistics under statistics.
        restMap.put("list",new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList()));
        restMap.put("statistics",statisMap);
        checkMsg.setData(restMap);
        return checkMsg;
    }

    /**
     * Page index and size are required along with fiscal year, unit and account set; period is
     * not.
     */
    private CheckMsg checkSelectParam(MemoFaacDeprDetailQO qo) {
        if (ObjectUtils.isEmpty(qo)) {
            return CheckMsg.fail("查询对象为空");
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }
        if (StringUtil.isEmpty(qo.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(qo.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (StringUtil.isEmpty(qo.getPageIndex())) {
            return CheckMsg.fail("页号为空");
        }
        if (StringUtil.isEmpty(qo.getPageSize())) {
            return CheckMsg.fail("每页行数为空");
        }
        return CheckMsg.success();
    }

    /**
     * Period is required here, unlike for the page query.
     */
    private CheckMsg checkDelParam(GalMemoFaacDeprDetail qo) {
        if (ObjectUtils.isEmpty(qo)) {
            return CheckMsg.fail("查询对象为空");
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }
        if (StringUtil.isEmpty(qo.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(qo.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (ObjectUtils.isEmpty(qo.getPerd())) {
            return CheckMsg.fail("期间为空");
        }
        return CheckMsg.success();
    }

    /**
     * Plain code/name pairs in template order for the preview's field list.
     */
    private List<Map<String, String>> getStandList() {
        List<Map<String, String>> titleList = new ArrayList<>();
        List<ExcelExportTitleRowVO> title = createExportTitle();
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

    private CheckMsg validatePriviewParam(MemoFaacDeprDetailImportVO vo) {
        if (ObjectUtils.isEmpty(vo)) {
            return CheckMsg.fail("参数为空");
        }

        if (ObjectUtils.isEmpty(vo.getSheetNum())){
            return CheckMsg.fail("所选择工作表格为空");
        }
        if (ObjectUtils.isEmpty(vo.getStartColumn())){
            return CheckMsg.fail("起始列为空");
        }
        if (ObjectUtils.isEmpty(vo.getStartRow())){
            return CheckMsg.fail("开始行为空");
        }
        if (ObjectUtils.isEmpty(vo.getEndRow())){
            return CheckMsg.fail("结束行为空");
        }
        return CheckMsg.success();
    }

    /**
     * Pairs each template field with key plus its position: faNo gets key0, faName key1,
     * faClassifyName key2, and so on to deprStatus key13.
     */
    private List<GalMemoFaacImportTitleVO> getCorrespondenceList() {
        List<GalMemoFaacImportTitleVO> titleList = new ArrayList<>();
        List<ExcelExportTitleRowVO> title = createExportTitle();
        if (!CollectionUtils.isEmpty(title)) {
            int len = title.size();
            for (int i = 0; i < len; i++) {
                ExcelExportTitleRowVO excelExportTitleRowVO = title.get(i);
                GalMemoFaacImportTitleVO galMemoFaacImportTitleVO = new GalMemoFaacImportTitleVO();
                // 标准名称code
                galMemoFaacImportTitleVO.setCode(excelExportTitleRowVO.getCode());
                // 标准名称name
                galMemoFaacImportTitleVO.setName(excelExportTitleRowVO.getName());
                // 对应的映射
                galMemoFaacImportTitleVO.setKey("key" + i);
                titleList.add(galMemoFaacImportTitleVO);
            }
        }
        return titleList;
    }

    /**
     * 解析EXCEL成VO对象
     */
    private MemoFaacDeprDetailImportVO previewExcel(File file, MemoFaacDeprDetailImportVO vo,boolean isLimit,int limitSize) {
        // sheetNum is a 0-based sheet index, while titleRow, startRow and endRow are 1-based row
        // numbers; the same vo is filled and returned.
        int sheetNum = vo.getSheetNum();
        int titleNum = vo.getTitleRow();
        int startRow = vo.getStartRow();
        // 用于预览限制行数用
        int endRow;
        if (isLimit){
            // Preview cap: with endRow 500 and limitSize 20 rows up to 20 are read; with endRow 8,
            // rows up to 8.
            endRow = (vo.getEndRow() > limitSize)?limitSize:vo.getEndRow();
        }else {
            endRow = vo.getEndRow();
        }

        // Only a single letter is accepted: "c" becomes C and column index 2, while "AA" returns
        // null.
        String startColumn = vo.getStartColumn().toUpperCase();
        char[] chars = startColumn.toCharArray();
        if (null == chars || chars.length != 1) {
            return null;
        }
        // 'A' maps to 0; characters before 'A' give a negative index and return null.
        int startColumnNum = chars[0] - 'A';
        if (startColumnNum < 0) {
            return null;
        }

        int lastCellNum = 0;
        // Opened read-only with no password; try-with-resources closes it on every path.
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            //添加sheet名称
            List<String> sheets = new ArrayList<>();
            // Every sheet name is collected so the caller can offer a sheet choice.
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                Sheet sheet = workbook.getSheetAt(i);
                String sheetName = sheet.getSheetName();
                sheets.add(sheetName);
            }
            vo.setSheets(sheets);
            // An index past the last sheet throws, which the catch below turns into null.
            Sheet sheet = workbook.getSheetAt(sheetNum);

            //标题行数据的处理
            Row row = sheet.getRow(titleNum - 1);
            if (null != row) {
                // getLastCellNum is one past the last cell index; it also bounds the data loop,
                // and stays 0 when the title row is missing.
                lastCellNum = row.getLastCellNum();
                List<Map<String, String>> titleMapList = new ArrayList<>();
                for (int i = startColumnNum; i < lastCellNum + 1; i++) {
                    Cell cell = row.getCell(i);
                    if (null != cell) {
                        // Cells are forced to the string type so every value is read as text and
                        // parsed later by the import.
                        cell.setCellType(CellType.STRING);
                        Map<String, String> titleMap = new HashMap<>();
                        titleMap.put("key", "key" + i);
                        titleMap.put("name", cell.toString());
                        titleMapList.add(titleMap);
                    }
                }
                vo.setTitleResultList(titleMapList);
            }
            //内容行数据的处理
            List<Map<String, String>> itemMapList = new ArrayList<>();
            // Reads rows startRow to endRow inclusive, 1-based; absent rows are skipped and do not
            // appear in the result.
            for (int i = startRow - 1; i < endRow; i++) {
                row = sheet.getRow(i);
                if (null != row) {
                    Map<String, String> itemMap = new HashMap<>();
                    // Stores the 1-based sheet row number used by the import's error messages.
                    itemMap.put("rowNum",String.valueOf(i + 1));
                    for (int j = startColumnNum; j < lastCellNum + 1; j++) {
                        Cell cell = row.getCell(j);
                        if (null != cell) {
                            cell.setCellType(CellType.STRING);
                            String value = cell.toString();
                            itemMap.put("key" + j, value);
                            continue;
                        }
                        // Missing cells still get a key with an empty value, so every kept row
                        // carries the same key set.
                        itemMap.put("key" + j, "");
                    }
                    itemMapList.add(itemMap);
                }
            }
            vo.setItemResultList(itemMapList);
            // 设置该页数据的表格最大行号
            vo.setEndRow(sheet.getLastRowNum() + 1);
        } catch (Exception e) {
            // Any read or parse failure is logged and null is returned, so callers report it.
            log.error("拼装预览数据异常：MemoFaacDeprDetailServiceImpl->previewExcel", e);
            return null;
        }
        return vo;
    }
}
