/*
 * Plain mapper for MadEmpTypeField with the same method set as MadEmpFieldDao: writes return int,
 * and reads return entities.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadEmpTypeField;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadEmpTypeFieldDao {

    List<MadEmpTypeField> select(MadEmpTypeField param);

    List<MadEmpTypeField> selectByIds(List<String> ids);

    int insert(MadEmpTypeField entity);

    int updateById(MadEmpTypeField entity);

    int delById(String id);

    //删除
    int del(MadEmpTypeField entity);

    /**
     * Looks up by a MadEmpTypeField parameter rather than by the id string delById takes, and
     * returns null when nothing matches.
     */
    MadEmpTypeField selectById(MadEmpTypeField type);
}
