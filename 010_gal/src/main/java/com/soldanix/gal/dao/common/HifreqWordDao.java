/*
 * Declares MyBatis-mapped operations on GLKeyWordVO keyword records: single and list inserts,
 * key-based select, update and delete, a keyword existence check, a use-count update and a name
 * lookup by parameter map.
 */
package com.soldanix.gal.dao.common;

import com.soldanix.gal.vo.common.GLKeyWordVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface HifreqWordDao {
    int deleteByPrimaryKey(String id);

    int insert(GLKeyWordVO record);

    int insertLs(List<GLKeyWordVO> vos);

    List<String> getKwName(Map<String, Object> paraMap);

    int isExistKW(GLKeyWordVO kw);

    int updateUseCount(GLKeyWordVO kw);

    int insertSelective(GLKeyWordVO record);

    GLKeyWordVO selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(GLKeyWordVO record);

    int updateByPrimaryKey(GLKeyWordVO record);
}
