/*
 * Exposes user administration under fr/zgh/user: saving, editing, deleting, unlocking and
 * resetting passwords of users, granting roles, looking up the org tree and roles, account
 * authorization, spreadsheet export and verification codes. Every handler hands its input to
 * IFrZghUserService and only adapts the result. A CheckMsg becomes a success or fail Response
 * carrying the service's message or data. Exceptions caught by a handler become a fail Response
 * with the exception text, and the export streams a temporary file built by the service. No
 * per-request state is kept in the controller.
 */
package com.soldanix.fr.rest.zgh;

import com.alibaba.excel.util.FileUtils;
import com.soldanix.fr.api.zgh.IFrZghUserService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.vo.PtyZghRoleAuthVo;
import com.soldanix.fr.entity.zgh.vo.RequestInfoVo;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.vo.MadAgencyExtTreeVo;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 用户 前端控制器
 * </p>
 */
@Indexed
@RestSchema(schemaId = "frZghUserSchemaId")
// 服务路由路径
@RequestMapping("fr/zgh/user")
public class FrZghUserController {

    /**
     * The one collaborator every endpoint calls; the controller itself makes no business
     * decisions.
     */
    @Autowired
    private IFrZghUserService frZghUserService;

    @Autowired
    CacheManager cacheManager;

    private static final String OTHERNAME = "excel";


    @PostMapping("/save")
    @ApiOperation("保存用户")
    public Response save(@RequestBody PtyUser ptyUser){
        // Only the CheckMsg success flag picks the Response type; the service message is passed
        // through in both branches, so validation text reaches the client unchanged.
        CheckMsg checkMsg = frZghUserService.save(ptyUser);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }
    @GetMapping("/getPageList")
    @ApiOperation("查询用户列表")
    public Response getPageList(PtyUserQo ptyUserQo){
        // Any exception from the paged query is printed and turned into a fail Response holding
        // the exception text, instead of propagating to the framework.
        try {
            return Response.success().setData(frZghUserService.getPageList(ptyUserQo));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }
    @GetMapping("/getByUserCode")
    @ApiOperation("根据用户code查询用户信息")
    public Response getByUserCode(String userCode){
        try {
            return Response.success().setData(frZghUserService.getByUserCode(userCode));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/update")
    @ApiOperation("编辑用户")
    public Response update(@RequestBody PtyUser ptyUser){
        CheckMsg checkMsg = frZghUserService.update(ptyUser);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @PostMapping("/delete")
    @ApiOperation("删除用户")
    public Response delete(@RequestBody List<String> userCodeList){
        // Unlike save and update, the service builds the Response itself, so the success or fail
        // choice and its text for deletion are decided there.
        return frZghUserService.delete(userCodeList);
    }

    @PostMapping("/initPass")
    @ApiOperation("初始化密码")
    public Response initPass(@RequestBody List<String> userCodes){
        // Only the first code in the posted list is reset and later elements are ignored; an empty
        // list makes get(0) throw IndexOutOfBoundsException, which is not caught here.
        return frZghUserService.initPass(userCodes.get(0));
    }

    @GetMapping("/getOrgIdByCode")
    @ApiOperation("根据机构编码查询机构id")
    public Response getOrgIdByCode(String orgCode) {
        // A failure becomes a fail Response with the exception message; here no stack trace is
        // printed.
        try {
            return Response.success().setData(frZghUserService.getOrgIdByCode(orgCode));
        } catch (Exception e) {
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping(value = "/roleAuth")
    @ApiOperation("角色授权")
    public Response roleAuth(@RequestBody PtyZghRoleAuthVo ptyZghRoleAuthVo) {
        CheckMsg checkMsg =  frZghUserService.roleAuth(ptyZghRoleAuthVo);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @PostMapping("/unlockUserStatus")
    @ApiOperation("解锁用户")
    public Response unlockUserStatus(@RequestBody PtyUser ptyUser){
        CheckMsg checkMsg = frZghUserService.unlockUserStatus(ptyUser);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @GetMapping(value = "/selectOrgTree")
    @ApiOperation("查询组织架构树")
    public Response selectOrgTree(MadAgencyExt madAgencyExt) {
        // There is no try block, so exceptions from the tree query reach the framework instead of
        // becoming a fail Response.
        List<MadAgencyExtTreeVo> list = frZghUserService.selectOrgTree(madAgencyExt);
        return Response.success().setData(list);
    }

    @GetMapping(value = "/systemRoles")
    @ApiOperation("查询系统角色")
    public Response getSystemRoles(PtyRoleQo ptyRoleQo) {
        // Roles are filtered by the query parameters bound into PtyRoleQo; exceptions are not
        // caught here either.
        List<PtyRoleVo> roleList = frZghUserService.getSystemRoles(ptyRoleQo);
        return Response.success().setData(roleList);
    }

    @GetMapping("/export")
    @ApiOperation("导出机构用户信息")
    @ApiResponse(code = 200,response = File.class,message = "")
    public ResponseEntity<byte[]> batchExport(HttpServletRequest request) throws Exception {
        // The service builds the export file from the raw servlet request and returns it as a file
        // on disk.
        File file = frZghUserService.export(request);
        HttpHeaders headers = new HttpHeaders();
        // Octet-stream makes the client download the body. The next header turns the name into
        // GB2312 bytes read back as ISO-8859-1, so Chinese characters survive a Latin-1 header,
        // and it always appends .xls, so a file named users is offered as users.xls.
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        // 文件名乱码
        headers.add("Content-Disposition", "attachment;filename=" + new String(file.getName().getBytes("GB2312"), "iso8859-1") + ".xls");
        // The whole file is read into memory before the next step deletes it; reversing these two
        // steps would leave nothing to read.
        byte[] bytes = FileUtils.readFileToByteArray(file);
        // 下载成功后删除文件
        FileUtil.delTemp(String.valueOf(file.toPath()));
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }


    @PostMapping("/userSynchronization")
    @ApiOperation("帐号授权")
    public Response userSynchronization(@RequestBody List<String> userCodes){
        // As with initPass, only userCodes.get(0) is authorized, and an empty list throws before
        // the service is called.
        CheckMsg checkMsg = frZghUserService.userSynchronization(userCodes.get(0));
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @PostMapping("/userNotSynchronization")
    @ApiOperation("取消帐号授权")
    public Response userNotSynchronization(@RequestBody List<String> userCodes){
        // Cancels authorization for the first listed code only, with the same empty-list behaviour
        // as userSynchronization.
        CheckMsg checkMsg = frZghUserService.userNotSynchronization(userCodes.get(0));
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @GetMapping(path = "/selectAuthorized")
    @ApiOperation("查询机构关联用户权限")
    public Response selectAuthorized(String orgId) {
        try {
            // orgId comes from the request parameter; any exception is printed and returned as a
            // fail Response.
            return Response.success().setData(frZghUserService.selectAuthorized(orgId));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/getVerCode")
    @ApiOperation("获取验证码")
    public Response getVerCode(@RequestBody RequestInfoVo requestInfo){
        try {
            // On success the payload is the CheckMsg data, not its message.
            CheckMsg checkMsg = frZghUserService.getVerCode(requestInfo);
            if (checkMsg.isSuccess()) {
                return Response.success().setData(checkMsg.getData());
            }else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (AuthorityException e) {
            // AuthorityException is caught first, so the client sees the text of its security
            // status enum rather than the raw exception message.
            return Response.fail().setMsg(e.getSecurityStatusEnum().getMsg());
        } catch (RuntimeException e) {
            // Other runtime and checked exceptions both reduce to a fail Response with the
            // exception message.
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e) {
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/verifyVerCode")
    @ApiOperation("验证验证码")
    public Response verifyVerCode(@RequestBody RequestInfoVo requestInfo){
        try {
            // Maps errors the same way as getVerCode, but success returns the service message
            // instead of data.
            CheckMsg checkMsg = frZghUserService.verifyVerCode(requestInfo);
            if (checkMsg.isSuccess()) {
                return Response.success().setMsg(checkMsg.getMsgInfo());
            }else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (AuthorityException e) {
            return Response.fail().setMsg(e.getSecurityStatusEnum().getMsg());
        } catch (RuntimeException e) {
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e) {
            return Response.fail().setMsg(e.getMessage());
        }
    }
}
