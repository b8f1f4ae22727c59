/*
 * Pairs balance rows with string-to-string maps; the account balance view embeds one instance.
 */
package com.soldanix.gal.vo.transac;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class GalTransacBalVO {
  private List<GalTransacBalanceVO> balanceList;
  private List<Map<String,String>> titleMapList;
}
