/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.fr;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FrPrintFzbVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<FrPrintFzbParamVO> pram;
    private List<FrPrintFzbRowVo> rows;
}
