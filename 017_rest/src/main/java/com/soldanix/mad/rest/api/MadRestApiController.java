/*
 * Exposes base-data service calls as HTTP endpoints under /api/mad for other services to call.
 * These cover departments, employees, atoms, value sets, current units, options, accounts,
 * agencies, bank nodes, catalogues and expense functions. Every handler passes its bound request
 * data straight to one injected service method and returns that result unchanged, with no checks,
 * mapping or error handling of its own. The only state the class holds is the autowired service
 * references, so handlers do not depend on one another or on call order. Many handlers share a
 * Java name such as select or insert and are told apart by path and parameter type.
 */
package com.soldanix.mad.rest.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.entity.MadAgyAccount;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBankNode;
import com.soldanix.mad.entity.MadCatalogue;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadGovExpecoRelation;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.entity.PtyDeptUser;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.MadEmployeeVo;
import com.soldanix.pub.common.anno.ConditionalOnCloud;
import com.soldanix.pub.common.bean.PageResult;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAgyAccountService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadBankNodeService;
import org.soldanix.mad.api.IMadCatalogueService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IMadExpFuncService;
import org.soldanix.mad.api.IMadGovexpecoRelationService;
import org.soldanix.mad.api.IPaOptionService;
import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 基础服务层微服务提供给外部的 RESTful接口
 */
@ConditionalOnCloud
@RestSchema(schemaId = "madRestApiController")
@RequestMapping(path = "/api/mad")
@Indexed
public class MadRestApiController {
    @Autowired
    private IMadDepartmentService madDepartmentService;
    @Autowired
    private IMadEmployeeService madEmployeeService;
    @Autowired
    private IMadAtomService madAtomService;
    @Autowired
    private IMadAcitemService madAcitemService;
    @Autowired
    private IMadAcsService madAcsService;
    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    private IMadCurrentService madCurrentService;
    @Autowired
    private IPaValsetService paValsetService;
    @Autowired
    private IPaOptionService paOptionService;
    @Autowired
    private IMadAcbService madAcbService;
    @Autowired
    private IMadAgencyExtService madAgencyExtService;
    @Autowired
    private IMadAgencyService madAgencyService;
    /**
     * madCommonService backs /common/select and /common/selectByCode, while
     * /catalogue/selectWithPage goes through madCatalogueService yet also returns MadCommon
     * entries.
     */
    @Autowired
    private IMadCommonService madCommonService;
    @Autowired
    private IMadAgyAccountService madAgyAccountService;
    @Autowired
    private IMadBankNodeService madBankNodeService;
    @Autowired
    private IMadGovexpecoRelationService madGovexpecoRelationService;
    @Autowired
    private IMadCatalogueService madCatalogueService;
    /**
     * expFuncService backs only /expfunc/select.
     */
    @Autowired
    private IMadExpFuncService expFuncService;


    /**
     * The JSON body is bound to a MadDepartment and passed as the condition object unchanged; how
     * its fields filter the result is decided entirely by the service.
     */
    @PostMapping(path = "/department/select")
    public List<MadDepartment> departmentSelect(@RequestBody MadDepartment cond) {
        return madDepartmentService.select(cond);
    }


    /**
     * Takes the same MadDepartment condition as /department/select but calls a different service
     * query, so changing the condition class affects both endpoints.
     */
    @PostMapping(path = "/department/selectAgyDepartmentSorted")
    public List<MadDepartment> selectAgyDepartmentSorted(@RequestBody MadDepartment cond) {
        return madDepartmentService.selectAgyDepartmentSorted(cond);
    }

    /**
     * The body is an untyped map, so its key names and value types are only those the service
     * reads; nothing here rejects unknown or missing keys.
     */
    @PostMapping(path = "/department/queryDept")
    public List<BaseDataVo> queryDept(@RequestBody Map<String, Object> map) {
        return madDepartmentService.queryDept(map);
    }

    /**
     * Although mapped under /department, both the condition and the result are PtyDeptUser rather
     * than MadDepartment.
     */
    @PostMapping(path = "/department/selectDeptUser")
    public List<PtyDeptUser> selectDeptUser(@RequestBody PtyDeptUser cond) {
        return madDepartmentService.selectDeptUser(cond);
    }

    /**
     * 查询登录单位部门
     */
    @PostMapping(path = "/department/selectDeptCode")
    public List<MadDepartment> selectDeptCode(@RequestBody Map<String, Object> map) {
        return madDepartmentService.selectDeptCode(map);
    }
    /**
     * 根据登录单位查询单位部门
     */
    @PostMapping(path = "/department/selectAgyDepartment")
    public List<MadDepartment> selectAgyDepartment(@RequestBody MadDepartment cond) {
        return madDepartmentService.selectAgyDepartment(cond);
    }
    /**
     * 查询用户绑定的人员
     *
     * @param madEmployee 用户相关信息
     * @return 用户相关信息
     */
    @PostMapping(path = "/employee/selectUserCodeEmployee")
    public List<MadEmployee> selectUserCodeEmployee(@RequestBody MadEmployee madEmployee) {
        return madEmployeeService.selectUserCodeEmployee(madEmployee);
    }

    /**
     * 根据人员编码集合查询人员信息
     *
     * @param map 人员编码集合
     * @return 人员信息
     */
    @PostMapping(path = "/employee/personnel")
    public List<MadEmployeeVo> personnel(@RequestBody Map<String, Object> map) {
        // Unlike /employee/select, the result elements are MadEmployeeVo, and the input is a
        // free-form map whose keys the service defines.
        return madEmployeeService.personnel(map);
    }


    /**
     * The nickname gives this overload of select its own operation name in the generated API
     * description; every select and insert overload in this class carries such a nickname.
     */
    @PostMapping(path = "/employee/select")
    @ApiOperation(value = "", nickname = "employeeSelect")
    public List<MadEmployee> select(@RequestBody MadEmployee cond) {
        return madEmployeeService.select(cond);
    }

    @PostMapping(path = "/employee/insert")
    @ApiOperation(value = "", nickname = "employeeInsert")
    public CheckMsg insert(@RequestBody MadEmployee cond) throws Exception {
        return madEmployeeService.insert(cond);
    }

    /**
     * 查询政府收支分类-支
     *
     * @param atom 查询条件
     * @return 政府收支分类-支信息
     */
    @PostMapping(path = "/atom/selectAll")
    public List<MadAtom> selectAll(@RequestBody MadAtom atom) {
        // selectAll and selectByAgy both take a MadAtom condition but reach different service
        // queries, so identical bodies can return different lists.
        return madAtomService.selectAll(atom);
    }

    /**
     * 查询 单位启用的政府收支分类-支
     *
     * @param atom 查询条件
     * @return 政府收支分类-支信息
     */
    @PostMapping(path = "/atom/selectByAgy")
    public List<MadAtom> selectByAgy(@RequestBody MadAtom atom) {
        return madAtomService.selectByAgy(atom);
    }


    @GetMapping(path = "/pavalset/select")
    @ApiOperation(value = "", nickname = "pavalsetSelect")
    public List<PaValset> select(PaValset paValset) {
        return paValsetService.select(paValset);
    }

    @GetMapping(path = "/pavalset/selectByValsetCode")
    public List<PaValset> selectByValsetCode(PaValset paValset) {
        return paValsetService.selectByValsetCode(paValset);
    }

    /**
     * Returns the service's PageResult wrapper; the list-returning variant for the same entity is
     * /current/select.
     */
    @PostMapping(path = "/current/selectWithPage")
    public PageResult<MadCurrent> selectWithPage(@RequestBody MadCurrent cond) {
        return madCurrentService.selectWithPage(cond);
    }

    /**
     * The body is a bare JSON array of id strings, for example ["a","b"], and the list goes to the
     * service in a single call.
     */
    @PostMapping(path = "/current/selectByIds")
    public List<MadCurrent> selectByIds(@RequestBody List<String> ids) {
        return madCurrentService.selectByIds(ids);
    }

    @GetMapping(path = "/current/select")
    @ApiOperation(value = "", nickname = "currentSelect")
    public List<MadCurrent> select(@RequestBody MadCurrent cond) {
        return madCurrentService.select(cond);
    }

    /**
     * 新增或更新配置项
     *
     * @param paOption 配置项
     */
    @PostMapping(path = "/paoption/insertOrUpdateCondOption")
    public void insertOrUpdateCondOption(@RequestBody PaOption paOption) {
        // The handler returns nothing, so the caller learns neither whether an insert or an update
        // took place nor anything else; a failure reaches the caller only as an exception from the
        // service.
        paOptionService.insertOrUpdateCondOption(paOption);
    }

    /**
     * 根据条件查询配置项
     *
     * @param paOption 查询条件
     * @return 配置项
     */
    @PostMapping(path = "/paoption/selectOption")
    public List<PaOption> selectOption(@RequestBody PaOption paOption) {
        return paOptionService.selectOption(paOption);
    }

    /**
     * 根据条件查询系统参数
     *
     * @param paOption 查询条件
     * @return 配置项
     */
    @PostMapping(path = "/paoption/selectSysParam")
    public List<PaOption> selectSysParam(@RequestBody PaOption paOption) {
        return paOptionService.selectSysParam(paOption);
    }

    /**
     * 删除参数
     *
     * @param id 参数ID
     */
    @GetMapping(path = "/paoption/removeById")
    public void removeById(@RequestParam(name = "id") String id) {
        paOptionService.removeById(id);
    }

    @PostMapping(path = "/paoption/select")
    @ApiOperation(value = "", nickname = "paOptionSelect")
    public List<PaOption> select(@RequestBody PaOption paOption) {
        return paOptionService.select(paOption);
    }

    @PostMapping(path = "/paoption/insertBatch")
    public int insertBatch(@RequestBody List<PaOption> paOptions) {
        // The whole list goes to the service in one call, and the int the service returns becomes
        // the response body as is.
        return paOptionService.insertBatch(paOptions);
    }


    /**
     * 更新配置项
     *
     * @param paOption 需要更新的配置项
     */
    @PostMapping(path = "/paoption/update")
    public void update(@RequestBody PaOption paOption) {
        paOptionService.update(paOption);
    }

    /**
     * 更新配置项（批量）
     *
     * @param paOptions 需要更新的配置项
     */
    @PostMapping(path = "/paoption/updateBatch")
    public void updateBatch(@RequestBody List<PaOption> paOptions) {
        // The list is handed over in one call and nothing is returned, so partial outcomes are not
        // visible to the caller.
        paOptionService.updateBatch(paOptions);
    }

    /**
     * 查询参数值
     *
     * @param paOption 参数编码 租户标识 年度
     * @return 参数值
     */
    @PostMapping(path = "/paoption/selectOptValue")
    public String selectOptValue(@RequestBody PaOption paOption){
        // Returns a single String rather than a PaOption, so only the value is sent back and not
        // the matching record.
        return paOptionService.selectOptValue(paOption);
    }

    @PostMapping(path = "/acb/getAcbByAgyCode")
    public List<MadAcb> getAcbByAgyCode(@RequestBody MadAcb madAcb) {
        return madAcbService.getAcbByAgyCode(madAcb);
    }

    /**
     * 查询账户信息
     *
     * @param acb 查询条件
     * @return 账户信息
     */
    @PostMapping(path = "/acb/selectAcb")
    public List<MadAcb> selectAcb(@RequestBody MadAcb acb) {
        return madAcbService.selectAcb(acb);
    }

    /**
     * 根据查询参数查询账户信息
     *
     * @param madAcbQo 查询条件
     * @return 账户信息
     */
    @PostMapping(path = "/acb/selectAcbByQo")
    public List<MadAcb> selectAcbByQo(@RequestBody MadAcbQo madAcbQo) {
        // Uses the dedicated MadAcbQo query object instead of the MadAcb entity taken by the two
        // handlers above.
        return madAcbService.selectAcbByQo(madAcbQo);
    }

    @PostMapping(path = "/acb/selectAcbInfo")
    public List<Map<String, Object>> selectAcbInfo(@RequestBody Map<String, Object> params) {
        // Raw maps go in and come out, so the response keys are whatever the service produces and
        // clients depend on those names directly.
        return madAcbService.selectAcbInfo(params);
    }

    @PostMapping(path = "/acb/selectAuthAcbInfo")
    public List<Map<String, Object>> selectAuthAcbInfo(@RequestBody Map<String, Object> params) {
        // Same map-in, map-out shape as selectAcbInfo but a separate service query.
        return madAcbService.selectAuthAcbInfo(params);
    }

    /**
     * 功能: 根据实体类属性新增单位信息
     */
    @PostMapping(path = "/agencyext/insert")
    @ApiOperation(value = "", nickname = "agencyExtInsert")
    public CheckMsg insert(@RequestBody MadAgencyExt madAgencyExt) {
        return madAgencyExtService.insert(madAgencyExt);
    }

    /**
     * 功能: 根据实体类属性查询单位信息
     */
    @PostMapping(path = "/agencyext/select")
    @ApiOperation(value = "", nickname = "agencyExtSelect")
    public List<MadAgencyExt> select(@RequestBody MadAgencyExt madAgencyExt) {
        return madAgencyExtService.select(madAgencyExt);
    }

    @PostMapping(path = "/agencyext/selectTreeListNonTree")
    public List<MadAgencyExt> selectTreeListNonTree(@RequestBody MadAgencyExt madAgencyExt) {
        // The URL says selectTreeListNonTree but the service method is selectTreeListExternal;
        // since the path is fixed by the mapping, renaming the service method does not change the
        // URL.
        return madAgencyExtService.selectTreeListExternal(madAgencyExt);
    }

    @PostMapping(path = "/agency/getAgencyByKeywordNonTree")
    public List<MadAgency> getAgencyByKeywordNonTree(@RequestBody MadAgency agency) {
        // As above, the path name getAgencyByKeywordNonTree differs from the service method
        // getAgencyByKeywordExternal it calls.
        return madAgencyService.getAgencyByKeywordExternal(agency);
    }
    /**
     * 功能: 按给定的上级单位，返回区划一样的下属或者本级单位信息
     */
    @PostMapping(path = "/agency/getAgencyByParentCodeExternal")
    public List<MadAgency> getAgencyByParentCodeExternal(@RequestBody MadAgency agency) {
        return madAgencyService.getAgencyByParentCodeExternal(agency);
    }

    @PostMapping(path = "/agency/selectAgyByCodeFiscal")
    public MadAgency selectAgyByCodeFiscal(@RequestBody MadAgency madAgency) {
        // Returns one MadAgency instead of a list, taking whatever single object the service
        // yields.
        return madAgencyService.selectAgyByCodeFiscal(madAgency);
    }


    @PostMapping(path = "/acitem/select")
    @ApiOperation(value = "", nickname = "acitemSelect")
    public List<MadAcItem> select(@RequestBody MadAcItem acitem) {
        return madAcitemService.select(acitem);
    }

    @PostMapping(path = "/acs/select")
    @ApiOperation(value = "", nickname = "acsSelect")
    public List<MadAcs> select(@RequestBody MadAcs acs) {
        return madAcsService.select(acs);
    }

    @PostMapping(path = "/aco/select")
    @ApiOperation(value = "", nickname = "acoSelect")
    public List<MadAco> select(@RequestBody MadAco cond) {
        return madAcoService.select(cond);
    }

    @PostMapping(path = "/common/select")
    @ApiOperation(value = "", nickname = "selectMadCommon")
    public List<MadCommon> select(@RequestBody MadCommon cond) {
        return madCommonService.select(cond);
    }

    @PostMapping(path = "/common/selectByCode")
    @ApiOperation(value = "", nickname = "selectMadCommonByCode")
    public MadCommon selectByCode(@RequestBody MadCommon cond) {
        // Returns a single MadCommon, while /common/select with the same condition type returns a
        // list.
        return madCommonService.selectByCode(cond);
    }
    /**
     * 查询单位账户
     *
     * @param madAgyAccount 单位账户查询参数
     * @return 单位账户信息
     **/
    @GetMapping(path = "/agyaccount/select")
    @ApiOperation(value = "", nickname = "madAgyAccountSelect")
    public List<MadAgyAccount> select(MadAgyAccount madAgyAccount) {
        // GET without @RequestBody, so the MadAgyAccount condition is bound from query parameters.
        return madAgyAccountService.select(madAgyAccount);
    }

    /**
     * 新增银行支行代码
     *
     * @param madBankNode 银行支行代码
     * @return 校验结果
     */
    @PostMapping(path = "/banknode/insert")
    @ApiOperation(value = "", nickname = "banknodeInsert")
    public CheckMsg insert(@RequestBody MadBankNode madBankNode) {
        return madBankNodeService.insert(madBankNode);
    }


    /**
     * 分页查询银行支行代码
     *
     * @param madBankNode 银行支行代码查询参数
     * @return 银行支行代码
     */
    @PostMapping(path = "/banknode/select")
    @ApiOperation(value = "", nickname = "banknodeSelect")
    public PageResult<MadBankNode> select(@RequestBody MadBankNode madBankNode) {
        // Unlike most select handlers here, this one returns a PageResult, so paging values must
        // travel inside the MadBankNode condition.
        return madBankNodeService.select(madBankNode);
    }


    /**
     * 多条件组合查询并分页
     *
     * @param cavalog 查询参数
     * @return 数据字典
     */
    @PostMapping(path = "/catalogue/selectWithPage")
    @ApiOperation(value = "", nickname = "catalogueSelectWithPage")
    public PageResult<MadCommon> selectWithPage(@RequestBody MadCatalogue cavalog) {
        // A MadCatalogue condition goes in, but the page holds MadCommon entries as produced by
        // madCatalogueService.
        return madCatalogueService.selectWithPage(cavalog);
    }

    /**
     * 获取某个id的银行支行代码
     *
     * @param bankNodeNo 银行支行id
     * @return 银行支行代码
     */
    @GetMapping(path = "/banknode/selectById")
    @ApiOperation(value = "", nickname = "banknodeSelectId")
    public MadBankNode selectById(@RequestParam(name = "bankNodeNo") String bankNodeNo) {
        // bankNodeNo is a required query parameter; a request without it fails before the service
        // runs.
        return madBankNodeService.selectById(bankNodeNo);
    }

    @GetMapping(path = "/govexpecorelation/selectByGovExpecoCodeAll")
    public Map<String, Object> selectByGovExpecoCodeAll(MadGovExpecoRelation paGovExpecoRelation) {
        // The relation condition is bound from query parameters, and the result is a map whose
        // keys the service defines.
        return madGovexpecoRelationService.selectByGovExpecoCodeAll(paGovExpecoRelation);
    }

    @PostMapping(path = "/expfunc/select")
    @ApiOperation(value = "", nickname = "expfuncSelect")
    public List<MadExpfunc> select(@RequestBody MadExpfunc cond) {
        return expFuncService.select(cond);
    }

    /**
     * fiscal, agyCode and atomCode are required, while mofDivCode and tenantId are optional and
     * are passed as null when omitted. For example, a request with only fiscal=2, agyCode=A and
     * atomCode=B calls the service with (2, "A", "B", null, null). fiscal must parse as an Integer
     * or binding fails before the service is reached.
     */
    @GetMapping(path = "/atom/selectByEleCode")
    @ApiOperation(value = "", nickname = "atomSelectByEleCode")
    public MadAtom selectByEleCode(@RequestParam(name = "fiscal") Integer fiscal, @RequestParam(name = "agyCode") String agyCode,
                                   @RequestParam(name = "atomCode") String atomCode, @RequestParam(name = "mofDivCode", required = false) String mofDivCode,
                                   @RequestParam(name = "tenantId", required = false) String tenantId) {
        return madAtomService.selectByEleCode(fiscal, agyCode, atomCode, mofDivCode, tenantId);
    }

    /**
     * 根据条件查询对应的银行支行
     * @param madBankNode 查询条件
     * @return 银行支行信息
     */
    @PostMapping(path = "/banknode/getBankNode")
    @ApiOperation(value = "")
    public List<Map<String, Object>> getBankNode (@RequestBody MadBankNode madBankNode) {
        // The bank node entity serves as the condition, but results come back as raw maps rather
        // than MadBankNode objects, so their keys depend on the service.
        return madBankNodeService.getBankNode(madBankNode);
    }
}
