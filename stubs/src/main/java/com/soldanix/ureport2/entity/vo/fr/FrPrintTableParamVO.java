/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.fr;

import java.io.Serializable;

import lombok.Data;

@Data
public class FrPrintTableParamVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String reportNo;
    private String agyName;
    private String acbName;
    private String date;
    private String time;
    private String tableCreator;
    private String accountLeader;
    private String colName0;
    private String colName1;
    private String colName2;
    private String colName3;
    private String colName4;
    private String colName5;
}
