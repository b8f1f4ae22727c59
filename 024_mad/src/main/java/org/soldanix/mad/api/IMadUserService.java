package org.soldanix.mad.api;

import java.util.Map;

//登录
public interface IMadUserService {

    /**
     * 登录
     *
     * @param param key名字   password  密码
     */
	Map<String,String> login(Map<String,String> param);
}
