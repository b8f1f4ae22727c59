/*
 * Mapper for MadFatypeAcoDO rows that adds to BaseDao a list insert plus select and delete calls
 * that take a raw Map as their query argument.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadFatypeAcoDao extends BaseDao<MadFatypeAcoDO> {

    void batchInsert(List<MadFatypeAcoDO> list);

    void deleteByQo(Map qo);

    List<MadFatypeAcoDO> selectByQo(Map qo);

    void deleteByCodeAndAgy(Map map);

}
