/*
 * Carries bank-module business errors on top of GalException. Four constructors funnel into the
 * four-argument form and fill any code, data or cause they lack with null. The other two call the
 * parent directly.
 */
package com.soldanix.gal.common.bank;

import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;

public class GalBankBusinessException extends GalException {
    private static final long serialVersionUID = -385866833049354346L;
    /**
     * Passes error code, message, extra data and cause unchanged to GalException.
     */
    public GalBankBusinessException(Long errorCode, String message, Object data, Throwable e) {
        super(errorCode, message, data, e);
    }

    public GalBankBusinessException(Long errorCode, String message, Object data) {
        this(errorCode, message, data, null);
    }

    public GalBankBusinessException(Long errorCode, String message) {
        this(errorCode, message, null, null);
    }
    /**
     * Supplies the GalErrorCode.BANK_ code when only a message is given. The message-and-cause
     * form instead passes a null code.
     */
    public GalBankBusinessException(String message) {
        this(GalErrorCode.BANK_, message, null, null);
    }
    public GalBankBusinessException(String message, Throwable e) {
        this(null, message, null, e);
    }

    /**
     * Java implicitly calls GalException's no-argument constructor here.
     */
    public GalBankBusinessException() {

    }

    public GalBankBusinessException(Throwable e) {
        super(e);
    }
}
