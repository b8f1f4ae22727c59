/*
 * Declares MyBatis mapper methods for MadAgyRefRel relation rows on top of PtyDao. It covers list
 * inserts, an insert from a caller-supplied SQL string, lookups by primary key, chrCode, element
 * code or agency, updates, and enable toggles. filterEles and getEleAgrrs take loosely typed maps
 * whose keys are listed in their own Javadoc.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAgyRefRel;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadAgyRefRelDao extends PtyDao<MadAgyRefRel> {

    int deleteByPrimaryKey(String id);

    /**
     * Takes a whole list, so one call inserts many relation rows.
     */
    int insert(List<MadAgyRefRel> madAgyRefRels);

    int insertEleAgrrs(@Param("sql") String sql);

    /**
     * 插入要素范围
     * @param list eleRelAgyRefVO对象
     * @return 插入行数
     */
    int setEleAgrrs(List<MadAgyRefRel> list);

    MadAgyRefRel selectByPrimaryKey(String id);

    List<MadAgyRefRel> selectByChrCode(String chrCode);

    List<MadAgyRefRel> selectByEleCode(Map params);

    /**
     * Takes string-to-string conditions and returns a single int count.
     */
    int selectAllTypeCount(Map<String,String> params);

    List<Map<String,Object>> selectEleTable(Map<String,String> params);

    /**
     * @param params params = {
     *                              agyRefType,
     *                              intf_id,
     *                              agency_code,
     *                              pathType,
     *                              ele_code,
	 *								rel_key					//关联要素的主键如姓名传（id），银行卡传（C_BANK_B0018）
     *                          }
     *                          params的含义如方法名一样，是条件
     * @return  返回过滤掉有要素预算单位后的要素列表
     */
    List<Object> filterEles(Map<String,String> params);

    /**
     * 其实是两个映射表通过一个关系表，而关系表是和单位对应的。所有根据单位获取两个要素的关系列表
     * @param params 类似于以科目为例，基于预算单位编码和科目编码的关系耦合多个列表数据表
     * @return 以单号为主，其他信息耦合的列表数据
     */
    List<Map<String, Object>> getEleAgrrs(List<Map<String, Object>> params);

    int updateByPrimaryKeySelective(MadAgyRefRel record);

    int updateByPrimaryKey(MadAgyRefRel record);

	List<MadAgyRefRel> selectRelRefByChrCodeAndAgencyCode(Map params);

    List<Map<String, Object>> selectMadInfoFromRefRel(MadAgyRefRel relRelRef);

    /**
     * Returns nothing, so this call does not tell callers how many rows it changed.
     */
    void changeEnable(MadAgyRefRel relRelRef);
}
