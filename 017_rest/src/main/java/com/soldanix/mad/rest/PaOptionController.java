/*
 * Serves option templates and option records over HTTP. Each endpoint hands its work to one of two
 * injected services and wraps the result in a Response. Account-rule reads always force the group
 * "ACCOUNT_RULES". The system-level read also pins agyCode and acbCode to "*". The unit-level read
 * first queries the unit's own rules, then reuses the system-level read and merges the two lists
 * through loadAgyOptionsWithSys. The save, insert-or-update and delete endpoints, plus
 * getOptionByCond, run under @Transactional with rollback on any Exception. CA signature settings
 * are read back as a string map and saved as a list.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaOptionTmpl;
import com.soldanix.mad.qo.PaOptionQo;
import com.soldanix.mad.vo.PaOptionVo;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.PropertyUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IPaOptionService;
import org.soldanix.mad.api.IPaOptionTmplService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value="系统选项", description = "系统选项")
@RestSchema(schemaId = "paOptionController")
@RequestMapping(value = "/mad/paOption")
@Indexed
public class PaOptionController {

    /**
     * Used only by getOptionList; every other endpoint goes through the option service below.
     */
    @Autowired
    private IPaOptionTmplService paOptionTmplService;

    /**
     * Handles every option endpoint except the template list.
     */
    @Autowired
    private IPaOptionService iPaOptionService;

    @GetMapping(value="/getOptionList")
    @ApiOperation(value = "获取核算规则列表数据")
    public Response getOptionList(PaOptionTmpl optionTmpl) {

        // Query-string parameters bound into the PaOptionTmpl fields act as the filter for select.
        List<PaOptionTmpl> paOptionTmpl = paOptionTmplService.select(optionTmpl);

        return Response.success().setData(paOptionTmpl);
    }

    @PostMapping(value="/superAccountRule/list")
    @ApiOperation(value = "获取系统级核算规则列表")
    public Response getSuperAccountRule(@RequestBody PaOptionQo paOptionQo) {

        paOptionQo.setGroupName("ACCOUNT_RULES");// 获取核算规则参数--核算规则组
        paOptionQo.setAgyCode("*"); // 上级规则查询，固定为*
        paOptionQo.setAcbCode("*");
        // The three setters above overwrite whatever the caller sent for groupName, agyCode and
        // acbCode, so only the other Qo fields narrow this query. They also change the caller's
        // object, and getAccountRule relies on that after its clone.
        List<PaOptionVo> paOptions = iPaOptionService.selectVo(paOptionQo);
        return Response.success().setData(paOptions);
    }

    /**
     * 查询核算规则控制
     * @param paOptionQo 查询条件
     * @return
     */
    @PostMapping(value="/accountRule/list")
    @ApiOperation(value = "获取单位级核算规则列表")
    public Response getAccountRule(@RequestBody PaOptionQo paOptionQo) {
        paOptionQo.setGroupName("ACCOUNT_RULES");
        PaOption paOption = new PaOption();
        // The clone must come before the call to getSuperAccountRule. That call resets agyCode and
        // acbCode on paOptionQo to "*", so the PaOption copy is what keeps the caller's unit codes
        // for the unit-level query.
        PropertyUtil.clone(paOptionQo,paOption);
        // 单位级查询
        List<PaOptionVo> agyPaOptions = iPaOptionService.selectVo(paOption);

        // 使用上级规则查询
        List<PaOptionVo> sysPaOptions = (List<PaOptionVo>) getSuperAccountRule(paOptionQo).getData();


        // 融合上级规则，生成下级规则控制
        List<PaOptionVo> ruleControlPaOptions = iPaOptionService.loadAgyOptionsWithSys(sysPaOptions, agyPaOptions);

        // The response holds the merged list from loadAgyOptionsWithSys, not either raw query
        // result.
        return Response.success().setData(ruleControlPaOptions);
    }


    /**
     * 保存系统级规则
     * @param accountRules
     * @return
     */
    @PostMapping(value="/superAccountRule/modify")
    @ApiOperation(value = "保存系统级核算规则")
    @Transactional(rollbackFor = {Exception.class})
    public Response modifySuperAccountRule(@RequestBody List<PaOptionVo> accountRules) {

        // The VOs are turned into PaOption entities before the batch update. If the conversion or
        // the update throws, the transaction rolls back.
        List<PaOption> options = iPaOptionService.transVoToPaOption(accountRules);

        iPaOptionService.updateBatch(options);

        return Response.success().setMsg("系统级核算规则，保存成功");
    }

    /**
     * @Description 新增或更新方案
     * @param option
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(value="/superAccountRule/insertOrUpdate")
    @ApiOperation(value = "保存系统级核算规则")
    @Transactional(rollbackFor = {Exception.class})
    public Response insertOrUpdateOption(@RequestBody PaOptionVo option) {
        // A result of 1 gives the "updated" message and 2 gives the "saved" message. Any other
        // value still returns success, but with an empty message.
        int result = iPaOptionService.insertOrUpdateOption(option);
        String msg = "";
        if (result == 1) {
            msg = "业务规则更新成功";
        } else if (result == 2) {
            msg = "业务规则保存成功";
        }
        return Response.success().setMsg(msg);
    }

    /**
     * @Description 删除系统级核算规则
     * @param option
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(value="/superAccountRule/delete")
    @ApiOperation(value = "删除系统级核算规则")
    @Transactional(rollbackFor = {Exception.class})
    public Response deleteOption(@RequestBody PaOption option) {
        // Only optId is read from the body; every other field is ignored.
        iPaOptionService.removeById(option.getOptId());
        return Response.success().setMsg("删除数据成功");
    }

    /**
     * @Description 查询选项明细
     * @param option
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(value = "/getOptionByCond")
    @ApiOperation(value = "根据条件获取系统选项")
    @Transactional(rollbackFor = {Exception.class})
    @IgnoreAuthe
    public Response getOptionByCond(@RequestBody PaOption option) {
        List<PaOption> paOptions = iPaOptionService.selectOption(option);
        return Response.success().setData(paOptions);
    }

    @PostMapping(value = "/getCaOptionList")
    @ApiOperation(value = "获取CA签章配置")
    public Response getCaOptionList(@RequestBody PaOption option) {
        // The CA settings come back as a String-to-String map, not as a list of option rows.
        Map<String, String> paOptions = iPaOptionService.getCaOptionList(option);
        return Response.success().setData(paOptions);
    }
    /**
     * @Description 保存配置信息
     * @param options
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(value = "/saveCaOption")
    @ApiOperation(value = "保存CA签章配置")
    public Response saveCaOption(@RequestBody List<PaOption> options) {
        // A successful save always returns the same fixed message.
        iPaOptionService.saveCaOption(options);
        return Response.success().setMsg("保存成功");
    }

}
