/*
 * JPA entity for one row of table mad_budgetdetail: a budget amount tied to a subject code and
 * name and to an ADM code, with Lombok generating accessors.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@Table(name="mad_budgetdetail")
@Desc("预算科目明细")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MadBudgetdetail  extends MadCommon {
    private static final long serialVersionUID = -20710007232233687L;
    /**
     * BigDecimal keeps the budget amount in exact decimal, so sums and comparisons avoid binary
     * floating-point rounding.
     */
    @Column(name = "BUDGETARY_AMT")         private    BigDecimal budgetaryAmt;
    @Column(name = "SUBJECT_CODE")          private    String subjectCode;
    @Column(name = "SUBJECT_NAME")          private    String subjectName;
    @Column(name = "ADM_CODE")          private    String admCode;

}
