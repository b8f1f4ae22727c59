/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintAcarecoVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 差异调节表的行 (RowBeanAcareco) */
    private String acarecoCode;
    private String acarecoName;
    private Integer acarecoDir;
    private String currAmt;
    private Integer isLeaf;
    private Integer levelNo;
    private String parentCode;
    private Integer rowIsLeaf;
    private Integer rowLevelNo;
    private Integer rowType;
}
