/*
 * Prefixes each field in a comma-separated list with a table alias. It first turns full-width
 * commas into ASCII commas and adds a trailing dot to the alias when it lacks one.
 */
package com.soldanix.gal.common;

import com.soldanix.pub.common.util.StringUtil;

public class SqlUtil {
    public static String POINT = ".";
    public static String COMMA = ",";
    public static String COMMA_CN = "\uFF0C";
    public static String appendTableAlias(String srcFields, String tableAlias){
        StringBuffer finalFields = new StringBuffer();
        // If either argument is empty, the result is an empty string. For example, fields "a， b"
        // with alias t give t.a,t.b, because each field is trimmed.
        if(StringUtil.isNotEmpty(srcFields) && StringUtil.isNotEmpty(tableAlias)){
            srcFields = srcFields.replaceAll(COMMA_CN,COMMA);
            if(!tableAlias.contains(POINT)){
                tableAlias = tableAlias + POINT;
            }
            String[] fields = srcFields.split(COMMA);
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                if (i != fields.length - 1) {
                    field = tableAlias + field.trim() + COMMA;
                } else {
                    field = tableAlias + field.trim();
                }
                finalFields.append(field);
            }
        }

        return finalFields.toString();
    }
}
