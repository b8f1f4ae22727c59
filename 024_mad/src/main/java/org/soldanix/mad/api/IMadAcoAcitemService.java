/*
 * Declares upkeep of MadAcoAcitem links: single and batch insert and update, removal by ids, by
 * entity or by list, and queries that join to MadAco or group results into maps keyed by string.
 * Copy operations take a raw parameter map and return CheckMsg, and isChange answers with a
 * boolean. Three void deletes each take a whole MadAco. fillAcoAuxData returns void and takes two
 * maps.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcoAcitemQO;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;

import java.util.List;
import java.util.Map;

/**
 * 会计组织核算项
 *
 */
public interface IMadAcoAcitemService {

    /**
     * 新增acoAcitem
     */
    CheckMsg insert(MadAcoAcitem acoAcitem) throws Exception;

    /**
     * 更新核算组织核算项
     */
    CheckMsg update(MadAcoAcitem acoAcitem) throws Exception;

    /**
     * aco_acitem列表增加
     */
    CheckMsg insertBatch(List<MadAcoAcitemVO> madAcoAcitemVos) throws Exception;

    /**
     * 通过核算组织ID删除acoAcitem
     */
    CheckMsg removeByAcoIds(List<String> acoIds,String acbCode, String acCode, Integer orgId, String itemCode);;

    /**
     * 通过agyId以及额acbCode查询核算组织核算项
     */
    List<MadAcoAcitem> selectByAgyAndAcb(MadAcoAcitem madAcoAcitem) throws Exception;

    /**
     * 通过核算组织id查询aco_acitem，作关联表查询
     */
    List<MadAcoAcitemVO> selectByAco(MadAco aco) throws Exception;

    /**
     * 根据核算组织ID查询核算组织关联的核算项信息
     *
     */
    List<MadAcoAcitemVO> selectByAcoQo(MadAcoQO selAcoQo);

    /**
     * 删除核算组织核算项
     */
    CheckMsg remove(MadAcoAcitem madAcoAcitem);

    /**
     * 删除账套同步到指定核算主体的核算项
     */
    CheckMsg removeBatch( List<MadAcoAcitem> acoAcitemList);

    /**
     * 更新核算组织核算项，仅更新非空属性
     */
    CheckMsg updateBatch(List<MadAcoAcitem> acoAcitemList) throws Exception;

    /**
     * 根据核算组织id分组查询核算组织核算项
     */
    Map<String, List<MadAcoAcitem>> selectGroupByAco(MadAcoAcitemQO madAcoAcitemQO) throws Exception;

    /**
     * 增加账套核算项作用范围------------copy一份账套的核算项到另一账套
     */
    List<MadAcoAcitemVO> distinctAcitem(Map paramsMap);

    /**
     * Example-entity query with no checked exception, unlike selectByAgyAndAcb.
     */
    List<MadAcoAcitem> select(MadAcoAcitem acoAcitem);

    /**
     * Counts with the same MadAcoAcitem filter shape as select; the primitive int return can never
     * be null.
     */
    int count(MadAcoAcitem acoAcitem);

    /**
     * Counterpart of distinctAcitem that takes a MadAcoQO instead of a raw map.
     */
    List<MadAcoAcitemVO> distinctAcitemForAgy(MadAcoQO acoQO);

    /**
     * 增加核算主体核算项--------复制当前账套下单位合并范围的核算项
     */
    CheckMsg insertSelect(Map paramsMap) throws Exception;

    /**
     * 复制账套中预算核算项到当前账套
     */
    CheckMsg insertMadAcoAcitem(Map paramsMap) throws Exception;

    /**
     * 判断核算组织构件核算项类型组合是否已使用，使用后不允许修改
     */
    boolean isChange(MadAco aco, Map paramsMap);

    /**
     * 根据核算项类型查询对应核算项、核算组织关系
     */
    List<MadAcoAcitemVO> selectByAcitemWay( MadAcoAcitem acoAcitem);

    /**
     * Grouped result: each string key maps to a list of String-to-Object maps.
     */
    Map<String, List<Map<String, Object>>> getAcosAcitemType(Map paramsMap);

    /**
     * 根据核算项核算组织并升序排列
     */
    Map<String, List<MadAcoAcitem>> selectGroupByAcoOrderByAcitem(MadAcoAcitem acoAcitem) throws Exception;

    /**
     * Returns nothing; it takes a String-to-Object map and a list of raw maps.
     */
    void fillAcoAuxData(Map<String, Object> acoXMLOption, List<Map> agyCacheInfoMapList);

    /**
     * 此处的删除只删除核算组织对应的核算项，如果核算组织来源是单位核算项，底下等级同时做删除操作
     *  appId  acbAcadatas表的主键ID
     *  appAcId  核算组织id
     *  isFormDetail  是否来源单位核算项
     */
    void deleteAcoAcitemByMadAco(MadAco madAco);
    /**
     * Same MadAco argument as deleteAcoAcitemByMadAco; declared void with no checked exception.
     */
    public void deleteAcoAuxByMadAco(MadAco madAco);
    /**
     * 根据核算组织查询辅助信息
     **/
    List<MadAcoAuxVO> selectAcoAuxByAco(MadAco madAco);
    /**
     * Another void delete keyed by the whole MadAco.
     */
    public void deleteBudAcoAcitemByAco(MadAco madAco);
    /**
     * Query driven only by a String-to-Object map, with no typed filter.
     */
    List<MadAcoAcitem> queryBySql(Map<String, Object> queryMap);
}
