/*
 * Adds one string flag for showing a table; the generated equals compares only that field.
 */
package com.soldanix.gal.entity.print.voucher;

import lombok.Data;

@Data
public class VouSplitTwoPrintData extends VouPrintConventionData{
    /**是否显示表格*/
    private String showTable;
}
