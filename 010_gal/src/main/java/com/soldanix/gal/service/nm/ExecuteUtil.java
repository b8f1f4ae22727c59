/*
 * Shared helpers for the execution reports: summing and formatting per-code amounts, computing
 * year-over-year difference and percentage, and turning request params into lookup values and a
 * SQL filter fragment. The amount methods all end in numberFormat, which scales by the unit
 * divisor from ExpecoConst.curTypeMap and pads to a fixed number of decimals. createSql goes
 * through formGalQO and ReportConditionUtil to get the chosen filter items and renders them as
 * LIKE clauses.
 */
package com.soldanix.gal.service.nm;

import com.soldanix.gal.common.nm.ExpecoConst;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.vo.nm.ExecuteVO;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

/**
 * Stateless static helpers.
 */
public class ExecuteUtil {

    /**
     * Exact code match, unlike the prefix match in the service; empty amounts are skipped and no
     * matches gives zero.
     */
    public static BigDecimal buildSumByExpeco(List<ExecuteVO> list, List<String> expecoList) {
        BigDecimal totalPay = BigDecimal.ZERO;
        for (ExecuteVO execute : list) {
            if (expecoList.contains(execute.getExpecoCode())) {
                if (StringUtil.isEmpty(execute.getStadAmt())) {
                    continue;
                }
                totalPay = totalPay.add(execute.getStadAmt());
            }
        }
        return totalPay;
    }

    /**
     * Returns formatted current, last and difference amounts plus a percentage string. The
     * percentage is "0" when both years are zero and "100" when only last year is zero. Otherwise
     * it is difference / last year rounded to 2 places before multiplying by 100, so it resolves
     * to whole percents. For example, 40 against 30 gives 10/30 = 0.33, then "33.00" with num 2.
     */
    public static ExecuteVO buildSumExpenditures(BigDecimal currentYearPay, BigDecimal lastYearPlay, String mapKey, String curType, Integer num) {
        ExecuteVO executeVO = new ExecuteVO();
        executeVO.setExpecoCode(mapKey);

        //格式化单位
        executeVO.setCurrentYearPay(ExecuteUtil.numberFormat(currentYearPay, curType, num));
        executeVO.setLastYearPay(ExecuteUtil.numberFormat(lastYearPlay, curType, num));
        //差额
        BigDecimal difference = currentYearPay.subtract(lastYearPlay);
        executeVO.setDifference(ExecuteUtil.numberFormat(difference, curType, num));

        //增减百分比
        executeVO.setDifPercent("0");
        if (BigDecimal.ZERO.compareTo(lastYearPlay) == 0) {
            if (BigDecimal.ZERO.compareTo(currentYearPay) != 0) {
                executeVO.setDifPercent("100");
            }
        } else {
            // Rounding to scale 2 here sets the precision; the later setScale only pads.
            BigDecimal ratio = difference.divide(lastYearPlay, 2, BigDecimal.ROUND_HALF_UP);
            ratio = ratio.multiply(new BigDecimal("100"));
            executeVO.setDifPercent(ratio.setScale(num, RoundingMode.HALF_UP).toPlainString());
        }
        return executeVO;
    }

    /**
     * Builds one row per code in expecoList, in list order, taking that code's amount from each
     * year's list. A code missing from a list counts as zero, and if a code appears twice the last
     * match wins. The percentage follows the same rules as buildSumExpenditures.
     */
    public static List<ExecuteVO> buildExpenditures(List<ExecuteVO> currentYears, List<ExecuteVO> lastYears, List<String> expecoList, String curType, Integer num) {
        List<ExecuteVO> executeVOList = new ArrayList<ExecuteVO>();
        for (String expeco : expecoList) {
            ExecuteVO executeVO = new ExecuteVO();
            executeVO.setExpecoCode(expeco);

            BigDecimal cYear = BigDecimal.ZERO;
            BigDecimal lYear = BigDecimal.ZERO;
            //赋值本年数
            for (ExecuteVO currentYear : currentYears) {
                if (expeco.equals(currentYear.getExpecoCode())) {
                    cYear = currentYear.getStadAmt();
                }
            }
            //赋值上年数
            for (ExecuteVO lastYear : lastYears) {
                if (expeco.equals(lastYear.getExpecoCode())) {
                    lYear = lastYear.getStadAmt();
                }
            }

            executeVO.setCurrentYearPay(ExecuteUtil.numberFormat(cYear, curType, num));
            executeVO.setLastYearPay(ExecuteUtil.numberFormat(lYear, curType, num));

            //差额
            BigDecimal difference = cYear.subtract(lYear);
            executeVO.setDifference(ExecuteUtil.numberFormat(difference, curType, num));

            //增减百分比
            executeVO.setDifPercent("0");
            if (BigDecimal.ZERO.compareTo(lYear) != 0) {
                if (cYear != null) {
                    BigDecimal ratio = difference.divide(lYear, 2, BigDecimal.ROUND_HALF_UP);
                    ratio = ratio.multiply(new BigDecimal("100"));
                    executeVO.setDifPercent(ratio.setScale(num, RoundingMode.HALF_UP).toPlainString());
                }
            } else {
                if (BigDecimal.ZERO.compareTo(cYear) != 0) {
                    executeVO.setDifPercent("100");
                }
            }

            executeVOList.add(executeVO);
        }
        return executeVOList;
    }

    /**
     * Returns a fragment of " and (...)" groups, one per query item that has selected codes, each
     * code matched as a prefix LIKE on gva.<itemType>_CODE. It returns null when there are no
     * query items and an empty string when none has codes.
     */
    public static String createSql(HashMap params) {
        ReportCondition reportCondition = ReportConditionUtil.getInstance().createReportCondition(formGalQO(params), params);
        StringBuffer stringBuffer = new StringBuffer();
        List<ReportQueryItem> reportQueryItems = reportCondition.getQryItems();
        if (CollectionUtils.isEmpty(reportQueryItems)) {
            return null;
        }
        for (int j = 0; j < reportQueryItems.size(); j++) {
            String table = columnPrefix(reportQueryItems.get(j).getItemType()) + "_CODE";
            if (!CollectionUtils.isEmpty(reportQueryItems.get(j).getItems())) {
                stringBuffer.append("and (");
                List<Map<String, Object>> items = reportQueryItems.get(j).getItems();
                for (int i = 0; i < items.size(); i++) {
                    // 转义单引号，防止拼接的SQL被注入
                    String code = String.valueOf(items.get(i).get("code")).replace("\\", "\\\\").replace("'", "''");
                    stringBuffer.append(" gva." + table + " like '" + code + "%' ");
                    if (i < items.size() - 1) {
                        stringBuffer.append(" or ");
                    } else {
                        stringBuffer.append(")");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Only letters, digits and underscores are accepted because the value goes straight into a
     * column name; anything else, or null, throws.
     */
    private static String columnPrefix(String itemType) {
        if (itemType == null || !itemType.matches("[A-Za-z0-9_]+")) {
            throw new IllegalArgumentException("itemType: " + itemType);
        }
        return itemType;
    }


    /******
     * description: 将请求参数转换为GalQO，用于生成查询条件sql
     * @param: params
     * @return: com.soldanix.gal.qo.GalQO
     ******/
    public static GalQO formGalQO(HashMap params) {
        GalQO qo = new GalQO();
        if (params != null) {
            qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
            qo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
            qo.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), new String()));
            qo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
            // A missing fiscal becomes an empty string and makes Integer.valueOf throw, so fiscal
            // is required.
            qo.setFiscal(Integer.valueOf(StringUtil.getGenericsValue(params.get("fiscal"), new String())));
            qo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
        }
        return qo;
    }

    /**
     * Divides money by the divisor for curType, rounds half-up to num decimals, and prints it with
     * exactly num decimals. Example: num 2 gives the pattern "0.00", and num 0 gives "0" with no
     * point. Null money always gives "0.00", whatever num is. curType must be a key of curTypeMap.
     */
    public static String numberFormat(BigDecimal money, String curType, Integer num) {
        if (money == null) {
            return "0.00";
        }
        BigDecimal cur = ExpecoConst.curTypeMap.get(curType);
        BigDecimal divide = money.divide(cur, num, BigDecimal.ROUND_HALF_UP);

        StringBuffer sb = new StringBuffer();
        sb.append("0");
        if (num > 0) {
            sb.append(".");
        }
        for (int i = 0; i < num; i++) {
            sb.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(sb.toString());
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(divide);
    }

    /**
     * Expects "agencyAcctInfo" as a list of maps, each with a non-null agyCode; order and
     * duplicates are kept.
     */
    public static List<String> getAgyCodes(HashMap params) {
        List<String> agyCodes = new ArrayList<>();
        List<Map<String, Object>> agyCodeList = (List<Map<String, Object>>) params.get("agencyAcctInfo");
        for (Map<String, Object> agy : agyCodeList) {
            agyCodes.add(agy.get("agyCode").toString());
        }
        return agyCodes;
    }

    /**
     * Entries missing either code are skipped, and for a repeated agyCode the later acbCode wins.
     */
    public static Map<String, String> getAgyAcbCodes(HashMap params) {
        Map<String, String> acbCodes = new HashMap<>();
        List<Map<String, Object>> agyCodeList = (List<Map<String, Object>>) params.get("agencyAcctInfo");
        for (Map<String, Object> agy : agyCodeList) {
            String acbCode = agy.get("acbCode") == null ? "" : agy.get("acbCode").toString();
            String agyCode = agy.get("agyCode") == null ? "" : agy.get("agyCode").toString();
            if (StringUtil.isNotEmpty(acbCode) && StringUtil.isNotEmpty(agyCode)) {
                acbCodes.put(agyCode, acbCode);
            }
        }
        return acbCodes;
    }

    /**
     * Maps null to "0" so callers can parse the result as a number or compare it as text.
     */
    public static String nvlNumber(Object object) {
        if (object == null) {
            return "0";
        }
        return object.toString();
    }

}
