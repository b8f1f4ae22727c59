package com.soldanix.fr.api.rpt;

import com.soldanix.pub.common.enums.DBType;

import java.util.List;

/**
 * 数据库元数据相关
 */
public interface IFrDbMetaService {
    /**
     * 如果事数据需要区分数据库的时候：考虑用 getDBType
     */
    @Deprecated
    String getDbType();

    /**
     * 获取数据库的类型，优先用它
     * @return
     */
    DBType getDBType();

    /**
     * 尽量少用哦
     * @return
     */
    boolean isMysql();

    /**
     * 尽量少用哦
     * @return
     */
    boolean isOracle();

    /**
     * 尽量少用哦
     * @return
     */
    boolean isDm();

    /**
     * 尽量少用哦
     * @return
     */
    boolean isKingBaseES();


    /**
     * The same caution as the checks above applies here; getDBType remains the preferred test.
     */
    boolean isPolarDB();

    /**
     * @param clz 字段类别
     * @return DataType.VARCHAR
     */
    String getFieldJdbcType(Class clz);

    /**
     * @param clz 字段类别
     * @return DataType.VARCHAR
     */
    String getJdbcType(String clz);

    /**
     * 切分，提供给Mybatis In 的一个查询 保证不超
     * @param list
     * @return
     */
    List<List<String>> getPartitionIdsList(List<String> list);


}
