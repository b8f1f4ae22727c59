/*
 * Serves the pending-confirmation asset memo book under /gal/unidyca through IMemoUnidycaService.
 * The two read endpoints wrap whatever the service returns as success data, with no empty check,
 * so a null result stays null. Save, remove, modify and confirm each turn the service's CheckMsg
 * into a success or fail Response with a fixed message, so the service's reason does not reach the
 * caller. Each of these four is tagged with a UserOperLog change record that names the request's
 * agyCode, fiscal, acbCode and memoId.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoUnidycaService;
import com.soldanix.gal.entity.memo.GalMemoUnidyca;
import com.soldanix.gal.qo.memo.MemoUnidycaQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 待确认资产备查簿Controller
 */
@RestSchema(schemaId = "memoUnidycaController")
@Indexed
@RequestMapping("/gal/unidyca")
@Api(value = "待确认资产备查簿接口", tags = "待确认资产备查簿接口")
public class MemoUnidycaController {
	
	@Autowired
	IMemoUnidycaService iMemoUnidycaService;

	@PostMapping("/info")
    @ApiOperation(value="获取待确认资产备查簿页面数据")
	public Response info(@RequestBody GalMemoUnidyca unidyca){
        // Returns the full getAll result for the posted entity as data and, unlike pageList, sets
        // no message.
        return Response.success().setData(iMemoUnidycaService.getAll(unidyca));
	}
	
	@GetMapping("/pageList")
    @ApiOperation(value="获取待确认资产备查簿数据列表分页")
    public Response pageList(MemoUnidycaQO memoQO) {
        // Paging is done by the service; this method only wraps the result and adds the message
        // 查询成功.
        return Response.success().setData(iMemoUnidycaService.pageList(memoQO)).setMsg("查询成功");
    }

    /**
     * The remark string joins literal text with four properties of the first argument (#p0):
     * agyCode, fiscal, acbCode and memoId. The logged entry therefore identifies the record being
     * saved.
     */
    @UserOperLog(methodType = "save",  methodTypeDesc =  "待确认资产备查簿保存", 
  		  	   menuName = "待确认资产备查簿", 
  		  	   model = "gal", 
  		  	   remark = "'待确认资产备查簿保存: "
  		  	   			+ "AGYCODE['+#p0.agyCode+'] "
  		  	   			+ "FISCAL['+#p0.fiscal+'] "
  		  	   			+ "ACBCODE['+#p0.acbCode+'] "
  		  	   			+ "MEMOID['+#p0.memoId+']' "
  		  	   , logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "登记资产操作")
    public Response insert(@RequestBody GalMemoUnidyca unidyca){
        CheckMsg res = iMemoUnidycaService.insert(unidyca);
        // Success depends only on CheckMsg.isSuccess, and any message inside the CheckMsg is
        // dropped.
        if(res.isSuccess()){
            return Response.success().setMsg("登记成功");
        }else{
            return Response.fail().setMsg("登记失败");
        }
    }
    
    /**
     * methodType is del here while logType stays change, as it does for every write endpoint in
     * this controller.
     */
    @UserOperLog(methodType = "del",  methodTypeDesc =  "待确认资产备查簿删除", 
  		  	   menuName = "待确认资产备查簿", 
  		  	   model = "gal", 
  		  	   remark = "'待确认资产备查簿删除: "
  		  	   			+ "AGYCODE['+#p0.agyCode+'] "
  		  	   			+ "FISCAL['+#p0.fiscal+'] "
  		  	   			+ "ACBCODE['+#p0.acbCode+'] "
  		  	   			+ "MEMOID['+#p0.memoId+']' "
  		  	   , logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation(value = "删除备查簿操作")
    public Response remove(@RequestBody GalMemoUnidyca unidyca){
        CheckMsg res = iMemoUnidycaService.remove(unidyca);
        if(res.isSuccess()){
            return Response.success().setMsg("删除成功");
        }else{
            return Response.fail().setMsg("删除失败");
        }
    }

    @UserOperLog(methodType = "update",  methodTypeDesc =  "待确认资产备查簿修改", 
  		  	   menuName = "待确认资产备查簿", 
  		  	   model = "gal", 
  		  	   remark = "'待确认资产备查簿修改: "
  		  	   			+ "AGYCODE['+#p0.agyCode+'] "
  		  	   			+ "FISCAL['+#p0.fiscal+'] "
  		  	   			+ "ACBCODE['+#p0.acbCode+'] "
  		  	   			+ "MEMOID['+#p0.memoId+']' "
  		  	   , logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改已经登记资产操作")
    public Response update(@RequestBody GalMemoUnidyca unidyca){
        CheckMsg res = iMemoUnidycaService.update(unidyca);
        if(res.isSuccess()){
            return Response.success().setMsg("修改成功");
        }else{
            return Response.fail().setMsg("修改失败");
        }
    }

    @UserOperLog(methodType = "comfirm",  methodTypeDesc =  "待确认资产备查簿确认", 
  		  	   menuName = "待确认资产备查簿", 
  		  	   model = "gal", 
  		  	   remark = "'待确认资产备查簿确认: "
  		  	   			+ "AGYCODE['+#p0.agyCode+'] "
  		  	   			+ "FISCAL['+#p0.fiscal+'] "
  		  	   			+ "ACBCODE['+#p0.acbCode+'] "
  		  	   			+ "MEMOID['+#p0.memoId+']' "
  		  	   , logType = "change")
    @PostMapping(path = "/comfirm")
    @ApiOperation(value = "资产确定操作")
    public Response comfirm(@RequestBody GalMemoUnidyca unidyca){
        // Confirmation is delegated to the service's restore method and is reached through the
        // path /comfirm.
        CheckMsg res = iMemoUnidycaService.restore(unidyca);
        if(res.isSuccess()){
            return Response.success().setMsg("资产确定成功");
        }else{
            return Response.fail().setMsg("资产确定失败");
        }
    }
	
}
