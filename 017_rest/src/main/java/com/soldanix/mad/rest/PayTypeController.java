/*
 * Serves the REST endpoints under /mad/paytype for payment-type base data: paged listing, batch
 * enable and disable, add, modify, system- and unit-level delete, rule lookup, node lists, issuing
 * records to other units, tree selection and Excel export. Most handlers build a MadPaytype or
 * MadAtom that carries the payment-type table name and the atom code derived from it. They pass
 * that object to one of three injected services. The CheckMsg that comes back becomes either a
 * success Response with a fixed message or a fail Response with the service's message. Enable and
 * disable first load the selected records, because the fiscal, agency and accounting-unit codes
 * come from those rows. The only state across requests is the injected services.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadPaytype;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadPaytypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 支付方式接口
 */
@Api(value = "支付方式接口", description = "支付方式的相关操作api")
@RestSchema(schemaId = "payTypeController")
@RequestMapping(value = "/mad/paytype")
@Indexed
public class PayTypeController {

    /**
     * Used by save, modify and issue to record the exception before it is rethrown or turned into
     * a fail response.
     */
    private static final Logger log = LoggerFactory.getLogger(PayTypeController.class);

    /**
     * Handles paging, insert, update and node-list queries.
     */
    @Autowired
    private IMadPaytypeService paytypeService;

    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService atomService;

    /**
     * Handles lookup by ids, enable, disable, delete, issue, tree selection and the export query.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * 页面树形列表数据接口(分页)
     *
     * @param paytype 支付方式
     * @return 列表分页数据
     */
    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody MadPaytype paytype) {
        // The request body goes to the service unchanged, and whatever the service returns becomes
        // the response data.
        return Response.success().setData(paytypeService.selectWithPage(paytype));
    }

    /**
     * 批量启用。
     *
     * @param baseQo 传入VO类（包含年、机构、核算单位、用戶、ids[]、atomCode、atomName、table）
     * @return 是否启用
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "支付方式基础资料", model = "mad",
            remark = "'批量启用支付方式基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] " +
                    "ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation("启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {

        // At least one id must match a stored record, because the first match is read below.
        List<String> ids = baseQo.getMadIds();

        // 顶级元素对象
        MadPaytype paytype = new MadPaytype();
        // This lookup object needs only the ids and the payment-type table name to fetch the
        // stored rows.
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(paytype.table());

        List<MadCommon> madCommons = commonService.selectByIds(madCommon);

        // The fiscal, agency and accounting-unit codes come from the first loaded record only, and
        // the service gets those three values for the whole batch.
        MadCommon first = madCommons.get(0);

        paytype.setFiscal(first.getFiscal());
        paytype.setAgyCode(first.getAgyCode());
        paytype.setAcbCode(first.getAcbCode());

        // The table must be set before the atom code, because atomCode is derived from getTable().
        // Reversing the two lines would pass the unset table value.
        paytype.setMadIds(ids);
        paytype.setTable(paytype.table());
        paytype.setAtomCode(MadAtom.atomCode(paytype.getTable()));
        //查询元素数据
        paytype.setCommons(madCommons);

        // The service gets both the loaded rows and the codes copied from them. A failed check
        // returns the service's own message to the caller.
        CheckMsg checkMsg = commonService.enable(paytype);

        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }

        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }

    /**
     * 批量停用。
     *
     * @param baseQo 传入VO类（包含年、机构、核算单位、用戶、ids[]、atomCode、atomName、table）
     * @return 是否停用
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "支付方式基础资料", model = "mad",
            remark = "'批量停用支付方式基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] " +
                    "ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation("停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {

        // Follows the same steps as enableByIds, with the same requirement that the ids match at
        // least one stored record. Only the service call at the end differs.
        List<String> ids = baseQo.getMadIds();

        // 顶级元素对象
        MadPaytype paytype = new MadPaytype();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(paytype.table());

        List<MadCommon> madCommons = commonService.selectByIds(madCommon);

        MadCommon first = madCommons.get(0);

        paytype.setFiscal(first.getFiscal());
        paytype.setAgyCode(first.getAgyCode());
        paytype.setAcbCode(first.getAcbCode());

        paytype.setMadIds(ids);
        paytype.setTable(paytype.table());
        paytype.setAtomCode(MadAtom.atomCode(paytype.getTable()));
        //查询元素数据
        paytype.setCommons(madCommons);

        // Any failure message comes from the service. Only the success text is fixed here.
        CheckMsg checkMsg = commonService.disable(paytype);

        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }

        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }

    /**
     * 新增保存
     *
     * @param paytypeList 支付方式数据
     * @return 新增成功与否
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "支付方式基础资料",
            model = "mad", remark = "'添加支付方式基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] " +
            "ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadPaytype> paytypeList) {
        try {
            // Only the first list element is inserted, and any further elements are ignored. An
            // empty list throws IndexOutOfBoundsException, which the catch below wraps in a
            // MadException.
            CheckMsg checkMsg = paytypeService.insert(paytypeList.get(0));
            if (checkMsg.isSuccess()) {
                return Response.success().setMsg("新增成功");
            }
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        } catch (Exception ex) {
            // The exception is logged and then rethrown as a MadException, so the caller gets an
            // exception rather than a fail Response. The issue endpoint behaves differently.
            log.error("新增失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    /**
     * 修改
     *
     * @param paytypeList 支付方式数据
     * @return 修改成功与否
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "支付方式基础资料",
            model = "mad", remark = "'修改支付方式基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] " +
            "ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadPaytype> paytypeList) {
        try {
            // As in save, only the first element is updated, and an empty list ends in a
            // MadException.
            CheckMsg checkMsg = paytypeService.update(paytypeList.get(0));
            if (checkMsg.isSuccess()) {
                return Response.success().setMsg("修改成功");
            }
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        } catch (Exception ex) {
            // The update error is logged and rethrown wrapped, matching save.
            log.error("修改失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    /**
     * 删除接口(系统级)。
     *
     * @param baseQo 传入VO类（包含年、机构、核算单位、用戶、ids[]、atomCode、atomName、table）
     * @return 是否删除成功
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "支付方式基础资料", model = "mad",
            remark = "'批量删除支付方式基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] " +
                    "ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {

        // Unlike enable and disable, no records are loaded first. The delete request carries only
        // the ids, the table and the atom code, with no fiscal, agency or accounting-unit values.
        List<String> ids = baseQo.getMadIds();
        // 顶级元素对象
        MadPaytype paytype = new MadPaytype();
        paytype.setMadIds(ids);
        paytype.setTable(paytype.table());
        paytype.setAtomCode(MadAtom.atomCode(paytype.getTable()));

        // The service's CheckMsg alone decides between the success and fail response.
        CheckMsg checkMsg = commonService.delete(paytype);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }

        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }

    /**
     * 删除接口(单位级)。
     *
     * @param baseQo 传入VO类（包含年、机构、核算单位、用戶、ids[]、atomCode、atomName、table）
     * @return 是否删除成功
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "支付方式基础资料", model = "mad",
            remark = "'批量删除支付方式基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] " +
                    "ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {

        // The request built here is identical to the system-level one and goes to the same delete
        // call. In this code the two endpoints differ only in path.
        List<String> ids = baseQo.getMadIds();
        // 顶级元素对象
        MadPaytype paytype = new MadPaytype();
        paytype.setMadIds(ids);
        paytype.setTable(paytype.table());
        paytype.setAtomCode(MadAtom.atomCode(paytype.getTable()));

        CheckMsg checkMsg = commonService.delete(paytype);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }

        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }

    /**
     * 获取要素规则接口
     *
     * @param cond 筛选属性
     * @return response
     */
    @PostMapping(path = "/getRule")
    @ApiOperation("获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The body is converted by map() into the condition map for the rule lookup. Its result is
        // returned as data without a null check.
        MadAtom res = atomService.getRule(cond.map());
        return Response.success().setData(res);
    }

    /**
     * 参照节点
     *
     * @param common MadCommon
     * @return Response
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation("获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        // Returns an empty success response, and the body is not read.
        return Response.success();
    }

    /**
     * 通过当前传入的请求参数获取向下节点
     *
     * @param nodeListQo 元素基础类的筛选条件类
     * @return Response
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation("通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // The query is bound from GET request parameters, not from a JSON body.
        return Response.success().setData(paytypeService.nodeList(nodeListQo));
    }

    /**
     * 基础资料下发
     *
     * @param issueQo 下发VO类
     *  @return  Response
     */
    @PostMapping(path = "/issue")
    @ApiOperation("基础资料下发")
    public Response issue(@RequestBody MadIssueQo issueQo) {
        try {
            // A null or empty id list is rejected here before any service call. Example: ids = []
            // returns a fail response with the "empty elements" message.
            if (Objects.isNull(issueQo.getIds()) || issueQo.getIds().isEmpty()) {
                return Response.fail().setMsg("下发元素为空");
            }

            // Target agency codes are checked the same way, after the ids.
            if (Objects.isNull(issueQo.getToAgyCodes()) || issueQo.getToAgyCodes().isEmpty()) {
                return Response.fail().setMsg("下发单位为空");
            }

            // 组装顶级的要素的基础信息
            MadAtom atom = new MadAtom();
            // The atom names the payment-type table and the issue's fiscal year. That is all the
            // service gets about the source besides the ids and target units.
            atom.setAtomTable(PtyEntity.table(MadPaytype.class));
            atom.setFiscal(issueQo.getFiscal());

            // Ids and target agencies go to the service as separate lists alongside the atom.
            CheckMsg checkMsg = commonService.issue(issueQo.getIds(), issueQo.getToAgyCodes(), atom);

            if (checkMsg.isSuccess()) {
                return Response.success().setMsg("下发成功");
            }
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        } catch (Exception ex) {
            // Any exception is logged and turned into a generic fail response. The service's
            // detail is not returned to the client.
            log.error("下方失败 Exception", ex);
            return Response.fail().setMsg("下发失败");
        }
    }

    /**
     * 基础资料选用
     *
     * @param nodeListQo node信息
     * @return 树形节点数据
     */
    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {

        // The table and atom code overwrite anything the caller sent. The order matters, because
        // the atom code is derived from the table set on the line before.
        nodeListQo.setTable(PtyEntity.table(MadPaytype.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));

        // 按树形排列的数据，类型列表
        nodeListQo.setStruct(1);

        // Uses the SELECT_SUCCESS status rather than Response.success(). The data is the list of
        // tree nodes returned by the service.
        List<NodeListTreeNode> nodeList = commonService.generalSelectData(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(nodeList);
    }

    /**
     * 导出数据
     *
     * @param url JSON格式的查询条件与表头信息
     * @return excel流
     * @throws Exception 导出失败
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "支付方式基础资料", model = "mad",
            remark = "'导出支付方式基础资料: reqOperParam['+#p0.toString()+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation("导出excel接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = ""),
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter holds JSON text, not an address. A malformed string makes parseObject
        // throw, and the exception leaves the method.
        Map<String,Object> params = JSON.parseObject(url);
        // 顶级元素对象
        MadPaytype pub = new MadPaytype();
        // The table is set first so it is present when formObject combines pub with the request
        // parameters. The resulting properties are then copied back onto pub, which becomes the
        // query filter.
        pub.setTable(pub.table());
        BeanUtils.copyProperties(MadUtils.formObject(pub, params), pub);
        // Column headers come from the same parameter map as the filter.
        ExcelExportVO titleVO = MadUtils.formTitle(params);
        List<MadCommon> data = commonService.select(pub);
        File file = ExcelUtils.export(titleVO, data);
        // The file name is URL-encoded so that non-ASCII names can be placed in the
        // Content-Disposition header. The whole file is read into memory as the response body.
        String fileName = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename="+fileName+"").body(FileUtil.readAllBytes(file.toPath(),new boolean[0]));
    }
}
