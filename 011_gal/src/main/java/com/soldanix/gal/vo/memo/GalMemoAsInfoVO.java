/*
 * Holds two lists of memo info rows, r and b, with int totals for borrowing and renting and a
 * tenant id.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;

import java.util.List;

@Data
public class GalMemoAsInfoVO {
    private List<GalMemoInfoVO> r;
    private List<GalMemoInfoVO> b;
    private int borrowTotal;
    private int rentTotal;
    private String tenantId;

}
