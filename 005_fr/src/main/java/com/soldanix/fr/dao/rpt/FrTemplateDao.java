/*
 * MyBatis mapper for FrTemplate rows: single and batch insert and update; deletes by map, entity
 * or id; and lookups by id, id list, map, example, all rows, or rows outside a given id list.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrTemplateDao {
    void insert(FrTemplate frTemplate);

    void insertBatch(List<FrTemplate> list);

    List<FrTemplate> selectByMap(Map map);

    void delete(Map map);

    void del(FrTemplate frTemplate);

    void updateById(FrTemplate frTemplate);

    void batchUpdate(List<FrTemplate> frTemplatesUpdate);

    FrTemplate selectById(String id);

    List<FrTemplate> select(FrTemplate frTemplate);

    List<FrTemplate> selectByIds(List<String> ids);

    List<FrTemplate> selectAll();

    void delById(String id);

    List<FrTemplate> selectExceptIds(List<String> ids);

    /**
     * Takes FrTaskTemplate links instead of id strings, so a list returned by
     * FrTaskTemplateDao.select can be passed in directly.
     */
    List<FrTemplate> selectByTemplateIds(List<FrTaskTemplate> taskTemplates);

    List<FrTemplate> selectByMapCon(Map map);

    List<FrTemplate> selectTemplateBytemplateIdsAndFiscalAgyCode(FrTemplate frTemplate);

}
