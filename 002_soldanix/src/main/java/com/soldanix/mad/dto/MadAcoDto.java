/*
 * Flat MAD parameter carrier; @Data adds accessors for each name in the grouped declarations.
 */
package com.soldanix.mad.dto;

import lombok.Data;

/**
 * Description: <br>
 * MAD参数Dto对象
 */
@Data
public class MadAcoDto {
    private Integer fiscal;
    private String agyCode, acbCode, acsCode;
    /**
     * These are Integer, not int, so an unset flag reads null rather than 0.
     */
    private Integer isBudcontrol, isBaogancontrol;
    private String acoCode, tenantId, mofDivCode;
}
