/*
 * Unchecked exception that carries a numeric error code and an arbitrary data payload alongside
 * the message and cause. The four-argument constructor is the one the coded constructors delegate
 * to, and it maps a null code to GalErrorCode.COMMON_.
 */
package com.soldanix.gal.common.exception;

import java.util.concurrent.atomic.AtomicLong;

public class GalException extends RuntimeException{
	
	
	
	private static final long serialVersionUID = -5948675068035092033L;
	/**
	 * Boxed in an AtomicLong; null here means no code has been set.
	 */
	protected AtomicLong errorCode;

	protected Object data;

	public GalException(Long errorCode, String message, Object data, Throwable e) {
		super(message, e);
		// A null code becomes COMMON_ here, so new GalException("x", e) reports 10001.
		this.errorCode = errorCode == null ? new AtomicLong(GalErrorCode.COMMON_): new AtomicLong(errorCode);
		this.data = data;
	}

	public GalException(Long errorCode, String message, Object data) {
		this(errorCode, message, data, null);
	}

	public GalException(Long errorCode, String message, Throwable e) {
		this(errorCode, message, null, e);
	}

	public GalException(Long errorCode, String message) {
		this(errorCode, message, null, null);
	}

	public GalException(String message, Throwable e) {
		this(null, message, null, e);
	}

	/**
	 * Leaves errorCode null, so getErrorCode returns null until setErrorCode is called.
	 */
	public GalException() {
		super();
	}

	public GalException(Throwable e) {
		super(e);
	}

	public Long getErrorCode() {
		return errorCode == null ? null : errorCode.get();
	}

	public void setErrorCode(Long errorCode) {
		this.errorCode = errorCode == null ? null : new AtomicLong(errorCode);

	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}
}
