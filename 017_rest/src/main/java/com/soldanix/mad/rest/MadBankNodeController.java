/*
 * Exposes REST endpoints under /mad/bankNode for bank branch records, delegating to
 * IMadBankNodeService. Besides create, delete, update and queries, it offers Excel import from an
 * uploaded attachment, template download, two levels of area lookup, and keyword search in paged
 * and list forms. The CRUD and query handlers catch exceptions, log them, and return a fail
 * Response. The upload, download, area and keyword endpoints do not catch exceptions, so these
 * propagate.
 */
package com.soldanix.mad.rest;

import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadBankNode;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.MadBankNodeVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.IDGenerator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadBankNodeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "银行网点接口",tags = "银行网点接口")
@Indexed
@RestSchema(schemaId = "madBankNodeController")
@RequestMapping("/mad/bankNode")
public class MadBankNodeController {
    /**
     * Used by the catching handlers to record failures with their stack traces.
     */
    private static final Logger log = LoggerFactory.getLogger(MadBankNodeController.class);
    @Autowired
    private IMadBankNodeService madBankNodeService;

    @PostMapping("/insert")
    @ApiOperation(value = "添加")
    public Response insert(@RequestBody MadBankNode madBankNode) {
        try {
            // The branch code is derived before saving as the bank code followed by
            // IDGenerator.timeStampId(); for example, bank code "B01" and generated id "X" give
            // "B01X", and any banknodeCode sent by the client is overwritten.
            madBankNode.setBanknodeCode(madBankNode.getBankCode()+IDGenerator.timeStampId());
            // The service's insert result is returned as data under a success status.
            return Response.success().setMsg("添加成功").setData(madBankNodeService.insert(madBankNode));
        } catch (Exception e) {
            log.error("bankNode->insert", e);
            return Response.fail().setMsg("添加失败").setMsg(e.getMessage());
        }
    }

    @GetMapping("/delById")
    @ApiOperation(value = "删除信息")
    public Response romove(String banknodeNo) {
        try {
            // banknodeNo is bound from the query string and passed on unchecked; the service's
            // return value becomes the data.
            return Response.success().setMsg("删除成功").setData(madBankNodeService.delById(banknodeNo));
        } catch (Exception e) {
            log.error("bankNode->delById", e);
            return Response.fail().setMsg("删除失败").setMsg(e.getMessage());
        }
    }

    @GetMapping("/getBankNode")
    @ApiOperation(value = "节点查询")
    public Response getBankNode(MadBankNode madBankNode) {
        try {
            // Each row comes back as a generic map of column values rather than a MadBankNode, and
            // that list is the data.
            List<Map<String, Object>> bankNode = madBankNodeService.getBankNode(madBankNode);
            return Response.success().setMsg("查询银行节点信息成功").setData(bankNode);
        }catch (Exception e) {
            log.error("bankNode->getBankNode", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/updateById")
    @ApiOperation(value = "修改成功")
    public Response updateById(@RequestBody MadBankNode madBankNode) throws Exception {
        try {
            // The CheckMsg is not inspected here; it is returned whole as data under a success
            // status, so the caller must read it to learn the outcome.
            CheckMsg data = madBankNodeService.updateById(madBankNode);
            return Response.success().setMsg("修改成功").setData(data);
        }catch (Exception e) {
            log.error("bankNode->updateById", e);
            return Response.fail().setMsg("修改失败").setMsg(e.getMessage());
        }
    }

    @GetMapping("/selectByIds")
    @ApiOperation(value = "根据id集合查询")
    public Response selectByIds(List<String> banknodeNo) {
        try {
            // The service's result for the given list of ids becomes the data.
            return Response.success().setMsg("查询成功").setData(madBankNodeService.selectByIds(banknodeNo));
        }catch (Exception e) {
            log.error("bankNode->selectByIds", e);
            return Response.fail().setMsg("查询失败").setMsg(e.getMessage());
        }
    }

    @GetMapping("/select")
    @ApiOperation(value = "查询列表")
    public Response select(MadBankNode madBankNode) {
        try {
            return Response.success().setMsg("查询成功").setData(madBankNodeService.select(madBankNode));
        }catch (Exception e) {
            log.error("bankNode->select", e);
            return Response.fail().setMsg("查询失败").setMsg(e.getMessage());
        }
    }

    @PostMapping(path = "/uploadExcel")
    @ApiOperation(value = "导入excle")
    public Response uploadExcel(HttpServletRequest request, MadBankNode excelExportBean) throws IOException {
        // Only the first extracted attachment is processed; any further ones are ignored, and a
        // request with none falls through to the fail response.
        Iterator<PaAttach> iterator = FileUploadUtil.extractAttach(request).iterator();
        if (iterator.hasNext()) {
            PaAttach attach = iterator.next();
            // The attachment bytes are wrapped in a MockMultipartFile, with the file name as both
            // name and original filename and no content type, so they can be passed to the
            // service's MultipartFile-based uploadExcel.
            MultipartFile file = new MockMultipartFile(attach.getFileName(), attach.getFileName(), null, attach.getContents());
            CheckMsg check = null;
            check = madBankNodeService.uploadExcel(file, excelExportBean);
            // The service's message is sent with success status whatever the outcome held in the
            // CheckMsg.
            return Response.success().setMsg(check.getMsgInfo());
        }
            return Response.fail().setMsg("失败");
    }

    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "下载完成", response = File.class)
    })
    @GetMapping("/downloadExcel")
    @ApiOperation(value = "下载excle模板")
    public ResponseEntity<byte[]> downloadExcel() {
        // The service builds the whole ResponseEntity, headers and bytes included, and it is
        // returned unchanged.
        return madBankNodeService.getDownloadExcel();
    }

    @GetMapping(path = "/firstArea")
    @ApiOperation(value = "一级区域")
    public Response firstArea() {
        List<BaseDataVo> areas = madBankNodeService.firstArea();
        return Response.success().setData(areas);
    }

    @GetMapping(path = "/secondArea")
    @ApiOperation(value = "二级区域，只能选城市")
    public Response secondArea(String parent_code) {
        // parent_code is passed to the service exactly as received, with no empty check.
        List<BaseDataVo> areas = madBankNodeService.secondArea(parent_code);
        return Response.success().setData(areas);
    }

    @GetMapping("/pageByKeyWord")
    @ApiOperation(value = "根据银行网点关键字模糊查询银行名称及银行网点信息:分页")
    public Response pageByKeyWord(MadBankNodeVo madBankNode) {
        // The service's paged result object is returned as data in full.
        return Response.success().setData(madBankNodeService.selectByNodesByKeywordPage(madBankNode));
    }

    @GetMapping("/banksByKeyWord")
    @ApiOperation(value = "根据银行网点关键字模糊查询银行名称及银行网点信息:不分页")
    public Response banksByKeyWord(MadBankNodeVo madBankNode) {
        // This calls the same paged query and keeps only getResult(), dropping the rest of the
        // paging object.
        return Response.success().setData(madBankNodeService.selectByNodesByKeywordPage(madBankNode).getResult());
    }

}
