package org.soldanix.mad.api;

import java.util.Map;

// 基础信息库V2
public interface IMadInfoService {

    /**
     * 获取业务类型Code
     * @param param atomCode 业务表枚举注册
     * @return
     */
    Map getAgyInfo(Map param);

}
