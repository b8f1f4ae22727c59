/*
 * Builds the text pieces of a voucher number: a zero-padded serial and a dash-joined prefix from
 * the accounting scope fields.
 */
package com.soldanix.gal.service.voucher.internal.impl.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class VouNoUtil {
    private final static Logger log = LoggerFactory.getLogger(VouNoUtil.class);

    /**
     * 流水号的格式化长度为：4
     */
    public final static String FORMAT_LENGTH = "4";

    /*
     * 功能描述：格式化流水号
     */
    public static String format(long intNo) {
        // Pads to at least four digits without truncating: 7 becomes "0007", 12345 stays "12345",
        // and -5 becomes "-005".
        return String.format("%04d", intNo);
    }

    /**
     * 功能描述：生成凭证号前缀段
     *
     * @return String
     */
    public static synchronized String createPreSegs(String agyCode, Integer fiscal,
                                                    String acbCode, Integer perd, String vouTypeCode,
                                                    String mofDivCode) throws IllegalArgumentException {
        // Only the period is checked; other null arguments are formatted as the text "null".
        if (ObjectUtils.isEmpty(perd)) {
            log.error("VouNoUtil->createPreSegs IllegalArgumentException - 期间为空 ");
            throw new IllegalArgumentException("期间为空");
        }
        // Example: M, 9, G, B, period 3, type T gives "M-9-G-B-03-T"; the period is padded to two
        // digits.
        String s = String.format("%s-%d-%s-%s-%02d-%s", mofDivCode, fiscal, agyCode,
                acbCode, perd, vouTypeCode);
        return s;
    }

}
