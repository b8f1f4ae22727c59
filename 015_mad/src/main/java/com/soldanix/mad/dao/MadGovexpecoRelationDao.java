/*
 * Standalone mapper for MadGovExpecoRelation rows with no parent interface. Every method takes
 * that same entity as its argument, and each of the three writes returns an Integer row count from
 * MyBatis.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadGovExpecoRelation;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 经济分类关联支出分类
 *
 */
@Indexed
@MyBatisDao
public interface MadGovexpecoRelationDao {

    List<MadGovExpecoRelation> selectByGovExpecoCodeAll(MadGovExpecoRelation madGovexpecoRelation);

    Integer insertMadGovExpecoRelation(MadGovExpecoRelation madGovexpecoRelation);

    Integer deleteMadGovExpecoRelation(MadGovExpecoRelation madGovexpecoRelation);

    Integer updateAgyTypeCode(MadGovExpecoRelation madGovexpecoRelation);
}
