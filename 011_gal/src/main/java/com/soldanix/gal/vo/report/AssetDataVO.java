/*
 * Groups an asset's sumTelophaseOriginal and sumActDepr amounts and derives netWorth from them.
 */
package com.soldanix.gal.vo.report;

import lombok.Data;

/**
  <br>@REMARKS: Asset Data Management VO.
 */
@Data
public class AssetDataVO {

    private String assetName;

    private String assetCode;

    private AssetAmtVO sumTelophaseOriginal;

    private AssetAmtVO sumActDepr;

    private AssetAmtVO netWorth=new AssetAmtVO();

    /**
     * Both source amounts start null, so set them before calling; for example, 500.0 minus 120.0
     * gives a net worth of 380.0.
     */
    public void calculateNetWorthAmt(){
        netWorth.setGlaAssetAmt(sumTelophaseOriginal.getGlaAssetAmt()-sumActDepr.getGlaAssetAmt());
        netWorth.setAssetAmt(sumTelophaseOriginal.getAssetAmt()-sumActDepr.getAssetAmt());
    }

    /**
     * Call calculateNetWorthAmt first so the difference for netWorth uses fresh amounts.
     */
    public void calculateDifference(){
        sumTelophaseOriginal.calculateDifference();
        sumActDepr.calculateDifference();
        netWorth.calculateDifference();
    }
}
