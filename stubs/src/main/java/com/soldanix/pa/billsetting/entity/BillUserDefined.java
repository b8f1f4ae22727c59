/* Stand-in for the suite's bill settings service (com.soldanix.pa.billsetting): a user-defined bill field mapped to an accounting item. */
package com.soldanix.pa.billsetting.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillUserDefined implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sysId;
    private String atomCode;
    private String acitemCode;
}
