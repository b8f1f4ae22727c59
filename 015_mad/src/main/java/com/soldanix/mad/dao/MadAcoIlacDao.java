package com.soldanix.mad.dao;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcoIlac;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 科目业务类别关系表
 */
@Indexed
@MyBatisDao
public interface MadAcoIlacDao {

	/**
	 * Takes a list of keys despite its name; the count returned is rows deleted, which can be
	 * smaller than the list.
	 */
	int deleteByPrimaryKey(List list);

	int insert(MadAcoIlac record);

	int insertSelective(MadAcoIlac record);

	/**
	 * Returns null when no row has this id.
	 */
	MadAcoIlac selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(MadAcoIlac record);

	int updateByPrimaryKey(MadAcoIlac record);

	/**
	 * 自定义
	 */
	int getIsExistIlacc(MadAcoIlac madAcoIlac);

	/**
	 * Inserts the whole list in one call and returns the number of rows inserted.
	 */
	int insertIlacc(List<MadAcoIlac> madAcoIlacList);

	/**
	 * 批量修改相关业务信息
	 * @param madAcoIlacList 相关业务信息数组
	 * @return 修改数量
	 */
	int updateIlacc(List<MadAcoIlac> madAcoIlacList);

	/**
	 * 根据筛选条件过滤相关业务
	 * @param params 筛选条件
	 * @return 相关业务列表
	 */
	List<MadAcoIlac> selectByCond(Map<String, Object> params);

	/**
	 * 删除相关业务关系
	 * @param madCommon fiscal: 年度，accoCode：科目代码
	 * @return 删除数量
	 */
	int deleteAccoIlacc(MadCommon madCommon);

	/**
	 * 根据科目编码获取关联行业
	 * @param paramBean accsCode：科目编码
	 * @return 科目列表
	 */
	List<MadAcoIlac> selectByAccsCode(ParamBean paramBean);

	/**
	 * 根据条件删除数据
	 * @param params 删除条件
	 * @return 删除数量
	 */
	int deleteByAccsCode(Map<String, Object> params);
}
