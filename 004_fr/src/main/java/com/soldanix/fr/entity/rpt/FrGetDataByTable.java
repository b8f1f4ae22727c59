/*
 * Holds the settings of one data-fetch item as a mutable, serializable bean, along with a set of
 * shared public constants. Each of the 25 instance fields has a plain getter and setter. The
 * setters store the given reference as is, including for the three lists. equals, hashCode and
 * toString read every field through the getters, so two items are equal exactly when every field
 * matches, with two nulls counting as a match. Nothing in this class reads the constants.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.List;

public class FrGetDataByTable implements Serializable {
	
	/**
	 * Autoboxing creates these Integer constants through Integer.valueOf, whose cache covers -1 to
	 * 2. So == on these values happens to work, but equals is the comparison that holds for any
	 * Integer value.
	 */
	public static final Integer ZEGATIVE_ONE = -1;
	public static final Integer ZERO = 0;
	public static final Integer ONE = 1;
	public static final Integer TWO = 2;
	
	/**
	 * Four distinct codes, 1 to 4. This class stores computeType and computeNum but performs no
	 * arithmetic itself, so the codes have no effect here.
	 */
	public static final Integer COMPUTETYPE_ADD = 1;
	public static final Integer COMPUTETYPE_SUBTRACT = 2;
	public static final Integer COMPUTETYPE_MULTIPLY = 3;
	public static final Integer COMPUTETYPE_DIVIDE = 4;
	
	/**
	 * Lower-case keyword strings; a match with String.equals is case-sensitive, so "AND" would not
	 * match.
	 */
	public static final String AND = "and";
	public static final String OR = "or";
	
	/**
	 * Both values are Chinese text, so a String.equals match needs the exact same characters.
	 */
	public static final String MAINTABLE = "固定表";
	public static final String CHILDTABLE = "浮动表";
	
	
	/**
	 * Also Chinese text values, matched by String.equals only character for character.
	 */
	public static final String CHARACTER_TYPE = "字符型";
	public static final String NUMERIC_TYPE = "数值型";
	
	
	/**
	 * Like the small constants above, 12 lies inside the Integer cache range.
	 */
	public static final Integer ANNUAL = 12;
	
	public static final String FUNC_SUM = "sum";
	public static final String FUNC_COUNT = "count";
	public static final String FUNC_VALUE = "value";
	
	//浮动子表固定列长度
	public static final String CHILD_FIELD_LENGTH = "child_field_length";
	//浮动子表列名顺序
	public static final String CHILD_CELL_ORDER = "child_cell_order";
	
	public static final String SELECT_ROW = "select_row";
	public static final String SELECT_CONDITION = "select_condition";
	public static final String SELECT_GROUP = "select_group";
	
	/**
	 * FIELD_AGY_CODE and TABLE_AGY_CODE hold the same text, as do the two NAME constants, so a
	 * string compare cannot tell which constant a value came from. Editing one of a pair does not
	 * change the other.
	 */
	public static final String FIELD_AGY_CODE = "agy_code";
	public static final String FIELD_AGY_NAME = "agy_name";
	
	public static final String TABLE_AGY_CODE = "agy_code";
	public static final String TABLE_AGY_NAME = "agy_name";
	public static final String TABLE_LEVEL_NO = "level_no";
	/**
	 * These three are upper-case, unlike the lower-case keys above, so case-sensitive lookups need
	 * this exact spelling.
	 */
	public static final String IS_SUM_ATOM = "IS_SUM_ATOM";
	public static final String IS_SUM_ATOM_CODE = "IS_SUM_ATOM_CODE";
	public static final String SUM_ROW_LEVEL= "SUM_ROW_LEVEL";
	
	/**
	 * The instance fields have no access modifier, so code in the same package can read and write
	 * them directly without the setters.
	 */
	String id;
    //报表code
    String sheetId;
    String groupId;
    String groupName;
    String templateId;
    String templateName;
    Integer perdType;
    String pos;
    String fieldName;
    String dataType;
    Integer dataNameType;
    String tableName;
    String tableType;
    Integer tableNameType;
    Integer calcType;
    Integer computeType;
    /**
     * A Double, so equals and hashCode follow Double.equals: NaN matches NaN, while 0.0 and -0.0
     * do not match.
     */
    Double computeNum;
    Integer getDataType;
    String sumType;
    String atomCode;
    String transType;
    String groupAlias;
    /**
     * The three lists are held by reference. Changing a list after setting it changes this
     * object's equals and hashCode results, which matters if the object sits in a hash-based
     * collection.
     */
    List<FrCondition> condition;
    List<FrGroupData> groupValue;
    List<String> fieldNameList;
	
	public String getId() {
		return id;
	}
	public String getSheetId() {
		return sheetId;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getTemplateId() {
		return templateId;
	}
	public String getTemplateName() {
		return templateName;
	}
	public Integer getPerdType() {
		return perdType;
	}
	public String getPos() {
		return pos;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getDataType() {
		return dataType;
	}
	public Integer getDataNameType() {
		return dataNameType;
	}
	public String getTableName() {
		return tableName;
	}
	public String getTableType() {
		return tableType;
	}
	public Integer getTableNameType() {
		return tableNameType;
	}
	public Integer getCalcType() {
		return calcType;
	}
	public Integer getComputeType() {
		return computeType;
	}
	public Double getComputeNum() {
		return computeNum;
	}
	public Integer getGetDataType() {
		return getDataType;
	}
	public String getSumType() {
		return sumType;
	}
	public String getAtomCode() {
		return atomCode;
	}
	public String getTransType() {
		return transType;
	}
	public String getGroupAlias() {
		return groupAlias;
	}
	/**
	 * Returns the stored list itself, so a caller that modifies it modifies this object.
	 */
	public List<FrCondition> getCondition() {
		return condition;
	}
	public List<FrGroupData> getGroupValue() {
		return groupValue;
	}
	public List<String> getFieldNameList() {
		return fieldNameList;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setSheetId(String sheetId) {
		this.sheetId = sheetId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public void setPerdType(Integer perdType) {
		this.perdType = perdType;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setDataNameType(Integer dataNameType) {
		this.dataNameType = dataNameType;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}
	public void setTableNameType(Integer tableNameType) {
		this.tableNameType = tableNameType;
	}
	public void setCalcType(Integer calcType) {
		this.calcType = calcType;
	}
	public void setComputeType(Integer computeType) {
		this.computeType = computeType;
	}
	public void setComputeNum(Double computeNum) {
		this.computeNum = computeNum;
	}
	public void setGetDataType(Integer getDataType) {
		this.getDataType = getDataType;
	}
	public void setSumType(String sumType) {
		this.sumType = sumType;
	}
	public void setAtomCode(String atomCode) {
		this.atomCode = atomCode;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	public void setGroupAlias(String groupAlias) {
		this.groupAlias = groupAlias;
	}
	/**
	 * Stores the caller's list without copying. null is accepted and is treated by equals and
	 * hashCode as a value of its own.
	 */
	public void setCondition(List<FrCondition> condition) {
		this.condition = condition;
	}
	public void setGroupValue(List<FrGroupData> groupValue) {
		this.groupValue = groupValue;
	}
	public void setFieldNameList(List<String> fieldNameList) {
		this.fieldNameList = fieldNameList;
	}
	/**
	 * Checks identity first, then type, then canEqual on the other object. It then compares the
	 * seven Integer and Double fields before the strings and lists, returning false at the first
	 * mismatch.
	 */
	public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof FrGetDataByTable)) return false;
        FrGetDataByTable other = (FrGetDataByTable) o;
        // Asking the other object rather than this one keeps equality symmetric if a subclass
        // overrides canEqual to reject plain instances.
        if (!other.canEqual(this)) return false;
        Object this$perdType = this.getPerdType();
        Object other$perdType = other.getPerdType();
        // The ternary treats two nulls as equal and a null against a non-null as unequal; every
        // field below uses the same pattern.
        if (this$perdType == null ? other$perdType != null : !this$perdType.equals(other$perdType)) return false;
        Object this$dataNameType = this.getDataNameType();
        Object other$dataNameType = other.getDataNameType();
        if (this$dataNameType == null ? other$dataNameType != null : !this$dataNameType.equals(other$dataNameType))
            return false;
        Object this$tableNameType = this.getTableNameType();
        Object other$tableNameType = other.getTableNameType();
        if (this$tableNameType == null ? other$tableNameType != null : !this$tableNameType.equals(other$tableNameType))
            return false;
        Object this$calcType = this.getCalcType();
        Object other$calcType = other.getCalcType();
        if (this$calcType == null ? other$calcType != null : !this$calcType.equals(other$calcType)) return false;
        Object this$computeType = this.getComputeType();
        Object other$computeType = other.getComputeType();
        if (this$computeType == null ? other$computeType != null : !this$computeType.equals(other$computeType))
            return false;
        Object this$computeNum = this.getComputeNum();
        Object other$computeNum = other.getComputeNum();
        if (this$computeNum == null ? other$computeNum != null : !this$computeNum.equals(other$computeNum))
            return false;
        Object this$getDataType = this.getGetDataType();
        Object other$getDataType = other.getGetDataType();
        if (this$getDataType == null ? other$getDataType != null : !this$getDataType.equals(other$getDataType))
            return false;
        // After the numeric fields come the string fields, compared with String.equals, which is
        // case-sensitive.
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$sheetId = this.getSheetId();
        Object other$sheetId = other.getSheetId();
        if (this$sheetId == null ? other$sheetId != null : !this$sheetId.equals(other$sheetId)) return false;
        Object this$groupId = this.getGroupId();
        Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        Object this$groupName = this.getGroupName();
        Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        Object this$templateId = this.getTemplateId();
        Object other$templateId = other.getTemplateId();
        if (this$templateId == null ? other$templateId != null : !this$templateId.equals(other$templateId))
            return false;
        Object this$templateName = this.getTemplateName();
        Object other$templateName = other.getTemplateName();
        if (this$templateName == null ? other$templateName != null : !this$templateName.equals(other$templateName))
            return false;
        Object this$pos = this.getPos();
        Object other$pos = other.getPos();
        if (this$pos == null ? other$pos != null : !this$pos.equals(other$pos)) return false;
        Object this$fieldName = this.getFieldName();
        Object other$fieldName = other.getFieldName();
        if (this$fieldName == null ? other$fieldName != null : !this$fieldName.equals(other$fieldName)) return false;
        Object this$dataType = this.getDataType();
        Object other$dataType = other.getDataType();
        if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
        Object this$tableName = this.getTableName();
        Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        Object this$tableType = this.getTableType();
        Object other$tableType = other.getTableType();
        if (this$tableType == null ? other$tableType != null : !this$tableType.equals(other$tableType)) return false;
        Object this$sumType = this.getSumType();
        Object other$sumType = other.getSumType();
        if (this$sumType == null ? other$sumType != null : !this$sumType.equals(other$sumType)) return false;
        Object this$atomCode = this.getAtomCode();
        Object other$atomCode = other.getAtomCode();
        if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
        Object this$transType = this.getTransType();
        Object other$transType = other.getTransType();
        if (this$transType == null ? other$transType != null : !this$transType.equals(other$transType)) return false;
        Object this$groupAlias = this.getGroupAlias();
        Object other$groupAlias = other.getGroupAlias();
        if (this$groupAlias == null ? other$groupAlias != null : !this$groupAlias.equals(other$groupAlias))
            return false;
        // List.equals compares size and then the elements in order, so the same conditions in a
        // different order make two objects unequal. Each element pair is compared with the
        // elements' own equals.
        Object this$condition = this.getCondition();
        Object other$condition = other.getCondition();
        if (this$condition == null ? other$condition != null : !this$condition.equals(other$condition)) return false;
        // FrGroupData.equals compares id, groupField and groupPos, so group entries must match on
        // all three.
        Object this$groupValue = this.getGroupValue();
        Object other$groupValue = other.getGroupValue();
        if (this$groupValue == null ? other$groupValue != null : !this$groupValue.equals(other$groupValue))
            return false;
        Object this$fieldNameList = this.getFieldNameList();
        Object other$fieldNameList = other.getFieldNameList();
        if (this$fieldNameList == null ? other$fieldNameList != null : !this$fieldNameList.equals(other$fieldNameList))
            return false;
        return true;
    }

    /**
     * Returns true for any FrGetDataByTable, including subclass instances; a subclass can override
     * it to narrow equality.
     */
    protected boolean canEqual(Object other) {
        return other instanceof FrGetDataByTable;
    }

    /**
     * Folds the same 25 fields in the same order as equals, so equal objects always hash equal.
     * Each step multiplies by 59 and adds the field's hash, or 43 for null. With perdType 1 the
     * first step gives 1*59+1 = 60; with it null, 1*59+43 = 102. int overflow wraps silently,
     * which only scatters the hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $perdType = this.getPerdType();
        result = result * PRIME + ($perdType == null ? 43 : $perdType.hashCode());
        Object $dataNameType = this.getDataNameType();
        result = result * PRIME + ($dataNameType == null ? 43 : $dataNameType.hashCode());
        Object $tableNameType = this.getTableNameType();
        result = result * PRIME + ($tableNameType == null ? 43 : $tableNameType.hashCode());
        Object $calcType = this.getCalcType();
        result = result * PRIME + ($calcType == null ? 43 : $calcType.hashCode());
        Object $computeType = this.getComputeType();
        result = result * PRIME + ($computeType == null ? 43 : $computeType.hashCode());
        Object $computeNum = this.getComputeNum();
        result = result * PRIME + ($computeNum == null ? 43 : $computeNum.hashCode());
        Object $getDataType = this.getGetDataType();
        result = result * PRIME + ($getDataType == null ? 43 : $getDataType.hashCode());
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $sheetId = this.getSheetId();
        result = result * PRIME + ($sheetId == null ? 43 : $sheetId.hashCode());
        Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        Object $groupName = this.getGroupName();
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        Object $templateId = this.getTemplateId();
        result = result * PRIME + ($templateId == null ? 43 : $templateId.hashCode());
        Object $templateName = this.getTemplateName();
        result = result * PRIME + ($templateName == null ? 43 : $templateName.hashCode());
        Object $pos = this.getPos();
        result = result * PRIME + ($pos == null ? 43 : $pos.hashCode());
        Object $fieldName = this.getFieldName();
        result = result * PRIME + ($fieldName == null ? 43 : $fieldName.hashCode());
        Object $dataType = this.getDataType();
        result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
        Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        Object $tableType = this.getTableType();
        result = result * PRIME + ($tableType == null ? 43 : $tableType.hashCode());
        Object $sumType = this.getSumType();
        result = result * PRIME + ($sumType == null ? 43 : $sumType.hashCode());
        Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        Object $transType = this.getTransType();
        result = result * PRIME + ($transType == null ? 43 : $transType.hashCode());
        Object $groupAlias = this.getGroupAlias();
        result = result * PRIME + ($groupAlias == null ? 43 : $groupAlias.hashCode());
        Object $condition = this.getCondition();
        // List.hashCode combines the element hashes in order, so reordering a list usually changes
        // the result.
        result = result * PRIME + ($condition == null ? 43 : $condition.hashCode());
        Object $groupValue = this.getGroupValue();
        result = result * PRIME + ($groupValue == null ? 43 : $groupValue.hashCode());
        Object $fieldNameList = this.getFieldNameList();
        result = result * PRIME + ($fieldNameList == null ? 43 : $fieldNameList.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order. null prints as null, and lists print through their
     * own toString, so group entries appear in brackets as FrGroupData(id=..., groupField=...,
     * groupPos=...).
     */
    public String toString() {
        return "FrGetDataByTable(id=" + this.getId() + ", sheetId=" + this.getSheetId() + ", groupId=" + this.getGroupId() + ", groupName=" + this.getGroupName() + ", templateId=" + this.getTemplateId() + ", templateName=" + this.getTemplateName() + ", perdType=" + this.getPerdType() + ", pos=" + this.getPos() + ", fieldName=" + this.getFieldName() + ", dataType=" + this.getDataType() + ", dataNameType=" + this.getDataNameType() + ", tableName=" + this.getTableName() + ", tableType=" + this.getTableType() + ", tableNameType=" + this.getTableNameType() + ", calcType=" + this.getCalcType() + ", computeType=" + this.getComputeType() + ", computeNum=" + this.getComputeNum() + ", getDataType=" + this.getGetDataType() + ", sumType=" + this.getSumType() + ", atomCode=" + this.getAtomCode() + ", transType=" + this.getTransType() + ", groupAlias=" + this.getGroupAlias() + ", condition=" + this.getCondition() + ", groupValue=" + this.getGroupValue() + ", fieldNameList=" + this.getFieldNameList() + ")";
    }
}
