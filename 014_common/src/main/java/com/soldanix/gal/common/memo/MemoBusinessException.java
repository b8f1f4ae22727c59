/*
 * Memo-module subtype of GalException that adds no state. Each constructor mirrors one of
 * GalException's and passes its arguments straight through, so a null code still falls back to
 * COMMON_.
 */
package com.soldanix.gal.common.memo;

import com.soldanix.gal.common.exception.GalException;

public class MemoBusinessException extends GalException {
    private static final long serialVersionUID = -5659507237239364308L;
    public MemoBusinessException(Long errorCode, String message, Object data, Throwable e) {
        super(errorCode, message, data, e);
    }

    public MemoBusinessException(Long errorCode, String message, Object data) {
        this(errorCode, message, data, null);
    }

    public MemoBusinessException(Long errorCode, String message, Throwable e) {
        this(errorCode, message, null, e);
    }

    public MemoBusinessException(Long errorCode, String message) {
        this(errorCode, message, null, null);
    }

    public MemoBusinessException(String message, Throwable e) {
        this(null, message, null, e);
    }

    /**
     * The no-argument and cause-only forms skip the code default, which leaves the error code
     * null.
     */
    public MemoBusinessException() {
       super();
    }

    public MemoBusinessException(Throwable e) {
        super(e);
    }
}
