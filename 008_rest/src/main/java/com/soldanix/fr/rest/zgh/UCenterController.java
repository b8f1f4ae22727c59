/*
 * Exposes the forum synchronized login at /fr/zgh/forum/ucLogin. A user code from the request
 * parameter is passed to IUCenterService.ucLogin, and its CheckMsg decides the response.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IUCenterService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "论坛登录系统", tags = { "论坛登录系统" })
// 服务路由路径
@RestSchema(schemaId = "UCenterId")
@RequestMapping("/fr/zgh/forum")
public class UCenterController {
	private static final Logger log = LoggerFactory.getLogger(UCenterController.class);
	@Autowired
	IUCenterService iuCenterService;

	@GetMapping("/ucLogin")
	@ApiOperation("论坛用户同步登录")
	public Response ucLogin(String userCode){
		// Success returns whatever data the service placed in the CheckMsg and failure returns
		// only its message; exceptions from the service are not caught here and reach the
		// framework.
		CheckMsg checkMsg = iuCenterService.ucLogin(userCode);
		if (checkMsg.isSuccess()) {
			return Response.success().setData(checkMsg.getData());
		}else {
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		}
	}

}
