/*
 * Maps one row of fr_report_system to a JPA entity keyed by id, holding system code and name,
 * agency and administrative codes, audit fields, version, display order, fiscal year and finance
 * division code. Lombok's @Data supplies accessors and value-based equals and hashCode over every
 * field.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and changing
 * any field breaks old serialized forms.
 */
@Entity
@Desc("报表体系表")
@Table(name = "fr_report_system")
@Data
public class FrReportSystem implements Serializable {

  /**
   * This key is assigned by the caller, since no generator is declared.
   */
  @Id
  @Column(name = "id")
  private String id;

  @Column(name = "system_code")
  private String systemCode;

  @Column(name = "system_name")
  private String systemName;

  @Column(name = "agy_code")
  private String agyCode;

  @Column(name = "adm_code")
  private String admCode;

  @Column(name = "creator")
  private String creator;

  @Column(name = "creator_name")
  private String creatorName;

  @Column(name = "created_time")
  private String createdTime;

  @Column(name = "modifier")
  private String modifier;

  @Column(name = "modifier_name")
  private String modifierName;

  @Column(name = "modified_time")
  private String modifiedTime;

  @Column(name = "ver")
  private Integer ver;

  @Column(name = "disp_order")
  private Integer dispOrder;

  /**
   * 年度
   */
  @Column(name = "fiscal")
  private Integer fiscal;

  /**
   * 财政区划代码
   */
  @Column(name = "mof_div_code")
  private Integer mofDivCode;

  /**
   * Prints MapperGenerator output for this class.
   */
  public static void main(String[] args) {
    System.out.println(MapperGenerator.genMapper(FrReportSystem.class));
  }
}
