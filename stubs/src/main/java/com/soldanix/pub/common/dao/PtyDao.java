/* Stand-in for the suite's platform library (com.soldanix.pub): the generic MyBatis mapper of one entity table. The
 * statements are built by PtySqlProvider from the entity's @Table, @Column and @Id, so a mapper
 * extending PtyDao<T> needs no XML for these methods. "Example" arguments (select, count, del)
 * match on their non-null properties that are not empty strings. A mapper that redeclares one of these methods (the
 * redeclaration carries no provider annotation) gets the same statement from
 * PtyDaoStatementRegistrar. */
package com.soldanix.pub.common.dao;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

import java.util.List;

public interface PtyDao<T> {

    /** inserts all mapped columns */
    @InsertProvider(type = PtySqlProvider.class, method = "insert")
    int insert(T entity);

    /** updates the non-null properties of the row with the entity's id */
    @UpdateProvider(type = PtySqlProvider.class, method = "updateById")
    int updateById(T entity);

    @SelectProvider(type = PtySqlProvider.class, method = "selectById")
    T selectById(String id);

    /** the rows with the ids (none for an empty collection) */
    @SelectProvider(type = PtySqlProvider.class, method = "selectByIds")
    List<T> selectByIds(@Param("ids") List<String> ids);

    /** the rows equal to the example's non-null, non-empty properties (all rows when none is set) */
    @SelectProvider(type = PtySqlProvider.class, method = "select")
    List<T> select(T example);

    /** the number of rows equal to the example's non-null, non-empty properties */
    @SelectProvider(type = PtySqlProvider.class, method = "count")
    int count(T example);

    @DeleteProvider(type = PtySqlProvider.class, method = "delById")
    int delById(String id);

    /** deletes the rows with the ids (nothing for an empty collection) */
    @DeleteProvider(type = PtySqlProvider.class, method = "delByIds")
    void delByIds(@Param("ids") List<String> ids);

    /** deletes the rows equal to the example's non-null, non-empty properties; an example with none set is refused */
    @DeleteProvider(type = PtySqlProvider.class, method = "del")
    int del(T example);
}
