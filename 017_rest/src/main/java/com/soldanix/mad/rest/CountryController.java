/*
 * Serves country data under /mad/country. The tree endpoint returns the service's country list
 * arranged into a tree by TreeNode.toTree. The allCountry endpoint passes the raw request map to
 * the service and returns its BaseDataVo list.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadCountry;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.bean.TreeNode;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.ICountryService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "全球国家", description = "全球国家相关操作api")
@RestSchema(schemaId = "countryController")
@RequestMapping("/mad/country")
@Indexed
public class CountryController {

    @Autowired
    private ICountryService icountryService;

    @PostMapping(path = "/tree")
    public Response tree(@RequestBody MadCountry madCountry){
        // The request body is used as the filter for the flat country list.
        List<MadCountry> country = icountryService.list(madCountry);
        //转成树形结构
        List<MadCountry> treeList = TreeNode.toTree(country);
        return Response.success().setData(treeList);
    }

    @PostMapping(path = "/allCountry")
    public Response allCountry(@RequestBody Map<String, Object> map){
        // The map is forwarded unchanged, so it is the service that decides which keys act as
        // filters.
        List<BaseDataVo> countrys = icountryService.allCountry(map);
        return Response.success().setData(countrys);
    }
}
