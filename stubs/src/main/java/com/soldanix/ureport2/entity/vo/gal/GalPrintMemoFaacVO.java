/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintMemoFaacVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 资产卡片的行 (GalMemoFaacVO) */
    private String faacId;
    private Integer fiscal;
    private Integer perd;
    private String agyCode;
    private String acbCode;
    private String faTypeCode;
    private String faTypeName;
    private String parentFaTypeCode;
    private String parentFaTypeName;
    private String faNo;
    private String faName;
    private String brandName;
    private String modelNo;
    private String originalAmt;
    private String deprSumAmt;
    private String networthAmt;
    private String netslvAmt;
    private String netslvRate;
    private Integer isSpited;
    private String faQty;
    private String measureUnit;
    private String acqDate;
    private String estYear;
    private Integer estMonth;
    private String gainwayCode;
    private String gainwayName;
    private String disposeCode;
    private String disposeName;
    private String disposeDate;
    private String regvouDate;
    private String vouId;
    private String vouNo;
    private String vouAcbCode;
    private String fundtypeCode;
    private String fundtypeName;
    private String usedeptCode;
    private String usedeptName;
    private String userCode;
    private String userName;
    private String handlerName;
    private String invoiceNum;
    private String begDeprMonth;
    private String faStatus;
    private String srcFaacId;
    private String comments;
    private String inputor;
    private String inputorName;
    private Integer isDepr;
    private String handleFaNo;
    private String deprAcoCode;
    private Integer isAlreadyDepr;
    private String alreadySumAmt;
    private Integer alreadyDeprNum;
    private String isBkyFaac;
    private String purchaseDate;
    private String deprmethodCode;
    private String deprmethodName;
    private String faacUserName;
    private String storeLocation;
    private Integer deprSumNum;
    private String sumPrimeOriginalAmt;
    private String sumTelophaseOriginalAmt;
    private String currentIncrease;
    private String currentPeriodReduction;
    private String sumActDeprAmt;
    private String sumEstDeprAmt;
    private String handleMoney;
    private String actDeprAmt;
    private String rowNum;
    private String bussDate;
    private String acoCode;
    private String estDeprPerds;
    private Integer isHandled;
    private String isFundtype;
    private String dateTypeCode;
    private String dateTypeName;
    private String sumNetworthAmt;
    private Integer deprFiscal;
    private Integer deprPerd;
    private String parentCode;
    private String sumOriginalAmt;
    private String sumDeprSumAmt;
    private String deprStatus;
}
