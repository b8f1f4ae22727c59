/*
 * Serves the REST endpoints under /gal/transac/trans that carry opening balances from an old
 * accounting system into a new one. They cover Excel template downloads, upload and import of
 * historical balances, mapping old account balances to new accounts, the next-step check, voucher
 * generation, and fixed-asset supplementary depreciation. Each handler hands its work to one of
 * five injected service beans and only turns the outcome into an HTTP reply. Most handlers take a
 * GalServiceMsg, pick success or fail from isSuccess, and often replace null data or message
 * before building the failure reply. The handlers keep no state of their own beyond these
 * services, so any order of valid steps is left to the service layer.
 */
package com.soldanix.gal.rest.transac;

import com.soldanix.gal.api.transac.ITransacAcbAocService;
import com.soldanix.gal.api.transac.ITransacAcoMappingService;
import com.soldanix.gal.api.transac.ITransacDataService;
import com.soldanix.gal.api.transac.ITransacHisBalanceService;
import com.soldanix.gal.api.transac.deprecated.ITransacFaacService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.print.TransacPrintData;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcoBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacBalVO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述: 新旧制度转换期初余额交接
 */
@Api(value = "新旧制度转换api")
@RestSchema(schemaId = "acctBalanceTransController")
@Indexed
@RequestMapping(path = "/gal/transac/trans")
public class AcctBalanceTransController {

    /**
     * Shared by every handler; each catch block logs here and then returns a failed reply instead
     * of rethrowing, so callers see errors only through the response content.
     */
    private static final Logger log = LoggerFactory.getLogger(AcctBalanceTransController.class);

    /**
     * Handles the template files and the spreadsheet imports: downloadTemplate,
     * downloadFaTemplate, uploadData, importHisBalance and importTransfacc.
     */
    @Autowired
    private ITransacDataService transacImportDataService;

    /**
     * Backs mapping save and delete, auto mapping, the next-step check and voucher generation; its
     * checkBalance and generateVoucher already return a Response, which the controller passes
     * through untouched.
     */
    @Autowired
    private ITransacAcbAocService transacAcbAocService;

    /**
     * Reads single and full account balance lists and deletes the imported balance mapping.
     */
    @Autowired
    private ITransacAcoMappingService transacAcoMappingService;

    /**
     * Backs historical balance queries, voucher preview, the matter list and matter data, the
     * existence check, supplementary depreciation vouchers and print data.
     */
    @Autowired
    private ITransacHisBalanceService transacHisBalanceService;

    /**
     * Comes from a deprecated package; in this controller only getTransfacclist uses it.
     */
    @Autowired
    private ITransacFaacService transacFaacService;

    /**
     * 下载新旧制度转换模板
     *
     * @param qo
     * @return
     */
    @GetMapping(path = "/downloadTemplate")
    @ApiOperation("下载新旧账转换模板")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    @IgnoreAuthe
    public ResponseEntity<byte[]> downloadTransTemplate(InitBalImportQO qo) {
        // This call sits outside the try, so any exception it throws, or a NullPointerException at
        // getName on a null file, leaves the handler instead of becoming the 500 reply below.
        File file = transacImportDataService.downloadTemplate(qo);
        // The name is URL-encoded before it goes into the Content-Disposition header, which keeps
        // non-ASCII file names intact in the header value.
        String fileName = StringUtil.urlEncode(file.getName());
        try {
            // The whole file is read into memory and sent as a 200 body; the header marks it as an
            // attachment so the client saves it.
            return ResponseEntity.ok()
                    .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + fileName + "")
                    .body(FileUtil.readAllBytes(file.toPath()));
        } catch (IOException e) {
            // Only an IOException from reading the bytes reaches this point; the client gets
            // status 500 with an empty body.
            log.error("下载新旧制度转换模板出错", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * 获取科目金额列表
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/getacobalance")
    @ApiOperation("获取科目金额列表映射关系")
    public Response getAcoBalance(@RequestBody TransacQO qo) {
        // On success the data field holds the one balance VO for the queried account; any
        // exception becomes a FAIL reply whose message is the exception's own message.
        try {
            GalTransacAcoBalanceVO acoBal = transacAcoMappingService.getBalByAcoCode(qo);
            return Response.success().setData(acoBal);
        } catch (Exception e) {
            log.error(String.format("新旧制度转换，获取科目金额列表，%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 获取科目金额列表
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/acobalancelist")
    @ApiOperation("获取科目金额映射关系")
    public Response getAcolist(@RequestBody TransacQO qo) {
        try {
            // Same error handling as getAcoBalance, but the data field holds the whole list from
            // getAllAcoBalList.
            List<GalTransacAcoBalanceVO> acoBalList = transacAcoMappingService.getAllAcoBalList(qo);
            return Response.success().setData(acoBalList);
        } catch (Exception e) {
            log.error(String.format("新旧制度转换，获取科目金额列表，%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }


    /**
     * 历史制度余额上传
     *
     * @return
     */
    @PostMapping(path = "/uploadData")
    @ApiOperation("历史制度余额上传")
    public Response uploadExcelData(GalQO qo, @RequestPart(name = "file") MultipartFile file) {
        // Multipart request: qo is bound from the request parameters and file from the part named
        // "file".
        try {
            GalServiceMsg m = transacImportDataService.uploadData(file, qo);
            // On success the service's message and data pass through unchanged.
            if (m.isSuccess()) {
                return Response.success().setMsg(m.getMsgInfo()).setData(m.getData());
            } else {
                // A null data field is replaced by an empty list, so the failure reply always
                // carries list-shaped data. A null message becomes an empty string, so the
                // concatenation below yields just the prefix rather than the prefix followed by
                // the text "null".
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    m.setMsgInfo("");
                }
                return Response.fail().setMsg("上传历史制度期末余额错误:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (GalException e) {
            // GalException is caught before the general Exception. Its message goes into the data
            // field, not msg, and only the message is logged, without the stack trace.
            log.error("上传历史制度期末余额错误:{}", e.getMessage());
            return Response.fail().setMsg("上传历史制度期末余额错误:").setData(e.getMessage());
        } catch (Exception e) {
            // For any other exception the client gets only the fixed text; the cause and stack
            // trace appear only in the log.
            log.error("上传历史制度期末余额系统错误", e);
            return Response.fail().setMsg("上传历史制度期末余额系统错误");
        }
    }

    /**
     * 历史制度余额上传
     *
     * @return
     */
    @PostMapping(path = "/import")
    @ApiOperation("历史制度余额上传")
    public Response importBalance(@RequestBody InitBalImportVO initBalImportVO) {
        try {
            // Reads the file path from the JSON body rather than from a multipart part. The path
            // and the format settings from getExcelImportFormatQO are passed to importHisBalance
            // together with the whole VO.
            String absolutePath = initBalImportVO.getAbsolutePath();
            GalServiceMsg m = transacImportDataService.importHisBalance(initBalImportVO, absolutePath,
                    initBalImportVO.getExcelImportFormatQO());
            if (m.isSuccess()) {
                return Response.success().setMsg(m.getMsgInfo()).setData(m.getData());
            } else {
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    // Unlike uploadExcelData, a null message is replaced by a full default failure
                    // text and no prefix is added, so a non-null service message reaches the
                    // client as is.
                    m.setMsgInfo("上传历史制度期末余额失败");
                }
                return Response.fail().setMsg(m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            // Unlike uploadExcelData, the exception message is appended to the text the client
            // sees.
            log.error("上传历史制度余额文件异常", e);
            return Response.fail().setMsg("上传历史制度余额文件异常，" + e.getMessage());
        }
    }

    /**
     * 原帐余额
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/getHisBalance")
    @ApiOperation("原帐余额 ")
    public Response getHisBalance(@RequestBody TransacQO qo) {
        try {
            // On success the data field holds the historical balance VO; any exception becomes a
            // FAIL reply carrying the exception message.
            GalTransacBalVO hisBalance = transacHisBalanceService.getHisBal(qo);
            return Response.success().setData(hisBalance);
        } catch (Exception e) {
            log.error("新旧制度转换,获取原帐余额", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 删除初始化余额映射
     */
    @PostMapping(path = "/deleteBalance")
    @ApiOperation("删除并重新导入")
    public Response deleteTranscoBalance(@RequestBody TransacQO qo) {
        try {
            // Only the success flag and the message are used; the service's data is dropped in
            // both branches.
            GalServiceMsg galServiceMsg = transacAcoMappingService.deleteBalMapping(qo);
            if (galServiceMsg.isSuccess()) {
                return Response.success().setMsg("删除导入余额数据成功");
            } else {
                return Response.fail().setMsg("删除导入余额数据失败:" + galServiceMsg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，删除导入余额数据异常，", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 科目余额删除
     */
    @PostMapping(path = "/deleteAcoBalance")
    @ApiOperation("科目余额删除")
    public Response deleteAcoBalanceMapping(@RequestBody GalTransacAcbAcoMappingVO qo) {
        try {
            // On success the client gets a fixed text and the service's data, but the service's
            // own message is ignored.
            GalServiceMsg m = transacAcbAocService.deleteAcoBalance(qo);
            if (m.isSuccess()) {
                return Response.success().setMsg("科目余额删除成功").setData(m.getData());
            } else {
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    m.setMsgInfo("");
                }
                return Response.fail().setMsg("科目余额删除错误:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，科目余额删除，", e);
            return Response.fail().setMsg("新旧制度转换，科目余额删除，" + e.getMessage());
        }
    }

    /**
     * 科目余额保存
     *
     * @param acbAcoMappingVO
     * @return
     */
    @PostMapping(path = "/save")
    @ApiOperation("科目余额保存")
    public Response saveAcoBalanceMapping(@RequestBody GalTransacAcbAcoMappingVO acbAcoMappingVO) {
        try {
            // Same reply shaping as deleteAcoBalanceMapping: fixed success text, service data
            // passed through, nulls defaulted before building the failure reply.
            GalServiceMsg m = transacAcbAocService.saveAcoBalance(acbAcoMappingVO);
            if (m.isSuccess()) {
                return Response.success().setMsg("科目余额保存成功").setData(m.getData());
            } else {
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    m.setMsgInfo("");
                }
                return Response.fail().setMsg("科目余额保存错误:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，科目余额保存异常，", e);
            return Response.fail().setMsg("新旧制度转换，科目余额保存异常，" + e.getMessage());
        }
    }

    /**
     * 智能对应
     *
     * @param qo
     * @return
     */
    @GetMapping(path = "autoMapping")
    @ApiOperation("智能对应")
    public Response autoMapping(TransacQO qo) {
        try {
            // This is a GET mapping, so qo is bound from query parameters rather than a JSON body;
            // the reply is shaped the same way as for save and delete.
            GalServiceMsg m = transacAcbAocService.autoMappingBalance(qo);
            if (m.isSuccess()) {
                return Response.success().setMsg("智能对应成功").setData(m.getData());
            } else {
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    m.setMsgInfo("");
                }
                return Response.fail().setMsg("智能对应错误:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，智能对应异常", e);
            return Response.fail().setMsg("新旧制度转换，智能对应异常，" + e.getMessage());
        }
    }

    /**
     * 生成期初调整凭证模板
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/previewvoucher")
    @ApiOperation("生成凭证模板")
    public Response preViewVoucher(@RequestBody TransacQO qo) {
        try {
            // The service returns a string identifier, which is sent back as the data field.
            String repositoryId = transacHisBalanceService.preViewVoucher(qo);
            return Response.success().setData(repositoryId);
        } catch (Exception e) {
            log.error("新旧制度转换，生成期初调整凭证失败", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 事项列表
     */
    @PostMapping(path = "/matterlist")
    @ApiOperation("事项列表")
    public Response getMatterlist(@RequestBody TransacQO qo) {
        try {
            List<GalTransacMatterVO> matterlist = transacHisBalanceService.getMatterlist(qo);
            return Response.success().setData(matterlist);
        } catch (Exception e) {
            log.error("新旧制度转换，获取事项列表数据失败", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 科目余额和期初调整凭证
     */
    @PostMapping(path = "/matteracdata")
    @ApiOperation("事项列表")
    public Response getMatteracData(@RequestBody TransacQO qo) {
        try {
            // The result is a list of untyped maps, so the reply's data shape is decided entirely
            // by the service.
            List<Map> result = transacHisBalanceService.getMatteracData(qo);
            return Response.success().setData(result);
        } catch (Exception e) {
            log.error("新旧制度转换，科目余额和期初调整凭证失败，", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 查询是否有原帐数据
     *
     * @param qo
     * @return
     */
    @GetMapping(value = "/hasData")
    @ApiOperation("获取科目金额列表映射关系")
    public Response hasData(TransacBaseQO qo) {
        try {
            // Calls the same service method as the isExistsByAcs endpoint below. This handler
            // defaults null data and message before building the failure reply and uses a
            // different failure text; the other handler passes them through unchanged.
            GalServiceMsg m = transacHisBalanceService.isExistsByAcs(qo);
            if (m.isSuccess()) {
                return Response.success().setMsg(m.getMsgInfo()).setData(m.getData());
            } else {
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    m.setMsgInfo("");
                }
                return Response.fail().setMsg("上传历史制度期末余额错误:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，科目余额保存异常，", e);
            return Response.fail().setMsg("新旧制度转换，科目余额保存异常，" + e.getMessage());
        }
    }

    /**
     * 制度转换下一步校验
     *
     * @param qo
     * @return
     */
    @GetMapping(value = "transacnext")
    @ApiOperation("原帐转新帐下一步校验")
    public Response transacNext(TransacQO qo) {
        try {
            // The service builds the Response itself, including the success and failure text, so
            // the controller only maps exceptions. A GalException's message is shown to the
            // client, and any other exception is replaced by a generic text.
            return transacAcbAocService.checkBalance(qo);
        } catch (GalException e) {
            log.error("原帐转新帐下一步校验业务异常,", e);
            return Response.fail().setMsg(e.getMessage());
        } catch (Exception e) {
            log.error("原帐转新帐下一步校验", e);
            return Response.fail().setMsg("系统处理异常");
        }
    }

    /**
     * 基建并账生成凭证
     */
    @PostMapping("generatevou")
    @ApiOperation("基建并账生成凭证")
    public Response ConstructionGenerateVou(@RequestBody TransacBaseQO generateVouQO) {
        try {
            // Same pattern as transacNext: the service's Response is returned directly, and the
            // two catch blocks separate business errors, whose message is shown, from all other
            // errors, which get a generic text.
            return transacAcbAocService.generateVoucher(generateVouQO);
        } catch (GalException e) {
            log.error("基建并账生成凭证业务异常,", e);
            return Response.fail().setMsg(e.getMessage());
        } catch (Exception e) {
            log.error("基建并账生成凭证->", e);
            return Response.fail().setMsg("系统处理异常");
        }
    }

    /**
     * 新旧制度固定资产补提折旧模板
     *
     * @param qo
     * @return
     */
    @GetMapping(path = "/downloadTransFaTemplate")
    @ApiOperation("下载固定资产补提折旧模板")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    @IgnoreAuthe
    public ResponseEntity<byte[]> downloadTransFaTemplate(TransacDownQO qo) {
        // Works like downloadTransTemplate, but uses downloadFaTemplate and a TransacDownQO. This
        // lookup is again outside the try, so only read failures turn into status 500.
        File file = transacImportDataService.downloadFaTemplate(qo);
        String fileName = StringUtil.urlEncode(file.getName());
        try {
            return ResponseEntity.ok()
                    .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + fileName + "")
                    .body(FileUtil.readAllBytes(file.toPath()));
        } catch (IOException e) {
            log.error("下载新旧制度转换模板出错", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * 固定资产补提折旧信息导入
     */
    @PostMapping("/importTransacFacc")
    @ApiOperation("导入固定资产补提折旧信息")
    public Response importTransacFacc(TransacFaacQO qo, @RequestPart(name = "file") MultipartFile file) {

        try {
            // This service method takes the query object first and the file second, the reverse of
            // uploadData's argument order.
            GalServiceMsg m = transacImportDataService.importTransfacc(qo, file);
            if (m.isSuccess()) {
                return Response.success().setMsg(m.getMsgInfo()).setData(m.getData());
            } else {
                if (null == m.getData()) {
                    m.setData(new ArrayList<>());
                }
                if (null == m.getMsgInfo()) {
                    m.setMsgInfo("");
                }
                return Response.fail().setMsg("导入固定资产补提折旧信息错误:" + m.getMsgInfo()).setData(m.getData());
            }

        } catch (Exception e) {
            // On any exception the client gets a fixed message with an empty list as data,
            // matching the shape of the failure branch above. The cause is kept only in the log.
            log.error("新旧制度转换，导入固定资产补提折旧信息异常，", e.getMessage(), e);
            return Response.fail().setMsg("上传文件失败").setData(new ArrayList<>());
        }
    }

    /**
     * 固定资产补提折旧信息列表
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/transfacclist")
    @ApiOperation("固定资产补提折旧信息列表")
    public Response getTransfacclist(@RequestBody TransacFaacQO qo) {
        try {
            // The list is read through the deprecated fixed-asset service; any exception becomes a
            // FAIL reply carrying its message.
            List<GalTransacFaacVO> transacFacclist = transacFaacService.getTransacFaccList(qo);
            return Response.success().setData(transacFacclist);
        } catch (Exception e) {
            log.error("新旧制度转换，获取固定资产补提折旧信息列表数据失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 固定资产补提折旧信息-生成凭证
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/createvoucher")
    @ApiOperation("生成补提折旧凭证")
    public Response createVoucher(@RequestBody TransacFaacQO qo) {
        try {
            // Unlike the import handlers, the failure branch does not replace null data or
            // message; both are passed on as returned.
            GalServiceMsg m = transacHisBalanceService.createVoucher(qo);
            if (m.isSuccess()) {
                return Response.success().setMsg(m.getMsgInfo()).setData(m.getData());
            } else {
                return Response.fail().setMsg("生成补提折旧凭证失败:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            log.error("新旧制度转换，生成补提折旧凭证失败，", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     * 判断用户是否已经导入原帐余额
     *
     * @param qo
     * @return
     */
    @GetMapping(path = "/isExistsByAcs")
    @ApiOperation("判断用户是否已经导入原帐余额")
    public Response isExistsByAcs(TransacBaseQO qo) {
        try {
            // On success the service's message and data are returned unchanged. On failure they
            // are returned with a prefix added but without any null defaults, unlike hasData.
            GalServiceMsg m = transacHisBalanceService.isExistsByAcs(qo);
            if (m.isSuccess()) {
                return Response.success().setMsg(m.getMsgInfo()).setData(m.getData());
            } else {
                return Response.fail().setMsg("判断用户是否已经导入原帐余额异常:" + m.getMsgInfo()).setData(m.getData());
            }
        } catch (Exception e) {
            log.error("判断用户是否已经导入原帐余额异常:", e.getMessage(), e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

    /**
     *
     *打印
     * @param qo
     * @return
     */
    @PostMapping(path = "/print")
    public Response print(TransacQO qo) {
        try {
            // Although this is a POST, qo has no @RequestBody, so it is bound from request
            // parameters; the print data object is returned as the data field.
            TransacPrintData printData = transacHisBalanceService.printData(qo);
            return Response.success().setData(printData);
        } catch (Exception e) {
            log.error("新旧制度转换，打印出错：", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
    }

}
