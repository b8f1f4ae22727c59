/*
 * Plain Lombok data holder for the chrId, sysId and pathName strings.
 */
package com.soldanix.mad.entity;

import lombok.Data;

@Data
public class EleRegist {
    private String chrId;
    private String sysId;
    private String pathName;
}
