/*
 * Query object that extends the matter-current entity with extra filter fields; Lombok generates
 * accessors for the added fields only.
 */
package com.soldanix.gal.qo.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import lombok.Data;

import java.util.List;

@Data
public class GfrMatterCurrentQO extends GfrMatterCurrent {

    private Integer genVouStatus;
    private List<String> oppositeAgyCodes;
    private List<String> matterTypeCodes;
    private String vouId;
}
