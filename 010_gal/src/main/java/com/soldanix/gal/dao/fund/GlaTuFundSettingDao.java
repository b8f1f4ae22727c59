package com.soldanix.gal.dao.fund;

import com.soldanix.gal.entity.fund.GlaTuFundSettingDO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

/** 
 * @ClassName: GlaTuFundSettingDao 
 * @Description: 资金配置信息表数据访问接口
 */
@MyBatisDao @Indexed
public interface GlaTuFundSettingDao  extends PtyDao<GlaTuFundSettingDO>{

}
