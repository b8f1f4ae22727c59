/*
 * Carries a flat set of auxiliary accounting dimension codes, all held as strings, which callers
 * fill through setters and read back through getters by property name. Every field starts as null,
 * and values are stored exactly as passed, with no checks, trimming or conversion. No method
 * derives one code from another, so each dimension can be set, left empty or changed on its own.
 * The class defines no equals, hashCode or toString, so two instances holding the same codes are
 * unequal and hash by identity in sets or maps.
 */
package com.soldanix.gal.vo.common;

/**
 * 辅助核算
 */
public class AuxiliaryAccounting {

    /**支出功能分类科目*/
    private String expfuncCode;
    /**政府经济分类科目*/
    private String govexpecoCode;
    /**经济分类科目*/
    private String expecoCode;
    /**部门项目*/
    private String depproCode;
    /**项目*/
    private String projectCode;
    /**项目分类*/
    private String protypeCode;
    /**基金分类*/
    private String fundtypeCode;
    /**预算来源*/
    private String bgtsourceCode;
    /**资金来源*/
    private String fundsourceCode;
    /**标识性支付方式*/
    private String paytypeCode;
    /**标识性支出类型*/
    private String exptypeCode;
    /**标识性结算方式*/
    private String setmodeCode;
    /**标识性往来币种*/
    private String currentCode;
    /**部门核算*/
    private String departmentCode;
    /**个人核算*/
    private String employeeCode;
    /**资产种类*/
    private String fatypeCode;
    /**核算项目1*/
    private String accItem01Code ;
    /**核算项目2*/
    private String accItem02Code ;
    /**核算项目3*/
    private String accItem03Code ;
    /**核算项目4*/
    private String accItem04Code ;
    /**核算项目5*/
    private String accItem05Code ;
    /**核算项目6*/
    private String accItem06Code ;
    /**核算项目7*/
    private String accItem07Code ;
    /**核算项目8*/
    private String accItem08Code ;
    /**核算项目9*/
    private String accItem09Code ;
    /**核算项目10*/
    private String accItem10Code ;
    /**核算项目11*/
    private String accItem11Code ;
    /**核算项目12*/
    private String accItem12Code ;
    /**核算项目13*/
    private String accItem13Code ;
    /**核算项目14*/
    private String accItem14Code ;
    /**核算项目15*/
    private String accItem15Code ;
    /**核算项目16*/
    private String accItem16Code ;
    /**核算项目17*/
    private String accItem17Code ;
    /**核算项目18*/
    private String accItem18Code ;
    /**核算项目19*/
    private String accItem19Code ;
    /**核算项目32*/
    private String accItem32Code ;
    /**核算项目31*/
    private String accItem31Code ;
    /**核算项目30*/
    private String accItem30Code ;
    /**核算项目29*/
    private String accItem29Code ;
    /**核算项目28*/
    private String accItem28Code ;
    /**核算项目27*/
    private String accItem27Code ;
    /**核算项目26*/
    private String accItem26Code ;
    /**核算项目25*/
    private String accItem25Code ;
    /**核算项目24*/
    private String accItem24Code ;
    /**核算项目23*/
    private String accItem23Code ;
    /**核算项目22*/
    private String accItem22Code ;
    /**核算项目20*/
    private String accItem20Code ;
    /**核算项目21*/
    private String accItem21Code ;
    /**租户ID*/
    private String tenantId ;

    /**
     * Returns the stored value as is, or null when no setter has run; nothing supplies a default,
     * so callers that use it as a lookup key must check for null first.
     */
    public String getExpfuncCode() {
        return expfuncCode;
    }

    /**
     * Stores the argument without trimming, validation or a length check; null clears the
     * dimension, and an empty string is kept as a separate, non-null value.
     */
    public void setExpfuncCode(String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    /**
     * Does no computation and has no side effect, so calling it repeatedly or in any order returns
     * the same value until the matching setter runs.
     */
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

    /**
     * The project code is kept apart from the department-project code above; setting one never
     * touches the other, so callers that need both must fill each separately.
     */
    public String getProjectCode() {
        return projectCode;
    }

    /**
     * The last write wins: a second call replaces the earlier code and keeps no record of the
     * previous value.
     */
    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProtypeCode() {
        return protypeCode;
    }

    public void setProtypeCode(String protypeCode) {
        this.protypeCode = protypeCode;
    }

    /**
     * Fund-type and fund-source codes are separate fields with separate accessors; reading one
     * never falls back to the other when it is null.
     */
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

    /**
     * No synchronization guards the fields, so an instance filled on one thread and read on
     * another needs outside coordination for the reads to see the writes.
     */
    public void setSetmodeCode(String setmodeCode) {
        this.setmodeCode = setmodeCode;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    /**
     * The department code is stored independently of the employee code below; nothing checks that
     * the two belong together.
     */
    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    /**
     * Returns only the stored code; nothing here resolves it to a name or record, so any lookup
     * happens in callers.
     */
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
     * The numbered item codes 01 to 32 are separate fields with no array or map behind them, so
     * code that loops over items must call each named accessor in turn.
     */
    public String getAccItem01Code() {
        return accItem01Code;
    }

    /**
     * Accepts any string, including one meant for a different item slot; the slot is chosen only
     * by which setter the caller invokes.
     */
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

    /**
     * Zero-padded numbering makes the names sort in numeric order as text, e.g. accItem09Code
     * before accItem10Code, whereas unpadded names would put 10 before 9.
     */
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
     * From here the item accessors follow declaration order, descending from 32 to 22 and then 20
     * and 21; the order changes no behaviour, since each accessor reaches its field by name.
     */
    public String getAccItem32Code() {
        return accItem32Code;
    }

    /**
     * Item 32 is the highest slot in this class; there is no item 33 or beyond to hold further
     * codes.
     */
    public void setAccItem32Code(String accItem32Code) {
        this.accItem32Code = accItem32Code;
    }

    public String getAccItem31Code() {
        return accItem31Code;
    }

    public void setAccItem31Code(String accItem31Code) {
        this.accItem31Code = accItem31Code;
    }

    public String getAccItem30Code() {
        return accItem30Code;
    }

    public void setAccItem30Code(String accItem30Code) {
        this.accItem30Code = accItem30Code;
    }

    public String getAccItem29Code() {
        return accItem29Code;
    }

    public void setAccItem29Code(String accItem29Code) {
        this.accItem29Code = accItem29Code;
    }

    public String getAccItem28Code() {
        return accItem28Code;
    }

    public void setAccItem28Code(String accItem28Code) {
        this.accItem28Code = accItem28Code;
    }

    public String getAccItem27Code() {
        return accItem27Code;
    }

    public void setAccItem27Code(String accItem27Code) {
        this.accItem27Code = accItem27Code;
    }

    public String getAccItem26Code() {
        return accItem26Code;
    }

    public void setAccItem26Code(String accItem26Code) {
        this.accItem26Code = accItem26Code;
    }

    public String getAccItem25Code() {
        return accItem25Code;
    }

    public void setAccItem25Code(String accItem25Code) {
        this.accItem25Code = accItem25Code;
    }

    public String getAccItem24Code() {
        return accItem24Code;
    }

    public void setAccItem24Code(String accItem24Code) {
        this.accItem24Code = accItem24Code;
    }

    public String getAccItem23Code() {
        return accItem23Code;
    }

    public void setAccItem23Code(String accItem23Code) {
        this.accItem23Code = accItem23Code;
    }

    public String getAccItem22Code() {
        return accItem22Code;
    }

    public void setAccItem22Code(String accItem22Code) {
        this.accItem22Code = accItem22Code;
    }

    /**
     * Item 20 sits after item 22 in the file, so search by name rather than by position when
     * editing this block.
     */
    public String getAccItem20Code() {
        return accItem20Code;
    }

    public void setAccItem20Code(String accItem20Code) {
        this.accItem20Code = accItem20Code;
    }

    /**
     * Item 21 is the last accessor in the class, placed after 20 rather than in numeric sequence
     * with 22.
     */
    public String getAccItem21Code() {
        return accItem21Code;
    }

    /**
     * Setting item 21 leaves item 20 and every other slot unchanged; the fields are independent
     * and no setter cascades to another.
     */
    public void setAccItem21Code(String accItem21Code) {
        this.accItem21Code = accItem21Code;
    }
}
