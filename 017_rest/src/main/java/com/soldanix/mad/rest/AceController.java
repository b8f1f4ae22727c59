/*
 * Serves accounting elements over REST under /mad/ace. It picks a system-level or
 * account-set-level query from the posted condition map and returns the matching rows as Response
 * data.
 */
package com.soldanix.mad.rest;

import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAceService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 会计要素接口
 */
@Api(value = "会计要素接口",description ="会计要素的相关操作api" )
@RestSchema(schemaId="aceController")
@RequestMapping("/mad/ace")
@Indexed
public class AceController {
    /**
     * Element service that both branches of list query.
     */
    @Autowired
    private IMadAceService aceService;
    /**
     * 账套查询会计要素
     * @param cond
     */
    @PostMapping("/list")
    @ApiOperation(value = "通用获取会计要素(根据单位或帐套)")
    public Response list(@RequestBody Map<String,Object> cond){
        List<Map> rows = null;
        try {
            // Only an agyCode equal to the string "*" selects the system-level query, and any
            // other value uses the account-set query. A map without agyCode throws a
            // NullPointerException here, which the catch rethrows.
            if(cond.get("agyCode").equals("*")){
                rows = aceService.selectSysAceByAcb(cond);//系统级的会计要素
            }else {
                rows = aceService.selectAceByAcb(cond);//账套级的会计要素
            }
            return new Response.SuccessResponse().setData(rows);
        }catch (Exception ex) {
            // Every exception is rethrown wrapped in a RuntimeException rather than being turned
            // into a failed Response.
            throw new RuntimeException(ex);
        }
    }
}
