/*
 * Builds, stores and serves general-ledger book print schemes for detail journals, ledgers and
 * auxiliary detail journals. Saving a scheme checks it, deletes any previous plan with the same
 * id, writes the settings as JSON scheme content, records a print task and hands data generation
 * to the batch print services. Auxiliary schemes first expand the selected auxiliary items into
 * the combinations that actually occur. Reading print data needs the scheme's task to exist and
 * not be running; it loads stored report files and page details and stamps page numbers on each
 * row. For printing a book, rows are split into page-range partitions kept in the gal_print cache
 * and returned by cache id, while cover and directory pages are returned inline.
 */
package com.soldanix.gal.service.print;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.print.IGalBookPrintService;
import com.soldanix.gal.api.print.IGalPrintDetailService;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.api.report.IGalReportBatchPrintService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.print.GalPrintdataEnum;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.print.GalBookPrintAcoQO;
import com.soldanix.gal.qo.print.GalBookPrintAuxQO;
import com.soldanix.gal.qo.print.GalBookPrintQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.print.store.IGalBookPrintStoreService;
import com.soldanix.gal.service.print.util.GalReportUtil;
import com.soldanix.gal.service.report.util.GalReportExcelUtils;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.print.GalBookCoverVO;
import com.soldanix.gal.vo.print.GalBookPrintAcoVO;
import com.soldanix.gal.vo.print.GalBookPrintAuxVO;
import com.soldanix.gal.vo.print.GalBookPrintSettingVO;
import com.soldanix.gal.vo.print.GalBookPrintTectonicVO;
import com.soldanix.gal.vo.print.GalBookPrintVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.MapUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class GalBookPrintService implements IGalBookPrintService {
    private static final Logger log = LoggerFactory.getLogger(GalBookPrintService.class);
    /**
     * Template codes of the cover and directory rows. buildDetailHead and buildDetailHeadForAux
     * store them as tmplCode on the rows they prepend, and print, reload and attachment lookup
     * check for them to take special paths.
     */
    private static final String GAL_RPT_COVER = "GAL_RPT_COVER";
    private static final String GAL_RPT_DIR = "GAL_RPT_DIR";
    /**
     * Function code passed to the print template service when getAttachId looks up the cover and
     * directory templates.
     */
    private static final String GAL_RPT_BATCHPRINT = "GAL_RPT_BATCHPRINT";
    /**
     * Direction values read from and written to the printSet map under the key Direction;
     * getPrintSet uses them to choose cover margins.
     */
    private static final String DIR_TRANSVERSE = "横向";
    private static final String DIR_ENDWISE = "纵向";
    /**
     * Index of the first real row in a saved auxiliary list: positions 0 and 1 hold the cover and
     * directory rows prepended by buildDetailHeadForAux, so reads at this index see the first
     * combination.
     */
    private static final Integer AUX_ROW_START_INDEX = 2;
    /**
     * Rows per page used by getRowList when the scheme's printSet has no pageSize.
     */
    private static final int DEFAULE_PAGE_SIZE = 25;
    /**
     * Preview limit: when not printing and there are more rows than this, getReprotDetailDate
     * keeps only the first 999.
     */
    private static final int MAX_PREVIEW_ROW_SIZE = 1000;
    /**
     * Key of the account code in the rows returned by selectPrintAuxs; it matches the ACO_CODE
     * column selected in buildQuerySql.
     */
    private static final String ACO_CODE = "ACO_CODE";
    /**
     * Separator appended after every code when building combination keys, so codes DEPT and PROJ
     * give DEPT#PROJ# with a trailing separator. buildNewAuxList and fetchGroupBy must produce the
     * same format or their keys stop matching.
     */
    private static final String SPLIT_SIGN = "#";
    /**
     * Length of the Name suffix that exportExcel strips from column codes, turning expfuncName
     * into expfunc.
     */
    private static final int SUFFIX_LENGTH = 4;
    /**
     * Cache holding partitioned print payloads and ureport data, keyed by generated ids.
     */
    private static final String GAL_PRINT_CACHE_NAME = "gal_print";
    /**
     * Fallback partition size used by getPartitionPageSize when the configured value is missing or
     * unusable.
     */
    private static final int DEFAULT_MAX_PARTITION_PAGE_SIZE = 999;
    /**
     * Allowed shape of auxiliary item codes spliced into SQL column names: a letter or underscore
     * followed by letters, digits or underscores.
     */
    private static final Pattern SQL_IDENTIFIER_PATTERN = Pattern.compile("^[A-Za-z_][A-Za-z0-9_]*$");

    /**
     * Highest page number per print partition, injected as text with 999 as default;
     * getPartitionPageSize parses it.
     */
    @Value("${pty.gal.bookprint.partitionsize:999}")
    private String partitionSize;

    @Autowired
    private IGalPrintSchemeService galPrintSchemeService;

    @Autowired
    private IGalPrintDetailService galPrintDetailService;

    @Autowired
    private IGalReportBatchPrintService galReportBatchPrintService;

    @Autowired
    IGalPrintTaskService galPrintTaskService;

    @Autowired
    PaPrtPrintTmplService paPrtPrintTmplService;

    @Autowired
    IGalBookPrintStoreService galBookPrintStoreService;

    @Autowired
    IGalBalanceService galBalanceService;

    @Autowired
    IVoucherQueryService voucherQueryService;

    @Autowired
    IMadAcoService madAcoService;

    @Autowired
    IMadCommonService madCommonService;

    @Autowired
    IGalReportDataProxy galReportDataProxy;

    @Autowired
    private GalReportBatchPrintForAuxService galReportBatchPrintForAuxService;

    @Autowired
    CacheManager cacheManager;

    @Autowired
    private IPaAttachService attachService;

    /**
     * 保存打印方案
     *
     * @param galPrintSchemeVO
     * @return
     */
    @UserOperLog(methodType = "batch", methodTypeDesc = "添加", menuName = "账务账簿打印启动打印任务", model = "gal", logType = "out")
    @Override
    public CheckMsg savePrintPlan(GalPrintSchemeVO galPrintSchemeVO) {

        // Required fields are checked first. An existing scheme may only be replaced when its
        // latest task is FINISHED or FAILED, while a new scheme needs a name unique in its scope.
        // Any exception thrown while saving becomes a failed message carrying the exception text
        // instead of propagating.
        CheckMsg msg = checkParamForSave(galPrintSchemeVO);
        if (!msg.isSuccess()) {
            return msg;
        }
        // The submitted VO itself serves as the lookup key, so its schmId decides whether this is
        // an update or an insert.
        GalPrintScheme scheme = galPrintSchemeService.selectById(galPrintSchemeVO);
        if (!ObjectUtils.isEmpty(scheme)) {
            // 校验是否允许更新 -> 校验任务完成状态
            msg = checkIfAllowUpdate(scheme.getSchmId());
            if (!msg.isSuccess()) {
                return msg;
            }
        } else {
            // 新增校验方案名称是否重复
            msg = validSchmName(galPrintSchemeVO);
            if (!msg.isSuccess()) {
                return msg;
            }
        }
        try {
            msg = saveStep(galPrintSchemeVO);
        } catch (Exception ex) {
            log.error("GalPrintSchemeService->savePrintPlan", ex);
            return CheckMsg.fail().setMsgInfo(ex.getMessage());
        }
        return msg;
    }

    @Override
    public CheckMsg getPlanDetailList(String id) {
        // Returns the account rows stored in the scheme JSON, which include the cover and
        // directory rows added at save time.
        CheckMsg checkMsg = CheckMsg.success();
        GalPrintScheme galPrintScheme = new GalPrintScheme();
        galPrintScheme.setSchmId(id);
        galPrintScheme = galPrintSchemeService.selectById(galPrintScheme);
        GalBookPrintVO galBookPrintVO = getGalBookPrintVOByContent(galPrintScheme.getSchemeContent());
        List<GalBookPrintAcoVO> detailList = galBookPrintVO.getBookPrintAcoList();
        checkMsg.setData(detailList);
        return checkMsg;
    }

    @Override
    public CheckMsg getPrintData(GalBookPrintQO galBookPrintQO) {
        // Data is refused while the scheme's task is absent or still in START state.
        CheckMsg checkMsg = checkBeforeGetPrintData(galBookPrintQO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // Settings come from the saved scheme, not from the request, so rows always follow the
        // stored plan.
        GalBookPrintVO bookPrintVO = getBookPrintVOBySchemId(galBookPrintQO);

        HashMap<String, Object> printData = buildPrintData(galBookPrintQO, bookPrintVO);

        String attachId = "";
        Map<String, Object> printSet = new HashMap<>();
        // Only when isPrint is 1 are the attachment id and print settings resolved; previews get
        // an empty id and an empty settings map. isPrint is unboxed here, so it must be set.
        if (galBookPrintQO.getIsPrint() == 1) {
            attachId = getAttachId(galBookPrintQO);
            printSet = getPrintSet(galBookPrintQO, bookPrintVO);
        }
        // With isPrint 1 on a book template the result holds cache ids of partitions; otherwise it
        // holds the data itself.
        return buildDataResult(galBookPrintQO, attachId, printSet, printData);
    }

    @Override
    public CheckMsg deletePlan(String schemeId, String agyCode, Integer fiscal) {

        // All three keys are required before anything is removed, and a task still in START state
        // blocks deletion; a scheme with no task can be deleted.
        if (StringUtil.isEmpty(schemeId)) {
            return CheckMsg.fail("方案id不能为空");
        }
        if (StringUtil.isEmpty(agyCode)) {
            return CheckMsg.fail("单位编码不能为空");
        }
        if (ObjectUtils.isEmpty(fiscal)) {
            return CheckMsg.fail("年度不能为空");
        }
        CheckMsg checkMsg = checkTaskStatusToUpdateData(schemeId);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // Removal order is scheme row, page details, task, then the stored report files for the
        // unit and year.
        galPrintSchemeService.deleteById(schemeId);
        galPrintDetailService.batchDelete(Arrays.asList(schemeId));
        galPrintTaskService.deleteByShemeId(schemeId);
        galBookPrintStoreService.deletePlanFile(schemeId, agyCode, fiscal);
        return checkMsg;
    }

    @Override
    public List<PaPrtPrintTmpl> getPaPrintTmplList(String agyCode, String userCode, String functionCode,
            String mofDivCode, String tenantId) {
        // Delegates to the template service filtered by function code, unit, user and division
        // code.
        List<PaPrtPrintTmpl> paPrtPrintTmplList = paPrtPrintTmplService.getByUser(functionCode, agyCode, userCode, mofDivCode);
        return paPrtPrintTmplList;
    }

    @Override
    public CheckMsg getBookPrintAcoAcitemList(GalBookPrintAcoQO bookPrintAcoQO) {
        // A validation failure is returned as is; see checkGetAcoAciemParam for which message wins
        // when several fields are missing.
        CheckMsg checkMsg = checkGetAcoAciemParam(bookPrintAcoQO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // Accounts with their auxiliary items are loaded for the year, account system, unit,
        // division, tenant and book; a failed response becomes a failed message with its text.
        MadAco acoCon = new MadAco();
        acoCon.setFiscal(bookPrintAcoQO.getFiscal());
        acoCon.setAcsCode(bookPrintAcoQO.getAcsCode());
        acoCon.setAgyCode(bookPrintAcoQO.getAgyCode());
        acoCon.setMofDivCode(bookPrintAcoQO.getMofDivCode());
        acoCon.setTenantId(bookPrintAcoQO.getTenantId());
        acoCon.setAcbCode(bookPrintAcoQO.getAcbCode());
        Response acoResponse = madAcoService.selectWithAcitem(acoCon);
        if (!acoResponse.isSuccess()) {
            checkMsg = CheckMsg.fail();
            checkMsg.setMsgInfo(acoResponse.getMsg());
            return checkMsg;
        }
        // The response data is cast to a list of accounts; filtering below removes entries from
        // this result only by building a new list.
        List<MadAco> madAcos = (List<MadAco>) acoResponse.getData();
        // 是否只显示有发生额的非明细会计科目
        boolean isUnshowOccbalzero = Objects.equals(bookPrintAcoQO.getIsUnshowOccbalzero(), Integer.valueOf("1"));
        if (isUnshowOccbalzero) {
            // 如果指定了凭证类型,则以分录为准即取有凭证的科目;如果没有指定凭证类型则以分录和余额为准
            boolean isBlankVouTypeCondition = StringUtils.isEmpty(bookPrintAcoQO.getVouTypeCode());

            // Distinct account codes from voucher details in the period and optional voucher type;
            // empty when year, unit or book is missing.
            List<VoucherDetailVO> vouDetailList = selectDistinctAcoCodeDetails(bookPrintAcoQO.getFiscal(),
                    bookPrintAcoQO.getAgyCode(), bookPrintAcoQO.getAcbCode(), bookPrintAcoQO.getStartDate(),
                    bookPrintAcoQO.getEndDate(), bookPrintAcoQO.getVouTypeCode(), bookPrintAcoQO.getMofDivCode(),
                    bookPrintAcoQO.getTenantId());
            List<String> balanceAcoCodeList = new ArrayList<>();
            // Balance accounts are only consulted when no voucher type is given, because a type
            // limits the result to voucher accounts.
            if (isBlankVouTypeCondition) {
                balanceAcoCodeList = selectDistinctAcoCodeBalances(bookPrintAcoQO.getFiscal(), bookPrintAcoQO.getAgyCode(),
                        bookPrintAcoQO.getAcbCode(), bookPrintAcoQO.getMofDivCode(), bookPrintAcoQO.getTenantId());
            }

            List<String> vouAcoCodeList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(vouDetailList)) {
                vouAcoCodeList = vouDetailList.stream().map(VoucherDetailDO::getAcoCode).collect(Collectors.toList());
            }

            List<MadAco> restAcoList = new ArrayList<>();

            // Example: with no voucher type, voucher codes [1001] and balance codes [2001],
            // account 3001 is dropped while 1001 and 2001 are kept; with a voucher type set, only
            // 1001 stays.
            for (MadAco aco : madAcos) {
                if (isBlankVouTypeCondition) {
                    if (vouAcoCodeList.contains(aco.getMadCode()) || balanceAcoCodeList.contains(aco.getMadCode())) {
                        restAcoList.add(aco);
                    }
                } else {
                    if (vouAcoCodeList.contains(aco.getMadCode())) {
                        restAcoList.add(aco);
                    }
                }
            }
            // 增加父级科目
            madAcos = getAllAcoList(restAcoList, madAcos);
        }
        // When the filter ran, madAcos was replaced by the kept accounts plus all their ancestors
        // sorted by code, so an empty kept list yields an empty result.
        checkMsg.setData(madAcos);
        return checkMsg;
    }

    @Override
    public CheckMsg reloadPrintData(String schemeId) {
        // Regenerates data for a saved scheme without changing its settings: the scheme must
        // exist, have content, and not have a task in START state.
        if (StringUtils.isEmpty(schemeId)) {
            return CheckMsg.fail("方案id为空");
        }

        GalPrintScheme scheme = new GalPrintScheme();
        scheme.setSchmId(schemeId);
        scheme = galPrintSchemeService.selectById(scheme);
        if(Objects.isNull(scheme)){
            return CheckMsg.fail("打印方案不存在");
        }
        if (StringUtils.isEmpty(scheme.getSchemeContent())) {
            return CheckMsg.fail("打印方案内容为空");
        }

        CheckMsg checkMsg = checkTaskStatusToUpdateData(schemeId);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }


        // The stored JSON is parsed back and copied with the scheme columns into a VO shaped like
        // the one saveStep receives.
        GalBookPrintVO bookPrintVO = this.getGalBookPrintVOByContent(scheme.getSchemeContent());
        
        GalPrintSchemeVO galPrintSchemeVO = new GalPrintSchemeVO();
        galPrintSchemeVO.clone(scheme.map());
        galPrintSchemeVO.setBookPrintParam(bookPrintVO);

        try {
            if ("GAL_RPT_AUXJOURNAL".equals(galPrintSchemeVO.getFunctionCode())) {
                List<GalBookPrintAuxVO> bookPrintAuxList = bookPrintVO.getBookPrintAuxList();
                if (!CollectionUtils.isEmpty(bookPrintAuxList)) {
                    //兼容旧辅助明细账方案数据的重新生成数据操作
                    if (bookPrintAuxList.get(AUX_ROW_START_INDEX).getAcitemCodes() == null) {
                        // Rows saved before combinations existed have no acitemCodes list; index 2
                        // is the first real row after cover and directory, so the list must hold
                        // at least three rows here. Such schemes are converted and fully re-saved
                        // through solveOldDataToReload instead of only regenerated.
                        return checkMsg = solveOldDataToReload(bookPrintAuxList, galPrintSchemeVO);
                    }
                    //把原来的报表封面和目录去掉 重新生成，避免数据重复
                    Stream<GalBookPrintAuxVO> auxs = bookPrintAuxList.stream().filter(galBookPrintAuxVO -> !Objects.equals(galBookPrintAuxVO.getTmplCode(), GAL_RPT_COVER) && !Objects.equals(galBookPrintAuxVO.getTmplCode(), GAL_RPT_DIR));
                    // The filtered list replaces the auxiliary list only in this VO; the stored
                    // scheme content keeps its cover and directory rows.
                    galPrintSchemeVO.getBookPrintParam().setBookPrintAuxList(auxs.collect(Collectors.toList()));
                    // Old details, files and task are cleared first, then a new task is created
                    // and its id passed to generation; the scheme row itself is kept.
                    deleteToReload(scheme, schemeId);
                    String taskId = galPrintTaskService.saveTask((HashMap<String, Object>) galPrintSchemeVO.map());
                    galReportBatchPrintForAuxService.getReportBatchPrintData(galPrintSchemeVO, taskId);
                }
            } else {
                // Journal and ledger schemes follow the same steps with the account list and the
                // non-auxiliary batch service.
                List<GalBookPrintAcoVO> bookPrintAcoList = bookPrintVO.getBookPrintAcoList();
                Stream<GalBookPrintAcoVO> acos = bookPrintAcoList.stream().filter(galBookPrintAcoVO -> !Objects.equals(galBookPrintAcoVO.getTmplCode(), GAL_RPT_COVER) && !Objects.equals(galBookPrintAcoVO.getTmplCode(), GAL_RPT_DIR));
                galPrintSchemeVO.getBookPrintParam().setBookPrintAcoList(acos.collect(Collectors.toList()));
                deleteToReload(scheme, schemeId);
                String taskId = galPrintTaskService.saveTask((HashMap<String, Object>) galPrintSchemeVO.map());
                galReportBatchPrintService.getReportBatchPrintData(galPrintSchemeVO, taskId);
            }
        } catch (Exception ex) {
            // Any failure, including during generation, is logged and returned as a failed message
            // with the exception text.
            log.error("GalPrintSchemeService-->reloadPrintData", ex);
            return CheckMsg.fail().setMsgInfo(ex.getMessage());
        }
        return CheckMsg.success();
    }


    @Override
    public CheckMsg getBookPrintAuxAcoList(GalBookPrintAuxQO auxQO) {
        // Requires book, unit, year and at least one auxiliary item type; the result lists
        // accounts that carry those item types as plain maps.
        CheckMsg checkMsg = checkGetAuxAcoParam(auxQO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setFiscal(auxQO.getFiscal());
        madAcoQO.setAgyCode(auxQO.getAgyCode());
        madAcoQO.setMofDivCode(auxQO.getMofDivCode());
        madAcoQO.setTenantId(auxQO.getTenantId());
        madAcoQO.setAcbCode(auxQO.getAcbCode());
        List<MadAco> madAcos = madAcoService.selectByAcitemTypes(madAcoQO, auxQO.getAcitemCodes());

        List<Map<String, Object>> acoMapList = new ArrayList<>();
        // Filtering is on only for the exact value 1. Balance data joins the filter only when
        // isJustPrintOccAux is exactly 0 and no voucher type is given.
        boolean isJustprintOccfisperd = Objects.equals(Integer.valueOf(1), auxQO.getIsJustprintOccfisperd());

        boolean isFilterBalanceData = Objects.equals(Integer.valueOf(0), auxQO.getIsJustPrintOccAux()) && StringUtils.isEmpty(auxQO.getVouTypeCode());
        if (isJustprintOccfisperd) {
            List<VoucherDetailVO> vouDetailList = selectDistinctAcoCodeDetails(auxQO.getFiscal(),
                    auxQO.getAgyCode(), auxQO.getAcbCode(), auxQO.getStartDate(), auxQO.getEndDate(),
                    auxQO.getVouTypeCode(), auxQO.getMofDivCode(), auxQO.getTenantId());
            List<String> vouAcoCodeList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(vouDetailList)) {
                vouAcoCodeList = vouDetailList.stream().map(VoucherDetailDO::getAcoCode)
                        .collect(Collectors.toList());
            }

            List<String> balanceAcoCodeList = new ArrayList<>();
            if (isFilterBalanceData) {
                balanceAcoCodeList = selectDistinctAcoCodeBalances(auxQO.getFiscal(), auxQO.getAgyCode(),
                        auxQO.getAcbCode(), auxQO.getMofDivCode(), auxQO.getTenantId());
            }

            // Accounts are removed in place from the list the service returned. With balances, an
            // account survives if either source lists it; otherwise only voucher occurrence
            // counts.
            Iterator<MadAco> iterator = madAcos.iterator();
            if (isFilterBalanceData) {
                while (iterator.hasNext()) {
                    String madCode = iterator.next().getMadCode();
                    if (!vouAcoCodeList.contains(madCode) && !balanceAcoCodeList.contains(madCode)) {
                        iterator.remove();
                    }

                }
            } else {
                while (iterator.hasNext()) {
                    String madCode = iterator.next().getMadCode();
                    if (!vouAcoCodeList.contains(madCode)) {
                        iterator.remove();
                    }
                }
            }

        }

        // Each account becomes a map with madCode, madName, parentCode, levelNo, isLeaf and
        // acaCode keys.
        for (MadAco aco : madAcos) {
            Map<String, Object> map = new HashMap<>();
            map.put("madCode", aco.getMadCode());
            map.put("madName", aco.getMadName());
            map.put("parentCode", aco.getParentCode());
            map.put("levelNo", aco.getLevelNo());
            map.put("isLeaf", aco.getIsLeaf());
            map.put("acaCode", aco.getAcaCode());
            acoMapList.add(map);
        }

        checkMsg.setData(acoMapList);
        return checkMsg;
    }

    @Override
    public File exportExcel(GalBookPrintQO galBookPrintQO) {
        // Export runs the same task checks as printing; a failed check is logged and null is
        // returned instead of a file, so callers must handle null.
        CheckMsg checkMsg = checkBeforeGetPrintData(galBookPrintQO);
        if (!checkMsg.isSuccess()) {
            log.error(String.format("###### GalBookPrintService---> exportData %s", checkMsg.getMsgInfo()));
            return null;
        }
        GalBookPrintVO bookPrintVO = getBookPrintVOBySchemId(galBookPrintQO);
        GalPrintScheme galPrintScheme = new GalPrintScheme();
        galPrintScheme.setSchmId(galBookPrintQO.getSchmId());
        galPrintScheme = galPrintSchemeService.selectById(galPrintScheme);
        // Rows come from the same builder as preview and print, so with isPrint 0 more than 1000
        // rows are cut to the first 999 here too.
        Map<String, Object> printData = getReprotDetailDate(galBookPrintQO, bookPrintVO);

        List<HashMap> rows = (List<HashMap>) printData.get("rows");
        List<HashMap> configs = (List<HashMap>) printData.get("config");
        // Only the first config map is used; getPrintConfig always builds a one-element list.
        Map config = configs.get(0);

        // 构造列头、单元格样式
        List<ExcelExportTitleRowVO> titleList = JSONArray.toList(JSONArray.fromObject(galBookPrintQO.getTitleRowVOList()), new ExcelExportTitleRowVO(), new JsonConfig());
        // len is put only by getJournalConfig, so only detail journals gain extra auxiliary
        // columns.
        if (null != config.get("len")) {
            Integer len = (Integer) config.get("len");
            // Columns are walked from last to first and each is inserted at position 0, so col1
            // ends up leftmost, ahead of the caller's title rows.
            for (Integer i = len; i > 0; i--) {
                String colCode = (String) config.get("col" + i);
                String colName = (String) config.get("col" + i + "title");
                titleList.add(0, this.buildExcelExportTitleRowVO(colCode, colName,
                        Integer.valueOf(120), "left"));
                // 组装出xxxCode+xxxName
                colCode = colCode.substring(0, colCode.length() - SUFFIX_LENGTH);
                // Example: col1 is expfuncName, stripping four characters leaves expfunc, and each
                // row's expfuncName becomes the expfuncCode value followed by the expfuncName
                // value; missing values count as empty text.
                String auxCode = colCode + "Code";
                String auxName = colCode + "Name";
                // 名称列前拼接编码
                rows.forEach(row -> row.put(auxName, StringUtil.nvl(row.get(auxCode), "") + StringUtil.nvl(row.get(auxName), "")));
            }
        }

        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(galBookPrintQO.getAgyName());
        excelExportVO.setTitle(StringUtil.getStringValue(config.get("title")));
        excelExportVO.setFileName(String.format("%s-%s",galPrintScheme.getTmplName(),galPrintScheme.getSchemeName()));
        // The period label uses config values whose day parts the config builders fix at 1 and 31.
        excelExportVO.setPerd(String.format("%s年 %s月-%s日到%s月-%s日", config.get("fiscal"),
                config.get("fromMonth"), config.get("fromDay"), config.get("endMonth"), config.get("endDay")));

        excelExportVO.setTitleRowVOList(Collections.singletonList(titleList));

        // Rows are split into one sheet per groupItem before the workbook is built.
        List<Map<String, Object>> result = buildExportData(rows, galBookPrintQO);
        return GalReportExcelUtils.buildMultiSheetExcelData(excelExportVO, result);
    }

    /**
     * @param rows
     * @param galBookPrintQO
     * @return
     * @Desc 构建导出Excel数据
     */
    private List<Map<String, Object>> buildExportData(List<HashMap> rows, GalBookPrintQO galBookPrintQO) {
        // 构造 sheet分组数据
        Map<String, List<HashMap>> groupData = rows.stream()
                .collect(Collectors.groupingBy(row -> row.get("groupItem").toString()));
        // Every row must carry groupItem, since toString is called on it; sheets follow the sorted
        // text of the group keys, not the order rows arrived in.
        List<Map<String, Object>> resultData = new ArrayList<>();
        int i = 0;
        List<String> keyList = groupData.keySet().stream().sorted().collect(Collectors.toList());
        // 构造每组sheet的data、sheetName、titleName
        for (String group : keyList) {
            List<HashMap> data = groupData.get(group);
            Map<String, Object> tempMap = new HashMap<>();
            Map<String, Object> sheetGroupMap = new HashMap<>();
            // Auxiliary books name the sheet by the first row's pureGroupItem and use a fixed
            // title; other books use the account name as the title.
            if ("GAL_RPT_AUXJOURNAL".equals(galBookPrintQO.getTmplCode())) {
                sheetGroupMap.put("sheetName", data.get(0).get("pureGroupItem"));
                sheetGroupMap.put("titleName", "辅助明细账");
            } else {
                String name = StringUtil.nvl(data.get(0).get("currentAcoName"), "");
                String pureGroupItem = StringUtil.nvl(data.get(0).get("pureGroupItem"), "");
                // The sheet name takes the first non-empty of pureGroupItem, groupItem, and
                // account code followed by account name.
                String sheetName = pureGroupItem;
                if (ObjectUtils.isEmpty(pureGroupItem)) {
                    String groupItem = StringUtil.nvl(data.get(0).get("groupItem"), "");
                    if (!ObjectUtils.isEmpty(groupItem)) {
                        sheetName = groupItem;
                    } else {
                        String code = StringUtil.nvl(data.get(0).get("currentAcoCode"), "");
                        sheetName =code+name;
                    }
                }
                sheetGroupMap.put("sheetName", sheetName);
                sheetGroupMap.put("titleName", name);
            }
            tempMap.put("sheetGroup", sheetGroupMap);
            tempMap.put("data", data);
            resultData.add(tempMap);
        }
        return resultData;
    }

    @Override
    public CheckMsg cacheUreportData(GalBookPrintQO galBookPrintQO) {
        // Reuses getPrintData, then flattens its result into one map for the ureport renderer,
        // caches it under a new id and returns that id with the template file name. A null or
        // empty map fails with a message.
        CheckMsg msg = this.getPrintData(galBookPrintQO);
        if (!msg.isSuccess()) {
            return CheckMsg.fail().setMsgInfo(msg.getMsgInfo());
        }

        Map<String, Object> printData = buildUreportPrintData(galBookPrintQO, msg);
        if (CollectionUtils.isEmpty(printData)) {
            return CheckMsg.fail("打印数据为空");
        }

        String cacheId = IDGenerator.id();
        cacheManager.getCache(GAL_PRINT_CACHE_NAME).put(cacheId, printData);
        Map<String, Object> map = new HashMap<>();
        map.put("id", cacheId);

        String fileName = getUreportFileName(galBookPrintQO);
        map.put("fileName", fileName);

        return CheckMsg.success().setData(map);
    }

    /**
     * Turns a getPrintData result into one renderer map. A cover gives its first cover VO as a map
     * and a directory converts its detail beans to maps; any other template expects the data to be
     * a list of cache ids, which the print path with isPrint 1 produces.
     */
    private Map<String, Object> buildUreportPrintData(GalBookPrintQO galBookPrintQO, CheckMsg msg) {
        //封面打印数据获取
        if (galBookPrintQO.getTmplCode().equals(GAL_RPT_COVER)) {
            Map<String, Object> data = (Map<String, Object>) msg.getData();
            Map<String, Object> printData = (Map<String, Object>) data.get("printData");
            List<GalBookCoverVO> rows = (List<GalBookCoverVO>) printData.get("rows");

            if (CollectionUtil.isEmpty(rows)) {
                return null;
            }
            return MapUtil.bean2Map(rows.get(0));
        }

        //目录打印数据获取
        if (galBookPrintQO.getTmplCode().equals(GAL_RPT_DIR)) {
            Map<String, Object> data = (Map<String, Object>) msg.getData();
            Map<String, Object> printData = (Map<String, Object>) data.get("printData");
            List<GalPrintDetail> printDetails = (List<GalPrintDetail>) printData.get("rows");

            if (CollectionUtil.isEmpty(printDetails)) {
                return null;
            }

            List<Map> rows = MapUtil.bean2Map(new GalPrintDetail(), printDetails, Arrays.asList("ACITEMNAME", "PAGESTART"));
            printData.put("rows", rows);
            return printData;
        }

        List<String> cacheKeyIds = (List<String>) msg.getData();

        // The first partition's printData supplies config and the other keys; rows from every
        // partition are then appended in id order, rebuilding the full row set.
        Map<String,Object> printData = (Map<String,Object>)cacheManager.getCache(GAL_PRINT_CACHE_NAME).get(cacheKeyIds.get(0)).get();
        printData = (Map<String, Object>) printData.get("printData");

        List<Map<String, Object>> rows = new ArrayList<>();
        for(String cacheKeyId : cacheKeyIds) {
            Map<String, Object> tmpMap = (Map<String, Object>) cacheManager.getCache(GAL_PRINT_CACHE_NAME).get(cacheKeyId).get();
            tmpMap = (Map<String, Object>) tmpMap.get("printData");
            rows.addAll((List<Map<String, Object>>)tmpMap.get("rows"));
        }

        printData.put("rows", rows);

        // 辅助明细账使用明细账(GAL_RPT_JOURNAL)的报表类型
        if ("GAL_RPT_AUXJOURNAL".equals(galBookPrintQO.getTmplCode())) {
            printData.put("rptType", "GAL_RPT_JOURNAL");
        } else {
            printData.put("rptType", galBookPrintQO.getTmplCode());
        }

        List<Map<String,Object>> config = (List<Map<String,Object>>)printData.get("config");
        // Config maps carry pagesize in lower case; this adds a pageSize key with the same value
        // for the renderer.
        for (Map<String, Object> con : config) {
            con.put("pageSize", con.get("pagesize"));
        }

        printData.put("config", config);
        printData.put("isBook", Boolean.TRUE);

        return printData;
    }

    private String getUreportFileName(GalBookPrintQO galBookPrintQO) {
        // Keeps the template attachment's file name up to its first dot, so report.main.xlsx gives
        // report; a name without a dot makes substring throw.
        String attachId = getAttachId(galBookPrintQO);
        PaAttach paAttach = attachService.getPaAttach(attachId);
        String fileName = paAttach.getFileName();
        fileName = fileName.substring(0, paAttach.getFileName().indexOf("."));
        return fileName;
    }

    private ExcelExportTitleRowVO buildExcelExportTitleRowVO(String code, String name, Integer width, String align) {
        ExcelExportTitleRowVO titleRowVO = new ExcelExportTitleRowVO();
        titleRowVO.setCode(code);
        titleRowVO.setName(name);
        titleRowVO.setAlign(align);
        titleRowVO.setWidth(width);
        return titleRowVO;
    }

    /**
     * 保存步骤
     *
     * @param galPrintSchemeVO
     * @return
     */
    private CheckMsg saveStep(GalPrintSchemeVO galPrintSchemeVO) throws Exception {
        // Auxiliary detail books go through combination building; every other function code is
        // saved as a journal or ledger.
        if ("GAL_RPT_AUXJOURNAL".equals(galPrintSchemeVO.getFunctionCode())) {
            return saveForAux(galPrintSchemeVO);
        } else {
            return saveForJournalAndLedger(galPrintSchemeVO);
        }
    }

    /**
     * 保存打印方案
     */
    private CheckMsg saveForJournalAndLedger(GalPrintSchemeVO galPrintSchemeVO) throws Exception {
        // The previous plan with this id is deleted first, which fails while its task is in START
        // state; everything for the id is then rebuilt from the submitted VO.
        CheckMsg msg = deletePlan(galPrintSchemeVO.getSchmId(), galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getFiscal());
        if (!msg.isSuccess()) {
            return msg;
        }
        // 构建科目辅助核算项的排序顺序码map
        Map<String, Integer> sortedOrdSeqMap = initAcitemOrdSeqMap(galPrintSchemeVO.getBookPrintParam() != null ? galPrintSchemeVO.getBookPrintParam().getBookPrintTectonicList() : null);

        // Each account row is stamped with the function code as both function and template code,
        // which later lets createPrintMadCodeList tell real rows from cover and directory rows.
        // Rows with auxiliary items have them reordered by the tectonic list order built just
        // above.
        List<GalBookPrintAcoVO> bookPrintAcoList = galPrintSchemeVO.getBookPrintParam().getBookPrintAcoList();
        for (GalBookPrintAcoVO acoVO : bookPrintAcoList) {
            acoVO.setFunctionCode(galPrintSchemeVO.getFunctionCode());
            acoVO.setTmplCode(galPrintSchemeVO.getFunctionCode());

            if (!CollectionUtils.isEmpty(acoVO.getPrintAcItems())) {
                // 根据排序顺序码map进行辅助项的排序
                acoVO.setPrintAcItems(getSortedPrintAcitems(sortedOrdSeqMap, acoVO.getPrintAcItems()));
            }
        }

        // The saved copy gets cover and directory rows at its head; generation is then started
        // with the submitted VO and the new task id.
        GalPrintSchemeVO savePrintSchemeVO = new GalPrintSchemeVO();
        BeanUtils.copyProperties(galPrintSchemeVO.clone(), savePrintSchemeVO);
        savePrintSchemeVO.getBookPrintParam().setBookPrintAcoList(buildDetailHead(bookPrintAcoList, galPrintSchemeVO));
        // 保存方案与任务
        String taskId = saveSchemeAndTask(savePrintSchemeVO, galPrintSchemeVO);

        // 生成数据
        galReportBatchPrintService.getReportBatchPrintData(galPrintSchemeVO, taskId);
        return CheckMsg.success();
    }

    /**
     * 初始化辅助项组排序码
     *
     * @param tectonicVOs
     * @return
     */
    private Map<String, Integer> initAcitemOrdSeqMap(List<GalBookPrintTectonicVO> tectonicVOs) {
        // Each tectonic item's list position becomes its ordSeq, written back onto the VOs, and
        // the map goes from madCode to that position. A null list gives an empty map, and two
        // items with the same madCode make toMap throw IllegalStateException.
        if (tectonicVOs == null) {
            return new HashMap<>();
        }
        int size = tectonicVOs.size();
        for (int idx = 0; idx < size; idx++) {
            tectonicVOs.get(idx).setOrdSeq(idx);
        }
        Map<String, Integer> map = tectonicVOs.stream().collect(Collectors.toMap(p -> p.getMadCode(), p -> p.getOrdSeq()));
        return map;
    }

    /**
     * 辅助项组排序
     *
     * @param acoAcitemList
     * @return
     */
    private List<GalBookPrintTectonicVO> getSortedPrintAcitems(Map<String, Integer> sortedOrdSeqMap,
                                                               List<GalBookPrintTectonicVO> acoAcitemList) {
        // Example: map {A:0, B:1} and items [C, B, A]. C is unmapped and gets 999 plus its index
        // 0, B gets 1 and A gets 0, so the result is A, B, C. The ordSeq values stay written on
        // the items, and unmapped items keep their relative order because the sort is stable.
        if (sortedOrdSeqMap == null || CollectionUtils.isEmpty(acoAcitemList)) {
            return acoAcitemList;
        }
        // 排序码map中没有的辅助项从999开始按原顺序累加,排在后面
        int size = acoAcitemList.size();
        for (int idx = 0; idx < size; idx++) {
            GalBookPrintTectonicVO vo = acoAcitemList.get(idx);
            int ordSeq = 999 + idx;
            if (sortedOrdSeqMap.get(vo.getMadCode()) != null) {
                ordSeq = sortedOrdSeqMap.get(vo.getMadCode());
            }
            vo.setOrdSeq(ordSeq);
        }
        List<GalBookPrintTectonicVO> sortedList = acoAcitemList.stream()
                .sorted(Comparator.comparing(GalBookPrintTectonicVO::getOrdSeq)).collect(Collectors.toList());
        return sortedList;
    }

    /**
     * 辅助明细账保存打印方案
     *
     * @param galPrintSchemeVO
     * @return
     */
    private CheckMsg saveForAux(GalPrintSchemeVO galPrintSchemeVO) throws Exception {
        // Combinations are built before anything is deleted, so a scheme whose items have no
        // occurrences fails without touching the previous plan.
        CheckMsg msg = this.buildPrintSchemeVO(galPrintSchemeVO);
        if (!msg.isSuccess()) {
            return msg;
        }

        // Only after a successful build is the old plan removed and rebuilt.
        msg = deletePlan(galPrintSchemeVO.getSchmId(), galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getFiscal());
        if (!msg.isSuccess()) {
            return msg;
        }

        // The stored copy's auxiliary list gains cover and directory rows at positions 0 and 1,
        // which is why readers use AUX_ROW_START_INDEX.
        GalPrintSchemeVO savePrintSchemeVO = new GalPrintSchemeVO();
        BeanUtils.copyProperties(galPrintSchemeVO.clone(), savePrintSchemeVO);
        savePrintSchemeVO.getBookPrintParam().setBookPrintAuxList(buildDetailHeadForAux(galPrintSchemeVO.getBookPrintParam().getBookPrintAuxList(), galPrintSchemeVO));
        // 保存方案与任务
        String taskId = saveSchemeAndTask(savePrintSchemeVO, galPrintSchemeVO);

        // 生成数据
        galReportBatchPrintForAuxService.getReportBatchPrintData(galPrintSchemeVO, taskId);
        return CheckMsg.success();
    }

    /**
     * 保存打印方案和任务
     *
     * @param savePrintSchemeVO
     * @param galPrintSchemeVO
     * @return
     */
    private String saveSchemeAndTask(GalPrintSchemeVO savePrintSchemeVO,
                                     GalPrintSchemeVO galPrintSchemeVO) throws Exception {
        // Serializes bookPrintParam with fastjson as the schemeContent text that
        // getGalBookPrintVOByContent parses back.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(savePrintSchemeVO.getBookPrintParam());
        savePrintSchemeVO.setSchemeContent(jsonObject.toString());
        // An empty createdTime marks a first save; otherwise the modified time is stamped. Either
        // way the row is inserted, after deletePlan removed any earlier row with this id.
        if (StringUtils.isEmpty(savePrintSchemeVO.getCreatedTime())) {
            savePrintSchemeVO.setCreatedTime(DateUtil.nowTime());
        } else {
            savePrintSchemeVO.setModifiedTime(DateUtil.nowTime());
        }
        galPrintSchemeService.insert(savePrintSchemeVO);

        // 保存任务
        return galPrintTaskService.saveTask((HashMap<String, Object>) galPrintSchemeVO.map());
    }

    /**
     * 构造辅助项列头
     *
     * @param acitemCodeList
     * @return
     */
    private List<ReportQueryItem> getAuxQryItems(List<String> acitemCodeList) {
        // One query item per auxiliary code: dr side, column position, with grade sums, codes and
        // full names switched on, so occurrence data comes back per item.
        List<ReportQueryItem> queryItems = new ArrayList<>();
        for (int i = 0; i < acitemCodeList.size(); i++) {
            ReportQueryItem item = new ReportQueryItem();
            item.setItemDir("dr");
            item.setIsColumn(Integer.valueOf("0"));
            item.setIsGradSum(Integer.valueOf("1"));
            item.setIsShowCode(Integer.valueOf("1"));
            item.setIsShowFullName(Integer.valueOf("1"));
            item.setItemPos("column");
            item.setItemType(acitemCodeList.get(i));
            queryItems.add(item);
        }
        return queryItems;
    }

    /**
     * 构建保存方案
     *
     * @param galPrintSchemeVO
     */
    private CheckMsg buildPrintSchemeVO(GalPrintSchemeVO galPrintSchemeVO) {
        // Replaces the submitted auxiliary list with one row per occurring combination of the
        // selected items that still has something to print; fails when none remain.
        List<GalBookPrintAuxVO> bookPrintAuxList = galPrintSchemeVO.getBookPrintParam().getBookPrintAuxList();
        //获取打印设置数据
        GalBookPrintSettingVO bookPrintSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        // The unshow-zero flag is overwritten with the just-print-occurring flag, so both settings
        // agree during generation.
        bookPrintSetting.setIsUnshowOccbalzero(bookPrintSetting.getIsJustprintOccfisperd());

        //构造辅助项编码
        List<String> acitemCodeList = bookPrintAuxList.stream().map(aux -> aux.getAcitemCode()).distinct()
                .collect(Collectors.toList());
        //查询组合后的辅助项数据 List<List<MadCommon>>[[年1，组织1]，[年2，组织2]...]
        List<List<MadCommon>> resultCommonList = getCombineAuxData(galPrintSchemeVO, bookPrintAuxList, acitemCodeList);
        // 构建新的辅助项_组合后的辅助项
        List<GalBookPrintAuxVO> newBookPrintAuxList = buildNewAuxList(resultCommonList, acitemCodeList, galPrintSchemeVO, bookPrintAuxList);
        // 构建新的辅助项_过滤掉没有发生的明细账
        newBookPrintAuxList = buildOccAuxList(galPrintSchemeVO, newBookPrintAuxList, acitemCodeList);

        if (CollectionUtils.isEmpty(newBookPrintAuxList)) {
            return CheckMsg.fail("方案中辅助核算项无发生数据");
        } else {
            galPrintSchemeVO.getBookPrintParam().setBookPrintAuxList(newBookPrintAuxList);
        }
        return CheckMsg.success();
    }

    /**
     * 查询组合后的辅助项数据
     *
     * @param galPrintSchemeVO
     * @param bookPrintAuxList
     * @param acitemCodeList
     * @return
     */
    private List<List<MadCommon>> getCombineAuxData(GalPrintSchemeVO galPrintSchemeVO, List<GalBookPrintAuxVO> bookPrintAuxList, List<String> acitemCodeList) {
        //构造查询参数
        ReportCondition condition = new ReportCondition();
        // A helper fills the report condition from the scheme, then the proxy returns one map per
        // occurring combination of the selected items.
        GalReportUtil.buildConditionParam(galPrintSchemeVO, condition);
        //设置查询的辅助项
        condition.setQryItems(this.getAuxQryItems(acitemCodeList));

        // List: [{年1：组名1，组名2，组名3},{年2：组名1，组名2，组名3},{年3：组名1，组名2，组名3}...]
        List<Object> occMadDataList = galReportDataProxy.getOccMadDataList(condition);

        // Base data per item code. A second submitted row with the same code overwrites the first
        // entry.
        Map<String, List<MadCommon>> map = new LinkedHashMap<>();

        for (GalBookPrintAuxVO galBookPrintAuxVO : bookPrintAuxList) {
            MadCommon common = new MadCommon();
            common.setAgyCode(galPrintSchemeVO.getAgyCode());
            common.setMofDivCode(galPrintSchemeVO.getMofDivCode());
            common.setTenantId(galPrintSchemeVO.getTenantId());
            common.setFiscal(galPrintSchemeVO.getFiscal());
            common.setTable(galBookPrintAuxVO.getAtomTable());
            String atomTable = galBookPrintAuxVO.getAtomTable();
            // Extension data shares one table, so its atom code narrows the lookup; other tables
            // are queried by table alone.
            if ("MAD_EXT_DATA".equals(atomTable)) {
                common.setAtomCode(galBookPrintAuxVO.getAtomCode());
            }
            List<MadCommon> commonList = madCommonService.select(common);
            map.put(galBookPrintAuxVO.getAcitemCode(), commonList);
        }
        List<List<MadCommon>> resultCommonList = new ArrayList<>();
        // The label lets a missing member abandon the whole combination: for items [DEPT, PROJ],
        // an occurrence whose project code is not in base data is logged and skipped, not added
        // with one member.
        foreach:
        for (Object occMadData : occMadDataList) {
            Map dataMap = (Map) occMadData;
            List<MadCommon> madCommons = new ArrayList<>();
            for (String acitemCode : acitemCodeList) {
                // 判断报表记录存在性
                MadCommon madCommon = this.foundMadCommon(acitemCode, map, dataMap);
                if (madCommon != null) {
                    madCommons.add(madCommon);
                } else {
                    log.error(
                            String.format("###### 单位{%s}, 年度{%s}, 编码为{%s} 的基础资料中,不存在代码为{%s}的数据",
                                    galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getFiscal(), acitemCode,
                                    dataMap.get(acitemCode.toLowerCase() + "Code")));
                    continue foreach;
                }

            }
            //将当前辅助项数据添加到结果数据列表中
            resultCommonList.add(madCommons);
        }
        return resultCommonList;
    }

    // 判断报表数据中记录存在性
    private MadCommon foundMadCommon(String acitemCode, Map<String, List<MadCommon>> map, Map dataMap) {
        // Example: item DEPT reads deptCode from the occurrence map and searches the base list
        // stored under the upper-case code DEPT; the first base record with that madCode wins, and
        // an empty code, no list or no match gives null.
        Object codeValue = dataMap.get(acitemCode.toLowerCase() + "Code");
        if(StringUtils.isEmpty(codeValue)) {
            return null;
        }
        List<MadCommon> commonList = map.get(acitemCode.toUpperCase());
        if (CollectionUtils.isEmpty(commonList)) {
            return null;
        }
        Map<String, List<MadCommon>> codeKeyMap = commonList.stream().collect(Collectors.groupingBy(com -> com.getMadCode()));
        if(CollectionUtils.isEmpty(codeKeyMap)) {
            return null;
        }
        List<MadCommon> madCommons = codeKeyMap.get(codeValue);
        if (!CollectionUtils.isEmpty(madCommons)) {
            return madCommons.get(0);
        }
        return null;
    }

    /**
     * 构建新的辅助项
     *
     * @param resultCommonList
     * @param acitemCodeList
     * @param galPrintSchemeVO
     * @param bookPrintAuxList
     * @return
     */
    private List<GalBookPrintAuxVO> buildNewAuxList(List<List<MadCommon>> resultCommonList,
                                                    List<String> acitemCodeList, GalPrintSchemeVO galPrintSchemeVO, List<GalBookPrintAuxVO> bookPrintAuxList) {
        // atomName is copied only when the submitted list has exactly one row; otherwise it stays
        // empty.
        String atomName = new String();
        if (bookPrintAuxList.size() == 1) {
            atomName = bookPrintAuxList.get(0).getAtomName();
        }
        // Example: items [DEPT, PROJ] give acitemCode DEPT#PROJ#, and a combination with codes 01
        // and A1 gets madCode 01#A1#, the key buildOccAuxList looks up in the occurrence maps.
        StringBuffer acitemCodeStr = new StringBuffer();
        acitemCodeList.forEach(code -> acitemCodeStr.append(code).append(SPLIT_SIGN));
        //构造新的辅助辅助项列表（组合后的辅助项）
        List<GalBookPrintAuxVO> newBookPrintAuxList = new ArrayList<>();
        // One new row per combination; code, name and full-name lists are kept beside the joined
        // strings, all in item order.
        for (List<MadCommon> commonList : resultCommonList) {
            StringBuffer codeStr = new StringBuffer();
            StringBuffer nameStr = new StringBuffer();
            StringBuffer fnameStr = new StringBuffer();
            List<String> madCodes = commonList.stream().map(com -> com.getMadCode()).collect(Collectors.toList());
            List<String> madNames = commonList.stream().map(com -> com.getMadName()).collect(Collectors.toList());
            List<String> madFNames = commonList.stream().map(com -> com.getMadFname()).collect(Collectors.toList());
            madCodes.forEach(code -> codeStr.append(code).append(SPLIT_SIGN));
            madNames.forEach(name -> nameStr.append(name).append(SPLIT_SIGN));
            madFNames.forEach(fname -> fnameStr.append(fname).append(SPLIT_SIGN));
            GalBookPrintAuxVO aux = new GalBookPrintAuxVO();
            aux.setTmplCode(galPrintSchemeVO.getFunctionCode());
            aux.setFunctionCode(galPrintSchemeVO.getFunctionCode());
            aux.setMadCode(codeStr.toString());
            aux.setMadName(nameStr.toString());
            aux.setMadFName(fnameStr.toString());
            aux.setMadCodes(madCodes);
            aux.setMadNames(madNames);
            aux.setMadFNames(madFNames);
            aux.setAcitemCodes(acitemCodeList);
            aux.setAcitemCode(acitemCodeStr.toString());
            aux.setAtomName(atomName);
            newBookPrintAuxList.add(aux);
        }
        return newBookPrintAuxList;
    }

    /**
     * 构建新的辅助项 打印科目
     * 过滤掉没有发生的明细账
     *
     * @param galPrintSchemeVO
     * @param bookPrintAuxList
     * @param acitemCodeList
     * @return
     */
    private List<GalBookPrintAuxVO> buildOccAuxList(GalPrintSchemeVO galPrintSchemeVO, List<GalBookPrintAuxVO> bookPrintAuxList, List<String> acitemCodeList) {
        //获取科目数据
        List<GalBookPrintAcoVO> bookPrintAcoList = galPrintSchemeVO.getBookPrintParam().getBookPrintAcoList();
        //获取打印设置数据
        GalBookPrintSettingVO bookPrintSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        //获取辅助项的发生数据（凭证元信息表数据）
        List<String> selectedAcoCodes = bookPrintAcoList.stream().map(aco -> aco.getMadCode()).collect(Collectors.toList());
        // Decides which combinations keep a row: each gets printAcos from accounts with voucher
        // occurrences, plus balance accounts when balances count, and currency codes when printing
        // by currency.
        boolean isPrintCurrency = GalReportUtil.isPrintCurrencyByPrintSetting(bookPrintSetting);
        //是否只有凭证
        boolean isJustPrintOccAux = Objects.equals(Integer.valueOf(0), bookPrintSetting.getIsJustPrintOccAux());
        // Balances count only when isJustPrintOccAux is exactly 0 and no voucher type is set.
        boolean isBlankVouType = StringUtils.isEmpty(bookPrintSetting.getVouType());
        //是否过滤余额
        boolean isFilterBalance = isJustPrintOccAux && isBlankVouType;

        //获取凭证辅助表中选择科目的辅助项发生数据
        Map<String, List<Map>> auxOccurMap = this.getAuxDataMapForOccur(galPrintSchemeVO, selectedAcoCodes, acitemCodeList);

        Map<String, List<Map>> auxBalanceMap = new HashMap<>();
        if (isFilterBalance) {
            //获取余额表中选择科目的辅助项发生数据
            auxBalanceMap = this.getAuxDataMapForBalance(galPrintSchemeVO, selectedAcoCodes, acitemCodeList);
        }
        // printAcos is reset on every row so repeated builds do not pile up entries; voucher
        // accounts are added first and remembered in addedAcoCodes.
        for (GalBookPrintAuxVO galBookPrintAuxVO : bookPrintAuxList) {
            String madCode = galBookPrintAuxVO.getMadCode();
            List<String> addedAcoCodes = new ArrayList<>();
            List<String> curCodes = new ArrayList<>();
            galBookPrintAuxVO.setPrintAcos(new ArrayList<>(0));

            if (auxOccurMap.containsKey(madCode)) {
                List<Map> auxMap = auxOccurMap.get(madCode);
                List<String> acoCodeList = auxMap.stream().map(map -> map.get(ACO_CODE).toString()).distinct().collect(Collectors.toList());
                for (String acoCode : acoCodeList) {
                    addedAcoCodes.add(acoCode);
                    GalBookPrintAcoVO printAcoVO = new GalBookPrintAcoVO();
                    printAcoVO.setMadCode(acoCode);
                    galBookPrintAuxVO.getPrintAcos().add(printAcoVO);
                }

                if (isPrintCurrency) {
                    List<String> curCodeList = auxMap.stream().map(map -> StringUtil.nullToEmpty(map.get("CUR_CODE"))).distinct().collect(Collectors.toList());
                    curCodes.addAll(curCodeList);
                }
            }

            // Balance accounts already taken from vouchers are skipped, so each account appears
            // once per combination.
            if (isFilterBalance) {
                if (auxBalanceMap.containsKey(madCode)) {
                    List<Map> auxMap = auxBalanceMap.get(madCode);
                    List<String> acoCodeList = auxMap.stream().map(map -> map.get("acoCode").toString()).distinct().collect(Collectors.toList());
                    for (String acoCode : acoCodeList) {
                        if (!CollectionUtils.isEmpty(addedAcoCodes) && addedAcoCodes.contains(acoCode)) {
                            continue;
                        }
                        GalBookPrintAcoVO printAcoVO = new GalBookPrintAcoVO();
                        printAcoVO.setMadCode(acoCode);
                        galBookPrintAuxVO.getPrintAcos().add(printAcoVO);
                    }

                    if (isPrintCurrency) {
                        List<String> curCodeList = auxMap.stream().map(map -> map.get("curCode").toString()).distinct().collect(Collectors.toList());
                        curCodes.addAll(curCodeList);
                    }
                }
            }

            // Currency codes from both sources are merged without duplicates.
            galBookPrintAuxVO.setCurCodes(curCodes.stream().distinct().collect(Collectors.toList()));
        }

        // Without currency printing, combinations with no accounts are dropped; with it, they stay
        // even when printAcos is empty.
        if (!isPrintCurrency) {
            bookPrintAuxList = bookPrintAuxList.stream().filter(aux -> !CollectionUtils.isEmpty(aux.getPrintAcos())).collect(Collectors.toList());
        }
        return bookPrintAuxList;
    }

    private Map<String, List<Map>> getAuxDataMapForOccur(GalPrintSchemeVO galPrintSchemeVO,
                                                         List<String> acoCodes, List<String> acitemCodeList) {
        // Runs the generated aggregate query, drops rows for accounts not selected in the scheme,
        // and groups the rest by joined item codes such as 01#A1#, the format buildNewAuxList uses
        // for madCode.
        String querySql = buildQuerySql(galPrintSchemeVO, acitemCodeList);

        List<Map> maps = voucherQueryService.selectPrintAuxs(querySql);

        Iterator<Map> iterator = maps.iterator();
        while (iterator.hasNext()) {
            Map occurMap = iterator.next();
            String occurAcoCode = occurMap.get(ACO_CODE).toString();
            if (!acoCodes.contains(occurAcoCode)) {
                iterator.remove();
            }
        }

        Map<String, List<Map>> auxDataMap = maps.stream().collect(Collectors.groupingBy(map -> fetchGroupBy(acitemCodeList, map)));
        return auxDataMap;
    }

    /**
     * Reads the upper-case ITEM_CODE columns in item order and skips nulls; because the query
     * requires each column to be non-null, every key holds all members.
     */
    private String fetchGroupBy(List<String> acitemCodeList, Map map) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String acitem : acitemCodeList) {
            if (map.get(acitem + "_CODE") == null) {
                continue;
            }
            stringBuffer.append(map.get(acitem + "_CODE").toString()).append(SPLIT_SIGN);
        }
        return stringBuffer.toString();
    }


    /**
     * Same key format built from balance maps, whose keys are lower-case item code plus Code, for
     * example deptCode.
     */
    private String fetchGroupByForBalance(List<String> acitemCodeList, Map map) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String acitem : acitemCodeList) {
            if (map.get(acitem.toLowerCase() + "Code") == null) {
                continue;
            }
            stringBuffer.append(map.get(acitem.toLowerCase() + "Code").toString()).append(SPLIT_SIGN);
        }
        return stringBuffer.toString();
    }

    /**
     * Balances of kind B for the unit, division, tenant, year and book are fetched, narrowed to
     * the selected accounts, and kept only when the debit or credit amount differs from zero
     * before being grouped by item-code key.
     */
    private Map<String, List<Map>> getAuxDataMapForBalance(GalPrintSchemeVO galPrintSchemeVO, List<String> selectedAcoCodes, List<String> acitemCodeList) {
        Map<String, Object> balanceMap = new HashMap<>();
        balanceMap.put("agyCode", galPrintSchemeVO.getAgyCode());
        balanceMap.put("mofDivCode", galPrintSchemeVO.getMofDivCode());
        balanceMap.put("tenantId", galPrintSchemeVO.getTenantId());
        balanceMap.put("fiscal", galPrintSchemeVO.getFiscal());
        balanceMap.put("acbCode", galPrintSchemeVO.getAcbCode());
        balanceMap.put("vouKind", "B");

        List<GalBalanceVO> balanceList = galBalanceService.selectByAcitems(balanceMap);
        Iterator<GalBalanceVO> balanceIterator = balanceList.iterator();
        while (balanceIterator.hasNext()) {
            GalBalanceVO balance = balanceIterator.next();
            String occurAcoCode = balance.getAcoCode();
            if (!selectedAcoCodes.contains(occurAcoCode)) {
                balanceIterator.remove();
            }
        }

        List<Map> balanceMapList = new ArrayList<>();
        balanceList.forEach(ba -> balanceMapList.add(ba.map()));

        Map<String, List<Map>> auxBalanceMap = balanceMapList.stream().filter(ba -> !NumberTools.isEqu(ba.get("drAmt"), BigDecimal.ZERO)
                || !NumberTools.isEqu(ba.get("crAmt"), BigDecimal.ZERO)).collect(Collectors.groupingBy(balance -> fetchGroupByForBalance(acitemCodeList, balance)));

        return auxBalanceMap;
    }

    /**
     * Example: items [dept, proj] without currency give select DEPT_CODE,PROJ_CODE,ACO_CODE FROM
     * GAL_VOU_AUX WHERE 1=1, then unit, optional division and tenant, year and book terms, both
     * columns IS NOT NULL, the optional voucher type, the date range, and group by
     * DEPT_CODE,PROJ_CODE,ACO_CODE.
     */
    private String buildQuerySql(GalPrintSchemeVO galPrintSchemeVO, List<String> acitemCodeList) {
        String notNull = " IS NOT NULL ";
        String and = " AND ";

        //构造查询字段
        StringBuffer acitemStr = new StringBuffer();
        StringBuffer notNullStr = new StringBuffer();
        String vouType = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting().getVouType();
        String vouStr = StringUtils.isEmpty(vouType) ? "" : " and vou_type_code = '" + escapeSqlValue(vouType) + "'";
        // Each code is checked against the identifier pattern before being upper-cased into a
        // column name, because column names are spliced in unquoted, unlike values.
        acitemCodeList.forEach(a -> {
            checkSqlIdentifier(a);
            acitemStr.append(a.toUpperCase()).append("_CODE,");
            notNullStr.append(and).append(a.toUpperCase()).append("_CODE").append(notNull);
        });

        // Drops the trailing comma; the item list must not be empty, since a length of zero makes
        // substring throw.
        String substring = acitemStr.toString().substring(0, acitemStr.length() - 1);
        GalBookPrintSettingVO bookPrintSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        boolean isPrintCurrency = GalReportUtil.isPrintCurrencyByPrintSetting(bookPrintSetting);
        // With currency printing, CUR_CODE is selected and grouped as well, so rows split by
        // currency.
        String acoCode = isPrintCurrency ? " ,ACO_CODE, CUR_CODE" : ",ACO_CODE";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" select ").append(substring).append(acoCode).append(" FROM GAL_VOU_AUX WHERE 1=1").append(getTerm("AGY_CODE", galPrintSchemeVO.getAgyCode()));
        if (StringUtil.isNotEmpty(galPrintSchemeVO.getMofDivCode())) {
            stringBuffer.append(getTerm("MOF_DIV_CODE", galPrintSchemeVO.getMofDivCode()));
        }
        if (StringUtil.isNotEmpty(galPrintSchemeVO.getTenantId())) {
            stringBuffer.append(getTerm("TENANT_ID", galPrintSchemeVO.getTenantId()));
        }
        // Dates are compared as quoted text against VOU_DATE, and fiscal must be non-null because
        // toString is called on it.
        stringBuffer.append(getTerm("FISCAL", galPrintSchemeVO.getFiscal().toString())).append(getTerm("ACB_CODE", galPrintSchemeVO.getAcbCode())).append(notNullStr)
                .append(vouStr).append(" AND VOU_DATE >= '" + escapeSqlValue(bookPrintSetting.getStartDate()) + "'").append(" AND VOU_DATE <= '" + escapeSqlValue(bookPrintSetting.getEndDate()) + "'").append(" group by ")
                .append(substring).append(acoCode);
        return stringBuffer.toString();
    }

    private void checkSqlIdentifier(String acitemCode) {
        // Throws IllegalArgumentException for null or for codes such as dept-1 or 1dept, which
        // aborts the whole save.
        if (acitemCode == null || !SQL_IDENTIFIER_PATTERN.matcher(acitemCode).matches()) {
            throw new IllegalArgumentException("辅助核算项编码不合法: " + acitemCode);
        }
    }

    private String getTerm(String collunmName, String value) {
        // Builds an equality term with the value quoted after escaping, for example and AGY_CODE =
        // '001'.
        return " and " + collunmName + " = '" + escapeSqlValue(value) + "'";
    }

    // 转义单引号, 防止拼接SQL时注入
    private String escapeSqlValue(String value) {
        // Doubles each single quote so a'b becomes a''b inside the SQL literal; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 转换参数
     *
     * @param schemeContent
     * @return
     */
    private GalBookPrintVO getGalBookPrintVOByContent(String schemeContent) {
        // Parses the scheme JSON with fastjson and binds it to GalBookPrintVO, the format written
        // by saveSchemeAndTask.
        JSONObject jsonObject = JSONObject.parseObject(schemeContent);
        return JSONObject.toJavaObject(jsonObject, GalBookPrintVO.class);
    }

    /**
     * 构造打印设置
     *
     * @param galBookPrintQO
     * @param bookPrintVO
     * @return
     */
    private Map<String, Object> getPrintSet(GalBookPrintQO galBookPrintQO, GalBookPrintVO bookPrintVO) {
        // Null or empty inputs give an empty map. Cover and directory pages get fixed margins and
        // a direction taken from the scheme; every other template uses the scheme's own printSet
        // map.
        Map<String, Object> printSet = new HashMap<>();
        if (ObjectUtils.isEmpty(galBookPrintQO) || ObjectUtils.isEmpty(bookPrintVO)) {
            return printSet;
        }
        Object dri = bookPrintVO.getBookPrintSetting().getPrintSet().get("Direction");
        if (GAL_RPT_COVER.equals(galBookPrintQO.getTmplCode())) {
            // A DIR_TRANSVERSE cover gets top margin 3 and left margin 4; any other value,
            // including none, gets top margin 3 and DIR_ENDWISE.
            if (!ObjectUtils.isEmpty(dri) && DIR_TRANSVERSE.equals(dri.toString())) {
                printSet.put("MarginUp", 3);
                printSet.put("MarginLeft", 4);
                printSet.put("Direction", DIR_TRANSVERSE);
            } else {
                printSet.put("MarginUp", 3);
                printSet.put("Direction", DIR_ENDWISE);
            }
        } else if (GAL_RPT_DIR.equals(galBookPrintQO.getTmplCode())) {
            printSet.put("MarginLeft", 2);
            printSet.put("MarginRight", 1);
            printSet.put("MarginUp", 1);
            printSet.put("MarginDown", 1);
            // The directory keeps the scheme's direction and falls back to DIR_ENDWISE when none
            // is set.
            printSet.put("Direction", ObjectUtils.isEmpty(dri) ? DIR_ENDWISE : dri.toString());
        } else {
            printSet = bookPrintVO.getBookPrintSetting().getPrintSet();
        }
        return printSet;
    }

    /**
     * 获取任务状态
     *
     * @param schemeId
     * @return
     */
    private CheckMsg checkTaskStatusToGetData(String schemeId) {
        // Reading data needs a task to exist and not be in START state; only the first task
        // returned is inspected.
        if (StringUtil.isEmpty(schemeId)) {
            return CheckMsg.fail("方案id不能为空");
        }
        List<GalPrintTask> galPrintTasks = galPrintTaskService.selectBySchmIds(Arrays.asList(schemeId));
        if (CollectionUtils.isEmpty(galPrintTasks)) {
            return CheckMsg.fail("获取打印任务失败");
        }
        if (GalPrintdataEnum.taskStatus.START.getCode().equals(galPrintTasks.get(0).getTaskStatus())) {
            return CheckMsg.fail("打印任务未完成，请稍后重试");
        }
        return CheckMsg.success();
    }

    /**
     * 获取任务状态
     *
     * @param schemeId
     * @return
     */
    private CheckMsg checkTaskStatusToUpdateData(String schemeId) {
        // Unlike the read check, having no task passes; only a first task in START state blocks
        // changes.
        if (StringUtil.isEmpty(schemeId)) {
            return CheckMsg.fail("方案id不能为空");
        }
        List<GalPrintTask> galPrintTasks = galPrintTaskService.selectBySchmIds(Arrays.asList(schemeId));
        if (!CollectionUtils.isEmpty(galPrintTasks)) {
            if (GalPrintdataEnum.taskStatus.START.getCode().equals(galPrintTasks.get(0).getTaskStatus())) {
                return CheckMsg.fail("打印任务正在处理，请稍后重试");
            }
        }
        return CheckMsg.success();
    }

    /**
     * 校验是否允许更新
     *
     * @param schemeId
     * @return
     */
    private CheckMsg checkIfAllowUpdate(String schemeId) {
        // Strictest check: passes only when the first task is FINISHED or FAILED, so a scheme with
        // no task, or with a task in any other state, cannot be updated.
        if (StringUtil.isEmpty(schemeId)) {
            return CheckMsg.fail("方案id不能为空");
        }
        List<GalPrintTask> galPrintTasks = galPrintTaskService.selectBySchmIds(Arrays.asList(schemeId));
        if (!CollectionUtils.isEmpty(galPrintTasks)) {
            if (GalPrintdataEnum.taskStatus.FINISHED.getCode().equals(galPrintTasks.get(0).getTaskStatus()) ||
                    GalPrintdataEnum.taskStatus.FAILED.getCode().equals(galPrintTasks.get(0).getTaskStatus())) {
                return CheckMsg.success();
            }
        }
        return CheckMsg.fail("方案正在处理中,不能进行更改操作");
    }

    /**
     * 构造打印数据
     *
     * @param galBookPrintQO
     * @param bookPrintVO
     * @return
     */
    private HashMap<String, Object> buildPrintData(GalBookPrintQO galBookPrintQO,
                                                   GalBookPrintVO bookPrintVO) {
        // Cover data is a one-row list holding the request's cover VO, filled with defaults only
        // when previewing; directory and book templates use their own builders.
        HashMap<String, Object> restMap = new HashMap<>();
        if (GAL_RPT_COVER.equals(galBookPrintQO.getTmplCode())) {
            List<GalBookCoverVO> rows = new ArrayList<>();
            if (0 == galBookPrintQO.getIsPrint()) {
                this.setCoverDefultValue(galBookPrintQO);
            }
            rows.add(galBookPrintQO.getBookCoverVO());
            restMap.put("rows", rows);
        } else if (GAL_RPT_DIR.equals(galBookPrintQO.getTmplCode())) {
            return getRptDirPrintData(galBookPrintQO);
        } else {
            restMap = getReprotDetailDate(galBookPrintQO, bookPrintVO);
        }
        return restMap;
    }

    /**
     * 获取账簿打印数据
     *
     * @param galBookPrintQO
     * @param bookPrintVO
     * @return
     */
    private HashMap<String, Object> getReprotDetailDate(GalBookPrintQO galBookPrintQO,
                                                        GalBookPrintVO bookPrintVO) {
        //构造查询报表文件需要的参数
        String printMadCode = galBookPrintQO.getAcoCode();
        // The requested row code is the auxiliary combination code for auxiliary books and the
        // account code otherwise; loadFile receives it together with every printable code in the
        // scheme.
        if ("GAL_RPT_AUXJOURNAL".equals(galBookPrintQO.getTmplCode())) {
            printMadCode = galBookPrintQO.getAuxCode();
        }
        //构造查询报表文件需要的参数
        List<String> madCodeList = createPrintMadCodeList(galBookPrintQO.getTmplCode(), bookPrintVO);
        //获取报表数据文件
        List<ReportPrintData> reportPrintDataList = galBookPrintStoreService.loadFile(galBookPrintQO, printMadCode, madCodeList);

        //根据方案id获取页码数据
        List<GalPrintDetail> printDetails = this.getPageInfoFromDetail(galBookPrintQO);

        //构造返回数据rows需要的结构
        List rows = getRowList(printDetails, reportPrintDataList, bookPrintVO, galBookPrintQO);

        // Preview (isPrint 0) keeps the first 999 rows once there are more than
        // MAX_PREVIEW_ROW_SIZE; printing keeps all rows.
        if (!CollectionUtils.isEmpty(rows) && 0 == galBookPrintQO.getIsPrint() && rows.size() > MAX_PREVIEW_ROW_SIZE) {
            rows = rows.subList(0, 999);
        }
        HashMap<String, Object> restMap = new HashMap<>();
        restMap.put("rows", rows);
        restMap.put("config", getPrintConfig(galBookPrintQO, bookPrintVO));
        return restMap;
    }

    private List<String> createPrintMadCodeList(String tmplCode, GalBookPrintVO bookPrintVO) {
        // Collects codes of rows whose tmplCode is a book template, which leaves out the cover and
        // directory rows; an empty template code gives an empty list.
        List<String> madCodeList = new ArrayList<>();
        if (ObjectUtils.isEmpty(tmplCode)) {
            return madCodeList;
        }
        if ("GAL_RPT_JOURNAL".equals(tmplCode) || "GAL_RPT_LEDGER".equals(tmplCode)) {
            madCodeList = bookPrintVO.getBookPrintAcoList().stream().filter(p -> isPrintingAux(p.getTmplCode())).map(p -> p.getMadCode()).collect(Collectors.toList());
        } else if ("GAL_RPT_AUXJOURNAL".equals(tmplCode)) {
            madCodeList = bookPrintVO.getBookPrintAuxList().stream().filter(p -> isPrintingAux(p.getTmplCode())).map(p -> p.getMadCode()).collect(Collectors.toList());
        }
        return madCodeList;
    }

    private boolean isPrintingAux(String tmplCode) {
        // True only for the journal, ledger and auxiliary journal template codes.
        if ("GAL_RPT_JOURNAL".equals(tmplCode) || "GAL_RPT_LEDGER".equals(tmplCode) || "GAL_RPT_AUXJOURNAL".equals(tmplCode)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    private List<GalPrintDetail> getPageInfoFromDetail(GalBookPrintQO galBookPrintQO) {
        // Details without a pageStart are dropped and the rest sorted by start page; a failed
        // lookup returns null.
        GalPrintDetail detailQO = new GalPrintDetail();
        detailQO.setSchmId(galBookPrintQO.getSchmId());
        CheckMsg checkMsg = galPrintDetailService.getPageIndex(detailQO);
        if (!checkMsg.isSuccess()) {
            return null;
        }
        List<GalPrintDetail> detailList = (List<GalPrintDetail>) checkMsg.getData();
        detailList = detailList.stream().filter(detail -> !ObjectUtils.isEmpty(detail.getPageStart()))
                .sorted(Comparator.comparing(GalPrintDetail::getPageStart)).collect(Collectors.toList());

        return detailList;
    }

    private List getRowList(List<GalPrintDetail> printDetails, List<ReportPrintData> reportPrintDataList,
                            GalBookPrintVO bookPrintVO, GalBookPrintQO galBookPrintQO) {

        // currentYear comes from the scheme's start date, and a missing pageSize is written back
        // into the scheme's printSet as 25 before being parsed.
        String currentYear = DateUtil.getYear(bookPrintVO.getBookPrintSetting().getStartDate());
        if (StringUtils.isEmpty(bookPrintVO.getBookPrintSetting().getPrintSet().get("pageSize"))) {
            bookPrintVO.getBookPrintSetting().getPrintSet().put("pageSize", DEFAULE_PAGE_SIZE);
        }
        int pageSize = Integer.parseInt(bookPrintVO.getBookPrintSetting().getPrintSet().get("pageSize").toString());
        // 页码是否重排
        boolean isReNumPages = "1".equals(bookPrintVO.getBookPrintSetting().getIsRenumberPages());

        List rows = new ArrayList<>();
        // Details are keyed by account code plus item group, the key getPageNum builds; two
        // details with the same key make toMap throw IllegalStateException.
        Map<String, GalPrintDetail> printDetailMap = printDetails.stream()
                .collect(Collectors.toMap(item -> item.getAcoCode() + StringUtil.nullToEmpty(item.getAcitemGroup()), item -> item));

        // 获取所有单位级科目
        Map<String, MadAco> acoMap = this.getAllAgyAcoMap(galBookPrintQO);
        // 页码重排时按每条报表数据对应的第一条目次页码数计算, 否则为实有页码数(所有目次之和)
        Integer pageCount = 0;
        // Example with details of 3, 4 and 2 pages: without renumbering pageCount and sysPageCount
        // are both 9; with renumbering sysPageCount stays 9 while pageCount is set per report from
        // its first matching detail and pageNum restarts at 1.
        if (!isReNumPages) {
            pageCount = getPageCount(printDetails, isReNumPages);
        }
        // 实有页码
        Integer sysPageCount = getPageCount(printDetails, false);

        boolean isOld;
        Integer pageNum;
        Integer sysPageNum;
        List<HashMap> RowList;
        for (ReportPrintData reportPrintData : reportPrintDataList) {
            // Details for this report's code, used for the per-report page count when renumbering.
            List<GalPrintDetail> filterDetails = printDetails.stream()
                    .filter(detail -> detail.getAcoCode().equals(reportPrintData.get("code"))).collect(Collectors.toList());
            // For auxiliary books, isOld is true when the first real row at index 2 has no
            // acitemCodes, which switches the page lookup to the old key.
            if ("GAL_RPT_AUXJOURNAL".equals(galBookPrintQO.getTmplCode())) {
                // 判断是否有旧页码数据
                isOld = !CollectionUtils.isEmpty(bookPrintVO.getBookPrintAuxList())
                        && CollectionUtils.isEmpty(bookPrintVO.getBookPrintAuxList().get(AUX_ROW_START_INDEX).getAcitemCodes());
                // 自然页码 当按单位科目编码重排页码时,自然页码 = 重排后的实际页码
                if (isReNumPages) {
                    pageCount = getPageCount(filterDetails, isReNumPages);
                    pageNum = 1;
                } else {
                    pageNum = getPageNumForAux(printDetailMap, reportPrintData, isOld);
                }
                // 实际页码, 计算时不需要考虑页码重排后的页码
                sysPageNum = getPageNumForAux(printDetailMap, reportPrintData, isOld);
                // sysPageNum is the stored start page regardless of renumbering, so sysPageNumber
                // keeps counting through the whole book.
                RowList = buildAuxRowList(sysPageNum, sysPageCount, pageNum, pageCount, currentYear, reportPrintData,
                pageSize);
            } else {
                // 自然页码
                // 当按单位科目编码重排页码时, 自然页码 = 重排后的实际页码
                if (isReNumPages) {
                    pageCount = getPageCount(filterDetails, isReNumPages);
                    pageNum = 1;
                } else {
                    pageNum = getPageNum(printDetailMap, reportPrintData);
                }
                // 实际页码, 计算时不需要考虑页码重排后的页码
                sysPageNum = getPageNum(printDetailMap, reportPrintData);
                RowList = buildAcoRowList(sysPageNum, sysPageCount, pageNum, pageCount, currentYear, reportPrintData,
                        pageSize, acoMap);
            }
            // The row maps are the report's own objects, modified in place and appended in report
            // order.
            rows.addAll(RowList);
        }
        return rows;
    }

    /**
     * @param
     * @return
     * @Desc 获取所有的单位级科目
     */
    private Map<String, MadAco> getAllAgyAcoMap(GalBookPrintQO galBookPrintQO) {
        // Returns an empty map unless year, book and unit are given; otherwise maps each account
        // code to its account, keeping the first on duplicate codes.
        Map<String, MadAco> restMap = new HashMap<>();
        if (ObjectUtils.isEmpty(galBookPrintQO.getFiscal())
                || StringUtil.isEmpty(galBookPrintQO.getAcbCode())
                || StringUtil.isEmpty(galBookPrintQO.getAgyCode())
                ) {
            return restMap;
        }

        MadAco acoQO = new MadAco();
        acoQO.setFiscal(galBookPrintQO.getFiscal());
        acoQO.setAcbCode(galBookPrintQO.getAcbCode());
        acoQO.setAgyCode(galBookPrintQO.getAgyCode());
        acoQO.setMofDivCode(galBookPrintQO.getMofDivCode());
        acoQO.setTenantId(galBookPrintQO.getTenantId());

        List<MadAco> acoList = madAcoService.select(acoQO);
        if (!CollectionUtils.isEmpty(acoList)) {
            restMap = acoList.stream().collect(Collectors.toMap(MadCommon::getMadCode, Function.identity(), (first, second) -> first));
        }
        return restMap;
    }

    private Integer getPageCount(List<GalPrintDetail> printDetails, boolean isReNumPages) {
        // Null or empty details count 0; with renumbering only the first detail's pageCount is
        // taken, otherwise all are summed.
        int pageCount = 0;
        if (!CollectionUtils.isEmpty(printDetails)) {
            if (isReNumPages) {
                return printDetails.get(0).getPageCount();
            }
            for (GalPrintDetail galPrintDetail : printDetails) {
                pageCount += galPrintDetail.getPageCount();
            }
        }
        return pageCount;
    }

    private Integer getPageNum(Map<String, GalPrintDetail> printDetailMap,
                               ReportPrintData reportPrintData) {
        // The batch service derives the account row and item group from the stored condition;
        // their concatenation must match a printDetailMap key, and no match gives start page 0.
        ReportCondition condition = (ReportCondition) reportPrintData.get("condition");
        String groupAcitem = galReportBatchPrintService.getGroupAcitem(condition);
        GalBookPrintAcoVO bookPrintAcoVO = galReportBatchPrintService.getBookPrintAcoVOByCondition(condition);
        GalPrintDetail detail = printDetailMap.get(bookPrintAcoVO.getMadCode() + groupAcitem);
        return ObjectUtils.isEmpty(detail) ? 0 : detail.getPageStart();
    }

    private Integer getPageNumForAux(Map<String, GalPrintDetail> printDetailMap, ReportPrintData reportPrintData, boolean isOld) {
        // Old schemes key details by the row's madCode plus group, newer ones by the auxiliary
        // code rebuilt from the condition; no match gives 0.
        ReportCondition condition = (ReportCondition) reportPrintData.get("condition");
        String groupAcitem = galReportBatchPrintForAuxService.getGroupAcitem(condition);
        GalBookPrintAuxVO bookPrintAuxVO = galReportBatchPrintForAuxService.getBookPrintAuxVOByCondition(condition);
        GalPrintDetail detail;
        //辅助项
        if (isOld) {
            detail = printDetailMap.get(bookPrintAuxVO.getMadCode() + groupAcitem);
        } else {
            detail = printDetailMap.get(GalReportUtil.buildAuxCode(condition) + groupAcitem);
        }
        return ObjectUtils.isEmpty(detail) ? 0 : detail.getPageStart();
    }

    private List<HashMap> buildAcoRowList(Integer sysPageNum, Integer sysPageCount, Integer pageNum, Integer pageCount, String currentYear,
                                          ReportPrintData reportPrintData, int pageSize, Map<String, MadAco> acoMap) {
        // A missing report code becomes empty text. acoMap must hold that code and, when set, its
        // madCode01, because their names are read without a null check.
        String acoCode = ObjectUtils.isEmpty(reportPrintData.get("code")) ? "" : reportPrintData.get("code").toString();
        List<HashMap> acoRowList = (List<HashMap>) reportPrintData.get("rows");
        int len = acoRowList.size();
        // Rows are numbered from 1, so the page offset is the ceiling of i over pageSize: with
        // pageSize 25, rows 1 to 25 get offset 1 and row 26 offset 2; with pageNum 5, row 30 gets
        // pageIndex 6 and sysPageNumber sysPageNum plus 1.
        for (int i = 1; i <= len; i++) {
            HashMap hashMap = acoRowList.get(i - 1);
            hashMap.put("fiscal", currentYear);
            hashMap.put("pageNumber", pageNum);
            // 实有页码数
            hashMap.put("sysPageCount", sysPageCount);
            hashMap.put("pageCount", pageCount);
            MadAco madAco = acoMap.get(acoCode);
            hashMap.put("currentAcoName", StringUtil.nvl(madAco.getMadName(), ""));
            hashMap.put("currentAcoCode", StringUtil.nvl(madAco.getMadCode(), ""));
            // 页头显示科目子类
            if (!StringUtil.isEmpty(madAco.getMadCode01())) {
                hashMap.put("currentAcoFirstName", StringUtil.nvl(acoMap.get(madAco.getMadCode01()).getMadName(), ""));
            } else {
                hashMap.put("currentAcoFirstName", "");
            }
            // 计算第几页
            Double addIndx = Math.ceil(NumberTools.divide(i, pageSize).doubleValue());
            //当前页码
            Integer pageIndex = pageNum + addIndx.intValue() - 1;
            hashMap.put("sysPageNumber", sysPageNum + addIndx.intValue() - 1);
            hashMap.put("pageIndex", pageIndex);

            buildVouNo(hashMap);
        }
        return acoRowList;
    }

    private List<HashMap> buildAuxRowList(Integer sysPageNum, Integer sysPageCount, Integer pageNum, Integer pageCount,
                                          String currentYear, ReportPrintData reportPrintData, int pageSize) {
        // Same paging as buildAcoRowList without the account name fields, since auxiliary rows
        // look up no accounts.
        List<HashMap> auxRowList = (List<HashMap>) reportPrintData.get("rows");
        int len = auxRowList.size();
        for (int i = 1; i <= len; i++) {
            HashMap hashMap = auxRowList.get(i - 1);
            hashMap.put("fiscal", currentYear);
            hashMap.put("pageNumber", pageNum);
            hashMap.put("pageCount", pageCount);
            hashMap.put("sysPageCount", sysPageCount);
            // 计算第几页
            Double addIndx = Math.ceil(NumberTools.divide(i, pageSize).doubleValue());
            hashMap.put("sysPageNumber", sysPageNum + addIndx.intValue() - 1);
            //当前页码
            Integer pageIndex = pageNum + addIndx.intValue() - 1;
            hashMap.put("pageIndex", pageIndex);
            buildVouNo(hashMap);
        }
        return auxRowList;
    }

    private void buildVouNo(HashMap hashMap) {
        // Only rows with a vouNo change. The type name falls back to the type code text when
        // voutypeName is empty, vouMonth must be present and numeric, and a helper rebuilds the
        // number from type, month and number.
        if (null != hashMap.get("vouNo")) {
            String vouNo = (String) hashMap.get("vouNo");
            String vouTypeName = StringUtils.isEmpty(hashMap.get("voutypeName")) ?
                    String.valueOf(hashMap.get("vouTypeCode")) : String.valueOf(hashMap.get("voutypeName"));

            int vouMouthStr = Integer.parseInt(hashMap.get("vouMonth").toString());
            vouNo = GalReportUtil.formVouNo(vouTypeName, vouMouthStr, vouNo);
            hashMap.put("vouNo", vouNo);
        }
    }

    /**
     * 获取打印方案数据
     *
     * @param galBookPrintQO
     * @return
     */
    private GalBookPrintVO getBookPrintVOBySchemId(GalBookPrintQO galBookPrintQO) {
        // Loads the scheme row and parses its JSON content; every print and export path reads the
        // settings through here.
        GalPrintScheme galPrintScheme = new GalPrintScheme();
        galPrintScheme.setSchmId(galBookPrintQO.getSchmId());
        galPrintScheme = galPrintSchemeService.selectById(galPrintScheme);
        GalBookPrintVO galBookPrintVO = getGalBookPrintVOByContent(galPrintScheme.getSchemeContent());
        return galBookPrintVO;
    }

    private Object getPrintConfig(GalBookPrintQO galBookPrintQO, GalBookPrintVO bookPrintVO) {
        // Detail and auxiliary journals get their own configs; any other code, ledger included,
        // gets the ledger config.
        if ("GAL_RPT_JOURNAL".equals(galBookPrintQO.getTmplCode())) {
            return getJournalConfig(galBookPrintQO, bookPrintVO);
        } else if ("GAL_RPT_AUXJOURNAL".equals(galBookPrintQO.getTmplCode())) {
            return getAUXJournalConfig(galBookPrintQO, bookPrintVO);
        }
        return getLeaderConfig(galBookPrintQO, bookPrintVO);
    }

    /**
     * 获取总账配置信息
     *
     * @param galBookPrintQO
     * @param bookPrintVO
     * @return
     */
    private Object getLeaderConfig(GalBookPrintQO galBookPrintQO, GalBookPrintVO bookPrintVO) {
        // Returns a one-element list, the shape exportExcel and the renderers read under config.
        // Months come from the scheme dates while the days are fixed at 1 and 31.
        HashMap<String, Object> config = new HashMap<>();
        List configs = new ArrayList<>();
        String startDate = bookPrintVO.getBookPrintSetting().getStartDate();
        String endDate = bookPrintVO.getBookPrintSetting().getEndDate();
        String startMonth = DateUtil.getMonth(startDate);
        String endMonth = DateUtil.getMonth(endDate);
        config.put("fromMonth", startMonth);
        config.put("endMonth", endMonth);
        config.put("fiscal", galBookPrintQO.getFiscal());
        config.put("endDay", "31");
        config.put("fromDay", "1");
        config.put("title", "总账");
        config.put("titleForFirstAco", "总账");
        config.put("agyCode", galBookPrintQO.getAgyCode());
        config.put("mofDivCode", galBookPrintQO.getMofDivCode());
        config.put("tenantId", galBookPrintQO.getTenantId());
        config.put("agyName", galBookPrintQO.getAgyName());
        config.put("printerName", galBookPrintQO.getUserName());
        config.put("auditorName", "");
        Object schemPageSize = bookPrintVO.getBookPrintSetting().getPrintSet().get("pageSize");
        // A missing page size falls back to the text 25, matching DEFAULE_PAGE_SIZE used by
        // getRowList.
        String pageSize = ObjectUtils.isEmpty(schemPageSize) ? "25" : schemPageSize.toString();
        config.put("pagesize", pageSize);
        config.put("printDate", DateUtil.getCurDate());
        config.put("acbCode", galBookPrintQO.getAcbCode());
        config.put("acbName", galBookPrintQO.getAcbName());
        config.put("transDate", galBookPrintQO.getTransDate());
        configs.add(config);
        return configs;
    }

    /**
     * 获取辅助账配置信息
     *
     * @param galBookPrintQO
     * @param bookPrintVO
     * @return
     */
    private Object getAUXJournalConfig(GalBookPrintQO galBookPrintQO, GalBookPrintVO bookPrintVO) {
        // Same fields as the ledger config, with the title from buildAuxTitle and the report style
        // and currency codes added.
        HashMap<String, Object> config = new HashMap<>();
        List configs = new ArrayList<>();
        String startDate = bookPrintVO.getBookPrintSetting().getStartDate();
        String endDate = bookPrintVO.getBookPrintSetting().getEndDate();
        String startMonth = DateUtil.getMonth(startDate);
        String endMonth = DateUtil.getMonth(endDate);
        config.put("fromMonth", startMonth);
        config.put("endMonth", endMonth);
        config.put("fiscal", galBookPrintQO.getFiscal());
        config.put("endDay", "31");
        config.put("fromDay", "1");
        config.put("title", buildAuxTitle(bookPrintVO));
        config.put("agyCode", galBookPrintQO.getAgyCode());
        config.put("mofDivCode", galBookPrintQO.getMofDivCode());
        config.put("tenantId", galBookPrintQO.getTenantId());
        config.put("agyName", galBookPrintQO.getAgyName());
        config.put("printerName", galBookPrintQO.getUserName());
        config.put("auditorName", "");
        Object schemPageSize = bookPrintVO.getBookPrintSetting().getPrintSet().get("pageSize");
        String pageSize = ObjectUtils.isEmpty(schemPageSize) ? "25" : schemPageSize.toString();
        config.put("pagesize", pageSize);
        config.put("printDate", DateUtil.getCurDate());
        config.put("acbCode", galBookPrintQO.getAcbCode());
        config.put("acbName", galBookPrintQO.getAcbName());
        config.put("transDate", galBookPrintQO.getTransDate());
        config.put("rptStyle", getRptStyleInt(bookPrintVO));
        config.put("curCodes", bookPrintVO.getBookPrintSetting().getCurCode());
        configs.add(config);
        return configs;
    }

    private String buildAuxTitle(GalBookPrintVO bookPrintVO) {
        // Reads the first real row at index 2; an old row without item codes or a single-item row
        // titles the book with its atomName, several items give the generic auxiliary title.
        GalBookPrintAuxVO galBookPrintAuxVO = bookPrintVO.getBookPrintAuxList().get(AUX_ROW_START_INDEX);
        String title;
        if (galBookPrintAuxVO.getAcitemCodes() == null || galBookPrintAuxVO.getAcitemCodes().size() == 1) {
            title = galBookPrintAuxVO.getAtomName() + "明细账";
        } else {
            title = "辅助明细账";
        }
        return title;
    }

    /**
     * 获取日记账配置信息
     *
     * @param galBookPrintQO
     * @param bookPrintVO
     * @return
     */
    private Object getJournalConfig(GalBookPrintQO galBookPrintQO, GalBookPrintVO bookPrintVO) {
        HashMap<String, Object> config = new HashMap<>();
        List configs = new ArrayList<>();
        // Must run before the other puts: setConfigForSortRows writes col1 to colN into this map
        // and returns N, stored as len for exportExcel.
        int len = this.setConfigForSortRows(bookPrintVO, config);
        String startDate = bookPrintVO.getBookPrintSetting().getStartDate();
        String endDate = bookPrintVO.getBookPrintSetting().getEndDate();
        String startMonth = DateUtil.getMonth(startDate);
        String endMonth = DateUtil.getMonth(endDate);
        config.put("fromMonth", startMonth);
        config.put("endMonth", endMonth);
        config.put("fiscal", galBookPrintQO.getFiscal());
        config.put("len", len);
        config.put("endDay", "31");
        config.put("fromDay", "1");
        config.put("title", "明细账");
        config.put("titleForFirstAco", "明细账");
        config.put("agyCode", galBookPrintQO.getAgyCode());
        config.put("mofDivCode", galBookPrintQO.getMofDivCode());
        config.put("tenantId", galBookPrintQO.getTenantId());
        config.put("agyName", galBookPrintQO.getAgyName());
        config.put("printerName", galBookPrintQO.getUserName());
        config.put("auditorName", "");
        Object schemPageSize = bookPrintVO.getBookPrintSetting().getPrintSet().get("pageSize");
        String pageSize = ObjectUtils.isEmpty(schemPageSize) ? "25" : schemPageSize.toString();
        config.put("pagesize", pageSize);
        config.put("printDate", DateUtil.getCurDate());
        // isPrintCode is unboxed and compared with 1, so the scheme must have it set.
        config.put("isPrintCode", bookPrintVO.getBookPrintSetting().getIsPrintCode() == 1);
        config.put("acbCode", galBookPrintQO.getAcbCode());
        config.put("acbName", galBookPrintQO.getAcbName());
        config.put("transDate", galBookPrintQO.getTransDate());
        config.put("rptStyle", getRptStyleInt(bookPrintVO));
        config.put("curCodes", bookPrintVO.getBookPrintSetting().getCurCode());
        configs.add(config);
        return configs;
    }

    private int getRptStyleInt(GalBookPrintVO bookPrintVO) {
        int rptStyleInt;
        // WAIBI and SHULIANG map to their constants; any other or missing style falls to SANLAN.
        if ("WAIBI".equals(bookPrintVO.getBookPrintSetting().getRptStyle())) {
            rptStyleInt = GalReportConstant.WAIBI;
        } else if ("SHULIANG".equals(bookPrintVO.getBookPrintSetting().getRptStyle())) {
            rptStyleInt = GalReportConstant.SHULIANG;
        } else {
            rptStyleInt = GalReportConstant.SANLAN;
        }
        return rptStyleInt;
    }

    private int setConfigForSortRows(GalBookPrintVO bookPrintVO, HashMap<String, Object> config) {
        // Example: tectonic rows EXPFUNC with isInteriorItem 1, EXPECO with 0 and PROJ with 1 give
        // len 2, col1 expfuncName and col2 projName, each with its title; null or other flags are
        // skipped.
        int len = 0;
        List<GalBookPrintTectonicVO> bookPrintTectonicList = bookPrintVO.getBookPrintTectonicList();
        if (CollectionUtils.isEmpty(bookPrintTectonicList)) {
            return len;
        }

        for (GalBookPrintTectonicVO tectonicVO : bookPrintTectonicList) {
            if (tectonicVO.getIsInteriorItem() != null && 1 == tectonicVO.getIsInteriorItem()) {
                len++;
                config.put("col" + len, tectonicVO.getMadCode().toLowerCase() + "Name");
                config.put("col" + len + "title", tectonicVO.getMadName());
            }
        }

        return len;
    }

    private boolean isSortRows(Map<String, List<GalBookPrintTectonicVO>> map) {
        if (map.containsKey("EXPFUNC") && map.containsKey("EXPECO")
                && map.get("EXPFUNC").get(0).getIsInteriorItem() == 1 && map.get("EXPECO").get(0).getIsInteriorItem() == 1) {
            return true;
        }
        return false;
    }


    /**
     * 设置封面默认值
     *
     * @param galBookPrintQO
     */
    private void setCoverDefultValue(GalBookPrintQO galBookPrintQO) {
        // Only an empty unit name and year are filled from the request; the title is then set from
        // the function code and copied into accountBookName.
        GalBookCoverVO bookCoverVO = galBookPrintQO.getBookCoverVO();
        if (StringUtil.isEmpty(bookCoverVO.getAgyName())) {
            bookCoverVO.setAgyName(galBookPrintQO.getAgyName());
        }
        if (StringUtil.isEmpty(bookCoverVO.getFiscal())) {
            bookCoverVO.setFiscal(galBookPrintQO.getFiscal());
        }
        this.setCoverTitle(galBookPrintQO, bookCoverVO);
        bookCoverVO.setAccountBookName(bookCoverVO.getTitle());

    }

    private void setCoverTitle(GalBookPrintQO galBookPrintQO, GalBookCoverVO bookCoverVO) {
        // An empty function code sets the generic cover title and the three book codes set their
        // own; any other code leaves the existing title as it is.
        if ((StringUtil.isEmpty(galBookPrintQO.getFunctionCode()))) {
            bookCoverVO.setTitle("账簿封面");
        }
        if (IGalPrintSchemeService.FUNCTION_CODE.GAL_RPT_AUXJOURNAL.toString().equals(galBookPrintQO.getFunctionCode())) {
            bookCoverVO.setTitle("辅助明细账账簿封面");
        }
        if (IGalPrintSchemeService.FUNCTION_CODE.GAL_RPT_JOURNAL.toString().equals(galBookPrintQO.getFunctionCode())) {
            bookCoverVO.setTitle("明细账账簿封面");
        }
        if (IGalPrintSchemeService.FUNCTION_CODE.GAL_RPT_LEDGER.toString().equals(galBookPrintQO.getFunctionCode())) {
            bookCoverVO.setTitle("总账账簿封面");
        }
    }

    /**
     * 目录打印数据
     *
     * @param galBookPrintQO
     * @return
     */
    private HashMap<String, Object> getRptDirPrintData(GalBookPrintQO galBookPrintQO) {
        // Returns null when page details cannot be read. With renumbering set to 1 every entry
        // starts at page 1, matching getRowList restarting pageNum per report; entries without an
        // item name show the account name.
        HashMap<String, Object> hashMap = new HashMap<>();
        GalPrintDetail galPrintDetail = new GalPrintDetail();
        galPrintDetail.setSchmId(galBookPrintQO.getSchmId());
        CheckMsg checkMsg = galPrintDetailService.getPageIndex(galPrintDetail);
        if (!checkMsg.isSuccess()) {
            return null;
        }
        List<GalPrintDetail> detailList = (List<GalPrintDetail>) checkMsg.getData();
        if (!StringUtils.isEmpty(galBookPrintQO.getIsRenumberPages())
         && 1 == Integer.parseInt(galBookPrintQO.getIsRenumberPages())) {
            detailList.forEach(detail -> detail.setPageStart(1));
        }
        detailList.stream().forEach(detail -> {
            if (StringUtils.isEmpty(detail.getAcitemName())) {
                detail.setAcitemName(detail.getAcoName());
            }
        });
        hashMap.put("rows", detailList);
        return hashMap;
    }

    private List<MadAco> getAllAcoList(List<MadAco> acoList, List<MadAco> allData) {
        // Example: a kept account 100101 whose parent is 1001, whose parent code is empty, yields
        // 1001 and 100101 sorted by code. Visited codes leave the lookup map, so shared parents
        // are added once and a walk stops at an already-seen ancestor; duplicate codes in allData
        // make toMap throw, and empty input gives an empty list.
        List<MadAco> allParentList = new ArrayList<>();
        if (CollectionUtils.isEmpty(acoList) || CollectionUtils.isEmpty(allData)) {
            return allParentList;
        }
        List<String> codes = acoList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

        Map<String, MadAco> madAcoMap = allData.stream().collect(Collectors.toMap(MadCommon::getMadCode, aco -> aco));
        MadAco currentAco;
        for (String code : codes) {
            while (madAcoMap.containsKey(code)) {
                if (!StringUtils.isEmpty(code)) {
                    currentAco = madAcoMap.get(code);
                    allParentList.add(currentAco);
                    madAcoMap.remove(code);
                    code = currentAco.getParentCode();
                } else {
                    break;
                }
            }
        }
        //按科目编码 由小到大 排序
        allParentList.sort(Comparator.comparing(MadCommon::getMadCode));
        return allParentList;
    }

    private List<VoucherDetailVO> selectDistinctAcoCodeDetails(Integer fiscal, String agyCode, String acbCode, String startDate, String endDate, String vouTypeCode, String mofDivCode, String tenantId) {
        // Missing year, unit or book returns an empty list without querying; otherwise asks for
        // distinct ACO_CODE values of voucher details in the date range and optional voucher type.
        if (ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)) {
            return new ArrayList<>();
        }
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(fiscal);
        voucherQO.setAgyCode(agyCode);
        voucherQO.setMofDivCode(mofDivCode);
        voucherQO.setTenantId(tenantId);
        voucherQO.setAcbCode(acbCode);
        voucherQO.setVouDateFrom(startDate);
        voucherQO.setVouDateTo(endDate);
        voucherQO.setVouTypeCode(vouTypeCode);

        //获取凭证辅助表中发生数据
        List<VoucherDetailVO> vouDetailList = voucherQueryService.selectDistinctDetail(voucherQO, Arrays.asList("ACO_CODE"));
        return vouDetailList;
    }

    private List<String> selectDistinctAcoCodeBalances(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // Same guard; returns the account codes that the balance service reports for balances of
        // kind B.
        if (ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)) {
            return new ArrayList<>();
        }
        GalBalanceQO galBalanceQO = new GalBalanceQO();
        galBalanceQO.setFiscal(fiscal);
        galBalanceQO.setAgyCode(agyCode);
        galBalanceQO.setMofDivCode(mofDivCode);
        galBalanceQO.setTenantId(tenantId);
        galBalanceQO.setAcbCode(acbCode);
        galBalanceQO.setVouKind("B");

        //获取余额表中的发生数据
        List<String> balanceAcoCodeList = galBalanceService.selectOccurBalanceAcoCodes(galBalanceQO);
        return balanceAcoCodeList;
    }

    private CheckMsg checkGetAuxAcoParam(GalBookPrintAuxQO auxQO) {
        // Stops at the first missing field, in the order object, book, unit, year, item types.
        if (ObjectUtils.isEmpty(auxQO)) {
            return CheckMsg.fail("入参对象不能为空");
        }
        if (StringUtil.isEmpty(auxQO.getAcbCode())) {
            return CheckMsg.fail("账套编码不能为空");
        }
        if (StringUtil.isEmpty(auxQO.getAgyCode())) {
            return CheckMsg.fail("单位代码不能为空");
        }
        if (ObjectUtils.isEmpty(auxQO.getFiscal())) {
            return CheckMsg.fail("业务年度不能为空");
        }
        if (CollectionUtils.isEmpty(auxQO.getAcitemCodes())) {
            return CheckMsg.fail("辅助核算项类别编码不能为空");
        }
        return CheckMsg.success();
    }

    private CheckMsg checkGetAcoAciemParam(GalBookPrintAcoQO booPrintAcoQO) {
        // A null object fails at once; otherwise every check runs and a later failure replaces an
        // earlier one, so the message of the last failing check is returned.
        CheckMsg checkMsg = CheckMsg.success();
        if (ObjectUtils.isEmpty(booPrintAcoQO)) {
            return CheckMsg.fail("入参对象不能为空");
        }
        if (StringUtil.isEmpty(booPrintAcoQO.getAcbCode())) {
            checkMsg = CheckMsg.fail("账套编码不能为空");
        }
        if (StringUtil.isEmpty(booPrintAcoQO.getAgyCode())) {
            checkMsg = CheckMsg.fail("单位代码不能为空");
        }
        if (ObjectUtils.isEmpty(booPrintAcoQO.getFiscal())) {
            checkMsg = CheckMsg.fail("业务年度不能为空");
        }
        if (StringUtil.isEmpty(booPrintAcoQO.getAcsCode())) {
            checkMsg = CheckMsg.fail("科目体系不能为空");
        }
        return checkMsg;
    }

    private CheckMsg checkParamForSave(GalPrintSchemeVO galPrintSchemeVO) {
        // Both function code and scheme id must be given; the id is supplied by the caller even
        // for a new scheme.
        if (StringUtils.isEmpty(galPrintSchemeVO.getFunctionCode())) {
            return CheckMsg.fail("类型编码类型不能为空");
        }
        if (StringUtils.isEmpty(galPrintSchemeVO.getSchmId())) {
            return CheckMsg.fail("方案ID不能为空");
        }
        return CheckMsg.success();
    }

    private CheckMsg checkBeforeGetPrintData(GalBookPrintQO galBookPrintQO) {
        // Checks a null request, then an empty scheme id, then the task read check, in that order.
        if (ObjectUtils.isEmpty(galBookPrintQO)) {
            return CheckMsg.fail("获取打印数据参数为空");
        }
        if (StringUtil.isEmpty(galBookPrintQO.getSchmId())) {
            return CheckMsg.fail("方案id不能为空");
        }
        CheckMsg checkMsg = checkTaskStatusToGetData(galBookPrintQO.getSchmId());
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        return CheckMsg.success();
    }

    private String getAttachId(GalBookPrintQO galBookPrintQO) {
        // Cover and directory templates are looked up by code under GAL_RPT_BATCHPRINT with * in
        // two arguments plus the division code, giving an empty id when none is found; book
        // templates read attachId from the scheme settings instead.
        String attachId = "";
        PaPrtPrintTmpl paPrtPrintTmpl = null;
        if (GAL_RPT_COVER.equals(galBookPrintQO.getTmplCode())) {
            paPrtPrintTmpl = paPrtPrintTmplService.getByTempCode(GAL_RPT_BATCHPRINT, "*", "*", GAL_RPT_COVER, galBookPrintQO.getMofDivCode());
        } else if (GAL_RPT_DIR.equals(galBookPrintQO.getTmplCode())) {
            paPrtPrintTmpl = paPrtPrintTmplService.getByTempCode(GAL_RPT_BATCHPRINT, "*", "*", GAL_RPT_DIR, galBookPrintQO.getMofDivCode());
        } else {
            GalPrintScheme galPrintScheme = new GalPrintScheme();
            galPrintScheme.setSchmId(galBookPrintQO.getSchmId());
            galPrintScheme = galPrintSchemeService.selectById(galPrintScheme);
            GalBookPrintVO galBookPrintVO = this.getGalBookPrintVOByContent(galPrintScheme.getSchemeContent());
            return galBookPrintVO.getBookPrintSetting().getAttachId();
        }
        if (!ObjectUtils.isEmpty(paPrtPrintTmpl)) {
            attachId = paPrtPrintTmpl.getAttachId();
        }
        return attachId;
    }

    /**
     * 构建封面和目录数据行
     *
     * @param detailList
     * @param galPrintSchemeVO
     * @return
     */
    private List<GalBookPrintAcoVO> buildDetailHead(List<GalBookPrintAcoVO> detailList, GalPrintSchemeVO galPrintSchemeVO) {
        // An empty account list stays empty, without cover or directory rows. Otherwise a cover
        // row coded 01 and a directory row coded 02, both leaf rows, come first, followed by the
        // submitted rows in order.
        List<GalBookPrintAcoVO> newDetailList = new ArrayList<>();
        if (CollectionUtils.isEmpty(detailList)) {
            return newDetailList;
        }
        GalBookPrintAcoVO galBookPrintAcoVO = new GalBookPrintAcoVO();
        galBookPrintAcoVO.setTmplCode(GAL_RPT_COVER);
        galBookPrintAcoVO.setMadCode("01");
        galBookPrintAcoVO.setFunctionCode(galPrintSchemeVO.getFunctionCode());
        galBookPrintAcoVO.setMadName("封面");
        galBookPrintAcoVO.setIsLeaf(1);
        newDetailList.add(galBookPrintAcoVO);
        galBookPrintAcoVO = new GalBookPrintAcoVO();
        galBookPrintAcoVO.setTmplCode(GAL_RPT_DIR);
        galBookPrintAcoVO.setFunctionCode(galPrintSchemeVO.getFunctionCode());
        galBookPrintAcoVO.setMadCode("02");
        galBookPrintAcoVO.setMadName("目录");
        galBookPrintAcoVO.setIsLeaf(1);
        newDetailList.add(galBookPrintAcoVO);
        newDetailList.addAll(detailList);
        return newDetailList;
    }

    /**
     * 辅助明细账构建封面和目录数据行
     *
     * @param detailList
     * @param galPrintSchemeVO
     * @return
     */
    private List<GalBookPrintAuxVO> buildDetailHeadForAux(List<GalBookPrintAuxVO> detailList,
                                                          GalPrintSchemeVO galPrintSchemeVO) {
        // Same head rows for auxiliary schemes, without the leaf flag, so real combinations start
        // at index 2.
        List<GalBookPrintAuxVO> newDetailList = new ArrayList<>();
        if (CollectionUtils.isEmpty(detailList)) {
            return newDetailList;
        }
        GalBookPrintAuxVO galBookPrintAuxVO = new GalBookPrintAuxVO();
        galBookPrintAuxVO.setTmplCode(GAL_RPT_COVER);
        galBookPrintAuxVO.setMadCode("01");
        galBookPrintAuxVO.setFunctionCode(galPrintSchemeVO.getFunctionCode());
        galBookPrintAuxVO.setMadName("封面");
        newDetailList.add(galBookPrintAuxVO);
        galBookPrintAuxVO = new GalBookPrintAuxVO();
        galBookPrintAuxVO.setTmplCode(GAL_RPT_DIR);
        galBookPrintAuxVO.setFunctionCode(galPrintSchemeVO.getFunctionCode());
        galBookPrintAuxVO.setMadCode("02");
        galBookPrintAuxVO.setMadName("目录");
        newDetailList.add(galBookPrintAuxVO);
        newDetailList.addAll(detailList);
        return newDetailList;
    }

    /**
     * @param galBookPrintQO
     * @param attachId
     * @param printSet
     * @param printData
     * @return
     */
    private CheckMsg buildDataResult(GalBookPrintQO galBookPrintQO, String attachId,
                                     Map<String, Object> printSet, HashMap<String, Object> printData) {
        // Printing a book template goes through partitioned caching; previews and cover or
        // directory pages return their data inline.
        if (galBookPrintQO.getIsPrint().equals(1) &&
                !galBookPrintQO.getTmplCode().equals(GAL_RPT_DIR) &&
                !galBookPrintQO.getTmplCode().equals(GAL_RPT_COVER)
        ) {
            return buildDataToPartitionPrint(attachId, printSet, printData);
        }

        return buildCommonResult(attachId, printSet, printData);
    }

    private CheckMsg buildCommonResult(String attachId, Map<String, Object> printSet, HashMap<String, Object> printData) {
        // The inline shape has attachId, printData and printSet keys, the same keys each cached
        // partition carries.
        HashMap<String, Object> restMap = new HashMap<>();
        restMap.put("attachId", attachId);
        restMap.put("printData", printData);
        restMap.put("printSet", printSet);
        return CheckMsg.success().setData(restMap);
    }

    private CheckMsg buildDataToPartitionPrint(String attachId, Map<String, Object> printSet, HashMap<String, Object> printData) {
        // Rows are grouped by sysPageNumber, which must be an Integer, so one page never spans two
        // partitions.
        List<Map> rows = (List<Map>) printData.get("rows");
        List<Map> configs = (List<Map>) printData.get("config");

        Map<Object, List<Map>> pageNumDataMap = rows.stream()
                .collect(Collectors.groupingBy(row -> (Integer)row.get("sysPageNumber")));

        List<List> partitionPageNumList = getPartitionPageNumList(pageNumDataMap);

        List<String> cacheKeyIds = new ArrayList<>();
        // Each partition is cached under a new UUID with the shared config, attachment id and
        // settings, and the ids are returned in page order.
        for(List pageNumList : partitionPageNumList){
            List<Object> rowList = new ArrayList<>();
            Map<Object, Object> data = new HashMap<>();
            HashMap<String, Object> restMap = new HashMap<>();
            for(Object o: pageNumList) {
                rowList.addAll(pageNumDataMap.get(o));
            }
            data.put("rows", rowList);
            data.put("config", configs);

            restMap.put("printData", data);
            restMap.put("attachId", attachId);
            restMap.put("printSet", printSet);

            String id = StringUtil.getUUID();
            cacheManager.getCache(GAL_PRINT_CACHE_NAME).put(id, restMap);
            cacheKeyIds.add(id);
        }
        return CheckMsg.success().setData(cacheKeyIds);
    }

    /**
     * 计算数据分组
     * 按分区页数将页码切分为多组
     * @param pageNumDataMap
     * @return
     */
    private List<List> getPartitionPageNumList(Map<Object, List<Map>> pageNumDataMap) {
        // Partitions split by page number value, not by count. With size 999 and pages 1 to 2500
        // the result is pages 1 to 999, 1000 to 1998 and 1999 to 2500; if there are no pages or
        // the highest is at most 999, one partition holds them all.
        int partitionSize = this.getPartitionPageSize();
        List<Object> pageNumList = pageNumDataMap.keySet().stream().sorted().collect(Collectors.toList());

        List<List> partitionList = new ArrayList<>();
        if(pageNumList.isEmpty() || NumberTools.isLtEqu(pageNumList.get(pageNumList.size() - 1), partitionSize )){
            partitionList.add(pageNumList);
            return partitionList;
        }

        int step = 1;
        List<Object> tempPageNumList = new ArrayList<>();
        for (int i = 0; i < pageNumList.size(); i++) {
            // The last page is handled apart: when the total page count is not a multiple of
            // partitionSize but the open list's size is, it forms its own one-element partition;
            // otherwise it joins the open list.
            if(i == pageNumList.size() - 1) {
                if(pageNumList.size() % partitionSize != 0) {
                    if(tempPageNumList.size() % partitionSize != 0) {
                        tempPageNumList.add(pageNumList.get(i));
                        partitionList.add(tempPageNumList);
                    } else {
                        partitionList.add(tempPageNumList);
                        //最后只剩一个数据，单独add
                        partitionList.add(Collections.singletonList(pageNumList.get(i)));
                    }
                } else {
                    tempPageNumList.add(pageNumList.get(i));
                    partitionList.add(tempPageNumList);
                }
                break;
            }

            // A page up to step times partitionSize stays in the open list; the first page beyond
            // it closes the list and starts the next one.
            if (NumberTools.isLtEqu(pageNumList.get(i), step * partitionSize )) {
                tempPageNumList.add(pageNumList.get(i));
            } else {
                // The open list is copied before being stored because it is cleared and reused;
                // Collections.copy needs a destination already that long, hence the nulls added
                // first.
                List<Object> tempList = new ArrayList<>();
                org.apache.commons.collections.CollectionUtils.addAll(tempList, new Object[tempPageNumList.size()]);
                Collections.copy(tempList, tempPageNumList);
                partitionList.add(tempList);
                step++;

                tempPageNumList.clear();
                tempPageNumList.add(pageNumList.get(i));
            }
        }
        return partitionList;
    }

    private int getPartitionPageSize() {
        // Falls back to 999 when the setting is null, not above zero, or cannot be parsed as an
        // integer.
        if(partitionSize == null || NumberTools.isLtEqu(partitionSize, BigDecimal.ZERO)) {
            return DEFAULT_MAX_PARTITION_PAGE_SIZE;
        }
        try {
            return Integer.parseInt(partitionSize);
        } catch (Exception ex) {
            log.error("get default max partition page size error." , ex);
            return DEFAULT_MAX_PARTITION_PAGE_SIZE;
        }
    }

    private CheckMsg validSchmName(GalPrintScheme galPrintScheme) {
        // Any scheme with the same name, year, unit, division, tenant, book and function code
        // blocks the insert.
        CheckMsg msg = CheckMsg.success();
        GalPrintScheme schemeCond = new GalPrintScheme();
        schemeCond.setFiscal(galPrintScheme.getFiscal());
        schemeCond.setAgyCode(galPrintScheme.getAgyCode());
        schemeCond.setMofDivCode(galPrintScheme.getMofDivCode());
        schemeCond.setTenantId(galPrintScheme.getTenantId());
        schemeCond.setAcbCode(galPrintScheme.getAcbCode());
        schemeCond.setFunctionCode(galPrintScheme.getFunctionCode());
        schemeCond.setSchemeName(galPrintScheme.getSchemeName());
        List<GalPrintScheme> schemes = galPrintSchemeService.select(schemeCond);
        if (!ObjectUtils.isEmpty(schemes)) {
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("方案名称重复！");
        }
        return msg;
    }

    private CheckMsg solveOldDataToReload(List<GalBookPrintAuxVO> bookPrintAuxList,
                                                GalPrintSchemeVO galPrintSchemeVO) throws Exception {
        // Rows from index 2 onward with no acitemCodes get their single item code, code, name and
        // full name wrapped into one-element lists, and the VO's auxiliary list is set to a list
        // holding the converted row.
        for (int i = AUX_ROW_START_INDEX; i < bookPrintAuxList.size(); i++) {
            GalBookPrintAuxVO bookPrintAuxVO = bookPrintAuxList.get(i);
            if (bookPrintAuxVO == null || bookPrintAuxVO.getAcitemCodes() != null) {
                continue;
            }
            bookPrintAuxVO.setAcitemCodes(Arrays.asList(bookPrintAuxVO.getAcitemCode()));
            bookPrintAuxVO.setMadCodes(Arrays.asList(bookPrintAuxVO.getMadCode()));
            bookPrintAuxVO.setMadNames(Arrays.asList(bookPrintAuxVO.getMadName()));
            bookPrintAuxVO.setMadFNames(Arrays.asList(bookPrintAuxVO.getMadFName()));
            galPrintSchemeVO.getBookPrintParam().setBookPrintAuxList(Arrays.asList(bookPrintAuxVO));
        }
        // 更新方案内容中的辅助项列表
        JSONObject jsonObject = JSONObject.parseObject(galPrintSchemeVO.getSchemeContent());
        // The schemeContent JSON gets the auxiliary list before saveForAux rebuilds combinations,
        // deletes the old plan and saves it again.
        jsonObject.put("bookPrintAuxList", galPrintSchemeVO.getBookPrintParam().getBookPrintAuxList());

        galPrintSchemeVO.setSchemeContent(jsonObject.toString());
        return saveForAux(galPrintSchemeVO);
    }
    private void deleteToReload(GalPrintScheme scheme, String schemeId) {
        // Clears page details, stored files and the task for regeneration, but keeps the scheme
        // row and its content.
        galPrintDetailService.batchDelete(Arrays.asList(schemeId));
        galBookPrintStoreService.deletePlanFile(scheme.getSchmId(), scheme.getAgyCode(), scheme.getFiscal());
        galPrintTaskService.deleteByShemeId(schemeId);
    }
}
