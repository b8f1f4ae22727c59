/*
 * Holds string keys and a separator used for report cell data, such as cache key names, the
 * agy_code column name and the "#" joiner.
 */
package com.soldanix.fr.common;

public class FrCellDataConstant {

    /**
     * 区分基础行的前缀
     */
    public static String CELL_BASE_COL = "CELL_BASE_COL";


    /**
     *基础数据集查询获取主键值集合
     */
    public static String CELL_BASE_KEY = "CELL_BASE_KEY";

    /**
     * CACHE 中取值 BASE_SUM
     */
    public static String CELL_BASE_VALUE = "BASE_SUM";


    /**
     * 唯一性列  CELL_UNIQUE_COL
     */
    public static String CELL_UNIQUE_COL = "CELL_UNIQUE_COL";

    public static String AGY_CODE = "agy_code";

    /**
     * Joins several values into one key string.
     */
    public static String STRING_JOINT = "#";

}
