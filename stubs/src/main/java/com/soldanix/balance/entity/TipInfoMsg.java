/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): a warning or refusal for one balance. */
package com.soldanix.balance.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TipInfoMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billNo;
    /** 1 提醒，2 禁止 */
    private Integer ctrlLevel;
    private String tipMsg;
}
