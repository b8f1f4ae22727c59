/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalFcqVouSituationVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 按制单人汇总的凭证情况的行 (selectInputorSummary) */
    private String acbCode;
    private String acbName;
    private String agyCode;
    private String agyName;
    private Long attachCount;
    private Long detailCount;
    private String inputor;
    private String inputorName;
    private Long vouCount;
}
