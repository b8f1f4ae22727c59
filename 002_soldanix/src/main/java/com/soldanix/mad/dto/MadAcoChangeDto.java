/*
 * Pairs the source and target MadAco of one mad_aco change with the fiscal, codes, tenant and
 * division that locate it.
 */
package com.soldanix.mad.dto;

import com.soldanix.mad.entity.MadAco;
import lombok.Data;

/**
 * Description: <br>
 *      表示mad_aco 变更内容的类对象
 */
@Data
public class MadAcoChangeDto {
    Integer fiscal;
    String agyCode;
    String acbCode;
    String acsCode;
    MadAco srcAco;
    MadAco targetAco;
    private String tenantId;
    private String mofDivCode;

}
