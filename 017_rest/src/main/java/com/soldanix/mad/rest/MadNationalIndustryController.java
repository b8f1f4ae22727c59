/*
 * REST endpoints under /mad/national/industry for querying, deleting, adding and modifying
 * MadNationalIndustry records and fetching them as a tree. Each call goes straight to
 * IMadNationalIndustryService, and its return value becomes the data of a success response. Every
 * endpoint except selectMadNationTree catches any exception, logs it with an endpoint tag and
 * answers with a failure carrying the exception message.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadNationalIndustry;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadNationalIndustryService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "madNationalIndustryController")
@RequestMapping(value = "/mad/national/industry")
@Indexed
public class MadNationalIndustryController {
   private static final Logger log = LoggerFactory.getLogger(MadNationalIndustryController.class);

   @Autowired
   IMadNationalIndustryService madNationalIndustryService;

   @PostMapping("/list")
   @ApiOperation("查询")
    public Response list(@RequestBody MadNationalIndustry madNationalIndustry ){
       try {
           // Whatever the service returns, an empty result included, is sent as success. Only an
           // exception produces a failure.
           return Response.success().setData(madNationalIndustryService.select(madNationalIndustry));
       } catch (Exception e){
           log.error("national-industry->list",e);
           return Response.fail().setMsg(e.getMessage());
       }
   }

    @PostMapping("/removeById")
    @ApiOperation("删除")
    public Response removeById(@RequestBody MadNationalIndustry madNationalIndustry){
        try {
            // Only madId is read from the posted entity, and the rest of the body is ignored.
            return Response.success().setData(madNationalIndustryService.delById(madNationalIndustry.getMadId()));
        } catch (Exception e){
            log.error("national-industry->removeById",e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/save")
    @ApiOperation("添加")
    public Response save(@RequestBody MadNationalIndustry madNationalIndustry ){
       try {
           // The service's return value is sent as the data unchanged, so the client sees whatever
           // insertSelective reports.
           return Response.success().setData(madNationalIndustryService.insertSelective(madNationalIndustry));
       } catch (Exception e) {
           log.error("national-industry->save",e);
           return Response.fail().setMsg(e.getMessage());
       }
    }

   @PostMapping("/modify")
   @ApiOperation("修改")
   public Response modify(@RequestBody MadNationalIndustry madNationalIndustry){
        try {
            return Response.success().setData(madNationalIndustryService.updateById(madNationalIndustry));
        } catch (Exception e){
            log.error("national-industry->modify",e);
            return Response.fail().setMsg(e.getMessage());
        }
   }

   @PostMapping("/selectMadNationTree")
   @ApiOperation("经济分类树")
   public Response selectMadNationTree(@RequestBody MadNationalIndustry madNationalIndustry){
         // There is no try here, so an exception leaves the method instead of becoming a failure
         // response.
         return Response.success().setData(madNationalIndustryService.selectMadNationTree(madNationalIndustry));
   }
    

}
