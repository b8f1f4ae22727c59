/*
 * Holds shared string constants: two standard years, three status values for a generation task,
 * the XML charset, and the platform line separator, which is read once when the class loads.
 */
package com.soldanix.gal.common.audit;

public class GalAuditConstants {
    public static final String STANDARD_2010 = "2010";

    public static final String STANDARD_2004 = "2004";

    /**
     * 状态
     */
    public static final String GENERATING = "GENERATING";
    public static final String FINISH = "FINISH";
    public static final String ERROR = "ERROR";

    /**
     * 默认字符
     */
    public static String XML_CHARSET = "UTF-8";

    /**
     * 换行规则
     */
    public static String LINE_SEPARATOR = System.getProperty("line.separator");
}
