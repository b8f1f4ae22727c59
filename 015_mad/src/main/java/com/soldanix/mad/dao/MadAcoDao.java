/*
 * MyBatis mapper for accounting subjects (MadAco), extending PtyDao with code and level queries,
 * tree and usage lookups, unit and global cache reads, and many bulk updates. Some methods take
 * MadAco or MadAcoQO as criteria and others raw maps, so a caller must supply exactly the keys the
 * mapped statement reads. Methods with several arguments name each one with @Param, which MyBatis
 * needs to bind them.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.dto.MadAcoDto;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.simple.SimpleAcoVo;
import com.soldanix.mad.tree.MadAcoTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 会计科目数据操作接口
 */

@MyBatisDao
@Indexed
public interface MadAcoDao extends PtyDao<MadAco> {

    /**
     * 批量插入
     *
     * @param madAcos
     */
    void insertBatch(List<MadAco> madAcos);

    /**
     * 按条件查询并插入会计科目
     * @param params
     */
    void insertSelectAco(Map params);

    int isExists(MadAco entity);

    /**
     * Returns a boxed Integer, which MyBatis sets to null when its query yields no row, whereas
     * the int of isExists needs a row to bind.
     */
    Integer getUseCount(MadAco madAco);

    /**
     * 获取最大编码
     *
     * @param madAco
     * @return
     */
    String getMaxMadCode(MadAco madAco);

    /**
     * 根据当前的账套代码\年度和会计科目编码 查询会计科目级次数量
     *
     * @param entity 参数对象
     * @return List<Map < String, Object>> 结果集
     */
    List<Map<String, Object>> getAcoLevelNum(ParamBean entity);

    /**
     * 根据主键查询会计科目
     *
     * @param entity
     * @return
     */
    MadAco selectByPrimaryKey(Map<String, Object> entity);

    /**
     * 判断是否存在引用科目余额
     *
     * @param params
     * @return
     */
    Integer selectVouCountByAco(Map params);

    /**
     * 查询当前级的counterCnt总计
     *
     * @param entity
     * @return
     */
    Integer selectParentCounterCnt(MadAco entity);

    /**
     * 根据当前年度信息和级别标识查询会计科目对象
     *
     * @param entity
     * @return
     */
    List<MadAco> selectAllColumn(MadAco entity);

    /**
     * 根据单位和会计科目编码查询列表
     *
     * @param qo
     * @return
     */
    List<MadAco> selectByAgyAndAcs(MadAcoQO qo);

    List<SimpleAcoVo> selectSimpleAcoVO(MadAco aco);

    List<MadAco> selectByAcsCode(Map<String, Object> param);

    List<MadAco> selectAcoByQo(MadAcoQO qo);

    List<MadAco> selectUsedAcos(MadAcoQO qo);

    List<MadAco> selectSubAcos(MadAco madAco);

    List<MadAcoTreeNode> selectAcoTree(MadAco aco);

    List<MadAcoDto> selectAcoDtoByQo(MadAcoQO qo);

    /**
     * Raw Map in and out for cache reads; the result keys are the column aliases of the mapped
     * SQL, with separate statements for unit and global scope.
     */
    List<Map> selectAgyCacheInfo(Map paraMap);

    List<Map> selectGlobalCacheInfo(Map paraMap);

    void updateAcoParentId(Map paraMap);

    /**
     * 这里的修改范围包括了指标编码和排序
     *
     * @param entity
     */
    void updateAcitem(MadAco entity);

    void updateCountCntByPrimary(MadAco entity);

    void updateSubAttr(MadAco entity);

    void batchUpdateMadFname(List<MadAco> madAcoList);

    void batchUpdateCodesIdsById(List<MadAco> madAcoList);

    void amendSysAcoByAcb(MadAcb madAcb);

    void updateMemoInfoByCodes(MadAcoQO qo);

    /**
     * enabled and disEnabled take bare id lists; as a single List argument, MyBatis exposes it to
     * the SQL as list.
     */
    void enabled(List<String> ids);

    void disEnabled(List<String> ids);

    /**
     * 删掉不在账套科目表的科目
     *
     * @param acbQo
     */
    void removeAcoByAcbQo(MadAcbQo acbQo);

    void updateCommentsBySrcMadIds(@Param("list") List<String> souCodes, @Param("acbCode") String acbCode, @Param("agyCode") String agyCode, @Param("fiscal") Integer fiscal, @Param("tenantId") String tenantId, @Param("mofDivCode") String mofDivCode);

    /**
     * Void and map-driven: inserted rows are not counted, and every input is a map key.
     */
    void insertBatchByMof(Map params);
}
