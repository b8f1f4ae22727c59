/*
 * Extends MadAcb with an industry type and a name, using Lombok-generated accessors.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadAcb;
import lombok.Data;

@Data
public class MadAcbCreateVo extends MadAcb {
    /**
     * 行业
     */
    private String industryType;

    private String acbName;
}
