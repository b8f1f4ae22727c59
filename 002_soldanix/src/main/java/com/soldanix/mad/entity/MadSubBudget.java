/*
 * Maps one row of mad_sub_budget, linking a subject's code and name to a budget detail line's code
 * and name for an agency in a fiscal year, with the detail amount kept as a BigDecimal. Fiscal is
 * a String here, unlike the Integer in MadRecord.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 课题预算明细关联
 */
@Data
@Entity
@Table(name = "mad_sub_budget")
@Desc(value = "课题预算明细关联")
public class MadSubBudget {

  /**
   * String primary key held in the MAD_ID column.
   */
  @Id
  @Column(name = "MAD_ID")
  private String madId;

  /**
   * 单位代码
   */
  @Column(name = "AGY_CODE")
  private String agyCode;

  /**
   * 所属年度
   */
  @Column(name = "FISCAL")
  private String fiscal;

  /**
   * 预算金额
   */
  @Column(name = "BUDGETDETAIL_AMT")
  private BigDecimal budgetdetailAmt;

  /**
   * 课题代码
   */
  @Column(name = "SUBJECT_CODE")
  private String subjectCode;

  /**
   * 课题名称
   */
  @Column(name = "SUBJECT_NAME")
  private String subjectName;

  /**
   * 预算明细代码
   */
  @Column(name = "BUDGETDETAIL_CODE")
  private String budgetdetailCode;

  /**
   * 预算明细名称
   */
  @Column(name = "BUDGETDETAIL_NAME")
  private String budgetdetailName;
}
