/*
 * Serves the REST endpoints under /mad/voutype for voucher type master data: paged and unpaged
 * listing, batch enable and disable, add, modify, system-level and agency-level delete, rule
 * lookup, child-node lookup and issuing records to other agencies. Each handler hands the request
 * to one of the injected services and wraps the result in a Response. A successful CheckMsg
 * becomes a fixed success message, and a failed one passes its msgInfo back as the failure
 * message. Handlers marked with UserOperLog log change operations, and their remark is an
 * expression evaluated over the first argument.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证类型接口
 *
 */

@Api(value = "凭证类型接口", description = "凭证类型的相关操作api")
@RestSchema(schemaId = "vouTypeController")
@RequestMapping(path = "/mad/voutype")
@Indexed
public class VouTypeController {

    /**
     * Used by save, modify and issue to record the exception before rethrowing it or returning a
     * failure.
     */
    private static final Logger log = LoggerFactory.getLogger(VouTypeController.class);

    @Autowired
    private IMadVouTypeService vouTypeService;
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private IAgencyInfoService.IAgencyEleInfo vouTypeCacheInfo;

    @GetMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(MadVouType vouType){
        // The service result is placed in the response data unchanged, so paging is entirely up to
        // selectWithPage and the fields set on vouType.
        return Response.success().setData(vouTypeService.selectWithPage(vouType));
    }

    @GetMapping(path = "/list")
    @ApiOperation(value = "获取列表数据接口不分页")
    public Response list(MadVouType vouType){
        List<Map> result = vouTypeService.list(vouType);
        // A null service result is replaced by an empty list, so the client receives an empty
        // array instead of null data.
        return Response.success().setData(Objects.nonNull(result) ? result : Collections.EMPTY_LIST);
    }

    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "凭证类型基础资料",
            model = "mad", remark = "'批量启用凭证类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // The enable flow looks up the records by id in the table that MadVouType.table() names,
        // so commonService can work on any master-data table.
        List<String> ids = baseQo.getMadIds();
        MadVouType cond = new MadVouType();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // Stops early when no record matches, because commons.get(0) below would throw on an empty
        // list.
        if(Objects.isNull(commons) || commons.isEmpty()){
            return Response.fail().setMsg("未找到对应数据");
        }
        // Fiscal year, agency code and account book code come from the first record returned and
        // are used for the whole batch. For example, ids [x, y] that both match take their scope
        // from whichever record selectByIds returns first.
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name, so enable receives both the table and its
        // element code.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The records already loaded are passed along with the ids.
        cond.setCommons(commons);
        CheckMsg msg = commonService.enable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("启用成功！");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "凭证类型基础资料",
            model = "mad", remark = "'批量停用凭证类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Follows the same steps as enableByIds, except that tenantId and mofDivCode are also
        // copied from the first record before calling disable.
        List<String> ids = baseQo.getMadIds();
        MadVouType cond = new MadVouType();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // An empty or null lookup result returns a failure before the record index below is read.
        if(Objects.isNull(commons) || commons.isEmpty()){
            return Response.fail().setMsg("未找到对应数据");
        }
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setTenantId(first.getTenantId());
        cond.setMofDivCode(first.getMofDivCode());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        CheckMsg msg = commonService.disable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("停用成功！");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * The remark uses projection (.![field]) over the posted list, so the log shows each element's
     * fiscal, agency, account book, code and id values together.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "凭证类型基础资料",
            model = "mad", remark = "'添加凭证类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @CheckMadCode
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadVouType> vouTypeList){
        try {
            // Only the list's first element reaches insert. An empty list throws
            // IndexOutOfBoundsException, which the catch wraps like any other error.
            CheckMsg msg = vouTypeService.insert(vouTypeList.get(0));
            if(msg.isSuccess()){
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("新增保存失败 Exception",ex);
            throw new MadException(ex);
        }
    }

    /**
     * Uses the same list projection in its log remark as saveByADD, but it has no CheckMadCode
     * check.
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "凭证类型基础资料",
            model = "mad", remark = "'修改凭证类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadVouType> vouTypeList){
        try {
            // The list's first element is passed to update. Success and failure are mapped the
            // same way as in save.
            CheckMsg msg = vouTypeService.update(vouTypeList.get(0));
            if(msg.isSuccess()){
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("修改保存失败 Exception",ex);
            throw new MadException(ex);
        }
    }

    /**
     * Both delete endpoints share this log remark and methodType. They differ only in the service
     * method they call.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "凭证类型基础资料",
            model = "mad", remark = "'批量删除凭证类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // System-level deletion is decided by deleteByIdsWithSys using only the id list from the
        // request body.
        CheckMsg msg = vouTypeService.deleteByIdsWithSys(baseQo.getMadIds());
        if(msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "凭证类型基础资料",
            model = "mad", remark = "'批量删除凭证类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Agency-level deletion goes through deleteByIdsWithAgy with the same id list.
        CheckMsg msg = vouTypeService.deleteByIdsWithAgy(baseQo.getMadIds());
        if(msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @GetMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(MadAtom cond){
        // The query-bound MadAtom is turned into a map for the rule lookup. The atom that comes
        // back is returned as data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @GetMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(MadCommon common){
        return Response.success();
    }

    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo){
        // The child nodes for the parameters in NodeListQo are returned as data unchanged.
        return Response.success().setData(vouTypeService.nodeList(nodeListQo));
    }

    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueQo issueQo){
        try {
            // Ids are checked before target agencies. Either one being null or empty returns its
            // own failure message without calling the service.
            if(Objects.isNull(issueQo.getIds()) || issueQo.getIds().isEmpty()){
                return Response.fail().setMsg("下发元素为空");
            }
            if(Objects.isNull(issueQo.getToAgyCodes()) || issueQo.getToAgyCodes().isEmpty()){
                return Response.fail().setMsg("下发单位为空");
            }
            MadAtom atom = new MadAtom();
            // The atom tells issueAgy which entity table to copy from (MadVouType's) and for which
            // fiscal year.
            atom.setAtomTable(PtyEntity.table(MadVouType.class));
            atom.setFiscal(issueQo.getFiscal());
            // Along with the atom, the service receives the source ids, the target agency codes
            // and the creator's code and name.
            CheckMsg check = vouTypeService.issueAgy(issueQo.getIds(), issueQo.getToAgyCodes(), atom, issueQo.getCreator(),
                    issueQo.getCreatorName());
            if(check.isSuccess()){
                return Response.success().setMsg("下发成功");
            }
            return Response.fail().setMsg(check.getMsgInfo());
        }catch (Exception ex) {
            log.error("下发保存失败 Exception",ex);
            return Response.fail().setMsg("下发失败");
        }

    }

}
