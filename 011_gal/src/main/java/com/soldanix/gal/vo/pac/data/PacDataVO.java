/*
 * Shared base record for closing data. Lombok @Data generates accessors for its fields, and each
 * subclass constructor sets pacTypeCode.
 */
package com.soldanix.gal.vo.pac.data;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 数据实体
 */
@Data
public class PacDataVO implements Serializable {
    private static final long serialVersionUID = 1537662976429080898L;
    protected int isAccounted;
    protected String pacTypeCode;
    protected String vouId;
    protected String vouNo;
    protected int fiscal;
    protected int perd;
    protected String vouTypeCode;
    protected String agyCode;
    protected String acbCode;
    /**
     * The raw List has no element type, so readers must cast its items.
     */
    protected List itemList;
    private String tenantId;
    private String mofDivCode;

    /**
     * Subclass constructors call this implicitly, and it leaves pacTypeCode null until they assign
     * it.
     */
    public PacDataVO() {

    }
}
