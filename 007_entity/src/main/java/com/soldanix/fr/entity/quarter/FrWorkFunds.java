/*
 * Holds one row of a department office-expense table: display order, department name, total
 * amount, head count and amount per person. Values are set through the setters and none is derived
 * from another here. equals, hashCode and toString use all five fields.
 */
package com.soldanix.fr.entity.quarter;

import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

/**
 * The annotation names the table this row belongs to; nothing in this class reads it.
 */
@Desc("《（三）部门经费执行情况分析》 第二部分第三张表数据实体--》办公费表")
public class FrWorkFunds {

    Integer order;

    String departmentName;

    /**
     * 金额
     */
    BigDecimal amt;

    /**
     * 人数
     */
    Integer peoples;

    /***
     * 人均金额
     */
    BigDecimal peopleAmt;

    public Integer getOrder() {
        return order;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public BigDecimal getAmt() {
        return amt;
    }

    public Integer getPeoples() {
        return peoples;
    }

    /**
     * Returned as stored; nothing here divides amt by peoples, so this value changes only through
     * setPeopleAmt, not when amt or peoples change.
     */
    public BigDecimal getPeopleAmt() {
        return peopleAmt;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setAmt(BigDecimal amt) {
        this.amt = amt;
    }

    public void setPeoples(Integer peoples) {
        this.peoples = peoples;
    }

    public void setPeopleAmt(BigDecimal peopleAmt) {
        this.peopleAmt = peopleAmt;
    }

    /**
     * True only when all five fields match, with null matching only null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FrWorkFunds)) {
            return false;
        }
        final FrWorkFunds other = (FrWorkFunds) o;
        // Lets a subclass override canEqual so that equality stays symmetric with a plain
        // FrWorkFunds.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$order = getOrder();
        final Object other$order = other.getOrder();
        if (this$order == null ? other$order != null : !this$order.equals(other$order)) {
            return false;
        }
        final Object this$peoples = getPeoples();
        final Object other$peoples = other.getPeoples();
        if (this$peoples == null ? other$peoples != null : !this$peoples.equals(other$peoples)) {
            return false;
        }
        final Object this$departmentName = getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName)) {
            return false;
        }
        final Object this$amt = getAmt();
        final Object other$amt = other.getAmt();
        // BigDecimal.equals also compares scale, so rows with amt 100.0 and 100.00 are unequal
        // here even though compareTo reports them equal.
        if (this$amt == null ? other$amt != null : !this$amt.equals(other$amt)) {
            return false;
        }
        final Object this$peopleAmt = getPeopleAmt();
        final Object other$peopleAmt = other.getPeopleAmt();
        if (this$peopleAmt == null ? other$peopleAmt != null : !this$peopleAmt.equals(other$peopleAmt)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses can override this to refuse equality with base-class instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrWorkFunds;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $order = getOrder();
        result = result * PRIME + ($order == null ? 43 : $order.hashCode());
        final Object $peoples = getPeoples();
        result = result * PRIME + ($peoples == null ? 43 : $peoples.hashCode());
        final Object $departmentName = getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $amt = getAmt();
        result = result * PRIME + ($amt == null ? 43 : $amt.hashCode());
        final Object $peopleAmt = getPeopleAmt();
        result = result * PRIME + ($peopleAmt == null ? 43 : $peopleAmt.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and amounts print through BigDecimal.toString with their
        // stored scale.
        return "FrWorkFunds(order=" + this.getOrder() + ", departmentName=" + this.getDepartmentName() + ", amt=" + this.getAmt() + ", peoples=" + this.getPeoples() + ", peopleAmt=" + this.getPeopleAmt() + ")";
    }

}
