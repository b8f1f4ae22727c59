/*
 * Exception for business validation failures, built with no message or cause; it defaults to code
 * 703 unless a code is passed.
 */
package com.soldanix.gal.common.exception;

public class GalValidateBussException extends GalException {
	public static final Long bussIllegal = 703L;
	public GalValidateBussException(Object data) {
		super();
		this.setErrorCode(bussIllegal);
		this.data = data;
	}

	public GalValidateBussException(Long errorCode, Object data) {
		super();
		this.setErrorCode(errorCode);
		this.data = data;
	}

}
