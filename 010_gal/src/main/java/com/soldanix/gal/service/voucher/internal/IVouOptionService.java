package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.mad.vo.PaOptionVo;

/**
 * <p>凭证与参数、选项设置联动的选项处理，比如是否禁止修改他人凭证</p>
 */
public interface IVouOptionService {

	/**
	 * <p>禁止修改他人凭证</p>
	 * 
	 * @return true 禁止；false 非禁止
	 */
	boolean isOptForbidModifyOthers(GalQO galQo);

	/**
	 * <p>填单和审核人是否允许同一个人</p>
	 * 
	 * @return true-允许同一个人；false-不允许同一个人
	 */
	boolean isOptInputorAuditorSamePerson(GalQO galQo);

	/**
	 * <p>在关账期间，存在作废的凭证</p>
	 * 
	 * @return true-允许；false-禁止
	 */
	boolean isOptClosePerdExistCancelled(PacQO pacQo);

	/**
	 * <p>检查重复凭证参数设置</p>
	 * 
	 * @return true-重复检查；false-忽略检查
	 */
	boolean isDupAuditedEnabled(GalQO galQo);

	/**
	 * <p>凭证审核时，凭证是否自动记账</p>
	 * 
	 * @return true-自动记账；false-审核的凭证不会自动记账
	 */
	boolean isVouAuditingAutoPost(GalQO galQo);

	/**
	 * <p>判断当前单位是否设置现金日记账添加签字功能</p>
	 * 
	 * @return true-有设置
	 */
	boolean isCashVoucherSignature(GalQO galQo);

	/**
	 * <p>获取现金日记账签字设置优先级</P>
	 */
	VouOptionEnum.CashSigSeqEnum getCashVoucherSigSequence(GalQO galQo);

	/**
	 * <p>凭证是否必须指定</p>
	 * 
	 * @return true-必须；false-可选
	 */
	boolean isVouMustAssignAcareco(GalQO galQo);

	/**
   * 未审核/未过账的凭证对他人的影响为
   * 
   * <pre>
   * 1-不管是否审核，只要被其他人看到了，就影响其他人的正常工作
   * 2-只有审核或过账之后，才会影响其他人的正常工作
   * </pre>
   * 
   * @return
   */
  boolean isOptForbidUnauditedOrUnpostedOthers(GalQO galQo, String userCode);


	/**
	 * @param galQo
	 * @param optionCode
	 * @return true-允许；false-禁止
	 */
	boolean isOptionTrue(GalQO galQo,String optionCode);
	/**
	 * @param optionCode
	 * @return true-允许；false-禁止
	 */
	boolean isOptionTrue(String optionCode);


	/**
	 * Returns the whole option record for optionCode within the scope of galQo. isOptionTrue gives
	 * only an allow/forbid flag, and getOptionValue gives only the value string.
	 */
	PaOptionVo getPaOptionVo(GalQO galQo,String optionCode);
	/**
	 *
	 * @param galQo
	 * @param optionCode
	 * @return
	 */
	String getOptionValue(GalQO galQo,String optionCode);
	

}
