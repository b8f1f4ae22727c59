/*
 * Exposes the REST endpoints under /mad/employee for department personnel records. They cover
 * saving, editing, enabling, disabling and deleting records, paged and plain listing, Excel
 * export, and a bulk import that creates missing departments. They also manage up to two bank
 * accounts per employee and check an ID-card suffix. Most handlers build a condition object or map
 * from the request, delegate to the injected services, and turn the returned CheckMsg into a
 * success or fail Response. The paged list alone consults the option service and the data-rights
 * client to narrow results to the caller's permitted departments.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBankAccount;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.EmployeeQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.MadEmployeePexVo;
import com.soldanix.mad.vo.MadEmployeeVo;
import com.soldanix.pa.security.api.IDataRightService;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pa.security.entity.vo.OrgAuthority;
import com.soldanix.pub.common.anno.CreditConsistency;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "部门人员接口", description = "部门人员的相关操作api")
@RestSchema(schemaId = "employeeController")
@RequestMapping(path = "/mad/employee")
@Indexed
public class EmployeeController {

	/**
	 * Used only by saveByAdd, to record the exception it swallows.
	 */
	private static final Logger log = LoggerFactory.getLogger(EmployeeController.class);

	@Autowired
	private IMadEmployeeService employeeService;
	@Autowired
	private IMadDepartmentService madDepartmentService;
	@Autowired
	private IMadCommonService commonService;
	@Autowired
	private IMadAtomService atomService;

	/**
	 * Not required at startup, so this may be unset; it is reached only from filterDepartment,
	 * after the department-filter option reads "1".
	 */
	@Autowired(required = false)
	@RestClientReference(microServiceNames="pa")
	private IDataRightService dataRightService;

	@Autowired
	private IPaOptionService optionService;

	/**
	 * The log remark uses SpEL projection (.![...]) to list each field across the whole request
	 * list, even though only the first element is saved.
	 */
	@UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "部门人员基础资料", model = "mad", remark = "'新增部门人员基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
	@PostMapping(path="/save")
	@ApiOperation("新增保存")
	public Response save(@RequestBody List<MadEmployee> employees) throws Exception {
		// Only the first element is inserted and any others are ignored; an empty list throws
		// IndexOutOfBoundsException before the service is called.
		MadEmployee employee = employees.get(0);
		CheckMsg check = employeeService.insert(employee);
		if(check.isSuccess()){
			return Response.success().setMsg("保存数据成功");
		}else{
			return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
		}
	}
	@UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "部门人员基础资料", model = "mad", remark = "'新增部门人员基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
	@CheckMadCode
	@PostMapping(path="/saveByADD")
	@ApiOperation("新增保存")
	public Response saveByAdd(@RequestBody List<MadEmployee> employees) {
		try {
			MadEmployee employee = employees.get(0);
			CheckMsg check = employeeService.insert(employee);
			if(check.isSuccess()){
				return Response.success().setMsg("保存数据成功");
			}else{
				return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
			}
		}catch (Exception e){
			log.error("EmployeeController->saveByAdd",e);
			// The exception is logged but not returned, so the caller sees only the generic
			// failure text, unlike the CheckMsg failure branch.
			return Response.fail().setMsg("保存数据失败");
		}
	}

	@UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "部门人员基础资料", model = "mad", remark = "'修改部门人员基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
	@PostMapping(path="/modify")
	@ApiOperation("修改保存")
	public Response modify(@RequestBody List<MadEmployee> employList) throws Exception {
		// Only the first list element is updated, as in save.
		MadEmployee employee = employList.get(0);
		CheckMsg check = employeeService.update(employee);
		if(check.isSuccess()){
			return Response.success().setMsg("保存数据成功");
		}else{
			return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
		}
	}

	@PostMapping(path="/pageList")
	@ApiOperation("获取列表数据接口")
	public Response pageList(@RequestBody MadEmployee cond) {
		//若没有传departmentCode先通过数据权限过滤一次
		if(cond.getDepartmentCodes() == null || cond.getDepartmentCodes().isEmpty()) {
			//获取数据权限
			String authDepartments = this.filterDepartment(cond);
			cond.setDepartmentCodes(authDepartments);
		}
		return Response.success().setData(employeeService.selectWithPage(cond));
	}

	@PostMapping(path="/list")
	@ApiOperation("获取列表数据接口不分页")
	public Response list(@RequestBody MadEmployee cond) {
		// Unlike pageList, no data-rights narrowing is applied here.
		return Response.success().setData(employeeService.select(cond));
	}

	@UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "部门人员基础资料", model = "mad", remark = "'批量启用部门人员基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
	@PostMapping(path = "/enableByIds")
	@ApiOperation("启用接口")
	public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
		// The ids are re-read from the database so the scope and the rows handed to the service
		// come from stored data, not from the request.
		List<String> ids = baseQo.getMadIds();
		List<MadEmployee> employees = employeeService.selectByIds(ids);
		// The first loaded row's fiscal, agency, account-book and division codes are used as the
		// scope for the whole batch; an empty id list or no matching rows throws here.
		MadEmployee first = employees.get(0);
		MadEmployee cond = new MadEmployee();
		cond.setFiscal(first.getFiscal());
		cond.setAgyCode(first.getAgyCode());
		cond.setAcbCode(first.getAcbCode());
		cond.setMofDivCode(first.getMofDivCode());
		cond.setMadIds(ids);
		// The table must be set before atomCode is derived, because MadAtom.atomCode reads it back
		// via getTable().
		cond.setTable(cond.table());
		cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
		// The loaded rows travel with the condition so the service receives both the ids and the
		// full records.
		cond.setCommons(employees);
		CheckMsg msg = employeeService.enableByIds(cond);
		if(msg.isSuccess()){
			return Response.success().setMsg("启用成功");
		}else{
			return Response.fail().setMsg("启用失败");
		}
	}

	@UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "部门人员基础资料", model = "mad", remark = "'批量停用部门人员基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
	@PostMapping(path = "/disEnableByIds")
	@ApiOperation("停用接口")
	public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
		// Mirrors enableByIds step for step, differing only in the service call and the messages.
		List<String> ids = baseQo.getMadIds();
		List<MadEmployee> employees = employeeService.selectByIds(ids);
		MadEmployee first = employees.get(0);
		MadEmployee cond = new MadEmployee();
		cond.setFiscal(first.getFiscal());
		cond.setAgyCode(first.getAgyCode());
		cond.setAcbCode(first.getAcbCode());
		cond.setMofDivCode(first.getMofDivCode());
		cond.setMadIds(ids);
		cond.setTable(cond.table());
		cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
		cond.setCommons(employees);
		CheckMsg msg = employeeService.disableByIds(cond);
		if(msg.isSuccess()){
			return Response.success().setMsg("停用成功");
		}else{
			return Response.fail().setMsg("停用失败");
		}
	}

	@UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "部门人员基础资料", model = "mad", remark = "'批量删除部门人员基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
	@PostMapping(path = "/sys/removeByIds")
	@ApiOperation("删除接口(系统级)")
	public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
		// The system-level delete sends only the ids plus table and atom code to the common
		// service, with no fiscal or agency scope.
		List<String> ids = baseQo.getMadIds();

		MadEmployee employee = new MadEmployee();
		employee.setMadIds(ids);
		employee.setTable(employee.table());
		employee.setAtomCode(MadAtom.atomCode(employee.getTable()));
		CheckMsg msg = commonService.delete2(employee);
		if(msg.isSuccess()){
			return Response.success().setMsg("删除成功");
		}else{
			return Response.fail().setMsg("删除失败");
		}
	}

	@UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "部门人员基础资料", model = "mad", remark = "'批量删除部门人员基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
	@PostMapping(path = "/agy/removeByIds")
	@ApiOperation("删除接口(单位级)")
	public Response removeByIds(@RequestBody MadEmployee employee) throws Exception {
		// The whole request body is the condition here, and on failure the service's own message
		// is returned, unlike the system-level delete.
		CheckMsg msg = employeeService.delByIdsWithAgy(employee);
		if(msg.isSuccess()){
			return Response.success().setMsg("删除成功");
		}else{
			return Response.fail().setMsg(msg.getMsgInfo());
		}
	}

	@PostMapping(path = "/getRule")
	@ApiOperation("获取要素规则接口")
	public Response getRule(@RequestBody MadAtom cond) {
		// The atom is turned into a map of conditions for the rule lookup.
		MadAtom atom = atomService.getRule(cond.map());
		return Response.success().setData(atom);
	}

	@PostMapping(path = "/refNodeList")
	@ApiOperation("获取参照节点接口")
	public Response refNodeList(@RequestBody MadCommon common) {
		return Response.success();
	}

	@GetMapping(path="/nodeList")
	@ApiOperation("通过当前传入的请求参数获取向下节点")
	public Response nodeList(NodeListQo nodeListQo){
		return Response.success().setData(employeeService.nodeList(nodeListQo));
	}

	@UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "部门人员基础资料", model = "mad", remark = "'导出部门人员基础资料: reqOperParam['+#p0.toString()+']'", logType = "out")
	@GetMapping(path="/excel/export")
	@ApiOperation("导出excel接口")
	@ApiResponses(value = {
			@ApiResponse(code = 200,response = File.class, message = "")
	})
	public ResponseEntity<byte[]> export(String url) throws Exception {
		Map<String, Object> params = JSON.parseObject(url);
		MadEmployee employee = new MadEmployee();
		// The table is set first so MadUtils.formObject works on an employee that already carries
		// it. Its result, built from params, is then copied back onto the same instance.
		employee.setTable(employee.table());
		BeanUtils.copyProperties(MadUtils.formObject(employee, params), employee);
		Object departmentCodes = params.get("departmentCodes");
		if(!ObjectUtils.isEmpty(departmentCodes)){
			String str = departmentCodes.toString();
			// departmentCodes arrives comma-joined and one leading comma is dropped. For example
			// ",D01,D02" becomes ["D01","D02"]; Java's split also drops trailing empty parts, so
			// "D01," gives ["D01"].
			String depStr = str.startsWith(",")?str.substring(1):str;
			employee.setDepartmentCodeList(Arrays.asList(depStr.split(",")));
		}

		// The same params drive the sheet titles, so the column layout comes from the request, not
		// from the entity.
		ExcelExportVO excelExportVO = MadUtils.formTitle(params);
		List<MadEmployee> data = employeeService.select(employee);
		File file = ExcelUtils.export(excelExportVO, data);
		// The file name is URL-encoded so non-ASCII names survive in the Content-Disposition
		// header.
		String name = StringUtil.urlEncode(file.getName());
		return ResponseEntity
				.ok()
				.header("Content-Disposition", "attachment;filename=" + name + "")
				.body(FileUtil.readAllBytes(file.toPath()));
	}

	@GetMapping(path="/affiliated")
	@ApiOperation("通过用户code查询从属机构及人员")
	public Response affiliated(@RequestParam(name = "agyCode") String agyCode,
							   @RequestParam(name = "fiscal") String fiscal,
							   @RequestParam(name = "mofDivCode",required = false) String mofDivCode){
		// mofDivCode is optional and goes into the map as null when absent.
		Map<String,Object> map = new HashMap<>();
		map.put("fiscal",fiscal);
		map.put("agyCode",agyCode);
		map.put("mofDivCode",mofDivCode);
		return Response.success().setData(employeeService.affiliated(map));
	}

	@PostMapping(path="/affiliatedToPrj")
	@ApiOperation("通过用户code查询从属机构及人员,仅供项目库用")
	public Response affiliatedToPrj(@RequestBody Map<String,Object> map){
		// The request map is forwarded unchanged.
		return Response.success().setData(employeeService.affiliatedToPrj(map));
	}

	@PostMapping(path="/otherAgyEmp")
	@ApiOperation("通过当前单位code查询外单位部门人员")
	public Response selectSysOtherAgyEmployees(@RequestBody Map<String,Object> map){
		return Response.success().setData(employeeService.selectSysOtherAgyEmployees(map));
	}

	@GetMapping(path="/personnel")
	@ApiOperation("通过用户agyCode和departmentCode查询本机构人员")
	public Response personnel(@RequestParam(name = "agyCode",required = false) String agyCode,
							  @RequestParam(name = "fiscal",required = false) String fiscal,
							  @RequestParam(name = "userCode",required = false) String userCode,
							  @RequestParam(name = "departmentCode",required = false) String departmentCode,
							  @RequestParam(name = "pageType", required = false) String pageType,
							  @RequestParam(name = "mofDivCode",required = false) String mofDivCode){
		// Every parameter is optional, so any of these keys can hold null.
		Map<String,Object> map = new HashMap<>();
		map.put("fiscal",fiscal);
		map.put("agyCode",agyCode);
		map.put("userCode",userCode);
		map.put("departmentCode",departmentCode);
		map.put("pageType",pageType);
		map.put("mofDivCode",mofDivCode);
		return Response.success().setData(employeeService.personnel(map));
	}

	@GetMapping(path="/personnelToPrj")
	@ApiOperation("通过用户agyCode和departmentCode查询本机构人员,仅供项目库用")
	public Response personnelToPrj(EmployeeQo qo){
		// EmployeeQo binds from query parameters of the GET request.
		return Response.success().setData(employeeService.personnelToPrj(qo));
	}

	@PostMapping(path="/department")
	@ApiOperation("通过用户Code查询所属部门")
	public Response department(@RequestBody Map<String, Object> map) {
		return Response.success().setData(employeeService.department(map));
	}

	@UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "部门人员基础资料", model = "mad", remark = "'导入部门人员基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
	@PostMapping(path="/batchImport")
	@ApiOperation("导入")
	public Response batchImport(@RequestBody List<MadEmployee> employees) {
		// The response is always success. Per-row outcomes go into the two lists, each row keyed
		// by madCode and madName, with msg added for failures.
		Map<String,List<Map<String,String>>> result = new HashMap<>();
		List<Map<String,String>> successList= new ArrayList<>();
		List<Map<String,String>> failList= new ArrayList<>();
		result.put("successList",successList);
		result.put("failList",failList);
		if(employees==null||employees.size()==0){
			return Response.success().setData(result);
		}

		// Existing employees and departments are loaded once, in the agency, fiscal and division
		// scope of the first row, and are assumed to apply to every row.
		MadEmployee employee = employees.get(0);
		MadEmployee p =new MadEmployee();
		p.setAgyCode(employee.getAgyCode());
		p.setFiscal(employee.getFiscal());
		p.setMofDivCode(employee.getMofDivCode());
		List<MadEmployee> employeeList =employeeService.select(p);
		// Employees are keyed by madCode for the insert-or-update choice. Collectors.toMap throws
		// IllegalStateException on a duplicate madCode, and because this is outside the per-row
		// try, the whole request fails.
		Map<String,MadEmployee> employeeMap = employeeList.stream().collect(Collectors.toMap(k->k.getMadCode(), Function.identity()));

		MadDepartment dep =new MadDepartment();
		dep.setAgyCode(employee.getAgyCode());
		dep.setFiscal(employee.getFiscal());
		dep.setMofDivCode(employee.getMofDivCode());
		List<MadDepartment> depList = madDepartmentService.select(dep);
		// Departments are keyed by madCode so each row's departmentCode can be looked up without a
		// query.
		Map<String,MadDepartment> depMap =depList.stream().collect(Collectors.toMap(k->k.getMadCode(), Function.identity()));
		for(MadEmployee e:employees) {
			try {
				CheckMsg check = null;
				// A department code not yet known is created as enabled, with a new UUID. It is
				// then put into depMap, so rows A and B both in an unknown D9 insert D9 once, for
				// A; B finds it in the map.
				if (depMap.get(e.getDepartmentCode()) == null) {
					MadDepartment d = new MadDepartment();
					d.setMadId(UUID.randomUUID().toString());
					d.setMadName(e.getDepartmentName());
					d.setMadCode(e.getDepartmentCode());
					d.setAgyCode(e.getAgyCode());
					d.setAgyName(e.getAgyName());
					d.setFiscal(e.getFiscal());
					d.setMofDivCode(e.getMofDivCode());
					d.setCreatedTime(DateUtil.nowTime());
					d.setCreator(e.getCreator());
					d.setIsEnabled(1);
					madDepartmentService.insert(d);
					depMap.put(d.getMadCode(), d);
				}

				// If the madCode already exists, the stored madId is reused so update targets that
				// record; otherwise a fresh UUID is assigned and the row is inserted.
				if (employeeMap.get(e.getMadCode()) != null) {
					e.setMadId(employeeMap.get(e.getMadCode()).getMadId());
					check = employeeService.update(e);
				} else {
					e.setMadId(UUID.randomUUID().toString());
					check = employeeService.insert(e);
				}
				if (check.isSuccess()) {
					Map<String, String> row = new HashMap<>();
					row.put("madCode", e.getMadCode());
					row.put("madName", e.getMadName());
					successList.add(row);
				} else {
					Map<String, String> row = new HashMap<>();
					row.put("madCode", e.getMadCode());
					row.put("madName", e.getMadName());
					row.put("msg", check.getMsgInfo());
					failList.add(row);
				}
			}catch (Exception ex){
				Map<String, String> row = new HashMap<>();
				row.put("madCode", e.getMadCode());
				row.put("madName", e.getMadName());
				row.put("msg", ex.getMessage());
				failList.add(row);
			}
		}

		return Response.success().setData(result);
	}

	@PostMapping(path="/modifySet")
	@ApiOperation("批量修改人员设置")
	public Response modifySet(@RequestBody List<MadEmployee> employeeList) throws Exception {
		// The list goes to the service whole.
		CheckMsg check = employeeService.modifySet(employeeList);
		if(check.isSuccess()){
			return Response.success().setMsg("保存数据成功");
		}else{
			return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
		}
	}

	@PostMapping(path="/seqEmployee")
	@ApiOperation("拖拽人员排序")
	public Response seqEmployee(@RequestBody List<String> ids) throws Exception {
		// The ids are passed in the order received, which is the order the drag produces.
		CheckMsg check = employeeService.seqEmployee(ids);
		if(check.isSuccess()){
			return Response.success().setMsg("人员排序成功");
		}else{
			return Response.fail().setMsg("人员排序失败:"+check.getMsgInfo());
		}
	}

	@GetMapping("/bankAccInfo")
	@CreditConsistency(userLiteral = "#p1")
	public Response bankAccInfo(@RequestParam(name = "agyCode") String agyCode,
								@RequestParam(name = "userCode") String userCode,
								@RequestParam(name = "mofDivCode",required = false) String mofDivCode){
		MadEmployee cond = new MadEmployee();
		// The fiscal year is always the current year, not a request parameter.
		Integer fiscal = DateUtil.getCurYear();
		cond.setUserCode(userCode);
		cond.setAgyCode(agyCode);
		cond.setMofDivCode(mofDivCode);
		cond.setFiscal(fiscal);
		List<MadEmployee> employees = employeeService.select(cond);
		// Exactly one matching employee is required; zero or several return a failure message
		// instead of data.
		if(employees.size() == 0){
			return Response.fail().setMsg("用户不存在");
		}else if(employees.size()>1){
			return Response.fail().setMsg("用户不唯一");
		}
		List<MadBankAccount> accInfos = new ArrayList<>();
		MadEmployee employee = employees.get(0);
		// Each non-empty account slot becomes one entry, with order 1 for bankAcc and order 2 for
		// bankAcc2. If only the second slot is filled, the list holds a single entry with order 2.
		if(StringUtil.isNotEmpty(employee.getBankAcc())){
			MadBankAccount account = new MadBankAccount();
			account.setOrder(1);
			account.setUserCode(userCode);
			account.setAgyCode(agyCode);
			account.setFiscal(fiscal);
			account.setBankAcc(employee.getBankAcc());
			account.setBankName(employee.getAccBankName());
			accInfos.add(account);
		}
		if(StringUtil.isNotEmpty(employee.getBankAcc2())){
			MadBankAccount account = new MadBankAccount();
			account.setOrder(2);
			account.setUserCode(userCode);
			account.setAgyCode(agyCode);
			account.setFiscal(fiscal);
			account.setBankAcc(employee.getBankAcc2());
			account.setBankName(employee.getAcc2BankName());
			accInfos.add(account);
		}
		return Response.success().setData(accInfos);
	}

	@PostMapping("/addBankAcc")
	public Response addBankAcc(@RequestBody MadBankAccount bankAcc){
		// Guava's checkNotNull throws NullPointerException carrying the given message for a
		// missing field.
		Preconditions.checkNotNull(bankAcc.getAgyCode(),"单位代码");
		Preconditions.checkNotNull(bankAcc.getFiscal(),"年度为空");
		Preconditions.checkNotNull(bankAcc.getUserCode(),"用户代码为空");
		Preconditions.checkNotNull(bankAcc.getBankAcc(),"账号为空");
		Preconditions.checkNotNull(bankAcc.getBankName(),"银行名称为空");

		MadEmployee cond = new MadEmployee();
		cond.setUserCode(bankAcc.getUserCode());
		cond.setAgyCode(bankAcc.getAgyCode());
		// The lookup uses the current year; bankAcc's own fiscal is only required to be non-null.
		cond.setFiscal(DateUtil.getCurYear());
		List<MadEmployee> employees = employeeService.select(cond);
		if(employees.size() == 0){
			return Response.fail().setMsg("用户不存在");
		}else if(employees.size()>1){
			return Response.fail().setMsg("用户不唯一");
		}
		MadEmployee employee = employees.get(0);
		// Slot choice: order 1 if bankAcc is empty. Order 2 if bankAcc is filled and bankAcc2 is
		// empty. Otherwise both are taken and this throws. If bankAcc is empty but bankAcc2 is
		// filled, order 1 is chosen.
		bankAcc.setOrder(1);
		if(!StringUtil.isEmpty(employee.getBankAcc())) {
			if(StringUtil.isEmpty(employee.getBankAcc2())){
				bankAcc.setOrder(2);
			}else{
				throw new RuntimeException("用户只能最多两个银行账号");
			}
		}
		employeeService.addBankAcc(bankAcc);
		return Response.success();
	}

	@PostMapping("/unboundBankAcc")
	public Response unBindBankAcc(@RequestBody MadBankAccount bankAcc){
		Preconditions.checkNotNull(bankAcc.getOrder(),"卡号为空");
		Preconditions.checkNotNull(bankAcc.getAgyCode(),"单位代码");
		Preconditions.checkNotNull(bankAcc.getFiscal(),"年度为空");
		Preconditions.checkNotNull(bankAcc.getUserCode(),"用户代码为空");
		// Unbinding reuses addBankAcc with an empty account and bank name at the given order, and
		// does no employee lookup first.
		bankAcc.setBankAcc("");
		bankAcc.setBankName("");
		employeeService.addBankAcc(bankAcc);
		return Response.success();
	}

	@PostMapping("/checkIdCard")
	public Response checkIdCard(@RequestBody MadEmployee madEmployee){
		Preconditions.checkNotNull(madEmployee.getAgyCode(),"单位代码");
		Preconditions.checkNotNull(madEmployee.getFiscal(),"年度为空");
		Preconditions.checkNotNull(madEmployee.getUserCode(),"用户代码为空");
		// The request itself is the lookup condition, and exactly one matching employee is
		// required.
		List<MadEmployee> employees = employeeService.select(madEmployee);
		if(employees.size() == 0){
			return Response.fail().setMsg("用户不存在");
		}else if(employees.size()>1){
			return Response.fail().setMsg("用户不唯一");
		}
		// An empty cardId passes without comparison. Otherwise the stored card id must end with
		// the supplied text: stored "ABC123" matches "123" but not "12".
		if(StringUtil.isEmpty(madEmployee.getCardId())){
			return Response.success();
		}else{
			String storedCardId = employees.get(0).getCardId();
			if(storedCardId != null && storedCardId.endsWith(madEmployee.getCardId())){
				return Response.success();
			}else{
				return Response.fail().setMsg("身份证不匹配");
			}
		}
	}

	@PostMapping(path="/personnelUser")
	public Response personnelUser(@RequestBody Map<String, Object> map) {
		// fiscal is cast to Integer before being turned into text. A JSON string value throws
		// ClassCastException, and a missing value becomes the text "null".
		map.put("fiscal", String.valueOf((Integer) map.get("fiscal")));
		return Response.success().setData(employeeService.personnelUser(map));
	}

	@PostMapping(path="/listByMadCodes")
	@ApiOperation("查询人员信息")
	public Response listByMadCodes(@RequestBody MadEmployeePexVo madEmployeePexVo) {
		// Only the codes are taken from the incoming list; an empty list returns an empty result
		// without calling the service.
		List<String> madCodes = madEmployeePexVo.getEmployeeList().stream().map(BaseDataVo::getCode).collect(Collectors.toList());
		List<MadEmployeeVo> employeeList = new ArrayList<>();
		if(CollectionUtil.isNotEmpty(madCodes)) {
			List<MadEmployee> madEmployees = employeeService.listByMadCodes(madCodes, madEmployeePexVo.getAgyCode(), madEmployeePexVo.getFiscal(), madEmployeePexVo.getMofDivCode());
			// Each found employee is reduced to its code, name and control level.
			madEmployees.stream().forEach(e -> {
				MadEmployeeVo madEmployeeVo = new MadEmployeeVo();
				madEmployeeVo.setCode(e.getMadCode());
				madEmployeeVo.setName(e.getMadName());
				madEmployeeVo.setControlLevel(e.getControlLevel());
				employeeList.add(madEmployeeVo);
			});
		}
		return Response.success().setData(employeeList);
	}

	@PostMapping(path="/modifyControlLevel")
	@ApiOperation("修改控制级别")
	public Response modifyControlLevel(@RequestBody MadEmployeePexVo madEmployeePexVo) {
		// The whole VO goes to the service and its CheckMsg is translated as in the save
		// endpoints.
		CheckMsg check = employeeService.modifyControlLevel(madEmployeePexVo);
		if(check.isSuccess()){
			return Response.success().setMsg("保存数据成功");
		}else{
			return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
		}
	}

	/**
	 * Returns the comma-joined department codes the current user may see in cond's agency, or ""
	 * when filtering is off, no authority matches the agency, or it has no departments.
	 */
	private String filterDepartment(MadEmployee cond) {
		//获取参照数据权限返回的数据,进行数据过滤
		PaOption option = new PaOption();
		option.setOptCode("ENABLE_AUTH_DEPARTMENT_FILTER");
		option.setFiscal(cond.getFiscal());
		String enableAuth = optionService.selectOptValue(option);
		// Only the exact option value "1" turns the filter on for the fiscal year.
		if(enableAuth != null && !enableAuth.isEmpty() && "1".equals(enableAuth)) {
			List<OrgAuthority> orgAuths = dataRightService.getOrgAuthorityList(cond.getAgyCode(), PtyContext.getUsername(),cond.getFiscal()+"", "", cond.getMofDivCode());
			// The user's authority list can span agencies, so the first entry whose agency madCode
			// equals cond's agyCode is chosen.
			Optional<OrgAuthority> orgAuth = orgAuths.stream().filter(auth -> auth.getAgency().getMadCode().equals(cond.getAgyCode())).findFirst();
			if(orgAuth.isPresent()) {
				List<MadDepartment> authDepartments = orgAuth.get().getDepartments();
				if(authDepartments != null && !authDepartments.isEmpty()) {
					List<String> authDepartmentCodes = authDepartments.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
					// Codes are joined with commas, e.g. D01 and D02 give "D01,D02", the same form
					// pageList stores in departmentCodes.
					return String.join(",",authDepartmentCodes);
				}else {
					return "";
				}
			}else {
				return "";
			}
		}else {
			return "";
		}
	}
}
