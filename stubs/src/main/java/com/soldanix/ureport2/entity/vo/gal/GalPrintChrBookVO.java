/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintChrBookVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 序时账的行 (序时账的列与其可选列, 打印服务加的分组与页码) */
    private String acaCode;
    private String acbCode;
    private String acctName;
    private String acoCode;
    private String acoFullname;
    private String acoName;
    private String agyCode;
    private String agyName;
    private String bCurrAmt;
    private String bExRate;
    private String bPrice;
    private String bQty;
    private String bStadAmt;
    private String billNo;
    private String cCurrAmt;
    private String cExRate;
    private String cPrice;
    private String cQty;
    private String cStadAmt;
    private String crAmt;
    private String curCode;
    private String curName;
    private String dCurrAmt;
    private String dExRate;
    private String dPrice;
    private String dQty;
    private String dStadAmt;
    private String descpt;
    private String detailId;
    private Integer detailSeq;
    private String drAmt;
    private String drCr;
    private String exRate;
    private Integer fiscal;
    private String fxRate;
    private String groupItem;
    private String monthYear;
    private Integer pageCount;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer perd;
    private String priceAmt;
    private String qty;
    private Integer rowType;
    private String stadAmt;
    private String summary;
    private String title;
    private String vouDate;
    private Integer vouDay;
    private String vouId;
    private Integer vouMonth;
    private String vouNo;
    private String vouTypeCode;
    private String voutypeName;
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
