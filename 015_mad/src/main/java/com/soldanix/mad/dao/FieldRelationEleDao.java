/*
 * Declares MyBatis mapper operations over field-to-element relation records, keyed by a
 * FieldRelationEle, a MadAtom or a parameter map. Deletes and updates return int counts, which in
 * MyBatis are the affected row counts, so callers can tell whether a relation was touched.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.FieldRelationEle;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FieldRelationEleDao {

    int deleteFieldEleRelByEleCode(FieldRelationEle fieldRelationEle);

    int insert(FieldRelationEle fieldRelationEle);

    int insertSelective(FieldRelationEle fieldRelationEle);

    List<FieldRelationEle> selectFieldRelEleByEleCode(Map<String, Object> param);

    int updateFieldBySys(FieldRelationEle fieldRelationEle);

    List<FieldRelationEle> selectFieldRelEle(MadAtom madAtom);

    int deleteFieldEleRel(MadAtom madAtom);

    int updateFieldBySysDel(MadAtom madAtom);

    /**
     * Takes a String-to-String map, unlike the Object-valued maps of the lookups, so every value
     * must be passed as text.
     */
    int updateFieldBySysDelMap(Map<String, String> param);

    String selectEleCodeByCond(Map<String, Object> param);

    FieldRelationEle selectFieldSys(FieldRelationEle fieldRelationEle);
    
    
    int updateFieldBySysDelOne(FieldRelationEle fieldRelationEle);
}
