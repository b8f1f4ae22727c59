/* Stand-in for the suite's file service (com.soldanix.fileservice): guesses which charset a string's characters fit. */
package com.soldanix.fileservice.common.util;

import java.nio.charset.Charset;

public final class TranCharset {

    private static final String[] ENCODINGS = {"GB2312", "ISO-8859-1", "UTF-8", "GBK"};

    private TranCharset() {
    }

    /**
     * 返回第一个能无损表示该字符串的编码名；都不能时返回空串
     */
    public static String getEncoding(String str) {
        if (str == null) {
            return "";
        }
        for (String encode : ENCODINGS) {
            Charset charset = Charset.forName(encode);
            if (str.equals(new String(str.getBytes(charset), charset))) {
                return encode;
            }
        }
        return "";
    }
}
