/*
 * MyBatis mapper for FrJsTemplate rows; updateById returns the affected row count as an int, while
 * insert and del return nothing.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrJsTemplate;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrJsTemplateDao {
    List<FrJsTemplate> select(FrJsTemplate frJsTemplate);
    int updateById(FrJsTemplate frJsTemplate);

    void insert(FrJsTemplate frJsTemplate);

    void del(FrJsTemplate frJsTemplate);
}
