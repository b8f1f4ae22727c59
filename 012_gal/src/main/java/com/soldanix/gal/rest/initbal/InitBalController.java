/*
 * Serves the opening-balance REST endpoints under /gal/initbal. These list, save, confirm, check
 * confirmation, cancel confirmation, and check for income/expense-type balances, delegating to
 * IInitBalService and wrapping results in Response. Most endpoints reject a query object whose
 * isValid is false before touching the service. They also log any exception and return a fail
 * Response with a fixed message. Excel export takes two calls: saveExcelParams stores the request
 * map in the "excel" cache under a new UUID and returns the id, then export/{id} reads the map
 * back, has InitBalServiceImpl fill in the data parameters and build a file, and returns the
 * file's bytes as an attachment.
 */
package com.soldanix.gal.rest.initbal;

import com.soldanix.gal.api.initbal.IInitBalService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.balance.InitBalServiceImpl;
import com.soldanix.gal.vo.initbal.InitBalReturnVO;
import com.soldanix.gal.vo.initbal.InitBalVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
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

/**
 * 期初余额数据
 */
@Api("期初余额api")
@RestSchema(schemaId = "initBalController")
@Indexed
@RequestMapping("/gal/initbal")
public class InitBalController {

    private static final Logger log = LoggerFactory.getLogger(InitBalController.class);

    /**
     * ehcache excel名称
     */
    private final String ehcacheExcelName = "excel";

    @Autowired
    private IInitBalService initBalService;

    /**
     * Export calls getDataParams and formData through this concrete implementation, while every
     * other endpoint goes through the interface field above.
     */
    @Autowired
    private InitBalServiceImpl initBalServiceImpl;

    /**
     * Holds the cache that links saveExcelParams to export; both methods look it up by the
     * ehcacheExcelName value on each call.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * 获取期初余额数据接口
     *
     * @param qo
     * @return
     */
    @GetMapping(path = "/list")
    @ApiOperation("获取期初余额数据接口")
    public Response pageList(GalQO qo) {
        // Validation runs outside the try, so an invalid query returns a fail Response without
        // calling the service or writing a log entry.
        if (!qo.isValid()) {
            return Response.fail().setMsg(String.format("请求参数非法"));
        }
        try {
            List<InitBalReturnVO> result = initBalService.list(qo);
            return Response.success().setData(result);
        } catch (Exception e) {
            // The stack trace is only logged; the client receives just the generic message below.
            log.error("InitBalController-->pageList", e);
            return Response.fail().setMsg("请求期初余额数据出错");
        }
    }

    /**
     * 期初余额保存
     *
     * @param initBalVO
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "期初余额保存", menuName = "科目期初", model = "gal", remark = "'期初余额保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation("期初余额保存")
    public Response save(@RequestBody InitBalVO initBalVO) {
        // Start time for the elapsed milliseconds reported after the service call, which is logged
        // only when debug logging is enabled.
        long startTime = System.currentTimeMillis();
        try {
            GalServiceMsg msg = initBalService.save(initBalVO);

            if (log.isDebugEnabled()) {
                log.info("@@ java init-bal save times: " + (System.currentTimeMillis() - startTime));
            }

            // The service reports business failures through the returned message rather than by
            // throwing, and its text is passed to the client in both branches.
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("InitBalController-->save", e);
            return Response.fail().setMsg("期初余额数保存失败");
        }
    }

    /**
     * 期初余额确认
     *
     * @param qo
     * @return
     */
    @UserOperLog(methodType = "confirm", methodTypeDesc = "期初余额确认", menuName = "科目期初", model = "gal", remark = "'期初余额确认: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']' ", logType = "change")
    @PostMapping(path = "/confirm")
    @ApiOperation("期初余额确认")
    public Response confirm(@RequestBody GalQO qo) {
        if (!qo.isValid()) {
            return Response.fail().setMsg(String.format("请求参数非法"));
        }
        try {
            // A missing period is defaulted on the query object itself, so the service sees -1 for
            // confirm; cancel defaults the same field to 0 instead.
            if (qo.getPerd() == null) {
                qo.setPerd(-1);
            }
            GalServiceMsg msg = initBalService.confirm(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo());
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(String.format("期初余额确认出错，%s", e.getMessage()), e);
            return Response.fail().setMsg("期初余额确认出错");
        }
    }

    /**
     * 期初余额是否已确认
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/isConfirm")
    @ApiOperation("期初余额是否已确认")
    public Response isConfirm(@RequestBody GalQO qo) {
        if (!qo.isValid()) {
            return Response.fail().setMsg(String.format("请求参数非法"));
        }
        try {
            GalServiceMsg msg = initBalService.isConfirm(qo);
            if (msg.isSuccess()) {
                // On success the client gets whatever data the service attached to the message,
                // not its message text.
                return Response.success().setData(msg.getData());
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(String.format("期初余额是否已确认接口取数出错，%s", e.getMessage()), e);
            return Response.fail().setMsg("期初余额是否已确认接口取数出错");
        }
    }

    /**
     * 期初余额取消确认
     *
     * @param qo
     * @return
     */
    @UserOperLog(methodType = "cancel", methodTypeDesc = "期初余额取消确认", menuName = "科目期初", model = "gal", remark = "'期初余额取消确认: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']' ", logType = "change")
    @PostMapping(path = "/cancel")
    @ApiOperation("期初余额取消确认")
    public Response cancel(@RequestBody GalQO qo) {
        if (!qo.isValid()) {
            return Response.fail().setMsg(String.format("请求参数非法"));
        }
        try {
            // For cancel, a null period becomes 0 before the call, unlike the -1 used by confirm.
            if (qo.getPerd() == null) {
                qo.setPerd(0);
            }
            GalServiceMsg msg = initBalService.cancel(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo());
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(String.format("期初余额取消确认出错，%s", e.getMessage()), e);
            return Response.fail().setMsg("期初余额取消确认出错");
        }
    }

    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping(value = "/ehcache/excel/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // A fresh UUID per call keeps parameters from separate export requests from overwriting
        // each other; entries are never removed here, so how long they last depends on the cache's
        // own settings.
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }

    @GetMapping(path = "/excel/export/{id}")
    @ApiOperation("导出excel接口")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "期初余额导出", menuName = "科目期初", model = "gal", logType = "out")
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // A null wrapper means the id was never stored or the entry is no longer in the cache.
        Cache.ValueWrapper cached = cacheManager.getCache(ehcacheExcelName).get(id);
        // Raw cast: the value is expected to be the HashMap stored by saveExcelParams.
        HashMap<String, Object> params = cached == null ? null : (HashMap) cached.get();
        // When no parameters are found the method logs the id and returns null instead of a
        // ResponseEntity carrying an error status.
        if (null == params) {
            log.error("科目期初导出参数为空, id:{}", id);
            return null;
        }
        //1.请求参数
        initBalServiceImpl.getDataParams(params);
        //2.导出数据
        File exportFile = initBalServiceImpl.formData(params);
        // The RFC 5987 filename* form with a URL-encoded name lets non-ASCII file names reach the
        // browser; the whole file is read into memory as the response body.
        return ResponseEntity.ok().header("Content-Disposition", new String[]{"attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(exportFile.getName()) + ""}).body(FileUtil.readAllBytes(exportFile.toPath(), new boolean[0]));
    }

    /**
     * 是否存在收益费用类期初余额
     *
     * @param qo
     * @return
     */
    @GetMapping(path = "/hasIncExpBal")
    @ApiOperation("是否存在收益费用类期初余额")
    public Response hasIncExpBal(GalQO qo) {
        // There is no try/catch here, so an exception from hasIncExpBal propagates to the
        // framework rather than becoming a fail Response.
        if (!qo.isValid()) {
            return Response.fail().setMsg(String.format("请求参数非法"));
        }
        return Response.success().setData(initBalService.hasIncExpBal(qo));
    }
}
