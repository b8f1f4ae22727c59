/*
 * Three calls: a config map, a user id resolved from uuid and requestId, and an AppLoginInfo for a
 * user code.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.vo.AppLoginInfo;

import java.util.Map;

/**
 * 木鱼微信登录服务
 */
public interface IMuYuWechatService {

    Map<String, Object> getConfig();

    String getUserId(String uuid, String requestId);

    AppLoginInfo login(String userCode);
}
