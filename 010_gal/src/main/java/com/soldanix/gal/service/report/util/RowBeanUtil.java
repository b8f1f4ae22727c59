/*
 * Reads and writes report-row properties by reflection, deriving accessor names from element codes
 * plus fixed suffixes, and builds row comparisons, auxiliary-row checks, field clearing and label
 * formatting on top of that. getRowBeanAttribute and setRowBeanAttribute both resolve methods
 * through getMethod, which matches public method names ignoring case, so a field name such as
 * "DEPARTMENT_CODE" finds its getter or setter. The RowBeanAssField constants drive isAssRow and
 * isSingleAssRow, which scan every constant's code field. isAssRow stores its answer on the row,
 * so later changes to code fields are not seen by later calls.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.ObjectUtils;

public class RowBeanUtil {

	private static final String SUFFIX_CODE = "_CODE";			//编码后缀
	private static final String SUFFIX_NAME = "_NAME"; 			//名称后缀
	private static final String SUFFIX_FULLNAME = "_FULLNAME"; 	//全名称后缀

	/**
	 * Each constant pairs an element code with the row property holding that element's code value;
	 * the scans below walk all constants in declaration order, PERD included.
	 */
	public enum RowBeanAssField {
		BGTSOURCE("BGTSOURCE", "BGTSOURCE_CODE"),
		BGTTYPE("BGTTYPE", "BGTTYPE_CODE"),
		BUDSOURCE("BUDSOURCE", "BUDSOURCE_CODE"),
		CURRENT("CURRENT", "CURRENT_CODE"),
		DEPARTMENT("DEPARTMENT", "DEPARTMENT_CODE"),
		DEPPRO("DEPPRO", "DEPPRO_CODE"),
		EMPLOYEE("EMPLOYEE", "EMPLOYEE_CODE"),
		EXPECO("EXPECO", "EXPECO_CODE"),
		EXPFUNC("EXPFUNC", "EXPFUNC_CODE"),
		EXPTYPE("EXPTYPE", "EXPTYPE_CODE"),
		FATYPE("FATYPE", "FATYPE_CODE"),
		FUNDSOURCE("FUNDSOURCE", "FUNDSOURCE_CODE"),
		FUNDTYPE("FUNDTYPE", "FUNDTYPE_CODE"),
		GOVEXPECO("GOVEXPECO", "GOVEXPECO_CODE"),
		PAYTYPE("PAYTYPE","PAYTYPE_CODE"),
		PROJECT("PROJECT", "PROJECT_CODE"),
		PROTYPE("PROTYPE", "PROTYPE_CODE"),
		SETMODE("SETMODE", "SETMODE_CODE"),
		CHARGEITEM("CHARGEITEM", "CHARGEITEM_CODE"),
		ACITEM01("ACITEM01", "ACITEM01_CODE"),
		ACITEM02("ACITEM02", "ACITEM02_CODE"),
		ACITEM03("ACITEM03", "ACITEM03_CODE"),
		ACITEM04("ACITEM04", "ACITEM04_CODE"),
		ACITEM05("ACITEM05", "ACITEM05_CODE"),
		ACITEM06("ACITEM06", "ACITEM06_CODE"),
		ACITEM07("ACITEM07", "ACITEM07_CODE"),
		ACITEM08("ACITEM08", "ACITEM08_CODE"),
		ACITEM09("ACITEM09", "ACITEM09_CODE"),
		ACITEM10("ACITEM10", "ACITEM10_CODE"),
		ACITEM11("ACITEM11", "ACITEM11_CODE"),
		ACITEM12("ACITEM12", "ACITEM12_CODE"),
		ACITEM13("ACITEM13", "ACITEM13_CODE"),
		ACITEM14("ACITEM14", "ACITEM14_CODE"),
		ACITEM15("ACITEM15", "ACITEM15_CODE"),
		ACITEM16("ACITEM16", "ACITEM16_CODE"),
		ACITEM17("ACITEM17", "ACITEM17_CODE"),
		ACITEM18("ACITEM18", "ACITEM18_CODE"),
		ACITEM19("ACITEM19", "ACITEM19_CODE"),
		ACITEM20("ACITEM20", "ACITEM20_CODE"),
		ACITEM21("ACITEM21", "ACITEM21_CODE"),
		ACITEM22("ACITEM22", "ACITEM22_CODE"),
		ACITEM23("ACITEM23", "ACITEM23_CODE"),
		ACITEM24("ACITEM24", "ACITEM24_CODE"),
		ACITEM25("ACITEM25", "ACITEM25_CODE"),
		ACITEM26("ACITEM26", "ACITEM26_CODE"),
		ACITEM27("ACITEM27", "ACITEM27_CODE"),
		ACITEM28("ACITEM28", "ACITEM28_CODE"),
		ACITEM29("ACITEM29", "ACITEM29_CODE"),
		ACITEM30("ACITEM30", "ACITEM30_CODE"),
		ACITEM31("ACITEM31", "ACITEM31_CODE"),
		ACITEM32("ACITEM32", "ACITEM32_CODE"),
		PERD("PERD","PERD_CODE")
		;

		private String eleCode;
		private String codeField;

		private RowBeanAssField(String eleCode, String codeField){
			this.eleCode = eleCode;
			this.codeField = codeField;
		}
		public String getEleCode() {
			return eleCode;
		}
		public void setEleCode(String eleCode) {
			this.eleCode = eleCode;
		}
		public String getCodeField() {
			return codeField;
		}
		public void setCodeField(String codeField) {
			this.codeField = codeField;
		}
	}


	/**
	 * 会计科目编码判等
	 */
	public static boolean equalAccoCode(RowBean a, RowBean b){
		// Compares the "ACO_CODE" property of both rows; through equalField, two empty values
		// count as unequal.
		return equalField(a, b, getCodeFieldName("ACO"));
	}

	/**
	 * ACCE 编码判等
	 */
	public static boolean equalAcceCode(RowBean a, RowBean b){
		return equalField(a, b, getCodeFieldName("ACCE"));
	}

	/**
	 * True only when both rows are non-null and a's value, as text, begins with b's, e.g. "100201"
	 * against "1002"; an empty string in b matches any non-null value in a.
	 */
	public static boolean startsWith(RowBean a, RowBean b,String field){
		if(a==null || b==null || StringUtil.isEmpty(field)){
			return false;
		}

		Object av=RowBeanUtil.getRowBeanAttribute(a, field);
		Object bv=RowBeanUtil.getRowBeanAttribute(b, field);

		if(av==null || bv==null) return false;
		return av.toString().startsWith(bv.toString());

	}

	public static boolean equalField(RowBean a, RowBean b, String field){
		if(a==null || b==null || StringUtil.isEmpty(field)){
			return false;
		}

		Object av=RowBeanUtil.getRowBeanAttribute(a, field);
		Object bv=RowBeanUtil.getRowBeanAttribute(b, field);

		// 两边都为空时用不同的占位值，空值不视为相等
		av = StringUtil.isEmpty(av) ? "atempvalue" : av;
		bv = StringUtil.isEmpty(bv) ? "btempvalue" : bv;
		// Uses equals on the raw objects, so an Integer 1 and a String "1" are not equal here,
		// unlike equalFieldValue.
		if (av == bv || av.equals(bv)) {
			return true;
		}

		return false;
	}

	/**
	 * Compares text forms, so Integer 1 matches "1"; an empty v returns false, and an empty row
	 * value becomes null and never matches a non-empty v.
	 */
	public static boolean equalFieldValue(RowBean a, String field,Object v){
		if(a==null || StringUtil.isEmpty(field) || StringUtil.isEmpty(v) ){
			return false;
		}

		Object av=RowBeanUtil.getRowBeanAttribute(a, field);
		av = StringUtil.isEmpty(av) ? null : av;
		if (av == v || (av != null && av.toString().equals(v.toString()))) {
			return true;
		}
		return false;
	}


	/**
	 * E.g. "DEPARTMENT" gives "DEPARTMENT_CODE"; an empty code gives null, which callers must not
	 * pass on to the reflection helpers because they call startsWith on the attribute.
	 */
	public static String getCodeFieldName(String eleCode){
		if(StringUtil.isEmpty(eleCode)){
			return null;
		}else{
			return eleCode + SUFFIX_CODE;
		}
	}

	public static String getNameFieldName(String eleCode){
		if(StringUtil.isEmpty(eleCode)){
			return null;
		}else{
			return eleCode + SUFFIX_NAME;
		}
	}

	public static String getFullNameFieldName(String eleCode){
		if(StringUtil.isEmpty(eleCode)){
			return null;
		}else{
			return eleCode + SUFFIX_FULLNAME;
		}
	}

	/**
	 * 反射获取RowBean对象属性值
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T,R> R getRowBeanAttribute(T row,String attribute){
		// Names starting with lowercase "is" are used as the method name unchanged; others get a
		// "get" prefix, and the case-insensitive lookup lets "get" plus an upper-case field name
		// find the getter.
		String methodName = null;
		if(attribute.startsWith("is")){
			methodName = attribute;
		}else{
			methodName = "get"+attribute;
		}
		if(methodName == null || ("").equals(methodName)){
			return null;
		}
		String error = "反射获取结果行对象属性异常";
		Method method = null;
		try {
			method = getMethod(row.getClass(), methodName);
			// A row class without a matching public method yields null rather than an error.
			if(method == null){
				return null;
			}
			Object returnObj = method.invoke(row, null);
			if(returnObj == null){
				return null;
			}else{
				// The cast is unchecked, so a caller expecting the wrong type gets a
				// ClassCastException at its own assignment.
				return (R)returnObj;
			}
		} catch (Exception e) {
			// Reflection failures, such as a matched method that needs arguments, are rethrown
			// unchecked.
			throw new RuntimeException(e);
		}

	}

	/**
	 * 反射设置RowBean对象属性值
	 */
	public static <T> void setRowBeanAttribute(T row,String attribute, Object value){
		String setMethodName = null;
		if(attribute.startsWith("is")){
			// "isX" becomes "setX" by replacing the first "is"; any other name just gets a "set"
			// prefix.
			setMethodName = attribute.replaceFirst("is", "set");
		}else{
			setMethodName = "set".concat(attribute);
		}

		if(setMethodName == null || ("").equals(setMethodName)){
			return;
		}
		String error = "反射设置行对象属性异常";
		Method method = null;
		try {
			method = getMethod(row.getClass(), setMethodName);
			if(method==null){
				// A missing setter is ignored silently, so misspelled field names leave the row
				// unchanged.
				return;
			}
			method.invoke(row, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 根据期间号生成期初余额描述，第1期为年初余额
	 * @param fisPerd 期间号
	 */
	public static String createBegBalDescpt(Integer fisPerd ) {
		if(StringUtil.isEmpty(fisPerd)){
			return "期初余额";
		}
		Integer period = 1;
		try {
			period = fisPerd;
		} catch (Exception e) {
		}
		// Period 1 gets the year-start label; any other period, and a null period, gets the
		// period-start label.
		if(period == 1){
			return "年初余额";
		}
		return "期初余额";
	}
	
	/**
	 * 根据期间号生成期初余额描述，第1期为上年结转
	 * @param fisPerd 期间号
	 */
	public static String createBegBalDescptJournal(Integer fisPerd) {
		if(StringUtil.isEmpty(fisPerd)){
			return "期初余额";
		}
		Integer period = 1;
		try {
			period = fisPerd;
		} catch (Exception e) {
		}
		// Same rule as createBegBalDescpt, but period 1 gets the prior-year carry-forward label.
		if(period == 1){
			return "上年结转";
		}
		return "期初余额";
	}

	/**
	 * 根据级次在名称前补空格缩进（2至10级有效）
	 * @param name
	 * @param level
	 * @return
	 */
	public static String formatNameIndentByGrade(String name, int level) {

		// Adds two spaces per level above 1: level 3 and "Cash" give "    Cash"; levels outside 2
		// to 10 return the name unchanged.
		if(level <= 1 || level > 10){
			return name;
		}
		if(StringUtil.isEmpty(name)){
			return name;
		}

		//格式化
		String newName = "";
		for (int i = 1; i < level; i++) {
			newName += "  ";
		}
		newName +=  name;
		return newName;
	}


	/**
	 * 格式化凭证号为: 凭证类型-凭证号
	 * @param simpleVouNo  凭证号
	 * @param vouTypeSimpleName 凭证类型简称
	 * @param vouTypeCode 凭证类型编码，简称为空时使用
	 * @return
	 */
	public static String formatVouNo(String simpleVouNo, String vouTypeSimpleName, String vouTypeCode){

		// The type code is used when the simple name is absent, per the parameter notes; e.g.
		// prefix "A" and number "0005" give "A-0005", and with no prefix the bare number is
		// returned.
		String pre = StringUtil.nvl(vouTypeSimpleName, vouTypeCode);
		if(StringUtil.isEmpty(pre)){
			return simpleVouNo;
		}
		return pre + "-" + simpleVouNo;
	}

	/**
	 * 判断是否为辅助结果行（任一辅助项编码有值），结果缓存到行对象中
	 * @param row
	 * @return
	 */
	public static boolean isAssRow(RowBean row){

		// A cached flag short-circuits the scan; it is written at the end, so the result reflects
		// the code fields only as they were on the first call.
		if(row.isAssRow()!=null) {
			return row.isAssRow();
		}

		boolean b = false;
		RowBeanAssField[] assFields = RowBeanAssField.values();

		// Stops at the first constant whose code field is non-empty.
		for (RowBeanAssField assField : assFields) {

			if( isValidAssCode(getRowBeanAttribute(row, assField.getCodeField())) ) {
				b = true;
				break;
			}
		}


		row.setAssRow(b);
		return b;
	}


	public static boolean isValidAssCode(Object codeValue) {
		if (StringUtil.isEmpty(codeValue)) {
			return false;
		}
		return true;
	}

	/**
	 * 根据方法名称（忽略大小写）返回相应的方法
	 * @param clazz
	 * @param methodName
	 * @return
	 */
	private static Method getMethod(Class clazz, String methodName){
		// getMethods lists public methods only, inherited ones included; the first
		// case-insensitive name match wins, whatever its parameter list.
		Method[] methods = clazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if(methods[i].getName().equalsIgnoreCase(methodName)){
				return methods[i];
			}
		}
		return null;
	}

	/**
	 * 是否是单基础字段辅助结果行
	 * @param row
	 * @param eleCode
	 * @return
	 */
	public static boolean isSingleAssRow(RowBean row, String eleCode){
		if(row == null){
			return false;
		}

		if(StringUtil.isEmpty(eleCode)){
			return false;
		}

		RowBeanAssField[] assFields = RowBeanAssField.values();

		for (RowBeanAssField assField : assFields) {

			// The element's own code field is skipped, so a row with no codes at all also counts
			// as a single-element row, and an eleCode that matches no constant requires every code
			// field to be empty.
			if(eleCode.equals(assField.getEleCode())){
				continue;
			}

			if( isValidAssCode(getRowBeanAttribute(row, assField.getCodeField())) ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 重组辅助字段信息：清空继承要素之后各查询项的编码和名称
	 * @param qryItems
	 * @param persistEleCode
	 */
	public static void reorganizeEleInfo(RowBean row, List<ReportQueryItem> qryItems, String persistEleCode) {

		//找到继承指标后面的所有过滤项目
		List<ReportQueryItem> bEleCodes= ReportConditionUtil.getInstance().getBehindEleQryItems(qryItems, persistEleCode);
		//如果没有找到需要继承的指标
		if(StringUtil.isEmpty(bEleCodes)){
			return;
		}

		// For each item after the persisted element, its "<itemType>_CODE" and "<itemType>_NAME"
		// properties are set to null through their setters; "_FULLNAME" properties are not
		// touched.
		int size = bEleCodes.size();
		for (int idx = 0; idx < size; idx++) {
			ReportQueryItem qryItem =	bEleCodes.get(idx);
			String field = RowBeanUtil.getCodeFieldName(qryItem.getItemType());
			RowBeanUtil.setRowBeanAttribute(row, field, null);

			field = RowBeanUtil.getNameFieldName(qryItem.getItemType());
			RowBeanUtil.setRowBeanAttribute(row, field, null);
		}
	}

	final static private List<String> MAD_CODEX_LIST = Arrays.asList(
			new String[] {"MAD_CODE01",
					"MAD_CODE02", "MAD_CODE03", "MAD_CODE04",
					"MAD_CODE05", "MAD_CODE06", "MAD_CODE07",
					"MAD_CODE08", "MAD_CODE09", "MAD_CODE10",
					}
	);

	public static List<String> getParentMadCodes(RowBean row){
		if(ObjectUtils.isEmpty(row) || ObjectUtils.isEmpty(row.getELE_LEVEL_NUM())){
			return null;
		}

		// A level of 1 or below has no parents, so null is returned rather than an empty list.
		if(row.getELE_LEVEL_NUM()<=1){
			return null;
		}

		List<String> paretMadCodes = new ArrayList<>();

		// Level n yields n-1 values from MAD_CODE01 upward, e.g. level 3 gives MAD_CODE01 and
		// MAD_CODE02, with an empty string passed to getValue as the second argument; %02d keeps
		// level 11 reading MAD_CODE10 last.
		for(int idx = 1; idx < row.getELE_LEVEL_NUM(); idx++) {
			paretMadCodes.add(row.getValue(String.format("MAD_CODE%02d", idx), new String()));
		}
		return paretMadCodes;

	}


}
