/*
 * Returns a list for a voucher at POST /gal/voucher/pex/bill/list by calling
 * IVoucherPexBillService and turning its CheckMsg into a Response. Exceptions are not caught here,
 * so they propagate out of the controller.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.IVoucherPexBillService;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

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
 * 凭证联查报销单
 *
 */
@Api(value ="凭证联查报销单")
@RestSchema(schemaId = "voucherPexBillController")
@RequestMapping("/gal/voucher/pex/bill")
@Indexed
public class VoucherPexBillController {

    private static final Logger log = LoggerFactory.getLogger(VoucherPexBillController.class);

    /**
     * Package-private injected service and the single collaborator of this controller.
     */
    @Autowired IVoucherPexBillService voucherPexBillService;

    /**
     * 获取报销单列表
     */
    @PostMapping(path = "/list")
    @ApiOperation(value ="获取报销单列表")
    public Response list(@RequestBody VoucherVO voucherVO) {
        // The whole VoucherVO from the body is handed to the service; the controller reads nothing
        // from it.
        CheckMsg checkMsg = voucherPexBillService.getPexBillList(voucherVO);
        // A failed check returns the service's msgInfo; a successful one returns its data with no
        // message.
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        } else {
            return Response.success().setData(checkMsg.getData());
        }
    }

}
