/*
 * Exposes REST endpoints under /mad/madAgyAccount for organization account records, each
 * delegating to IMadAgyAccountService. Most handlers catch exceptions, log them with the handler
 * name, and return a fail Response. Insert returns a ValidateException's own message to the
 * caller, while other failures get fixed text. listAccounts reshapes the accounts it finds into
 * MadAgyAccountVo objects and adds no error handling of its own.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadAgyAccount;
import com.soldanix.mad.vo.MadAgyAccountVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAgyAccountService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 单位账号信息表  前端控制器
 * </p>
 *
 */
@Api("单位账号信息查询接口")
@Indexed
@RestSchema(schemaId = "madAgyAccountController")
@RequestMapping("/mad/madAgyAccount")
public class MadAgyAccountController{
    /**
     * Shared by the handlers to log caught exceptions together with their stack traces.
     */
    private static final Logger log = LoggerFactory.getLogger(MadAgyAccountController.class);
    @Autowired
    private IMadAgyAccountService madAgyAccountService;

    /**
     * 单位银行保存
     */
    @PostMapping("/insertMadAgyAccount")
    public Response insertMadAgyAccount(@RequestBody MadAgyAccount madAgyAccount) {
        // ValidateException is caught first so its message reaches the client; any other exception
        // yields the generic save-failed text, and its details go only to the log.
        try {
            madAgyAccountService.insert(madAgyAccount);
            return Response.success().setMsg("单位账号保存成功 !!!");
        }catch (ValidateException e) {
            log.error("MadAgyAccountController->insertMadAgyAccount, ValidateException", e);
            return Response.fail().setMsg(e.getMessage());
        } catch (Exception e) {
            log.error("MadAgyAccountController->insertMadAgyAccount, Exception", e);
            return Response.fail().setMsg("单位账号保存失败 !!!");
        }
    }

    /**
     * 单位银行删除
     */
    @PostMapping("/delByAccontCode")
    public Response delByAccontCode(@RequestBody MadAgyAccount madAgyAccount) {
        // accountCode is the key for deletion, so an empty value is rejected before the service is
        // called.
        if (StringUtil.isEmpty(madAgyAccount.getAccountCode())) {
            return Response.fail().setMsg("参数accountCode不能为空，请检查");
        }
        try {
            madAgyAccountService.delById(madAgyAccount.getAccountCode());
            return Response.success().setMsg("删除单位账号成功");
        }catch (Exception e) {
            log.error("MadAgyAccountController->delByAccontCode", e);
            return Response.fail().setMsg("删除单位账号失败");
        }
    }

    /**
     * 单位银行修改
     */
    @PostMapping("/updateByAccontCode")
    public Response updateByAccontCode(@RequestBody MadAgyAccount madAgyAccount){
        // Unlike delete, there is no key check here; any exception from the service becomes the
        // generic update-failed message.
        try {
            madAgyAccountService.updateById(madAgyAccount);
            return Response.success().setMsg("更新单位账号成功");
        }catch (Exception e) {
            log.error("MadAgyAccountController->updateByAccontCode", e);
            return Response.fail().setMsg("更新单位账号失败");
        }
    }

    /**
     * 单位银行信息查询
     */
    @GetMapping("/getAgyAcconts")
    public Response getAgyAcconts(MadAgyAccount madAgyAccount){
        try {
            // The GET variant returns a plain list, and on failure it exposes the exception
            // message instead of fixed text.
            List<MadAgyAccount> agyAcconts = madAgyAccountService.getAgyAcconts(madAgyAccount);
            return Response.success().setMsg("查询单位银行信息成功").setData(agyAcconts);
        }catch (Exception e) {
            log.error("MadAgyAccountController->getAgyAcconts", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 单位账号列表信息查询
     */
    @PostMapping("/getAgyAccounts")
    public Response getAgyAccounts(@RequestBody MadAgyAccount madAgyAccount){
        try {
            // The POST variant reads its criteria from the JSON body and returns a PageResult
            // rather than a plain list.
            PageResult<MadAgyAccount> agyAccounts = madAgyAccountService.getAgyAccounts(madAgyAccount);
            return Response.success().setMsg("查询单位账号信息成功").setData(agyAccounts);
        }catch (Exception e) {
            log.error("MadAgyAccountController->getAgyAccounts", e);
            return Response.fail().setMsg("查询单位账号信息失败");
        }
    }

    /**
     * 根据组织机构代码获取单位账户列表数据
     * @param agyCode 组织机构代码
     * @return 单位账户列表数据
     */
    @GetMapping("/listAccounts")
    public Response listAccounts(@RequestParam(name = "agyCode") String agyCode, @RequestParam(name = "mofDivCode", required = false) String mofDivCode) {
        // accVos is created up front, so when select finds nothing the caller gets success with an
        // empty list.
        List<MadAgyAccountVo> accVos = new ArrayList<>();
        MadAgyAccount madAgyAccount = new MadAgyAccount();
        madAgyAccount.setAgyCode(agyCode);
        madAgyAccount.setMofDivCode(mofDivCode);
        // The probe passed to select always carries isUsed "1" alongside agyCode; mofDivCode stays
        // null when the optional parameter is omitted.
        madAgyAccount.setIsUsed("1");
        List<MadAgyAccount> accs = madAgyAccountService.select(madAgyAccount);
        // accountCode fills code, name and payAccountNo, accountName fills payAccountName, and
        // banknodeName fills payBank; for example, an account with code "6222" yields code, name
        // and payAccountNo all equal to "6222".
        for (MadAgyAccount agyAcc : accs) {
            MadAgyAccountVo vo = new MadAgyAccountVo();
            vo.setCode(agyAcc.getAccountCode());
            vo.setName(agyAcc.getAccountCode());
            vo.setPayAccountName(agyAcc.getAccountName());
            vo.setPayAccountNo(agyAcc.getAccountCode());
            vo.setPayBank(agyAcc.getBanknodeName());
           accVos.add(vo);
        }
        return Response.success().setData(accVos);
    }
}
