/*
 * Plain data holder for counter-update parameters, such as fiscal year, agency codes and tenant,
 * with accessors, equals, hashCode and toString from Lombok.
 */
package com.soldanix.mad.vo;

import lombok.Data;

import java.util.List;

@Data
public class MadUpdateCounterVO {
    private Integer fiscal;
    private String agyCode;
    private Integer counterCnt;
    private String table;
    private String atomCode;
    private String madCode;
    private String admCode;
    private String acbCode;
    private String acitemCode;
    private String counterZeroSign;
    private List<String> agyCodes;
    private String tenantId;
    private String mofDivCode;
}
