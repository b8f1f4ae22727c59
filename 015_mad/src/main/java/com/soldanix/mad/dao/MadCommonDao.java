/*
 * Declares the data access contract for MadCommon rows as a MyBatis mapper interface, so each
 * method is backed by a mapped statement of the same name and holds no Java logic. Parameters come
 * in three shapes: a MadCommon whose properties the statement reads, a NodeListQo for the
 * NodeListTreeNode queries, or a raw Map whose keys must match the names the statement refers to.
 * Indexed adds the interface to Spring's compile-time candidate index.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dto.MadCommonDto;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.qo.SimpleMadCommonQO;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.ColumnTypeVO;
import com.soldanix.mad.vo.SimpleMadCommonVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadCommonDao {

    List<MadCommon> select(MadCommon common);

    /**
     * Returns a single MadCommon, so MyBatis yields null when no row matches and throws
     * TooManyResultsException when the statement returns more than one row. selectByCode,
     * selectByParentId and selectSimpleInfo follow the same rule.
     */
    MadCommon selectById(MadCommon common);

    int count(MadCommon common);

    List<MadCommon> selectByIds(MadCommon common);

    List<MadCommon> selectByIds2(MadCommon common);

    MadCommon selectByCode(MadCommon common);

    List<MadCommon> selectByParentCode(MadCommon common);

    List<MadCommon> selectChildrenByCodes(MadCommon common);

    MadCommon selectByParentId(MadCommon common);

    void insert(MadCommon common);

    void updateById(MadCommon common);
    
    /**
     * Takes a raw Map, so nothing checks its keys at compile time; a key the statement reads but
     * the caller leaves out binds as null instead of failing here.
     */
    void updateBatchByIds(Map map);

    List<String> selectCodesByIds(MadCommon common);

    int countCodeAndName(MadCommon obj);

    int countName(MadCommon common);

    int countCode(MadCommon common);

    int countAcoCode(MadCommon obj);

    MadCommon getRuleForElement(MadCommon madCommon);

    void updateParentById(MadCommon entity);

    void updateParentIsLeaf(MadCommon common);

    /**
     * A Map return holds one result row keyed by column label; like the single-object selects, it
     * is null for no rows and fails on several.
     */
    Map<String, Object> getLeafUse(Map<String, Object> paramMap);

    int getIsExists(MadCommon common);

    String selectFieldCodeByCond(Map<String, Object> paramMap);

    int getUseCountByGl(MadCommon common);

    List<Map<String, Object>> getEntityByEleCodeRefRel(Map<String, Object> paramMap);

    List<Map<String, Object>> getEntityByEleCode(Map<String, Object> paramMap);

    List<Map<String, Object>> getLeafInfoByCode(MadCommon common);

    /**
     * A String return reads one column of one row, so it is null when nothing matches;
     * selectFieldCodeByCond works the same way.
     */
    String selectMaxChrCode(Map<String, Object> map);

    List<Map<String, Object>> countAgencyUse(Map map);

    List<NodeListTreeNode> selectChildren(NodeListQo qo);

    List<NodeListTreeNode> selectChildrenWithAgy(NodeListQo qo);

    List<NodeListTreeNode> selectCustomEle(NodeListQo qo);

    List<NodeListTreeNode> refNodeList(NodeListQo nodeListQo);

    void enable(MadCommon common);

    void disable(MadCommon common);

    void deleteByParentCodes(MadCommon common);

    List<Map> getAgyByMadCode(MadCommon common);

    List<Map> getAgyByMadName(MadCommon common);

    void updateCountCntByPrimary(MadCommon mc);

    List<Map> selectAll(Map map);

    void insertBatch(Map map);
    
    void insertBatchByCommonList(Map map);

    void updateParentId(Map map);

    MadCommon selectSimpleInfo(MadCommon mcqo);

    void updateFirstLvlFname(MadCommon entity);

    void updateParentCode(MadCommon mc);

    List<Map> selectFname(MadCommon common);

    void updateFname(Map map);

    List<Map> selectChildrenCount(Map map);

    void updateToLeaf(Map map);

    List<NodeListTreeNode> selectChildrenAll(NodeListQo qo);

    List<NodeListTreeNode> selectChildrenWithAgyAll(NodeListQo qo);

    List<NodeListTreeNode> selectChildrenAllWithOutChoose(NodeListQo qo);

    List<MadCommon> selectByIdList(Map<String, Object> params);

    List<MadCommon> selectAgyMadCommonListByCode(Map<String, Object> params);

    void updateTableById(Map<String, Object> params);

    /**
     * The parameter is declared as HashMap, not Map, so a caller holding only a Map reference must
     * copy it before calling.
     */
    void insertCommonBatch(HashMap<String, Object> params);

    List<MadCommon> selectRecordByCode(Object code);

    List<MadCommon> selectRecordByCodeOrName(Object code);

    Integer updateTableBatchById(Map<String, Object> paramMap);

    List<MadCommon> selectByParam(Map<String, Object> paramMap);

    /**
     * This method and the Dm variant below take the same table name and return the same
     * ColumnTypeVO shape; the caller decides which statement runs.
     */
    List<ColumnTypeVO> getColumnDataTypes(String tableName);

    List<ColumnTypeVO> getColumnDataTypesDm(String tableName);

    List<String> selectIdsByCodesNamesFiscal(Map<String, Object> param);

    Map getComments(Map conditionMap);

    void issueDefaultToAgy(Map<String, Object> paramMap);

    List<MadCommon> selectWithMostTop(MadCommon common);

    /**
     * A lone List argument with no Param annotation reaches the statement under MyBatis's default
     * names, list and collection.
     */
    List<MadCommon> selectWithMadIdList(List<MadCommon> madCommons);

    void batchUpdateMadFname(Map<String, Object> map);

    List<MadCommon> selectAllByCodeList(MadCommon model);

    List<MadCommon> selectByMadCodes(MadCommon obj);

    /**
     * Param names the list sqls, so the statement must iterate under that name; changing the
     * annotation value breaks the binding.
     */
    List<MadCommonDto> selectCommonData(@Param("sqls") List<String> sqls);

    List<String> selectMaxMadCode(Map<String, Object> params);

    List<MadCommon> selectByParentCodes(MadCommon madCommon);

    void batchUpdateAcbName(Map<String, Object> params);

    void deleteByIds(Map<String, Object> delBatchMap);

    List<MadCommon> selectByAgyCodes(Map<String, Object> params);

    void deleteByCodes(MadCommon mc);
    
    List<SimpleMadCommonVO> selectSimpleByAgyAcbs(SimpleMadCommonQO qo);

    void insertBatchByMof(Map map);
}
