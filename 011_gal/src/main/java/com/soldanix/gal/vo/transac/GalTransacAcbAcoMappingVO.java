/*
 * Extends the mapping record with what a view needs for one account: its debit/credit side, name
 * and code, auxiliary accounting types as key-value maps, auxiliary balance rows and debit and
 * credit column amounts.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacAcbAcoMappingDO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

@Data
public class GalTransacAcbAcoMappingVO extends GalTransacAcbAcoMappingDO {

  private static final long serialVersionUID = -8639985102301727545L;
  /**
   * 0-借方 1-贷方
   */
  private Integer drCr;
  /**
   * 会计科目名称
   */
  private String userName;
  /**
   * 会计科目编码
   */
  private String userCode;

  /**
   * 会计科目辅助核算类型名称
   */
  private List<Map<String, Object>> acitemType;
  /**
   * 会计科目辅助核算明细
   */
  private List<GalBalanceVO> auxDetail;

  /**
   * 栏目金额
   */
  private BigDecimal drAmtAmount;
  /**
   * The credit counterpart of drAmtAmount, kept as BigDecimal so the amount keeps its exact
   * decimal scale.
   */
  private BigDecimal crAmtAmount;
}
