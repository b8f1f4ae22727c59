/*
 * Carries agyCode, acbCode, admCode and fiscal as plain values, with accessors from Lombok @Data.
 */
package com.soldanix.fr.entity.zghjs;

import lombok.Data;

@Data
public class FrZghJsQueryschemeQo {

    private String agyCode;

    private String acbCode;

    private String admCode;

    private Integer fiscal;

}
