/*
 * Returns the common attributes of one voucher, chosen by a VoucherQO, through
 * IGalVoucherExternalService at POST /gal/voucher/external/get. There is no exception handling, so
 * a service error propagates out of the controller unchanged.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.external.voucher.IGalVoucherExternalService;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherExternalVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证对外接口
 *
 */
@Api("凭证外部api")
@RestSchema(schemaId = "voucherExternalController")
@RequestMapping("/gal/voucher/external")
@Indexed
public class VoucherExternalController {

    private static final Logger log = LoggerFactory.getLogger(VoucherExternalController.class);

    /**
     * Injected service and the only collaborator of this controller.
     */
    @Autowired
    private IGalVoucherExternalService galVoucherExternalService;

    /**
     * 获取单张凭证通用属性信息
     */
    @PostMapping(path = "/get")
    @ApiOperation(value ="获取单张凭证通用属性信息")
    public Response get(@RequestBody VoucherQO voucherQO) {
        // The status is always SELECT_SUCCESS; a null result from the service is still sent as the
        // data of a success response.
        VoucherExternalVO voucherVO = galVoucherExternalService.getVouCommonAttr(voucherQO);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(voucherVO);
    }
}
