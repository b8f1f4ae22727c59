/*
 * Exposes bank reference data over REST under /mad/bank. Each handler binds request parameters or
 * a JSON body to a MadBank or MadBankBin, delegates to the injected IMadBankService and wraps the
 * outcome in a Response. The write operations (save, romove, modify) receive a CheckMsg and turn
 * its success flag into a success or failure Response. Only the BIN lookup catches exceptions
 * itself; the other handlers let service exceptions propagate.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadBank;
import com.soldanix.mad.entity.MadBankBin;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadBankService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 银行信息
 * 依赖于 servicecomb 服务治理框架
 */
@Api(value = "银行接口", tags = "银行接口")
@RestSchema(schemaId = "bankController")
@RequestMapping(value = "/mad/bank")
@Indexed
public class BankController {

    /**
     * Used only by getBankBIN, to record the exception before it is reduced to a failure message.
     */
    private static final Logger log = LoggerFactory.getLogger(BankController.class);
    @Autowired
    private IMadBankService iMadBankService;

    @GetMapping("/list")
    @ApiOperation("查询列表")
    public Response getList(MadBank madBank) {
        return Response.success().setData(iMadBankService.getList(madBank));
    }
    @GetMapping("/listPage")
    @ApiOperation("查询列表")
    public Response getPageList(MadBank madBank) {
        return Response.success().setData(iMadBankService.getPageList(madBank));
    }

    /**
     * 添加操作
     * @param madBank
     * @return
     */
    @PostMapping("/save")
    @ApiOperation("添加")
    public Response save(@RequestBody MadBank madBank) {
        CheckMsg checkMsg = iMadBankService.save(madBank);
        // On success the service's message text is returned as the data payload, but on failure
        // the same text becomes the error message. Callers therefore read a different field
        // depending on the outcome.
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @GetMapping("/remove")
    @ApiOperation("删除工资信息")
    public Response romove(MadBank madBank) {
        // Deletion is exposed as a GET, with the criteria bound from query parameters; the result
        // handling mirrors save.
        CheckMsg checkMsg = iMadBankService.remove(madBank);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }
    /**
     * 修改保存
     * @return
     */
    @PostMapping("/modify")
    @ApiOperation("修改保存工资信息")
    public Response modify(@RequestBody MadBank madBank) throws Exception {
        CheckMsg checkMsg = iMadBankService.modify(madBank);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @ApiOperation("查询银行卡BIN数据")
    @GetMapping("/getBankBIN")
    public Response getBankBIN(MadBankBin bankBin) {
        // Any exception from the BIN lookup is logged with its stack trace and converted into a
        // failure Response that appends e.getMessage(). A null message appears as the text null.
        try {
            return Response.success().setMsg("查询银行卡BIN数据").setData(iMadBankService.getMadBankBin(bankBin));
        }catch (Exception e){
            log.error("getBankBIN failed",e);
            return Response.fail().setMsg("查询银行卡BIN数据失败:"+e.getMessage());
        }
    }

    @GetMapping("/getBankCodeAndNames")
    @ApiOperation("查询所有银行的code和name")
    public Response getBankCodeAndNames() {
        return Response.success().setData(iMadBankService.getBankCodeAndNames());
    }


}
