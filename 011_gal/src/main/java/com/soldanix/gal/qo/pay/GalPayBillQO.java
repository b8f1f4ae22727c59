/*
 * Query object for pay bills that keeps every inherited entity field and adds a bill date range.
 */
package com.soldanix.gal.qo.pay;

import com.soldanix.gal.entity.pay.GalPayBill;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalPayBillQO extends GalPayBill implements Serializable {
    private static final long serialVersionUID = 5173885605670074285L;
    /**
     * Both range bounds are plain strings, so no date format is checked here.
     */
    private String billDateFrom;
    private String billDateTo;
}
