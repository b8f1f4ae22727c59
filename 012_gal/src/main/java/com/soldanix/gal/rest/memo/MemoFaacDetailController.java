/*
 * REST endpoints under /gal/memo/faac/detail export and print depreciation details. Export takes
 * two calls. saveExcelParams stores the parameter map through the service and returns the
 * service's data, and export(id) then asks the service for the file and sends it as an attachment.
 * Printing checks that the query map and the returned rows are non-empty before replying.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.faac.IMemoFaacDetailService;
import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "资产折旧明细接口", tags = "资产折旧明细接口")
@RestSchema(schemaId = "memoFaacDetailController")
@Indexed
@RequestMapping("/gal/memo/faac/detail")
public class MemoFaacDetailController {

    @Autowired
    private IMemoFaacDetailService memoFaacDetailService;

    @PostMapping(path = "/excel/export/saveParams")
    @ApiOperation(value = "折旧明细导出excel接口", notes = "导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // The service's Response is rewrapped with StatusEnum codes. On success only its data is
        // kept, and on failure only its message.
        Response response = memoFaacDetailService.saveExcelParams(params);
        if (response.isSuccess()) {
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(response.getData());
        }
        return Response.commonResponse(StatusEnum.FAIL).setMsg(response.getMsg());

    }

    @GetMapping(path = {"/excel/export/{id}"})
    @ApiOperation("折旧明细excel接口")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // The id is what saveExcelParams returned. The whole file is read into memory before
        // sending.
        File file = memoFaacDetailService.export(id);
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * 折旧明细打印接口
     * @param params
     * @return
     */
    @PostMapping(path = {"/getReportPrintData"})
    @ApiOperation("折旧明细打印接口")
    public Response getReportPrintData(@RequestBody HashMap<String, Object> params) {
        // The request is rejected before the service is called when StringUtil.isEmpty judges the
        // map empty.
        if (StringUtil.isEmpty(params)) {
            return Response.fail().setMsg("查询条件为空，请重新发送");
        }

        MemoPrintData printData = memoFaacDetailService.printData(params);
        // A result with no rows is reported as a failure rather than an empty printout.
        if (StringUtil.isEmpty(printData.getRows())) {
            return Response.fail().setMsg("查询数据返回值为空，不能打印");
        }
        return Response.success().setData(printData).setMsg("返回数据成功");

    }

}
