/*
 * Reads, deletes and inserts FrEtcSql rows, using an FrEtcSql instance as both the filter and the
 * record. selectSysAndAgySql filters by a DataSourceQo instead.
 */
package com.soldanix.fr.dao.etc;

import com.soldanix.fr.entity.etc.FrEtcSql;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @Description: 业务处理地方sql
 */
@MyBatisDao
@Indexed
public interface FrEtcSqlDao {
    List<FrEtcSql> select(FrEtcSql frEtcSql);

    void del(FrEtcSql frEtcSql);

    void insert(FrEtcSql frEtcSql);

    List<FrEtcSql> selectSysAndAgySql(DataSourceQo qo);
}
