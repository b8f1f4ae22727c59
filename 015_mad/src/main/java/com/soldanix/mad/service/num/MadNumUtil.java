package com.soldanix.mad.service.num;

import java.util.Arrays;

/**
 * 编号工具类
 */
public class MadNumUtil {


    /**
     * 编号起始值
     */
    public static final long CUR_INDEX_START = 1;

    /**
     * 号段默认长度
     */
    public static final int DEF_NO_LEN = 1;

    /**
     * @description 生成编号 补0 例：(格式化输出向前补零至 四位) "%04d" ("%0" + lenght + "d")
     * @param lenght
     *            位数
     * @param intNo
     *            输入值
     * @return String 输出
     */
    public static String format(int lenght, long intNo) {
        // length is a minimum width and longer values are never cut: format(4, 42) gives "0042"
        // and format(2, 123) gives "123".
        return String.format("%0" + lenght + "d", intNo);
    }

    /**
     * 创建前序号段，各参数以"-"连接 (例：①2018,字符串"3"; ② 2018,字符串"u001"
     * ,字符串"u002";)
     * 
     * @param args
     *            可变参数 例：（①2018,#： ，②2018,字符串"3", ② 2018 ,字符串"u001" ,字符串"u002",）
     * @return String 无参数时返回空字符串
     */
    public synchronized static String createPreSegs(String... args)
            throws IllegalArgumentException {
        StringBuffer preSegs = new StringBuffer();
        // No args gives an empty prefix.
        if (args.length == 0) {
            return preSegs.toString();
        }
        Arrays.stream(args).forEach(param -> {
            preSegs.append("-" + param);
        });
        // Each arg is written as "-" plus the arg, and the leading "-" is then dropped: ("2018",
        // "3", "u001") gives "2018-3-u001".
        return preSegs.substring(1);
    }

    public static void main(String[] args) {
        System.out.println(MadNumUtil.createPreSegs("2018", "3", "u00201"));
    }
}
