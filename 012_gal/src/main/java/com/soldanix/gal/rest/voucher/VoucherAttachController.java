/*
 * Manages files attached to vouchers under /gal/voucher/file/ through IVoucherAttachService. It
 * lists attachments by voucher id, streams one file for download, takes uploaded files from the
 * servlet request, saves the link between a voucher and its attachments, and deletes one
 * attachment. Upload and link-save wrap any exception in MadException instead of returning a fail
 * Response, while download logs an IOException and rethrows it. Upload, save and delete are
 * annotated for operation logging.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.voucher.IVoucherAttachService;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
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

/**
 * <p>
 * 凭证附件操作 前端控制器
 * </p>
 *
 */
@Api(value = "凭证附件操作api")
@RestSchema(schemaId = "voucherAttachController")
@Indexed
@RequestMapping("/gal/voucher/file/")
public class VoucherAttachController {
    private static final Logger LOGGER = LoggerFactory.getLogger(VoucherAttachController.class);

    @Autowired
    private IVoucherAttachService voucherAttachService;

    /**
     * 获取附件列表接口
     *
     * @param voucherQO
     * @return
     */
    @PostMapping(path = "/list")
    @ApiOperation(value = "获取附件列表接口", nickname = "")
    public Response list(@RequestBody VoucherQO voucherQO) {
        // Only the voucher id from the body is used; every other field of the query object is
        // ignored.
        return Response.success().setData(voucherAttachService.fileList(voucherQO.getVouId()));
    }

    /**
     * 下载附件
     *
     * @param request
     * @param attachId
     * @return
     * @throws IOException
     */
    @GetMapping(path = "/download")
    @ApiOperation(value = "下载附件接口", nickname = "")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> download(HttpServletRequest request, String attachId) throws IOException {
        PaAttach paAttach = voucherAttachService.getDownloadFile(attachId);

        // When the service finds no attachment record, the handler returns null instead of an
        // error status.
        if (paAttach != null) {
            try {
                // The file-service helper encodes the stored display name using the request, and
                // the header below URL-encodes the result again.
                String fileName = FileUploadUtil.encodeChineseDownloadFileName(request, paAttach.getFileName());

                // Reads the whole file at the record's stored path into memory in one go, so the
                // response body is as large as the file.
                byte[] bytes = FileUtils.readFileToByteArray(new File(paAttach.getRelPath()));
                // The filename* parameter uses the charset'language'value form, which carries a
                // non-ASCII file name in Content-Disposition.
                return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(fileName) + "").body(bytes);
            } catch (IOException e) {
                LOGGER.error("----->下载附件接口异常!attachId:{}, 异常:{}", attachId, e);
                // Rethrown after logging, so the caller sees the I/O failure instead of a
                // Response.
                throw e;
            }
        }
        return null;
    }

    /**
     * 上传附件接口
     * @param voucherVO
     * @return
     */
    @UserOperLog(methodType = "upload", methodTypeDesc = "凭证附件上传", menuName = "凭证编制", model = "gal", remark = "'凭证附件上传: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']' ", logType = "change")
    @PostMapping(path = "/upload")
    @ApiOperation(value = "上传附件接口", nickname = "")
    public Response fileUpload(@RequestBody VoucherVO voucherVO, HttpServletRequest request) {
        try {
            // The files come from the servlet request itself, while voucherVO names the voucher
            // the attachments belong to.
            List<PaAttach> attaches = FileUploadUtil.extractAttach(request);
            voucherAttachService.upload(attaches, voucherVO);
            return Response.success().setData("");
        } catch (Exception ex) {
          // Any failure, including one in the extraction step, surfaces as a MadException instead
          // of a fail Response.
          throw new MadException(ex);
        }
    }

    /**
     * 保存凭证附件
     * @param voucherVO
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "保存凭证附件", menuName = "凭证编制", model = "gal", remark = "'保存凭证附件: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存凭证附件关系", nickname = "")
    public Response fileSave(@RequestBody VoucherVO voucherVO) {
        try {
            // Persists the link between the voucher in voucherVO and its attachments, as a step
            // separate from the upload route above.
            voucherAttachService.saveUpload(voucherVO);
            return Response.success();
        } catch (Exception ex) {
            throw new MadException(ex);
        }
    }

    /**
     * 删除单张附件
     * @param attachId
     * @return
     */
    @UserOperLog(methodType = "delete", methodTypeDesc = "凭证附件删除单张附件", menuName = "凭证编制", model = "gal", remark = "'凭证附件删除单张附件: attachId['+#p0+']' ", logType = "change")
    @PostMapping(path = "/delete")
    @ApiOperation(value = "凭证附件删除单张附件", nickname = "")
    public Response fileDelete(String attachId) {
        Boolean delete = voucherAttachService.deleteFile(attachId);
        // The service's Boolean result chooses between a bare success Response and a bare fail
        // Response, and neither carries a message.
        if(delete){
            return Response.success();
        }else{
            return Response.fail();
        }
    }

}
