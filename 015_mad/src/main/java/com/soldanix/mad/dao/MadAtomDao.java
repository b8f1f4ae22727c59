package com.soldanix.mad.dao;

import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * Tips: 普通表备注
 * 元素表
 * 拉取中心库原子表数据
 */
@Indexed
@MyBatisDao
public interface MadAtomDao extends PtyDao<MadAtom> {

    /**
     * 根据元素代码查询元素信息，一般在查询元素信息的时候有区化情况
     *
     * @param  params atomCode | 元素代码
     * @return 元素信息
     */
    MadAtom selectByEleCode(Map<String,Object> params);

    /**
     * 查询总库元素信息
     *
     * @param entity
     * @return List<MadAtom>
     */
    @Override
    List<MadAtom> select(MadAtom entity);
    
    /**
     * Unlike the overridden select above, this method is declared only here; it returns an empty
     * list, not null, when nothing matches.
     */
    List<MadAtom> selectAgyAll(MadAtom entity);

    /**
     * 根据ID更新单位元素
     * @param elebeas 代码
     * @return 更新数量
     */
    int updateByIds(MadAtom elebeas);

    /**
     * 根据IDs删除单位元素
     * @param elebeas 代码
     * @return 删除数量
     */
    int deleteById(MadAtom elebeas);

    /**
     * 根据元素编码查询ele_id
     * @param elebeas
     * @return
     */
    MadAtom selectAtomId(MadAtom elebeas);

    /**
     * 单位复制功能中，要素选取范围
     * 分为三部
     * 第一部分：启用的科目数据
     * 第二部分：停用但已经分配的科目数据
     * 第三部分：要素转移
     * @param params  archVersion | 档案版本 fiscal | 年输   agencyType | 单位类别
     * @return 元素信息
     */
    Map<String,String> selectByAcsCode(Map<String,Object> params);

    /**
     * 根据ID更新单位元素
     * @param elebeas 代码
     * @return 更新数量
     */
    int updateByPrimaryKeySelective(MadAtom elebeas);

    /**
     * 查询元素编码是否重复
     * @param bean 代码
     * @return 查询数量
     */
    int selectSysAtomCode(MadAtom bean);

    /**
     * 查询元素编码是否重复，包含区划
     * @param bean 代码
     * @return 查询数量
     */
    int selectAgyAtomCode (MadAtom bean);

    /**
     * 查询元素名称是否重复
     * @param bean 代码
     * @return 查询数量
     */
    int selectSysAtomName(MadAtom bean);

    /**
     * 查询元素名称是否重复，包含区划
     * @param bean 代码
     * @return 查询数量
     */
    int selectAgyAtomName(MadAtom bean);

    /**
     * 查询所有元素名称是否重复
     * @param bean 代码
     * @return 查询数量
     */
    int selectAllAgyAtomName(MadAtom bean);

    /**
     * 获取要素枚举
     * @param params 参数
     * @return  枚举
     */
    List<Map<String, Object>> getOptionSelEle(Map<String, Object> params);
	
	/**
	 * 根据元素编码查询要素的来源
	 * @param params
	 * @return
	 */
	String selectSourceByAtomCode(Map<String,Object> params);

    /**
     * 判断要素是集中还是分散
     * @param params atomCode
     * @return ""集中，1分散
     */
    String getAgenCtrlLevByEleCode(Map<String, Object> params);

    /**
     * 查询单位整合的元素
     * @param bean
     * @return
     */
    List<MadAtom> selectAgy(MadAtom bean);

    /**
     * Returns one ElementCtrlLevel: null when nothing matches, and MyBatis throws
     * TooManyResultsException when several rows do, so the parameters must single out at most one
     * row.
     */
    ElementCtrlLevel selectElementCtrlv(Map params);

    /**
     * Rows are maps keyed by the mapper's column names or aliases, so renaming a column in the
     * query changes the keys callers read. Unlike MadAgencyDao.selectAgyCacheInfo, which returns a
     * single Map, this returns a list.
     */
    List<Map> selectAgyCacheInfo(Map params);

    /**
     * 通过主键逐一获取要素comments
     * @return
     */
    String selectByAtomCodeToComments(Map params);

    /**
     * 场景替换加载开发功能版本
     * 要素基础信息
     * @param params elesMap、listAgy
     */
    void insertBatchByMof(Map params);
}
