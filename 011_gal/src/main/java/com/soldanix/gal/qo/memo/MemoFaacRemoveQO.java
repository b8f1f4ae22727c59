/*
 * Holds a single faacId and a faacIds list on top of the GalQO fields, and Lombok's @Data
 * generates their accessors.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MemoFaacRemoveQO extends GalQO implements Serializable {
    private static final long serialVersionUID = 2576745478232555333L;
    private String faacId;
    private List<String> faacIds;
}
