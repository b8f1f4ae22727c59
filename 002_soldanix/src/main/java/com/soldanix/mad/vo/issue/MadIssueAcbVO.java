/*
 * Lombok data holder linking a receiving unit code to a ledger code, plus tenant and division
 * codes.
 */
package com.soldanix.mad.vo.issue;

import lombok.Data;

/**
 * 下发账本
 */
@Data
public class MadIssueAcbVO {
    private String agyCode; // 到达单位

    private String acbCode; // 下发账本编码

    private String tenantId;

    private String mofDivCode;
}
