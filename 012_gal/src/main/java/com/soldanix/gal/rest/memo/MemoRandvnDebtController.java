/*
 * Serves the bad-debt memo book over REST under /gal/memorandvndebt, and each endpoint hands its
 * argument straight to the injected IMemoRandvnDebtService. The list and voucher-detail endpoints
 * return the service's Response unchanged. Save, modify and remove receive a CheckMsg from the
 * service and turn it into a Response with code "200" or "500". The controller keeps no state of
 * its own beyond that service.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoRandvnDebtService;
import com.soldanix.gal.entity.memo.GalMemoDebt;
import com.soldanix.gal.qo.memo.MemoDebtQO;
import com.soldanix.mad.common.CheckMsg;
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

@RestSchema(schemaId = "memoRandvnDebtController")
@Indexed
@RequestMapping("/gal/memorandvndebt")
@Api(value = "坏账备查簿接口", tags = "坏账备查簿接口")
public class MemoRandvnDebtController {
	@Autowired
	IMemoRandvnDebtService iMemoRandvnDebtService;

	@GetMapping("/pageList")
	@ApiOperation(value = "获取坏账备查簿数据列表分页")
	public Response pageList(MemoDebtQO memoDebtQO) {
		return iMemoRandvnDebtService.pageList(memoDebtQO);
	}
	
	@PostMapping(path = "/save")
	@ApiOperation(value = "登记坏账操作")
	public Response insert(@RequestBody GalMemoDebt galMemoDebt){
		CheckMsg res = iMemoRandvnDebtService.insert(galMemoDebt);
    	// Only the save failure passes the service's own message to the client. Modify and remove
    	// below answer with fixed text whatever the cause.
    	if(res.isSuccess()){
          return Response.commonResponse("200","登记坏账备查簿成功");
    	}else{
    		return Response.commonResponse("500",res.getMsgInfo());
    	}
	}
	
	@PostMapping(path = "/modify")
	@ApiOperation(value = "修改已经登记坏账操作")
	public Response update(@RequestBody GalMemoDebt galMemoDebt){
		CheckMsg res = iMemoRandvnDebtService.update(galMemoDebt);
    	if(res.isSuccess()){
          return Response.commonResponse("200","修改坏账备查簿成功");
    	}else{
    		return Response.commonResponse("500","修改坏账备查簿失败");
    	}
	}
	
	@PostMapping(path = "/remove")
	@ApiOperation(value = "删除坏账备查簿操作")
	public Response remove(@RequestBody GalMemoDebt galMemoDebt){
		CheckMsg res = iMemoRandvnDebtService.remove(galMemoDebt);
    	if(res.isSuccess()){
          return Response.commonResponse("200","删除坏账备查簿成功");
    	}else{
    		return Response.commonResponse("500","删除坏账备查簿失败");
    	}
	}
	
	@PostMapping(path = "/vouDetailList")
	@ApiOperation(value = "获取凭证分录列表")
  	public Response vouDetailList(@RequestBody GalMemoDebt galMemoDebt){
  		return iMemoRandvnDebtService.vouDetailList(galMemoDebt);
  	}
	
}
