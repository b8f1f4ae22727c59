/*
 * Maps MAD_CONTRACTTYPE rows by adding a stamp duty code and name to the MadCommon columns. Lombok
 * @Data generates the accessors, and equals and hashCode use only these two fields.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 合同类别.
 *
 */
@Entity
@Table(name = "MAD_CONTRACTTYPE")
@Desc("合同类别")
@Data
@EqualsAndHashCode(callSuper = false)
public class MadContractType extends MadCommon {

  private static final long serialVersionUID = 5743436049209743695L;

  @Column(name = "STAMP_DUTY_CODE")
  private String stampDutyCode;

  @Column(name = "STAMP_DUTY_NAME")
  private String stampDutyName;
}
