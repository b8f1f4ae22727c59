/*
 * Runs the write steps around an account book (acb): renaming it, changing its finance chief name,
 * and seeding a new book with accounting subjects, accounting rules, difference reconciliation,
 * voucher types and accounting items. The rename and finance-chief methods first update the book
 * row and insert a history row. They then push the change to other tables, including those of a
 * remote service found among the injected external services by its bill type "VOUCHER".
 * asyncSaveBasicDataToAcb runs each seeding step in its own try block, so a failed step is logged
 * and the next one still runs. Several steps copy system rows, marked by agency code "*", down to
 * the book's agency when that agency has none.
 */
package com.soldanix.mad.service.acb;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadConstants;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadAcbDao;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaOptionTmpl;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.service.PaOptionTmplService;
import com.soldanix.mad.service.acb.util.MadAcbUtil;
import com.soldanix.mad.vo.ColumnTypeVO;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcarecoService;
import org.soldanix.mad.api.IMadAcbHisService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.soldanix.mad.api.IPaOptionService;
import org.soldanix.mad.api.IPaOptionTmplService;
import org.soldanix.mad.external.api.acb.IMadAcbExternalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 账套事务相关服务.
 */
@Service
@Indexed
public class MadAcbTransService {

    private static final Logger log = LoggerFactory.getLogger(MadAcbTransService.class);

    @Autowired
    private MadAcbDao acbDao;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadAcbHisService madAcbHisService;

    @Autowired
    private IMadAcoService madAcoService;

    @Autowired
    private MadAcbUtil madAcbUtil;

    @Autowired
    private IPaOptionService iPaOptionService;
    @Autowired
    private IMadVouTypeService iMadVouTypeService;
    @Autowired
    private IPaOptionTmplService iPaOptionTmplService;
    @Autowired
    private IMadAcitemService iMadAcitemService;
    @Autowired
    private IMadAtomService iMadAtomService;
    @Autowired
    private IMadAcarecoService madAcarecoService;

    /**
     * With required = false, Spring leaves this list null when no matching bean exists;
     * foundGalMadAcbExternalService treats null and empty the same way.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal", consumerInterface = IMadAcbExternalService.class)
    private List<IMadAcbExternalService> iMadAcbExternalServices;

    /**
     * 批量更新账套名称.
     *
     * @param acbVO 账套
     * @param acbInDB 数据库中已存在的账套
     * @param params 参数
     */
    @Transactional
    public void updateBatchByAcbName(MadAcbVO acbVO, MadAcb acbInDB, Map<String, Object> params) {
        // Read here but only used after a voucher service is found; the value 1 is the only one
        // that updates the remote tables.
        Integer isBatchUpdateWithModifyName = acbVO.getIsBatchUpdateWithModifyName();
        // 更新账套名称
        acbInDB.setMadName(acbVO.getModifyAcbName());
        // The same timestamp goes on the book row and into the history row's acbModifiedTime,
        // which ties the history entry to this update; the history row's own modifiedTime is taken
        // later and may differ slightly.
        String acbModifiedTime = DateUtil.nowTime();
        acbInDB.setModifiedTime(acbModifiedTime);
        // The new name is saved before the history copy is built, so the copied properties already
        // carry it.
        acbDao.updateById(acbInDB);

        // 保存账套历史
        MadAcbHis acbHis = new MadAcbHis();
        // Properties are copied from a deep clone of the updated book, then the setters below
        // overwrite the id and map the book's fields onto the history field names.
        BeanUtils.copyProperties(acbInDB.deepClone(), acbHis);
        // The history row gets a fresh UUID as its key; the book's own id is kept in acbId
        // instead.
        acbHis.setMadId(CommonUtil.uuid());
        acbHis.setAcbId(acbInDB.getMadId());
        acbHis.setAcbCode(acbInDB.getMadCode());
        acbHis.setAcbName(acbVO.getModifyAcbName());
        acbHis.setFiscal(acbInDB.getFiscal());
        acbHis.setAgyCode(acbInDB.getAgyCode());
        acbHis.setMofDivCode(acbInDB.getMofDivCode());
        acbHis.setTenantId(acbInDB.getTenantId());
        acbHis.setFinChfName(acbInDB.getFinChfName());
        acbHis.setAcbModifiedTime(acbModifiedTime);
        acbHis.setModifiedTime(DateUtil.nowTime());
        acbHis.setAgyName(acbInDB.getAgyName());
        madAcbHisService.insert(acbHis);

        // 更新本服务中带有账套名称的表
        List<String> madTables = MadConstants.UPDATE_ACB_NAME_MAD_TABLES;
        // The caller's params map is reused for every table and only its "table" key is replaced.
        // The caller must supply every other key, and the map keeps the last table name
        // afterwards. For two tables A and B, batchUpdateAcbName runs twice: once with table=A,
        // then with table=B.
        if (!CollectionUtils.isEmpty(madTables)) {
            for (String table : madTables) {
                params.put("table", table);
                commonService.batchUpdateAcbName(params);
            }
        }

        // 调用外部账套服务
        IMadAcbExternalService galAcbExternalService = foundGalMadAcbExternalService();
        // With no voucher service, the method ends after the local tables are updated, and the
        // remote tables are left unchanged.
        if (galAcbExternalService == null) {
            return;
        }
        // 判断是否批量更新凭证相关表
        if (isBatchUpdateWithModifyName.intValue() == 1) {
            List<String> galTables = MadConstants.UPDATE_ACB_NAME_GAL_TABLES;
            if (!CollectionUtils.isEmpty(galTables)) {
                for (String table : galTables) {
                    params.put("table", table);
                    // The same map is sent to the remote service with its table names written over
                    // the local ones, so the other keys must fit both services.
                    galAcbExternalService.batchUpdateAcbName(params);
                }
            }
        }
    }

    /**
     * 批量更新"财务负责人"字段.
     *
     * @param acbInDB 账套旧数据
     * @param madAcb 账套
     * @param acbHis 账套历史
     * @param isBatchUpdateData 为0时同步更新凭证中的财务负责人
     * @param msg 消息
     */
    @Transactional
    public void batchUpdateFinChfName(MadAcb acbInDB, MadAcbVO madAcb, MadAcbHis acbHis,
        Integer isBatchUpdateData, CheckMsg msg) {
        // The VO passed in is what gets saved, not acbInDB; the caller builds the history row.
        try {
            acbDao.updateById(madAcb);
            madAcbHisService.insert(acbHis);

            // 调用外部账套服务
            IMadAcbExternalService galAcbExternalService = foundGalMadAcbExternalService();
            if (galAcbExternalService == null) {
                return;
            }
            // Only 0 propagates to vouchers. For null or any other value, the method returns after
            // the book row and history row are saved.
            if (isBatchUpdateData == null || isBatchUpdateData != 0) {
                return;
            }
            // The voucher filter keys (fiscal year, agency, region, tenant, book code) come from
            // the stored book, while the new name and voucher date come from the submitted VO.
            Map<String, Object> params = new HashMap<>();
            params.put("table", "gal_voucher");
            params.put("finChfName", madAcb.getFinChfName());
            params.put("fiscal", acbInDB.getFiscal());
            params.put("agyCode", acbInDB.getAgyCode());
            params.put("mofDivCode", acbInDB.getMofDivCode());
            params.put("tenantId", acbInDB.getTenantId());
            params.put("acbCode", acbInDB.getMadCode());
            params.put("vouDate", madAcb.getVouDate());
            // 更新凭证表
            galAcbExternalService.batchUpdateFinChfName(params);
        } catch (Exception e) {
            // Every exception is caught here and not rethrown; the transaction is marked for
            // rollback and msg reports the failure.
            log.error(String.format("财务负责人修改更新凭证失败,{%s}", e.getMessage()), e);
            // Marking rollback-only also undoes the book update and history insert made above,
            // even though the method returns normally. This needs the transaction that
            // @Transactional opens when the call goes through the Spring proxy.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            msg.setSuccess(false).setMsgInfo("财务负责人修改更新凭证失败");
        }
    }

    /**
     * 查找Gal外部账套(服务)项.
     *
     * @return 外部账套(服务)项
     */
    private IMadAcbExternalService foundGalMadAcbExternalService() {
        // A null or empty list yields null, which callers read as "no voucher service".
        if (CollectionUtil.isEmpty(iMadAcbExternalServices)) {
            return null;
        }
        for (IMadAcbExternalService service : iMadAcbExternalServices) {
            // A null entry throws before any later entry is checked.
            if (service == null) {
                throw new RuntimeException("外部服务异常");
            }
            // The first service whose bill type is "VOUCHER" is returned, in list order, and later
            // entries are not examined.
            if ("VOUCHER".equals(service.getBillType())) {
                return service;
            }
        }
        return null;
    }

    /**
     * 异步保存基础数据到账套(会计科目、核算规则、差异调节、凭证类别、核算项目).
     *
     * @param madAcb madAcb
     * @param acbCount acbCount
     */
    @Async
    public void asyncSaveBasicDataToAcb(MadAcb madAcb, int acbCount) {
        // 关联保存会计科目
        try {
            // Subject batches are inserted one by one. If a later batch fails, the exception is
            // only logged here, so batches already inserted are not undone by this method.
            insertAcoByAcb(madAcb);
        } catch (Exception e) {
            log.error(String.format("保存会计科目异常 %s", e.getMessage()), e); // 步骤异常并继续
        }
        // 关联保存核算规则
        try {
            // When no rules were supplied, the template path throws a RuntimeException, and that
            // exception is caught just below.
            insertAccountRules(madAcb);
        } catch (Exception e) {
            log.error(String.format("保存核算规则异常 %s", e.getMessage()), e); // 步骤异常并继续
        }
        // 复制对应的差异调节
        try {
            madAcarecoService.copyAcareco(madAcb);
        } catch (Exception e) {
            log.error(String.format("自动复制对应的差异调节异常 %s", e.getMessage()), e); // 步骤异常并继续
        }

        // 新建第一个账套时关联保存凭证类别、核算项目到"账套所在单位"
        if (acbCount == 0) {
            try {
                // Both calls share one try block, so if the voucher-type step throws, the
                // accounting-item step is skipped and the item list stays unset.
                insertVouTypeToAgy(madAcb);
                insertAcitemToAgy(madAcb);
            } catch (Exception e) {
                log.error(String.format("保存数据到账套所在单位异常 %s", e.getMessage()), e); // 步骤异常并继续
            }
        }
        // 未下发核算项目时 (非首个账套或下发失败) 也给出核算项目列表, 等待下发要素的建账线程据此继续
        if (madAcb.getMadAcItems() == null) {
            madAcb.setMadAcItems(new ArrayList<>());
        }
    }

    /**
     * 新建关联保存会计科目.
     *
     * @param madAcb 账套
     * @throws Exception MadException
     */
    private void insertAcoByAcb(MadAcb madAcb) throws Exception {
        List<MadAco> madAcos = new ArrayList<>();
        List<MadAco> acoTrees = madAcb.getAcoTrees();
        // With no selected subjects, every enabled system subject for the book's fiscal year,
        // region, subject system and agency type is loaded. Otherwise the selected list is
        // extended in place with the ancestors that fillSysAcos supplies.
        if (CollectionUtils.isEmpty(acoTrees)) {
            MadAco aco = new MadAco();
            aco.setFiscal(madAcb.getFiscal());
            aco.setAgyCode("*"); // 默认使用系统科目
            aco.setMofDivCode(madAcb.getMofDivCode());
            aco.setAcsCode(madAcb.getAcsCode());
            aco.setAgyTypeCode(madAcb.getAgyTypeCode());
            aco.setIsEnabled(1);
            acoTrees = madAcoService.selectByAgyAndAcs(aco, Boolean.FALSE);
        } else {
            // addAll changes the book's own acoTrees list, so the added system subjects stay on
            // madAcb after this method.
            acoTrees.addAll(this.fillSysAcos(madAcb));
        }
        madAcbUtil.fetchAcoTrees(madAcos, acoTrees, madAcb);

        // 按科目代码去重
        List<String> noDupAcoCodeList = new ArrayList<>();
        // The filter keeps the first subject for each code and drops later repeats, relying on the
        // stream running in order. For example, codes [1001, 1002, 1001] become [1001, 1002].
        madAcos = madAcos.stream().filter(aco -> {
            boolean flag = !noDupAcoCodeList.contains(aco.getMadCode());
            noDupAcoCodeList.add(aco.getMadCode());
            return flag;
        }).collect(Collectors.toList());
        List<String> madCodes = madAcos.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        // Lists.partition cuts the codes into consecutive sublists of at most 666; for example,
        // 1500 codes give batches of 666, 666 and 168. With no codes, there are no batches and
        // nothing is inserted.
        List<List<String>> lists = Lists.partition(madCodes, 666); // 每批666条
        // 分批插入会计科目
        for (List<String> subList : lists) {
            // madCodes on the book is overwritten for each batch and holds the last batch once the
            // loop ends.
            madAcb.setMadCodes(subList);
            CheckMsg check = madAcoService.insertMadAco(madAcb);
            // The first failing batch stops the loop with its service message, and later batches
            // are not attempted.
            if (!check.isSuccess()) {
                throw new MadException(check.getMsgInfo());
            }
        }
    }

    /**
     * 新建关联保存核算规则.
     *
     * @param madAcb 账套
     */
    private void insertAccountRules(MadAcb madAcb) {
        // Supplied rules are completed with book data and inserted as given; templates are used
        // only when none are supplied.
        if (null == madAcb.getAccountRules() || madAcb.getAccountRules().isEmpty()) {
            this.insertAccountRuleFromTmpl(madAcb);
        } else {
            madAcbUtil.appendAccountRuleInfo(madAcb.getAccountRules(), madAcb);
            iPaOptionService.insertBatch(madAcb.getAccountRules());
        }
    }

    /**
     * 补充系统会计科目.
     *
     * @param madAcb 账套
     * @return 需补充的系统会计科目列表
     */
    private List<MadAco> fillSysAcos(MadAcb madAcb) {
        // No book or no selected subjects means there is nothing to fill.
        if (madAcb == null || CollectionUtils.isEmpty(madAcb.getAcoTrees())) {
            return new ArrayList<>();
        }
        // 选中的会计科目
        List<MadAco> selectedAcoes = madAcb.getAcoTrees();
        List<String> selectedAcoCodes = selectedAcoes.stream()
            .map(map -> map.getMadCode())
            .collect(Collectors.toList());
        List<String> shouldSysAcoCodes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedAcoCodes)) { // 查找未选中的上级科目代码
            MadAcoQO acoQo = new MadAcoQO(madAcb.getFiscal(), "*", madAcb.getAcsCode(), selectedAcoCodes);
            acoQo.setMofDivCode(madAcb.getMofDivCode());
            List<MadAco> sysAcoList = madAcoService.selectAcoByQo(acoQo);
            // The filter keeps the returned codes that were not selected. If the codes come back
            // as [1001, 100101] and only 100101 was selected, 1001 is added as a system subject.
            List<String> selectedAllTraceCodes = madAcoService.getParentMadCodes(sysAcoList);
            if (!CollectionUtils.isEmpty(selectedAllTraceCodes)) {
                shouldSysAcoCodes = selectedAllTraceCodes.stream()
                    .filter(acoCode -> !selectedAcoCodes.contains(acoCode))
                    .collect(Collectors.toList());
            }
        }
        List<MadAco> shouldFillSys = null; // 补充的系统会计科目
        if (!CollectionUtils.isEmpty(shouldSysAcoCodes)) {
            // Unlike the default load in insertAcoByAcb, this query sets no agency type and
            // narrows by code list instead.
            MadAco aco = new MadAco();
            aco.setFiscal(madAcb.getFiscal());
            aco.setAgyCode("*"); // 默认使用系统科目
            aco.setAcsCode(madAcb.getAcsCode());
            aco.setMadCodes(shouldSysAcoCodes);
            aco.setIsEnabled(1);
            aco.setMofDivCode(madAcb.getMofDivCode());
            shouldFillSys = madAcoService.selectByAgyAndAcs(aco, Boolean.FALSE);
        }
        // A null query result becomes an empty list, so the caller's addAll always gets a list.
        if (shouldFillSys == null) {
            shouldFillSys = new ArrayList<>();
        }
        return shouldFillSys;
    }

    /**
     * 将系统凭证类别发布到账套所在单位.
     *
     * @param madAcb madAcb
     */
    private void insertVouTypeToAgy(MadAcb madAcb) {
        MadVouType cond = new MadVouType();
        cond.setFiscal(madAcb.getFiscal());
        cond.setAgyCode(madAcb.getAgyCode());
        cond.setMofDivCode(madAcb.getMofDivCode());

        // 如果账套所在单位下的凭证类别为空,则将系统下的凭证类别自动发布到具体单位
        if (!iMadVouTypeService.isAgyHasVouType(cond)) {
            // 将系统下的凭证类别查出来发布到具体单位
            cond.setAgyCode("*");
            // The same condition is reused after the agency is switched to "*", so fiscal year and
            // region stay those used in the agency check.
            List<MadVouType> vouTypes = iMadVouTypeService.select(cond);
            List<String> ids = vouTypes.stream().map(MadVouType::getMadId).collect(Collectors.toList());
            iMadVouTypeService.issue(ids, Arrays.asList(madAcb.getAgyCode()), madAcb.getCreator(),
                madAcb.getCreatorName(), madAcb.getMofDivCode());
        }
    }

    /**
     * Loads system accounting items for the book's fiscal year and region, adds the missing shared
     * preset items, stores the list on madAcb, then issues system data to the book's agency where
     * the agency has none.
     */
    private void insertAcitemToAgy(MadAcb madAcb) {
        MadAcItem cond = new MadAcItem();
        cond.setFiscal(madAcb.getFiscal());
        cond.setAgyCode("*"); // 系统数据
        cond.setMofDivCode(madAcb.getMofDivCode());
        List<MadAcItem> madAcItems = iMadAcitemService.select(cond);
        if (CollectionUtil.isEmpty(madAcItems)) {
            // When no system items exist, a list holding one blank item is stored so the list is
            // set and non-empty, and nothing is issued.
            madAcb.setMadAcItems(Arrays.asList(new MadAcItem()));
            return;
        }
        // 过滤预置核算项目
        madAcItems = madAcItems.stream()
            .filter(acitem -> {
                // Only items for which MadUtils.filterPresetNonAcitemAtom returns true are kept.
                return (MadUtils.filterPresetNonAcitemAtom(acitem.getAtomCode()));
            })
            .collect(Collectors.toList());

        // 共享预置.
        madAcItems.addAll(this.fillShareCtrlLevelAtoms(cond, madAcItems));

        // The list is stored before issuing, so it stays set even if issuing throws.
        madAcb.setMadAcItems(madAcItems);
        // 账套所在单位下无对应核算项目数据时,下发系统数据
        this.dynamicIssueSysAcitemData(madAcItems, madAcb.getAgyCode());
    }

    /**
     * 新建账套初始化核算规则.
     *
     * @param madAcb 账套
     */
    public void insertAccountRuleFromTmpl(MadAcb madAcb) {
        List<PaOption> paOptions = new ArrayList<>();
        PaOptionTmpl condition = new PaOptionTmpl();
        try {
            condition.setGroupName(PaOptionTmplService.GROUP_NAME_ACCOUNT_RULES);
            condition.setFiscal(madAcb.getFiscal());
            condition.setMofDivCode(madAcb.getMofDivCode());

            // Templates are read from the account-rules group for the book's fiscal year and
            // region.
            List<PaOptionTmpl> paOptionTmpls = iPaOptionTmplService.select(condition);
            // An empty template list is treated as a failure. Whatever the cause, the caller
            // receives a RuntimeException carrying a message and the original cause.
            if (ObjectUtils.isEmpty(paOptionTmpls)) {
                throw new RuntimeException("预置核算数据为空");
            }

            for (PaOptionTmpl paOptionTmpl : paOptionTmpls) {
                PaOption paOption = new PaOption();
                // The PaOption created above is replaced by whatever appendAccountRuleInfo
                // returns.
                paOption = madAcbUtil.appendAccountRuleInfo(paOption, madAcb, paOptionTmpl);
                paOptions.add(paOption);
            }
            iPaOptionService.insertBatch(paOptions);
        } catch (Exception e) {
            log.error("新建账套初始化核算规则异常", e);
            // The empty-template exception is also caught and wrapped, so insertBatch is never
            // called with an empty list.
            throw new RuntimeException("新建账套初始化核算规则异常", e);
        }
    }

    /**
     * 填充共享预置核算项目.
     *
     * @param cond 条件
     * @param madAcItems 核算项目
     * @return 需补充的核算项目
     */
    private List<MadAcItem> fillShareCtrlLevelAtoms(MadAcItem cond, List<MadAcItem> madAcItems) {
        // Selects preset system atoms of class 2 whose agency control level is "01" for the same
        // fiscal year and region.
        MadAtom atomParam = new MadAtom();
        atomParam.setFiscal(cond.getFiscal());
        atomParam.setAtomClass(2); // 核算项目
        atomParam.setAgyCode("*"); // 系统数据
        atomParam.setAgyCtrlLevel("01");
        atomParam.setIsPreset(1);  // 预置
        atomParam.setMofDivCode(cond.getMofDivCode());

        List<MadAtom> sysShareAtoms = iMadAtomService.selectAll(atomParam);
        List<MadAcItem> fillAtoms = new ArrayList<>();
        if (sysShareAtoms != null && sysShareAtoms.size() > 0) {
            // 剔除 ACE 和 EXRATE
            sysShareAtoms = sysShareAtoms.stream().filter(atom -> {
                if ("ACE".equals(atom.getAtomCode()) || "EXRATE".equals(atom.getAtomCode())) {
                    return false;
                }
                return true;
            }).collect(Collectors.toList());

            // Existing items are grouped by atom code only to test whether a code is present. With
            // existing codes [A] and shared atoms [A, B], one new item for B is added.
            Map<String, List<MadAcItem>> acitemAtomMap = madAcItems == null ? new HashMap<>() : madAcItems.stream().collect(Collectors.groupingBy(MadAcItem::getAtomCode));
            int size = sysShareAtoms.size();
            for (int idx = 0; idx < size; idx++) {
                MadAtom madAtom = sysShareAtoms.get(idx);
                if (acitemAtomMap.get(madAtom.getAtomCode()) == null) {
                    // A filled item carries only the atom code, fiscal year and region taken from
                    // the system atom.
                    MadAcItem va = new MadAcItem();
                    va.setAtomCode(madAtom.getAtomCode());
                    va.setFiscal(madAtom.getFiscal());
                    va.setMofDivCode(madAtom.getMofDivCode());
                    fillAtoms.add(va);
                }
            }
        }
        return fillAtoms;
    }

    /**
     * 账套所在单位下无对应数据时下发系统核算项目数据.
     *
     * @param madAcItems 核算项目
     * @param agyCode 单位
     */
    private void dynamicIssueSysAcitemData(List<MadAcItem> madAcItems, String agyCode) {
        madAcItems.stream().forEach(madAcItem -> {
            // Each item is processed unless its code is EXPFUNC, the one code isFilter rejects.
            if (this.isFilter(madAcItem.getAtomCode())) {
                MadAtom atom = new MadAtom();
                atom.setFiscal(madAcItem.getFiscal());
                atom.setAtomCode(madAcItem.getAtomCode());
                atom.setAgyCode(agyCode);
                atom.setMofDivCode(madAcItem.getMofDivCode());
                String tableName = iMadAtomService.selectSourceByAtomCode(atom.map());
                // 若存在该核算项源表
                if (!StringUtil.isEmpty(tableName)) {
                    ElementCtrlLevel elementCtrlLevel = iMadAtomService.selectElementCtrlv(atom.map());
                    atom.setAgyCtrlLevel(elementCtrlLevel.getAgyCtrlLevel());
                    // 控制级别为04时不下发数据
                    if (atom.getAgyCtrlLevel().equals("04")) {
                        // This return leaves only the lambda for the current item; forEach
                        // continues with the next item.
                        return;
                    }
                    // 下发数据字段
                    List<String> columnList = new ArrayList<>();
                    // 下发数据数值
                    List<String> valueList = new ArrayList<>();
                    Map param = new HashMap<>();
                    param.put("table", tableName);
                    param.put("fiscal", madAcItem.getFiscal());
                    param.put("agyCode", agyCode);
                    param.put("mofDivCode", madAcItem.getMofDivCode());
                    if ("MAD_EXT_DATA".equalsIgnoreCase(tableName)) {
                        // The shared extension table holds many atoms, so the count and select are
                        // also narrowed by atom code.
                        param.put("atomCode", atom.getAtomCode());
                    }
                    MadCommon common = PtyEntity.create(MadCommon.class, param);
                    // The agency's own rows are counted before agyCode is switched to "*" on the
                    // same map. That order is needed because the same map then selects the system
                    // rows.
                    int count = commonService.count(common);
                    param.put("agyCode", "*");
                    List<Map> sysAtomDatas = commonService.selectAll(param);
                    // 核算项目源表字段数据类型
                    List<ColumnTypeVO> columnDataTypeList = commonService.getColumnDataTypes(tableName);
                    // 若账套所在单位下不存在对应的核算项目数据,才开始下发数据
                    if (0 == count && !sysAtomDatas.isEmpty()) {
                        // columnList and valueList start empty for each item; the build step fills
                        // them and the issue step writes the rows to the source table.
                        madAcbUtil.buildIssumAtomStructure(agyCode, columnList, valueList, sysAtomDatas, columnDataTypeList);
                        madAcbUtil.issumAtomData(tableName, columnList, valueList, sysAtomDatas);
                    }
                }
            }
        });
    }

    /**
     * Returns false only for "EXPFUNC" and true for every other code.
     */
    public boolean isFilter(String mad) {
        if (mad.equals("EXPFUNC")) {
            return false;
        } else {
            return true;
        }
    }
}
