/*
 * REST endpoints for administrative areas (区域). They return a tree of areas matching a condition,
 * fixed first-, second- and third-level lists, and a province/city/district selection list. Each
 * handler calls the injected IMadAreaService and wraps the result in a successful Response, with
 * no checks of its own.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadArea;
import com.soldanix.mad.tree.MadAreaTreeVo;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.bean.TreeNode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAreaService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "区域接口", description = "区域相关操作api")
@RestSchema(schemaId = "areaController")
@RequestMapping(value = "/mad/area")
@Indexed
public class AreaController {

    /**
     * The controller keeps no state besides this service reference.
     */
    @Autowired
    private IMadAreaService areaService;

    /**
     * 区域数据
     */
    @PostMapping(path = "/tree")
    @ApiOperation("area tree")
    public Response tree(@RequestBody MadArea madArea){
        // The service returns a flat list matching the body's condition.
        List<MadArea> areas = areaService.list(madArea);
        // TreeNode.toTree assembles that flat list into nested nodes, so the tree is only as
        // complete as the filtered list.
        List<MadArea> treeList = TreeNode.toTree(areas);
        return Response.success().setData(treeList);
    }

    /**
     * 区域数据
     */
    @GetMapping(path = "/firstArea")
    @ApiOperation("一级区域")
    public Response firstArea(){
        // Level lists take no input; each level has its own service method returning BaseDataVo
        // items.
        List<BaseDataVo> areas = areaService.firstArea();
        return Response.success().setData(areas);
    }

    /**
     * 区域数据
     */
    @GetMapping(path = "/secondArea")
    @ApiOperation("二级区域，只能选城市")
    public Response secondArea(){
        // The operation text says the second level offers only cities; that restriction lives in
        // the service query.
        List<BaseDataVo> areas = areaService.secondArea();
        return Response.success().setData(areas);
    }

    /**
     * 区域数据
     */
    @GetMapping(path = "/threeArea")
    @ApiOperation("三级区域")
    public Response threeArea(){
        List<BaseDataVo> areas = areaService.threeArea();
        return Response.success().setData(areas);
    }

    /**
     * 选择省市区
     */
    @PostMapping(path = "/select")
    @ApiOperation("选择省市区")
    public Response select(@RequestBody MadArea madArea){
        // Unlike tree, the service here returns MadAreaTreeVo objects, so the nesting is done by
        // the service, not by TreeNode.
        List<MadAreaTreeVo> select = areaService.select(madArea);
        return Response.success().setData(select);
    }
}
