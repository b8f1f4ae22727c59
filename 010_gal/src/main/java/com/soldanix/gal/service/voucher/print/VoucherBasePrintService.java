/*
 * Builds voucher print data. buildVoucherVos loads the voucher heads for the selected ids and can
 * refuse to print when numbering within a voucher type and period has gaps; it then attaches each
 * voucher's detail and auxiliary rows after filling in account names. Protected helpers let a
 * subclass's buildPrintData turn those rows into VouPrintBaseData with head fields, auxiliary-item
 * text and page labels. buildFinalPrintData applies the per-account print flags and serializes
 * each row to a map. It also adds settings from the condition and the template's print setting,
 * including a line height that drops to zero when the estimated page would not fit the paper. Many
 * helpers change the passed rows, or the condition's objects, in place instead of returning
 * copies.
 */
package com.soldanix.gal.service.voucher.print;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.gal.entity.print.voucher.AuxInterval;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.entity.print.voucher.VouPrintBaseData;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.util.PacCommonUtil;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;
import com.soldanix.setting.entity.PaPrtPrintset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @description: 凭证打印-打印服务
 **/
@Indexed
@Service
public abstract class VoucherBasePrintService {

    private static final Logger log = LoggerFactory.getLogger(VoucherBasePrintService.class);


    /**
     * Supplies the detail and auxiliary rows for the condition and the account list used to fill
     * account names and full names.
     */
    @Autowired
    private VoucherPrintToolsService voucherPrintToolsService;

    /**
     * Used twice: once for the print heads of the chosen ids, and once in the gap check for every
     * voucher head the condition matches.
     */
    @Autowired
    private IVoucherQueryService vouQueryService;

    @Autowired
    IMadCommonService commonService;

    @Autowired
    VoucherTranMargePrintService voucherTranMargePrintService;

    /**
     * 是否打印科目全称
     */
    public static final String IS_PRINT_ACOFNAME = "isPrintAcoFName";

    /**
     * 是否打印科目代码
     */
    public static final String IS_PRINT_ACO_CODE = "isPrintAcoCode";

    /**
     * 是否打印科目名称
     */
    public static final String IS_PRINT_ACO_NAME = "isPrintAcoName";

    /**
     * Each concrete print mode implements this to produce the final result; the protected helpers
     * below are the building blocks it can call.
     */
    public abstract VoucherPrintResult buildPrintData(VouPrintCondition condition, PaPrtPrintTmpl printTmpl);

    /**
     * 构建凭证单据Vo
     *
     * @param condition
     * @return
     */
    protected List<VouHeadPrintVo> buildVoucherVos(VouPrintCondition condition) {
        //查询凭证头信息
        List<VouHeadPrintVo> vous = vouQueryService.selectVouPrintHead(condition.getVouIds());

        //校验凭证断号
        checkBrokenVouNo(condition, vous);

        //查询凭证分录和核算项
        List<VoucherPrintAuxVO> detailsAndAux = voucherPrintToolsService.selectDetailAuxData(condition);

        //组装凭证
        buildVou(vous, detailsAndAux, condition);

        return vous;
    }

    /**
     * Returns at once, without querying, when no heads were found or the condition's check flag is
     * null or false; it throws only after all types and periods have been scanned, so one message
     * lists every gap.
     */
    private void checkBrokenVouNo(VouPrintCondition condition, List<VouHeadPrintVo> vous) {
        if (CollectionUtils.isEmpty(vous) || Objects.isNull(condition.getIsCheckBrokenNo()) || !condition.getIsCheckBrokenNo()){
            return;
        }
        String msg = "";
        StringBuffer sb = new StringBuffer();

        List<Integer> perdList = vous.stream().map(VouHeadPrintVo::getPerd).distinct().collect(Collectors.toList());

        List<VoucherVO> voucherVOS =  new ArrayList<>();

        // The condition is copied into a VoucherQO by property name to query all matching heads.
        // If copying or the query throws, the error is only logged and voucherVOS stays empty, so
        // no gap is reported.
        try {
            VoucherQO voucherQO = new VoucherQO();
            BeanUtils.copyProperties(voucherQO,condition);
            voucherVOS = vouQueryService.selectVoucherHead(voucherQO);
        } catch (Exception e){
            log.error("BeanUtils.copyProperties(voucherQO,condition)错误====>",e);
        }

        Map<String, List<VoucherVO>> groupVouTypeMap = voucherVOS.stream().collect(Collectors.groupingBy(VoucherDO::getVouTypeCode));
        for (String vouType : groupVouTypeMap.keySet()){
            // voucherVOS is reused here to hold just this type's heads, which is why the name read
            // further down belongs to the current type.
            voucherVOS = groupVouTypeMap.get(vouType);
            Map<Integer, List<VoucherVO>> groupVouPerdMap = voucherVOS.stream().collect(Collectors.groupingBy(VoucherDO::getPerd));
            // Keyed only by period, this holds the selected head with the highest voucher number,
            // parsed as an integer. Every key in perdList comes from the same heads, so the lookup
            // below always finds an entry.
            Map<Integer, VouHeadPrintVo> maxVouNoMap = vous.stream().collect(Collectors.groupingBy(VouHeadPrintVo::getPerd,
                    Collectors.collectingAndThen(Collectors.reducing((n1, n2) -> Integer.valueOf(n1.getVouNo()) > Integer.valueOf(n2.getVouNo()) ? n1 : n2), Optional::get)));

            boolean typeLabeled = false;
            for (Integer perdKey : perdList) {
                if (groupVouPerdMap.containsKey(perdKey)){
                    List<Integer> vouNos = groupVouPerdMap.get(perdKey).stream().map(vouNo -> Integer.parseInt(vouNo.getVouNo())).collect(Collectors.toList());
                    Integer maxVouNo = Integer.valueOf(maxVouNoMap.get(perdKey).getVouNo());
                    // Only numbers up to the highest selected number in that period are passed to
                    // PacCommonUtil.transBrokenIntegerScope, so later vouchers in the period are
                    // not checked.
                    List<Integer> vouNoList = vouNos.stream().filter(v -> v.compareTo(maxVouNo) <= 0).collect(Collectors.toList());
                    String vouNoMsg = PacCommonUtil.transBrokenIntegerScope(vouNoList);
                    // The type label is written once per type, before its first reported period.
                    // For type name X with period 3 and returned text 5, the message grows by
                    // 凭证类型为X3月5号;.
                    if (StringUtils.isNotEmpty(vouNoMsg)) {
                        if (!typeLabeled){
                            sb.append(String.format("凭证类型为%s", voucherVOS.get(0).getVouTypeName()));
                            typeLabeled = true;
                        }
                        sb.append(String.format("%d月%s号;", perdKey, vouNoMsg));
                    }
                }
            }

        }

        if (StringUtils.isNotEmpty(sb.toString())) {
            msg = String.format("选择打印的范围中，存在凭证断号：%s", sb.toString());
        }
        if (StringUtils.isNotEmpty(msg)) {
            throw new GalException(GalErrorCode.VOU_, msg);
        }


    }

    /**
     * 构建凭证，把分录放入凭证
     *
     * @param vous
     * @param auxVOS
     */
    private void buildVou(List<VouHeadPrintVo> vous, List<VoucherPrintAuxVO> auxVOS, VouPrintCondition condition) {

        // Account names are set on the same row objects before they are grouped, so the lists
        // attached to the heads already carry them.
        setAcoNameFname(auxVOS,condition);

        //分录放到凭证
        Map<String, List<VouDetailPrintData>> detailGroups = auxVOS
                .stream()
                .collect(Collectors.groupingBy(VouDetailPrintData::getVouId));

        vous.stream().forEach(head -> {
            // A head whose id has no rows gets null from the map, not an empty list.
            head.setDetails(detailGroups.get(head.getVouId()));
        });
    }


    /**
     * 构建核算项名称
     * 打印全称时覆盖名称，打印代码时在前面加上[代码]；代码为*时取核算项名称
     *
     * @param condition
     * @param auxVO
     * @return
     * @throws Exception
     */
    protected String buildAcitemName(VouPrintCondition condition, VoucherPrintAuxVO auxVO, Map<String, Map<String, MadCommon>> atomCache) throws Exception {

        // The auxiliary options come from the condition; only options whose code appears as a key
        // in atomCache can produce text.
        List<AuxOption> auxList = condition.getAuxOptions();

        List<String> fullNameAcitems = new ArrayList<>();
        if (!CollectionUtils.isEmpty(auxList)) {
            auxList.stream().forEach(aux -> {
                fullNameAcitems.add(aux.getAcitemCode());
            });
        }

        //拿到辅助核算数据中有值的核算项配置
        List<AuxOption> auxOptions = getAuxOptions(condition, auxVO);

        List<String> acitemNameList = new ArrayList<>();

        for (AuxOption option : auxOptions) {
            String acitemName = "";
            if (atomCache.containsKey(option.getAcitemCode())) {
                Map<String, MadCommon> atom = atomCache.get(option.getAcitemCode());
                // The row's code is read by reflection from a property named after the item code
                // in lower case plus Code; for item code DEPT that is deptCode.
                String acitemCode = BeanUtils.getProperty(auxVO, option.getAcitemCode().toLowerCase() + "Code");
                if (!"*".equals(acitemCode)) {
                    if (!ObjectUtils.isEmpty(atom.get(acitemCode))) {
                        if (option.getIsPrintName() == 1) {
                            acitemName = atom.get(acitemCode).getMadName();
                        }
                        // Full name is checked after short name, so when both flags are 1 the full
                        // name wins. With code flag 1 and code 001, the short name Finance gives
                        // [001]Finance; if the code is not in the atom map, only [001] remains.
                        if (option.getIsPrintFName() == 1) {
                            acitemName = atom.get(acitemCode).getMadFname();
                        }
                    }
                    if (option.getIsPrintCode() == 1) {
                        acitemName = "[" + acitemCode + "]" + acitemName;
                    }
                } else {
                    // A code of * skips the atom lookup and takes the row's matching Name property
                    // as it stands, with no code prefix.
                    acitemName = BeanUtils.getProperty(auxVO, option.getAcitemCode().toLowerCase() + "Name");
                }
            }

            // Empty results are dropped so they add no separator or empty brackets.
            if (!StringUtil.isEmpty(acitemName)) {
                acitemNameList.add(acitemName);
            }
        }

        return buildAcitemNameFromList(acitemNameList, condition);
    }

    /**
     * 按照核算项间隔类型将核算项集合拼接成字符串
     *
     * @param acitemNameList
     * @param condition
     * @return
     */
    private String buildAcitemNameFromList(List<String> acitemNameList, VouPrintCondition condition) {

        // Returns an empty string for no names, before any separator setting is read.
        if (CollectionUtils.isEmpty(acitemNameList)) {
            return "";
        }

        AuxInterval auxInterval = condition.getAuxInterval();
        if (ObjectUtils.isEmpty(auxInterval)){
            auxInterval = new AuxInterval();
        }
        // The default type writes / into the condition's own AuxInterval as the separator, so A
        // and B become A/B.
        if ("DEFAULT_AUX_INTERVAL".equals(auxInterval.getAuxIntervalType())){
            auxInterval.setAuxIntervalValue("/");
        }

        // The English bracket type gives [A][B] and the Chinese type gives 【A】【B】; both ignore the
        // separator value.
        if ("BRACKETS_AUX_INTERVAL_EN".equals(auxInterval.getAuxIntervalType())){
            return getBrackAcitemNames(acitemNameList, Boolean.TRUE);
        }

        if ("BRACKETS_AUX_INTERVAL_CN".equals(auxInterval.getAuxIntervalType())){
            return getBrackAcitemNames(acitemNameList, Boolean.FALSE);
        }

        // Any other type joins the names with the stored separator value.
        return String.join(auxInterval.getAuxIntervalValue(), acitemNameList);
    }

    /**
     * 获取带括号的核算项名称
     *
     * @param acitemNameList
     * @param isEnType       true用[]，false用【】
     * @return
     */
    private String getBrackAcitemNames(List<String> acitemNameList, boolean isEnType) {
        String fullAcitemName = "";
        if (CollectionUtils.isEmpty(acitemNameList)){
            return "";
        }
        for (String str : acitemNameList) {
            // Empty names are skipped, so they produce no empty bracket pair.
            if (StringUtil.isEmpty(str)) {
                continue;
            }
            if (isEnType) {
                fullAcitemName += "[" + str + "]";
            } else {
                fullAcitemName += "【" + str + "】";
            }
        }
        return fullAcitemName;
    }


    /**
     * 获取有值的核算项
     *
     * @param condition
     * @param auxVO
     * @return
     */
    private List<AuxOption> getAuxOptions(VouPrintCondition condition, VoucherPrintAuxVO auxVO) {

        List<AuxOption> auxOptions = new ArrayList<>();
        // Keeps the condition's order and keeps only options whose lowercase-code plus Code
        // property on the row is non-empty. A reflection failure is logged and that option is left
        // out instead of stopping the row.
        condition.getAuxOptions().stream().forEach(option -> {
            try {
                if (StringUtil.isNotEmpty(BeanUtils.getProperty(auxVO, option.getAcitemCode().toLowerCase() + "Code"))) {
                    auxOptions.add(option);
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        });

        return auxOptions;
    }

    /**
     * 构建页信息：例如 1/5
     */
    protected void buildPageInfo(List<VouPrintBaseData> vouPrintData, int pageSize) {
        // A page size of zero or an empty list leaves every row without page info, which also
        // avoids dividing by zero below.
        if (CollectionUtils.isEmpty(vouPrintData) || pageSize == 0 ) {
            return;
        }
        int detailSize = vouPrintData.size();// 打印数据条数
        // The page count is the quotient rounded up, so 12 rows at 5 per page give 3 pages.
        Double pageCount = Math.ceil(NumberTools.divide(detailSize, pageSize).doubleValue());
        Integer pageCountInt = pageCount.intValue();
        for (int i = 1; i <= detailSize; i++) {
            Integer currentPage;
            // Row i is 1-based. A row that is not a multiple of the page size goes to i / pageSize
            // + 1, while an exact multiple stays on i / pageSize. With 5 per page, row 5 is on
            // page 1, row 6 on page 2 and row 12 on page 3, giving labels such as 3/3.
            if (i % pageSize != 0) {
                currentPage = i / pageSize + 1;
            } else {
                currentPage = i / pageSize;
            }
            vouPrintData.get(i - 1).setPageInfo(currentPage + "/" + pageCountInt);
        }
    }


    /**
     * 设置凭证头信息
     *
     * @param vou
     * @param vouPrintBaseData
     * @return
     */
    protected void setHeadValues(VouHeadPrintVo vou, VouPrintBaseData vouPrintBaseData) {
        // Two labels are built from the month of the voucher date and the voucher number, joined
        // with -: one starts with the type code, the other with the type name.
        String vouNo = vou.getVouTypeCode() + "-" + DateUtil.getMonth(vou.getVouDate()) + "-" + vou.getVouNo();
        String vouTypeNameVouNo=vou.getVouTypeName() + "-" + DateUtil.getMonth(vou.getVouDate()) + "-" + vou.getVouNo();

        vouPrintBaseData.setVouTypeNameVouNo(vouTypeNameVouNo);
        // The bare voucher number is kept separately from the composed label.
        vouPrintBaseData.setVouNoOrg(vou.getVouNo());
        // Text fields default to an empty string when absent, while amounts, counts and type
        // fields are copied as they are.
        vouPrintBaseData.setVouNo(StringUtil.nvl(vouNo, ""));
        vouPrintBaseData.setVouId(StringUtil.nvl(vou.getVouId(), ""));
        vouPrintBaseData.setAcbCode(StringUtil.nvl(vou.getAcbCode(), ""));
        vouPrintBaseData.setAcbName(StringUtil.nvl(vou.getAcbName(), ""));
        vouPrintBaseData.setFiLeader(StringUtil.nvl(vou.getFinChfName(), ""));
        vouPrintBaseData.setPoster(StringUtil.nvl(vou.getPoster(), ""));
        vouPrintBaseData.setAuditor(StringUtil.nvl(vou.getAuditor(), ""));
        vouPrintBaseData.setChecker(StringUtil.nvl(vou.getChecker(), ""));
        vouPrintBaseData.setCreator(StringUtil.nvl(vou.getCreator(), ""));
        vouPrintBaseData.setAgyCode(StringUtil.nvl(vou.getAgyCode(), ""));
        vouPrintBaseData.setMofDivCode(StringUtil.nvl(vou.getMofDivCode(), ""));
        vouPrintBaseData.setTenantId(StringUtil.nvl(vou.getTenantId(), ""));
        vouPrintBaseData.setAgyName(StringUtil.nvl(vou.getAgyName(), ""));
        vouPrintBaseData.setVouDate(StringUtil.nvl(vou.getVouDate(), ""));
        vouPrintBaseData.setMonth(DateUtil.getMonth(vou.getVouDate()));
        vouPrintBaseData.setYear(DateUtil.getYear(vou.getVouDate()));
        vouPrintBaseData.setDay(DateUtil.getDayOfMonth(vou.getVouDate()));
        vouPrintBaseData.setAttachCnt(vou.getAttachCnt());
        vouPrintBaseData.setFacCrSumAmt(vou.getFacCrAmt());
        vouPrintBaseData.setFacDrSumAmt(vou.getFacDrAmt());
        vouPrintBaseData.setBacCrSumAmt(vou.getBacCrAmt());
        vouPrintBaseData.setBacDrSumAmt(vou.getBacDrAmt());
        vouPrintBaseData.setVouTypeCode(vou.getVouTypeCode());
        vouPrintBaseData.setVouTypeName(vou.getVouTypeName());
        vouPrintBaseData.setOriVouNo(vou.getOriVouNo());
        vouPrintBaseData.setVouStatus(vou.getVouStatus());
        vouPrintBaseData.setGipBillIds(vou.getGipBillIds());
        vouPrintBaseData.setGipBillNo(vou.getGipBillNo());
        vouPrintBaseData.setGipBillType(vou.getGipBillType());

    }


    /**
     * 拼装核算项名称
     *
     * @param condition
     * @param auxVO
     * @param vouPrintBaseData
     * @param atomCache
     * @return
     */
    protected String getAcitems(VouPrintCondition condition, VoucherPrintAuxVO auxVO, VouPrintBaseData vouPrintBaseData,
                                Map<String, Map<String, MadCommon>> atomCache) {
        String acitemName = "";
        // Amount, bill number, bill date and exchange rate are taken from the row only while the
        // target is still null, zero or empty, so the first row that has a value keeps it.
        // Currency code and name are overwritten by every call.
        if (vouPrintBaseData.getCurAmt() == null || BigDecimal.ZERO.compareTo(vouPrintBaseData.getCurAmt()) == 0) {
            vouPrintBaseData.setCurAmt(auxVO.getCurAmt());
        }
        if (StringUtil.isEmpty(vouPrintBaseData.getBillNo())) {
            vouPrintBaseData.setBillNo(StringUtil.nvl(auxVO.getBillNo(), ""));
        }
        if (StringUtil.isEmpty(vouPrintBaseData.getBillDate())) {
            vouPrintBaseData.setBillDate(StringUtil.nvl(auxVO.getBillDate(), ""));
        }
        vouPrintBaseData.setCurCode(StringUtil.nvl(auxVO.getCurCode(), ""));
        vouPrintBaseData.setCurName(StringUtil.nvl(auxVO.getCurName(), ""));
        if (vouPrintBaseData.getFxRate() == null || BigDecimal.ZERO.compareTo(vouPrintBaseData.getFxRate()) == 0) {
            vouPrintBaseData.setFxRate(auxVO.getFxRate());
        }

        // A failure while building the auxiliary text is logged and the method returns an empty
        // string, so one bad row does not stop printing.
        try {
            acitemName += buildAcitemName(condition, auxVO, atomCache);
        } catch (Exception e) {
            log.error("拼装辅助核算信息失败", e);
        }
        return acitemName;
    }

    /**
     * 构建最终的打印数据和打印设置
     *
     * @param condition
     * @param printDatas
     * @return
     */
    protected VoucherPrintResult buildFinalPrintData(VouPrintCondition condition, List<VouPrintBaseData> printDatas, PaPrtPrintTmpl printTmpl) {
        // An empty list is only logged; the result is still built with no rows.
        if (CollectionUtils.isEmpty(printDatas)) {
            log.error("打印数据为空");
        }

        List<Map<String, Object>> rows = new ArrayList<>();

        // Per-account flags must be set on the rows before they are serialized below, or the maps
        // would miss them.
        buildPrintSetting(condition, printDatas);

        for (VouPrintBaseData vouPrintBaseData : printDatas) {
            // WriteMapNullValue keeps null fields as keys with null values, so every row map has
            // the same keys for the template.
            String jsonStr = JSON.toJSONString(vouPrintBaseData, SerializerFeature.WriteMapNullValue);
            rows.add(JSON.parseObject(jsonStr));
        }

        VoucherPrintResult printResult = new VoucherPrintResult();
        printResult.setRows(rows);

        buildPrintAcoParm(condition, printResult);

        // The auxiliary-item flag is 1 whenever the condition has any auxiliary options, even if
        // no row produced auxiliary text.
        if (!CollectionUtils.isEmpty(condition.getAuxOptions())) {
            printResult.setConfig("isPrintacItems", 1);
        } else {
            printResult.setConfig("isPrintacItems", 0);
        }

        printResult.setConfig("pageSize", printTmpl.getPrtPrintset().getPageSize());
        printResult.setConfig("lineHeight", getLineHeight(printTmpl.getPrtPrintset(), condition));
        printResult.setConfig("paperHeight", printTmpl.getPrtPrintset().getPaperHeight());
        printResult.setConfig("paperWidth", printTmpl.getPrtPrintset().getPaperWidth());
        printResult.setConfig("printType", printTmpl.getFunctionName());
        printResult.setAttachId(printTmpl.getAttachId());
        // The page set comes from the condition, while size and paper values come from the
        // template's print setting.
        printResult.setPrintSetContent(condition.getPageSet().getPrintsetContent());

        return printResult;
    }

    /**
     * 三联单加3行、否则加2行，如果（表格的所有高加上边距的高）>（纸张高-3）那么行高置为0
     *
     * @param paPrtPrintset
     * @param condition
     * @return
     */
    private BigDecimal getLineHeight(PaPrtPrintset paPrtPrintset, VouPrintCondition condition) {
        // Margins are read from the print setting's JSON content under MarginDown and MarginUp; a
        // missing or empty value counts as zero.
        JSONObject jsStr = JSONObject.fromObject(paPrtPrintset.getPrintsetContent());
        BigDecimal marginDown = null;
        BigDecimal marginUp = null;
        if (ObjectUtils.isEmpty(jsStr.get("MarginDown"))) {
            marginDown = BigDecimal.ZERO;
        } else {
            marginDown = new BigDecimal(jsStr.get("MarginDown").toString());
        }

        if (ObjectUtils.isEmpty(jsStr.get("MarginUp"))) {
            marginUp = BigDecimal.ZERO;
        } else {
            marginUp = new BigDecimal(jsStr.get("MarginUp").toString());
        }

        // A missing line height counts as zero, which keeps the estimate at just the two margins.
        BigDecimal lineHeight = ObjectUtils.isEmpty(paPrtPrintset.getLineHeight()) ? BigDecimal.ZERO : paPrtPrintset.getLineHeight();
        Integer pageSize = paPrtPrintset.getPageSize();
        BigDecimal paperHeight = paPrtPrintset.getPaperHeight();


        //三联单模式
        if (condition.getIsMergePrint() == 1) {
            // 计算结果 =上边距+下边距 + 3行空行行高+表格行打印数x行高
            BigDecimal estimateHeight = marginDown.add(marginUp).add(lineHeight.multiply(new BigDecimal(pageSize).add(new BigDecimal(3))));
            // compareTo returning 1 means strictly greater. For merged printing, margins 10 and 10
            // with line height 8 and 5 rows per page estimate 20 + 8 × 8 = 84; on paper of height
            // 80 that exceeds 77, so the line height becomes zero.
            if (!ObjectUtils.isEmpty(paperHeight) && estimateHeight.compareTo(paperHeight.subtract(new BigDecimal(3))) == 1) {
                lineHeight = BigDecimal.ZERO;
            }

        } else {
            // 计算结果 =上边距+下边距 +表格行打印数x行高 + 2行空行行高
            BigDecimal estimateHeight = marginDown.add(marginUp).add(lineHeight.multiply(new BigDecimal(pageSize).add(new BigDecimal(2))));
            // Same test with two extra rows: with the same numbers the estimate is 20 + 8 × 7 =
            // 76, which still exceeds 77 only on paper shorter than 79, and is skipped when paper
            // height is missing.
            if (!ObjectUtils.isEmpty(paperHeight) && estimateHeight.compareTo(paperHeight.subtract(new BigDecimal(3))) == 1) {
                lineHeight = BigDecimal.ZERO;
            }
        }


        return lineHeight;

    }

    /**
     * 存放科目的打印设置
     *
     * @param condition
     * @param printResult
     */
    private void buildPrintAcoParm(VouPrintCondition condition, VoucherPrintResult printResult) {

        // Defaults are full name and code on and short name off. A single AcoOption overrides
        // them, and then the first entry of the option list overrides again, so the list wins when
        // both are present.
        printResult.setConfig(IS_PRINT_ACOFNAME, 1);
        printResult.setConfig(IS_PRINT_ACO_CODE, 1);
        printResult.setConfig(IS_PRINT_ACO_NAME, 0);

        if (!ObjectUtils.isEmpty(condition.getAcoOption())) {
            printResult.setConfig(IS_PRINT_ACOFNAME, condition.getAcoOption().getIsPrintFName());
            printResult.setConfig(IS_PRINT_ACO_CODE, condition.getAcoOption().getIsPrintCode());
            printResult.setConfig(IS_PRINT_ACO_NAME, condition.getAcoOption().getIsPrintName());
        }

        if (!CollectionUtils.isEmpty(condition.getAcoOptionList())) {
            AcoOption acoOption = condition.getAcoOptionList().get(0);
            if (!ObjectUtils.isEmpty(acoOption)) {
                printResult.setConfig(IS_PRINT_ACOFNAME, acoOption.getIsPrintFName());
                printResult.setConfig(IS_PRINT_ACO_CODE, acoOption.getIsPrintCode());
                printResult.setConfig(IS_PRINT_ACO_NAME, acoOption.getIsPrintName());
            }
        }
    }

    /**
     * 构造打印设置：科目打印全称、代码、名称等
     *
     * @param condition
     * @param printDatas
     */
    protected void buildPrintSetting(VouPrintCondition condition, List<VouPrintBaseData> printDatas) {

        // Options without a code are dropped. The remaining codes must be numeric strings, because
        // sorting parses them as BigInteger and a non-numeric code would throw
        // NumberFormatException.
        List<AcoOption> acoOptions = condition.getAcoOptionList();

        if (CollectionUtils.isEmpty(acoOptions) || CollectionUtils.isEmpty(printDatas)) {
            return;
        }
        //过滤代码为空的数据
        acoOptions = acoOptions.stream().filter(acoOption -> !StringUtil.isEmpty(acoOption.getCode())).collect(Collectors.toList());
        // The sort is numeric and ascending, and every matching option writes its flags in turn,
        // so later options overwrite earlier ones. With options 1001 and 100101, an account
        // 10010102 matches both and ends with the flags of 100101.
        acoOptions = acoOptions.stream().sorted((x, y) -> new BigInteger(x.getCode()).compareTo(new BigInteger(y.getCode()))).collect(Collectors.toList());

        for (AcoOption acoOption : acoOptions) {
            for (VouPrintBaseData printBaseData : printDatas) {
                if (!StringUtil.isEmpty(printBaseData.getAcoCode()) && printBaseData.getAcoCode().startsWith(acoOption.getCode())) {
                    printBaseData.setIsPrintAcoCode(acoOption.getIsPrintCode());
                    printBaseData.setIsPrintAcoFName(acoOption.getIsPrintFName());
                    printBaseData.setIsPrintAcoName(acoOption.getIsPrintName());
                }
            }
        }

    }

    /**
     * 设置科目名称和全称
     *
     * @param auxVOS
     * @param condition
     */
    protected void setAcoNameFname(List<VoucherPrintAuxVO> auxVOS, VouPrintCondition condition) {
        if (CollectionUtils.isEmpty(auxVOS)) {
            return;
        }
        // Names are looked up by account code across the agency's accounts; rows whose code is not
        // found keep their existing names.
        List<MadAco> allAco = voucherPrintToolsService.getAllAgyAcoList(condition);
        if (!CollectionUtils.isEmpty(allAco)) {
            // Collectors.toMap throws IllegalStateException if two accounts share a code, so codes
            // in the list are expected to be unique.
            Map<String, MadAco> acoMap = allAco.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadAco -> MadAco));
            for (VoucherPrintAuxVO auxVO : auxVOS) {
                MadAco currentAco = acoMap.get(auxVO.getAcoCode());
                if (!ObjectUtils.isEmpty(currentAco)) {
                    auxVO.setAcoName(currentAco.getMadName());
                    auxVO.setAcoFName(currentAco.getMadFname());
                }
            }
        }
    }
}
