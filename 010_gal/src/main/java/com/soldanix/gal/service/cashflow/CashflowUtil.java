/*
 * Evaluates a cash-flow formula made of codes joined by single + - * / operators by replacing each
 * code with its amount from a map. It then folds the values strictly from left to right.
 */
package com.soldanix.gal.service.cashflow;

import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashflowUtil {

    private static final Logger log = LoggerFactory.getLogger(CashflowUtil.class);

    /**
     * 运算符正则表达式(包含+、-、*以及/)
     */
    public static final String OPERATOR_REGEX = "(\\+|\\-|\\*|/){1}";


    /**
     * 计算函数公式(代码-> 发生额 = [ 代码 => 发生额 ] )
     *
     * @param function
     * @param codeCurrAmtMap
     * @return
     * @throws Exception
     */
    public static BigDecimal analysisFunction(String function, Map<String, BigDecimal> codeCurrAmtMap) throws Exception {
        // A null or empty formula yields zero, not an error.
        if (StringUtil.isEmpty(function)) {
            return BigDecimal.ZERO;
        }
        String[] params = function.split(OPERATOR_REGEX);
        List<String> paramList = Arrays.asList(params);
        // An empty token appears when an operator starts the formula or two operators meet; for
        // example, "-A" splits to "" and "A", and "A+-B" to "A", "" and "B".
        if (paramList.contains("")) {
            log.error("现金流量合计公式格式错误");
            throw new Exception("现金流量合计公式格式错误");
        }
        //获取运算符关联的值
        List<BigDecimal> valueList = new ArrayList<>();
        BigDecimal value = null;
        for (String param : paramList) {
            // Codes are looked up exactly as written, spaces included, and any code missing from
            // the map counts as zero.
            value = codeCurrAmtMap.get(param);
            if (value == null) {
                value = BigDecimal.ZERO;
            }
            valueList.add(value);
        }
        //获取运算符
        Pattern pattern = Pattern.compile(OPERATOR_REGEX);
        Matcher matcher = pattern.matcher(function);
        StringBuffer operator = new StringBuffer();
        while (matcher.find()) {
            operator.append(matcher.group());
        }
        char[] operatorArray = operator.toString().toCharArray();
        // A trailing operator is caught here: "A+" splits to one code because split drops trailing
        // empties, yet one operator is found, so the difference is 0, not 1.
        if (valueList.size() - operatorArray.length != 1) {
            log.error("现金流量公式格式错误");
            throw new Exception("现金流量公式格式错误");
        }
        // 公式计算
        BigDecimal result = valueList.get(0);
        for (int i = 0; i < operatorArray.length; i++) {
            result = calculate(result, operatorArray[i], valueList.get(i + 1));
        }
        return result;
    }

    /**
     * Division uses DECIMAL128 (34 significant digits), and a zero divisor, including an unmapped
     * code, makes divide throw ArithmeticException. Any character other than *, / or + subtracts,
     * which covers '-'.
     */
    private static BigDecimal calculate(BigDecimal left, char op, BigDecimal right) {
        switch (op) {
            case '*':
                return left.multiply(right);
            case '/':
                return left.divide(right, MathContext.DECIMAL128);
            case '+':
                return left.add(right);
            default:
                return left.subtract(right);
        }
    }
}
