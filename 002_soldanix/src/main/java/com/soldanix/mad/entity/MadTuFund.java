package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * TU表 科目编码表
 **/
@Entity
@Table(name = "MAD_TU_FUND")
@Data
@Desc("TU表科目编码")
@EqualsAndHashCode(callSuper = false)
public class MadTuFund extends PtyEntity implements Serializable {
}
