package com.soldanix.gal.qo.gcu;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors, equals and hashCode over all fields; vouIds compares by list
 * contents.
 */
@Data
public class GcuQO {
    private String vouId;
    private String agyCode;
    /**
     * 会计年度 fiscal
     */
    private Integer fiscal;
    /**
     * 创建人 creator
     */
    private String creator;
    /**
     * 创建人名称 creator_name
     */
    private String creatorName;

    private List<String> vouIds;

    /**
     * 租戶id tenant_id
     */
    private String tenantId;
    /**
     * 行政区划 mof_div_code
     */
    private String mofDivCode;

}
