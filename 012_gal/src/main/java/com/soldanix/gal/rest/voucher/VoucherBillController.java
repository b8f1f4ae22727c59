/*
 * Exposes the voucher electronic-bill REST endpoints under /gal/voucher/bill/, and each handler
 * hands its bound query object to the injected IVoucherBillService. Only pageList wraps a raw
 * service result in a success Response, while every other handler returns the service's Response
 * unchanged. uploadBill first pulls the uploaded files out of the servlet request and forwards
 * just the first one.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.voucher.IVoucherBillService;
import com.soldanix.gal.qo.voucher.VoucherBillQO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description
 * <p>凭证电子票据</p>
 */
@Api(value = "凭证电子票据api")
@RestSchema(schemaId = "voucherBillController")
@Indexed
@RequestMapping("/gal/voucher/bill/")
public class VoucherBillController {

    private final static Logger log = LoggerFactory.getLogger(VoucherBillController.class);

    /**
     * Field-injected service that every handler delegates to, so it must be wired before any
     * request arrives.
     */
    @Autowired
    private IVoucherBillService iVoucherBillService;
    @GetMapping(path = "/pageList")
    @ApiOperation("获取票据信息列表")
    public Response pageList(VoucherBillQO voucherBillQO){
        // The service returns plain page data here, so the success envelope is built in the
        // controller rather than by the service.
        return Response.success().setData(iVoucherBillService.pageList(voucherBillQO));
    }

    @PostMapping(path = "/hookUpBill")
    @ApiOperation("扫描挂接票据")
    public Response hookUpBill(@RequestBody VoucherBillQO voucherBillQO){
        // The POST handlers bind VoucherBillQO from the JSON body via @RequestBody, while the GET
        // handlers and uploadBill bind it from request parameters.
        return iVoucherBillService.hookUpBill(voucherBillQO);
    }

    // 票据上传
    @PostMapping(path = "/uploadBill")
    @ApiOperation("凭证票据上传")
    public Response uploadBill(VoucherBillQO voucherBillQO,HttpServletRequest request) throws Exception {
        // The multipart files are read straight from the raw HttpServletRequest instead of through
        // a bound method parameter.
        List<PaAttach> attaches = FileUploadUtil.extractAttach(request);
        // Only the first attachment reaches the service and any extra files are dropped; an empty
        // list makes get(0) throw IndexOutOfBoundsException.
        return iVoucherBillService.uploadBill(attaches.get(0),voucherBillQO);
    }

    // 查看发票
    @GetMapping("/lookUpBill")
    @ApiOperation("查看发票")
    public Response lookUpBill(VoucherBillQO voucherBillQO){
        Response response = iVoucherBillService.lookUpBill(voucherBillQO);
        return response;
    }

    //拉取票据
    @GetMapping("/pullBill")
    @ApiOperation("拉取票据")
    public Response pullBill(VoucherBillQO voucherBillQO){
        Response response = iVoucherBillService.pullBill(voucherBillQO);
        return response;
    }

    // 获取凭证附件列表
    @GetMapping("/fileList")
    @ApiOperation("获取凭证附件列表接口")
    public Response fileList(VoucherBillQO voucherBillQO) {
        return iVoucherBillService.fileList(voucherBillQO);
    }

    //删除附件同时删除票据挂接关系
    @PostMapping(path = "/deleteUploadFile")
    @ApiOperation("删除附件解除票据挂接关系")
    public Response deleteUploadFile(@RequestBody VoucherBillQO voucherBillQO){
        return iVoucherBillService.deleteUploadFile(voucherBillQO);
    }

}
