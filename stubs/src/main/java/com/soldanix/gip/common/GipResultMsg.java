/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): result of a call, success flag with message and data. */
package com.soldanix.gip.common;

import java.io.Serializable;

import lombok.Data;

@Data
public class GipResultMsg<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String msgInfo;
    private T data;
}
