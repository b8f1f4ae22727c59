/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.fr;

import java.io.Serializable;

import lombok.Data;

@Data
public class FrPrintFzbParamVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String reportNo;
    private String agyName;
    private String acbName;
    private String date;
    private String tableCreator;
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;
    private String title6;
}
