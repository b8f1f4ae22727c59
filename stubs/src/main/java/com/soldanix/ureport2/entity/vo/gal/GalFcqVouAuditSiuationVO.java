/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalFcqVouAuditSiuationVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 按凭证状态汇总的审核情况的行 (selectStatusSummary) */
    private String acbCode;
    private String acbName;
    private String agyCode;
    private String agyName;
    private Long attachCount;
    private Long auditedCount;
    private Long cancelledCount;
    private Long detailCount;
    private Long dupAuditedCount;
    private Long freeCount;
    private Long postedCount;
    private Long vouCount;
}
