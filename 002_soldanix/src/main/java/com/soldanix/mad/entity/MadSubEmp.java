/*
 * Maps one row of mad_sub_emp, linking a subject's code and name to an employee's code and name
 * within an agency and fiscal year. Lombok @Data supplies accessors, equals and hashCode over all
 * fields.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 课题人员关联
 */
@Data
@Entity
@Table(name = "mad_sub_emp")
@Desc(value = "课题人员关联")
public class MadSubEmp {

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
   * 人员编码
   */
  @Column(name = "EMP_CODE")
  private String empCode;

  /**
   * 人员名称
   */
  @Column(name = "EMP_NAME")
  private String empName;
}
