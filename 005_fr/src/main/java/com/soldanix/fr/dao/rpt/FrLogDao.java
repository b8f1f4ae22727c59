/*
 * MyBatis mapper for FrLog entries: add stores one, find filters by an example, and delete takes
 * one string.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrLog;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrLogDao {
    void add(FrLog log);

    List<FrLog> find(FrLog log);

    void delete(String param);
}
