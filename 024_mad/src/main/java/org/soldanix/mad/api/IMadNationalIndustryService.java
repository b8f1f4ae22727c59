/*
 * Declares create, update and delete-by-ID operations for MadNationalIndustry, plus two hierarchy
 * reads: getChildren for a given node and selectMadNationTree returning tree view objects.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadNationalIndustry;
import com.soldanix.mad.vo.MadNationalIndustryTreeVo;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * <p>
 * 行业分类 服务类
 * </p>
 *
 */
public interface IMadNationalIndustryService {

    /**
     * Returns a PageResult even though the method is named select. Its parameter is named
     * baseVersion.
     */
    PageResult<MadNationalIndustry> select(MadNationalIndustry baseVersion);
    CheckMsg insertSelective(MadNationalIndustry madNationalIndustry);

    /**
     * Deletes a single record by ID and reports the outcome through CheckMsg.
     */
    CheckMsg delById(String id);

    CheckMsg updateById(MadNationalIndustry madNationalIndustry);

    /**
     * 获取下一个节点
     * @param cur 传入的节点
     * @return
     */
    List<MadNationalIndustry> getChildren(MadNationalIndustry cur);

    List<MadNationalIndustryTreeVo> selectMadNationTree(MadNationalIndustry cur);

}
