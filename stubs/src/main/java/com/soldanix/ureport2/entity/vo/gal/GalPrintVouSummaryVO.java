/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintVouSummaryVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String acaCode;
    private String acoCode;
    private String acoName;
    private String crAmt;
    private String drAmt;
    private String groupItem;
    private Integer pageCount;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer rowType;
    /** 动态列 col1..col20 */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
    private String col7;
    private String col8;
    private String col9;
    private String col10;
    private String col11;
    private String col12;
    private String col13;
    private String col14;
    private String col15;
    private String col16;
    private String col17;
    private String col18;
    private String col19;
    private String col20;
}
