/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.fr;

import java.io.Serializable;

import lombok.Data;

@Data
public class FrPrintCoverParamVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 封面的值: 封面名称、单位、年度、单位负责人、会计主管、制表人 */
    private String coverName;
    private String agyName;
    private String fiscal;
    private String agyLeader;
    private String accountLeader;
    private String tableCreator;
}
