/*
 * Declares the extraction-database service. The FrJsDatabase calls cover a connection's test, save
 * and lookup, and jsDataTransfer. The FrJsTemplate calls handle template mappings along with
 * source and target structure lookups, and FrJsTemplateRelation has its own save and select. Most
 * calls answer with a CheckMsg, while the structure and table-name lookups return lists of row
 * maps. Only connectionTest and jsDataTransfer declare throws Exception.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrJsDatabase;
import com.soldanix.fr.entity.rpt.FrJsTemplate;
import com.soldanix.fr.entity.rpt.FrJsTemplateRelation;
import com.soldanix.fr.entity.rpt.FrJsTrans;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

/**
 * CheckMsg in this interface is the com.soldanix.mad.common type.
 */
public interface IFrJsDatabaseService {
    /**
     * 测试连接
     */
    CheckMsg connectionTest(FrJsDatabase frJsDatabase) throws Exception;

    /**
     * 查询任务
     */
    CheckMsg queryTask(FrTaskAgy frTaskAgy);

    /**
     * 查询所有框架机构
     */
    CheckMsg queryTrans(FrJsTrans frJsTrans);

    /**
     * 保存连接
     */
    CheckMsg saveConnection(FrJsDatabase frJsDatabase);

    /**
     * 查询连接串
     */
    CheckMsg queryConnection(FrJsDatabase frJsDatabase);

    /**
     * 数据抽取
     */
    CheckMsg jsDataTransfer(FrJsDatabase frJsDatabase) throws Exception;

    /**
     * 保存模板映射关系
     */
    CheckMsg saveTemp(List<FrJsTemplate> list);

    /**
     * 查询模板映射关系
     */
    List<FrJsTemplate> selectTemp(FrJsTemplate frJsTemplate);

    /**
     * 查询源表的表结构
     */
    List<Map<String, Object>> sourceStructure(FrJsTemplate frJsTemplate);

    /**
     * 查询目标表的表结构
     */
    List<Map<String, Object>> targetStructure(FrJsTemplate frJsTemplate);

    /**
     * 查询目标表表名
     */
    List<Map<String, Object>> targetTableName(FrJsTemplate frJsTemplate);

    /**
     * 保存模板关联表
     * @param frJsTemplateRelation
     * @return
     */
    CheckMsg save(FrJsTemplateRelation frJsTemplateRelation);

    /**
     * Pairs with save on FrJsTemplateRelation, but returns a plain list instead of a CheckMsg.
     */
    List<FrJsTemplateRelation> select(FrJsTemplateRelation frJsTemplateRelation);

}
