/*
 * Checks whether master-data codes are already referenced in ledger tables (vouchers, voucher
 * auxiliaries, opening balances, memo fixed-asset records, fund details) before the records may be
 * changed, deleted or rejected. Each check builds a parameter map of table, fiscal year, agency,
 * division, tenant, column name and code list, and passes it to GalCommonDao, which returns the
 * codes it finds. For generic auxiliary data the column is named after the item code resolved
 * through IMadAcitemService, with a fallback to the "*" agency. Checks run in a fixed order and
 * stop at the first hit, writing a failure message into the caller's CheckMsg. The first list
 * element supplies the scope fields for the whole list.
 */
package com.soldanix.gal.service.mad.util;

import com.soldanix.gal.dao.common.GalCommonDao;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.CloudUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * GAL元数据工具类
 */
@Indexed
@Service
public class GalMadUtil {

    private static final Logger log = LoggerFactory.getLogger(GalMadUtil.class);

    /**
     * Runs every usage query; the "table" and "columnName" entries in the parameter maps decide
     * what it searches.
     */
    @Autowired
    private GalCommonDao galCommonDao;

    /**
     * Resolves an atom code to its auxiliary item code in getAcitemCode.
     */
    @Autowired
    private IMadAcitemService madAcitemService;

    /**
     * Table names passed as the "table" parameter; GAL_BALANCE holds opening balances and
     * GAL_MEMO_FAAC the memo fixed-asset records.
     */
    private static final String GAL_MEMO_FAAC_TABLE = "GAL_MEMO_FAAC";
    private static final String GAL_VOUCHER = "GAL_VOUCHER";
    private static final String GAL_BALANCE = "GAL_BALANCE";
    private static final String GLA_TU_FUND_DETAIL_TABLE = "GLA_TU_FUND_DETAIL";

    /**
     * 获取资源对应的辅助项编码
     * @param common
     * @param <T>
     * @return
     */
    public <T extends MadCommon> String getAcitemCode(T common) {
        // Stays null unless one of the two lookups below finds a row, so callers must handle a
        // null result.
        String acitemCode = null;
        //获取源辅助项
        MadAcItem acitem = new MadAcItem();
        acitem.setAgyCode(common.getAgyCode());
        acitem.setTenantId(common.getTenantId());
        acitem.setMofDivCode(common.getMofDivCode());
        acitem.setFiscal(common.getFiscal());
        // The table name decides the atom code when none is set; off the cloud an empty table is
        // filled from the model's own table() instead.
        String table = common.getTable();
        //本地环境中如果模型没table信息就自己查
        if (!CloudUtil.onCloud() && ObjectUtils.isEmpty(table)) {
            table = common.table();
        }
        // An explicit atom code wins; otherwise the code is derived from the table name.
        String atomCode = StringUtil.isEmpty(common.getAtomCode()) ? MadAtom.atomCode(table) : common.getAtomCode();
        acitem.setAtomCode(atomCode);
        List<MadAcItem> acitems = madAcitemService.select(acitem);
        if (acitems != null && acitems.size()>0) {
            // Only the first match is used; if the service returns several, which one wins depends
            // on its ordering.
            acitemCode = acitems.get(0).getAcitemCode();
        } else {
            //查不到时按系统级单位（*）再查一次
            acitem.setAgyCode("*");
            List<MadAcItem> sysAcitems = madAcitemService.select(acitem);
            if (sysAcitems != null && sysAcitems.size()>0) {
                acitemCode = sysAcitems.get(0).getAcitemCode();
            }
        }
        return acitemCode;
    }

    /**
     * 判断资源是否在凭证中使用
     *
     * @param commonList 实体信息
     * @return 结果信息
     */
    public <T extends MadCommon> boolean checkUsed(List<T> commonList, CheckMsg checkMsg) {
        // 如果数据为空 则不存在使用情况
        if (CollectionUtils.isEmpty(commonList)) {
            // An empty or null list counts as unused and leaves checkMsg untouched.
            return false;
        }
        // The first element decides both which checks run and the fiscal, agency and tenant scope
        // used for every code in the list.
        T model = commonList.get(0);
        // 先校验备查辅助项的问题
        if (model != null && (model instanceof MadFatype || "MAD_FATYPE".equals(model.getTable()))) {
            boolean memoFaacUsed = this.checkFaTypeUsed(commonList, checkMsg);
            if (memoFaacUsed) {
                return memoFaacUsed;
            }
        }
        // Difference items and cash flows skip the generic voucher and balance checks only when
        // both the class and the table name match; a MadAcareco with an empty table still runs
        // them.
        if ((model instanceof MadAcareco || model instanceof MadCashflow)
                && ("MAD_ACARECO".equals(model.getTable()) || "MAD_CASHFLOW".equals(model.getTable()))) {
        } else {
            // Voucher usage is checked before opening balances; because the first hit returns,
            // checkMsg carries only that check's message.
            boolean vouUsed = this.checkVoucherUsed(commonList, checkMsg);
            if (vouUsed) {
                return true;
            }
            boolean balanceUsed = this.checkBalanceUsed(commonList, checkMsg);
            if (balanceUsed) {
                return true;
            }
        }
        // Type-specific checks come last and decide the result; other types end with false once
        // the generic checks found nothing.
        if (model instanceof MadAcareco || Objects.equals("MAD_ACARECO", model.getTable())) {
            return checkAcarecoUsed(commonList, checkMsg);
        } else if (model instanceof MadCashflow || Objects.equals("MAD_CASHFLOW", model.getTable())) {
            return checkCashflowUsed(commonList, checkMsg);
        } else if (model instanceof MadVouType || Objects.equals("MAD_VOUTYPE", model.getTable())) {
            return checkVouTypeUsed(commonList, checkMsg);
        } else if (model instanceof MadSubtu || Objects.equals("MAD_SUBTU", model.getTable())) {
            return checkSubtuUsed(commonList, checkMsg);
        }
        return false;
    }

    /**
     * 校验备查辅助项的使用情况
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被使用
     */
    private <T extends MadCommon> boolean checkFaTypeUsed(List<T> commonList, CheckMsg checkMsg) {
        if (!CollectionUtils.isEmpty(commonList)) {
            T model = commonList.get(0);
            List<String> usedFaTypeList = getUsedFaTypeCodeList(commonList, model, GAL_MEMO_FAAC_TABLE);
            if (CollectionUtils.isNotEmpty(usedFaTypeList)) {
                // For codes ["01","02"] where only "02" appears in the memo table, the message
                // reads "编码为：02 ..." and data holds ["02"].
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedFaTypeList) + " 的固定资产类型已被使用不能修改或删除").setData(usedFaTypeList);
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the FA_TYPE_CODE column of the given table for the list's codes, scoped by the
     * first element's fiscal year, agency, tenant, division and account book.
     */
    private <T extends MadCommon> List<String> getUsedFaTypeCodeList(List<T> commonList, T model, String tableName) {
        if (!CollectionUtils.isEmpty(commonList)) {
            Map<String, Object> param = new HashMap<>();
            // 摘取资源中的编码
            List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
            param.put("table", tableName);
            param.put("fiscal", model.getFiscal());
            param.put("agyCode", model.getAgyCode());
            param.put("tenantId", model.getTenantId());
            param.put("mofDivCode", model.getMofDivCode());
            param.put("acbCode", model.getAcbCode());
            param.put("columnName", "FA_TYPE_CODE");
            param.put("columnValueList", codeList);
            return galCommonDao.getAllCodeByAcitemCodeList(param);
        }
        return new ArrayList<>();
    }

    /**
     * 校验差异项的使用情况
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被使用
     */
    private <T extends MadCommon> boolean checkAcarecoUsed(List<T> commonList, CheckMsg checkMsg) {
        // No empty-list guard here: checkUsed has already returned for an empty list, so get(0) is
        // reached only with data.
        T model = commonList.get(0);
        // Looks in the voucher difference-item table; unlike the fixed-asset and account checks,
        // no data list is set on checkMsg.
        List<String> usedAcarecoList = getUsedAcarecoCodeList(commonList, model, "GAL_VOU_ACARECO");
        if (CollectionUtils.isNotEmpty(usedAcarecoList)) {
            checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedAcarecoList) + " 的差异项已被凭证使用不能修改或删除");
            return true;
        }
        return false;
    }

    /**
     * Same query shape as the fixed-asset lookup, but on the ACARECO_CODE column.
     */
    private <T extends MadCommon> List<String> getUsedAcarecoCodeList(List<T> commonList, T model, String tableName) {
        Map<String, Object> param = new HashMap<>();
        // 摘取资源中的编码
        List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        param.put("table", tableName);
        param.put("fiscal", model.getFiscal());
        param.put("agyCode", model.getAgyCode());
        param.put("mofDivCode", model.getMofDivCode());
        param.put("tenantId", model.getTenantId());
        param.put("acbCode", model.getAcbCode());
        param.put("columnName", "ACARECO_CODE");
        param.put("columnValueList", codeList);
        return galCommonDao.getAllCodeByAcitemCodeList(param);
    }

    /**
     * 校验现金流量的使用情况
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被使用
     */
    private <T extends MadCommon> boolean checkCashflowUsed(List<T> commonList, CheckMsg checkMsg) {
        T model = commonList.get(0);
        List<String> usedAcarecoList = getUsedCashflowCodeList(commonList, model, "GAL_VOU_CASHFLOW");
        if (CollectionUtils.isNotEmpty(usedAcarecoList)) {
            checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedAcarecoList) + " 的现金流量已被凭证使用不能修改或删除");
            return true;
        }
        return false;
    }

    /**
     * Searches the CASHFLOW_CODE column of the voucher cash-flow table with the full scope,
     * including account book.
     */
    private <T extends MadCommon> List<String> getUsedCashflowCodeList(List<T> commonList, T model, String tableName) {
        Map<String, Object> param = new HashMap<>();
        // 摘取资源中的编码
        List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        param.put("table", tableName);
        param.put("fiscal", model.getFiscal());
        param.put("agyCode", model.getAgyCode());
        param.put("mofDivCode", model.getMofDivCode());
        param.put("tenantId", model.getTenantId());
        param.put("acbCode", model.getAcbCode());
        param.put("columnName", "CASHFLOW_CODE");
        param.put("columnValueList", codeList);
        return galCommonDao.getAllCodeByAcitemCodeList(param);
    }

    /**
     * 校验凭证类型的使用情况
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被使用
     */
    private <T extends MadCommon> boolean checkVouTypeUsed(List<T> commonList, CheckMsg checkMsg) {
        T model = commonList.get(0);
        List<String> usedVouTypeList = getUsedVouTypeCodeList(commonList, model);
        if (CollectionUtils.isNotEmpty(usedVouTypeList)) {
            checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedVouTypeList) + " 的凭证类型已被凭证使用不能修改或删除");
            return true;
        }
        return false;
    }

    /**
     * Voucher types are matched on the voucher header table and filtered only by fiscal year,
     * agency and account book; division and tenant are not put into the map.
     */
    private <T extends MadCommon> List<String> getUsedVouTypeCodeList(List<T> commonList, T model) {
        Map<String, Object> param = new HashMap<>();
        // 摘取资源中的编码
        List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        param.put("table", "gal_voucher");
        param.put("fiscal", model.getFiscal());
        param.put("agyCode", model.getAgyCode());
        param.put("acbCode", model.getAcbCode());
        param.put("columnName", "VOU_TYPE_CODE");
        param.put("columnValueList", codeList);
        return galCommonDao.getAllCodeByAcitemCodeList(param);
    }

    /**
     * 判断基础数据是否被期初使用
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被期初使用
     */
    private <T extends MadCommon> boolean checkBalanceUsed(List<T> commonList, CheckMsg checkMsg) {
        // Three branches by type: accounts match ACO_CODE directly, extended data goes through the
        // per-agency path, and any other type uses the column named after its resolved auxiliary
        // item code.
        T model = commonList.get(0);
        if (model instanceof MadAco || Objects.equals("MAD_ACO", model.getTable())) {
            List<String> usedAcoCodeList = getUsedAcoCodeList(commonList, model, GAL_BALANCE);
            if (!CollectionUtils.isEmpty(usedAcoCodeList)) {
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedAcoCodeList) + " 的科目已被期初使用不能修改或删除").setData(usedAcoCodeList);
                return true;
            }
            return false;
        } else if (model instanceof MadExtData || Objects.equals("MAD_EXT_DATA", model.getTable())) {
            List<String> usedCodeList = getUsedExtDataAcitemCodeList(commonList, model, GAL_BALANCE);
            if (!CollectionUtils.isEmpty(usedCodeList)) {
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedCodeList) + " 的科目已被凭证使用不能修改或删除").setData(usedCodeList);
                return true;
            }
            return false;
        } else {
            // Returns false when no auxiliary item code resolves, because the lookup then yields
            // an empty list.
            List<String> usedAcitemCodeList = getUsedAcitemCodeList(commonList, model, GAL_BALANCE);
            if (!CollectionUtils.isEmpty(usedAcitemCodeList)) {
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedAcitemCodeList) + " 的要素已期初证使用不能修改或删除").setData(usedAcitemCodeList);
                return true;
            }
            return false;
        }
    }

    /**
     * 判断基础数据是否被凭证使用
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被凭证使用
     */
    private <T extends MadCommon> boolean checkVoucherUsed(List<T> commonList, CheckMsg checkMsg) {
        // Same branching as checkBalanceUsed, but accounts are searched in voucher details and the
        // other types in voucher auxiliaries.
        T model = commonList.get(0);
        if (model instanceof MadAco || "MAD_ACO".equals(model.getTable())) {
            List<String> usedAcoCodeList = getUsedAcoCodeList(commonList, model, "GAL_VOU_DETAIL");
            if (!CollectionUtils.isEmpty(usedAcoCodeList)) {
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedAcoCodeList) + " 的科目已被凭证使用不能修改或删除").setData(usedAcoCodeList);
                return true;
            }
            return false;
        } else if (model instanceof MadExtData || "MAD_EXT_DATA".equals(model.getTable())) {
            List<String> usedCodeList = getUsedExtDataAcitemCodeList(commonList, model, "GAL_VOU_AUX");
            if (!CollectionUtils.isEmpty(usedCodeList)) {
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedCodeList) + " 的科目已被凭证使用不能修改或删除").setData(usedCodeList);
                return true;
            }
            return false;
        } else {
            List<String> usedAcitemCodeList = getUsedAcitemCodeList(commonList, model, "GAL_VOU_AUX");
            if (!CollectionUtils.isEmpty(usedAcitemCodeList)) {
                checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedAcitemCodeList) + " 的要素已被凭证使用不能修改或删除").setData(usedAcitemCodeList);
                return true;
            }
            return false;
        }
    }

    /**
     * Matches the list's codes against the ACO_CODE column of the given table, including the
     * account-book filter.
     */
    private <T extends MadCommon> List<String> getUsedAcoCodeList(List<T> commonList, T model, String tableName) {
        Map<String, Object> param = new HashMap<>();
        // 摘取资源中的编码
        List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        param.put("table", tableName);
        param.put("fiscal", model.getFiscal());
        param.put("agyCode", model.getAgyCode());
        param.put("mofDivCode", model.getMofDivCode());
        param.put("tenantId", model.getTenantId());
        param.put("acbCode", model.getAcbCode());
        param.put("columnName", "ACO_CODE");
        param.put("columnValueList", codeList);
        return galCommonDao.getAllCodeByAcitemCodeList(param);
    }

    /**
     * Searches the column named after the model's resolved auxiliary item code; no account-book
     * filter is applied on this path.
     */
    private <T extends MadCommon> List<String> getUsedAcitemCodeList(List<T> commonList, T model, String tableName) {
        Map<String, Object> param = new HashMap<>();
        // 摘取资源中的编码
        List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        List<String> agyCodes = commonList.stream().map(MadCommon::getAgyCode).collect(Collectors.toList());
        String originalAgyCode = model.getAgyCode();
        param.put("table", tableName);
        param.put("fiscal", model.getFiscal());
        param.put("agyCode", model.getAgyCode());
        param.put("mofDivCode", model.getMofDivCode());
        param.put("tenantId", model.getTenantId());

        // Only when the list holds more than one entry and one of them is "*": the query then
        // covers all agencies, and item resolution uses a real agency.
        if (!CollectionUtils.isEmpty(agyCodes) && agyCodes.size()>1 && agyCodes.contains("*")) {
            // For agencies ["*","101","102"] this yields ["101","102"], so "101" is used to
            // resolve the item code; a list of only "*" and nulls gives an empty list.
            List<String> modelAgyCodes = agyCodes.stream().filter(a->a!=null && !"*".equals(a)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(modelAgyCodes)) {
                // Returns before getAcitemCode runs, so the model's agency code is never changed
                // on this exit.
                return new ArrayList<>();
            }
            // A null agency in the map drops the agency restriction for the usage query.
            param.put("agyCode", null);
            // This changes the caller's model, which is commonList.get(0) in the callers, only
            // while the acitem code is resolved. The original agency code is restored afterwards.
            model.setAgyCode(modelAgyCodes.get(0));
        }
        String acitemCode = getAcitemCode(model);
        model.setAgyCode(originalAgyCode);
        if (!ObjectUtils.isEmpty(acitemCode)) {
            // An item code "dept" becomes the column "DEPT_CODE"; the code list is matched against
            // that column.
            param.put("columnName", acitemCode.toUpperCase() + "_CODE");
            param.put("columnValueList", codeList);
            return galCommonDao.getAllCodeByAcitemCodeList(param);
        }
        // Without a resolvable auxiliary item there is no column to search, so the codes count as
        // unused.
        return new ArrayList<>();
    }


    /**
     * Records from several agencies are checked per agency, each with its own item column; records
     * from a single agency use one query with the model's scope.
     */
    private <T extends MadCommon> List<String> getUsedExtDataAcitemCodeList(List<T> commonList, T model, String tableName) {
        boolean isSys = false;
        if (!CollectionUtils.isEmpty(commonList)) {
            // The count is taken after distinct(), so ["101","101"] stays on the single-agency
            // path while ["101","102"] goes per agency.
            List<String> agyCodes = commonList.stream().map(c -> c.getAgyCode()).distinct().collect(Collectors.toList());
            if (agyCodes != null && agyCodes.size() > 1) {
                isSys = true;
            }
        }
        if (isSys) {
            return getUsedDataCodesByAgyCodes(commonList, model, tableName);
        } else {
            Map<String, Object> param = new HashMap<>();
            // 摘取资源中的编码
            List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
            param.put("table", tableName);
            param.put("fiscal", model.getFiscal());
            param.put("agyCode", model.getAgyCode());
            param.put("mofDivCode", model.getMofDivCode());
            param.put("tenantId", model.getTenantId());
            String acitemCode = getAcitemCode(model);
            if (!ObjectUtils.isEmpty(acitemCode)) {
                param.put("columnName", acitemCode.toUpperCase() + "_CODE");
                param.put("columnValueList", codeList);
                return galCommonDao.getAllCodeByAcitemCodeList(param);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Builds one query map per agency and sends them all in a single DAO call; each map carries
     * that agency's codes and its own column name.
     */
    private <T extends MadCommon> List<String> getUsedDataCodesByAgyCodes(List<T> commonList, T model, String usedTable) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(commonList)) {
            // groupingBy rejects null keys, so an element with a null agency code makes this throw
            // a NullPointerException.
            Map<String, List<MadCommon>> groupMap = commonList.stream().collect(Collectors.groupingBy(m -> m.getAgyCode()));
            Set<Map.Entry<String, List<MadCommon>>> entrySet = groupMap.entrySet();
            Iterator<Map.Entry<String, List<MadCommon>>> it = entrySet.iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<MadCommon>> agyCommonsEntry = it.next();
                List<MadCommon> agyCommons = agyCommonsEntry.getValue();
                // Elements without an auxiliary item code are dropped, since no column could be
                // named for them; a group left empty adds no query.
                agyCommons = agyCommons.stream().filter(a -> !ObjectUtils.isEmpty(a.getAcitemCode())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(agyCommons)){
                    List<String> madCodes = agyCommons.stream().map(m -> m.getMadCode()).distinct().collect(Collectors.toList());
                    String agyCode = agyCommonsEntry.getKey();
                    Map<String, Object> queryParam = new HashMap<>();
                    queryParam.put("fiscal", model.getFiscal());
                    queryParam.put("table", usedTable);
                    // Only the first remaining element's item code names the column, so every
                    // element in a group is matched against that one column.
                    queryParam.put("columnName", agyCommons.get(0).getAcitemCode().toUpperCase() + "_CODE");
                    queryParam.put("agyCode", agyCode);
                    queryParam.put("mofDivCode", model.getMofDivCode());
                    queryParam.put("tenantId", model.getTenantId());
                    // The entry is keyed "acitemCodes" but holds the distinct record codes of this
                    // agency.
                    queryParam.put("acitemCodes", madCodes);
                    dataList.add(queryParam);
                }
            }
        }
        // When no group yields a query, the DAO is not called and an empty list is returned.
        if (!CollectionUtils.isEmpty(dataList)) {
            return galCommonDao.getAllExtDataCodeByAcitemList(dataList);
        }
        return new ArrayList<>();
    }

    /**
     * 判断待驳回账套下是否使用了基础数据
     *
     * @param commonList 待驳回的账套
     * @param model      操作的基础数据
     * @return 被使用的基础数据
     */
    public <T extends MadCommon> List<String> getUsedByAgyCodes(List<T> commonList, T model) {
        // Order is memo fixed-asset records, then voucher auxiliaries, then opening balances; the
        // first non-empty result is returned.
        if (!ObjectUtils.isEmpty(model) && ((model instanceof MadFatype) || "MAD_FATYPE".equals(model.getTable()))) {
            List<String> usedInFaacList = this.checkFaacUsedByAgyCodes(commonList, model);
            if (!CollectionUtils.isEmpty(usedInFaacList)) {
                return usedInFaacList;
            }
        }
        // Here the list elements carry each agency's code and item code, while the model supplies
        // only fiscal year, division and tenant.
        List<String> usedInVouAuxList = this.checkVouAuxUsedByAgyCodes(commonList, model);
        if (!CollectionUtils.isEmpty(usedInVouAuxList)) {
            return usedInVouAuxList;
        }
        List<String> usedInBalList = this.checkBalanceUsedByAgyCodes(commonList, model);
        if(!CollectionUtils.isEmpty(usedInBalList)){
            return usedInBalList;
        }
        return new ArrayList<>();
    }

    /**
     * 判断待驳回账套下是否存在期初使用了基础数据
     * @param commonList
     * @param model
     * @param <T>
     * @return
     */
    private <T extends MadCommon> List<String> checkBalanceUsedByAgyCodes(List<T> commonList, T model) {
        // Runs the per-agency lookup against the opening-balance table.
        String usedTable = GAL_BALANCE;
        List<String> usedCodes = getUsedDataCodesByAgyCodes(commonList, model, usedTable);
        return usedCodes;
    }

    /**
     * 判断待驳回账套下是否存在凭证使用了基础数据
     *
     * @param commonList 账套信息
     * @param model      操作的基础数据
     * @param <T>
     * @return
     */
    private <T extends MadCommon> List<String> checkVouAuxUsedByAgyCodes(List<T> commonList, T model) {
        // Runs the per-agency lookup against voucher auxiliaries, using each group's item code as
        // the column.
        String usedTable = "GAL_VOU_AUX";
        List<String> usedCodes = getUsedDataCodesByAgyCodes(commonList, model, usedTable);
        return usedCodes;
    }

    /**
     * 判断待驳回账套下是否存在备查辅助项使用了基础数据
     *
     * @param commonList 账套信息
     * @param model      操作的基础数据
     * @param <T>
     * @return
     */
    private <T extends MadCommon> List<String> checkFaacUsedByAgyCodes(List<T> commonList, T model) {
        if (CollectionUtils.isEmpty(commonList)) {
            return new ArrayList<>();
        }
        // Sets every element's item code to "fa_type" so that the per-agency lookup searches the
        // FA_TYPE_CODE column.
        commonList.forEach(c -> c.setAcitemCode("fa_type"));
        List<String> usedCodes = getUsedDataCodesByAgyCodes(commonList, model, GAL_MEMO_FAAC_TABLE);
        // Afterwards every element's item code is set to "FATYPE" whatever it held before, so
        // callers see that value on their objects.
        commonList.forEach(c -> c.setAcitemCode("FATYPE"));
        return usedCodes;
    }


    /**
     * 通过辅助项、账套、资源参数获取被使用的编码值
     * @param model
     * @param agyCodes
     * @param <T>
     * @return
     */
    public <T extends MadCommon> List<String> getAcitemCodeValsByAgys(T model, List<String> agyCodes) {
        // A missing item code or an empty agency list returns an empty list without any query.
        if (ObjectUtils.isEmpty(model.getAcitemCode()) || CollectionUtils.isEmpty(agyCodes)) {
            return new ArrayList<>();
        } else {
            // 判断是备查辅助项
            List<String> faacCodes = getAcitemCodeFaacsByAgys(model, agyCodes);
            if (!CollectionUtils.isEmpty(faacCodes)) {
                return faacCodes;
            }
            // One query covers all given agencies; the column comes from the model's item code,
            // for example "project" becomes "PROJECT_CODE".
            Map<String, Object> params = new HashMap<>();
            params.put("fiscal", model.getFiscal());
            params.put("agyCodes", agyCodes);
            params.put("mofDivCode", model.getMofDivCode());
            params.put("tenantId", model.getTenantId());
            params.put("columnName", model.getAcitemCode().toUpperCase() + "_CODE");
            params.put("table", "GAL_VOU_AUX");
            List<String> auxCodes = galCommonDao.getAcitemCodeValsByAgys(params);
            if (!CollectionUtils.isEmpty(auxCodes)) {
                return auxCodes;
            }
            // The same map is reused with only the table switched, so opening balances are
            // searched with an identical filter.
            params.put("table", GAL_BALANCE);
            List<String> balCodes = galCommonDao.getAcitemCodeValsByAgys(params);
            if (!CollectionUtils.isEmpty(balCodes)) {
                return balCodes;
            }
        }
        return new ArrayList<>();
    }

    /**
     * 判断备查辅助项是否被使用
     *
     * @param model
     * @param agyCodes
     * @param <T>
     * @return
     */
    private <T extends MadCommon> List<String> getAcitemCodeFaacsByAgys(T model, List<String> agyCodes) {
        // Only fixed-asset types with at least one agency reach the memo-table lookup on
        // FA_TYPE_CODE.
        if (!ObjectUtils.isEmpty(model) && ((model instanceof MadFatype) || "MAD_FATYPE".equals(model.getTable()))
                && !CollectionUtils.isEmpty(agyCodes)) {
            Map<String, Object> params = new HashMap<>();
            params.put("fiscal", model.getFiscal());
            params.put("agyCodes", agyCodes);
            params.put("mofDivCode", model.getMofDivCode());
            params.put("tenantId", model.getTenantId());
            params.put("columnName", "FA_TYPE_CODE");
            params.put("table", GAL_MEMO_FAAC_TABLE);
            List<String> auxCodes = galCommonDao.getAcitemCodeValsByAgys(params);
            if (!CollectionUtils.isEmpty(auxCodes)) {
                return auxCodes;
            }
        }
        return new ArrayList<>();
    }

    /**
     * 判断此币种是否可以删除
     *
     * @param param
     * @param <T>
     * @return
     */
    public <T extends MadCommon> CheckMsg checkDeleteCurrency(T param) {
        // A null argument fails instanceof, so it skips both counts and yields success.
        if (param instanceof MadCommon) {
            // setTable changes the caller's object; after this method returns its table is
            // GAL_VOUCHER or GAL_BALANCE.
            param.setTable(GAL_VOUCHER);
            // Any voucher row matching the currency's map blocks deletion, and the balance table
            // is then not counted.
            int voucherCount = this.galCommonDao.countByParam(param.map());
            if (voucherCount > 0) {
                return CheckMsg.fail()
                        .setMsgInfo(String.format("当前年度内有产生的凭证、余额数据，不允许删除[ %s ]这个币种！", param.getMadName()));
            }
            param.setTable(GAL_BALANCE);
            // Counted only when no vouchers matched; it fails with the same message text as the
            // voucher case.
            int balanceCount = galCommonDao.countByParam(param.map());
            if (balanceCount > 0) {
                return CheckMsg.fail()
                        .setMsgInfo(String.format("当前年度内有产生的凭证、余额数据，不允许删除[ %s ]这个币种！", param.getMadName()));
            }
        }
        return CheckMsg.success();
    }

    /**
     * 校验下级工会的使用情况
     *
     * @param commonList 实体信息
     * @param checkMsg   结果信息
     * @return 是否被使用
     */
    private <T extends MadCommon> boolean checkSubtuUsed(List<T> commonList, CheckMsg checkMsg) {
        // Reached from checkUsed only for a non-empty list, so get(0) has an element.
        T model = commonList.get(0);
        List<String> usedSubtuCodeList = getUsedSubtuCodeList(commonList, model);
        if (CollectionUtils.isNotEmpty(usedSubtuCodeList)) {
            checkMsg.setSuccess(false).setMsgInfo("编码为：" + String.join(",", usedSubtuCodeList) + " 的下级工会已被拨缴经费使用不能修改或删除");
            return true;
        }
        return false;
    }

    /**
     * Looks in the fund detail table on SUB_TU_CODE and filters only by fiscal year and agency,
     * without tenant, division or account book.
     */
    private <T extends MadCommon> List<String> getUsedSubtuCodeList(List<T> commonList, T model) {
        Map<String, Object> param = new HashMap<>();
        // 摘取资源中的编码
        List<String> codeList = commonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        param.put("table", GLA_TU_FUND_DETAIL_TABLE);
        param.put("fiscal", model.getFiscal());
        param.put("agyCode", model.getAgyCode());
        param.put("columnName", "SUB_TU_CODE");
        param.put("columnValueList", codeList);
        return galCommonDao.getAllCodeByAcitemCodeList(param);
    }
}
