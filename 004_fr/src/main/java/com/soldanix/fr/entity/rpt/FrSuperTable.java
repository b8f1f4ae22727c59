/*
 * Describes one item of a formula: either a formula part (type "0") or an item of another type,
 * such as a fixed value. A formula part carries expressions, a condition, a currency@direction
 * string and optional last-year and last-month offsets. equals and hashCode drive deduplication in
 * FrSuper. Two formula items match when their currency part, both period offsets and conditions
 * match, whatever their expressions, operator and priority. Items that share any other type always
 * match. The derived getters decode moneyType and the offset flags.
 */
package com.soldanix.fr.entity.rpt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.fr.common.FrTool;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FrSuperTable implements Serializable {
    /**
     * 0 公式  1 固定值
     */
    String type;
    /**
     * 计算符号
     */
    String calcSymbo;
    /**
     * priority, calcSymbo, expression and fixValue take no part in equals or hashCode.
     */
    Integer priority;
    /**
     * 表达式项目集合
     */
    List<FrSuperExpression> expression;
    /**
     * 表达式条件
     */
    FrSuperCondition condition;
    /**
     * 币种
     */
    String moneyType;
    Boolean lastYear;
    Integer lastYearCount;
    Boolean lastMonth;
    Integer lastMonthCount;
    Object fixValue;

    @Override
    public boolean equals(Object obj) {
        if (StringUtil.isEmpty(obj)) {
            return false;
        }
        if (!(obj instanceof FrSuperTable)) {
            return false;
        }
        FrSuperTable that = (FrSuperTable) obj;
        // equals is called on the argument's type, so the argument must have type set; a null type
        // on this side simply yields false.
        if (that.type.equals(this.type)) {
            // Any shared non-"0" type makes two items equal without looking at fixValue, so
            // FrSuper keeps only the first such item of each type.
            if (!"0".equals(that.type)) {
                return true;
            } else {
                // Currency parts are compared as strings and month offsets with intValue, so both
                // month offsets must be non-null. Year offsets go through Objects.equals, and the
                // argument's condition must be set because its equals is called.
                if (that.getSuperDsMoneyType().equals(getSuperDsMoneyType()) && that.getLastMonthValue().intValue() == this.getLastMonthValue().intValue() && Objects.equals(this.getLastYearValue(), that.getLastYearValue()) && that.condition.equals(this.condition)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // For formula items the hash uses the currency part and both offsets but not the
        // condition, so items that are equal still get equal hashes; both offsets must be non-null
        // here. Every other item hashes to 31*17 + "1".hashCode() = 527 + 49 = 576.
        if (FrTool.frNotEmptyAndEquals(type,"0")) {
            result = 31 * result + "0".hashCode();
            result = 31 * result + getSuperDsMoneyType().hashCode();
            result = 31 * result + getLastYearValue().hashCode();
            result = 31 * result + getLastMonthValue().hashCode();
            return result;
        }
        result = 31 * result + "1".hashCode();
        return result;
    }

    @JsonIgnore
    public Integer getLastYearValue() {
        // The offset is 0 when the lastYear flag's string form is "0". Otherwise lastYearCount is
        // returned as stored, possibly null; for example, a count of 2 gives 2.
        if ("0".equals(FrTool.boolean2String(getLastYear()))) {
            return 0;
        }
        return this.lastYearCount;
    }

    @JsonIgnore
    public Integer getLastMonthValue() {
        // Same rule for the month offset: 0 when the lastMonth flag's form is "0", otherwise
        // lastMonthCount as stored.
        if ("0".equals(FrTool.boolean2String(getLastMonth()))) {
            return 0;
        }
        return this.lastMonthCount;
    }

    @JsonIgnore
    public String getSuperDsMoneyType() {
        String moneyType = "";
        if (StringUtil.isNotEmpty(getMoneyType())) {
            // split takes a regex, so the "@" is escaped, and only exactly two parts count. "X@D"
            // gives "X", while "X", "X@D@E" and "X@" all give "" (split drops the trailing empty
            // part of "X@").
            String[] split = getMoneyType().split("\\@");
            if (StringUtil.isNotEmpty(split) && split.length == 2) {
                moneyType = split[0];
            }
        }
        return moneyType;
    }

    @JsonIgnore
    public String getSuperDsDir() {
        String dir = "";
        if (StringUtil.isNotEmpty(getMoneyType())) {
            String[] split = getMoneyType().split("\\@");
            if (StringUtil.isNotEmpty(split) && split.length == 2) {
                dir = split[1];
            }
        }
        return dir;
    }

    @JsonIgnore
    public Boolean isFormulaType() {
        // Compares against getType with "0" first, so a null type gives false rather than an
        // exception.
        if ("0".equals(getType())) {
            return true;
        }
        return false;
    }

    public String getType() {
        return this.type;
    }

    public String getCalcSymbo() {
        return this.calcSymbo;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public List<FrSuperExpression> getExpression() {
        return this.expression;
    }

    public FrSuperCondition getCondition() {
        return this.condition;
    }

    public String getMoneyType() {
        return this.moneyType;
    }

    public Boolean getLastYear() {
        return this.lastYear;
    }

    public Integer getLastYearCount() {
        return this.lastYearCount;
    }

    public Boolean getLastMonth() {
        return this.lastMonth;
    }

    public Integer getLastMonthCount() {
        return this.lastMonthCount;
    }

    public Object getFixValue() {
        return this.fixValue;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setCalcSymbo(final String calcSymbo) {
        this.calcSymbo = calcSymbo;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public void setExpression(final List<FrSuperExpression> expression) {
        this.expression = expression;
    }

    public void setCondition(final FrSuperCondition condition) {
        this.condition = condition;
    }

    public void setMoneyType(final String moneyType) {
        this.moneyType = moneyType;
    }

    public void setLastYear(final Boolean lastYear) {
        this.lastYear = lastYear;
    }

    public void setLastYearCount(final Integer lastYearCount) {
        this.lastYearCount = lastYearCount;
    }

    public void setLastMonth(final Boolean lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setLastMonthCount(final Integer lastMonthCount) {
        this.lastMonthCount = lastMonthCount;
    }

    public void setFixValue(final Object fixValue) {
        this.fixValue = fixValue;
    }

    @Override
    public String toString() {
        return "FrSuperTable(type=" + this.getType() + ", calcSymbo=" + this.getCalcSymbo() + ", priority=" + this.getPriority() + ", expression=" + this.getExpression() + ", condition=" + this.getCondition() + ", moneyType=" + this.getMoneyType() + ", lastYear=" + this.getLastYear() + ", lastYearCount=" + this.getLastYearCount() + ", lastMonth=" + this.getLastMonth() + ", lastMonthCount=" + this.getLastMonthCount() + ", fixValue=" + this.getFixValue() + ")";
    }
}
