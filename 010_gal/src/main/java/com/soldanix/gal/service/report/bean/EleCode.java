package com.soldanix.gal.service.report.bean;

/**
 * 要素代码
 */
public class EleCode implements Comparable<Object> {

	public String code = null;
	
	public boolean isSum = false;
	
	/**
	 * 构造函数
	 * @param code 代码
	 */
	public EleCode(String code){
		this(code, false);
	}
	
	/**
	 * 构造函数
	 * @param code 代码
	 * @param isSum 是否合计
	 */
	public EleCode(String code, boolean isSum){
		this.code = code;
		this.isSum = isSum;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Matches another EleCode or a non-empty String by code alone; isSum is ignored, so a sum
		// code and a plain code with the same text are equal.
		if(obj instanceof EleCode){
			return ((EleCode)obj).code.equals(code);
		} else if(obj instanceof String){
			if(obj == null || "".equals(obj.toString())){
				return false;
			} else {
				return obj.toString().equals(code);
			}
		} else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return code;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if(obj instanceof EleCode){
			return code.compareTo(((EleCode)obj).code);
		}else if(obj instanceof String){
			return code.compareTo((String)obj);
		}else{
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses code only, in line with equals; code must be non-null here.
		return code.hashCode();
	}
}
