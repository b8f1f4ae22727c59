package com.soldanix.mad.dao;

import java.util.List;

/**
 * 单表 基础DaoMapper 具体Mapper param使用Map
 * @param <T>
 */
public interface BaseDao<T> {
    /**
     * 插入
     * @param entity
     */
    void insert(T entity);

    /**
     * 根据ID删除
     * @param id
     */
    void delById(String id);

    /**
     * 根据ID 批量删除
     * @param ids
     */
    void delByIds(List<String> ids);

    /**
     * 根据条件删除
     * @param entity
     */
    void del(T entity);

    /**
     * 根据ID更新
     * @param entity
     */
    void updateById(T entity);

    /**
     * 根据ID查询单个结果
     * @param id
     * @return
     */
    T selectById(String id);

    /**
     * 根据ID查询多个结果
     * @param ids
     * @return
     */
    List<T> selectByIds(List<String> ids);

    /**
     * 根据条件查询多个结果
     * @param entity
     * @return
     */
    List<T> select(T entity);

    /**
     * 根据条件查询总数
     * @param entity
     * @return
     */
    Integer count (T entity);

    /**
     * 查询下一个code值
     * @param entity
     * @return
     */
    String selectOptValue(T entity);
}
