/*
 * Amortization subtype of PacDataVO that adds a list of strings and stamps the amortization type
 * code on every new instance.
 */
package com.soldanix.gal.vo.pac.data;

import com.soldanix.gal.common.pac.PacEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 摊销数据实体
 */
@Data
public class PacDataAmoexpVO extends PacDataVO implements Serializable {
    private static final long serialVersionUID = 8901031202367944105L;
    private List<String> amortizeAcoList;

    {
        // An instance initializer runs after the PacDataVO constructor and before any constructor
        // body, so the code is set even without an explicit constructor.
        pacTypeCode = PacEnum.PacType.PAC_AMOEXP.getCode();
    }

}
