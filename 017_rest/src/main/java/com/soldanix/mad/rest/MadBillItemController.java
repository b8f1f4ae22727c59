/*
 * Exposes REST endpoints under /mad/billItem for budget items, most of which forward the request
 * to IMadBillItemService, which builds the Response itself. The add and modify routes end in the
 * same saveOrUpdate call, so the same payload behaves the same on both. Template download, import
 * and export carry @IgnoreAuthe. Import converts a CheckMsg into a status Response, and template
 * download turns the File the service returns into attachment bytes.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadBillItemDao;
import com.soldanix.mad.qo.MadBillItemQO;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadBillItemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartFile;

/**
 * 预算项目
 *
 */
@Indexed
@RestSchema(schemaId = "madBillItemController")
@RequestMapping("/mad/billItem")
public class MadBillItemController {
    private static final Logger log = LoggerFactory.getLogger(MadBillItemController.class);
    @Autowired
    private IMadBillItemService madBillItemService;
    @Autowired
    private MadBillItemDao madBillItemDao;

    /**
     * 分页查询
     *
     * @param madBillItemQO 请求参数
     * @return 响应结果
     */
    @PostMapping("/pageList")
    public Response pageList(@RequestBody MadBillItemQO madBillItemQO) {
        // The service returns the finished Response; the controller adds nothing to it.
        return madBillItemService.pageList(madBillItemQO);
    }

    /**
     * 新增保存
     *
     * @param madBillItemQO 请求参数
     * @return 响应结果
     */
    @PostMapping("/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response saveByADD(@RequestBody MadBillItemQO madBillItemQO) {
        // Shares saveOrUpdate with modify, so which path is taken depends on the payload, not on
        // the route.
        return madBillItemService.saveOrUpdate(madBillItemQO);
    }



    /**
     * 修改
     *
     * @param madBillItemQO 请求实体
     * @return 响应结果
     */
    @PostMapping("/modify")
    @ApiOperation(value = "修改")
    public Response modify(@RequestBody MadBillItemQO madBillItemQO) {
        return madBillItemService.saveOrUpdate(madBillItemQO);
    }

    /**
     * 根据批量ID删除数据
     *
     * @param ids 请求参数
     * @return 响应结果
     */
    @PostMapping("/deleteByIds")
    public Response deleteByIds(@RequestBody List<String> ids) {
        // The ids arrive as a JSON array in the body and are passed on unchecked.
        return madBillItemService.deleteByIds(ids);
    }

    /**
     * 根据ID查询单条信息
     *
     * @param madId 请求参数
     * @return 响应结果
     */
    @GetMapping("/selectByMadId")
    public Response selectByMadId(String madId) {
        return madBillItemService.selectById(madId);
    }

    /**
     * 根据madId批量删除的修改
     *
     * @param map 请求参数
     * @return 响应结果
     */
    @PostMapping("/batchUpdateIsEnabled")
    public Response batchUpdateIsEnabled(@RequestBody Map<String, Object> map) {
        // The map is passed through untouched, so its keys must match what the service reads.
        return madBillItemService.batchUpdateIsEnabled(map);
    }
   /**
    * 根据单位代码、年度、单据模块、币种获取预算项目树
    * @param madBillItemQO 请求参数
    * @return 响应结果
    */
   @PostMapping("/selectAllBillItems")
   public Response selectAllBillItems(@RequestBody MadBillItemQO madBillItemQO){
       // The query object from the body goes straight to the service, which builds the budget item
       // tree Response.
       return madBillItemService.selectAllBillItems(madBillItemQO);
    }

    /**
     * 下载模板
     *
     * @param madBillItemQO 请求参数
     * @return 响应结果
     * @throws Exception 异常
     */
    @GetMapping(path = "/downloadTemplate")
    @ApiOperation(value = "下载模板")
    @ApiResponses(value = {@ApiResponse(code = 200, response = File.class, message = "")})
    @IgnoreAuthe
    public ResponseEntity<byte[]> downloadTemplate(MadBillItemQO madBillItemQO) throws Exception {
        // The service produces the template as a File, and this method only packages it for
        // download.
        File file = madBillItemService.downloadTemplate(madBillItemQO);
        // The file name is URL-encoded so non-ASCII characters survive in the Content-Disposition
        // header, and the whole file is read into memory as the body.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * 导入
     *
     * @param madBillItemQO 请求参数
     * @param file          导入文件
     * @return 响应结果
     */
    @ApiOperation(value = "导入")
    @PostMapping("/import")
    @IgnoreAuthe
    public Response importData(MadBillItemQO madBillItemQO, MultipartFile file) {
        try {
            // There are three outcomes: a failed CheckMsg gives FAIL with its message, an
            // exception gives a logged FAIL with the default text, and anything else gives SUCCESS
            // without the CheckMsg message.
            CheckMsg msg = madBillItemService.importData(madBillItemQO, file);
            if (!msg.isSuccess()) {
                return Response.commonResponse(StatusEnum.FAIL).setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            // Passing e as the last argument after the placeholder makes SLF4J log the full stack
            // trace as well as the message.
            log.error("MadBillItemController -> importData, error : {}", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL);
        }
        return Response.commonResponse(StatusEnum.SUCCESS);
    }

    /**
     * 导出
     *
     * @param url referer
     * @return 响应体
     */
    @ApiOperation(value = "导出")
    @GetMapping("/export")
    @ApiResponses(value = {@ApiResponse(code = 200, response = File.class, message = "")})
    @IgnoreAuthe
    public ResponseEntity<byte[]> exportData(String url) throws Exception {
        // The url parameter, described as the referer, is handed to the service, which builds the
        // whole export ResponseEntity.
        return madBillItemService.exportData(url);
    }
}
