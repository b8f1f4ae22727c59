/*
 * Obtains access tokens with the configured account and password, resolves a user id from a uuid,
 * and logs the user in through UserService. Spring creates the bean only when pty.muyu.type is
 * "normal". getConfig creates a request id, fetches a token for it and returns both with the
 * service url. getUserId reuses that token when it gets the same request id, because tokens are
 * cached per request id in the "webapp" cache.
 */
package com.soldanix.pa.security.service.wechat;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.pa.security.api.IMuYuWechatService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.entity.vo.AppLoginInfo;
import com.soldanix.pub.common.exception.CommonException;
import com.soldanix.pub.common.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 沐羽微信开发API
 */
@Service
@Indexed
@ConditionalOnProperty(prefix = "pty.muyu", name = "type", havingValue = "normal")
public class MuYuWechatServiceImpl implements IMuYuWechatService {
	/**
	 * Account code sent as ucode in the token request body.
	 */
	@Value("${pty.muyu.usercode:none}")
	private String usercode;
	/**
	 * Account password sent as upwd in the token request body.
	 */
	@Value("${pty.muyu.password:none}")
	private String password;
	/**
	 * Service base address used for both remote calls and returned to the caller by getConfig.
	 */
	@Value("${pty.muyu.url:none}")
	private String url;

	@Autowired
	private CacheManager cacheManager;

	@Autowired
	private UserService userService;

	/**
	 * Each call makes a new request id, so the token is always fetched remotely and then cached
	 * under that id for a later getUserId.
	 */
	public Map<String, Object> getConfig() {
		Map<String, Object> res = new HashMap<>();
		String requestId = CommonUtil.uuid();
		String token = this.getToken(requestId);
		res.put("requestId", requestId);
		res.put("token", token);
		res.put("url", url);
		return res;
	}

	public String getUserId(String uuid, String requestId) {
		String token = this.getToken(requestId);
		// The request_id in this query is a newly generated uuid; the caller's requestId only
		// selects the cached token.
		String resJson = HttpUtil.get(url + "/cgi-bin/sso/getauthuser.php?request_id=" + CommonUtil.uuid() + "&uuid="	+ uuid + "&token="+token);
		JSONObject resObj = JSONObject.parseObject(resJson);
		// A missing errcode reads as 0 through getIntValue and is treated as success; on error the
		// "return" field is put into the message.
		int errcode = resObj.getIntValue("errcode");
		if (errcode != 0) {
			String msg = new StringBuilder("获取微信用户账号异常:")
					.append("errmsg=")
					.append(resObj.getString("return"))
					.toString();
			throw new CommonException(msg);
		}
		return resObj.getString("return");
	}

	/**
	 * Delegates login to UserService inside a transaction.
	 */
	@Transactional
	public AppLoginInfo login(String userCode) {
		return userService.muYuWeChatLogin(userCode);
	}

	private String getToken(String requestId) {
		// A cached, non-empty token for this request id is returned without locking.
		String token = cacheManager.getCache("webapp").get(requestId, String.class);
		if (!StringUtils.isEmpty(token)) {
			return token;
		}
		// 切记同步块内判断一次以防冗余耗时点
		synchronized (MuYuWechatServiceImpl.class) {
			// 获取token
            token = cacheManager.getCache("webapp").get(requestId, String.class);
			// Rechecked under the class lock, so threads that waited on the same request id reuse
			// the token just fetched.
			if (!StringUtils.isEmpty(token)) {
				return token;
			}
			//构建api请求体
			JSONObject requestBody = new JSONObject();
			requestBody.put("request_id", requestId);
			// client_credentials grant: the token is issued for the configured account, not for an
			// end user.
			requestBody.put("grant_type", "client_credentials");
			requestBody.put("ucode", usercode);
			requestBody.put("upwd", password);
			//发送请求
			String resJson = HttpUtil.post(url + "/cgi-bin/token/get_token.php", requestBody.toString());
			JSONObject resObj = JSONObject.parseObject(resJson);
			// The token sits in the "data" object; a null or empty "data" raises an exception
			// carrying the reply's errcode and errmsg.
			JSONObject data = JSONObject.parseObject(resObj.getString("data"));
			if (data == null || data.isEmpty()) {
				String msg = new StringBuilder("获取企业微信唯一接口调用凭据access_token异常:")
						.append("errorcode=")
						.append(resObj.getString("errcode"))
						.append(";errmsg=")
						.append(resObj.getString("errmsg"))
						.toString();
				throw new CommonException(msg);
			}
			//token缓存
			token = data.getString("access_token");
			// Caches the token under the request id, which is the key getUserId later passes in.
			cacheManager.getCache("webapp").put(requestId, token);
			return token;
		}

	}
}
