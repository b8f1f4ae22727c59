/*
 * Maps one counterparty row of the MAD_CURRENT table as a JPA entity, adding bank, licence,
 * contact, tax, classification and project-approval columns to what MadCommon supplies. Fields are
 * filled either by the persistence provider through the no-argument constructor or by callers
 * through the setters, with the convenience constructors pre-setting the inherited fiscal and
 * agyCode and, optionally, mofDivCode. The equals, hashCode and toString methods all read the same
 * 27 instance fields declared here through their getters and never consult the superclass, so
 * inherited values such as fiscal and agyCode play no part in equality. Setters do no validation,
 * and because hashCode follows mutable fields, an instance's hash changes whenever one of them is
 * set.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 
 * 往来单位
 */
@Entity
@Table(name="MAD_CURRENT")
@Desc("往来单位")
public class MadCurrent extends MadCommon {

	/**
	 * A fixed serialization id means the runtime does not derive one from the class shape, so the
	 * id stays the same when columns are added to or removed from this class.
	 */
	private static final long serialVersionUID = -7672462268763234675L;
	
	/** 单位类型: 1 内部单位  **/
	public static final String UNIT_TYPE_INNERNAL = "1";
	
	/** 单位类型: 2 外部单位  **/
	public static final String UNIT_TYPE_EXTERNAL = "2";
	
	/** 单位类型: 9 其它  **/
	public static final String UNIT_TYPE_OTHER    = "9";
	
	/** 银行账号 **/
	@Column(name="BANK_ACCOUNT_NO")
	private String bankAccountNo;

	/** 银行名称 **/
	@Column(name="BANK_NAME")
	private String bankName;
	
	/** '营业执照' **/
	@Column(name="BIZ_CARD_NO")
	private String bizCardNo;
	
	/** '经营范围' **/
	@Column(name="BIZ_SCP")
	private String bizScp;
	
	/** 联系地址 **/
	@Column(name="COMM_ADDR")
	private String commAddr;
	
	/** 联系人 **/
	@Column(name="CONTACT_NAME")
	private String contactName;
	
	/** 电子邮箱 **/
	@Column(name="EMAIL_ADDRESS")
	private String emailAddress;
	
	/** '传真号码' **/
	@Column(name="FAX_NO")
	private String faxNo;
	
	/** 是否客户 **/
	@Column(name="IS_CUSTOM")
	private Integer isCustom;
	
	/** 是否供应商 **/
	@Column(name="IS_SUPPLIER")
	private Integer isSupplier;
	
	/** '法人代表' **/
	@Column(name="LEGAL_REPRT")
	private String legalReprt;
	
	/** '电话号码' **/
	@Column(name="PHONE_NO")
	private String phoneNo;
	
	/** '纳税人识别号' **/
	@Column(name="TAX_NO")
	private String taxNo;
	
	/** 单位类型: 1 内部单位 2 外部单位 **/
	@Column(name="UNIT_TYPE")
	private String unitType;
	
	/** 组织机构代码**/
	@Column(name="ORG_CODE")
	private String orgCode;
	
	/**
	 * 企业特殊性质
	 */
	@Desc("企业特殊性质")
	@Column(name="business_special_property")
	protected String businessSpecialProperty;
	
	/**
	 * 是否具有创新产品和服务
	 */
	@Desc("供应商是否具有创新产品和服务")
	@Column(name="is_innovate_serve")
	protected String isInnovateServe;
	
	/**
	 * 企业规模
	 */
	@Desc("企业规模")
	@Column(name="business_scale")
	protected String businessScale;
	
	/**
	 * 是否专门面向中小企业
	 */
	@Desc("是否专门面向中小企业")
	@Column(name="is_face_business")
	protected String isFaceBusiness;
	
	/**
	 * 是否进口
	 */
	@Desc("是否进口")
	@Column(name="is_entrance")
	protected String isEntrance;
	
	/**
	 * 是否属地
	 */
	@Desc("是否属地")
	@Column(name="is_colony")
	protected String isColony;
	
	/**
	 * 是否 服务1签3年 项目
	 */
	@Desc("是否 服务1签3年 项目")
	@Column(name="is_serve_prj")
	protected String isServePrj;
	
	/**
	 * 服务1签3年 项目类型
	 */
	@Desc("服务1签3年 项目类型")
	@Column(name="prj_type")
	protected String prjType;
	
	/**
	 * 服务1签3年 项目财政部审批状态
	 */
	@Desc("服务1签3年 项目财政部审批状态")
	@Column(name="prj_approval_state")
	protected String prjApprovalState;
	
	/**
	 * Tenant key kept as a plain column; it takes part in equals and hashCode like every other
	 * field declared here, so two otherwise identical rows with different tenants are not equal.
	 */
	@Column(name="TENANT_ID")
	private String tenantId;
	
	@Desc("银行网点行号")
	@Column(name="banknode_no")
	private String banknodeNo;
	
	private String mofDivCode;
	

	/**
	 * No-argument constructor, which JPA needs to instantiate the entity when loading rows; every
	 * field declared here starts null.
	 */
	public MadCurrent() {
	}

	/**
	 * Sets only the inherited fiscal and agyCode, leaving every field declared here null; those
	 * two values do not affect equals or hashCode.
	 */
	public MadCurrent(Integer fiscal, String agyCode) {
		this.fiscal = fiscal;
		this.agyCode = agyCode;
	}

	/**
	 * Same as the two-argument form plus mofDivCode, which unlike fiscal and agyCode does take
	 * part in equals and hashCode.
	 */
	public MadCurrent(Integer fiscal, String agyCode, String mofDivCode) {
		this.fiscal = fiscal;
		this.agyCode = agyCode;
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Getters return the stored references as they are; equals, hashCode and toString call these
	 * getters rather than reading the fields, so a subclass overriding a getter changes all three.
	 */
	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBizCardNo() {
		return bizCardNo;
	}

	public String getBizScp() {
		return bizScp;
	}

	public String getCommAddr() {
		return commAddr;
	}

	public String getContactName() {
		return contactName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getFaxNo() {
		return faxNo;
	}

	/**
	 * The customer flag is a nullable Integer rather than a boolean, so compare it by value and
	 * check for null first, since unboxing a null throws NullPointerException.
	 */
	public Integer getIsCustom() {
		return isCustom;
	}

	/**
	 * Same nullable Integer convention as getIsCustom; nothing here ties the two flags together,
	 * so a unit can be flagged as both customer and supplier.
	 */
	public Integer getIsSupplier() {
		return isSupplier;
	}

	public String getLegalReprt() {
		return legalReprt;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getTaxNo() {
		return taxNo;
	}

	/**
	 * Returns the raw String code; compare it with UNIT_TYPE_INNERNAL ("1"), UNIT_TYPE_EXTERNAL
	 * ("2") or UNIT_TYPE_OTHER ("9") using equals, since the value is text and not a number.
	 */
	public String getUnitType() {
		return unitType;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getBusinessSpecialProperty() {
		return businessSpecialProperty;
	}

	/**
	 * The is-prefixed flags from here to getIsServePrj are Strings, not Integers like isCustom and
	 * isSupplier, so their yes/no encoding is whatever text the caller stored.
	 */
	public String getIsInnovateServe() {
		return isInnovateServe;
	}

	public String getBusinessScale() {
		return businessScale;
	}

	public String getIsFaceBusiness() {
		return isFaceBusiness;
	}

	public String getIsEntrance() {
		return isEntrance;
	}

	public String getIsColony() {
		return isColony;
	}

	public String getIsServePrj() {
		return isServePrj;
	}

	public String getPrjType() {
		return prjType;
	}

	public String getPrjApprovalState() {
		return prjApprovalState;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getBanknodeNo() {
		return banknodeNo;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * Setters assign the given value directly, null included, with no trimming or format checks;
	 * the same holds for every setter below.
	 */
	public void setBankAccountNo(final String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public void setBankName(final String bankName) {
		this.bankName = bankName;
	}

	public void setBizCardNo(final String bizCardNo) {
		this.bizCardNo = bizCardNo;
	}

	public void setBizScp(final String bizScp) {
		this.bizScp = bizScp;
	}

	public void setCommAddr(final String commAddr) {
		this.commAddr = commAddr;
	}

	public void setContactName(final String contactName) {
		this.contactName = contactName;
	}

	public void setEmailAddress(final String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFaxNo(final String faxNo) {
		this.faxNo = faxNo;
	}

	public void setIsCustom(final Integer isCustom) {
		this.isCustom = isCustom;
	}

	public void setIsSupplier(final Integer isSupplier) {
		this.isSupplier = isSupplier;
	}

	public void setLegalReprt(final String legalReprt) {
		this.legalReprt = legalReprt;
	}

	public void setPhoneNo(final String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setTaxNo(final String taxNo) {
		this.taxNo = taxNo;
	}

	/**
	 * Accepts any string, including codes outside the three UNIT_TYPE constants; nothing in this
	 * class restricts the value.
	 */
	public void setUnitType(final String unitType) {
		this.unitType = unitType;
	}

	public void setOrgCode(final String orgCode) {
		this.orgCode = orgCode;
	}

	public void setBusinessSpecialProperty(final String businessSpecialProperty) {
		this.businessSpecialProperty = businessSpecialProperty;
	}

	public void setIsInnovateServe(final String isInnovateServe) {
		this.isInnovateServe = isInnovateServe;
	}

	public void setBusinessScale(final String businessScale) {
		this.businessScale = businessScale;
	}

	public void setIsFaceBusiness(final String isFaceBusiness) {
		this.isFaceBusiness = isFaceBusiness;
	}

	public void setIsEntrance(final String isEntrance) {
		this.isEntrance = isEntrance;
	}

	public void setIsColony(final String isColony) {
		this.isColony = isColony;
	}

	public void setIsServePrj(final String isServePrj) {
		this.isServePrj = isServePrj;
	}

	public void setPrjType(final String prjType) {
		this.prjType = prjType;
	}

	public void setPrjApprovalState(final String prjApprovalState) {
		this.prjApprovalState = prjApprovalState;
	}

	/**
	 * Changing tenantId, or any other field, on an instance already held in a hash-based
	 * collection changes its hashCode, so the collection will no longer find it; remove it, set
	 * the value, then add it again.
	 */
	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setBanknodeNo(final String banknodeNo) {
		this.banknodeNo = banknodeNo;
	}

	/**
	 * Setting mofDivCode after construction has the same effect on this field as the
	 * three-argument constructor.
	 */
	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	@Override
	public boolean equals(final Object o) {
		// Identity shortcut that skips the 27 field comparisons when an instance is compared with
		// itself.
		if (o == this) {
			return true;
		}
		// Rejects null and any unrelated type, since instanceof is false for null.
		if (!(o instanceof MadCurrent)) {
			return false;
		}
		final MadCurrent other = (MadCurrent) o;
		// Asks the other side whether it accepts this class, so a subclass that overrides canEqual
		// can refuse equality with a plain MadCurrent and keep equals symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		// Each block reads both values through the getters, treats two nulls as equal and a null
		// against a non-null as unequal, and otherwise delegates to the value's own equals; the
		// first mismatch returns false at once.
		final Object this$isCustom = this.getIsCustom();
		final Object other$isCustom = other.getIsCustom();
		// For example, isCustom 1 against 1 passes, while null against 0 fails because only one
		// side is null.
		if (this$isCustom == null ? other$isCustom != null : !this$isCustom.equals(other$isCustom)) {
			return false;
		}
		final Object this$isSupplier = this.getIsSupplier();
		final Object other$isSupplier = other.getIsSupplier();
		if (this$isSupplier == null ? other$isSupplier != null : !this$isSupplier.equals(other$isSupplier)) {
			return false;
		}
		final Object this$bankAccountNo = this.getBankAccountNo();
		final Object other$bankAccountNo = other.getBankAccountNo();
		if (this$bankAccountNo == null ? other$bankAccountNo != null : !this$bankAccountNo.equals(other$bankAccountNo)) {
			return false;
		}
		final Object this$bankName = this.getBankName();
		final Object other$bankName = other.getBankName();
		if (this$bankName == null ? other$bankName != null : !this$bankName.equals(other$bankName)) {
			return false;
		}
		final Object this$bizCardNo = this.getBizCardNo();
		final Object other$bizCardNo = other.getBizCardNo();
		if (this$bizCardNo == null ? other$bizCardNo != null : !this$bizCardNo.equals(other$bizCardNo)) {
			return false;
		}
		final Object this$bizScp = this.getBizScp();
		final Object other$bizScp = other.getBizScp();
		if (this$bizScp == null ? other$bizScp != null : !this$bizScp.equals(other$bizScp)) {
			return false;
		}
		final Object this$commAddr = this.getCommAddr();
		final Object other$commAddr = other.getCommAddr();
		if (this$commAddr == null ? other$commAddr != null : !this$commAddr.equals(other$commAddr)) {
			return false;
		}
		final Object this$contactName = this.getContactName();
		final Object other$contactName = other.getContactName();
		if (this$contactName == null ? other$contactName != null : !this$contactName.equals(other$contactName)) {
			return false;
		}
		final Object this$emailAddress = this.getEmailAddress();
		final Object other$emailAddress = other.getEmailAddress();
		if (this$emailAddress == null ? other$emailAddress != null : !this$emailAddress.equals(other$emailAddress)) {
			return false;
		}
		final Object this$faxNo = this.getFaxNo();
		final Object other$faxNo = other.getFaxNo();
		if (this$faxNo == null ? other$faxNo != null : !this$faxNo.equals(other$faxNo)) {
			return false;
		}
		final Object this$legalReprt = this.getLegalReprt();
		final Object other$legalReprt = other.getLegalReprt();
		if (this$legalReprt == null ? other$legalReprt != null : !this$legalReprt.equals(other$legalReprt)) {
			return false;
		}
		final Object this$phoneNo = this.getPhoneNo();
		final Object other$phoneNo = other.getPhoneNo();
		if (this$phoneNo == null ? other$phoneNo != null : !this$phoneNo.equals(other$phoneNo)) {
			return false;
		}
		final Object this$taxNo = this.getTaxNo();
		final Object other$taxNo = other.getTaxNo();
		if (this$taxNo == null ? other$taxNo != null : !this$taxNo.equals(other$taxNo)) {
			return false;
		}
		final Object this$unitType = this.getUnitType();
		final Object other$unitType = other.getUnitType();
		if (this$unitType == null ? other$unitType != null : !this$unitType.equals(other$unitType)) {
			return false;
		}
		final Object this$orgCode = this.getOrgCode();
		final Object other$orgCode = other.getOrgCode();
		if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) {
			return false;
		}
		final Object this$businessSpecialProperty = this.getBusinessSpecialProperty();
		final Object other$businessSpecialProperty = other.getBusinessSpecialProperty();
		if (this$businessSpecialProperty == null ? other$businessSpecialProperty != null
				: !this$businessSpecialProperty.equals(other$businessSpecialProperty)) {
			return false;
		}
		final Object this$isInnovateServe = this.getIsInnovateServe();
		final Object other$isInnovateServe = other.getIsInnovateServe();
		if (this$isInnovateServe == null ? other$isInnovateServe != null
				: !this$isInnovateServe.equals(other$isInnovateServe)) {
			return false;
		}
		final Object this$businessScale = this.getBusinessScale();
		final Object other$businessScale = other.getBusinessScale();
		if (this$businessScale == null ? other$businessScale != null : !this$businessScale.equals(other$businessScale)) {
			return false;
		}
		final Object this$isFaceBusiness = this.getIsFaceBusiness();
		final Object other$isFaceBusiness = other.getIsFaceBusiness();
		if (this$isFaceBusiness == null ? other$isFaceBusiness != null
				: !this$isFaceBusiness.equals(other$isFaceBusiness)) {
			return false;
		}
		final Object this$isEntrance = this.getIsEntrance();
		final Object other$isEntrance = other.getIsEntrance();
		if (this$isEntrance == null ? other$isEntrance != null : !this$isEntrance.equals(other$isEntrance)) {
			return false;
		}
		final Object this$isColony = this.getIsColony();
		final Object other$isColony = other.getIsColony();
		if (this$isColony == null ? other$isColony != null : !this$isColony.equals(other$isColony)) {
			return false;
		}
		final Object this$isServePrj = this.getIsServePrj();
		final Object other$isServePrj = other.getIsServePrj();
		if (this$isServePrj == null ? other$isServePrj != null : !this$isServePrj.equals(other$isServePrj)) {
			return false;
		}
		final Object this$prjType = this.getPrjType();
		final Object other$prjType = other.getPrjType();
		if (this$prjType == null ? other$prjType != null : !this$prjType.equals(other$prjType)) {
			return false;
		}
		final Object this$prjApprovalState = this.getPrjApprovalState();
		final Object other$prjApprovalState = other.getPrjApprovalState();
		if (this$prjApprovalState == null ? other$prjApprovalState != null
				: !this$prjApprovalState.equals(other$prjApprovalState)) {
			return false;
		}
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
			return false;
		}
		final Object this$banknodeNo = this.getBanknodeNo();
		final Object other$banknodeNo = other.getBanknodeNo();
		if (this$banknodeNo == null ? other$banknodeNo != null : !this$banknodeNo.equals(other$banknodeNo)) {
			return false;
		}
		// mofDivCode is the last field checked; reaching the end means all 27 declared fields
		// matched, whatever the inherited fiscal, agyCode or other superclass state.
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true for MadCurrent and any subclass; a subclass that adds its own fields should
	 * override this so equals stays symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadCurrent;
	}

	@Override
	public int hashCode() {
		// Combines the same 27 fields as equals with a multiply-by-59-then-add scheme, so
		// instances that are equal always produce the same hash.
		final int PRIME = 59;
		// Starts at 1, and each field adds 43 when null or its own hashCode otherwise; e.g. a null
		// isCustom gives 1*59+43 = 102, then isSupplier = 1 gives 102*59+1 = 6019.
		int result = 1;
		final Object $isCustom = this.getIsCustom();
		// Multiplication overflows int silently and wraps around, which only scrambles the bits
		// and does not affect correctness for hashing.
		result = result * PRIME + ($isCustom == null ? 43 : $isCustom.hashCode());
		final Object $isSupplier = this.getIsSupplier();
		result = result * PRIME + ($isSupplier == null ? 43 : $isSupplier.hashCode());
		final Object $bankAccountNo = this.getBankAccountNo();
		result = result * PRIME + ($bankAccountNo == null ? 43 : $bankAccountNo.hashCode());
		final Object $bankName = this.getBankName();
		result = result * PRIME + ($bankName == null ? 43 : $bankName.hashCode());
		final Object $bizCardNo = this.getBizCardNo();
		result = result * PRIME + ($bizCardNo == null ? 43 : $bizCardNo.hashCode());
		final Object $bizScp = this.getBizScp();
		result = result * PRIME + ($bizScp == null ? 43 : $bizScp.hashCode());
		final Object $commAddr = this.getCommAddr();
		result = result * PRIME + ($commAddr == null ? 43 : $commAddr.hashCode());
		final Object $contactName = this.getContactName();
		result = result * PRIME + ($contactName == null ? 43 : $contactName.hashCode());
		final Object $emailAddress = this.getEmailAddress();
		result = result * PRIME + ($emailAddress == null ? 43 : $emailAddress.hashCode());
		final Object $faxNo = this.getFaxNo();
		result = result * PRIME + ($faxNo == null ? 43 : $faxNo.hashCode());
		final Object $legalReprt = this.getLegalReprt();
		result = result * PRIME + ($legalReprt == null ? 43 : $legalReprt.hashCode());
		final Object $phoneNo = this.getPhoneNo();
		result = result * PRIME + ($phoneNo == null ? 43 : $phoneNo.hashCode());
		final Object $taxNo = this.getTaxNo();
		result = result * PRIME + ($taxNo == null ? 43 : $taxNo.hashCode());
		final Object $unitType = this.getUnitType();
		result = result * PRIME + ($unitType == null ? 43 : $unitType.hashCode());
		final Object $orgCode = this.getOrgCode();
		result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
		final Object $businessSpecialProperty = this.getBusinessSpecialProperty();
		result = result * PRIME + ($businessSpecialProperty == null ? 43 : $businessSpecialProperty.hashCode());
		final Object $isInnovateServe = this.getIsInnovateServe();
		result = result * PRIME + ($isInnovateServe == null ? 43 : $isInnovateServe.hashCode());
		final Object $businessScale = this.getBusinessScale();
		result = result * PRIME + ($businessScale == null ? 43 : $businessScale.hashCode());
		final Object $isFaceBusiness = this.getIsFaceBusiness();
		result = result * PRIME + ($isFaceBusiness == null ? 43 : $isFaceBusiness.hashCode());
		final Object $isEntrance = this.getIsEntrance();
		result = result * PRIME + ($isEntrance == null ? 43 : $isEntrance.hashCode());
		final Object $isColony = this.getIsColony();
		result = result * PRIME + ($isColony == null ? 43 : $isColony.hashCode());
		final Object $isServePrj = this.getIsServePrj();
		result = result * PRIME + ($isServePrj == null ? 43 : $isServePrj.hashCode());
		final Object $prjType = this.getPrjType();
		result = result * PRIME + ($prjType == null ? 43 : $prjType.hashCode());
		final Object $prjApprovalState = this.getPrjApprovalState();
		result = result * PRIME + ($prjApprovalState == null ? 43 : $prjApprovalState.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $banknodeNo = this.getBanknodeNo();
		result = result * PRIME + ($banknodeNo == null ? 43 : $banknodeNo.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// The result depends on the order in which fields are folded in; reordering them changes
		// hash values but keeps them consistent with equals as long as the field set stays the
		// same.
		return result;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of all 27 declared fields, printing null fields as the text
		// "null"; it shows bank account, tax and contact values exactly as stored and leaves out
		// every inherited field.
		return "MadCurrent(bankAccountNo=" + this.getBankAccountNo() + ", bankName=" + this.getBankName()
				+ ", bizCardNo=" + this.getBizCardNo() + ", bizScp=" + this.getBizScp() + ", commAddr="
				+ this.getCommAddr() + ", contactName=" + this.getContactName() + ", emailAddress="
				+ this.getEmailAddress() + ", faxNo=" + this.getFaxNo() + ", isCustom=" + this.getIsCustom()
				+ ", isSupplier=" + this.getIsSupplier() + ", legalReprt=" + this.getLegalReprt() + ", phoneNo="
				+ this.getPhoneNo() + ", taxNo=" + this.getTaxNo() + ", unitType=" + this.getUnitType() + ", orgCode="
				+ this.getOrgCode() + ", businessSpecialProperty=" + this.getBusinessSpecialProperty()
				+ ", isInnovateServe=" + this.getIsInnovateServe() + ", businessScale=" + this.getBusinessScale()
				+ ", isFaceBusiness=" + this.getIsFaceBusiness() + ", isEntrance=" + this.getIsEntrance()
				+ ", isColony=" + this.getIsColony() + ", isServePrj=" + this.getIsServePrj() + ", prjType="
				+ this.getPrjType() + ", prjApprovalState=" + this.getPrjApprovalState() + ", tenantId="
				+ this.getTenantId() + ", banknodeNo=" + this.getBanknodeNo() + ", mofDivCode=" + this.getMofDivCode()
				+ ")";
	}

}
