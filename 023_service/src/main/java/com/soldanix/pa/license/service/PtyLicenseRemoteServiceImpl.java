/*
 * Forwards license queries and actions to another cluster node whose base URL comes from the
 * server.slaveof property; when that property is "none" (the default), this node counts as the
 * master. Each remote method appends a /pa/licenseApp path to that base URL and calls it through
 * the injected RestTemplate. Any Response code other than "200" is treated as failure and raised
 * as a LicenseException. The two status methods carry Spring Retry annotations, and they turn the
 * untyped response data into typed objects through a JSON round trip.
 */
package com.soldanix.pa.license.service;

import com.google.common.collect.Maps;
import com.soldanix.pa.license.api.IPtyLicenseRemoteService;
import com.soldanix.pa.license.common.condition.LicenseLoadCondition;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.PtyLicenseVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.entity.RuntimeParam;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * LICENSE 同步远程集群服务
 */
@Indexed
@Service
@Conditional(LicenseLoadCondition.class)
public class PtyLicenseRemoteServiceImpl implements IPtyLicenseRemoteService {

    private static final Logger log = LoggerFactory.getLogger(PtyLicenseRemoteServiceImpl.class);

    @Value("${server.slaveof:none}")
    private String slaveof;

    @Autowired
    private RestTemplate licRestTemplate;

    @Override
    public boolean isMaster() {
        return "none".equals(slaveof);
    }

    /**
     * Up to three attempts on any exception, with waits of 200 ms and then 300 ms (200 × 1.5).
     * Both catch blocks rethrow, so every failure still triggers a retry.
     */
    @Retryable(value = Exception.class, maxAttempts = 3, backoff = @Backoff(delay = 200L, multiplier = 1.5))
    @Override
    public PtyLicenseVo licenseStatusVoRemote() {
        try {
            String statusVoUrl = slaveof + "/pa/licenseApp/statusVo";

            // A null body would fail on getCode below and land in the generic catch.
            Response response = licRestTemplate.getForObject(statusVoUrl, Response.class);
            if (!"200".equals(response.getCode())) {
                throw new LicenseException(response.getMsg());
            }
            // Data arrives deserialized as generic maps, so it is written back to JSON and read as
            // the target class.
            String str = PropertyUtil.objectToJson(response.getData());
            return PropertyUtil.jsonToObject(str, PtyLicenseVo.class);
        } catch (LicenseException e) {
            log.error("license文件导入异常", e);
            throw new LicenseException(e.getMessage());
        } catch (Exception e) {
            log.error("获取license信息异常", e);
            // The original message is replaced by a fixed text and survives only in the log.
            throw new LicenseException("校验license信息异常");
        }
    }

    @Retryable(value = Exception.class, maxAttempts = 3, backoff = @Backoff(delay = 200L, multiplier = 1.5))
    @Override
    public PtyLicense licenseStatusRemote(RuntimeParam runtimeParam) {
        try {

            // The transFiscal value from the runtime parameters is passed as a query parameter to
            // pick the license status.
            String statusUrl = slaveof + "/pa/licenseApp/status?transFiscal=" + runtimeParam.getTransFiscal();

            Response response = licRestTemplate.getForObject(statusUrl, Response.class);
            if (!"200".equals(response.getCode())) {
                throw new LicenseException(response.getMsg());
            }
            String str = PropertyUtil.objectToJson(response.getData());
            return PropertyUtil.jsonToObject(str, PtyLicense.class);
        } catch (LicenseException e) {
            log.error("license文件导入异常", e);
            throw new LicenseException(e.getMessage());
        } catch (Exception e) {
            log.error("集群模式获取license信息异常", e);
            // Unlike the statusVo call, this path keeps the underlying exception's message.
            throw new LicenseException(e.getMessage());
        }
    }

    /**
     * Has no retry annotation, so a failure is reported after a single attempt; on success the
     * caller gets the response data's toString form.
     */
    public String genLicenseApplyRemote(PtyLicense ptyLicense) {
        try {
            String genUrl = slaveof + "/pa/licenseApp/apply";

            Response response = licRestTemplate.postForObject(genUrl, ptyLicense, Response.class);
            if (!"200".equals(response.getCode())) {
                throw new LicenseException(response.getMsg());
            }
            return response.getData().toString();
        } catch (LicenseException e) {
            log.error("license文件导入异常", e);
            throw new LicenseException(e.getMessage());
        } catch (Exception e) {
            log.error("license文件申请异常", e);
            throw new LicenseException("license文件申请异常");
        }
    }

    /**
     * Never throws: transport errors become a failed Response. A remote non-200 reply is returned
     * unchanged, so the caller must check its code.
     */
    public Response importLicenseRemote(String licenseLiterals, String fileName) {
        try {
            Map<String, String> paramMap = Maps.newHashMap();
            paramMap.put("licenseLiterals", licenseLiterals);
            paramMap.put("fileName", fileName);
            String importUrl = slaveof + "/pa/licenseApp/importRemote";

            return licRestTemplate.postForObject(importUrl, paramMap, Response.class);
        } catch (Exception e) {
            log.error("license文件导入异常", e);
            return Response.fail().setMsg("license文件导入异常");
        }
    }
}
