package com.soldanix.mad.dao;

import com.soldanix.bud.entity.BudIndexTemplat;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * MyBatis binds each method here to the mapped statement with the same id in this interface's
 * namespace. Renaming a method breaks the binding unless the statement id is renamed with it.
 */
@MyBatisDao
@Indexed
public interface BudIndexTemplatDao {
    /**
     *  查询数据库所有表
     * @return
     */
    List<String> selectTables();
    /**
     * 根据表名查询字段
     * @param tableName
     * @return
     */
    List<String> selectColumnsByTableName(String tableName);
    /**
     * 导入表数据
     * @param tabSql 插入语句, 其值写作 #{list[i]}
     * @param list 插入语句各位置的值
     * @return
     */
    int insertExcelIntoDataBase(
            @Param("tabSql") String tabSql, @Param("list") List<Object> list);

    /**
     * 根据条件查询 指标模板
     * @param budIndexTemplat
     * @return
     */
    List<BudIndexTemplat> select(BudIndexTemplat budIndexTemplat);
    /**
     * 插入 指标模板
     * @param budIndexTemplat
     */
    void insert(BudIndexTemplat budIndexTemplat);

    /**
     * 根据IDS查询指标模板
     * @param id
     * @return
     */
    List<BudIndexTemplat> selectByIds(List<String> id);

    /**
     *  修改指标模板
     * @param budIndexTemplat
     */
    void updateById(BudIndexTemplat budIndexTemplat);

    /**
     * 查询要素信息
     * @param tenantId
     * @return
     */
    MadCommon selectMad(String tenantId);
}
