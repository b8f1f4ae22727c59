/*
 * REST endpoints under /gal/memo/faac/bky for importing fixed-asset memo data from an uploaded
 * file and for removing such data selected by a query object. Both handlers delegate to
 * IMemoFaacBkyService. On failure the service's CheckMsg message is appended to a fixed prefix.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.faac.IMemoFaacBkyService;
import com.soldanix.gal.qo.memo.GalMemoFaacImportQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "示例单位资产备查簿", tags = "示例单位资产备查簿接口")
@RestSchema(schemaId = "memoFaacBkyController")
@RequestMapping(path = "/gal/memo/faac/bky")
@Indexed
public class MemoFaacBkyController {

    /**
     * Field-injected service used by both handlers.
     */
    @Autowired
    private IMemoFaacBkyService memoFaacBkyService;

    /**
     * @desc 从上传文件导入固定资产数据
     */
    @PostMapping(path = "/import/importBKFaacData")
    @ApiOperation(value = "示例单位固定资产导入")
    public Response importBKFaacData(GalMemoFaacImportQO qo, @RequestPart(name = "file") MultipartFile file) {
        // The request is multipart, so qo is bound from form fields rather than a JSON body, and
        // the upload must be sent in a part named "file". Both are handed to the service
        // unchanged.
        CheckMsg msg = memoFaacBkyService.importBKFaacData(qo,file);
        if (msg.isSuccess()) {
            return Response.success().setMsg("固定资产导入成功 ");
        } else {
            return Response.fail().setMsg("固定资产导入失败 " + msg.getMsgInfo());
        }
    }

    @PostMapping("/remove")
    @ApiOperation(value="删除示例单位资产备查簿信息")
    public Response remove(@RequestBody MemoFaacQO faacQO) {
        // Which records are deleted is decided entirely by the service from faacQO; this handler
        // does no checking of its own before the call.
        CheckMsg msg = memoFaacBkyService.removeAllBKFaac(faacQO);
        if (msg.isSuccess()) {
            return Response.success().setMsg("固定资产全部删除成功 ");
        } else {
            return Response.fail().setMsg("固定资产删除失败 " + msg.getMsgInfo());
        }
    }

}
