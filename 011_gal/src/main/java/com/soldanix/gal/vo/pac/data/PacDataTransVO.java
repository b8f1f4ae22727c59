/*
 * General closing-transfer subtype of PacDataVO that only stamps its type code.
 */
package com.soldanix.gal.vo.pac.data;

import com.soldanix.gal.common.pac.PacEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * 结账管理一般所有数据都过
 */
@Data
public class PacDataTransVO extends PacDataVO implements Serializable {

    public PacDataTransVO() {
        // Each instance starts with the PAC_TRANS code from PacEnum.
        this.pacTypeCode = PacEnum.PacType.PAC_TRANS.getCode();
    }
}
