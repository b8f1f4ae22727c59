/*
 * Generic data-access contract. T is the entity passed to insert, update and delete by entity, and
 * E is the type returned by selects. Map variants take free-form criteria, and count returns a
 * total.
 */
package com.soldanix.gal.common;

import java.util.List;
import java.util.Map;

/**
 * dao 接口类,请在dao层子公司接口继承中继承调用,公共方法放到子类,
 */
public interface GalDao<T,E> {
    void insert(T paramEntity);

    void delById(String id);

    void delByIds(List<String> ids);

    void del(Map params);

    void delByPrimaryKey(T paramEntity);

    void updateById(T paramEntity);

    void update(Map<String,Object> params);

    void updateByPrimaryKey(T paramEntity);

    E selectById(String id);

    List<E> selectByIds(List<String> ids);

    List<E> select(Map<String,Object> params);

    /**获取总计条目数**/
    Integer count(Map<String,Object> params);
}
