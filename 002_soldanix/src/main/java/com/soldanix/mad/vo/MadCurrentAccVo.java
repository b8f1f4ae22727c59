/*
 * Serializable Lombok holder for a receiving account's name, number and bank, with encrypt and
 * isEnabled flags, query filters and paging.
 */
package com.soldanix.mad.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class MadCurrentAccVo implements Serializable {

    private static final long serialVersionUID = 591036691634171284L;
    private String receiveAccountName;
    private String receiveAccountNo;
    private String receiveBank;
    private Integer encrypt;
    /**
     * WRITE_ONLY lets Jackson read agyCode from incoming JSON but leaves it out when serializing;
     * fiscal, pageIndex and pageSize work the same way.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String agyCode;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fiscal;
    private Integer isEnabled;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer pageIndex = 1;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer pageSize = 10;
    private String tenantId;
    private String mofDivCode;
}
