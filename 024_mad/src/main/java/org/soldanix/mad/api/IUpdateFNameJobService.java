/*
 * Declares one void operation that takes a table name and an Integer type.
 */
package org.soldanix.mad.api;

public interface IUpdateFNameJobService {

    /**
     * 按表名更新名称
     */
    public void updateFNameByTable(String tableName,Integer type);
}
