/*
 * MyBatis mapper for FrJsDatabase rows: insert, delete and select by example entity, plus
 * querySql, which passes a statement string under the name querystr.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrJsDatabase;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrJsDatabaseDao {

    void insert(FrJsDatabase param);

    void del(FrJsDatabase param);

    List<FrJsDatabase> select(FrJsDatabase param);

    /**
     * Returns a single entity, so MyBatis throws TooManyResultsException if more than one row
     * matches.
     */
    FrJsDatabase selectByJsType(FrJsDatabase param);

    /**
     * 查询Sql语句返回Map[]
     * @param querystr
     * @return
     */
    List<Map<String,Object>> querySql(@Param("querystr") String querystr);

}
