/*
 * Serves the centralized voucher box with a paged voucher query over a list of query objects, plus
 * the same two-step Excel export used for reports. Export parameters are posted first and cached
 * under a UUID in the "excel" cache. A GET with that id then reads them back, has the voucher box
 * service produce the file, and returns its bytes as an attachment. Failures in the paged query
 * become fail responses, while export exceptions propagate to the caller.
 */
package com.soldanix.gal.rest.fcq;

import com.soldanix.gal.api.voubox.IFcqVoucherBoxService;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api("集中查询-凭证箱api")
@RestSchema(schemaId = "fcqVoucherBoxController")
@org.springframework.stereotype.Indexed
@RequestMapping("/gal/fcq/vouBox")
public class FcqVoucherBoxController {

    private static final Logger log = LoggerFactory.getLogger(FcqVoucherBoxController.class);

    /**
     * This service is injected by bean name, so a bean registered as fcqVoucherBoxService must
     * exist; any other implementation of the interface would not be picked up.
     */
    @Resource(name = "fcqVoucherBoxService")
    private IFcqVoucherBoxService fcqVoucherBoxService;

    private final String EXCEL = "excel";

    @Autowired
    private CacheManager  cacheManager;

    @PostMapping(path="/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody List<VoucherBoxQO> voucherBoxQOList){
        // This check comes first because the page-size check below reads element zero, which would
        // throw on an empty list.
        if(voucherBoxQOList==null || voucherBoxQOList.isEmpty()){
            return Response.fail().setMsg("参数不可为空。");
        }
        // Only the first query object's page size is checked, and the message states a limit of
        // 1000 rows per page.
        if(!voucherBoxQOList.get(0).isValidPageSize()){
            return Response.fail().setMsg(String.format("单页行数参数错误，单页记录数不能大于%s。", 1000));
        }
        try{
            PageResult<VoucherBoxVO> pageResult = fcqVoucherBoxService.queryVouDataPage(voucherBoxQOList);
            return Response.success().setData(pageResult);
        }catch(Exception e){
            // Service failures are logged with their stack trace and reported to the client with a
            // fixed message.
            log.error(e.getMessage(),e);
            return Response.fail().setMsg(String.format("凭证查询异常"));
        }
    }



    @ApiOperation(value = "获取凭证箱打印数据", notes = "账表凭证箱数据")
    @GetMapping("/excel/export/{id}")
    @ApiResponses({ @ApiResponse(code = 200, response = File.class, message = "") })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // This is the same lookup as in the report export controller, and the cached entry stays
        // in place after the read.
        Cache.ValueWrapper cached = cacheManager.getCache(EXCEL).get(id);
        Map<String,Object> params = cached == null ? null : (HashMap) cached.get();
        if (null == params) {
            log.error("集中查询账表导出参数为空, id:{}", id);
            // An id with no cached parameters yields a null return instead of an error response.
            return null;
        }
        File file = fcqVoucherBoxService.exportExcel(params);
        // The filename* parameter in RFC 5987 form lets the URL-encoded name carry non-ASCII
        // characters.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" +
                StringUtil.urlEncode(file.getName()) + "").body(FileUtil.readAllBytes(file.toPath()));
    }


    /**
     * @desc: 缓存请求参数数据
     */
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping("/ehcache/excel/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String,Object> params) {
        //缓存请求参数
        String id = StringUtil.getUUID();
        cacheManager.getCache(EXCEL).put(id, params);
        return Response.success().setData(id);
    }
}
