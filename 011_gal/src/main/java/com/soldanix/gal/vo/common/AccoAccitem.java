/*
 * Holds one set of accounting-item codes as String fields with plain getters and setters, plus
 * tenantId, which is not treated as an accounting item. isAllEmpty decides whether the set carries
 * any code by walking the declared fields through reflection and calling each one's getter. The
 * only link between the fields and that check is therefore the getter naming convention, not a
 * fixed list. Setters store whatever they receive, so emptiness is judged only when isAllEmpty
 * runs, not when a value is set.
 */
package com.soldanix.gal.vo.common;

import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 核算项目
 */
public class AccoAccitem {
    
	/**
	 * 功能科目
	 */
    private String expfuncCode;

    /**
     * 经济科目
     */
    private String govexpecoCode;

    /**
     * 支出功能分类
     */
    private String expecoCode;

    /**
     * 重点项目标识
     */
    private String depproCode;

    /**
     * 项目
     */
    private String projectCode;

    /**
     * 项目类别
     */
    private String protypeCode;

    /**
     * 资金类型
     */
    private String fundtypeCode;

    /**
     * 预算来源
     */
    private String bgtsourceCode;

    /**
     * 支出资金
     */
    private String fundsourceCode;

    /**
     * 支付方式
     */
    private String paytypeCode;

    /**
     * 支出类型
     */
    private String exptypeCode;

    /**
     * 结算方式
     */
    private String setmodeCode;
    
    /**
     * 币种
     */
    private String currentCode;
    
    /**
     * 部门
     */
    private String departmentCode;
    
    /**
     * 个人
     */
    private String employeeCode;
    
    /**
     * 固定资产
     */
    private String fatypeCode;
     
    /**
     * 自定义1
     */
    private String accItem01Code;

    /**
     * 自定义2
     */
    private String accItem02Code;

    /**
     * 自定义3
     */
    private String accItem03Code;

    /**
     * 自定义4
     */
    private String accItem04Code;

    /**
     * 自定义5
     */
    private String accItem05Code;

    /**
     * 自定义6
     */
    private String accItem06Code;

    /**
     * 自定义7
     */
    private String accItem07Code;

    /**
     * 自定义8
     */
    private String accItem08Code;

    /**
     * 自定义9
     */
    private String accItem09Code;

    /**
     * 自定义10
     */
    private String accItem10Code;

    /**
     * 自定义11
     */
    private String accItem11Code;

    /**
     * 自定义12
     */
    private String accItem12Code;

    /**
     * 自定义13
     */
    private String accItem13Code;

    /**
     * 自定义14
     */
    private String accItem14Code;

    /**
     * 自定义15
     */
    private String accItem15Code;

    /**
     * 自定义16
     */
    private String accItem16Code;

    /**
     * 自定义17
     */
    private String accItem17Code;

    /**
     * 自定义18
     */
    private String accItem18Code;

    /**
     * 自定义19
     */
    private String accItem19Code;

    /**
     * 自定义21
     */
    private String accItem21Code;

    /**
     * 自定义20
     */
    private String accItem20Code;

    /**
     * 自定义22
     */
    private String accItem22Code;

    /**
     * 自定义23
     */
    private String accItem23Code;

    /**
     * 自定义24
     */
    private String accItem24Code;

    /**
     * 自定义25
     */
    private String accItem25Code;

    /**
     * 自定义26
     */
    private String accItem26Code;

    /**
     * 自定义27
     */
    private String accItem27Code;

    /**
     * 自定义28
     */
    private String accItem28Code;

    /**
     * 自定义29
     */
    private String accItem29Code;

    /**
     * 自定义30
     */
    private String accItem30Code;

    /**
     * 自定义31
     */
    private String accItem31Code;

    /**
     * 自定义32
     */
    private String accItem32Code;
    
    /**
     * 多租户
     */
    private String tenantId;

	/**
	 * isAllEmpty reads every declared field except tenantId through a public no-argument getter named "get" plus
	 * the field name with its first letter upper-cased, and casts the result to String. Any field
	 * added here needs such a getter returning String.
	 */
	public String getExpfuncCode() {
		// Like every getter here, this returns the field unchanged, so whatever string the setter
		// stored, empty text included, is exactly what isAllEmpty sees and judges.
		return expfuncCode;
	}

	public void setExpfuncCode(String expfuncCode) {
		// Setters accept null or empty text without any check; whether such a value counts as a
		// code is decided later by isAllEmpty.
		this.expfuncCode = expfuncCode;
	}

	public String getGovexpecoCode() {
		return govexpecoCode;
	}

	public void setGovexpecoCode(String govexpecoCode) {
		this.govexpecoCode = govexpecoCode;
	}

	public String getExpecoCode() {
		return expecoCode;
	}

	public void setExpecoCode(String expecoCode) {
		this.expecoCode = expecoCode;
	}

	public String getDepproCode() {
		return depproCode;
	}

	public void setDepproCode(String depproCode) {
		this.depproCode = depproCode;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProtypeCode() {
		return protypeCode;
	}

	public void setProtypeCode(String protypeCode) {
		this.protypeCode = protypeCode;
	}

	public String getFundtypeCode() {
		return fundtypeCode;
	}

	public void setFundtypeCode(String fundtypeCode) {
		this.fundtypeCode = fundtypeCode;
	}

	public String getBgtsourceCode() {
		return bgtsourceCode;
	}

	public void setBgtsourceCode(String bgtsourceCode) {
		this.bgtsourceCode = bgtsourceCode;
	}

	public String getFundsourceCode() {
		return fundsourceCode;
	}

	public void setFundsourceCode(String fundsourceCode) {
		this.fundsourceCode = fundsourceCode;
	}

	public String getPaytypeCode() {
		return paytypeCode;
	}

	public void setPaytypeCode(String paytypeCode) {
		this.paytypeCode = paytypeCode;
	}

	public String getExptypeCode() {
		return exptypeCode;
	}

	public void setExptypeCode(String exptypeCode) {
		this.exptypeCode = exptypeCode;
	}

	public String getSetmodeCode() {
		return setmodeCode;
	}

	public void setSetmodeCode(String setmodeCode) {
		this.setmodeCode = setmodeCode;
	}

	public String getCurrentCode() {
		return currentCode;
	}

	public void setCurrentCode(String currentCode) {
		this.currentCode = currentCode;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getFatypeCode() {
		return fatypeCode;
	}

	public void setFatypeCode(String fatypeCode) {
		this.fatypeCode = fatypeCode;
	}

	/**
	 * The numbered custom codes accItem01Code to accItem32Code are treated by isAllEmpty exactly
	 * like the named codes above them, with no special handling.
	 */
	public String getAccItem01Code() {
		return accItem01Code;
	}

	public void setAccItem01Code(String accItem01Code) {
		this.accItem01Code = accItem01Code;
	}

	public String getAccItem02Code() {
		return accItem02Code;
	}

	public void setAccItem02Code(String accItem02Code) {
		this.accItem02Code = accItem02Code;
	}

	public String getAccItem03Code() {
		return accItem03Code;
	}

	public void setAccItem03Code(String accItem03Code) {
		this.accItem03Code = accItem03Code;
	}

	public String getAccItem04Code() {
		return accItem04Code;
	}

	public void setAccItem04Code(String accItem04Code) {
		this.accItem04Code = accItem04Code;
	}

	public String getAccItem05Code() {
		return accItem05Code;
	}

	public void setAccItem05Code(String accItem05Code) {
		this.accItem05Code = accItem05Code;
	}

	public String getAccItem06Code() {
		return accItem06Code;
	}

	public void setAccItem06Code(String accItem06Code) {
		this.accItem06Code = accItem06Code;
	}

	public String getAccItem07Code() {
		return accItem07Code;
	}

	public void setAccItem07Code(String accItem07Code) {
		this.accItem07Code = accItem07Code;
	}

	public String getAccItem08Code() {
		return accItem08Code;
	}

	public void setAccItem08Code(String accItem08Code) {
		this.accItem08Code = accItem08Code;
	}

	public String getAccItem09Code() {
		return accItem09Code;
	}

	public void setAccItem09Code(String accItem09Code) {
		this.accItem09Code = accItem09Code;
	}

	public String getAccItem10Code() {
		return accItem10Code;
	}

	public void setAccItem10Code(String accItem10Code) {
		this.accItem10Code = accItem10Code;
	}

	public String getAccItem11Code() {
		return accItem11Code;
	}

	public void setAccItem11Code(String accItem11Code) {
		this.accItem11Code = accItem11Code;
	}

	public String getAccItem12Code() {
		return accItem12Code;
	}

	public void setAccItem12Code(String accItem12Code) {
		this.accItem12Code = accItem12Code;
	}

	public String getAccItem13Code() {
		return accItem13Code;
	}

	public void setAccItem13Code(String accItem13Code) {
		this.accItem13Code = accItem13Code;
	}

	public String getAccItem14Code() {
		return accItem14Code;
	}

	public void setAccItem14Code(String accItem14Code) {
		this.accItem14Code = accItem14Code;
	}

	public String getAccItem15Code() {
		return accItem15Code;
	}

	public void setAccItem15Code(String accItem15Code) {
		this.accItem15Code = accItem15Code;
	}

	public String getAccItem16Code() {
		return accItem16Code;
	}

	public void setAccItem16Code(String accItem16Code) {
		this.accItem16Code = accItem16Code;
	}

	public String getAccItem17Code() {
		return accItem17Code;
	}

	public void setAccItem17Code(String accItem17Code) {
		this.accItem17Code = accItem17Code;
	}

	public String getAccItem18Code() {
		return accItem18Code;
	}

	public void setAccItem18Code(String accItem18Code) {
		this.accItem18Code = accItem18Code;
	}

	public String getAccItem19Code() {
		return accItem19Code;
	}

	public void setAccItem19Code(String accItem19Code) {
		this.accItem19Code = accItem19Code;
	}

	/**
	 * accItem21Code is declared before accItem20Code, and its accessors follow that order;
	 * isAllEmpty returns on the first filled field it meets, so its answer is the same in any
	 * visiting order.
	 */
	public String getAccItem21Code() {
		return accItem21Code;
	}

	public void setAccItem21Code(String accItem21Code) {
		this.accItem21Code = accItem21Code;
	}

	public String getAccItem20Code() {
		return accItem20Code;
	}

	public void setAccItem20Code(String accItem20Code) {
		this.accItem20Code = accItem20Code;
	}

	public String getAccItem22Code() {
		return accItem22Code;
	}

	public void setAccItem22Code(String accItem22Code) {
		this.accItem22Code = accItem22Code;
	}

	public String getAccItem23Code() {
		return accItem23Code;
	}

	public void setAccItem23Code(String accItem23Code) {
		this.accItem23Code = accItem23Code;
	}

	public String getAccItem24Code() {
		return accItem24Code;
	}

	public void setAccItem24Code(String accItem24Code) {
		this.accItem24Code = accItem24Code;
	}

	public String getAccItem25Code() {
		return accItem25Code;
	}

	public void setAccItem25Code(String accItem25Code) {
		this.accItem25Code = accItem25Code;
	}

	public String getAccItem26Code() {
		return accItem26Code;
	}

	public void setAccItem26Code(String accItem26Code) {
		this.accItem26Code = accItem26Code;
	}

	public String getAccItem27Code() {
		return accItem27Code;
	}

	public void setAccItem27Code(String accItem27Code) {
		this.accItem27Code = accItem27Code;
	}

	public String getAccItem28Code() {
		return accItem28Code;
	}

	public void setAccItem28Code(String accItem28Code) {
		this.accItem28Code = accItem28Code;
	}

	public String getAccItem29Code() {
		return accItem29Code;
	}

	public void setAccItem29Code(String accItem29Code) {
		this.accItem29Code = accItem29Code;
	}

	public String getAccItem30Code() {
		return accItem30Code;
	}

	public void setAccItem30Code(String accItem30Code) {
		this.accItem30Code = accItem30Code;
	}

	public String getAccItem31Code() {
		return accItem31Code;
	}

	public void setAccItem31Code(String accItem31Code) {
		this.accItem31Code = accItem31Code;
	}

	/**
	 * accItem32Code closes the numbered custom items; a field appended after it is included in
	 * isAllEmpty's scan without any edit to that method.
	 */
	public String getAccItem32Code() {
		return accItem32Code;
	}

	public void setAccItem32Code(String accItem32Code) {
		this.accItem32Code = accItem32Code;
	}
	
	/**
	 * 判断为空
	 */
	public  boolean isAllEmpty(){
        // getDeclaredFields is called on the runtime class, so for a subclass instance only the
        // fields that subclass itself declares are walked, not the ones declared here.
        try{
            Class<?> clazz = this.getClass();
            //拿到当前Class下定义的所有字段
            Field[] fields = clazz.getDeclaredFields();
            // Example: with every code null except projectCode set to "P01", the loop passes the
            // null fields and returns false as soon as it reaches projectCode.
            for(Field field:fields){
            	//获取字段名称
            	String fName = field.getName();
            	//多租户字段不属于核算项目
            	if ("tenantId".equals(fName)) {
            		// tenantId is skipped before any getter lookup, so it never decides the
            		// result; this class has no getTenantId, so without the skip the lookup would
            		// throw and the method would answer true.
            		continue;
            	}
            	//方法名大写
            	String methodEnd = fName.substring(0,1).toUpperCase() + fName.substring(1);
            	//获取方法
            	Method m = this.getClass().getMethod("get"+methodEnd);
            	//执行方法
            	String value = (String) m.invoke(this);
            	// The cast runs before this test, so a getter that returns a non-String throws
            	// ClassCastException and ends in the catch below; a value counts only when
            	// StringUtil.isNotEmpty accepts it, so a null code is treated as absent.
            	if (StringUtil.isNotEmpty(value)) {
            		// One filled code is enough to make the whole set non-empty, so the remaining
            		// fields are not read.
            		return false;
            	}
            }
            // Reached only when every non-tenant field's getter returned a value that
            // StringUtil.isNotEmpty rejects, for example a freshly constructed object with all
            // codes null.
            return true;
        }catch(Exception e){
            // Any exception from the method lookup, the invocation or the cast ends here and
            // yields true, the same answer as a set with no codes, and nothing about the failure
            // is passed back to the caller.
            return true;
        }
    }
}
