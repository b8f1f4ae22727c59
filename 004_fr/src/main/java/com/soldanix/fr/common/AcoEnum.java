/*
 * Groups subject-type constants: a fixed array of preset element codes and an enum of subject
 * types. Each enum constant pairs a numeric-string code with a display name.
 */
package com.soldanix.fr.common;

public interface AcoEnum {


    /**
     * Interface fields are implicitly public static final, but the array elements themselves can
     * still be reassigned by any code.
     */
    String[] PRESET_ELEMENTS = {
	    "GOVEXPECO","CHARGEITEM","FATYPE","PAYTYPE",
	    "EXPFUNC","CURRENT","EXPECO","DEPARTMENT","DEPPRO",
	    "FUNDSOURCE","EMPLOYEE","SETMODE","EXPTYPE","PROTYPE",
	    "PROJECT","CASHFLOW","FUNDTYPE","BUDSOURCE"};



    /**
     * 科目类型
     */
    public enum AcoType implements  AcoEnum{
	/**
	 * 普通科目
	 */
	NORMAL("0", "普通科目"),
	/**
	 * 现金科目
	 */
	CASH("1", "现金科目"),
	/**
	 * 银行科目
	 */
	BANK("2", "银行科目"),
	/**
	 * 零余额科目
	 */
	ZERO("3", "零余额科目"),
	/**
	 * 往来科目
	 */
	CURRENT("4", "往来科目"),
	/**
	 * 资产
	 */
	FA("5", "资产科目")
	;


	/**
	 * Codes run "0" to "5" in declaration order, and each one matches its constant's position.
	 */
	AcoType(String code, String name) {
	    this.code = code;
	    this.name = name;
	}

	String code;
	String name;

	public String getCode() {
	    return code;
	}

	/**
	 * Enum constants are single shared instances, so a setter call changes the code or name for
	 * every user of that constant for the rest of the run.
	 */
	public void setCode(String code) {
	    this.code = code;
	}

	public String getName() {
	    return name;
	}

	public void setName(String name) {
	    this.name = name;
	}
    }
}
