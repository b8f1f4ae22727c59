/*
 * Carries the filter and shape settings for a node-list (grid table) lookup. Plain setters fill it
 * and plain getters read it back, and no method checks the values or relates them to each other.
 * isTree compares the struct field with the tree constant to choose tree or flat output. equals,
 * hashCode and toString all cover the same sixteen instance fields, so two queries with matching
 * values compare equal and hash alike. That lets instances serve as map or cache keys, as long as
 * they are not changed after insertion.
 */
package com.soldanix.mad.qo;

/**
 * grid-table检索对象
 *
 */
public class NodeListQo{

    /**
     * 扁平结构
     */
    public final static Integer FLAT_STRUCT  = 0;
    /**
     * 树形结构
     */
    public final static Integer TREE_STRUCT  = 1;

    /**
     * 表名
     */
    private String table;

    /**
     * 原子编码(对照原子必填)
     */
    private String atomCode;
    /**
     * 单位
     */
    private String agyCode;
    /**
     * madCode carries no documented meaning here; like every other field it takes part in equals,
     * hashCode and toString, and no other method in this class reads it.
     */
    private String madCode;
    /**
     * 核算主体
     */
    private String acbCode;
    /**
     * 核算主体所属单位
     */
    private String acbAgyCode;
    /**
     * 核算准则
     */
    private String acsCode;
    /**
     * 年度
     */
    private Integer fiscal;
    /**
     * 结构 0：扁平(默认) 1:树形
     */
    private Integer struct;
    /**
     * 当前层示数
     * struct =树形结构时, 表示需要展开的层示数
     * struct =扁平结构时, 解释参看structLev说明
     */
    private Integer currLev;
    /**
     * 层级结构
     * struct =树形结构时, 层级结构参数无效
     * struct =扁平结构时, 表示需要展开的层示数->最大层示数(方便处理过滤分页).
     * 层级结构和当前示数不相等时,只对为叶子节点的节点产生展开行为.
     */
    private Integer structLev;
    /**
     * 最大层数
     */
    private Integer maxLev;
    /**
     * 制单人标识
     */
    private String inputorId;
    /**
     * 选择单位
     */
    private String selectAgyCode;

    /**
     * tenantId and mofDivCode are plain strings with no defaults; they count toward equality and
     * the hash code the same way the query filters above do.
     */
    private String tenantId;
    private String mofDivCode;


    /**
     * Calling equals on the constant means a null struct does not throw and simply yields false,
     * which makes flat the default; struct 1 gives true, while 0, null or any other value such as
     * 7 give false.
     */
    public boolean isTree() {
        return TREE_STRUCT.equals(struct);
    }


	public String getTable() {
		return table;
	}


	public String getAtomCode() {
		return atomCode;
	}


	public String getAgyCode() {
		return agyCode;
	}


	public String getMadCode() {
		return madCode;
	}


	public String getAcbCode() {
		return acbCode;
	}


	public String getAcbAgyCode() {
		return acbAgyCode;
	}


	public String getAcsCode() {
		return acsCode;
	}


	public Integer getFiscal() {
		return fiscal;
	}


	public Integer getStruct() {
		return struct;
	}


	public Integer getCurrLev() {
		return currLev;
	}


	public Integer getStructLev() {
		return structLev;
	}


	public Integer getMaxLev() {
		return maxLev;
	}


	public String getInputorId() {
		return inputorId;
	}


	public String getSelectAgyCode() {
		return selectAgyCode;
	}


	public String getTenantId() {
		return tenantId;
	}


	public String getMofDivCode() {
		return mofDivCode;
	}


	public void setTable(String table) {
		this.table = table;
	}


	public void setAtomCode(String atomCode) {
		this.atomCode = atomCode;
	}


	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}


	public void setMadCode(String madCode) {
		this.madCode = madCode;
	}


	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}


	public void setAcbAgyCode(String acbAgyCode) {
		this.acbAgyCode = acbAgyCode;
	}


	public void setAcsCode(String acsCode) {
		this.acsCode = acsCode;
	}


	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}


	/**
	 * No validation: any Integer is stored, and only the value 1 later makes isTree return true.
	 */
	public void setStruct(Integer struct) {
		this.struct = struct;
	}


	public void setCurrLev(Integer currLev) {
		this.currLev = currLev;
	}


	public void setStructLev(Integer structLev) {
		this.structLev = structLev;
	}


	public void setMaxLev(Integer maxLev) {
		this.maxLev = maxLev;
	}


	public void setInputorId(String inputorId) {
		this.inputorId = inputorId;
	}


	public void setSelectAgyCode(String selectAgyCode) {
		this.selectAgyCode = selectAgyCode;
	}


	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}


	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}


	/**
	 * Compares all sixteen fields one by one, and null matches only null. After the instanceof
	 * test, other.canEqual(this) lets a subclass that overrides canEqual refuse to equal a plain
	 * NodeListQo; without it, a.equals(b) and b.equals(a) could disagree.
	 */
	@Override
	public boolean equals(Object o) {
		// Same reference returns at once, before any field is read.
		if (o == this) return true;
		if (!(o instanceof NodeListQo)) return false;
		final NodeListQo other = (NodeListQo) o;
		if (!other.canEqual(this)) return false;
		Object this$fiscal = this.getFiscal();
		Object other$fiscal = other.getFiscal();
		// Null-safe pattern repeated for every field: a mismatch when exactly one side is null or
		// when both are non-null and equals fails, while both null counts as a match.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		Object this$struct = this.getStruct();
		Object other$struct = other.getStruct();
		if (this$struct == null ? other$struct != null : !this$struct.equals(other$struct)) return false;
		Object this$currLev = this.getCurrLev();
		Object other$currLev = other.getCurrLev();
		if (this$currLev == null ? other$currLev != null : !this$currLev.equals(other$currLev)) return false;
		Object this$structLev = this.getStructLev();
		Object other$structLev = other.getStructLev();
		if (this$structLev == null ? other$structLev != null : !this$structLev.equals(other$structLev)) return false;
		Object this$maxLev = this.getMaxLev();
		Object other$maxLev = other.getMaxLev();
		if (this$maxLev == null ? other$maxLev != null : !this$maxLev.equals(other$maxLev)) return false;
		Object this$table = this.getTable();
		Object other$table = other.getTable();
		if (this$table == null ? other$table != null : !this$table.equals(other$table)) return false;
		Object this$atomCode = this.getAtomCode();
		Object other$atomCode = other.getAtomCode();
		if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
		Object this$agyCode = this.getAgyCode();
		Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		Object this$madCode = this.getMadCode();
		Object other$madCode = other.getMadCode();
		if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
		Object this$acbCode = this.getAcbCode();
		Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		Object this$acbAgyCode = this.getAcbAgyCode();
		Object other$acbAgyCode = other.getAcbAgyCode();
		if (this$acbAgyCode == null ? other$acbAgyCode != null : !this$acbAgyCode.equals(other$acbAgyCode))
			return false;
		Object this$acsCode = this.getAcsCode();
		Object other$acsCode = other.getAcsCode();
		if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		Object this$inputorId = this.getInputorId();
		Object other$inputorId = other.getInputorId();
		if (this$inputorId == null ? other$inputorId != null : !this$inputorId.equals(other$inputorId)) return false;
		Object this$selectAgyCode = this.getSelectAgyCode();
		Object other$selectAgyCode = other.getSelectAgyCode();
		if (this$selectAgyCode == null ? other$selectAgyCode != null : !this$selectAgyCode.equals(other$selectAgyCode))
			return false;
		Object this$tenantId = this.getTenantId();
		Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		Object this$mofDivCode = this.getMofDivCode();
		Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		return true;
	}

	/**
	 * Accepts any NodeListQo, subclasses included; a subclass that adds fields should override
	 * this so its instances stop matching the base type.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof NodeListQo;
	}

	/**
	 * Folds each field in the same order as equals with result * 59 + fieldHash, using 43 for a
	 * null field; int overflow simply wraps, which does no harm to a hash. With every field null,
	 * the first step gives 1 * 59 + 43 = 102, the next 102 * 59 + 43 = 6061, and so on. Because it
	 * reads the same sixteen fields as equals, equal queries always get the same hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $struct = this.getStruct();
		result = result * PRIME + ($struct == null ? 43 : $struct.hashCode());
		Object $currLev = this.getCurrLev();
		result = result * PRIME + ($currLev == null ? 43 : $currLev.hashCode());
		Object $structLev = this.getStructLev();
		result = result * PRIME + ($structLev == null ? 43 : $structLev.hashCode());
		Object $maxLev = this.getMaxLev();
		result = result * PRIME + ($maxLev == null ? 43 : $maxLev.hashCode());
		Object $table = this.getTable();
		result = result * PRIME + ($table == null ? 43 : $table.hashCode());
		Object $atomCode = this.getAtomCode();
		result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $madCode = this.getMadCode();
		result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
		Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		Object $acbAgyCode = this.getAcbAgyCode();
		result = result * PRIME + ($acbAgyCode == null ? 43 : $acbAgyCode.hashCode());
		Object $acsCode = this.getAcsCode();
		result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
		Object $inputorId = this.getInputorId();
		result = result * PRIME + ($inputorId == null ? 43 : $inputorId.hashCode());
		Object $selectAgyCode = this.getSelectAgyCode();
		result = result * PRIME + ($selectAgyCode == null ? 43 : $selectAgyCode.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * Lists fields in declaration order, not the order equals uses; null fields print as "null"
	 * through string concatenation.
	 */
	@Override
	public String toString() {
		return "NodeListQo(table=" + this.getTable() + ", atomCode=" + this.getAtomCode() + ", agyCode=" + this.getAgyCode() + ", madCode=" + this.getMadCode() + ", acbCode=" + this.getAcbCode() + ", acbAgyCode=" + this.getAcbAgyCode() + ", acsCode=" + this.getAcsCode() + ", fiscal=" + this.getFiscal() + ", struct=" + this.getStruct() + ", currLev=" + this.getCurrLev() + ", structLev=" + this.getStructLev() + ", maxLev=" + this.getMaxLev() + ", inputorId=" + this.getInputorId() + ", selectAgyCode=" + this.getSelectAgyCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
