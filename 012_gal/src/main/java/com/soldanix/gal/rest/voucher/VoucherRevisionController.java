/*
 * Serves two read-only GET endpoints under /gal/voucher/revision that return stored history
 * versions of a voucher as JSON strings. One returns every version wrapped in a PageResult, the
 * other returns a single version chosen by the query. Any exception becomes a fail response whose
 * message is the exception's own message.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.IVoucherRevisionService;
import com.soldanix.gal.qo.voucher.VoucherRevisionQO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证历史版本相关接口
 **/

@Api(value = "凭证历史版本接口")
@RestSchema(schemaId = "voucherRevisionController")
@Indexed
@RequestMapping("/gal/voucher/revision")
public class VoucherRevisionController {

    /**
     * Source of the revision JSON used by both endpoints.
     */
    @Autowired
    private IVoucherRevisionService voucherRevisionService;

    /**
     * 获取单张凭证所有历史版本映像
     */
    @GetMapping(path = "/list")
    @ApiOperation(value = "获取单张凭证所有历史版本映像接口")
    public Response list(VoucherRevisionQO revisionQO) {
        try {
            List<String> jsonList = voucherRevisionService.getJsonList(revisionQO);
            // A null result is replaced by an empty list, so the total and the result below are
            // always set.
            jsonList = jsonList == null? new ArrayList<>() : jsonList;

            // The total is the size of the whole returned list, with no paging applied here; three
            // stored versions give total 3 and all three strings.
            PageResult<String> result = new PageResult<String>()
                    .setTotal(Long.parseLong(String.valueOf(jsonList.size())))
                    .setResult(jsonList);
            return Response.success().setData(result);
        } catch (Exception e) {
            // The exception text is passed to the caller as the message.
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 获取单张凭证某历史版本映像
     */
    @GetMapping(path = "/get")
    @ApiOperation(value = "获取单张凭证某历史版本映像接口")
    public Response get(VoucherRevisionQO revisionQO) {
        try {
            // The service's JSON string is returned unchanged as the response data.
            String voucherJson = voucherRevisionService.get(revisionQO);
            return Response.success().setData(voucherJson);
        } catch (Exception e) {
            return Response.fail().setMsg(e.getMessage());
        }
    }

}
