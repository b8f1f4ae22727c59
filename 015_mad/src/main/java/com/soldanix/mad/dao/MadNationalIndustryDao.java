/*
 * Standalone mapper for MadNationalIndustry offering single-row writes and lookups by id, plus
 * list, map and tree-shaped reads driven by an example entity.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadNationalIndustry;
import com.soldanix.mad.vo.MadNationalIndustryTreeVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.springframework.stereotype.Indexed;

/**
 * 国民经济行业分类表Dao层
 *
 */
@MyBatisDao
@Indexed
public interface MadNationalIndustryDao {
    /**
     * <p> 获取树及表格数据 <p>
     *
     * @param qo
     * @return List<MadNationalIndustry>
     */
    List<MadNationalIndustry> select(MadNationalIndustry qo);

    int insertSelective(MadNationalIndustry record);

    int delById(String id);

    int updateById(MadNationalIndustry record);

    MadNationalIndustry selectById(String id);

    /**
     * MapKey makes MyBatis key the result by each row's madId, so rows that share a madId collapse
     * into one map entry.
     */
    @MapKey("madId")
    Map<String, MadNationalIndustry> selectByCompany(MadNationalIndustry qo);

    List<MadNationalIndustry> selectCompanyInfo(MadNationalIndustry qo);

    List<MadNationalIndustryTreeVo> selectMadNationTree(MadNationalIndustry qo);

}
