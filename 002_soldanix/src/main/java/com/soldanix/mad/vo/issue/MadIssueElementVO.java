/*
 * Lombok data holder for one ledger-to-unit issue result: names, timing, status and error text;
 * both constructors set only status and identity fields.
 */
package com.soldanix.mad.vo.issue;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 下发要素
 */
@Data
@NoArgsConstructor
public class MadIssueElementVO {
    private String agyCode; // 到达单位
    private String agyName;

    private String acbCode; // 下发账本编码
    private String acbName;

    /**
     * Primitive, so it reads 0 rather than null until set.
     */
    private long costTime;
    private String startTime;
    private String endTime;

    private String status;  //状态
    private String errMsg;
    private String tenantId;
    private String mofDivCode;

    public MadIssueElementVO(String status, String agyCode, String acbCode, String agyName, String acbName) {
        this.status = status;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.agyName = agyName;
        this.acbName = acbName;
    }

    /**
     * Parameter order differs from field order: mofDivCode and tenantId sit between agyCode and
     * acbCode, so swapped string arguments still compile.
     */
    public MadIssueElementVO(String status, String agyCode, String mofDivCode,String tenantId, String acbCode, String agyName, String acbName) {
        this.status = status;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.agyName = agyName;
        this.acbName = acbName;
        this.mofDivCode = mofDivCode;
        this.tenantId = tenantId;
    }
}
