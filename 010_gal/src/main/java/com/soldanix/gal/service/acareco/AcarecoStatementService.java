/*
 * Builds the rows of a statement that reconciles the year's budget balance with the year's
 * surplus, and serves those rows for printing and Excel export. getReporData combines difference
 * items from IMadAcarecoService with per-code amounts from GalVouAcarecoDao. buildChildrenData
 * turns level-1 items into numbered sections, expanding "01" codes through buildAcarecoTypeData
 * and insertAcarecoDetail and "99" codes through insertOtherAcarecoDetail. buildAllLevelData then
 * places these sections between totals taken from voucher details by account class. The builders
 * write totals onto row objects they already added to the list, so a section or type row gets its
 * amount only after its detail rows are processed.
 */
package com.soldanix.gal.service.acareco;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Maps;
import com.google.common.collect.Lists;
import com.soldanix.gal.api.acareco.IGalAcarecoStatementService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.acareco.RowBeanAcareco;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.acareco.GalVouAcarecoDao;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.common.GalExcelExportVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadAcarecoEnum;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcarecoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @Description 预算科目对账
 */
@Indexed
@Service
public class AcarecoStatementService implements IGalAcarecoStatementService {

    private static final Logger log = LoggerFactory.getLogger(AcarecoStatementService.class);


    /**
     * Source of the difference items, the code tree that sets the statement's sections, types and
     * leaves.
     */
    @Autowired
    IMadAcarecoService acarecoService;
    /**
     * Supplies the recorded amount for each difference code; the builders look these up by code.
     */
    @Autowired
    GalVouAcarecoDao vouAcarecoDao;

    /**
     * Used only when the print provider is "ureport", to hold the print payload under a generated
     * id.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Supplies voucher details grouped by account class, from which the budget balance and surplus
     * totals are computed.
     */
    @Autowired
    IVoucherQueryService iVoucherQueryService;

    /**
     * Chooses how assemblePrintResult returns print data; the default "grid" returns the rows
     * directly.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;

    /**
     * Assembles the full statement. The difference items are fetched with only the five scoping
     * fields, while the voucher date range is used only later, for the class totals.
     */
    @Override
    public List<RowBeanAcareco> getReporData(GalAcarecoQO qo) {
        MadAcareco acareco = new MadAcareco();
        acareco.setAgyCode(qo.getAgyCode());
        acareco.setMofDivCode(qo.getMofDivCode());
        acareco.setTenantId(qo.getTenantId());
        acareco.setAcbCode(qo.getAcbCode());
        acareco.setFiscal(qo.getFiscal());
        //查询gal_vou_acareco数据
        List<RowBeanAcareco> galAcarecoList = vouAcarecoDao.selectAcarecoStatment(qo);
        //查询差异项目
        List<MadAcareco> madAcarecoList = acarecoService.selectMadAcarecos(acareco);
        //构建差异调节明细数据
        List<RowBeanAcareco> childrenData = buildChildrenData(madAcarecoList, galAcarecoList);
        // The nested rows are wrapped with the top-level totals; an empty childrenData still
        // yields the five top-level rows.
        List<RowBeanAcareco> allLevelData = buildAllLevelData(qo, childrenData);
        return allLevelData;
    }

    private List<RowBeanAcareco> buildChildrenData(List<MadAcareco> madAcarecoList, List<RowBeanAcareco> galAcarecoList) {
        List<RowBeanAcareco> titles = Lists.newArrayList();
        if (CollectionUtils.isEmpty(madAcarecoList)) {
            return titles;
        }

        // A one-element array lets the lambda advance the counter. It counts level-1 items of any
        // code, so a section keeps its position even if it gets no details.
        int[] index = {1};
        madAcarecoList.stream().filter(acareco -> acareco.getLevelNo() == 1).forEach(acareco -> {
            RowBeanAcareco title = new RowBeanAcareco();
            title.setAcarecoCode(acareco.getMadCode());
            title.setParentCode(acareco.getParentCode());
            // Section titles use StringUtil.toChinese on the running index, wrapped in
            // parentheses, at row level 2.
            title.setAcarecoName("(" + StringUtil.toChinese(index[0]) + ")" + acareco.getMadName());
            title.setRowLevelNo(2);
            titles.add(title);
            //插入财政项目类型汇总数据
            if (acareco.getMadCode().startsWith("01")) {
                List<RowBeanAcareco> acarecoData = insertAcarecoDetail(madAcarecoList, galAcarecoList, buildAcarecoTypeData(madAcarecoList), title);
                titles.addAll(acarecoData);
            }
            //插入其他资金汇总数据
            if (acareco.getMadCode().startsWith("99")) {
                List<RowBeanAcareco> otherData = insertOtherAcarecoDetail(madAcarecoList, galAcarecoList, title);
                titles.addAll(otherData);
            }
            index[0]++;
        });
        return titles;
    }

    /**
     * Lists every leaf whose code starts with "99" as a level-4 row numbered from 1.
     * Collectors.toMap throws IllegalStateException if two DAO rows share a code. Codes with no
     * DAO row look up null before NumberTools.abs.
     */
    private List<RowBeanAcareco> insertOtherAcarecoDetail(List<MadAcareco> madAcarecoList, List<RowBeanAcareco> galAcarecoList, RowBeanAcareco title) {
        List<RowBeanAcareco> otherData = Lists.newArrayList();
        Map<String, BigDecimal> galAcarecoMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(galAcarecoList)) {
            galAcarecoMap = galAcarecoList.stream().collect(Collectors.toMap(RowBeanAcareco::getAcarecoCode, RowBeanAcareco::getCurrAmt));
        }
        Map<String, BigDecimal> finalGalAcarecoMap = galAcarecoMap;
        int[] index = {1};
        // The total starts as null rather than zero, so the title's amount stays null when no "99"
        // leaf exists. Example: leaf amounts -5 and 3 give a title amount of 8.
        BigDecimal[] totalCurrAmt = {null};
        madAcarecoList.stream().filter(e -> e.getIsLeaf() == 1 && e.getMadCode().startsWith("99")).forEach(acareco -> {
            RowBeanAcareco acarecoRow = new RowBeanAcareco();
            acarecoRow.setAcarecoCode(acareco.getMadCode());
            acarecoRow.setAcarecoName("(" + index[0] + ") " + acareco.getMadName());
            acarecoRow.setAcarecoDir(acareco.getAcarecoDir());
            acarecoRow.setRowLevelNo(4);
            acarecoRow.setParentCode(acareco.getParentCode());
            BigDecimal currAmt = (BigDecimal) NumberTools.abs(finalGalAcarecoMap.get(acarecoRow.getAcarecoCode()));
            acarecoRow.setCurrAmt(currAmt);
            totalCurrAmt[0] = (BigDecimal) NumberTools.add(totalCurrAmt[0], currAmt);
            otherData.add(acarecoRow);
            index[0]++;
        });
        title.setCurrAmt(totalCurrAmt[0]);
        return otherData;
    }


    /**
     * Emits each type row followed by its leaves. Each type row's amount is the sum of its leaves'
     * absolute values, while the section title gets the signed sum across all types. Example:
     * leaves -5 and 3 under one type give the type 8 and the title -2.
     */
    private List<RowBeanAcareco> insertAcarecoDetail(List<MadAcareco> madAcarecoList, List<RowBeanAcareco> galAcarecoList, List<RowBeanAcareco> acarecoTypes, RowBeanAcareco title) {
        List<RowBeanAcareco> acarecoTypeData = Lists.newArrayList();
        Map<String, BigDecimal> galAcarecoMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(galAcarecoList)) {
            galAcarecoMap = galAcarecoList.stream().collect(Collectors.toMap(RowBeanAcareco::getAcarecoCode, RowBeanAcareco::getCurrAmt));
        }
        Map<String, BigDecimal> finalGalAcarecoMap = galAcarecoMap;
        BigDecimal[] totalAmt = {null};
        acarecoTypes.forEach(acareco -> {
            acarecoTypeData.add(acareco);
            String acarecoCode = acareco.getAcarecoCode();
            // Leaves are matched by code prefix, so a leaf appears under every type whose code is
            // a prefix of its own. Leaf numbering restarts at 1 for each type.
            List<MadAcareco> acarecoList = madAcarecoList.stream().filter(madAcareco -> madAcareco.getMadCode().startsWith(acarecoCode) && madAcareco.getIsLeaf() == 1).collect(Collectors.toList());
            int[] index = {1};
            BigDecimal[] totalCurrAmt = {null};
            acarecoList.forEach(madAcareco -> {
                RowBeanAcareco acarecoRow = new RowBeanAcareco();
                acarecoRow.setAcarecoCode(madAcareco.getMadCode());
                acarecoRow.setAcarecoName("(" + index[0] + ") " + madAcareco.getMadName());
                // Each leaf takes the direction of its type row, not its own.
                acarecoRow.setAcarecoDir(acareco.getAcarecoDir());
                acarecoRow.setParentCode(madAcareco.getParentCode());
                acarecoRow.setRowLevelNo(4);
                BigDecimal currAmt = finalGalAcarecoMap.get(acarecoRow.getAcarecoCode());
                BigDecimal currAmtAbs = (BigDecimal) NumberTools.abs(finalGalAcarecoMap.get(acarecoRow.getAcarecoCode()));
                acarecoRow.setCurrAmt(currAmtAbs);
                totalCurrAmt[0] = (BigDecimal) NumberTools.add(totalCurrAmt[0], currAmtAbs);
                // The signed, not absolute, amount feeds the section total, and buildAllLevelData
                // uses that total for the adjusted balance.
                totalAmt[0] = (BigDecimal) NumberTools.add(totalAmt[0], currAmt);
                acarecoTypeData.add(acarecoRow);
                index[0]++;
            });
            acareco.setCurrAmt(totalCurrAmt[0]);
        });
        title.setCurrAmt(totalAmt[0]);
        return acarecoTypeData;
    }

    /**
     * Makes level-3 rows for the level-2 items under "01" and numbers them within each direction.
     * The first row of each direction gets the direction label and moves up to level 2.
     */
    private List<RowBeanAcareco> buildAcarecoTypeData(List<MadAcareco> madAcarecoList) {
        List<RowBeanAcareco> acarecoTypes = Lists.newArrayList();
        madAcarecoList.stream().filter(acareco -> acareco.getLevelNo() == 2 && acareco.getMadCode().startsWith("01")).forEach(acareco -> {
            RowBeanAcareco acarecoType = new RowBeanAcareco();
            acarecoType.setAcarecoCode(acareco.getMadCode());
            acarecoType.setAcarecoName(acareco.getMadName());
            acarecoType.setAcarecoDir(acareco.getAcarecoDir());
            acarecoType.setRowLevelNo(3);
            acarecoTypes.add(acarecoType);
        });
        // groupingBy throws NullPointerException if a type has no direction. The groups hold the
        // same row objects as acarecoTypes, so renaming inside the groups also renames the rows
        // returned in their original order.
        Map<Integer, List<RowBeanAcareco>> acarercoMap = acarecoTypes.stream().collect(Collectors.groupingBy(RowBeanAcareco::getAcarecoDir));
        Iterator<Map.Entry<Integer, List<RowBeanAcareco>>> it = acarercoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List<RowBeanAcareco>> entry = it.next();
            Integer acarecoDir = entry.getKey();
            List<RowBeanAcareco> acarecoList = entry.getValue();
            String prefix = getAcarecoTypePrefix(acarecoDir);
            int[] index = {1};
            acarecoList.forEach(acareco -> {
                // Example: types A (plus), B (reduce), C (plus) become "label:1.A" at level 2,
                // "2.C" at level 3 and "label:1.B" at level 2, and are returned in the order A, B,
                // C.
                String acarecoName = index[0] + "." + acareco.getAcarecoName();
                if (index[0] == 1) {
                    acareco.setAcarecoName(prefix + acarecoName);
                    acareco.setRowLevelNo(acareco.getRowLevelNo() - 1);
                } else {
                    acareco.setAcarecoName(acarecoName);
                }
                index[0]++;
            });
        }
        return acarecoTypes;
    }

    /**
     * Returns the enum's name for a matching direction code followed by a colon. A direction that
     * matches neither PLUS nor REDUCE gets an empty prefix.
     */
    private String getAcarecoTypePrefix(Integer acarecoDir1) {
        String prefix = "";
        if (acarecoDir1.equals(MadAcarecoEnum.acarecoDir.PLUS.getCode())) {
            prefix = MadAcarecoEnum.acarecoDir.PLUS.getName() + ":";
        }
        if (acarecoDir1.equals(MadAcarecoEnum.acarecoDir.REDUCE.getCode())) {
            prefix = MadAcarecoEnum.acarecoDir.REDUCE.getName() + ":";
        }
        return prefix;
    }

    /**
     * Produces the fixed top level: the budget balance from class 6 minus class 7, the adjustment
     * header with no amount, the sections, the surplus from class 4 minus class 5, the adjusted
     * balance and the difference.
     */
    private List<RowBeanAcareco> buildAllLevelData(GalAcarecoQO qo, List<RowBeanAcareco> secondLevelData) {
        List<RowBeanAcareco> titles = Lists.newArrayList();
        RowBeanAcareco title1 = new RowBeanAcareco();
        title1.setAcarecoName(StringUtil.toChinese(1) + "、本年预算结余(本年预算收支差额)");
        title1.setRowLevelNo(1);
        BigDecimal currAmt1 = selectDrCrAmt(qo, false);
        title1.setCurrAmt(currAmt1);
        titles.add(title1);

        RowBeanAcareco title2 = new RowBeanAcareco();
        title2.setAcarecoName(StringUtil.toChinese(2) + "、差异调节");
        title2.setRowLevelNo(1);
        titles.add(title2);

        titles.addAll(secondLevelData);

        RowBeanAcareco title3 = new RowBeanAcareco();
        title3.setAcarecoName(StringUtil.toChinese(3) + "、本年盈余(本年收入与费用的差额)");
        title3.setRowLevelNo(1);
        BigDecimal currAmt2 = selectDrCrAmt(qo, true);
        title3.setCurrAmt(currAmt2);
        titles.add(title3);

        RowBeanAcareco title4 = new RowBeanAcareco();
        title4.setAcarecoName("本年预算结余调节后金额");
        title4.setRowLevelNo(1);
        // The section rows with code "01" and "99" supply the adjustments. When a section is
        // absent, a new empty row is used instead, and its amount is what NumberTools.add
        // receives.
        List<RowBeanAcareco> acarecoImpList = secondLevelData.stream().filter(acareco -> acareco.getAcarecoCode().equals("01")).collect(Collectors.toList());
        RowBeanAcareco acarecoImp = new RowBeanAcareco();
        if (!ObjectUtils.isEmpty(acarecoImpList)) {
            acarecoImp = acarecoImpList.get(0);
        }
        List<RowBeanAcareco> acarecoOtherList = secondLevelData.stream().filter(acareco -> acareco.getAcarecoCode().equals("99")).collect(Collectors.toList());
        RowBeanAcareco acarecoOther = new RowBeanAcareco();
        if (!ObjectUtils.isEmpty(acarecoOtherList)) {
            acarecoOther = acarecoOtherList.get(0);
        }
        BigDecimal currAmt = (BigDecimal) NumberTools.add(acarecoImp.getCurrAmt(), acarecoOther.getCurrAmt());
        // Adjusted balance is the budget balance minus both adjustments. Example: 100 − (30 + 10)
        // = 60.
        BigDecimal currAmt4 = (BigDecimal) NumberTools.subtract(currAmt1, currAmt);
        title4.setCurrAmt(currAmt4);
        titles.add(title4);

        RowBeanAcareco title5 = new RowBeanAcareco();
        title5.setAcarecoName("差额");
        title5.setRowLevelNo(1);
        // Difference = adjusted budget balance − surplus. Example: 60 − 120 = −60.
        BigDecimal currAmt5 = (BigDecimal) NumberTools.subtract(currAmt4, currAmt2);
        title5.setCurrAmt(currAmt5);
        titles.add(title5);
        return titles;
    }

    //isFac为true时取4类减5类科目，否则取6类减7类科目
    private BigDecimal selectDrCrAmt(GalAcarecoQO qo, boolean isFac) {
        // The query copies the scope and voucher date range from qo. Only an include-unposted flag
        // of 0 narrows it to posted vouchers; any other value applies no status filter.
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setAgyCode(qo.getAgyCode());
        voucherQO.setMofDivCode(qo.getMofDivCode());
        voucherQO.setTenantId(qo.getTenantId());
        voucherQO.setAcbCode(qo.getAcbCode());
        voucherQO.setFiscal(qo.getFiscal());
        voucherQO.setVouDateFrom(qo.getVouDateFrom());
        voucherQO.setVouDateTo(qo.getVouDateTo());
        if (0 == qo.getIsIncludeUnpost()) {
            voucherQO.setVouStatus(VoucherEnum.VouStatus.POSTED.getCode());
        }
        List<VoucherDetailVO> detailGroups = iVoucherQueryService.selectDetailGroupByAce(voucherQO);
        if (isFac) {
            BigDecimal amtFour = getDrCrAmt(detailGroups, "4");
            BigDecimal amtFive = getDrCrAmt(detailGroups, "5");
            // Both branches run the same query and differ only in which classes are netted.
            return amtFour.subtract(amtFive);
        }
        BigDecimal amtSix = getDrCrAmt(detailGroups, "6");
        BigDecimal amtSeven = getDrCrAmt(detailGroups, "7");
        return amtSix.subtract(amtSeven);
    }


    /**
     * Finds the debit (drCr 1) and credit (drCr −1) amounts for one account class. A matching row
     * assigns its value rather than adding it, so with repeated rows the last one counts. An empty
     * amount leaves the side at zero.
     */
    private BigDecimal getDrCrAmt(List<VoucherDetailVO> detailGroups, String aceCode) {
        BigDecimal drAmt = BigDecimal.ZERO;
        BigDecimal crAmt = BigDecimal.ZERO;
        for (int i = 0; i < detailGroups.size(); i++) {
            VoucherDetailDO drCrAmt = detailGroups.get(i);
            if (aceCode.equals(drCrAmt.getAceCode()) && drCrAmt.getDrCr().equals(1)) {
                if (!ObjectUtils.isEmpty(drCrAmt.getStadAmt())) {
                    drAmt = drCrAmt.getStadAmt();
                }
            } else if (aceCode.equals(drCrAmt.getAceCode()) && drCrAmt.getDrCr().equals(-1)) {
                if (!ObjectUtils.isEmpty(drCrAmt.getStadAmt())) {
                    crAmt = drCrAmt.getStadAmt();
                }
            }
        }
        //5、7类科目取借方减贷方，其余取贷方减借方
        if ("7".equals(aceCode) || "5".equals(aceCode)) {
            return drAmt.subtract(crAmt);
        }
        return crAmt.subtract(drAmt);
    }

    /**
     * Validation failure returns a failed Response carrying the message from checkParam; otherwise
     * the full statement is built.
     */
    @Override
    public Response getPrintData(GalAcarecoQO qo) {

        CheckMsg checkMsg = this.checkParam(qo);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        } else {
            Map<String, Object> printData = new HashMap<>();
            List<RowBeanAcareco> rowBeanAcarecoVOS = this.getReporData(qo);
            printData.put("rows", rowBeanAcarecoVOS);

            List<Map<String, Object>> configList = new ArrayList<>();
            // The single config map carries the header fields the print layout shows beside the
            // rows.
            Map<String, Object> config = new HashMap<>();
            config.put("agyName", qo.getAgyName());
            config.put("vouDateFrom", qo.getVouDateFrom());
            config.put("vouDateTo", qo.getVouDateTo());
            config.put("isIncludeUnpost", qo.getIsIncludeUnpost());
            config.put("userName", qo.getUserName());
            configList.add(config);

            printData.put("config", configList);
            Map<String, Object> printMap = this.assemblePrintResult(rowBeanAcarecoVOS, configList);
            return Response.success().setData(printMap);
        }
    }

    /**
     * For "ureport", the rows, config and report type are cached under a fresh id, and only the
     * file name and id are returned. Any other provider gets the rows and config directly.
     */
    private Map<String, Object> assemblePrintResult(List<RowBeanAcareco> rows, List<Map<String, Object>> configList) {
        Map<String, Object> printMap = new HashMap();
        printMap.put("rows", rows);
        printMap.put("config", configList);
        if (Objects.equals(provider, "ureport")) {
            printMap.put("rptType", GalReportTypeEnum.GAL_RPT_CFSCHEDULE);
            String id = IDGenerator.id();
            cacheManager.getCache("gal_print").put(id, printMap);
            Map<String, Object> map = new HashMap();
            map.put("fileName", "gal_rpt_acareco");
            map.put("id", id);
            return map;
        } else {
            return printMap;
        }
    }

    /**
     * A missing query fails at once. Each later check overwrites msg, so when several fields are
     * empty, the message of the last failing check is returned.
     */
    private CheckMsg checkParam(GalAcarecoQO qo) {
        CheckMsg msg = CheckMsg.success();
        if (ObjectUtils.isEmpty(qo)) {
            msg = CheckMsg.fail().setMsgInfo("差异表参数为空");
            return msg;
        }
        if (StringUtil.isEmpty(qo.getAgyName())) {
            msg = CheckMsg.fail().setMsgInfo("单位名称不能为空！");
        }
        if (StringUtil.isEmpty(qo.getRptType())) {
            msg = CheckMsg.fail().setMsgInfo("参数类型不能为空！");
        }
        if (StringUtil.isEmpty(qo.getVouDateFrom())) {
            msg = CheckMsg.fail().setMsgInfo("查询起始时间不能为空！");
        }
        if (StringUtil.isEmpty(qo.getVouDateTo())) {
            msg = CheckMsg.fail().setMsgInfo("查询终止时间不能为空！");
        }
        if (StringUtil.isEmpty(qo.getUserName())) {
            msg = CheckMsg.fail().setMsgInfo("打印人名称不能为空！");
        }
        return msg;
    }

    /**
     * Copies the amount of vouAcarecoVOs onto the first row in the list with the same code and
     * stops there; rows without a match are left unchanged.
     */
    private void getEquallyCode(List<RowBeanAcareco> galVouAcarecoVO, RowBeanAcareco vouAcarecoVOs) {
        for (RowBeanAcareco vouAcarecoVO : galVouAcarecoVO) {
            if (vouAcarecoVO.getAcarecoCode().equals(vouAcarecoVOs.getAcarecoCode())) {
                vouAcarecoVO.setCurrAmt(vouAcarecoVOs.getCurrAmt());
                break;
            }
        }
    }

    /**
     * Numbers the row and marks it as a level-4 type-1 row. The row is appended only if its code
     * is not in plusReduceCodes, but its amount is always added to the running total, with null
     * counted as zero.
     */
    private BigDecimal getBigDecimal(List<RowBeanAcareco> vouAcareco, BigDecimal numCurrAmt, int number, RowBeanAcareco beanAcareco, List<String> plusReduceCodes) {
        beanAcareco.setAcarecoName("(" + number + ") " + beanAcareco.getAcarecoName());
        beanAcareco.setRowType(1);
        beanAcareco.setRowLevelNo(4);

        if (!plusReduceCodes.contains(beanAcareco.getAcarecoCode())) {
            vouAcareco.add(beanAcareco);
        }

        // BigDecimal is immutable, so callers must use the returned total; numCurrAmt as passed in
        // is unchanged.
        numCurrAmt = numCurrAmt.add(beanAcareco.getCurrAmt() == null ? BigDecimal.ZERO : beanAcareco.getCurrAmt());
        return numCurrAmt;
    }

    /**
     * Builds the export header from the parameter map and reruns the statement without checkParam.
     * The title rows are parsed as a list of lists of ExcelExportTitleRowVO with json-lib.
     */
    public GalExcelExportVO exportExcel(HashMap<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
        // The nested query map is converted into GalAcarecoQO by serialising it with fastjson and
        // parsing it back.
        GalAcarecoQO galAcarecoQO = JSONObject.parseObject(JSONObject.toJSONString(params.get("galAcarecoQO")), GalAcarecoQO.class);
        List<RowBeanAcareco> data = this.getReporData(galAcarecoQO);
        GalExcelExportVO galExcelExportVO = new GalExcelExportVO(excelExportVO, data);
        return galExcelExportVO;
    }

}
