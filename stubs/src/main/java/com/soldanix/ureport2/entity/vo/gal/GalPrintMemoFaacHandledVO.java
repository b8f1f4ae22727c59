/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

/** 处置后资产的行 (GalMemoFaacVO): the fields of the asset card's view */
public class GalPrintMemoFaacHandledVO extends GalPrintMemoFaacVO {

    private static final long serialVersionUID = 1L;
}
