/* Stand-in for the suite's contract service (com.soldanix.pct): a contract bill, also used as its query. */
package com.soldanix.pct.entity.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class PctBillVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billId;
    private String billNo;
    private String billType;
    private String billFunc;
    private Integer fiscal;
    private String agyCode;
    private String agyName;
    private String contractName;
    private String projectCode;
    private String projectName;
    private String departmentCode;
    private String departmentName;
    private BigDecimal checkAmt;
    private String personCharge;
    private String personChargeName;
    private String creator;
    // 查询条件
    private String keys;
    private String createdTimeStart;
    private String createdTimeEnd;
    private List<String> projectCodes;
    private List<String> departmentCodes;
    private List<String> currentCodes;
    private Integer pageIndex;
    private Integer pageSize;
}
