package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadGovExpecoRelation;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <p>
 * 功能科目-基本支出经济代码对应关系 服务类
 * </p>
 *
 */
public interface IMadGovexpecoRelationService extends IMadCommonService{

    /**
     * 功能科目-经济代码对应关系维护：查询经济科目
     * @param madGovExpecoRelation
     * @return
     */
    @RestclientMapping(path = "/api/mad/govexpecorelation/selectByGovExpecoCodeAll", method = RequestMethod.GET)
    Map<String, Object> selectByGovExpecoCodeAll(MadGovExpecoRelation madGovExpecoRelation);

    /**
     * 插入功能科目-基本支出经济代码对应关系
     * @param madGovExpecoRelation
     * @return
     */
    Map<String, Object> insertMadGovExpecoRelation(MadGovExpecoRelation madGovExpecoRelation);

    /**
     * 删除功能科目-基本支出经济代码对应关系
     * @param madGovExpecoRelation
     * @return
     */
    Map<String, Object> deleteMadGovExpecoRelation(MadGovExpecoRelation madGovExpecoRelation);

    /**
     * 更改agyTypeCode
     * @param list
     */
    void updateAgyTypeCode(List<MadGovExpecoRelation> list);
}
