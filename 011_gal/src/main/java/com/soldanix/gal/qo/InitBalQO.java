/*
 * Carries an initial-balance request or result for one unit, account book and fiscal year: the key
 * and user fields checked by isValid, the unit and account-book names, a list of GalBalanceVO
 * balances and the free-text curQtyInfo. It extends GalQO but declares its own key fields and
 * overrides their getters and setters, so values set through those accessors are stored and read
 * here. Paging starts at page 1 with 10 rows per page unless a caller sets other values. equals,
 * hashCode and toString cover the fields declared in this class, read through its getters.
 */
package com.soldanix.gal.qo;

import com.soldanix.gal.vo.balance.GalBalanceVO;

import java.util.List;

import org.springframework.util.ObjectUtils;

/**
 * 凭证期初对象
 */
public class InitBalQO extends GalQO {
	private static final long serialVersionUID = 7382353336983666281L;

	/**
	 * 单位编号
	 */
	protected String agyCode;

	/**
	 * 账套编号
	 */
	protected String acbCode;

	/**
	 * 会科编号
	 */
	protected String acsCode;

	/**
	 * 当前动作
	 */
	protected String action;

	/**
	 * 用户ID
	 */
	protected String userCode;

	/**
	 * 用户名称
	 */
	protected String userName;

	/**
	 * 启用二维码
	 */
	protected String qrCode;

	/**
	 * 会计期间
	 */
	protected Integer perd;

	/**
	 * 当前页码
	 */
	private Integer pageIndex = 1;

	/**
	 * 页容量默认10
	 */
	protected Integer pageSize = 10;

	/**
	 *会计年度
	 */
	private Integer fiscal;

	/**
	 *单位名称
	 */
	private String agyName;

	/**
	 * 账套名称
	 */
	private String acbName;


	/**
	 *期初余额
	 */
	private List<GalBalanceVO> bal;

	/**
	 * 一些当前年度手动处理的信息
	 */
	private String curQtyInfo;

	/**
	 * Requires a non-null fiscal year and a non-empty unit code, account book code, user code and
	 * user name, read through this class's getters, so the fields declared here are the ones
	 * checked. Period, subject code, names, balances and paging are not part of the check, so a
	 * request with perd null still passes.
	 */
	@Override
	public boolean isValid(){
		if(ObjectUtils.isEmpty(getFiscal())){
			return false;
		}
		if(ObjectUtils.isEmpty(getAgyCode())){
			return false;
		}
		if(ObjectUtils.isEmpty(getAcbCode())){
			return false;
		}
		if(ObjectUtils.isEmpty(getUserCode())){
			return false;
		}
		if(ObjectUtils.isEmpty(getUserName())){
			return false;
		}
		return true;
	}





	/**
	 * Each overriding accessor below reads or writes the field declared in this class, so this is
	 * the state that isValid, equals, hashCode and toString see.
	 */
	@Override
	public String getAgyCode() {
		return agyCode;
	}

	@Override
	public String getAcbCode() {
		return acbCode;
	}

	@Override
	public String getAcsCode() {
		return acsCode;
	}

	@Override
	public String getAction() {
		return action;
	}

	@Override
	public String getUserCode() {
		return userCode;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public String getQrCode() {
		return qrCode;
	}

	@Override
	public Integer getPerd() {
		return perd;
	}

	/**
	 * Starts at 1 from the field initializer rather than null, so a freshly constructed instance
	 * already asks for the first page.
	 */
	@Override
	public Integer getPageIndex() {
		return pageIndex;
	}

	/**
	 * Defaults to 10 from the field initializer; nothing in this class caps it, so any upper bound
	 * has to be applied by the caller.
	 */
	@Override
	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	public Integer getFiscal() {
		return fiscal;
	}

	public String getAgyName() {
		return agyName;
	}

	public String getAcbName() {
		return acbName;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object's state and its
	 * equals and hashCode results.
	 */
	public List<GalBalanceVO> getBal() {
		return bal;
	}

	public String getCurQtyInfo() {
		return curQtyInfo;
	}

	@Override
	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	@Override
	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	@Override
	public void setAcsCode(final String acsCode) {
		this.acsCode = acsCode;
	}

	@Override
	public void setAction(final String action) {
		this.action = action;
	}

	@Override
	public void setUserCode(final String userCode) {
		this.userCode = userCode;
	}

	@Override
	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void setQrCode(final String qrCode) {
		this.qrCode = qrCode;
	}

	@Override
	public void setPerd(final Integer perd) {
		this.perd = perd;
	}

	/**
	 * Accepts null, which replaces the default of 1; equals and hashCode then treat the page index
	 * as null.
	 */
	@Override
	public void setPageIndex(final Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public void setPageSize(final Integer pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
	}

	public void setAcbName(final String acbName) {
		this.acbName = acbName;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getBal.
	 */
	public void setBal(final List<GalBalanceVO> bal) {
		this.bal = bal;
	}

	public void setCurQtyInfo(final String curQtyInfo) {
		this.curQtyInfo = curQtyInfo;
	}

	/**
	 * Compares fifteen properties through their getters and does not consult the superclass's
	 * equals; each labeled block breaks out when both sides are null or equal and returns false
	 * otherwise. Because getters are used, a subclass overriding them changes what is compared.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof InitBalQO)) {
			return false;
		}
		final InitBalQO other = (InitBalQO) o;
		// Lets the other side veto, so a subclass that narrows canEqual is never equal to a plain
		// InitBalQO from either direction.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$perd = this.getPerd();
		final Object other$perd = other.getPerd();
		perdCheck:
		{
			if (this$perd == null) {
				if (other$perd == null) {
					break perdCheck;
				}
			} else if (this$perd.equals(other$perd)) {
				break perdCheck;
			}
			return false;
		}
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		pageIndexCheck:
		{
			if (this$pageIndex == null) {
				if (other$pageIndex == null) {
					break pageIndexCheck;
				}
			} else if (this$pageIndex.equals(other$pageIndex)) {
				break pageIndexCheck;
			}
			return false;
		}
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		pageSizeCheck:
		{
			if (this$pageSize == null) {
				if (other$pageSize == null) {
					break pageSizeCheck;
				}
			} else if (this$pageSize.equals(other$pageSize)) {
				break pageSizeCheck;
			}
			return false;
		}
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		fiscalCheck:
		{
			if (this$fiscal == null) {
				if (other$fiscal == null) {
					break fiscalCheck;
				}
			} else if (this$fiscal.equals(other$fiscal)) {
				break fiscalCheck;
			}
			return false;
		}
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		agyCodeCheck:
		{
			if (this$agyCode == null) {
				if (other$agyCode == null) {
					break agyCodeCheck;
				}
			} else if (this$agyCode.equals(other$agyCode)) {
				break agyCodeCheck;
			}
			return false;
		}
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		acbCodeCheck:
		{
			if (this$acbCode == null) {
				if (other$acbCode == null) {
					break acbCodeCheck;
				}
			} else if (this$acbCode.equals(other$acbCode)) {
				break acbCodeCheck;
			}
			return false;
		}
		final Object this$acsCode = this.getAcsCode();
		final Object other$acsCode = other.getAcsCode();
		acsCodeCheck:
		{
			if (this$acsCode == null) {
				if (other$acsCode == null) {
					break acsCodeCheck;
				}
			} else if (this$acsCode.equals(other$acsCode)) {
				break acsCodeCheck;
			}
			return false;
		}
		final Object this$action = this.getAction();
		final Object other$action = other.getAction();
		actionCheck:
		{
			if (this$action == null) {
				if (other$action == null) {
					break actionCheck;
				}
			} else if (this$action.equals(other$action)) {
				break actionCheck;
			}
			return false;
		}
		final Object this$userCode = this.getUserCode();
		final Object other$userCode = other.getUserCode();
		userCodeCheck:
		{
			if (this$userCode == null) {
				if (other$userCode == null) {
					break userCodeCheck;
				}
			} else if (this$userCode.equals(other$userCode)) {
				break userCodeCheck;
			}
			return false;
		}
		final Object this$userName = this.getUserName();
		final Object other$userName = other.getUserName();
		userNameCheck:
		{
			if (this$userName == null) {
				if (other$userName == null) {
					break userNameCheck;
				}
			} else if (this$userName.equals(other$userName)) {
				break userNameCheck;
			}
			return false;
		}
		final Object this$qrCode = this.getQrCode();
		final Object other$qrCode = other.getQrCode();
		qrCodeCheck:
		{
			if (this$qrCode == null) {
				if (other$qrCode == null) {
					break qrCodeCheck;
				}
			} else if (this$qrCode.equals(other$qrCode)) {
				break qrCodeCheck;
			}
			return false;
		}
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		agyNameCheck:
		{
			if (this$agyName == null) {
				if (other$agyName == null) {
					break agyNameCheck;
				}
			} else if (this$agyName.equals(other$agyName)) {
				break agyNameCheck;
			}
			return false;
		}
		final Object this$acbName = this.getAcbName();
		final Object other$acbName = other.getAcbName();
		acbNameCheck:
		{
			if (this$acbName == null) {
				if (other$acbName == null) {
					break acbNameCheck;
				}
			} else if (this$acbName.equals(other$acbName)) {
				break acbNameCheck;
			}
			return false;
		}
		// Uses List.equals, so two balance lists match only with the same size and pairwise equal
		// GalBalanceVO elements in the same order.
		final Object this$bal = this.getBal();
		final Object other$bal = other.getBal();
		balCheck:
		{
			if (this$bal == null) {
				if (other$bal == null) {
					break balCheck;
				}
			} else if (this$bal.equals(other$bal)) {
				break balCheck;
			}
			return false;
		}
		// The last property decides the result directly instead of breaking out of a block.
		final Object this$curQtyInfo = this.getCurQtyInfo();
		final Object other$curQtyInfo = other.getCurQtyInfo();
		if (this$curQtyInfo == null) {
			if (other$curQtyInfo == null) {
				return true;
			}
		} else if (this$curQtyInfo.equals(other$curQtyInfo)) {
			return true;
		}
		return false;
	}

	/**
	 * Only InitBalQO instances, including subclasses that keep this method, can compare equal to
	 * this one.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof InitBalQO;
	}

	/**
	 * Folds the same fifteen values as equals in the same order: result = result*59 + the value's
	 * hash, with 43 standing for null. Example: a new instance has perd null, pageIndex 1 and
	 * pageSize 10, so the first three steps give 1*59+43 = 102, then 102*59+1 = 6019, then
	 * 6019*59+10 = 355131. The bal list contributes List.hashCode, which depends on its elements.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $perd = this.getPerd();
		result = result * 59 + (($perd == null) ? 43 : $perd.hashCode());
		final Object $pageIndex = this.getPageIndex();
		result = result * 59 + (($pageIndex == null) ? 43 : $pageIndex.hashCode());
		final Object $pageSize = this.getPageSize();
		result = result * 59 + (($pageSize == null) ? 43 : $pageSize.hashCode());
		final Object $fiscal = this.getFiscal();
		result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
		final Object $acsCode = this.getAcsCode();
		result = result * 59 + (($acsCode == null) ? 43 : $acsCode.hashCode());
		final Object $action = this.getAction();
		result = result * 59 + (($action == null) ? 43 : $action.hashCode());
		final Object $userCode = this.getUserCode();
		result = result * 59 + (($userCode == null) ? 43 : $userCode.hashCode());
		final Object $userName = this.getUserName();
		result = result * 59 + (($userName == null) ? 43 : $userName.hashCode());
		final Object $qrCode = this.getQrCode();
		result = result * 59 + (($qrCode == null) ? 43 : $qrCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
		final Object $acbName = this.getAcbName();
		result = result * 59 + (($acbName == null) ? 43 : $acbName.hashCode());
		final Object $bal = this.getBal();
		result = result * 59 + (($bal == null) ? 43 : $bal.hashCode());
		final Object $curQtyInfo = this.getCurQtyInfo();
		result = result * 59 + (($curQtyInfo == null) ? 43 : $curQtyInfo.hashCode());
		return result;
	}

	/**
	 * Includes the bal list's own toString, so the text grows with the number of balance rows.
	 */
	@Override
	public String toString() {
		return "InitBalQO(agyCode=" + this.getAgyCode() +
				", acbCode=" + this.getAcbCode()  +
				", acsCode=" + this.getAcsCode() +
				", action=" + this.getAction()  +
				", userCode=" + this.getUserCode() +
				", userName=" + this.getUserName() +
				", qrCode=" + this.getQrCode() +
				", perd=" + this.getPerd()  +
				", pageIndex=" + this.getPageIndex() +
				", pageSize=" + this.getPageSize()  +
				", fiscal=" + this.getFiscal() +
				", agyName=" + this.getAgyName() +
				", acbName=" + this.getAcbName() +
				", bal=" + this.getBal() +
				", curQtyInfo=" + this.getCurQtyInfo() + ")";
	}
}
