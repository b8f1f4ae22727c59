/*
 * Query object holding a version number and a set (账套) ID, extending GalQO and serializable, with
 * accessors generated by Lombok's @Data.
 */
package com.soldanix.gal.qo.transac;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.io.Serializable;

@Data
public class TransacFaacQO extends GalQO implements Serializable {

    private static final long serialVersionUID = -8379381208256288642L;

    /**
     * 版本
     */
    private Integer ver;
    /**
     * 账套id
     */
    private String  matterId;
}
