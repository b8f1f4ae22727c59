/*
 * MyBatis mapper for FrJsTrans rows with insert, select and del, each driven by one FrJsTrans
 * value.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrJsTrans;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrJsTransDao {

    void insert(FrJsTrans param);

    List<FrJsTrans> select(FrJsTrans param);

    void del(FrJsTrans param);

}
