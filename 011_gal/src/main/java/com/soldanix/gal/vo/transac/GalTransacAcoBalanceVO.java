/*
 * Extends a balance record into an account node that links to auxiliary item names, account
 * mappings, standard-account mappings, matching balance rows and one embedded balance table.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacBalanceDO;
import lombok.Data;

import java.util.List;

@Data
public class GalTransacAcoBalanceVO extends GalTransacBalanceDO {

  private static final long serialVersionUID = -3362253602077873681L;
  /**
   * 父级科目编码
   */
  private String parentCode;
  /**
   * 是否为叶子 0-非叶子 1-叶子
   */
  private Integer isLeaf;
  /**
   * 辅助核算id
   */
  private String madId;
  private String comments;
  /**
   * Lombok derives getDrcr and setDrcr from this name, unlike the drCr accessors of the mapping
   * and balance views.
   */
  private Integer Drcr;
  /**
   * 辅助核算项名称
   */
  private List<String> acitemTypeName;
  /**
   * 对应会计科目ID/模型标识
   */
  private List<GalTransacAcbAcoMappingVO> mapping;

  /**
   * 对应模型标准会计科目ID/模型标识 只有平台对象有此值
   */
  private List<GalTransacAcoMappingVO> madAcoMapping;

  /**
   * 对应交易科目ID/交易标识
   */
  private List<GalTransacBalanceVO> transacBalanceMapping;
  /**
   * 对应科目余额表
   */
  private GalTransacBalVO transacBalMapping;

}
