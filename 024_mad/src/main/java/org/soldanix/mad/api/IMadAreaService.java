package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadArea;
import com.soldanix.mad.tree.MadAreaTreeVo;
import com.soldanix.mad.vo.BaseDataVo;

import java.util.List;

/**
 * Service for MadArea records. No method here carries a RestclientMapping.
 */
public interface IMadAreaService {

	List<MadArea> list(MadArea madArea);

	/**
	 * Takes and returns the same types as list.
	 */
	List<MadArea> list1(MadArea madArea);

	List<BaseDataVo> firstArea();

	List<BaseDataVo> secondArea();

	List<BaseDataVo> threeArea();

	/**
	 * 获取远程地区字符串
	 * @param madArea
	 * @return
	 */
	String selectRemote(MadArea madArea);

	/**
	 * 根据地区id主键集合 查询对应的地区名称集合
	 * @param areaIds
	 * @return
	 */
	List<MadArea> selectByIds(List<String> areaIds);

	/**
	 * 查询地区级次
	 * @param areaCode
	 * @param level
	 * @return
	 */
	List<MadArea> selectSubLevel(String areaCode,Integer level);

	/**
	 * 批量启用
	 * @param areaCodes
	 */
	void enableBatch(List<String> areaCodes);

	/**
	 * 批量停用
	 * @param areaCodes
	 */
	void disableBatch(List<String> areaCodes);
	/**
	 * 启用地区子级
	 * @param areaCode
	 */
	void enableSubLevel(String areaCode);

	/**
	 * 停用地区子级
	 * @param areaCode
	 */
	void  disableSubLevel(String areaCode);

	/**
	 * 集中启用
	 * @param level
	 * @param isEnable
	 */
	void enableThirdOrFourth(int level,Integer isEnable);

	/**
	 * Takes a list of area codes and returns plain strings, not MadArea entities.
	 */
	List<String> selectSubLevelByKeys(List<String> areacodes);

    List<MadArea> secondAreas(MadArea madArea);

	List<MadArea> selectByKeyWords(String keywords);

	List<MadArea> selectByCodes(List<String> areaCodes);

	/**
	 * Returns tree nodes, whereas list and list1 return flat MadArea entities.
	 */
	List<MadAreaTreeVo> select(MadArea madArea);
}
