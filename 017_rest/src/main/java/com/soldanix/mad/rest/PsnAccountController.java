/*
 * Exposes two GET endpoints under /mad/psnAccount that bind the query parameters into a
 * MadPsnAccount and pass it unchanged to the injected IMadPsnAccountService, one for a paged query
 * and one for a plain list. Each endpoint wraps the service result as the data of a success
 * Response.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadPsnAccount;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadPsnAccountService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "个人账户接口" , description = "个人账户相关操作api")
@RestSchema(schemaId = "psnAccountController")
@RequestMapping("/mad/psnAccount")
@Indexed
public class PsnAccountController {

    @Autowired
    private IMadPsnAccountService psnAccountService;

    /**
     * 分页查询
     */
    @GetMapping(path = "/pagelist")
    public Response pagelist(MadPsnAccount param) {
        // No validation happens here, so any filter field the client sends reaches the service as
        // given.
        return Response.success().setData( psnAccountService.selectWithPage(param));
    }


    @GetMapping(path = "/list")
    public Response list(MadPsnAccount param) {
        return Response.success().setData(psnAccountService.list(param));
    }
}
