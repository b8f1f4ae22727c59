/*
 * Expense-claim subtype of PacDataVO that adds no fields and only fixes the type code.
 */
package com.soldanix.gal.vo.pac.data;

import com.soldanix.gal.common.pac.PacEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * 费用报账数据实体
 */
@Data
public class PacDataExaVO extends PacDataVO implements Serializable {
    private static final long serialVersionUID = -5266964908530608400L;

    public PacDataExaVO() {
        // The code is set at construction, but the Lombok setter can still overwrite it later.
        this.pacTypeCode = PacEnum.PacType.PAC_EXA.getCode();
    }

}
