package com.soldanix.mad.common;

/**
 * String identifiers for accounting data sets: chart of accounts, account sets, opening balances,
 * and voucher header, lines, reconciliation, cash flow and difference records. Each constant's
 * value is the same as its own name.
 */
public class IntegrationConstants {
  /** 会计科目(标准) */
  public static final String ACCOUNT_CLS = "ACCOUNT_CLS";
  /** 账套 */
  public static final String ACCT_SET = "ACCT_SET";
  /** 期初余额 */
  public static final String BAL = "BAL";
  /** 会计凭证-头 */
  public static final String VOU_HEAD = "VOU_HEAD";
  /** 会计凭证-行 */
  public static final String VOU_DETAIL = "VOU_DETAIL";
  /** 会计凭证-对账 */
  public static final String VOU_BILL_RELATION = "VOU_BILL_RELATION";
  /** 会计凭证-现金流 */
  public static final String VOU_CASH_FLOW = "VOU_CASH_FLOW";
  /** 会计凭证-差异信息 */
  public static final String VOU_DIFF = "VOU_DIFF";
}
