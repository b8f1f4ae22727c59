/*
 * Declares read-only queries that return lists of MadAcoMemotypeVO, either unfiltered, filtered by
 * fiscal year, or filtered by codes carried on a VO, on top of whatever BaseDao declares.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.vo.MadAcoMemotypeVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadAcoMemotypeDao extends BaseDao {

    List<MadAcoMemotypeVO> selectAll();

    List<MadAcoMemotypeVO> selectByFiscal(Integer fiscal);

    List<MadAcoMemotypeVO> selectByAcoCodes(MadAcoMemotypeVO madAcoMemotypeVO);
}
