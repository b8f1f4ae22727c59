/*
 * Maps one row of the mad_record table. Each row ties a source and a target fiscal division code
 * to an element, the operator who acted, a batch id and a processing status. The created and
 * finish times are held as strings. Lombok @Data generates accessors, equals, hashCode and
 * toString from every field, including elementCodes, which has no column of its own.
 */
package com.soldanix.mad.entity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Mad记录
 */
@Data
@Table(name = "mad_record")
public class MadRecord {

  /**
   * String primary key, stored in the MAD_ID column.
   */
  @Id
  @Column(name = "MAD_ID")
  private String madId;

  /** 目标财政区划代码 */
  @Column(name = "target_mof_div_code")
  private String targetMofDivCode;

  /** 原始财政区划代码 */
  @Column(name = "src_mof_div_code")
  private String srcMofDivCode;

  /** 元素代码 */
  @Column(name = "element_code")
  private String elementCode;

  /** 元素名称 */
  @Column(name = "element_name")
  private String elementName;

  /** 操作员代码 */
  @Column(name = "operator_code")
  private String operatorCode;

  /** 操作员名称 */
  @Column(name = "operator_name")
  private String operatorName;

  /** 创建时间 */
  @Column(name = "created_time")
  private String createdTime;

  /** 批次号 */
  @Column(name = "batch_id")
  private String batchId;

  /** 处理的状态 */
  @Column(name = "status")
  private Integer status;

  /** 处理的结束时间 */
  @Column(name = "finish_time")
  private String finishTime;

  /** 年度 */
  @Column(name = "fiscal")
  private Integer fiscal;

  /**
   * 元素代码列表；在记录表中无对应字段
   */
  private List<String> elementCodes;
}
