/*
 * Exposes department master-data operations over REST under /mad/department and turns service
 * results into Response objects. Create and update calls hand the first element of the posted list
 * to departmentService and map its CheckMsg to a success or failure message. Enable, disable and
 * delete calls build a MadDepartment condition carrying the table and atom code and pass it to
 * commonService. The tree endpoint can narrow departments to the caller's authorised set, but only
 * when the ENABLE_AUTH_DEPARTMENT_FILTER option for the fiscal year is "1". That authorised set
 * comes from dataRightService.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PtyDeptUser;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.pa.security.api.IDataRightService;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pa.security.entity.vo.OrgAuthority;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.PtyContext;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <pre>
 * Title: 部门相关的api
 * </pre>
 *
 */
@Api(value = "部门接口", description = "部门相关操作api")
@RestSchema(schemaId = "departmentController")
@RequestMapping(path = "/mad/department")
@Indexed
public class DepartmentController {

    private static final Logger log = LoggerFactory.getLogger(DepartmentController.class);

    /**
     * Handles the department-specific queries, inserts, updates and authorisation calls; enable,
     * disable and delete go through commonService instead.
     */
    @Autowired
    private IMadDepartmentService departmentService;

    @Autowired
    private IMadCommonService commonService;

    /**
     * With required = false, Spring leaves this field null when no matching bean exists; it is
     * used only by filterDepartment, and only when the filter option is "1".
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private IDataRightService dataRightService;

    /**
     * Reads option values that decide whether tree results are filtered by data rights.
     */
    @Autowired
    private IPaOptionService optionService;

    /**
     * The remark is a SpEL expression; #p0.![fiscal] projects the posted list onto its fiscal
     * values, so the log records one value per submitted department even though only the first is
     * saved.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "部门基础资料", model = "mad",
            remark = "'新增部门基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] "
                    + "MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/save")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadDepartment> departments) {
        try {
            // Only the first department is inserted; an empty list throws
            // IndexOutOfBoundsException here, which the catch below turns into a generic failure
            // response.
            CheckMsg check = departmentService.insert(departments.get(0));
            if (!check.isSuccess()) {
                // The service's own message is appended, so the caller sees why validation
                // rejected the record.
                return Response.fail().setMsg("部门保存失败:" + check.getMsgInfo());
            }
            return Response.success().setMsg("保存数据成功");
        } catch (Exception e) {
            // The stack trace goes only to the log; the client gets a fixed message without
            // exception details.
            log.error("部门保存失败", e);
            return Response.fail().setMsg("部门保存失败");
        }
    }

    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "部门基础资料", model = "mad",
            remark = "'新增部门基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] "
                    + "MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response saveByAdd(@RequestBody List<MadDepartment> departments) {
        // Same flow as save: the first list element is inserted and any exception, including one
        // from an empty list, becomes a failure response.
        try {
            MadDepartment department = departments.get(0);
            CheckMsg check = departmentService.insert(department);
            if (!check.isSuccess()) {
                return Response.fail().setMsg("部门保存失败:" + check.getMsgInfo());
            }
            return Response.success().setMsg("保存数据成功");
        } catch (Exception e) {
            log.error("部门保存失败", e);
            return Response.fail().setMsg("部门保存失败");
        }
    }

    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "部门基础资料", model = "mad",
            remark = "'修改部门基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] "
                    + "MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadDepartment> departments) {
        try {
            // Updates only the first posted department; a CheckMsg failure returns its message
            // prefixed with the save-failure text.
            CheckMsg msg = departmentService.update(departments.get(0));
            if (!msg.isSuccess()) {
                return Response.fail().setMsg("部门保存失败:" + msg.getMsgInfo());
            }
            return Response.success().setMsg("保存数据成功");
        } catch (Exception e) {
            log.error("部门保存失败", e);
            return Response.fail().setMsg("部门保存失败");
        }
    }

    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody MadDepartment department) {
        // The posted department acts as the query condition; paging is handled by selectWithPage,
        // and its result is returned unchanged.
        return Response.success().setData(departmentService.selectWithPage(department));
    }

    /**
     * Here #p0 is a single BaseQo, so the remark reads its properties directly instead of
     * projecting a list.
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "部门基础资料", model = "mad",
            remark = "'启用部门基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] "
                    + "USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation("启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Rejects a null or empty id list before any lookup is made.
        if (CollectionUtils.isEmpty(baseQo.getMadIds())) {
            return Response.fail().setMsg("选择的数据为空");
        }
        // This lookup is outside the try block, so its exceptions propagate from the method
        // instead of becoming a failure response.
        List<MadDepartment> departments = departmentService.selectByIds(baseQo.getMadIds());
        // Ids that match no records produce a distinct "nothing to enable" failure.
        if (CollectionUtils.isEmpty(departments)) {
            return Response.fail().setMsg("启用的数据为空");
        }
        // Fiscal year, agency and account-book codes are taken from the first loaded record and
        // applied to the whole batch. For example, ids from two records with fiscal 2024 and 2025
        // would run under fiscal 2024.
        MadDepartment cond = new MadDepartment();
        cond.setFiscal(departments.get(0).getFiscal());
        cond.setAgyCode(departments.get(0).getAgyCode());
        cond.setAcbCode(departments.get(0).getAcbCode());
        cond.setMadIds(baseQo.getMadIds());
        cond.setMofDivCode(baseQo.getMofDivCode());
        // The table name comes from the entity itself, and the atom code is derived from that
        // table, so commonService can locate the right data set.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The loaded records are attached so the common enable logic works on full rows, not just
        // ids.
        cond.setCommons(departments);

        try {
            // A CheckMsg failure returns its message; a thrown exception is logged and reported as
            // a plain failure.
            CheckMsg msg = commonService.enable(cond);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg("启用失败," + msg.getMsgInfo());
            }
            return Response.success().setMsg("启用成功");
        } catch (Exception e) {
            log.error("部门启用失败", e);
            return Response.fail().setMsg("启用失败");
        }
    }

    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "部门基础资料", model = "mad",
            remark = "'停用部门基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] "
                    + "USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation("停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        if (CollectionUtils.isEmpty(baseQo.getMadIds())) {
            return Response.fail().setMsg("选择的数据为空");
        }
        // As in enableByIds, a failed lookup throws out of the method, and an empty result returns
        // a failure.
        List<MadDepartment> departments = departmentService.selectByIds(baseQo.getMadIds());
        if (CollectionUtils.isEmpty(departments)) {
            return Response.fail().setMsg("停用的数据为空");
        }
        // Builds the same kind of batch condition as enableByIds, using the first record's fiscal,
        // agency and account-book codes, without setting mofDivCode.
        MadDepartment cond = new MadDepartment();
        cond.setFiscal(departments.get(0).getFiscal());
        cond.setAgyCode(departments.get(0).getAgyCode());
        cond.setAcbCode(departments.get(0).getAcbCode());
        cond.setMadIds(baseQo.getMadIds());
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(departments);
        // Only the disable call is guarded; its exception is logged and answered with a fixed
        // message.
        try {
            CheckMsg msg = commonService.disable(cond);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg("停用失败," + msg.getMsgInfo());
            }
            return Response.success().setMsg("停用成功");
        } catch (Exception e) {
            log.error("停用失败", e);
            return Response.fail().setMsg("停用失败");
        }
    }

    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "部门基础资料", model = "mad",
            remark = "'删除部门基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] "
                    + "USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // Deletion never loads the records first; only the ids, table and atom code are sent.
        if (CollectionUtils.isEmpty(baseQo.getMadIds())) {
            return Response.fail().setMsg("选择的数据为空");
        }
        // Fiscal, agency and account-book codes are left unset, so commonService.delete works from
        // the id list alone.
        MadDepartment department = new MadDepartment();
        department.setMadIds(baseQo.getMadIds());
        department.setTable(department.table());
        department.setAtomCode(MadAtom.atomCode(department.getTable()));
        try {
            // Failures carry the service message, for example a rule that blocks deleting a
            // department still in use.
            CheckMsg msg = commonService.delete(department);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg("删除失败," + msg.getMsgInfo());
            }
            return Response.success().setMsg("删除成功");
        } catch (Exception e) {
            log.error("删除失败", e);
            return Response.fail().setMsg("删除失败");
        }
    }

    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "部门基础资料", model = "mad",
            remark = "'删除部门基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] "
                    + "USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Builds exactly the same delete condition as the system-level endpoint; only the path and
        // log remark differ.
        if (CollectionUtils.isEmpty(baseQo.getMadIds())) {
            return Response.fail().setMsg("选择的数据为空");
        }
        MadDepartment department = new MadDepartment();
        department.setMadIds(baseQo.getMadIds());
        department.setTable(department.table());
        department.setAtomCode(MadAtom.atomCode(department.getTable()));
        try {
            CheckMsg msg = commonService.delete(department);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg("删除失败," + msg.getMsgInfo());
            }
            return Response.success().setMsg("删除成功");
        } catch (Exception e) {
            log.error("删除失败", e);
            return Response.fail().setMsg("删除失败");
        }
    }

    @GetMapping(path = "/nodeList")
    @ApiOperation("通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // Query parameters bind to NodeListQo, and the service returns the nodes below the
        // requested one.
        return Response.success().setData(departmentService.nodeList(nodeListQo));
    }

    @PostMapping(path = "/tree")
    @ApiOperation("department tree")
    public Response tree(@RequestBody MadDepartment cond) {
        // The loaded list is flat; it is filtered before toTree, so the tree holds only
        // departments that pass filterDepartment.
        List<MadDepartment> ds = departmentService.selectAgyDepartment(cond);

        // 过滤部门数据
        ds = filterDepartment(cond, ds);
        List<MadDepartment> treeList = TreeNode.toTree(ds);
        return Response.success().setData(treeList);
    }

    @PostMapping(path = "/affiliated")
    @ApiOperation("通过用户code查询")
    public Response affiliated(@RequestBody Map<String, Object> map) {
        // The raw request map is passed through unchanged as the query condition.
        return Response.success().setData(departmentService.affiliated(map));
    }

    @ApiOperation("查询用户已授权部门")
    @PostMapping("/dept/getDeptAuth")
    public Response deptListByUser(@RequestBody PtyDeptUser ptyDeptUser) {
        // Returns SUCCESS status with whatever departments the service reports as granted to the
        // user.
        return Response.commonResponse(StatusEnum.SUCCESS).setData(departmentService.getDeptAuth(ptyDeptUser));
    }

    @ApiOperation("从部门授权")
    @PostMapping("/dept/juris")
    public Response authorization(@RequestBody List<PtyDeptUser> deptUser) {
        // The service returns a boolean that maps to AUTH_SUCCESS or AUTH_FAILURE; no message text
        // is added.
        return Response
                .commonResponse(departmentService.teachDpetUser(deptUser)
                        ? StatusEnum.AUTH_SUCCESS : StatusEnum.AUTH_FAILURE);
    }

    @ApiOperation("查询单位下部门信息(树形结构)")
    @GetMapping("/orgDeptList")
    public Response orgList(PtyDeptUser ptyDeptUser) {
        // Query parameters bind to PtyDeptUser; the service builds the tree, unlike the tree
        // endpoint, which builds it here.
        return Response.commonResponse(StatusEnum.SUCCESS)
                .setData(departmentService.selectDeptTreeList(ptyDeptUser));
    }

    @ApiOperation("查询单位下部门信息")
    @PostMapping("/getDeptList")
    public Response getDeptList(@RequestBody MadDepartment cond) {
        // Returns the department list without any data-rights filtering.
        return Response.commonResponse(StatusEnum.SUCCESS).setData(departmentService.selectDeptList(cond));
    }

    @GetMapping(path = "/queryDept")
    @ApiOperation("通过用户code查询")
    public Response queryDept(PtyDeptUser ptyDeptUser) {
        // Only fiscal, agyCode and mofDivCode are copied into the map; other PtyDeptUser fields
        // are ignored by this query.
        Map<String, Object> map = new HashMap<>();
        map.put("fiscal", ptyDeptUser.getFiscal());
        map.put("agyCode", ptyDeptUser.getAgyCode());
        map.put("mofDivCode", ptyDeptUser.getMofDivCode());
        return Response.success().setData(departmentService.queryDept(map));
    }

    /**
     * Returns ds unchanged unless every condition below holds; otherwise it returns a new list
     * holding only authorised departments.
     */
    private List<MadDepartment> filterDepartment(MadDepartment cond, List<MadDepartment> ds) {
        // 过滤部门数据
        PaOption option = new PaOption();
        // The option is looked up per fiscal year, so filtering can be on for one year and off for
        // another.
        option.setOptCode("ENABLE_AUTH_DEPARTMENT_FILTER");
        option.setFiscal(cond.getFiscal());
        String enableAuth = optionService.selectOptValue(option);
        // Only the exact value "1" turns filtering on; null, empty, "0" or any other value skips
        // it.
        if (!(null == enableAuth || enableAuth.isEmpty()) && "1".equals(enableAuth)) {
            // 获取权限范围
            List<OrgAuthority> orgAuths =
                    dataRightService.getOrgAuthorityList(cond.getAgyCode(), PtyContext.getUsername(),
                            cond.getFiscal() + "", "", cond.getMofDivCode());
            // Picks the first authority whose agency code equals the requested agency; if none
            // matches, ds is returned unfiltered.
            Optional<OrgAuthority> orgAuth = orgAuths.stream()
                    .filter(auth -> auth.getAgency().getMadCode().equals(cond.getAgyCode()))
                    .findFirst();
            if (orgAuth.isPresent()) {
                List<MadDepartment> authDepartments = orgAuth.get().getDepartments();
                // An authority with a null or empty department list also leaves ds unfiltered,
                // rather than hiding every department.
                if (null != authDepartments && !authDepartments.isEmpty()) {
                    List<String> authDepartmentCodes = authDepartments.stream().map(MadCommon::getMadCode)
                            .collect(Collectors.toList());

                    // Keeps departments whose code is in the authorised list. For example,
                    // authorised codes [D01, D02] and loaded codes D01, D03 leave only D01.
                    ds = ds.stream().filter(dept -> authDepartmentCodes.contains(dept.getMadCode()))
                            .collect(Collectors.toList());
                }

            }
        }
        return ds;
    }

}
