/*
 * MyBatis mapper for FrTemplateValue rows: single and batch insert, update by id, and deletes by
 * entity, id, template id or template-and-report pair. Lookups work by example, template id or
 * template-id list, and DataSourceQo drives collect, plus lookup and delete by agyCode.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTemplateValue;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * <dl>
 * <dt>FrTemplateValueDao</dt>
 * <dd>Description:从数据库里查询</dd>
 * </dl>
 *
 */
@MyBatisDao
@Indexed
public interface FrTemplateValueDao {

    void insert(FrTemplateValue frTemplateValue);

    void del(FrTemplateValue frTemplateValue);

    List<FrTemplateValue> select(FrTemplateValue frTemplateValue);

    void delById(String id);

    void delByTemplateId(String templateId);

    void updateById(FrTemplateValue frTemplateValue);

    /**
     * Returns one entity, so MyBatis throws TooManyResultsException if more than one row matches
     * the template id.
     */
    FrTemplateValue selectByTemplateId(String id);

    List<FrTemplateValue> selectByTemplateIds(List<String> templateIds);

    void delByTemIdRepId(FrTemplateValue frTemplateValue);

    void insertBatch(List<FrTemplateValue> list);

    /**
     * 数据归集 查询表值
     * @param dataSourceQo
     * @return
     */
    List<FrTemplateValue> collect(DataSourceQo dataSourceQo);

    /**
     * 根据AgyCode获取一条表值
     * @param dataSourceQo
     * @return
     */
    List<FrTemplateValue> selectByAgyCode(DataSourceQo dataSourceQo);

    /**
     * 根据AgyCode删除表值
     * @param dataSourceQo
     */
    void deleteByAgyCode(DataSourceQo dataSourceQo);
}
