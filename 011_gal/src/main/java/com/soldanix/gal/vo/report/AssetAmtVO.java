/*
 * Holds two amounts, each starting at zero, and stores their difference on request.
 */
package com.soldanix.gal.vo.report;

import lombok.Data;

/**
  <br>@REMARKS: Asset Amount Data Management VO.
 */
@Data
public class AssetAmtVO {

    private Double glaAssetAmt=0.0;

    private Double assetAmt=0.0;

    private Double difference=0.0;

    public void calculateDifference() {
        // Setters never refresh this, so call it after changing either amount; for example, 100.0
        // and 80.0 give 20.0.
        difference = glaAssetAmt-assetAmt;
    }
}
