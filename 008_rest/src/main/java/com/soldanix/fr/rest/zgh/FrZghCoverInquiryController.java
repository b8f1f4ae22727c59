/*
 * Serves cover-inquiry records under /fr/zgh/cover/inquiry by passing each bound request object to
 * the injected service. The two GET endpoints wrap the service result in a success Response
 * without catching exceptions. Save and delete map the service's CheckMsg to success or fail by
 * its isSuccess flag and return only its message. No state is kept besides the service reference
 * and a logger.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghCoverInquiryService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghCoverInquiry;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "总工会封面查询", tags = { "总工会封面查询" })
@RestSchema(schemaId = "frZghCoverInquirySchemaId")
@RequestMapping(value = "/fr/zgh/cover/inquiry")

public class FrZghCoverInquiryController {
	private static final Logger log = LoggerFactory.getLogger(FrZghCoverInquiryController.class) ;
	@Autowired
	private IFrZghCoverInquiryService frZghCoverInquiryService ;
	
	@GetMapping(value = "/select")
	@ApiOperation(value = "查询列表")
	public Response select(FrZghCoverInquiry frZghCoverInquiry) {
		// Reports success whenever the service call returns; a service exception is not caught
		// here and propagates out.
		return Response.success().setData(frZghCoverInquiryService.select(frZghCoverInquiry));
	}
	
	@GetMapping(value = "/selectByName")
	@ApiOperation(value = "模糊查询")
	public Response selectByName(FrZghCoverInquiry frZghCoverInquiry) {
		// Behaves like select; the same entity type is bound, and the service decides how its
		// fields are matched.
		return Response.success().setData(frZghCoverInquiryService.selectByName(frZghCoverInquiry));
	}
	
	@PostMapping(value = "/save")
	@ApiOperation(value = "保存")
	public Response insert(@RequestBody FrZghCoverInquiry frZghCoverInquiry) {
		// The CheckMsg flag alone picks success or fail, and any data it carries is dropped.
		CheckMsg checkMsg = frZghCoverInquiryService.save(frZghCoverInquiry);
		if (checkMsg.isSuccess()) {
			return Response.success().setMsg(checkMsg.getMsgInfo());
		} else {
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		}
	}
	
	@PostMapping(value = "/delete")
	@ApiOperation(value = "删除")
	public Response delete(@RequestBody FrZghCoverInquiry frZghCoverInquiry) {
		// Delete takes the whole entity in the body rather than an id list, leaving it to the
		// service to decide which fields identify the record.
		CheckMsg checkMsg = frZghCoverInquiryService.delete(frZghCoverInquiry);
		if (checkMsg.isSuccess()) {
			return Response.success().setMsg(checkMsg.getMsgInfo());
		} else {
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		}
	}

}
