/*
 * REST endpoints under /gal/memo/faac/depr/detail cover the fixed-asset detail table: paged
 * listing, deletion, Excel preview and import, template download, and depreciation voucher
 * generation. Each handler passes its argument to the detail service. It then turns the returned
 * CheckMsg into a success or fail Response according to isSuccess, copying the message and data as
 * each endpoint chooses. Import and voucher generation carry operation-log annotations whose
 * remark expressions read fields of the first argument, #p0.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoFaacDeprDetailService;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetail;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDetailDepreiationVO;
import com.soldanix.gal.vo.memo.MemoFaacDeprDetailImportVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value="固定资产明细表接口", tags = {"固定资产明细表接口"})
@RestSchema(schemaId = "memoFaacDeprDetailController")
@Indexed
@RequestMapping("/gal/memo/faac/depr/detail")
public class MemoFaacDeprDetailController {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacDeprDetailController.class);

    @Autowired
    private IMemoFaacDeprDetailService memoFaacDeprDetailService;


    @GetMapping(path = "/pageList")
    @ApiOperation("查询列表数据")
    public Response list(MemoFaacDeprDetailQO qo) {
        // 查询列表
        CheckMsg checkMsg = memoFaacDeprDetailService.pageList(qo);
        // On failure only the message is returned and the service's data is dropped.
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @GetMapping(path = "/delete")
    @ApiOperation("删除")
    public Response delete(GalMemoFaacDeprDetail qo) {
        // The entity to delete is bound from request parameters of a GET, just as in list.
        CheckMsg checkMsg = memoFaacDeprDetailService.delete(qo);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @PostMapping(path = "/preview")
    @ApiOperation("预览内容")
    public Response previewExcel(@RequestBody MemoFaacDeprDetailImportVO vo) {
        // Takes the same VO type as /import, so a client can preview the file content before
        // importing it. Failure is checked first and returns only the message.
        CheckMsg checkMsg = memoFaacDeprDetailService.priviewExcel(vo);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        return Response.success().setData(checkMsg.getData());
    }

    @PostMapping(path = "/downloadTemplate")
    @ApiOperation("下载导入模板")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> downloadTemplate(@RequestBody MemoFaacDeprDetailImportVO qo) throws Exception {
        // The whole template file is read into memory and sent as a URL-encoded attachment, the
        // same way the export endpoints do it.
        File file = memoFaacDeprDetailService.downloadTemplate(qo);
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    // The logged remark takes agyCode, fiscal and acbCode from the import VO.
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "资产明细导入",
            menuName = "资产明细",
            model = "gal",
            remark = "'资产明细导入: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']' ",
            logType = "change"
    )
    @PostMapping(path = "/import")
    @ApiOperation("导入数据")
    public Response importBalance(@RequestBody MemoFaacDeprDetailImportVO qo) {

        // Message and data are both returned on success and on failure alike, so a failed import
        // still hands its data to the client.
        CheckMsg checkMsg = memoFaacDeprDetailService.importDeprDetail(qo);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
    }


    // Same remark pattern as the import log, plus perd from the VO.
    @UserOperLog(
            methodType = "修改",
            methodTypeDesc = "生成折旧凭证",
            menuName = "资产明细",
            model = "gal",
            remark = "'生成折旧凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] PERD['+#p0.perd+']' ",
            logType = "change"
    )
    @GetMapping(path = "/genDeprVoucher")
    @ApiOperation("生成折旧凭证")
    public Response genDeprVoucher(GalMemoFaacDetailDepreiationVO vo) {

        // vo comes from GET request parameters. As with import, both message and data are returned
        // whatever the outcome.
        CheckMsg checkMsg = memoFaacDeprDetailService.genDeprVoucher(vo);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
    }

}
