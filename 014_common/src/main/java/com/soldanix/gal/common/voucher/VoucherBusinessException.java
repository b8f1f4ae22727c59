/*
 * Carries voucher errors as a GalException with an optional numeric error code, data payload and
 * cause. Every constructor that takes a message passes through the four-argument one, with null
 * for whatever it omits. The no-argument and cause-only forms go straight to the parent.
 */
package com.soldanix.gal.common.voucher;

import com.soldanix.gal.common.exception.GalException;

public class VoucherBusinessException extends GalException {
	
	private static final long serialVersionUID = 66862176066519039L;
	
	public VoucherBusinessException(Long errorCode, String message, Object data, Throwable e){
		super(errorCode, message, data,e);
	}
	
	public VoucherBusinessException(Long errorCode,String message, Object data){
		this(errorCode,message, data, null);
	}
	
	public VoucherBusinessException(Long errorCode,String message,Throwable e){
		this(errorCode,message,null,e);
	}
	
	public VoucherBusinessException(Long errorCode,String message){
		this(errorCode,message, null, null);
	}
	
	public VoucherBusinessException(String message,Throwable e){
		this(null,message,null,e);
	}
	
	public VoucherBusinessException() {
		super();
	}
	
	public VoucherBusinessException(Throwable e){
		super(e);
	}
}
