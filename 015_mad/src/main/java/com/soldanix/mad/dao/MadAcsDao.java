package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcs;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 辅助核算目录信息Dao接口
 */
@Indexed
@MyBatisDao
public interface MadAcsDao{

    int delById(String id);

    int insert(MadAcs madAcs);

    MadAcs selectById(String id);

    List<MadAcs> select(MadAcs madAcs);

    /**
     * Returns void, so callers cannot tell whether any row matched the id.
     */
    void updateById(MadAcs madAcs) ;

    /**
     * The return is a primitive int, so MyBatis raises a binding error if the count query yields
     * null.
     */
    int count(MadAcs madAcs);

	/**
	 * 根据条件查询辅助核算目录信息
	 * @param madAcs
	 *  fiscal : 年度
     *	ruleType : 目录类别
     * @return 辅助核算目录列表
	 */
    List<MadAcs> selectAccsLsByCond(Map<String,Object> madAcs);

    /**
     * Rows come back as column-keyed maps rather than MadAcs objects.
     */
    List<Map<String, Object>> selectAccsLs(Map<String, Object> madAcs);

	/**
	 * 判定科目目录是否有对应辅助核算数据
	 * @param map accsAcce：辅助核算编码；accs：辅助核算目录可以为空，但accs中有单引号则过滤掉
	 * @return 数量
	 */
	Integer isHaveAccoDataByAccsAcce(Map map);

	List<Map<String, String>> getAccsMap(ParamBean paramBean);

	/**
	 * 获取辅助核算目录缓存
	 * @param params fiscal：年度，mofDivCode：区划代码
	 * @return 目录列表
	 */
    List<Map> selectGlobalCacheInfo(Map params);

    /**
     * 场景替换加载开发功能版本
     * 辅助核算信息
     * @param params fiscal、listAgy;
     */
	void insertBatchByMof(Map params);
}
