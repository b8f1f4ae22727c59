/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintVoucherVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String aca;
    private String acaOnlyType;
    private String acaPageInfo;
    private String acaVouNo;
    private String acaVouPage;
    private String acbCode;
    private String acbName;
    private String acitemName;
    private String acoCode;
    private String acoFName;
    private String acoName;
    private String acoShowName;
    private String agyCode;
    private String agyName;
    private String attachCnt;
    private String auditor;
    private String bacCrSumAmt;
    private String bacDrSumAmt;
    private String billDate;
    private String billNo;
    private String checker;
    private String crAmt;
    private String crSumAmt;
    private String creator;
    private String curAmt;
    private String curCode;
    private String curName;
    private String day;
    private String doublePageSize;
    private String drAmt;
    private String drSumAmt;
    private String empty;
    private String facCrSumAmt;
    private String facDrSumAmt;
    private String fiLeader;
    private String finChfName;
    private String fiscal;
    private String fxRate;
    private String gipBillIds;
    private String gipBillNo;
    private String gipBillNos;
    private String gipBillType;
    private String isPrintAcoCode;
    private String isPrintAcoFName;
    private String isPrintAcoName;
    private String isSignPage;
    private String mofDivCode;
    private String month;
    private String oriVouNo;
    private String pageIndex;
    private String pageInfo;
    private String pageSize;
    private String perd;
    private String poster;
    private String rowType;
    private String showBillDate;
    private String showBillNo;
    private String summary;
    private String tenantId;
    private String vouDate;
    private String vouId;
    private String vouNo;
    private String vouNoOrg;
    private String vouPage;
    private String vouStatus;
    private String vouTypeCode;
    private String vouTypeFName;
    private String vouTypeName;
    private String vouTypeNameVouNo;
    private String vouVer;
    private String year;
}
