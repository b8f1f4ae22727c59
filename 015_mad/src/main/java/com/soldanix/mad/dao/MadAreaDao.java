package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadArea;
import com.soldanix.mad.tree.MadAreaTreeVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 区划信息Dao接口
 */
@Indexed
@MyBatisDao
public interface MadAreaDao extends PtyDao<MadArea> {

    List<MadArea> select1(MadArea vo);

    List<MadArea> secondArea(MadArea vo);

    /**
     * Single String result; null when nothing matches.
     */
    String selectRemote(MadArea vo);

    List<MadArea> selectSecondArea(String divCode);

    /**
     * 查询下级菜单
     * @param code 上级编码
     * @param isEnable 启用状态
     * @return 区划列表
     */
    List<MadArea> selectSubLevel(@Param("code") String code,@Param("isEnable")  Integer isEnable);

    /**
     * 批量启用
     * @param codes 区划编码
     */
    void enableBatch(List<String> codes);

    /**
     * 批量停用
     * @param codes 区划编码
     */
    void disableBatch(List<String> codes);

    /**
     * 启用下级
     * @param code 上级区划
     */
    void enableSubLevel(String code);

    /**
     * 停用下级
     * @param code 上级区划
     */
    void disableSubLevel(String code);

    /**
     * 启用三级或四级地区
     * @param level 级别
     *
     * @param status 启用状态
     */
    void enableThirdOrFourth(@Param("level") int level, @Param("status") Integer status);

    /**
     * 查找下级菜单
     * @param codes 区划编码
     * @return 区划编码列表
     */
    List<String> selectSubLevelByKeys(@Param("codes") List<String> codes);

    /**
     * 关键字查找
     * @param keyWords 关键字
     * @return 区划列表
     */
    List<MadArea> selectByKeyWords(@Param("keyWords") String keyWords);

    List<MadArea> selectByCodes(@Param("codes") List<String> list);

	/**
	 * Returns tree VO objects, not MadArea entities.
	 */
	List<MadAreaTreeVo> selectMadArea(MadArea area);

}
