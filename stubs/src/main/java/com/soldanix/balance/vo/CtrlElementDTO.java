/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): elements of a controlled bill. */
package com.soldanix.balance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CtrlElementDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agyCode;
    private Integer fiscal;
}
