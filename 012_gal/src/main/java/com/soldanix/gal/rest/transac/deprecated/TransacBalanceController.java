/*
 * Exposes HTTP endpoints under /gal/transac/acotrans that each forward their bound request object
 * to one injected ITransacHisBalanceService and wrap the outcome in a Response. Calls that return
 * a GalServiceMsg are split on isSuccess() into success or fail responses, and calls that return
 * lists or maps are passed back as the response data. Exceptions are caught per endpoint, logged,
 * and turned into a FAIL response, except in the two template downloads, which return nothing and
 * catch nothing. The controller keeps no state of its own beyond the service reference, so
 * endpoints can be called in any order as far as this class is concerned.
 */
package com.soldanix.gal.rest.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.ITransacHisBalanceService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcoBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcsVO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * The class is registered as a ServiceComb REST schema named transacBalanceController, and every
 * path below is relative to the class-level mapping.
 */
@Api(value = "新旧制度转换api", description = "新旧制度转换的接口文档")
@RestSchema(schemaId = "transacBalanceController")
@Indexed
@RequestMapping("/gal/transac/acotrans")
public class TransacBalanceController {

    /**
     * The exception object is passed as the last argument of each log.error call below, so SLF4J
     * records its stack trace.
     */
    private final static Logger log = LoggerFactory.getLogger(TransacBalanceController.class);

    /**
     * This is the only collaborator, and every endpoint delegates its work to it.
     */
    @Autowired
    private ITransacHisBalanceService transacHisBalanceService;

    /**
     * 保存科目金额列表数据
     */
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存科目金额列表")
    public Response saveAcoTrans(@RequestBody TransacAcoQO qo) {
        try {
            // Success or failure is decided only by the GalServiceMsg flag, and the service's
            // message text is returned in both cases.
            GalServiceMsg msg = transacHisBalanceService.saveTransco(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，保存科目金额列表异常，", e.getMessage(), e);
            // Any exception from the service ends here, and its raw message becomes the response
            // message.
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }


    /**
     * 获取所有的科目钱，科目号
     */
    @PostMapping(path = "/acobalancelist")
    @ApiOperation(value = "获取科目金额列表映射关系")
    public Response getAcolist(@RequestBody TransacQO qo) {
        try {
            // The timing covers only the service call, so the logged value is the list-building
            // time in milliseconds, for example 1200 when the call took 1.2 seconds.
            Long startTime = System.currentTimeMillis();
            List<GalTransacAcoBalanceVO> acoBalList = transacHisBalanceService.getAcoBalList(qo);
            long costTime = System.currentTimeMillis()-startTime;
            log.info("----totals--------："+String.valueOf(costTime));
            return Response.success().setData(acoBalList);
        } catch (Exception e) {
            log.error("新旧制度转换，获取科目金额列表，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 根据acocode查询balance
     */
    @PostMapping(path = "/getacobalance")
    @ApiOperation(value = "获取科目金额列表映射关系")
    public Response getAcoBalance(@RequestBody TransacQO qo) {
        try {
            // Despite the variable name, this is a single balance object, returned as the data
            // without a null check.
            GalTransacAcoBalanceVO acoBalList = transacHisBalanceService.getBalByAcoCode(qo);
            return Response.success().setData(acoBalList);
        } catch (Exception e) {
            log.error("新旧制度转换，获取科目金额列表，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 导入余额
     */

    @Deprecated
    @PostMapping(path = "/import")
    @ApiOperation(value = "历史制度余额上传")
    public Response importBalance(@RequestPart(name = "file") MultipartFile file) {
        try {
            // The first service argument is always null here, because this endpoint accepts only
            // the file part and no query object.
            GalServiceMsg msg = transacHisBalanceService.importHisBalance(null, file);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            } else {
                // A null data value is replaced with an empty list so the caller always receives a
                // list on failure.
                if(null == msg.getData()) msg.setData(new ArrayList<>());
                // Without this, a null message would be concatenated as the text "null"; with it,
                // the response ends right after the colon.
                if(null == msg.getMsgInfo()) msg.setMsgInfo("");
                return Response.fail().setMsg("上传历史制度期末余额错误:" + msg.getMsgInfo()).setData(msg.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，上传历史制度期末余额文件异常，", e.getMessage(), e);
            // On exception the real error is only logged, and the caller gets a fixed notice that
            // this conversion feature is no longer supported, plus an empty list.
            return Response.fail().setMsg("新旧制度转换功能不再支持，请通过其他方式实现期初相关数据的输入。").setData(new ArrayList<>());
        }

    }


    @GetMapping(path = "/hisacslist")
    @ApiOperation(value = "历史会计体系列表")
    public Response getHisacslist(GalTransacAcsVO qo) {

        try {
            // Whatever the service returns is sent as the data unchanged.
            return Response.success().setData(transacHisBalanceService.getHisacslist(qo));

        } catch (Exception e) {

            // The log text is shared with the import endpoint, so entries from this list call read
            // like upload errors.
            log.error("新旧制度转换，上传历史制度期末余额文件异常，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }

    }

    @PostMapping(path = "/acomapping")
    @ApiOperation(value = "历史会计体系列表")
    public Response getAcomapping(@RequestBody GalTransacAcoMappingVO qo) {
        try {
           // The mapping VO posted in the body also serves as the query for the mapping lookup.
           return Response.success().setData(transacHisBalanceService.getAcoMapping(qo));
        } catch (Exception e) {

            log.error("新旧制度转换，上传历史制度期末余额文件异常，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }

    }


    /**
     * 导出模板
     */
    @GetMapping(path = "/downloadTemplate")
    @ApiOperation(value = "下载新旧账转换模板")
    public void downloadTransTemplate(InitBalImportQO initBalImportQO) {


        // No Response is built and no exception is caught, so any output is left to the service
        // and any failure propagates to the framework.
        transacHisBalanceService.downloadTemplate(initBalImportQO);

    }

    /**
     * 删除旧账导入余额
     */
    @PostMapping(path = "/deletebalance")
    @ApiOperation(value = "删除导入余额")
    public Response deleteTranscoBalance(@RequestBody TransacQO qo) {
        try {
            // The service message is used only on failure; on success a fixed confirmation
            // replaces it.
            GalServiceMsg msg = transacHisBalanceService.deleteBalance(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg("删除导入余额数据成功");
            } else {
                return Response.fail().setMsg("删除导入余额数据失败:" + msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，删除导入余额数据异常，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 删除对应关系
     */
    @PostMapping(path = "/deletemapping")
    @ApiOperation(value = "删除对应关系")
    public Response deleteMapping(@RequestBody TransacQO qo) {
        try {
            // This follows the same success and failure pattern as the balance deletion, but it
            // calls the mapping deletion on the service.
            GalServiceMsg msg = transacHisBalanceService.deleteMapping(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg("删除对应关系数据成功");
            } else {
                return Response.fail().setMsg("删除对应关系数据失败:" + msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，删除对应关系数据失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 获取科目金额列表
     */
    @PostMapping(path = "/acobal")
    @ApiOperation(value = "获取科目金额列表")
    public Response getAcobal(@RequestBody TransacQO qo) {
        try {
            // The result is not checked, so a null or empty list from the service is returned as
            // it is.
            List<GalTransacAcoBalanceVO> acoBalList = transacHisBalanceService.getAcoBal(qo);
            return Response.success().setData(acoBalList);
        } catch (Exception e) {
            log.error("新旧制度转换，获取科目金额列表，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 下一步校验
     */
    @PostMapping(path = "/firstnext")
    @ApiOperation(value = "下一步校验")
    public Response firstnext(@RequestBody TransacQO qo) {
        try {
            // This is the validation step before moving on; a failure reason from the service is
            // appended after the fixed prefix.
            GalServiceMsg msg = transacHisBalanceService.firstnext(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg("原账转新账》下一步校验成功");
            } else {
                return Response.fail().setMsg("原账转新账》下一步校验失败:" + msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，删除对应关系数据失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 获取事项列表
     */
    @PostMapping(path = "/matterlist")
    @ApiOperation(value = "事项列表")
    public Response getMatterlist(@RequestBody TransacQO qo) {
        try {
            // The matter list is returned unchanged as the response data.
            List<GalTransacMatterVO> matterlist = transacHisBalanceService.getMatterlist(qo);
            return Response.success().setData(matterlist);
        } catch (Exception e) {
            log.error("新旧制度转换，获取事项列表数据失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 获取科目余额和期初调整凭证数据
     */
    @PostMapping(path = "/matteracdata")
    @ApiOperation(value = "事项列表")
    public Response getMatteracData(@RequestBody TransacQO qo) {
        try {
            // Raw maps are returned, so the field names the client sees come entirely from the
            // service.
            List<Map> result = transacHisBalanceService.getMatteracData(qo);
            return Response.success().setData(result);
        } catch (Exception e) {
            log.error("新旧制度转换，科目余额和期初调整凭证失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 预览期初调整凭证
     */
    @PostMapping(path = "/previewvoucher")
    @ApiOperation(value = "生成凭证模板")
    public Response preViewVoucher(@RequestBody TransacQO qo) {
        try {
            // This only asks the service for a preview map; the controller itself persists nothing
            // here.
            Map result = transacHisBalanceService.preViewVoucher(qo);

            return Response.success().setData(result);
        } catch (Exception e) {
            log.error("新旧制度转换，生成期初调整凭证失败，", e.getMessage(), e);

            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());

        }
    }


    /**
     * 获取固定资产补提折旧信息列表
     */
    @PostMapping(path = "/transfacclist")
    @ApiOperation(value = "固定资产补提折旧信息列表")
    public Response getTransfacclist(@RequestBody TransacFaacQO qo) {
        try {
            // The posted TransacFaacQO is the query for the depreciation information list.
            List<GalTransacFaacVO> transacFacclist = transacHisBalanceService.getTransacFaccList(qo);
            return Response.success().setData(transacFacclist);
        } catch (Exception e) {
            log.error("新旧制度转换，获取固定资产补提折旧信息列表数据失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }


    /**
     * 导入固定资产补提折旧信息
     */

    @PostMapping(path = "/importTransacFacc")
    @ApiOperation(value = "导入固定资产补提折旧信息")
    public Response importTransacFacc(TransacFaacQO qo,@RequestPart(name = "file") MultipartFile file) {
        try {
            GalServiceMsg msg = transacHisBalanceService.importTransfacc(qo, file);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            } else {
                // This uses the same null defaults as the balance import, so a failed import
                // always returns a list and never the text "null".
                if(null == msg.getData()) msg.setData(new ArrayList<>());
                if(null == msg.getMsgInfo()) msg.setMsgInfo("");
                return Response.fail().setMsg("导入固定资产补提折旧信息错误:" + msg.getMsgInfo()).setData(msg.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，导入固定资产补提折旧信息异常，", e.getMessage(), e);
            // The exception message is not returned to the caller; only a generic upload-failed
            // text and an empty list are sent.
            return Response.fail().setMsg("上传文件失败").setData(new ArrayList<>());
        }

    }

    /**
     * 固定资产补提折旧模板下载
     */
    @GetMapping(path = "/downloadTransFaTemplate")
    @ApiOperation(value = "下载固定资产补提折旧模板")
    public void downloadTransFaTemplate(TransacDownQO initBalImportQO) {

        // Like the balance template download, this returns void and leaves both the output and any
        // exceptions to the service and the framework.
        transacHisBalanceService.downloadFaTemplate(initBalImportQO);

    }


    /**
     * 生成补提折旧凭证
     */
    @PostMapping(path = "/createvoucher")
    @ApiOperation(value = "生成补提折旧凭证")
    public Response createVoucher(@RequestBody TransacFaacQO qo) {
        try {
            // The service's message and data are passed through on success.
            GalServiceMsg msg = transacHisBalanceService.createVoucher(qo);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            } else {
                // Unlike the imports, a null data value is passed through here without being
                // replaced with an empty list.
                return Response.fail().setMsg("生成补提折旧凭证失败:" + msg.getMsgInfo()).setData(msg.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，生成补提折旧凭证失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }



}
