/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintColumnarVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String acaCode;
    private String acoName;
    private String bStadAmt;
    private String billNo;
    private String cStadAmt;
    private String dAccoName;
    private String dStadAmt;
    private String descpt;
    private String detailId;
    private Integer detailSeq;
    private String drCr;
    private String groupItem;
    private Integer pageCount;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer rowType;
    private String vouDate;
    private Integer vouDay;
    private String vouId;
    private Integer vouMonth;
    private String vouNo;
    private String vouTypeCode;
}
