/*
 * MyBatis mapper for MadAca records, extending PtyDao with deletes and lookups keyed by
 * String-valued maps and a global cache read.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAca;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadAcaDao extends PtyDao<MadAca> {

    /**
     * 按账套编码删除科目
     * 
     */

    int deleteByAccs(Map<String, String> param);

    /**
     * 按账套科目编码查询账套
     * 
     */

    MadAca selectByPrimaryKey(MadAca madAca);

    /**
     * The map holds only String values, so numeric keys such as a year must be passed as text.
     */
    List<MadAca> selectByAccs(Map<String, String> param);

    List<MadAca> selectByChrCode(Map<String, String> param);

    List<MadAca> selectByChrName(Map<String, String> param);

    List<Map> selectGlobalCacheInfo(Map globalMap);

}
