package com.soldanix.gal.service.voucher.print;

import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.voucher.IVoucherPrintService;
import com.soldanix.gal.api.voucher.IVoucherPrintSetService;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.VoucherPrintSet;
import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;
import com.soldanix.setting.entity.PaPrtPrintset;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 凭证打印设置 服务实现类
 * </p>
 */


@Indexed
@Service
public class VoucherPrintSetServiceImpl implements IVoucherPrintSetService {
    private static final Logger log = LoggerFactory.getLogger(VoucherPrintSetServiceImpl.class);
    private final  Logger LOGGER = LoggerFactory.getLogger(VoucherPrintSetServiceImpl.class);
    private static final String DETAULT_SYS = "*";

    @Autowired
    private IGalPrintSchemeService galPrintSchemeService;

    @Autowired
    private PaPrtPrintTmplService paPrtPrintTmplService;

    @Autowired
    private VoucherPrintToolsService printToolsService;

    @Autowired
    @Qualifier("vouPrintContextService")
    private IVoucherPrintService voucherPrintService;

    /**
     * 获取凭证打印模板列表：包含前端需要的默认模板信息和打印页面设置
     *
     * @param printSet 记录查询实体
     */
    @Override
    public List<PaPrtPrintTmpl> getPaPrintTmplList(VoucherPrintSet printSet) {
        if (printSet == null) {
            LOGGER.error("凭证打印设置，获取打印模板列表接口，参数错误", String.valueOf(printSet));
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "凭证打印设置，获取打印模板列表接口，参数错误 ", printSet);
        }
        // 查询参数说明：功能模块代码、单位、用户、区划
        List<PaPrtPrintTmpl> printTmplList = paPrtPrintTmplService.getByUser(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString(),
                printSet.getAgyCode(), printSet.getUserCode(), printSet.getMofDivCode());
        if (CollectionUtils.isEmpty(printTmplList)) {
            return new ArrayList<>();
        }
        //数据清洗，重名模板只保留系统级模板，并使用重名用户级模板的内容
        List<PaPrtPrintTmpl> newPaPrtPrintTmplList = new ArrayList<>();
        // Collectors.groupingBy throws NullPointerException on a null key, so every template here
        // needs a non-null tmplName. The grouped map is a HashMap, so the returned list does not
        // keep the query order.
        Map<String, List<PaPrtPrintTmpl>> tmplNameMap = printTmplList.stream().collect(Collectors.groupingBy(PaPrtPrintTmpl::getTmplName));
        Iterator<Map.Entry<String, List<PaPrtPrintTmpl>>> iterator = tmplNameMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<PaPrtPrintTmpl>> entry = iterator.next();
            // When a name repeats, only the first "*" (system) template is kept, carrying the
            // print settings of the first agency-level template that has a user name. Example: "A"
            // from "*" and "A" from agency 001 for user u1 become one entry, the "*" one with u1's
            // content. A repeated name with no "*" template is dropped entirely.
            if (entry.getValue().size() > 1) {
                List<PaPrtPrintTmpl> sysTmpls = entry.getValue().stream().filter(tmpl -> {
                    return !ObjectUtils.isEmpty(tmpl.getAgyCode()) && DETAULT_SYS.equals(tmpl.getAgyCode());
                }).collect(Collectors.toList());
                List<PaPrtPrintTmpl> userTmpls = entry.getValue().stream().filter(tmpl -> {
                    return !ObjectUtils.isEmpty(tmpl.getAgyCode()) && !DETAULT_SYS.equals(tmpl.getAgyCode()) && !ObjectUtils.isEmpty(tmpl.getUserName());
                }).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(sysTmpls)) {
                    PaPrtPrintTmpl currentTmpl = sysTmpls.get(0);
                    if (!CollectionUtils.isEmpty(userTmpls)) {
                        currentTmpl.setPrintsetContent(userTmpls.get(0).getPrintsetContent());
                    }
                    newPaPrtPrintTmplList.add(currentTmpl);
                }

            } else {
                newPaPrtPrintTmplList.addAll(entry.getValue());
            }
        }
        printTmplList = newPaPrtPrintTmplList;
        // 查询客户打印模板是否有打印方案
        List<GalPrintScheme> printSchemes = selectGalPrintSchemeByTmpl(printTmplList, printSet);
        // Templates returned from here skip validInitParam; only the loop below normalizes
        // lineHeight.
        if (CollectionUtils.isEmpty(printSchemes)) {
            return printTmplList;
        }
        Map<String, List<GalPrintScheme>> printSchemeMap = printSchemes.stream().collect(Collectors.groupingBy(GalPrintScheme::getTmplName));
        for (PaPrtPrintTmpl paPrtPrintTmpl : printTmplList) {
            if (printSchemeMap.containsKey(paPrtPrintTmpl.getTmplName())) {
                List<GalPrintScheme> currentGroupPrintSchemes = printSchemeMap.get(paPrtPrintTmpl.getTmplName());
                // The most recently created scheme per template name wins. A null createdTime
                // makes the sort throw.
                currentGroupPrintSchemes = currentGroupPrintSchemes.stream()
                        .sorted(Comparator.comparing(GalPrintScheme::getCreatedTime).reversed())
                        .collect(Collectors.toList());
                GalPrintScheme galPrintScheme = currentGroupPrintSchemes.get(0);
                paPrtPrintTmpl.setPrintsetContent(galPrintScheme.getSchemeContent());
            }
            // This runs for every template, including those with no matching scheme.
            paPrtPrintTmpl.setPrintsetContent(validInitParam(paPrtPrintTmpl.getPrintsetContent()));
        }
        return printTmplList;
    }

    /**
     * 打印页面设置的lineHeight为空或为null字符串时，给与默认值为0
     */
    private String validInitParam(String param) {
        // The content must be JSON object text, or json-lib throws.
        JSONObject jsStr = JSONObject.fromObject(param);
        if (jsStr.get("lineHeight") == null) {
            jsStr.put("lineHeight", 0);
            param = jsStr.toString();
        } else {
            // The comparison includes the quote characters, so only a value whose text is null
            // wrapped in quotes is reset. Any other value is kept. The object is re-serialized on
            // both branches, so key order and formatting may change.
            if ("\"null\"".equals(jsStr.get("lineHeight"))) {
                jsStr.put("lineHeight", 0);
            }
            param = jsStr.toString();
        }
        return param;
    }

    private List<GalPrintScheme> selectGalPrintSchemeByTmpl(List<PaPrtPrintTmpl> printTmplList, VoucherPrintSet printSet) {
        if (CollectionUtils.isEmpty(printTmplList)) {
            return new ArrayList<>();
        }
        List<String> tmplNameList = printTmplList.stream().map(PaPrtPrintTmpl::getTmplName).collect(Collectors.toList());
        GalPrintSchemeVO galPrintSchemeVO = new GalPrintSchemeVO();
        galPrintSchemeVO.setFiscal(printSet.getFiscal());
        galPrintSchemeVO.setAcbCode(printSet.getAcbCode());
        galPrintSchemeVO.setAgyCode(printSet.getAgyCode());
        galPrintSchemeVO.setMofDivCode(printSet.getMofDivCode());
        galPrintSchemeVO.setTenantId(printSet.getTenantId());
        galPrintSchemeVO.setOwnerCode(printSet.getUserCode());
        galPrintSchemeVO.setTmplNameList(tmplNameList);
        galPrintSchemeVO.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX_PAGE_SETTING.toString());
        return galPrintSchemeService.selectByTmplNameList(galPrintSchemeVO);
    }


    /**
     * 获取凭证打印设置内容
     */
    public VoucherPrintSet get(VoucherPrintSet printSet) {
        if (printSet != null) {
            // The caller's functionCode is always replaced with GAL_VOUBOX before validation and
            // lookup.
            printSet.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString());
        }
        if (printSet == null || !printSet.isValid()) {
            LOGGER.error("凭证打印设置，获取打印方案接口，参数错误", String.valueOf(printSet));
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "凭证打印设置，获取打印方案接口，参数错误 ", printSet);
        }
        // step 1, 取得 打印方案的设置
        GalPrintScheme galPrintScheme = selectGalPrintScheme(printSet.getFiscal(), printSet.getAgyCode(), printSet.getMofDivCode(), printSet.getTenantId(),
                printSet.getAcbCode(), printSet.getTmplName(), printSet.getFunctionCode());
        // When nothing is stored, the default is built from the request itself, so galPrintScheme
        // is never null past this point.
        if (galPrintScheme == null) {
            galPrintScheme = getDefaultGalPrintScheme(printSet);
        }
        // step 2. 方案本身不包含页面布局，页面布局通过模板名称获取打印模板
        PaPrtPrintTmpl paPrintTmpl = selectPaPrintTmpByTmplName(printSet.getAgyCode(), printSet.getUserCode(), printSet.getTmplName(), printSet.getMofDivCode());
        // A missing template is logged and rejected, because assembleVoucherPrintSet reads
        // paPrintTmpl without a null check.
        if (paPrintTmpl == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("VOUCHER PRINT-SET: get method, The PaPrintTmpl is not exists. tmplName:", printSet.getTmplName());
            }
            LOGGER.warn("VOUCHER PRINT-SET: get method, The PaPrintTmpl is not exists. tmplName:", printSet.getTmplName());
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "凭证打印设置，获取打印方案接口，打印模板不存在 ", printSet);
        }
        // step 3. 取得凭证打印页面的设置
        GalPrintScheme galPrintUserSchemes = this.getPrintPageSchemes(printSet);
        if (ObjectUtils.isEmpty(galPrintUserSchemes)) {
            log.error("凭证打印异常->获取个人打印设置数据为空, VoucherPrintSetServiceImpl->get->ObjectUtils.isEmpty(galPrintUserSchemes)");
        }
        VoucherPrintSet voucherPrintSet = assembleVoucherPrintSet(galPrintScheme, paPrintTmpl, galPrintUserSchemes);
        PaPrtPrintset paPrtPrintset = voucherPrintSet.getPrintSet();
        paPrtPrintset.setPrintsetContent(validInitParam(paPrtPrintset.getPrintsetContent()));
        voucherPrintSet.setPrintSet(paPrtPrintset);
        return voucherPrintSet;
    }

    /**
     * 获取凭证打印默认打印方案，先按单位、账套获取方案，
     * 如果没有则获取通用的默认方案
     *
     * @param printSet 查询对象
     */
    public VoucherPrintSet getDefaultPrintSet(VoucherPrintSet printSet) {
        CheckMsg msg = checkParam(printSet);
        // A failed check is only logged, and execution continues with the same input.
        if (!msg.isSuccess()) {
            log.error("凭证打印异常->" + msg.getMsgInfo());
        }
        // 打印页面设置
        GalPrintScheme galPrintUserSchemes = this.getPrintPageSchemes(printSet);
        // 1、获取默认打印方案
        GalPrintScheme galPrintSchemes = this.getPrintSchemes(printSet);
        // A caller-supplied template name is kept; only an empty one is filled from the scheme
        // found.
        if (StringUtil.isEmpty(printSet.getTmplName()) && !ObjectUtils.isEmpty(galPrintSchemes)) {
            // 获取模板名字
            printSet.setTmplName(galPrintSchemes.getTmplName());
        }
        // 2、获取打印模板用于页面参数初始化
        PaPrtPrintTmpl printTmpl = printToolsService.getDefaultPrintTmpl(printSet.getFunctionCode(), printSet.getAgyCode(), printSet.getUserCode(), printSet.getTmplName());
        // Logged here; with a scheme found it is rejected below, because assembleVoucherPrintSet
        // dereferences printTmpl.
        if (ObjectUtils.isEmpty(printTmpl)) {
            log.error("凭证打印异常->获取打印模板失败，VoucherPrintSetServiceImpl->getDefaultPrintSet, ObjectUtils.isEmpty(printTmpl) ");
        }
        // 3、构建数据
        if (ObjectUtils.isEmpty(galPrintSchemes)) {
            log.error("凭证打印异常->获取打印默认打印设置数据为空");
            return null;
        }
        if (ObjectUtils.isEmpty(printTmpl)) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "凭证打印设置，获取打印方案接口，打印模板不存在 ", printSet);
        }
        VoucherPrintSet voucherPrintSet = assembleVoucherPrintSet(galPrintSchemes, printTmpl, galPrintUserSchemes);
        return voucherPrintSet;
    }

    /**
     * 获取凭证打印页面设置，没有则获取通用的页面设置
     */
    private GalPrintScheme getPrintPageSchemes(VoucherPrintSet printSet) {
        if (ObjectUtils.isEmpty(printSet)) {
            return null;
        }
        GalPrintScheme galPrintScheme = new GalPrintScheme();
        galPrintScheme.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX_PAGE_SETTING.toString());
        galPrintScheme.setFiscal(printSet.getFiscal());
        galPrintScheme.setAgyCode(printSet.getAgyCode());
        galPrintScheme.setMofDivCode(printSet.getMofDivCode());
        galPrintScheme.setTenantId(printSet.getTenantId());
        galPrintScheme.setAcbCode(printSet.getAcbCode());
        galPrintScheme.setTmplName(printSet.getTmplName());
        galPrintScheme.setOwnerCode(printSet.getUserCode());
        List<GalPrintScheme> list = galPrintSchemeService.select(galPrintScheme);
        // The fallback resets agency, account book and owner to "*". Fiscal year, division, tenant
        // and template name stay as given.
        if (CollectionUtils.isEmpty(list)) {
            galPrintScheme.setAgyCode(DETAULT_SYS);
            galPrintScheme.setAcbCode(DETAULT_SYS);
            galPrintScheme.setOwnerCode(DETAULT_SYS);
            list = galPrintSchemeService.select(galPrintScheme);
        }
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // Newest modifiedTime wins; a null modifiedTime makes the sort throw.
        list = list.stream().sorted(Comparator.comparing(GalPrintScheme::getModifiedTime).reversed()).collect(Collectors.toList());
        galPrintScheme = list.get(0);
        // This side effect changes the template name seen by later steps of the caller.
        printSet.setTmplName(galPrintScheme.getTmplName());
        return galPrintScheme;
    }

    /**
     * 获取凭证打印默认初始化，打印方案
     */
    private GalPrintScheme getPrintSchemes(VoucherPrintSet printSet) {
        GalPrintScheme galPrintScheme = new GalPrintScheme();
        if (ObjectUtils.isEmpty(printSet)) {
            return galPrintScheme;
        }
        printSet.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString());
        // 取得所有匹配的打印方案，来选择打印设置方案
        List<GalPrintScheme> galPrintSchemes = selectGalPrintSchemeList(printSet.getFiscal(),
                printSet.getAgyCode(), printSet.getMofDivCode(), printSet.getTenantId(), printSet.getAcbCode(),
                printSet.getTmplName(), printSet.getFunctionCode());
        if (!CollectionUtils.isEmpty(galPrintSchemes)) {
            List<GalPrintScheme> defaults = galPrintSchemes.stream()
                    .filter(printScheme -> {
                        // getIsDefault is checked for null before unboxing. With several defaults,
                        // the first in query order is used.
                        return (null != printScheme.getIsDefault() && printScheme.getIsDefault() == 1);
                    }).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(defaults)) {
                galPrintScheme = defaults.get(0);
            } else {
                // With no default marked, the most recently created scheme is used.
                galPrintSchemes = galPrintSchemes.stream()
                        .sorted(Comparator.comparing(GalPrintScheme::getCreatedTime).reversed())
                        .collect(Collectors.toList());
                galPrintScheme = galPrintSchemes.get(0);
            }
        } else {
            // 没有匹配的打印方案时，回归通用默认方案
            galPrintScheme = getDefaultGalPrintScheme(printSet);
        }
        return galPrintScheme;
    }

    private CheckMsg checkParam(VoucherPrintSet printSet) {
        if (ObjectUtils.isEmpty(printSet)) {
            return CheckMsg.fail("传入参数为空");
        }
        // Fiscal year is numeric, so ObjectUtils is used here instead of a string check. Division
        // code is not required.
        if (ObjectUtils.isEmpty(printSet.getFiscal())) {
            return CheckMsg.fail("业务年度不能为空");
        }
        if (StringUtil.isEmpty(printSet.getAgyCode())) {
            return CheckMsg.fail("单位代码不能为空");
        }
        if (StringUtil.isEmpty(printSet.getAcbCode())) {
            return CheckMsg.fail("账套代码不能为空");
        }
        if (StringUtil.isEmpty(printSet.getUserCode())) {
            return CheckMsg.fail("用户代码不能为空");
        }
        return CheckMsg.success();
    }

    /**
     * 保存打印设置
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg save(VoucherPrintSet printSet) {
        CheckMsg checkMsg = savePrintPageSetting(printSet);
        // A failed save comes back as a CheckMsg rather than an exception. The page setting saved
        // above is therefore not rolled back when the data setting save fails.
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // isEditDataSetting为1时保存打印数据设置
        if (printSet.getIsEditDataSetting() != null && 1 == printSet.getIsEditDataSetting()) {
            checkMsg = savePrintDataSetting(printSet);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        return checkMsg;
    }

    /**
     * 保存打印数据
     */
    private CheckMsg savePrintDataSetting(VoucherPrintSet printSet) {
        // reassembleGalPrintScheme sets schemeContent only when the request carries one. Without
        // it, isValidPrintScheme rejects the save.
        GalPrintScheme galPrintScheme = reassembleGalPrintScheme(printSet);
        if (!isValidPrintScheme(galPrintScheme)) {
            LOGGER.error("凭证打印设置，保存打印方案，对象参数错误", galPrintScheme);
            return CheckMsg.fail("凭证打印设置，保存打印方案，对象参数错误");
        }
        // 用户置空，保存为不区分用户的方案
        galPrintScheme.setOwnerName(null);
        galPrintScheme.setOwnerCode(null);
        return savePrintScheme(galPrintScheme);
    }

    /**
     * 保存打印页面
     */
    private CheckMsg savePrintPageSetting(VoucherPrintSet printSet) {
        // 构建打印页面设置对象
        GalPrintScheme printPageSetting = new GalPrintScheme();
        printPageSetting.setFiscal(printSet.getFiscal());
        printPageSetting.setAcsCode(printSet.getAcsCode());
        printPageSetting.setAcbCode(printSet.getAcbCode());
        printPageSetting.setAcbName(printSet.getAcbName());
        printPageSetting.setAgyCode(printSet.getAgyCode());
        printPageSetting.setAgyName(printSet.getAgyName());
        printPageSetting.setTmplName(printSet.getTmplName());
        printPageSetting.setOwnerCode(printSet.getUserCode());
        printPageSetting.setOwnerName(printSet.getUserName());
        printPageSetting.setCreator(printSet.getUserCode());
        String nowTime = DateUtil.nowTime();
        printPageSetting.setCreatedTime(nowTime);
        printPageSetting.setCreatorName(printSet.getUserName());
        printPageSetting.setSchemeName(printSet.getTmplName());
        printPageSetting.setModifiedTime(nowTime);
        printPageSetting.setModifier(printSet.getUserCode());
        printPageSetting.setModifierName(printSet.getUserName());
        printPageSetting.setVer(0);
        printPageSetting.setMofDivCode(printSet.getMofDivCode());
        printPageSetting.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX_PAGE_SETTING.toString());
        // The default template must exist and hold JSON print settings; its paper type and size
        // are copied into the saved page setting.
        PaPrtPrintTmpl temp = printToolsService.getDefaultPrintTmpl(printSet.getFunctionCode(), printSet.getAgyCode(), printSet.getUserCode(), printSet.getTmplName());

        JSONObject jsStr = JSONObject.fromObject(temp.getPrintsetContent());
        Object oPaperWidth = jsStr.get("paperWidth");
        // A missing or empty paper width or height is stored as an empty string.
        String paperWidth = ObjectUtils.isEmpty(oPaperWidth) ? "" : jsStr.get("paperWidth").toString();
        Object oPaperHeight = jsStr.get("paperHeight");
        String paperHeight = ObjectUtils.isEmpty(oPaperHeight) ? "" : jsStr.get("paperHeight").toString();
        String printSetContent = "{'tmplName':'" + jsonValue(printSet.getTmplName())
                + "','Direction':'" + jsonValue(printSet.getPrintSet().getDirection())
                + "','pageSize':'" + jsonValue(printSet.getPrintSet().getPageSize())
                + "','lineHeight':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getLineHeight(), "0"))
                + "','MarginDown':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getMarginDown(), "0"))
                + "','MarginLeft':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getMarginLeft(), "0"))
                + "','MarginRight':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getMarginRight(), "0"))
                + "','MarginUp':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getMarginUp(), "0"))
                + "','OffsetX':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getOffsetX(), "0"))
                + "','OffsetY':'" + jsonValue(StringUtil.nvl(printSet.getPrintSet().getOffsetY(), "0"))
                + "','paperType':'" + jsonValue(jsStr.get("paperType"))
                + "','paperWidth':'" + jsonValue(paperWidth)
                + "','paperHeight':'" + jsonValue(paperHeight) + "'}";
        // Every single quote of the assembled text turns into a double quote; quotes inside the
        // values are escaped beforehand. Numeric settings are therefore stored as JSON strings.
        // Example: a null lineHeight becomes "lineHeight":"0".
        printSetContent = printSetContent.replace("'", "\"");
        printPageSetting.setSchemeContent(printSetContent);
        // The saved content is written back onto the request. transferVouPrintCondition later
        // passes this same printSet as the page setting, so the preview uses what was just saved.
        printSet.getPrintSet().setPrintsetContent(printSetContent);
        return savePrintScheme(printPageSetting);
    }

    private static String jsonValue(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\u0027");
    }

    /**
     * 保存打印方案：已存在则更新，否则新增
     */
    private CheckMsg savePrintScheme(GalPrintScheme galPrintScheme) {
        CheckMsg msg = CheckMsg.success();
        try {
            // A null count is treated as zero and leads to an insert.
            Integer count = countGalPrintScheme(galPrintScheme);
            if (count == null || count == 0) {
                galPrintScheme.setEntityId();
                galPrintScheme.setVer(0);
                msg = galPrintSchemeService.insert(galPrintScheme);
            } else {
                GalPrintScheme dbShceme = selectGalPrintSchemeByOwner(galPrintScheme.getFiscal(),
                        galPrintScheme.getAgyCode(), galPrintScheme.getMofDivCode(), galPrintScheme.getTenantId(),
                        galPrintScheme.getAcbCode(), galPrintScheme.getTmplName(), galPrintScheme.getFunctionCode(), galPrintScheme.getOwnerCode());
                // count matches without mofDivCode and tenantId, but this lookup uses them. So a
                // positive count with no match here still inserts a new row.
                if (!ObjectUtils.isEmpty(dbShceme)) {
                    galPrintScheme.setSchmId(dbShceme.getSchmId());
                    galPrintScheme.setModifier(galPrintScheme.getOwnerCode());
                    galPrintScheme.setModifierName(galPrintScheme.getOwnerName());
                    galPrintScheme.setModifiedTime(DateUtil.nowTime());
                    msg = galPrintSchemeService.update(galPrintScheme);
                } else {
                    galPrintScheme.setEntityId();
                    galPrintScheme.setVer(0);
                    msg = galPrintSchemeService.insert(galPrintScheme);
                }
            }
        } catch (Exception e) {
            msg = CheckMsg.fail("保存打印设置失败");
            log.error("保存打印设置失败", e);
        }
        return msg;
    }

    /**
     * 保存并预览打印
     */
    @Override
    public CheckMsg saveAndPreview(VoucherPrintSet printSet) {
        CheckMsg msg = null;
        try {
            msg = this.save(printSet);
            //调用凭证打印服务中，同预览接口功能。
            if (msg.isSuccess()) {
                // The settings are already saved at this point. The failure only reports that no
                // vouchers were chosen.
                if (CollectionUtils.isEmpty(printSet.getVouIds())) {
                    return CheckMsg.fail().setMsgInfo("保存打印设置成功，请选择需要打印凭证");
                }
                VouPrintCondition condition = this.transferVouPrintCondition(printSet);
                VoucherPrintResult genPrintData = voucherPrintService.genPrintData(condition);
                msg = CheckMsg.success("保存并预览成功");
                msg.setData(genPrintData);
            } else {
                // save's own failure message is replaced by a generic one.
                msg = CheckMsg.fail("保存并预览失败");
            }
        } catch (Exception e) {
            // Any exception is reported as a failure.
            msg = CheckMsg.fail("保存并预览失败");
            log.error("凭证打印设置，保存并预览异常," + e.getMessage(), e);
        }
        return msg;
    }

    @Override
    public VoucherPrintSet exportPrintSet(VoucherPrintSet printSet) {
        return null;
    }

    @Override
    public boolean importPrintSet(VoucherPrintSet printSet) {
        return false;
    }

    /**
     * 将VoucherPrintSet VO对象转换成VouPrintCondition
     */
    @Override
    public VouPrintCondition transferVouPrintCondition(VoucherPrintSet printSet) {
        VouPrintCondition vpCondition = new VouPrintCondition();
        if (printSet == null) {
            return vpCondition;
        }
        if (printSet.getSchemeContent() != null) {
            // The caller's schemeContent object is reused and modified in place, not copied.
            vpCondition = printSet.getSchemeContent();
        }
        vpCondition.setFiscal(printSet.getFiscal());
        vpCondition.setAcsCode(printSet.getAcsCode());
        // 单位代码
        vpCondition.setAgyCode(printSet.getAgyCode());
        // 账套
        vpCondition.setAcbCode(printSet.getAcbCode());
        // 当前用户代码
        vpCondition.setUserCode(printSet.getUserCode());
        // printSet传递打印页面布局参数
        vpCondition.setPageSet(printSet.getPrintSet());
        vpCondition.setTmplName(printSet.getTmplName());
        // 检验断号参数
        vpCondition.setIsCheckBrokenNo(printSet.getIsCheckBrokenNo());
        // 凭证ID
        vpCondition.setVouIds(printSet.getVouIds());
        // 凭证打印编码项 参数
        vpCondition.setAcoOptionList(vpCondition.getAcoOptionList());
        if (vpCondition.getAcoOption() == null) {
            AcoOption defaultAcoOption = new AcoOption();
            defaultAcoOption.setIsPrintCode(1);
            defaultAcoOption.setIsPrintName(1);
            vpCondition.setAcoOption(defaultAcoOption);
        }
        return vpCondition;
    }

    /**
     * 判断GalPrintScheme参数是否有效
     */
    private boolean isValidPrintScheme(GalPrintScheme galPrintScheme) {
        if (galPrintScheme == null) {
            return false;
        }
        if (ObjectUtils.isEmpty(galPrintScheme.getFiscal())
                || ObjectUtils.isEmpty(galPrintScheme.getAgyCode())
                || ObjectUtils.isEmpty(galPrintScheme.getAcbCode())) {
            return false;
        }
        if (ObjectUtils.isEmpty(galPrintScheme.getFunctionCode())
                || ObjectUtils.isEmpty(galPrintScheme.getTmplName())) {
            return false;
        }
        // A data scheme without content is rejected, because reading it back expects parseable
        // JSON or the default.
        if (ObjectUtils.isEmpty(galPrintScheme.getSchemeContent())) {
            return false;
        }
        return true;
    }

    /**
     * 重新构建打印方案对象
     */
    protected GalPrintScheme reassembleGalPrintScheme(VoucherPrintSet voucherPrintSet) {
        GalPrintScheme galPrintScheme = GalPrintScheme.create(GalPrintScheme.class, voucherPrintSet.map());
        galPrintScheme.setSchemeName(voucherPrintSet.getTmplName());
        galPrintScheme.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString());
        if (voucherPrintSet.getPrintSet() != null) {
            // Kept as "1" or "0" text so assembleVoucherPrintSet can parse it back to a number.
            boolean b = voucherPrintSet.getPrintSet().isPrepaper();
            galPrintScheme.setIsPrepaper(b ? "1" : "0");
        }
        if (!ObjectUtils.isEmpty(voucherPrintSet.getSchemeContent())) {
            VouPrintCondition condition = voucherPrintSet.getSchemeContent();
            String jsonString = com.alibaba.fastjson.JSONObject.toJSONString(condition);
            if (!ObjectUtils.isEmpty(jsonString)) {
                galPrintScheme.setSchemeContent(jsonString);
            }
        }
        galPrintScheme.setCreator(voucherPrintSet.getUserCode());
        galPrintScheme.setCreatorName(voucherPrintSet.getUserName());
        // Created and modified times are both set to now. savePrintScheme changes only the
        // modifier fields on update.
        galPrintScheme.setCreatedTime(GalVO.getCurrentTime());
        galPrintScheme.setModifier(voucherPrintSet.getUserCode());
        galPrintScheme.setModifierName(voucherPrintSet.getUserName());
        galPrintScheme.setModifiedTime(GalVO.getCurrentTime());
        return galPrintScheme;
    }

    /**
     * 组装VoucherPrintSet
     *
     * @param galPrintScheme      打印方案
     * @param paPrintTmpl         打印模板
     * @param galPrintUserSchemes 打印页面设置
     */
    protected VoucherPrintSet assembleVoucherPrintSet(GalPrintScheme galPrintScheme, PaPrtPrintTmpl paPrintTmpl, GalPrintScheme galPrintUserSchemes) {
        VoucherPrintSet printSet = new VoucherPrintSet();
        printSet.setFiscal(galPrintScheme.getFiscal());
        printSet.setAgyCode(galPrintScheme.getAgyCode());
        printSet.setAgyName(galPrintScheme.getAgyName());
        printSet.setMofDivCode(galPrintScheme.getMofDivCode());
        printSet.setTenantId(galPrintScheme.getTenantId());
        printSet.setAcbCode(galPrintScheme.getAcbCode());
        printSet.setAcbName(galPrintScheme.getAcbName());
        printSet.setAcsCode(galPrintScheme.getAcsCode());
        printSet.setFunctionCode(galPrintScheme.getFunctionCode());
        // isPrepaper is stored as "1" or "0" by reassembleGalPrintScheme. Null maps to 0, and a
        // non-numeric value makes parseInt throw NumberFormatException.
        int pre = galPrintScheme.getIsPrepaper() == null ? 0 : Integer.parseInt(galPrintScheme.getIsPrepaper());
        printSet.setIsPrepaper(pre);
        printSet.setTmplGuid(paPrintTmpl.getTmplGuid());
        printSet.setTmplName(galPrintScheme.getTmplName());

        // 用户代码名称
        printSet.setOwnerCode(galPrintScheme.getOwnerCode());
        printSet.setOwnerName(galPrintScheme.getOwnerName());
        PaPrtPrintset pageSet = new PaPrtPrintset();
        // 页面设置取自凭证打印页面设置方案 GAL_VOUBOX_PAGE_SETTING，没有则取打印模板的设置
        if (galPrintUserSchemes != null && StringUtil.isNotEmpty(galPrintUserSchemes.getSchemeContent())) {
            String printsetStr = galPrintUserSchemes.getSchemeContent();
            pageSet = (PaPrtPrintset) JSONObject.toBean(JSONObject.fromObject(printsetStr), PaPrtPrintset.class);
            pageSet.setPrintsetContent(printsetStr);
        }
        if (StringUtil.isEmpty(pageSet.getPrintsetContent())) {
            pageSet.setPrintsetContent(paPrintTmpl.getPrintsetContent());
        }
        printSet.setPrintSet(pageSet);
        // A scheme with no content, such as one built by getDefaultGalPrintScheme, gets
        // VoucherPrintSet's default condition.
        if (ObjectUtils.isEmpty(galPrintScheme.getSchemeContent())) {
            printSet.setSchemeContent(VoucherPrintSet.getDefaultScheme());
        } else {
            VouPrintCondition printCondition = null;
            try {
                // If parsing fails, schemeContent ends up null. If the parsed condition has a null
                // option list, the exception is swallowed and the condition is kept unfiltered.
                printCondition = com.alibaba.fastjson.JSONObject.parseObject(galPrintScheme.getSchemeContent(), VouPrintCondition.class);
                List<AcoOption> acoOptionList = printCondition.getAcoOptionList()
                        .stream().filter((acoOption) -> {
                            // Options with an empty code are dropped before the condition reaches
                            // the caller.
                            return !StringUtils.isEmpty(acoOption.getCode());
                        }).collect(Collectors.toList());
                printCondition.setAcoOptionList(acoOptionList);
            } catch (Exception e) {
            }
            printSet.setSchemeContent(printCondition);
        }
        return printSet;
    }

    /**
     * 统计打印方案
     *
     * @param galPrintScheme 存储对象
     */
    protected Integer countGalPrintScheme(GalPrintScheme galPrintScheme) {
        GalPrintScheme countParam = new GalPrintScheme();
        countParam.setFiscal(galPrintScheme.getFiscal());
        countParam.setAgyCode(galPrintScheme.getAgyCode());
        countParam.setAcbCode(galPrintScheme.getAcbCode());
        countParam.setFunctionCode(galPrintScheme.getFunctionCode());
        countParam.setTmplName(galPrintScheme.getTmplName());
        // The scheme name is always the template name, matching what savePrintPageSetting stores.
        countParam.setSchemeName(galPrintScheme.getTmplName());
        countParam.setOwnerCode(galPrintScheme.getOwnerCode());
        countParam.setOwnerName(galPrintScheme.getOwnerName());
        Integer count = galPrintSchemeService.count(countParam);
        return count;
    }

    /**
     * 获取匹配模板名称的、修改时间最新的打印方案
     *
     * @param fiscal   业务年度
     * @param agyCode  单位代码
     * @param acbCode  账套代码
     * @param tmplName 模板名称
     */
    protected GalPrintScheme selectGalPrintScheme(Integer fiscal, String agyCode, String mofDivCode, String tenantId, String acbCode, String tmplName, String functionCode) {
        return selectGalPrintSchemeByOwner(fiscal, agyCode, mofDivCode, tenantId, acbCode, tmplName, functionCode, null);
    }

    /**
     * 指定用户下获取匹配模板名称的、修改时间最新的打印方案
     *
     * @param fiscal       业务年度
     * @param agyCode      单位代码
     * @param acbCode      账套代码
     * @param tmplName     模板名称
     * @param functionCode 功能模块代码
     * @param ownerCode    用户代码
     */
    protected GalPrintScheme selectGalPrintSchemeByOwner(Integer fiscal, String agyCode, String mofDivCode, String tenantId, String acbCode, String tmplName, String functionCode, String ownerCode) {
        List<GalPrintScheme> list = selectGalPrintSchemeListByOwner(fiscal, agyCode, mofDivCode, tenantId, acbCode, tmplName, functionCode, ownerCode);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // Rows with an empty modifiedTime take their createdTime, and the returned objects are
        // changed in place. Times compare as strings, so the newest wins only while all values
        // share one fixed-width format.
        list.stream().filter(s -> StringUtil.isEmpty(s.getModifiedTime()))
                .forEach(s -> s.setModifiedTime(s.getCreatedTime()));
        // Rows with neither time are left out of the sort; if every row lacks both, the first row
        // in query order is returned.
        Optional<GalPrintScheme> found = list.stream()
                .filter(s -> !StringUtil.isEmpty(s.getModifiedTime()))
                .sorted(Comparator.comparing(GalPrintScheme::getModifiedTime).reversed())
                .findFirst();
        if (found.isPresent()) {
            return found.get();
        }
        return list.get(0);
    }

    /**
     * 获取匹配模板名称的打印方案集合
     *
     * @param fiscal   业务年度
     * @param agyCode  单位代码
     * @param acbCode  账套代码
     * @param tmplName 模板名称
     */
    protected List<GalPrintScheme> selectGalPrintSchemeList(Integer fiscal, String agyCode, String mofDivCode, String tenantId, String acbCode, String tmplName, String functionCode) {
        return selectGalPrintSchemeListByOwner(fiscal, agyCode, mofDivCode, tenantId, acbCode, tmplName, functionCode, null);
    }

    /**
     * 获取打印方案集合，没有则获取通用的打印方案
     *
     * @param fiscal       业务年度
     * @param agyCode      单位代码
     * @param acbCode      账套代码
     * @param tmplName     模板名称
     * @param functionCode 功能模块代码
     * @param ownerCode    用户代码
     */
    protected List<GalPrintScheme> selectGalPrintSchemeListByOwner(Integer fiscal, String agyCode, String mofDivCode, String tenantId, String acbCode, String tmplName, String functionCode, String ownerCode) {
        GalPrintScheme galPrintScheme = new GalPrintScheme();
        galPrintScheme.setFunctionCode(functionCode);
        galPrintScheme.setFiscal(fiscal);
        galPrintScheme.setAgyCode(agyCode);
        galPrintScheme.setMofDivCode(mofDivCode);
        galPrintScheme.setTenantId(tenantId);
        // 按账套查询，查不到时向上查找通用方案
        galPrintScheme.setAcbCode(acbCode);
        galPrintScheme.setTmplName(tmplName);
        galPrintScheme.setOwnerCode(ownerCode);
        List<GalPrintScheme> list = galPrintSchemeService.select(galPrintScheme);
        if (CollectionUtils.isEmpty(list)) {
            // The fallback keeps ownerCode, unlike getPrintPageSchemes, and returns an empty list
            // rather than null when nothing matches.
            galPrintScheme.setAgyCode(DETAULT_SYS);
            galPrintScheme.setAcbCode(DETAULT_SYS);
            list = galPrintSchemeService.select(galPrintScheme);
            if (CollectionUtils.isEmpty(list)) {
                return new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * 获取打印模板
     *
     * @param agyCode    单位代码
     * @param userCode   用户代码
     * @param tmplName   模板名称
     * @param mofDivCode 区划代码
     */
    protected PaPrtPrintTmpl selectPaPrintTmpByTmplName(String agyCode, String userCode, String tmplName, String mofDivCode) {
        PaPrtPrintTmpl paPrintTmpl = paPrtPrintTmplService.getByTempName(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString(), agyCode, userCode, tmplName, mofDivCode);
        if (paPrintTmpl == null) {
            // 获取系统级别的模板信息
            paPrintTmpl = paPrtPrintTmplService.getByTempName(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString(), DETAULT_SYS, null, tmplName, mofDivCode);
        }
        return paPrintTmpl;
    }

    private static GalPrintScheme getDefaultGalPrintScheme(VoucherPrintSet printSet) {
        // This scheme is built only in memory and never stored. Its owner is the requesting user.
        GalPrintScheme defaultScheme = GalPrintScheme.create(GalPrintScheme.class, printSet.map());
        defaultScheme.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString());
        defaultScheme.setTmplName(printSet.getTmplName());
        defaultScheme.setOwnerCode(printSet.getUserCode());
        defaultScheme.setOwnerName(printSet.getUserName());

        return defaultScheme;
    }

}
