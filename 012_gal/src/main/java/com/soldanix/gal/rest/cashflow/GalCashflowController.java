/*
 * Exposes four POST endpoints that pass cash flow breakdown work to the injected
 * ICashflowAnalyService and wrap each result in a Response. The two query endpoints fetch a page
 * of vouchers or one voucher's breakdown, and they put any exception's message into the failure
 * text. The save and auto-assign endpoints turn the service's CheckMsg into success or fail. For
 * those two, exception text reaches the caller only for GalException. None of the four methods
 * lets an exception escape; each logs it and returns a failure Response instead.
 */
package com.soldanix.gal.rest.cashflow;

import com.soldanix.gal.api.cashflow.ICashflowAnalyService;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.cashflow.CashflowAnalyVoucherVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "账务-现金流量业务api")
@RestSchema(schemaId = "galCashflowController")
@org.springframework.web.bind.annotation.RequestMapping("/gal/cashflow")
@Indexed
public class GalCashflowController {

    /**
     * Each catch block passes the exception as well as its message, so the stack trace is logged.
     */
    private static final Logger log = LoggerFactory.getLogger(GalCashflowController.class);

    /**
     * Injected by Spring; the controller keeps no state of its own, and every endpoint is a single
     * call on this service.
     */
    @Autowired
    private ICashflowAnalyService cashflowAnalyService;

    @PostMapping(path = "/analy/pageList")
    @ApiOperation(value = "获取现金流量分解数据接口")
    public Response pageList(@RequestBody GalCashflowQO qo) {
        try {
            // The page result goes into the data field unchanged, and the success text stays the
            // same whether or not any rows were found.
            PageResult<VoucherVO> pageResult = cashflowAnalyService.pageList(qo);
            return Response.success().setMsg("凭证查询成功").setData(pageResult);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            // If the exception has no message the suffix is empty and only the fixed text is
            // returned; otherwise the message is added after a comma.
            return Response.fail().setMsg("凭证查询失败，" + (e.getMessage() == null?"":","+e.getMessage()));
        }

    }

    @PostMapping(path = "/analy/vouCashflow/get")
    @ApiOperation(value = "获取单张凭证现金流量分解情况接口")
    public Response getVouCashflow(@RequestBody GalCashflowQO qo){
        try {
            // The breakdown for one voucher, chosen by the query, is returned as the data of a
            // success Response.
            CashflowAnalyVoucherVO cashflowAnalyVo = cashflowAnalyService.getVouCashflow(qo);
            return Response.success().setMsg("现金流量凭证成功").setData(cashflowAnalyVo);
        }catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("现金流量凭证失败，" + (e.getMessage() == null?"":","+e.getMessage()));
        }
    }
    
    /**
     * A failed CheckMsg from the service becomes a fail Response carrying the service's own text,
     * so refused input does not need an exception to reach the client.
     */
    @UserOperLog(methodType = "saveVouCashflow", methodTypeDesc = "调节保存", 
			menuName="现金流量分析", model="gal", 
			remark="'保存单张凭证现金流量分解情况: VOUID['+#p0.vouId+']' ", logType="save")
    @PostMapping(path = "/analy/vouCashflow/save")
    @ApiOperation(value = "保存单张凭证现金流量分解情况接口")
    public Response saveVouCashflow(@RequestBody CashflowAnalyVoucherVO cashflowAnalyVO){
        try {
            CheckMsg msg = cashflowAnalyService.saveVouCashflow(cashflowAnalyVO);
            if (msg.isSuccess()) {
                // On success both the service's message and its data payload are passed through.
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            } else {
                // Only the message of a failed CheckMsg is kept; any data it holds is dropped.
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        }catch (GalException e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("保存现金流量分解情况失败" + (e.getMessage() == null?"":","+e.getMessage()));
        }catch (Exception e){
            log.error(e.getMessage(), e);
            // For any other exception the detail is only logged, and the caller gets the fixed
            // text alone.
            return Response.fail().setMsg("保存现金流量分解情况失败");
        }

    }
    
    /**
     * Runs automatic cash flow allocation for the query, mapping CheckMsg and exceptions to the
     * Response the same way saveVouCashflow does.
     */
    @UserOperLog(methodType = "assign", methodTypeDesc = "现金流量自动分配", 
			menuName="现金流量调节", model="gal", 
			remark="'现金流量自动分配: VOUID['+#p0.vouId+'] qo['+#p0.toString()+']' ", logType="save")
    @PostMapping(path = "/analy/autoAssign")
    @ApiOperation(value = "现金流量自动分配接口")
    public Response assign(@RequestBody GalCashflowQO qo){
        try {
            CheckMsg msg = cashflowAnalyService.assign(qo);
            // The CheckMsg success flag decides whether a result that does not throw is
            // reported as success.
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        }catch (GalException e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("自动分配失败" + (e.getMessage() == null?"":","+e.getMessage()));
        }catch (Exception e){
            log.error(e.getMessage(), e);
            // Non-GalException failures return only the fixed text; their message goes to the log
            // alone.
            return Response.fail().setMsg("自动分配失败");
        }
    }

}
