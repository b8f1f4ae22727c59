/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): a bill taking part in a control. */
package com.soldanix.balance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class BillDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billId;
    private String billNo;
    private String billType;
    private BigDecimal amt;
    private Integer fiscal;
    private String agyCode;
    private String mofDivCode;
    private CtrlElementDTO elementDto;
    /** 非要素的附加信息 */
    private Map<String, Object> notElementMap = new HashMap<>();
}
