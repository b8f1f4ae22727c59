/*
 * Serializable holder of print configuration fields; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.soldanix.gal.vo.print;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 打印配置对应的对象
 */
@Data
public class GalBookPrintTectonicVO implements Serializable, Cloneable {
    private String madCode;
    private String madName;
    /**
     * This flag is an Integer rather than a boolean, so it can be null when unset.
     */
    private Integer isInteriorItem;
    private String tenantId;
    private Integer ordSeq;
}
