/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): one control request: the controlling bill and the balances it uses. */
package com.soldanix.balance.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CtrlDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ctrlType;
    private BillDTO billDto;
    private List<BillDTO> relationBills = new ArrayList<>();
    private Integer isCtrlBalance;
    private String curUser;
    private String remark;
    /** 预警后继续 */
    private Integer warnContinued;

    public CtrlDTO(String ctrlType, BillDTO billDto) {
        this.ctrlType = ctrlType;
        this.billDto = billDto;
    }
}
