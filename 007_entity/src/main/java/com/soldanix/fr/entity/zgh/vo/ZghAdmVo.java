/*
 * Holds area record fields; Lombok @Data supplies accessors and value-based equals and hashCode.
 */
package com.soldanix.fr.entity.zgh.vo;

import lombok.Data;

@Data
public class ZghAdmVo {
    private String areaCode;
    private String parentCode;
    private String areaName;
    private String keyword;
    private String zipCode;
    private Integer isCentral;
    private Integer isRemote;
    private Integer isEnable;

}
