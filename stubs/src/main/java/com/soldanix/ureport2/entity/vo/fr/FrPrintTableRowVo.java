/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.fr;

import java.io.Serializable;

import lombok.Data;

@Data
public class FrPrintTableRowVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String rowName0;
    private String rowName1;
    private Integer isBold0;
    private Integer isBold1;
    private String amt0;
    private String amt1;
    private String amt2;
    private String amt3;
    private String amt4;
    private String amt5;
    private String amt6;
    private String amt7;
    private String amt8;
    private String amt9;
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
}
