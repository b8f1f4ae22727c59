/*
 * Declares the data-access interface for unit mapping records of type MadAgencyMapping, marked
 * @MyBatisDao. It inherits the generic PtyDao operations and adds two lookups, one by mapping code
 * and one by unit code, each returning a list.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAgencyMapping;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadagencyMappDao extends PtyDao<MadAgencyMapping>{

    /**
     *
     * 方法功能：通过映射编码查询单位映射关系
     * @param mappCode
     * @return java.util.List<com.soldanix.mad.entity.MadAgencyMapping>
     */
    List<MadAgencyMapping> selectByMappCode(String mappCode);

    /**
     *
     * 方法功能：通过单位编码查询单位映射关系
     * @param agyCode
     * @return java.util.List<com.soldanix.mad.entity.MadAgencyMapping>
     */
    List<MadAgencyMapping> selectByAgyCode(String agyCode);
}
