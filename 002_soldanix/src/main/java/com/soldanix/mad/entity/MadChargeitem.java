package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 收费项目分类.
 *
 */
@Entity
@Table(name = "MAD_CHARGEITEM")
@Desc("收费项目分类")
@EqualsAndHashCode(callSuper = false)
@ToString
public class MadChargeitem extends MadCommon implements Serializable 
{
}
