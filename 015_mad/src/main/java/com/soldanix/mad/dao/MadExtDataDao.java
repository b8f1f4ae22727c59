package com.soldanix.mad.dao;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * MyBatis finds each mapped statement by this interface's name and the method's name, so renaming
 * a method also means renaming the matching statement id.
 */
@Indexed
@MyBatisDao
public interface MadExtDataDao extends PtyDao<MadExtData> {

    /**
     * <p> 判断当前单位有无同名和同代码的指标分配树 <p>
     * @param 	madExtData
     * @return	int
     */
    public int getIsExists(MadExtData madExtData) ;

    /**
     * <p> 查询指标分配整个树数据 <p>
     * @param 	paramsMap
     * @return	List
     */
    public List<Map<String, Object>> getEle(Map<String, Object> paramsMap);

    /**
     * <p> 根据code查询指标数据 <p>
     * @param 	paramsMap
     * @return	List
     */
    List<MadExtData> selectByEleCode(Map<String, String> paramsMap);

    /**
     * <p> 查询指标分配表数据 <p>
     *
     * @param 	params
     * @return	List
     */
    public List<MadExtData> query(Map<String, Object> params) ;

    /**
     * <p> 查询控制级次 <p>
     *
     * @param 	params
     * @return	String
     */
    public String queryCtrlLevel(Map<String, Object> params);

    /**
     * 根据id启用禁用指标记录
     */
    public int changeEnabled(@Param ("ids") Object[] ids, @Param ("enabled") int enabled);

    /**
     * <p> 获取所有单位的指标树数据 <p>
     * @param 	madExtData
     * @return	List
     */
    public List<Map<String, Object>> getEleAgy(Map<String, Object> madExtData);

    /**
     * The SQL reads the ParamBean argument by property name, so renaming one of its properties
     * changes what the query receives.
     */
    public List<MadExtData> queryByRefRel(ParamBean paramBean);

    /**
     * <p>当前单位跨单位下级单位参照 <p>
     * @param 	map
     * @return	List
     */
    public List<MadCommon> selectAgyMadCommonListByCode(Map<String, Object> map);

    /**
     * 根据id更新表属性
     */
    Integer updateTableBatchById(Map<String, Object> map);

    /**
     * 批量插入通用数据
     * @param paramsMap
     */
    void insertCommonBatch(HashMap<String, Object> paramsMap);

    /**
     * 获取根节点的指标树列表
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildren(NodeListQo qo);

    /**
     * 获取根节点的指标树列表（跨单位参照）
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildrenWithAgy(NodeListQo qo);

    /**
     * 按级次排序查询
     * @param madExtData
     * @return
     */
    List<MadExtData> selectSortedByLevel(MadExtData madExtData);

    /**
     * 根据主键更新计数
     * @param params
     */
    void updateCountCntByPrimary(Map<String, Object> params);

    /**
     * 根据上级编码查询
     * @param madExtData
     * @return
     */
    List<MadExtData> selectByParentCodes(MadExtData madExtData);

    /**
     * 根据单位及编码查询
     * @param params
     * @return
     */
    List<MadCommon> selectByAgysAndCodes(Map<String, Object> params);

    List<String> selectGroupAgyCode(MadExtData params);

    void insertBatch(List<MadExtData> list);

    /**
     * The list is bound the same way as in insertBatch, under the default name 'list'.
     */
    void batchUpdateCodesIdsById(List<MadExtData> madExtDatas);
}
