/*
 * Builds a ReportCondition for general-ledger report queries from a query object and a scheme map,
 * then answers lookups over the finished condition. createReportCondition copies identity fields
 * from GalQO and header fields from the map. It then parses the scheme content JSON and passes it
 * to four setters in a fixed order: scalar fields and flags, query items, report options, and
 * condition items. The report options also write booleans onto the condition through reflection.
 * The remaining methods only read the condition: they find query items by type, index, position or
 * column flag, read option and condition-item values, and derive field names and periods. No state
 * is held, and each getInstance call returns a new object.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportConditionItem;
import com.soldanix.gal.entity.report.ReportProjectOption;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/** Description 总账报表查询条件对象工具类 */
public class ReportConditionUtil {

    /**
     * Appended to an element code by getCodeFieldName and getNameFieldName to form the code and
     * name field names of that element.
     */
    private static final String SUFFIX_CODE = "_CODE";
    private static final String SUFFIX_NAME = "_NAME";
    /**
     * Public code constants: the RPT_CONDITEM_KEY values can be passed to getRptCondItemValue,
     * which compares them with condCode, and the RPT_OPTION_KEY values to isRptOptionChecked,
     * which compares them with optCode.
     */
    public static final String RPT_CONDITEM_KEY_VOU_TYPE = "vouType";
    public static final String RPT_CONDITEM_KEY_VOU_NO_FROM = "vouNoFrom";
    public static final String RPT_CONDITEM_KEY_VOU_NO_TO = "vouNoTo";
    public static final String RPT_CONDITEM_KEY_VOU_SOURCE = "vouSource";
    public static final String RPT_CONDITEM_KEY_ACCO_SUMLEVEL = "accoSumLevel";
    public static final String RPT_OPTION_KEY_IS_VOUSTAT_UNAUDIT = "IS_VOUSTAT_UNAUDIT";
    public static final String RPT_OPTION_KEY_IS_VOUSTAT_AUDITED = "IS_VOUSTAT_AUDITED";
    public static final String RPT_OPTION_KEY_IS_VOUSTAT_POSTED = "IS_VOUSTAT_POSTED";
    /**
     * QRY_ITEM_IDX_FIRST is the lowest index getQryItemByIdx accepts; QRY_ITEM_IDX_NOT_EXISTS
     * equals the -1 that getQryItemIdx returns for no match and is what getBehindEleQryItems tests
     * for.
     */
    public static final int QRY_ITEM_IDX_FIRST = 0;
    public static final int QRY_ITEM_IDX_NOT_EXISTS = -1;

    /**
     * The class has no instance fields, so instances are interchangeable; they are obtained
     * through getInstance.
     */
    private ReportConditionUtil() {
    }

    /**
     * Creates a new instance on every call instead of caching one; since nothing is stored,
     * callers may discard it right after use.
     */
    public static ReportConditionUtil getInstance() {
        return new ReportConditionUtil();
    }

    /**
     * Key in the scheme map whose value is parsed by JSONObject.fromObject and handed to all four
     * condition setters.
     */
    public static final String PARAM_KEY_SCHM_CONTENT = "schmContent";

    /**
     * @Description 根据方案对象重新加载明细或者汇总报表查询实体信息
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public ReportCondition createReportCondition(GalQO paramQo, Map<String, Object> rptSchmMap)
            throws GalReportException {
        if (paramQo == null) {
            return null;
        }
        ReportCondition condition = new ReportCondition();
        // Identity fields (fiscal year, agency, division, book, user) come from the query object,
        // while display names and scheme metadata come from the map and pass through
        // StringUtil.nullToEmpty before being stored.
        condition.setFiscal(String.valueOf(paramQo.getFiscal()));
        condition.setRptType(StringUtil.nullToEmpty(rptSchmMap.get("rptType")));
        condition.setAgyCode(paramQo.getAgyCode());
        condition.setMofDivCode(paramQo.getMofDivCode());
        // 租户ID
        condition.setTenantId(StringUtil.nullToEmpty(paramQo.getTenantId()));
        condition.setAgyName(StringUtil.nullToEmpty(rptSchmMap.get("agyName")));
        condition.setAcbCode(paramQo.getAcbCode());
        condition.setAcbName(StringUtil.nullToEmpty(rptSchmMap.get("acbName")));
        condition.setAcsCode(StringUtil.nullToEmpty(rptSchmMap.get("acsCode")));
        condition.setUserId(paramQo.getUserCode());
        condition.setUserName(StringUtil.nullToEmpty(rptSchmMap.get("userName")));
        condition.setPrjCode(StringUtil.nullToEmpty(rptSchmMap.get("schmCode")));
        condition.setPrjName(StringUtil.nullToEmpty(rptSchmMap.get("schmName")));
        condition.setPrjScope(StringUtil.nullToEmpty(rptSchmMap.get("schmScope")));
        condition.setTmplName(StringUtil.nullToEmpty(rptSchmMap.get("tmplName")));
        condition.setAcaCode(StringUtil.nullToEmpty(rptSchmMap.get("acaCode")));
        condition.setCurCode(StringUtil.nullToEmpty(rptSchmMap.get("curCode")));
        condition.setModelType(StringUtil.nullToEmpty(rptSchmMap.get("modelType")));
        // isPairAc is turned into a boolean by StringUtil.isTrue applied to its string form.
        condition.setPairAc(StringUtil.isTrue(StringUtil.nullToEmpty(rptSchmMap.get("isPairAc"))));
        // isBook stays null when the key is absent or empty; otherwise its string form must parse
        // as an int, or NumberFormatException escapes this method.
        condition.setIsBook(ObjectUtils.isEmpty(rptSchmMap.get("isBook")) ? null
                : Integer.valueOf(Integer.parseInt(rptSchmMap.get("isBook").toString())));

        // Paging defaults to page 1 with 200 rows when the value is absent or empty; a present
        // value that is not a decimal integer throws NumberFormatException.
        int pageIndex = ObjectUtils.isEmpty(rptSchmMap.get("pageIndex")) ? 1
                : Integer.valueOf(String.valueOf(rptSchmMap.get("pageIndex")));
        int pageSize = ObjectUtils.isEmpty(rptSchmMap.get("pageSize")) ? 200
                : Integer.valueOf(String.valueOf(rptSchmMap.get("pageSize")));
        condition.setPageSize(pageSize);
        condition.setPageIndex(pageIndex);
        condition.setSchmId(StringUtil.nullToEmpty(rptSchmMap.get("schmId")));
        condition.setSchemeName(StringUtil.nullToEmpty(rptSchmMap.get("schemeName")));
        condition.setTitle(StringUtil.nullToEmpty(rptSchmMap.get("title")));
        if (rptSchmMap != null) {
            //方案内容
            JSONObject prjContent = JSONObject.fromObject(rptSchmMap.get(PARAM_KEY_SCHM_CONTENT));
            setConditionFieldParam(condition, prjContent);
            setConditionQryItem(condition, prjContent);
            setConditionRptOpt(condition, prjContent);
            setConditionRptCondItem(condition, prjContent);
        }

        return condition;
    }

    /**
     * @param condition
     * @param prjContent
     * @Description 设置报表查询条件对象基本查询参数属性
     */
    @SuppressWarnings({"unchecked"})
    public void setConditionFieldParam(ReportCondition condition, Map prjContent)
            throws GalReportException {
        // Unlike the other three setters, this one rejects null content with a GalReportException
        // instead of failing later.
        if (prjContent == null) {
            throw new GalReportException("方案内容为空");
        }
        String rptStyleStr = null;
        // Maps the four known style names to their GalReportConstant codes; any other string, an
        // empty value, or a non-String value (whose cast fails and is caught below) gives SANLAN.
        // Matching is case-sensitive: "WAIBI" gives WAIBI but "waibi" gives SANLAN.
        try {
            if (StringUtil.isEmpty(prjContent.get("rptStyle"))) {
                condition.setRptStyle(GalReportConstant.SANLAN);
            } else {
                rptStyleStr = (String) prjContent.get("rptStyle");
                int rptStyleInt = GalReportConstant.SANLAN;
                if ("SANLAN".equals(rptStyleStr)) {
                    rptStyleInt = GalReportConstant.SANLAN;
                } else if ("WAIBI".equals(rptStyleStr)) {
                    rptStyleInt = GalReportConstant.WAIBI;
                } else if ("SHULIANG".equals(rptStyleStr)) {
                    rptStyleInt = GalReportConstant.SHULIANG;
                } else if ("SHULWAIB".equals(rptStyleStr)) {
                    rptStyleInt = GalReportConstant.SHULWAIB;
                }
                condition.setRptStyle(rptStyleInt);
            }

        } catch (Exception e) {
            condition.setRptStyle(GalReportConstant.SANLAN);
        }

        // Each agency/book entry is stamped with the condition's mofDivCode, which
        // createReportCondition set before calling here; the maps inside prjContent are changed in
        // place and the same list object is then stored on the condition.
        List<Map<String, Object>> agencyAcctInfo =
                (List<Map<String, Object>>) prjContent.get("agencyAcctInfo");
        if (agencyAcctInfo != null) {
            for (Map<String, Object> info : agencyAcctInfo) {
                info.put("mofDivCode", condition.getMofDivCode());
            }
        }
        condition.setAgyAcbInfo(agencyAcctInfo);

        // Period, date-range and free-text values are copied as strings, each passed through
        // nullToEmpty first.
        condition.setStartYear(StringUtil
                .nullToEmpty(prjContent.get("startYear")));
        //起始期间
        condition.setStartFisperd(StringUtil
                .nullToEmpty(prjContent.get("startFisperd")));
        condition.setStartDate(StringUtil.nullToEmpty(prjContent
                .get("startDate")));
        condition.setEndYear(StringUtil
                .nullToEmpty(prjContent.get("endYear")));
        //截止期间
        condition.setEndFisperd(StringUtil
                .nullToEmpty(prjContent.get("endFisperd")));
        condition
                .setEndDate(StringUtil.nullToEmpty(prjContent.get("endDate")));
        condition.setExpiryDateFrom(StringUtil.nullToEmpty(prjContent
                .get("expiryDateFrom")));
        condition.setExpiryDateTo(StringUtil.nullToEmpty(prjContent
                .get("expiryDateTo")));
        condition.setBussDateFrom(StringUtil.nullToEmpty(prjContent
                .get("bussDateFrom")));
        condition.setBussDateTo(StringUtil.nullToEmpty(prjContent
                .get("bussDateTo")));
        condition.setTransDate(StringUtil.nullToEmpty(prjContent.get("transDate")));
        
        condition.setRptTitleName(StringUtil.nullToEmpty(prjContent.get("rptTitleName")));
        
        // Boolean flags in this method are read by StringUtil.isTrue on the string form of the
        // value.
        condition.setIncludeUnpost(StringUtil.isTrue(StringUtil
                .nullToEmpty(prjContent.get("isIncludeUnpost"))));
        condition.setBillNo(StringUtil.nullToEmpty(prjContent
                .get("billNo")));
        condition.setBillDate(StringUtil.nullToEmpty(prjContent
                .get("billDate")));
        condition.setShowType(StringUtil.nullToEmpty(prjContent
                .get("showType")));
        condition.setIncludeJz(StringUtil.isTrue(StringUtil
                .nullToEmpty(prjContent.get("isIncludeJz"))));
        condition.setIncludeErr(StringUtil.isTrue(StringUtil
                .nullToEmpty(prjContent.get("isIncludeErr"))));
        condition.setJustshowOccfisperd(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isJustshowOccfisperd"))));
        condition.setGradsum(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isGradsum"))));
        // Several flags accept either of two keys and become true when either one is true. For
        // example, unshowZeroOcc is true if isUnshowZeroOcc or isUnshowOcczero is true; the
        // end-balance, occurrence-balance and zero-balance flags below follow the same pattern.
        condition.setUnshowZeroOcc(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowZeroOcc")))
                || StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                        .get("isUnshowOcczero"))));
        condition.setUnshowZeroOccBeginbal(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowZeroOccBeginbal"))));
        condition.setUnshowZeroOccEndbal(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowZeroOccEndbal")))
                || StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                        .get("isUnshowOccendbalzero"))));
        condition.setUnshowZeroOccBal(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowZeroOccBal")))
                || StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                        .get("isUnshowOccbalzero"))));
        condition.setUnshowZeroBal(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowZeroBal")))
                || StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                        .get("isUnshowBegbalendbalzero"))));
        condition.setUnshowZeroEndbal(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowZeroEndbal"))));
        condition.setUnshowOneLineSameVoucher(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isUnshowOneLineSameVoucher"))));
        condition.setShowBeginVoucher(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowBeginVoucher"))));
        condition.setShowYearSumRowAmt(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowYearSumRowAmt"))));
        condition.setColumn(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isColumn"))));
        condition.setJustshowOcccol(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isJustshowOcccol"))));
        condition.setGroupByAgy(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isGroupByAgy"))));
        condition.setDirectional(StringUtil.nullToEmpty(prjContent
                .get("directional")));
        condition.setShowBeginRow(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowBeginRow"))));
        condition.setShowTotalRow(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowTotalRow"))));
        condition.setKeyword(StringUtil.nullToEmpty(prjContent
                .get("keyword")));
        condition.setShowAcoFullName(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowAcoFullName"))));
        condition.setShowAuxFullName(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowAuxFullName"))));
        condition.setRenumberPages(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isRenumberPages"))));
        // printCode and printFullName are both read from the single key isPrintFullName and both
        // default to true when it is empty, so the two flags always end up equal.
        condition.setPrintCode(StringUtil.isEmpty(prjContent
                .get("isPrintFullName")) ? true : StringUtil
                .isTrue(prjContent.get("isPrintFullName").toString()));//科目代码展示
        condition.setPrintFullName(StringUtil.isEmpty(prjContent
                .get("isPrintFullName")) ? true : StringUtil
                .isTrue(prjContent.get("isPrintFullName").toString()));//科目名称展示
        // These two column switches are nullable Integers: null when the key is absent or empty,
        // otherwise the parsed int, with NumberFormatException on non-numeric text.
        condition.setIsShowBeginBalColumn(ObjectUtils.isEmpty(prjContent
                .get("isShowBeginBalColumn")) ? null : Integer
                .valueOf(Integer.parseInt(String.valueOf(prjContent
                        .get("isShowBeginBalColumn")))));
        condition.setIsShowTotalCurrColumn(ObjectUtils.isEmpty(prjContent
                .get("isShowTotalCurrColumn")) ? null : Integer
                .valueOf(Integer.parseInt(String.valueOf(prjContent
                        .get("isShowTotalCurrColumn")))));
        condition.setPrinter(StringUtil.nullToEmpty(prjContent.get("printer")));
        condition.setInputor(StringUtil.nullToEmpty(prjContent.get("inputor")));
        condition.setAuditor(StringUtil.nullToEmpty(prjContent.get("auditor")));
        condition.setVouType(StringUtil.nullToEmpty(prjContent.get("vouType")));
        condition.setStadAmtFrom(StringUtil.nullToEmpty(prjContent
                .get("stadAmtFrom")));
        condition.setStadAmtTo(StringUtil.nullToEmpty(prjContent.get("stadAmtTo")));
        condition.setShowAgency(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowAgency"))));
        condition.setShowAcb(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowAcb"))));
        condition.setShowRowsMonthOrRowsYear(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowRowsMonthOrRowsYear"))));
        condition.setShowDAco(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isShowDAco"))));
        Integer balDirStr =
                StringUtil.getGenericsValue(
                        prjContent.get("balDir"), new Integer("0"));
        condition.setBalDir(balDirStr);

        condition.setPrint(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("print"))));
        
        condition.setMultiSheet(StringUtil.isTrue(StringUtil.nullToEmpty(prjContent
                .get("isMultiSheet"))));

        // dAccoList is never left null on the condition: an absent key yields a new empty list,
        // while a present one is stored as the same list object taken from the content.
        List<Map<String, Object>> dAccoList =
                prjContent.get("dAccoList") != null
                        ? (List<Map<String, Object>>) prjContent
                        .get("dAccoList") : new ArrayList<Map<String, Object>>();
        condition.setDAccoList(dAccoList);
    }

    @SuppressWarnings({"unchecked"})
    public void setConditionQryItem(ReportCondition condition, Map prjContent) {
        List<ReportQueryItem> qryItems = new ArrayList<ReportQueryItem>();
        List<Map<String, Object>> qryItemList =
                (List<Map<String, Object>>) prjContent.get("qryItems");
        // The class map tells json-lib's toBean to build elements of each item's nested "items"
        // property as Map. sortQryItemByCode depends on this when it calls get("code"). A missing
        // qryItems key leaves an empty list on the condition, never null.
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("items", Map.class);
        if (qryItemList != null) {
            for (Map<String, Object> obj : qryItemList) {
                ReportQueryItem qryItem =
                        (ReportQueryItem) JSONObject.toBean(JSONObject.fromObject(obj),
                                ReportQueryItem.class, classMap);
                qryItems.add(qryItem);
            }
        }
        condition.setQryItems(qryItems);
    }

    /**
     * @param condition
     * @param itemType
     * @Description 根据选择项目类型获取对应查询项对象（若存在多个相同类型的选择项则获取位于集合前面的选择项）
     */
    public ReportQueryItem getQryItemByItemType(ReportCondition condition, String itemType) {
        // Returns the first item whose itemType equals itemType exactly, skipping items with a
        // blank type. Null comes back for an empty list, a blank itemType or no match; with types
        // [ACO, DEPT, DEPT] and "DEPT", the item at index 1 is returned.
        List<ReportQueryItem> qryItems = condition.getQryItems();
        if (qryItems == null || qryItems.size() == 0) {
            return null;
        }
        if (StringUtil.isEmpty(itemType)) {
            return null;
        }
        ReportQueryItem qryItem = null;
        int size = qryItems.size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem item = qryItems.get(idx);
            if (StringUtil.isEmpty(item.getItemType())) {
                continue;
            }
            if (itemType.equals(item.getItemType())) {
                qryItem = item;
                break;
            }
        }
        return qryItem;
    }

    /**
     * @param condition
     * @param idx
     * @Description 根据指定的查询选择项索引位置获取对应查询项对象
     */
    public ReportQueryItem getQryItemByIdx(ReportCondition condition, int idx) {
        List<ReportQueryItem> qryItems = condition.getQryItems();
        if (qryItems == null || qryItems.size() == 0) {
            return null;
        }
        // Out-of-range indices return null instead of throwing: with three items, both -1 and 3
        // give null.
        if (idx < QRY_ITEM_IDX_FIRST || idx >= qryItems.size()) {
            return null;
        }
        return qryItems.get(idx);
    }

    /**
     * @param condition
     * @param itemPos
     * @Description 根据选择项位置获取选择项对象集合
     */
    public List<ReportQueryItem> getQryItemsByItemPos(ReportCondition condition, String itemPos) {
        List<ReportQueryItem> qryItems = condition.getQryItems();
        // Null is returned when there are no items at all, but an empty list when items exist and
        // none match.
        if (qryItems == null || qryItems.size() == 0) {
            return null;
        }
        // A blank position on either side counts as "condition", so passing null returns the items
        // whose itemPos is blank or "condition".
        String newItemPos = StringUtil.isEmpty(itemPos) ? "condition" : itemPos;
        List<ReportQueryItem> re = new ArrayList<ReportQueryItem>();
        int size = qryItems.size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem item = qryItems.get(idx);
            String tempItemPos =
                    StringUtil.isEmpty(item.getItemPos()) ? "condition" : item.getItemPos();

            if (tempItemPos.equals(newItemPos)) {
                // Matches are added through clone(), unlike getBehindEleQryItems, which returns
                // the original objects.
                re.add((ReportQueryItem) item.clone());
            }
        }
        return re;
    }

    /**
     * @param qryItems
     * @param itemType
     * @Description 根据指定的选择项类型获取该选择项在查询选择项集合内的索引位置
     */
    public int getQryItemIdx(List<ReportQueryItem> qryItems, String itemType) {
        // Returns the index of the first item whose itemType equals itemType. The -1 returned for
        // empty input, a blank type or no match is the same value as QRY_ITEM_IDX_NOT_EXISTS.
        if (qryItems == null || qryItems.size() == 0) {
            return -1;
        }
        if (StringUtil.isEmpty(itemType)) {
            return -1;
        }
        int i = QRY_ITEM_IDX_NOT_EXISTS;
        int size = qryItems.size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem item = qryItems.get(idx);
            if (StringUtil.isEmpty(item.getItemType())) {
                continue;
            }
            if (itemType.equals(item.getItemType())) {
                i = idx;
                break;
            }
        }
        return i;
    }

    /**
     * @param qryItems
     * @param eleCode
     * @Description 获取选择项集合里位于该选择项后方的所有选择对象
     */
    public List<ReportQueryItem> getBehindEleQryItems(List<ReportQueryItem> qryItems, String eleCode) {
        List<ReportQueryItem> qs = new ArrayList<ReportQueryItem>();
        // eleCode is compared against itemType through getQryItemIdx, and every item after the
        // first match is returned in order. For types [ACO, DEPT, PRO] and "DEPT", the result is
        // [PRO]; a match on the last item, or no match, gives an empty list.
        int idx = ReportConditionUtil.getInstance().getQryItemIdx(qryItems, eleCode);
        if (idx == QRY_ITEM_IDX_NOT_EXISTS) {
            return qs;
        }
        if (idx >= qryItems.size() - 1) {
            return qs;
        }
        idx = idx + 1;
        int size = qryItems.size();
        for (; idx < size; idx++) {
            ReportQueryItem qryItem = qryItems.get(idx);
            // The original item objects are added, so changes to them are seen through the
            // condition's list as well.
            qs.add(qryItem);
        }
        return qs;
    }

    /**
     * @param condition
     * @Description 判断是否纯会计科目报表
     */
    public boolean isPureAccRpt(ReportCondition condition) {
        // True unless some item other than an accounting subject (ACO) is positioned as "column";
        // null items and items without a type or position are ignored, and a null or empty list
        // counts as pure.
        if (condition.getQryItems() == null || condition.getQryItems().size() == 0) {
            return true;
        }
        List<ReportQueryItem> qryItems = condition.getQryItems();
        int size = qryItems.size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem qryItem = qryItems.get(idx);
            if (qryItem == null) {
                continue;
            }
            if (StringUtil.isEmpty(qryItem.getItemType())) {
                continue;
            }
            if (StringUtil.isEmpty(qryItem.getItemPos())) {
                continue;
            }
            // Example: [ACO at column, DEPT at condition] is pure; adding DEPT at column makes the
            // result false.
            if (!"ACO".equals(qryItem.getItemType())
                    && "column".equals(qryItem.getItemPos())) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param condition
     * @Description 判断是否纯会计科目余额报表
     */
    public boolean isPureAccRptBal(ReportCondition condition) {
        // Same test as isPureAccRpt, but keyed on isColumn == 1 instead of itemPos. Every item
        // with a type must carry a non-null isColumn, because it is unboxed with intValue.
        if (condition.getQryItems() == null || condition.getQryItems().size() == 0) {
            return true;
        }
        List<ReportQueryItem> qryItems = condition.getQryItems();
        int size = qryItems.size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem qryItem = qryItems.get(idx);
            if (StringUtil.isEmpty(qryItem.getItemType())) {
                continue;
            }
            if (qryItem.getIsColumn().intValue() == 1
                    && !"ACO".equals(qryItem.getItemType())) {
                return false;
            }
        }
        return true;
    }


    @SuppressWarnings({"unchecked"})
    public void setConditionRptOpt(ReportCondition condition, Map prjContent) {
        // Each option is kept in the list that isRptOptionChecked reads, and is also written onto
        // the condition as a boolean property via setOptFieldValue. This happens in list order, so
        // a later option with the same code overwrites the property while both entries stay in the
        // list.
        List<ReportProjectOption> prjOptions = new ArrayList<>();
        List<Map<String, Object>> rptOptionList =
                (List<Map<String, Object>>) prjContent.get("rptOption");
        if (rptOptionList != null) {
            for (Map<String, Object> obj : rptOptionList) {
                ReportProjectOption prjOption =
                        (ReportProjectOption) JSONObject.toBean(JSONObject.fromObject(obj),
                                ReportProjectOption.class);
                prjOptions.add(prjOption);
                setOptFieldValue(condition, prjOption.getOptCode(), prjOption.getDefCompoValue());
            }

        }
        condition.setRptOption(prjOptions);
    }
    
    
    public void setOptFieldValue(ReportCondition condition, String optCode, String optValue) {
        if (condition == null || StringUtil.isEmpty(optCode)) {
            return;
        }
        // The code becomes a property name through StringUtil.lineToHump and the value a boolean
        // through StringUtil.isTrue, so the matching setter must accept a boolean. A code with no
        // matching setter is ignored, because setConditionAttribute skips a null method.
        setConditionAttribute(condition, StringUtil.lineToHump(optCode), StringUtil.isTrue(optValue));
    }

    @SuppressWarnings({"unchecked"})
    public void setConditionRptCondItem(ReportCondition condition, JSONObject prjContent) {
        // Condition items are converted as plain beans without a class map; a missing rptCondItem
        // key leaves an empty list on the condition.
        List<ReportConditionItem> rptCondItems = new ArrayList<>();
        List<Map<String, Object>> rptCondItemList =
                (List<Map<String, Object>>) prjContent.get("rptCondItem");
        if (rptCondItemList != null) {
            for (Map<String, Object> obj : rptCondItemList) {
                ReportConditionItem rptCondItem =
                        (ReportConditionItem) JSONObject.toBean(JSONObject.fromObject(obj),
                                ReportConditionItem.class);
                rptCondItems.add(rptCondItem);
            }
        }
        condition.setRptCondItem(rptCondItems);
    }

    /**
     * Linear search of the condition items by condCode, returning the first match's value. A null
     * condition, a blank code and no match all return null, so a null result does not tell an
     * absent item from one whose stored value is null.
     */
    public String getRptCondItemValue(ReportCondition condition, String condItemCode) {
        if (condition == null) {
            return null;
        }
        if (StringUtil.isEmpty(condItemCode)) {
            return null;
        }
        if (condition.getRptCondItem() != null) {
            for (ReportConditionItem condItem : condition.getRptCondItem()) {
                if (StringUtil.isEmpty(condItem.getCondCode())) {
                    continue;
                }

                if (condItemCode.equals(condItem.getCondCode())) {
                    return condItem.getCondValue();
                }
            }
        }
        return null;
    }

    /**
     * Reads the stored option list, not the property written by setOptFieldValue. The first option
     * whose optCode matches decides, through StringUtil.isTrue on its defCompoValue; unknown codes
     * and null input give false.
     */
    public boolean isRptOptionChecked(ReportCondition condition, String optionCode) {
        if (condition == null) {
            return false;
        }
        if (StringUtil.isEmpty(optionCode)) {
            return false;
        }
        if (condition.getRptOption() != null) {
            for (ReportProjectOption option : condition.getRptOption()) {
                if (StringUtil.isEmpty(option.getOptCode())) {
                    continue;
                }

                if (optionCode.equals(option.getOptCode())) {
                    return StringUtil.isTrue(option.getDefCompoValue());
                }
            }
        }
        return false;
    }

    /**
     * @param eleCode
     * @Description 获取要素代码字段名称
     */
    public String getCodeFieldName(String eleCode) {
        // "PERD" is the only element whose code field gets no suffix: "PERD" gives "PERD", "DEPT"
        // gives "DEPT_CODE".
        if (StringUtil.isEmpty(eleCode)) {
            return null;
        }
        if ("PERD".equals(eleCode)) {
            return eleCode;
        }
        return eleCode + SUFFIX_CODE;
    }

    /**
     * @param eleCode
     * @Description 获取要素名称字段名称
     */
    public String getNameFieldName(String eleCode) {
        // No special case here: "PERD" gives "PERD_NAME", "DEPT" gives "DEPT_NAME".
        if (StringUtil.isEmpty(eleCode)) {
            return null;
        }
        return eleCode + SUFFIX_NAME;
    }

    /**
     * @param condition
     * @Description 获取起始期间（无起始期间时取起始日期的月份）
     */
    public Integer getStartFisperd(ReportCondition condition) {
        // An explicit period takes priority; otherwise the month of the start date is taken
        // through DateUtil.getMonth and parsed. startFisperd "3" returns 3 whatever startDate
        // holds; non-numeric text throws NumberFormatException, and null means neither field is
        // set.
        if (condition == null) {
            return null;
        }
        if (!StringUtil.isEmpty(condition.getStartFisperd())) {
            return Integer.parseInt(condition.getStartFisperd());
        } else {
            if (!StringUtil.isEmpty(condition.getStartDate())) {
                return Integer.parseInt(DateUtil.getMonth(condition.getStartDate()));
            } else {
                return null;
            }
        }
    }

    /**
     * @param condition
     * @Description 获取截止期间（无截止期间时取截止日期的月份）
     */
    public Integer getEndFisperd(ReportCondition condition) {
        // Same rule as getStartFisperd, applied to endFisperd and endDate.
        if (condition == null) {
            return null;
        }
        if (!StringUtil.isEmpty(condition.getEndFisperd())) {
            return Integer.parseInt(condition.getEndFisperd());
        }
        if (!StringUtil.isEmpty(condition.getEndDate())) {
            return Integer.parseInt(DateUtil.getMonth(condition.getEndDate()));
        }
        return null;
    }


    /**
     * @param condition 条件查询实体
     * @param val       设置属性
     * @param attribute 属性名
     * @descript: 通过反射找到对应的set方法，给查询实体属性设置指定属性值
     */
    public void setConditionAttribute(ReportCondition condition, String attribute, Object val) {
        String setMethodName = null; // 根据传入的key获取对应的set方法
        // A leading "is" is dropped before "set" is prefixed, and case is left as given because
        // getMethod matches names case-insensitively. "isShowTotalRow" becomes "setShowTotalRow",
        // and "keyword" becomes "setkeyword", which still finds setKeyword.
        if (attribute.startsWith("is")) {
            setMethodName = "set" + attribute.substring(2);
        } else {
            setMethodName = "set" + attribute;
        }

        // A missing setter is skipped without error. Any failure during lookup or invoke,
        // including an argument type that does not fit the setter or an exception from the setter
        // itself, is rethrown as a RuntimeException with only the fixed message.
        if (setMethodName != null && !"".equals(setMethodName)) {
            String error = "反射设置条件对象属性异常";
            Method method = null;
            try {
                method = this.getMethod(condition.getClass(), setMethodName);// 获取对应的方法对象
                if (method != null) {
                    method.invoke(condition, val);
                }
            } catch (Exception e) {
                throw new RuntimeException(error + "Exception");
            }
        }
    }

    /**
     * @param condition 条件查询实体
     * @param returnClass     期望返回类型
     * @param attribute       属性名
     * @return
     * @descript: 根据属性名和期望返回的类型，通过反射找到对应的get或is方法，获取查询实体的属性值并返回
     */
    public Object getConditionAttribute(ReportCondition condition, String attribute,
                                        Class<Object> returnClass) {
        String setMethodName = null;
        // An attribute already starting with "is" is used unchanged. Otherwise "is" is prefixed
        // only when returnClass is primitive boolean, and "get" for any other class, with the
        // first letter upper-cased. ("gradsum", boolean.class) gives "isGradsum"; ("keyword",
        // String.class) gives "getKeyword".
        if (attribute.startsWith("is")) {
            setMethodName = attribute;
        } else {
            if (returnClass.equals(boolean.class)) {
                setMethodName =
                        "is" + attribute.substring(0, 1).toUpperCase() + attribute.substring(1);
            } else {
                setMethodName =
                        "get" + attribute.substring(0, 1).toUpperCase() + attribute.substring(1);
            }
        }

        if (setMethodName != null && !"".equals(setMethodName)) {
            String error = "反射获取条件对象属性异常";
            Method method = null;
            try {
                method = this.getMethod(condition.getClass(), setMethodName);// 获取对应的方法对象
                // Unknown accessors return null, so a null result can mean either no such method
                // or a property whose value is null.
                if (method == null) {
                    return null;
                }
                return method.invoke(condition, new Object[]{});
            } catch (Exception e) {
                throw new RuntimeException(error + "Exception");
            }
        }
        return null;
    }

    /**
     * "*" is the only value treated as the match-all marker; blank values return false.
     */
    public boolean isEqualsValueALL(String value) {
        if (StringUtil.isEmpty(value)) {
            return false;
        }
        return "*".equals(value);
    }

    /**
     * Compares int values, because == on two Integer objects would compare references; false
     * whenever StringUtil.isEmpty reports either argument as empty.
     */
    public boolean isEqualsLev(Integer lev1, Integer lev2) {
        if (StringUtil.isEmpty(lev1) || StringUtil.isEmpty(lev2)) {
            return false;
        }
        return lev1.intValue() == lev2.intValue();
    }


    /**
     * @param condition
     * @Description 判断查询条件第一个显示列是否为会计科目
     */
    public boolean isQryItemIdxFirstAcco(ReportCondition condition) {
        // False both when the first column item is not ACO and when no item is flagged as a
        // column.
        ReportQueryItem qryItem = getFirstColumnQueryItem(condition);
        if (qryItem != null && "ACO".equals(qryItem.getItemType())) {
            return true;
        }
        return false;
    }

    /**
     * @param condition
     * @Description 获取查询条件第一个显示列
     */
    public ReportQueryItem getFirstColumnQueryItem(ReportCondition condition) {
        // qryItems and each item's isColumn must be non-null, since neither is checked here;
        // returns the first item with isColumn == 1 in list order.
        int size = condition.getQryItems().size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem qryItem = condition.getQryItems().get(idx);
            if (qryItem.getIsColumn().intValue() == 1) {
                return qryItem;
            }
        }
        return null;
    }

    /**
     * @param condition
     * @param columnIdx
     * @Description 获取查询条件指定第几个显示列
     */
    public ReportQueryItem getColumnQueryItem(ReportCondition condition, int columnIdx) {
        // The bounds check uses the count of all query items, while the index is applied to the
        // column items only. With four items of which two are columns, index 1 returns the second
        // column, index 3 returns null and index 4 throws IllegalArgumentException.
        if (columnIdx < 0 || columnIdx >= condition.getQryItems().size()) {
            throw new IllegalArgumentException("显示列索引位置错误，超出查询项集合范围");
        }
        List<ReportQueryItem> columns = new ArrayList<ReportQueryItem>();
        int size = condition.getQryItems().size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem temp = condition.getQryItems().get(idx);
            if (temp.getIsColumn().intValue() == 1) {
                columns.add(temp);
            }
        }
        if (columnIdx > columns.size() - 1) {
            return null;
        }
        return columns.get(columnIdx);
    }

    /**
     * @param condition
     * @param eleCode
     * @Description 获取查询条件指定类型的显示列
     */
    public ReportQueryItem getColumnQueryItem(ReportCondition condition, String eleCode) {
        // Both conditions must hold: the item is flagged as a column and its itemType equals
        // eleCode; the first such item in list order is returned.
        if (eleCode == null || eleCode.length() == 0) {
            return null;
        }

        int size = condition.getQryItems().size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem temp = condition.getQryItems().get(idx);
            if (temp.getIsColumn().intValue() == 1 && eleCode.equals(temp.getItemType())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * @param condition
     * @Description 获取所有显示列
     */
    public List<ReportQueryItem> getColumnQueryItems(ReportCondition condition) {
        // Column items come back in their list order; an empty list means no item is flagged as a
        // column.
        List<ReportQueryItem> columns = new ArrayList<ReportQueryItem>();
        int size = condition.getQryItems().size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem temp = condition.getQryItems().get(idx);
            if (temp.getIsColumn().intValue() == 1) {
                columns.add(temp);
            }
        }
        return columns;
    }

    /**
     * 使用反射的方式，根据DO对象的类型和方法名获取DO对象的方法
     *
     * @param clazz      DO对象的类型
     * @param methodName 获取DO对象的方法名
     * @return
     */
    private Method getMethod(Class<?> clazz, String methodName) {
        // 获取clazz类的所有方法
        Method[] methods = clazz.getMethods();
        // Scans the public methods, including inherited ones, and returns the first whose name
        // equals methodName ignoring case; with overloads of one name, whichever getMethods lists
        // first is used, and null means no match.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equalsIgnoreCase(methodName)) {
                return methods[i];
            }
        }
        return null;
    }


    public void sortQryItemByCode(ReportCondition condition) {
        // Only the first query item positioned as "column" is reordered. Its items are grouped by
        // the string form of their code and written back group by group, with groups in ascending
        // String order and items keeping their original order within a group.
        List<ReportQueryItem> columnQryItem = condition.getQryItems().stream().filter(qryItem ->
                (!ObjectUtils.isEmpty(qryItem.getItemPos()) && "column".equals(qryItem.getItemPos()))
        ).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(columnQryItem)){
            List<Map<String, Object>> items = columnQryItem.get(0).getItems();
            if (!CollectionUtils.isEmpty(items)){
                // Every item must have a non-null "code", since toString is called on it. Sorting
                // is lexicographic, so codes "2", "10", "1" come out as "1", "10", "2".
                Map<String, List<Map<String, Object>>> codeItemMap = items.stream().collect(Collectors.groupingBy(item -> item.get("code").toString()));
                List<String> selectCodes = codeItemMap.keySet().stream().sorted().collect(Collectors.toList());

                // Clearing happens only after groupingBy has placed every item into the new lists
                // held by codeItemMap, so no item is lost. The reordering goes through the list
                // returned by getItems, which must support clear and addAll.
                columnQryItem.get(0).getItems().clear();
                for (String code: selectCodes) {
                    columnQryItem.get(0).getItems().addAll(codeItemMap.get(code));
                }
            }
        }

    }
}
