/*
 * Offers two REST endpoints for renumbering vouchers within a period: list returns the vouchers
 * the renumbering would affect, and reorder applies a manual new order. Both reject the request
 * with the same message when the query object reports itself invalid. reorder also rejects it when
 * its reorder list is null or empty. Otherwise each hands the query to the voucher box service and
 * copies the service's success flag, data and message into the Response.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voubox.IVoucherBoxService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 	凭证重排序API rest
 **/

@Api("凭证重排序api")
@RestSchema(schemaId = "voucherReOrderController")
@Indexed
@RequestMapping(path = "/gal/voucher/reorder")
public class VoucherReOrderController {

    /**
     * Both endpoints depend only on this service; list reads the affected vouchers, and reorder
     * writes the new order.
     */
    @Autowired
    private IVoucherBoxService voucherBoxService;


    /**
     * 	获取当前账期范围内，涉及到重排序的凭证列表(不分页)
     */
    @PostMapping(path = "/list")
    @ApiOperation(value = "获取完整期间的凭证主信息列表(不分页)")
    public Response list(@RequestBody VoucherReOrderQO voucherReOrderQO) {

        // Whether the query is valid is decided by the query object itself; listing adds no
        // further check.
        if (!voucherReOrderQO.isValid()) {
            return Response.fail().setMsg("请求参数非法");
        }

        GalServiceMsg msg = voucherBoxService.getPreReOrderList(voucherReOrderQO);
        if (msg.isSuccess()) {
            // On success the service's message is passed on together with the data, not only on
            // failure.
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


    /**
     * 	手工重新排序
     */
    @UserOperLog(methodType = "reorder", methodTypeDesc = "手工重新排序", menuName = "凭证编制", model = "gal", remark = "'手工重新排序: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUTYPECODE['+#p0.vouTypeCode+']  PERD['+#p0.perd+'] REORDERLIST['+#p0.reOrderList.toString()+']'", logType = "change")
    @PostMapping(path = "/reorder")
    @ApiOperation(value = "手工重新排序")
    public Response reorder(@RequestBody VoucherReOrderQO voucherReOrderQO) {

        // CollectionUtils.isEmpty treats a null list like an empty one, so both cases are rejected
        // before the service is called.
        if (!voucherReOrderQO.isValid() || CollectionUtils.isEmpty(voucherReOrderQO.getReOrderList())) {
            return Response.fail().setMsg("请求参数非法");
        }

        GalServiceMsg msg = voucherBoxService.manulReOrder(voucherReOrderQO);
        if (msg.isSuccess()) {
            // As with listing, a successful reorder returns both the service data and its message
            // text.
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());

    }


}
