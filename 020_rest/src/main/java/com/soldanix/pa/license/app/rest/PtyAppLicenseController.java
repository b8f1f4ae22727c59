/*
 * Exposes REST endpoints under /pa/licenseApp for license requests: listing system modules,
 * generating a license application, downloading it, importing license files and reporting license
 * status. Apply and download share state through the "captcha" cache, keyed by a caller-supplied
 * uuid. Apply stores the application text and a file name there, and download reads both and then
 * evicts them, so a download must follow an apply with the same uuid. The two status endpoints are
 * marked to skip authentication.
 */
package com.soldanix.pa.license.app.rest;

import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.pa.license.api.IModuleManagerService;
import com.soldanix.pa.license.api.IPtyAppDongleService;
import com.soldanix.pa.license.api.IPtyAppLicenseService;
import com.soldanix.pa.license.api.IPtyLicenseRemoteService;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 描述: license申请 接口
 */
@Indexed
@Api(value = "license申请接口", tags = {"license申请接口"})
@RestSchema(schemaId = "ptyAppLicenseController")
@RequestMapping(path = "/pa/licenseApp")
public class PtyAppLicenseController {

    private static final Logger log = LoggerFactory.getLogger(PtyAppLicenseController.class);

    // Optional injection: the field stays null when no matching bean is present.
    @Autowired(required = false)
    private IPtyAppLicenseService ptyAppLicenseService;

    @Autowired
    private IModuleManagerService managerService;

    @Autowired
    private CacheManager cacheManager;

    // Optional injection as well; applyLicense calls isMaster on it to choose between local and
    // remote generation.
    @Autowired(required = false)
    private IPtyLicenseRemoteService ptyLicenseRemoteService;

    @Autowired
    private IPtyAppDongleService ptyAppDongleService;
    /**
     * 系统模块信息
     */
    @ApiOperation(value = "系统模块信息")
    @GetMapping(path = "/module")
    public Response moduleInfo() {
        return Response.success().setData(managerService.getModuleInfo());
    }


    @ApiOperation(value = "申请license")
    @PostMapping(path = "/apply/{uuid}")
    public Response applyLicense(@PathVariable String uuid, @RequestBody PtyLicense ptyLicense) {
        String applyResult;
        // A master node builds the application with the local service; any other node delegates
        // generation through the remote service.
        if (ptyLicenseRemoteService.isMaster()) {
            applyResult = ptyAppLicenseService.genLicenseApply(ptyLicense);
        } else {
            applyResult = ptyLicenseRemoteService.genLicenseApplyRemote(ptyLicense);
        }
        // The result is cached under the uuid so that dowloadLicenseApply can serve it later as a
        // file.
        cacheManager.getCache("captcha").put("licenseApply" + uuid, applyResult);
        // The file name is the company followed by a 14-digit yyyyMMddHHmmss timestamp, with no
        // extension; ".apply" is appended at download time.
        cacheManager.getCache("captcha").put("licenseApplyFileName" + uuid, ptyLicense.getCompany() + DateUtil.getCustomTimeStr("yyyyMMddHHmmss", new Date()));
        return Response.success().setData(applyResult);
    }

    @ApiOperation(value = "下载license申请内容")
    @GetMapping(path = "/dowload/{uuid}")
    @ApiResponses(
            @ApiResponse(code = 200, response = File.class, message = "")
    )
    public ResponseEntity<byte[]> dowloadLicenseApply(@PathVariable String uuid, HttpServletRequest request) {
        try {
            // Looks up the two values that applyLicense stored for this same uuid.
            String license = (String) cacheManager.getCache("captcha").get("licenseApply" + uuid).get();
            String licenseFileName = (String) cacheManager.getCache("captcha").get("licenseApplyFileName" + uuid).get();
            // An empty application is still returned as a download, with the placeholder name
            // "error.apply" and body "error license" instead of an error status.
            if (StringUtil.isEmpty(license)) {
                licenseFileName = "error.apply";
                license = "error license";
            } else {
                // The name is encoded for the requesting client, and this is the step that can
                // throw the IOException handled below, which is rethrown as a LicenseException.
                licenseFileName = FileUploadUtil.encodeChineseDownloadFileName(request, licenseFileName);
            }
            return ResponseEntity.ok()
                    .header("Content-Disposition", "attachment;filename=" + licenseFileName + ".apply")
                    .body(license.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.error("license error", e);
            throw new LicenseException("生成license请求文件失败");
        } finally {
            // Eviction runs in finally, so both entries are removed after success or failure and
            // each stored application can be downloaded only once.
            cacheManager.getCache("captcha").evict("licenseApply" + uuid);
            cacheManager.getCache("captcha").evict("licenseApplyFileName" + uuid);
        }
    }

    @ApiOperation(value = "上传license文件")
    @PostMapping(path = "/import")
    public Response importLicense(HttpServletRequest request) throws Exception {
        // Only the first uploaded attachment is used; its bytes are decoded as UTF-8 text and
        // passed with its file name to the dongle service.
        List<PaAttach> extractAttach = FileUploadUtil.extractAttach(request);
        boolean success = ptyAppDongleService.importLicense(new String(extractAttach.get(0).getContents(), StandardCharsets.UTF_8), extractAttach.get(0).getFileName());
        Response response;
        // The service's boolean result is mapped to a success or failure response with a fixed
        // message.
        if (success) {
            response = Response.success().setMsg("导入license成功");
        } else {
            response = Response.fail().setMsg("导入license失败");
        }
        return response;
    }

    @ApiOperation(value = "上传license文件")
    @PostMapping(path = "/importRemote")
    public Response importLicenseRemote(@RequestBody Map<String, String> paramMap) throws Exception {
        String licenseLiterals = paramMap.get("licenseLiterals");
        String fileName = paramMap.get("fileName");
        // Here the service reports failure by returning a message; a null or empty string means
        // the import succeeded.
        String msg = ptyAppLicenseService.importLicense(licenseLiterals, fileName);
        if (StringUtil.isNotEmpty(msg)) {
            return Response.fail().setMsg(msg);
        }
        return Response.success().setMsg("导入license成功");
    }

    @ApiOperation(value = "license授权状态")
    @GetMapping(path = "status")
    @IgnoreAuthe
    public Response licenseStatus() {
        // Answered without authentication, so callers can check license state before logging in.
        return Response.success().setData(ptyAppDongleService.appLicenseStatus());
    }


    @ApiOperation(value = "license授权状态简化数据")
    @GetMapping(path = "statusVo")
    @IgnoreAuthe
    public Response licenseStatusVo() {
        // Also unauthenticated; returns the dongle service's reduced status object rather than the
        // full status.
        return Response.success().setData(ptyAppDongleService.licenseStatusVo());
    }


}
