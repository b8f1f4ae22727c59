/*
 * Plain mapper for MadEmpField with no base interface, covering template and id-list queries,
 * insert, update by id and two delete forms.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadEmpField;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadEmpFieldDao {

    List<MadEmpField> select(MadEmpField param);

    List<MadEmpField> selectByIds(List<String> ids);

    int insert(MadEmpField empField);

    int updateById(MadEmpField empField);

    /**
     * Takes a bare id string, while del below takes a MadEmpField whose properties the statement
     * reads.
     */
    int delById(String id);

    int del(MadEmpField param);

    MadEmpField selectById(MadEmpField field);

}
