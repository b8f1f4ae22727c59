/*
 * Shared string keys and status codes for the memo module, plus the list of fixed-asset field
 * names held in COLUMN_INFO.
 */
package com.soldanix.gal.common.memo;

import java.util.ArrayList;
import java.util.List;

public class MemoConstant {
    public static String MEMO_ID = "memoId";
    public static String REFUND_STATUS = "refundStatus";
    public static String NOTE_STATUS = "noteStatus";
    public static String RENT_TYPE_BORROW = "B";
    public static String RENT_TYPE_RENT = "R";
    public static String NOTE_TYPE_RECEIVE = "R";
    public static String NOTE_TYPE_PAY = "P";
    public static Integer IS_DISCOUNT_YES = 1;

    /**
     * Same values as the ADD and DISPOSAL codes of faStatus in MemoFaacEnum.
     */
    public static String MEMOFAAC_UNHANDLE_STATUS = "N";
    public static String MEMOFAAC_HANDLE_STATUS = "D";
    /**
     * Filled once by the static block below with five field names, in insertion order.
     */
    public static List<String> COLUMN_INFO = new ArrayList<>();
    static {
        COLUMN_INFO.add("originalAmt");
        COLUMN_INFO.add("faQty");
        COLUMN_INFO.add("acqDate");
        COLUMN_INFO.add("alreadySumAmt");
        COLUMN_INFO.add("alreadyDeprNum");
    }
}
