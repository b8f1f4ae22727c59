/*
 * Adds a list of aco codes to MadAcoMemotypeDO through Lombok accessors.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.dto.MadAcoMemotypeDO;
import lombok.Data;

import java.util.List;

@Data
public class MadAcoMemotypeVO extends MadAcoMemotypeDO {
    private List<String> acoCodes;
}
