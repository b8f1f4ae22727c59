/*
 * Carries one voucher as a serializable value object: header data such as fiscal year, period,
 * number, unit, ledger, type, status, preparer, auditor and dates, plus debit and credit totals,
 * entry lists and counts kept separately for the financial and budget sides. It also holds linked
 * bill identifiers and integer flags. Lombok generates all accessors, equality and the string
 * form, so the class has no hand-written logic.
 */
package com.soldanix.gal.vo.voubox;

import com.soldanix.gal.vo.GalVO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Equality and hash codes use only the fields declared here, not those inherited from GalVO, so
 * two vouchers differing only in inherited fields compare equal; list fields compare by content.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class VoucherBoxVO extends GalVO implements Serializable {

  /**
   * A fixed value keeps earlier serialized vouchers readable after recompiling; changing it makes
   * those streams fail to deserialize.
   */
  private static final long serialVersionUID = -7974479466706512116L;
  /** 凭证ID */
  protected String vouId;

  /** 配对凭证ID */
  protected String vouPairId;

  /** 会计年度 */
  protected Integer fiscal;

  /** 会计期间 */
  protected Integer perd;

  /** 凭证号*/
  protected String vouNo;

  /** 单位代码 **/
  protected String agyCode;

  /** 单位名称 **/
  protected String agyName;

  /** 账套代码 **/
  protected String acbCode;

  /** 账套名称 **/
  protected String acbName;

  /** 凭证类型代码 **/
  protected String vouTypeCode;

  /** 凭证类型名称 **/
  protected String vouTypeName;

  /** 凭证摘要 **/
  protected String vouSummary;

  /** 凭证状态 **/
  protected String vouStatus;

  /** 凭证日期 **/
  protected String vouDate;

  /** 制单人编码 **/
  protected String inputor;

  /** 制单人名称 */
  protected String inputorName;

  /** 制单时间 **/
  protected String inputDate;

  /** 财务会计借方合计 **/
  protected BigDecimal facDrAmt;

  /** 财务会计贷方合计 **/
  protected BigDecimal facCrAmt;

  /** 预算会计借方合计 **/
  protected BigDecimal bacDrAmt;

  /** 预算会计贷方合计 **/
  protected BigDecimal bacCrAmt;

  /** 附件数 **/
  protected Integer attachCnt;

  /** 财务会计分录List */
  protected List<VoucherBoxDetailVO> facDetail;

  /** 预算会计分录List */
  protected List<VoucherBoxDetailVO> bacDetail;

  /** 单据号码 */
  protected String gipBillNo;

  /** 单据类型 */
  protected String gipBillType;

  /** 单据ID */
  protected String gipBillId;

  /** 单据IDS */
  protected List<String> gipBillIds;

  /** 审核人编码 **/
  protected String auditor;

  /** 审核人名称 **/
  protected String auditorName;

  /** 会计主管编码 **/
  protected String checker;

  /** 会计主管名称 **/
  protected String checkerName;

  /** 会计主管审核时间 */
  protected String checkerDate;

  /** 凭证来源编码 */
  protected String vouSrcCode;

  /** 系统标识 */
  protected String sysId;

  /** 是否还有更多 */
  protected Integer hasMore;

  /** 是否已上传 */
  protected Integer isUpload;

  /** 错误类型 */
  protected String errFlag;

  /**凭证实时赋码（是否包含二维码）*/
  protected Integer isEnableCashSign;
  /**财务会计单据数*/
  protected Integer facCnt;
  /**预算会计单据数*/
  protected Integer bacCnt;
  /**是否红冲*/
  private Integer isRedInked;
  /**原凭证ID*/
  private String srcVouId;
}
