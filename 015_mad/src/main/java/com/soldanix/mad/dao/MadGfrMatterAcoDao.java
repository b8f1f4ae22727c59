/*
 * Standalone mapper for MadGfrMatterAco, with no parent interface, offering a delete by id list,
 * an insert, an update by id and a select that takes the entity as its query argument.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadGfrMatterAcoDao {
    void delByIds(List<String> idList);

    void insert(MadGfrMatterAco madGfrMatterAco);

    void updateById(MadGfrMatterAco madGfrMatterAco);

    List<MadGfrMatterAco> select(MadGfrMatterAco madGfrMatterAco);
}
