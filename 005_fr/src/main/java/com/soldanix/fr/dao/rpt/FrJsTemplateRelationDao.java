/*
 * MyBatis mapper for FrJsTemplateRelation rows with select, insert and del; each takes one entity
 * that acts as both filter and data.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrJsTemplateRelation;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrJsTemplateRelationDao {
    List<FrJsTemplateRelation> select(FrJsTemplateRelation frJsTemplateRelation);

    void insert(FrJsTemplateRelation frJsTemplateRelation);

    void del(FrJsTemplateRelation frJsTemplateRelation);
}
