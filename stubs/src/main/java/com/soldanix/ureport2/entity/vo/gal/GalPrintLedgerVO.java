/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintLedgerVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 总账的行 (RowBeanLedger 的列, 打印服务加的分组与页码) */
    private String acbCode;
    private String acctName;
    private String agyCode;
    private String agyName;
    private String balAmt;
    private String balsign;
    private String crAmt;
    private String curbalAmt;
    private String curcrAmt;
    private String curdrAmt;
    private String currentAcoCode;
    private String currentAcoFirstName;
    private String currentAcoName;
    private String descpt;
    private String drAmt;
    private Integer fiscal;
    private String groupItem;
    private String monthYear;
    private String name;
    private Integer pageCount;
    private Integer pageIndex;
    private Integer pageNumber;
    private Integer pageSize;
    private Integer perd;
    private String pureGroupItem;
    private Integer rowType;
    private Integer sysPageCount;
    private Integer sysPageNumber;
    private String title;
    private String vouNo;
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
