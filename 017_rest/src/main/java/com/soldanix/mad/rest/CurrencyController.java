/*
 * Serves currency and exchange-rate master data over REST under /mad/currency, published through a
 * ServiceComb schema with Spring request mappings. Each handler passes its request to one of three
 * injected services and wraps the result in a Response. Write handlers turn the returned CheckMsg
 * into a success message, or into a fail response carrying the CheckMsg text. Enable, disable and
 * delete first build a MadCurrency condition whose table comes from the entity itself and whose
 * atom code is derived from that table, and only then call the service.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 
  *         <p>
  *               货币管理主中心
  *         </p>
 *
 */
@Api(value = "币种汇率接口", description = "币种汇率的相关操作api")
@RestSchema(schemaId = "currencyController")
@RequestMapping("/mad/currency")
@Indexed
public class CurrencyController {

    /**
     * Handles paging, listing, insert, update, delete and node queries for currency records, and
     * loads records by id before enabling or disabling them.
     */
    @Autowired
    private IMadCurrencyService  currecyService;

    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService atomService;

    /**
     * Runs enable, disable and the reference-node query. It receives a condition carrying a table
     * name and atom code rather than a typed currency call.
     */
    @Autowired
    private IMadCommonService commonService;

    // 币种，条件过滤分页接口
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadCurrency currecy) {
        // The posted MadCurrency is the filter and paging criteria, and the service result is
        // returned as the response data without change.
        return Response.success().setData(currecyService.selectWithPage(currecy));
    }

    @PostMapping(path = "/currencyList")
    @ApiOperation(value = "获取所有货币种类")
    public Response currencyList(@RequestBody MadCurrency currecy) {
        // The same request body goes to the listing query, and its result is returned as data just
        // as it comes back.
        return Response.success().setData(currecyService.currencyList(currecy));
    }

    /**
     * The remark expression reads fiscal, agyCode, acbCode, userCode and madIds from the posted
     * BaseQo (#p0). The log therefore shows the request's values, not those of the records loaded
     * below.
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用",menuName = "币种汇率基础资料",model="mad", remark = "'批量启用币种汇率基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        List<MadCurrency> currencys = currecyService.selectByIds(ids);
        // An empty id list, or ids matching no row, return a fail response. Fiscal, agency and
        // account-book codes are copied from the first record only, so all ids are expected to
        // share them.
        if (currencys.isEmpty()) {
            return Response.fail().setMsg("未找到要启用的数据");
        }
        MadCurrency first = currencys.get(0);
        MadCurrency cond = new MadCurrency();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // The table must be set before the atom code, because MadAtom.atomCode reads it back
        // through getTable; swapping these two lines would pass the old table value instead.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The loaded rows go along with the ids, so the common service gets full records as well
        // as the id list.
        cond.setCommons(currencys);
        // On failure, the CheckMsg text is returned to the caller in place of a fixed message.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用",menuName = "币种汇率基础资料",model="mad", remark = "'批量停用币种汇率基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        List<MadCurrency> currencys = currecyService.selectByIds(ids);
        // Same rules as enabling: an empty or unmatched id list returns a fail response, and only
        // the first record's fiscal, agency and account-book codes are used.
        if (currencys.isEmpty()) {
            return Response.fail().setMsg("未找到要停用的数据");
        }
        MadCurrency first = currencys.get(0);
        MadCurrency cond = new MadCurrency();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // Same required order as in enabling: set the table first, then derive the atom code from
        // it.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(currencys);
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    // 币种新增保存
    @UserOperLog(methodType = "save", methodTypeDesc = "添加",menuName = "币种汇率基础资料",model="mad", remark = "'新增币种汇率基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadCurrency> currecyList) throws Exception {


        // Only the first element of the posted list is inserted, although the log remark projects
        // fields over every element with .![...]. An empty list throws IndexOutOfBoundsException
        // before the service is reached.
        CheckMsg msg = currecyService.insert(currecyList.get(0));
        if (msg.isSuccess()) {
            return Response.success().setMsg("新增成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * The .![field] projections list each element's value. For a two-item body the log shows two
     * fiscal values, two codes and so on.
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改",menuName = "币种汇率基础资料",model="mad", remark = "'修改币种汇率基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadCurrency> currecyList) throws Exception {

        // As in save, only the first list element reaches update.
        CheckMsg msg = currecyService.update(currecyList.get(0));
        if (msg.isSuccess()) {
            return Response.success().setMsg("修改成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * Logged as the system-level delete. Its remark reads the same BaseQo fields as the enable and
     * disable logs.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",menuName = "币种汇率基础资料",model="mad", remark = "'批量删除币种汇率基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    // 币种，按id删除
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // Unlike enable and disable, no records are loaded first and no fiscal, agency or
        // account-book codes are set. The condition carries only the ids, the table and the atom
        // code.
        MadCurrency currency = new MadCurrency();
        currency.setMadIds(ids);
        currency.setTable(currency.table());
        currency.setAtomCode(MadAtom.atomCode(currency.getTable()));
        CheckMsg msg = currecyService.delete(currency);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());

    }

    /**
     * Logged as the agency-level delete. Its handler builds the same condition and calls the same
     * delete as the system-level one, so the two differ only in path and log remark.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",menuName = "币种汇率基础资料",model="mad", remark = "'批量删除币种汇率基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    // 币种，按id删除
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        MadCurrency currency = new MadCurrency();
        currency.setMadIds(ids);
        currency.setTable(currency.table());
        currency.setAtomCode(MadAtom.atomCode(currency.getTable()));
        CheckMsg msg = currecyService.delete(currency);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());

    }

    // 获取要素规则
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The posted atom is converted with map() into the lookup criteria, and the rule found is
        // returned as data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    // 获取参照节点
    @GetMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(NodeListQo nodeListQo) {
        // Because this is a GET, NodeListQo is bound from query parameters, not a JSON body, and
        // it goes to the common service.
        return Response.success().setData(commonService.refNodeList(nodeListQo));
    }

    // 获取节点
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出",menuName = "币种汇率基础资料",model="mad", remark = "'修改项目基础资料: MADCODE['+#p0.madCode+'] ATOMCODE['+#p0.atomCode+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'", logType = "out")
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // Unlike refNodeList, this query goes to the currency service. It is logged with logType
        // "out" as an export, and the log reads madCode, atomCode, fiscal, agyCode and acbCode
        // from the query object.
        return Response.success().setData(currecyService.nodeList(nodeListQo));

    }

}
