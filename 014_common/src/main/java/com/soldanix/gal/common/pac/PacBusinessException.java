/*
 * Period-closing business exception built on GalException. Most constructors pass through to the
 * (code, message, data, cause) form with null for whatever was left out. The no-argument,
 * message-only and cause-only forms call GalException directly.
 */
package com.soldanix.gal.common.pac;

import com.soldanix.gal.common.exception.GalException;

public class PacBusinessException extends GalException {
	private static final long serialVersionUID = 7764512289290864010L;
	
	public PacBusinessException(Long errorCode, String message, Object data, Throwable e) {
		super(errorCode, message, data, e);
	}
	
	public PacBusinessException(Long subCode,String message,Object data) {
		this(subCode, message, data, null);
	}
	
	public PacBusinessException(Long subCode,String message, Throwable e) {
		this(subCode, message, null, e);
	}
	
	public PacBusinessException(Long subCode,String message) {
		this(subCode, message, null, null);
	}
	
	/**
	 * Leaves the error code null, unlike the Long-first constructors.
	 */
	public PacBusinessException(String message, Throwable e) {
		this(null, message, null, e);
	}

	public PacBusinessException() {
		super();
	}

	public PacBusinessException(String message) {
		super(message, null);
	}

	public PacBusinessException(Throwable e) {
		super(e);
	}

}
