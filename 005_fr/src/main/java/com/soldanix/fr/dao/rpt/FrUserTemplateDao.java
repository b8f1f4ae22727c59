/*
 * MyBatis mapper for FrUserTemplate rows: list by example, batch insert, and deletes keyed either
 * by task or template id or by user code with task id.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrUserTemplate;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrUserTemplateDao {
    void delByTaskIdOrTemplateId(FrUserTemplate frUserTemplate);

    void deletByUserCodeAndTaskId(FrUserTemplate frUserTemplate);

    List<FrUserTemplate> select(FrUserTemplate frUserTemplate);

    void insertBatch(List<FrUserTemplate> frUserTemplates);
}
