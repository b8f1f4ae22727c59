/*
 * Adds a display period, made of the year and a zero-padded period, to the amortization detail
 * record.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalAmoexpDetailDO;

import lombok.Data;

@Data
public class GalAmoexpDetailVO extends GalAmoexpDetailDO {

    private String formatPerd;

    /**
     * 由年度和期间拼成 "年度-两位期间"
     */
    public String getFormatPerd() {
        // Recomputed on every read, so any set value is overwritten; period 3 yields "<year>-03".
        formatPerd = String.format("%s-%02d", getFiscal(), getPerd());
        return formatPerd;
    }
}
