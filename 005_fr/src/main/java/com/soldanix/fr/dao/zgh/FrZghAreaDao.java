/*
 * Declares MyBatis reads and writes of ZghAdmVo area records. Lookups go by keyword, by parent
 * code and through a paged parent-code list, and deletes go by single id or by a list of codes.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.vo.ZghAdmVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghAreaDao {

    /**
     * 按关键字模糊查询区划
     */
    List<ZghAdmVo> getAreaByKeywordExternal(ZghAdmVo zghAdmVo);

    List<ZghAdmVo> getAreaByParentCodeExternal(ZghAdmVo zghAdmVo);

    List<ZghAdmVo> getAreaByParentCodePageList(ZghAdmVo zghAdmVo);
    int insertSelective(ZghAdmVo zghAdmVo);

    /**
     * Returns one String, so the mapped query may yield at most one row; MyBatis throws
     * TooManyResultsException if more come back.
     */
    String getLastCodeByParentId(ZghAdmVo zghAdmVo);
    void updateById(ZghAdmVo zghAdmVo);

    void delById(String id);

    void delByIds(List<String> codeList);
}
