/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): an element (dimension) of a balance type. */
package com.soldanix.balance.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyBalanceTypeElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String elementCode;
    private String elementName;
}
