/*
 * Holds shared constants: the integers 1 and 2 and the string "-9".
 */
package com.soldanix.fr.common;

public class FrBenchStandard {

    public static final Integer ONE_TRUE = 1;

    public static final Integer TWO_TRUE = 2;

    public static final String A_NEGATIVE_NINE = "-9";
}
