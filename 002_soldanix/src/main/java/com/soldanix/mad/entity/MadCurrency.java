/*
 * Maps MAD_CURRENCY rows and keeps a non-persisted list of MadExrate children that addRate fills.
 * toCache flattens the key fields into a plain map for caching.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 币种.
 *
 */
@Entity
@Table(name = "MAD_CURRENCY")
@Desc("币种")
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class MadCurrency extends MadCommon {

  private static final long serialVersionUID = -2720222019335363577L;

  @Column(name = "CUR_SYMBOL")
  private String curSymbol;

  @Column(name = "IS_BASE_CUR")
  private Integer isBaseCur;

  @Column(name = "IS_MID_CUR")
  private Integer isMidCur;

  @Column(name = "RATE_DEPLS")
  private Integer rateDepls;

  @Transient
  private List<MadExrate> children = new ArrayList<MadExrate>();

  @Column(name = "TENANT_ID")
  private String tenantId;

  public void addRate(MadExrate rate) {
    children.add(rate);
  }

  /**
   * Builds a raw map keyed by id, code, name, curSymbol, rateDepls, isBaseCur, isMidCur and ver,
   * leaving out tenantId and the children list.
   */
  @Override
  public Map toCache() {
    Map cache = new HashMap();
    cache.put("id", getMadId());
    cache.put("code", getMadCode());
    cache.put("name", getMadName());
    cache.put("curSymbol", getCurSymbol());
    cache.put("rateDepls",getRateDepls());
    cache.put("isBaseCur", getIsBaseCur());
    cache.put("isMidCur", getIsMidCur());
    cache.put("ver", getVer());
    return cache;
  }
}
