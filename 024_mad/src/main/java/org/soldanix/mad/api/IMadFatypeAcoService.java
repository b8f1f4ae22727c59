package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadFatypeAcoDO;

import java.util.List;

/**
 * 业务类型对象属性表-Service
 */
public interface IMadFatypeAcoService {

    /**
     * 删除字典类型与字典类型属性的序列号
     */
    CheckMsg deleteMadFatypeAcoByMadFatypeServiceIds(List<String> madFatypeIds);

    /**
     * 关系查询
     * @param agyCode ：业务类型
     * @param year :年度
     * @param fatypeCode :类型
     * @param acoCode :业务对象代码
     * @param prepaperIds :业务表ID
     * @param orgCode ：单位ID
     * @param userId :用户ID
     * @return 返回响应结果
     */
    List<MadFatypeAcoDO> getFatypeAco(String agyCode,
                                      Integer year,
                                      String fatypeCode,
                                      String acoCode,
                                      List<String> prepaperIds,
                                      String orgCode,
                                      String userId);

}
