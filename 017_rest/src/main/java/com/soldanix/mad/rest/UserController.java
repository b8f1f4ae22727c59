/*
 * Serves read-only lookups of base data under /mad/user, and each endpoint passes the request's
 * bound parameters to one injected service as a map. Only globalAcoInfo combines several sources.
 * It lists the acitem types, then looks up each type's cached data in parallel through
 * commonService, and finally adds the ACO entry from AcoCacheInfo.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.SimpleMadCommonQO;
import com.soldanix.mad.service.cache.AcoCacheInfo;
import com.soldanix.mad.vo.SimpleMadCommonVO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IAgyAcoInfoService;
import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "userController")
@RequestMapping(value = "/mad/user")
@Indexed
public class UserController {
    @Autowired
    private IGlobalInfoService globalInfoService;
    @Autowired
    private IAgencyInfoService agencyInfoService;
    @Autowired
    private IMadAcitemService acitemService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private AcoCacheInfo acoCacheInfo;
    @Autowired
    private IAgyAcoInfoService agyAcoInfoService;

    @GetMapping("/globalInfo")
    @ApiOperation("获取全局基础资料接口")
    public Response globalInfo(BaseQo cond) {
        // cond.map() turns the bound query parameters into the map the service expects.
        return Response.success().setData(globalInfoService.getGlobalInfo(cond.map()));
    }

    @GetMapping("/globalInfo/{type}")
    @ApiOperation("获取全局基础资料接口")
    public Response globalInfoByType(@PathVariable("type") String type, BaseQo cond) {
        // The path segment type is passed alongside the same parameter map.
        return Response.success().setData(globalInfoService.getGlobalInfo(type, cond.map()));
    }
    @GetMapping("/getAgyAcbtree")
    @ApiOperation("供集中查询获取单位账套树或处室树")
    public Response getAgyAcbtree(BaseQo cond) {
        return Response.success().setData(agyAcoInfoService.getAgyAcbtree(cond.map()));
    }
    @GetMapping("/agylInfo")
    @ApiOperation("获取单位级基础资料接口")
    public Response agylInfo(BaseQo cond) {
        // agylInfo and agyInfo call the same service method with the same arguments, so both paths
        // return the same data.
        return Response.success().setData(agencyInfoService.getAgyInfo(cond.map()));
    }
    @GetMapping("/agyInfo")
    @ApiOperation("获取单位级基础资料接口")
    public Response agyInfo(BaseQo cond) {
        return Response.success().setData(agencyInfoService.getAgyInfo(cond.map()));
    }

    @GetMapping("/agyInfo/{type}")
    @ApiOperation("获取单位级基础资料接口")
    public Response agyInfoByType(@PathVariable("type") String type, BaseQo cond) {
        return Response.success().setData(agencyInfoService.getAgyInfo(type, cond.map()));
    }

    @GetMapping("/globalAcoInfo")
    @ApiOperation("获取系统级科目及辅助核算基础资料接口")
    public Response acoInfo(BaseQo cond) {
        Map params = cond.map();
        Map result = new HashMap();
        List<Map> acitemTypeList = acitemService.selectGlobalInfo(params);
        result.put("acitemTypeList", acitemTypeList);
        // params is the same map that getAcitemInfo modifies by adding agyCode "*".
        Map acitemInfo = getAcitemInfo(params, acitemTypeList);
        result.put("mad", acitemInfo);
        return Response.success().setData(result);
    }

    /**
     * Builds a map from each acitem's atomCode to its cached data, plus an ACO entry.
     */
    private Map getAcitemInfo(Map cond, List<Map> acitems) {
        // The parallel stream writes to this map from several threads, so it is a
        // ConcurrentHashMap; that class rejects null values, so every value put into it must be
        // non-null.
        Map result = new ConcurrentHashMap();
        // This is written into the caller's map before the stream starts, so every per-item copy
        // and the final ACO lookup see agyCode "*"; during the stream, cond is only read.
        cond.put("agyCode", "*");
        acitems.parallelStream().forEach(acitem -> {
            String atomTable = (String) acitem.get("atomTable");
            String atomCode = (String) acitem.get("atomCode");
            // Each item gets its own copy of the parameters, so threads do not share a mutable
            // map, and removing creator affects only the copy.
            Map params = new HashMap();
            params.putAll(cond);
            params.remove("creator");
            params.put("table", atomTable);
            params.put("atomCode", acitem.get("atomCode"));
            if (atomTable != null) {
                // For example, atomTable "AB_CD" gives the url "/mad/ab-cd"; when atomTable is
                // null, no url key is set and table is put as null.
                String url = atomTable.replaceAll("_", "-");
                url = "/mad/" + url.toLowerCase();
                params.put("url", url);
            }
            // Items with a null atomCode add no entry, and EMPLOYEE gets an empty list without a
            // cache lookup.
            if (atomCode != null) {
                if (atomCode.equals("EMPLOYEE")) {
                    result.put(atomCode, new ArrayList());
                } else {
                    result.put(atomCode, commonService.globalCacheInfo(params));
                }
            }
        });
        // forEach returns only after all parallel items finish, so this put comes last and would
        // replace any item keyed "ACO"; it uses cond, which still holds creator.
        result.put("ACO", acoCacheInfo.globalInfo(cond));
        return result;
    }

    @PostMapping("/agyMadInfo")
    @ApiOperation("获取单位级科目及辅助核算基础资料接口")
    public Response agyMadInfo(@RequestBody SimpleMadCommonQO qo) {
        // The request body is bound to qo and the service's list is returned as data without being
        // checked.
        List<SimpleMadCommonVO> simpleMadCommons = commonService.selectSimpleMadCommons(qo);
        return Response.success().setData(simpleMadCommons);
    }
}
