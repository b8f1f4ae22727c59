package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadAgyRefRel;

import java.util.List;
import java.util.Map;

public interface IMadAgyRefRelService {

	/**
	 * 删除
	 * 
	 * @param madAgyRefRel
	 */
	void remove(MadAgyRefRel madAgyRefRel);

	/**
	 * 启用
	 * 
	 * @param madAgyRefRel
	 */
	void enable(MadAgyRefRel madAgyRefRel);

	/**
	 * 停用
	 * 
	 * @param madAgyRefRel
	 */
	void disable(MadAgyRefRel madAgyRefRel);

	/**
	 * 统计
	 * 
	 * @param madAgyRefRel
	 * @return
	 */
	Integer count(MadAgyRefRel madAgyRefRel);

	/**
	 * Returns void and declares no checked exception, so failures can only surface as unchecked
	 * exceptions.
	 */
	void insert(MadAgyRefRel madAgyRefRel);

	/**
	 * 查询档案
	 * 
	 * @param page
	 * @return
	 */
	List<Map<String, Object>> selectMadInfFromRefRel(MadAgyRefRel page);

	/**
	 * Kept separate from remove; both take a MadAgyRefRel and return nothing.
	 */
	void delete(MadAgyRefRel madAgyRefRel);

	List<MadAgyRefRel> select(MadAgyRefRel madAgyRefRel);
}
