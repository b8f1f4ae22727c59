/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalVouCashflowVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 现金流量表的行 (RowBeanCashflow) */
    private String cashflowCode;
    private String cashflowName;
    private String currAmt;
    private String flowDir;
    private Integer isLeaf;
    private Integer levelNo;
    private String parentCode;
    private String priorAmt;
    private Integer rowLevelNo;
    private Integer rowType;
}
