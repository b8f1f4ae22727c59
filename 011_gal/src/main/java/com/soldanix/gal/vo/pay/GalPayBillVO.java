/*
 * Pairs a pay bill entity with its detail lines, so the bill and its rows travel as one
 * serializable object.
 */
package com.soldanix.gal.vo.pay;

import com.soldanix.gal.entity.pay.GalPayBill;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GalPayBillVO extends GalPayBill implements Serializable{

    private static final long serialVersionUID = -132247868939231761L;

    private List<GalPayDetailVO> detailList;

}
