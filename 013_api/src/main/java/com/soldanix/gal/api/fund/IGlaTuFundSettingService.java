/*
 * Queries and saves GlaTuFundSettingDO records from a setting bean. The acb-code lookup returns
 * its list directly, while the agy-code lookup and the save wrap their results in a CheckMsg.
 */
package com.soldanix.gal.api.fund;

import com.soldanix.gal.entity.fund.GlaTuFundSettingDO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * <p>
 * 资金与科目关联表 服务类
 * </p>
 *
 */
public interface IGlaTuFundSettingService {


    public List<GlaTuFundSettingDO> selectByAcbCode(GlaTuFundSettingDO setting);

    CheckMsg saveOrUpdate(GlaTuFundSettingDO setting);

    public CheckMsg selectByAgyCode(GlaTuFundSettingDO setting);


}
