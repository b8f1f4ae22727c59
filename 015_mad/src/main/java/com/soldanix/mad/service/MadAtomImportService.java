/*
 * Imports batches of master-data rows level by level within one transaction that has a 60-second
 * timeout. Each level is rule-checked, its accepted rows are inserted in chunks of 200, and
 * successes and failures are counted into the ImportReturnVo. Employee imports take their own
 * path: existing departments are loaded first, missing departments are created from the employees'
 * department fields, and rows go through the employee rule checker and batch insert. After each
 * inserted level, rows with agency control level 01 and agency * are issued to every agency
 * returned by the organisation service. The caller's existCommon list is shared and grows across
 * levels.
 */
package com.soldanix.mad.service;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.service.employee.MadEmployeeRuleCheckService;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IMadExtDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAtomImportService {
    private static final Logger log = LoggerFactory.getLogger(MadAtomImportService.class);

    @Autowired
    private MadEmployeeRuleCheckService madEmployeeRuleCheckService;

    @Autowired
    MadRuleCheckService ruleCheckService;

    @Autowired
    MadCommonDao commonDao;

    @Autowired(
            required = false
    )
    @RestClientReference(
            microServiceNames = {"pa"}
    )
    private OrgService orgService;

    @Autowired
    private IMadExtDataService madExtDataService;
    @Autowired
    private IMadCommonService madCommonService;
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private IMadEmployeeService employeeService;
    @Autowired
    private IMadDepartmentService departmentService;

    @Transactional(
            timeout = 60
    )
    public Response insetLevels(ImportAtomVO importAtomVO, MadAtom madAtom, List<List<MadCommon>> commonLevelList, List<RefuseCommonsVO> refuseCommons, ImportReturnVo importReturnVo, List<MadCommon> existCommon) throws Exception {
        // existDepartment stays null unless the atom is EMPLOYEE; it is read by the employee rule
        // check and by distinctDepartments.
        List<MadDepartment> existDepartment = null;
        int successCount = 0;
        if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
            MadDepartment department = new MadDepartment();
            department.setAgyCode(importAtomVO.getAgyCode());
            department.setMofDivCode(importAtomVO.getMofDivCode());
            department.setTenantId(importAtomVO.getTenantId());
            department.setFiscal(madAtom.getFiscal());
            existDepartment = departmentService.selectDeptList(department);
        }
        // For a PROJECT import into a specific agency, the system-level rows (agency *) for the
        // same fiscal year, division and tenant are added to the caller's existCommon list, so the
        // rule checks see them as existing.
        if ("PROJECT".equals(madAtom.getAtomCode()) && !"*".equals(importAtomVO.getAgyCode())) {
            MadCommon sysQuery = new MadCommon();
            sysQuery.setFiscal(importAtomVO.getFiscal());
            sysQuery.setAgyCode("*");
            sysQuery.setMofDivCode(importAtomVO.getMofDivCode());
            sysQuery.setTenantId(importAtomVO.getTenantId());
            sysQuery.setTable(madAtom.getAtomTable());
            List<MadCommon> sysCommons = commonDao.select(sysQuery);
            if (!CollectionUtils.isEmpty(sysCommons)) {
                existCommon.addAll(sysCommons);
            }
        }

        Response response;
        try {
            List<MadDepartment> departmentList = new ArrayList<>();
            // Levels are processed in list order, and each level's inserted rows join existCommon
            // at the end, so the order of commonLevelList decides which earlier rows a level is
            // checked against.
            for (List<MadCommon> sameLevelList : commonLevelList){
                CheckMsg checkMsg;
                if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
                    checkMsg = madEmployeeRuleCheckService.prepareBatchInsert(sameLevelList, refuseCommons, existCommon, madAtom,existDepartment);
                    // departmentList is recomputed per level only for employees; for other atoms
                    // it stays the empty list created above, so no departments are inserted.
                    departmentList = distinctDepartments(sameLevelList,existDepartment);
                } else {
                    checkMsg = ruleCheckService.prepareBatchInsert(sameLevelList, refuseCommons, existCommon, madAtom);
                }
                // When a level's check fails, nothing from that level is inserted and no count is
                // added; the loop still goes on to the next level.
                if (checkMsg.isSuccess()) {
                    if (!CollectionUtils.isEmpty(departmentList)) {
                        // Departments are inserted before the employees of the same level, in
                        // chunks of at most 200; for example, 450 new departments become calls of
                        // 200, 200 and 50.
                        List<List<MadDepartment>> pointDepartList = Lists.partition(departmentList, 200);
                        for (List<MadDepartment> pointDepart : pointDepartList) {
                            departmentService.insertBatch(pointDepart);
                        }
                    }
                    if (!CollectionUtils.isEmpty(sameLevelList)) {
                        // One parameter map is reused for every chunk: table stays fixed while
                        // valueList is replaced, so each insert call must be done with the map
                        // before the next put.
                        Map saveParam = new HashMap();
                        saveParam.put("table", madAtom.getAtomTable());
                        List<List<MadCommon>> partList = Lists.partition(sameLevelList, 200);
                        for (List<MadCommon> subList : partList) {
                            saveParam.put("valueList", subList);
                            if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
                                employeeService.insertBatchByCommon(saveParam);
                            } else {
                                madCommonService.insertBatchByCommonList(saveParam);
                            }
                        }
                        // The whole level is added to the success count only after all its chunks
                        // are inserted; an exception from any chunk skips this and goes to the
                        // catch below.
                        successCount += sameLevelList.size();
                        //单位控制级别为01时下达到所有单位
                        this.afterInsert(sameLevelList);
                        existCommon.addAll(sameLevelList);
                    }
                }
            }
            importReturnVo.setSuccessRowCount(successCount);
            // The failure count is the size of refuseCommons, which includes entries already in
            // the list on entry as well as any added during the checks.
            importReturnVo.setFailRowCount(refuseCommons.size());
            List<Map<String, Object>> failItemList = refuseCommons.stream().map(refuseVO -> {
                // Each refused row is reported as its own map plus an errMsg entry built from a
                // fixed import-failed prefix and the check message.
                Map<String, Object> itemMap = refuseVO.getCommon().map();
                itemMap.put("errMsg", "导入失败：" + refuseVO.getCheckMsg().getMsgInfo());
                return itemMap;
            }).collect(Collectors.toList());
            importReturnVo.setFailItemList(failItemList);
            response = Response.success().setMsg("导入完成");
        } catch (Exception e) {
            response = Response.fail().setMsg("导入出错");
            log.error("insetLevels", e);
            throw e;
        }
        return response.setData(importReturnVo);
    }

    /**
     * Builds the new departments one level of employees needs: codes already in existDepartment
     * are skipped, as are employees with department code * or an empty department name.
     */
    private List<MadDepartment> distinctDepartments(List<MadCommon> sameLevelList,List<MadDepartment> existDepartment) {
        List<String> existDepartCodeList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(existDepartment)) {
            existDepartCodeList = existDepartment.stream().map(t -> t.getMadCode()).collect(Collectors.toList());
        }

        List<MadDepartment> departments = new ArrayList<>();
        for (MadCommon common : sameLevelList) {
            // Every row in an employee level must be a MadEmployee; otherwise the cast throws
            // ClassCastException.
            MadEmployee employee = (MadEmployee) common;
            //人员所属部门不存在时按人员的部门信息新建部门
            if (!employee.getDepartmentCode().equals("*") && StringUtil.isNotEmpty(employee.getDepartmentName())) {
                if (!existDepartCodeList.contains(employee.getDepartmentCode())) {
                    MadDepartment madDepartment = new MadDepartment();
                    // Properties are copied from the employee first, then table, atom code, code,
                    // name and division are overwritten with department values.
                    BeanUtils.copyProperties(employee, madDepartment);
                    String table = madDepartment.table();
                    madDepartment.setTable(table);
                    madDepartment.setAtomCode(MadAtom.atomCode(table));
                    madDepartment.setMadCode(employee.getDepartmentCode());
                    madDepartment.setMadName(employee.getDepartmentName());
                    madDepartment.setMofDivCode(employee.getMofDivCode());
                    departments.add(madDepartment);
                }
            }
        }
        // Duplicates by department code are dropped through a TreeSet keyed on madCode, which
        // keeps the first occurrence and sorts by code; employees in D2, D1, D2 yield departments
        // D1 and D2, with D2 built from the first employee.
        List<MadDepartment> departmentList = departments.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getMadCode()))), ArrayList::new));
        return departmentList;
    }

    /**
     * Decides from the first row alone whether the level is issued to agencies; every path returns
     * success.
     */
    private CheckMsg afterInsert(List<MadCommon> commons) throws Exception {
        if (CollectionUtils.isEmpty(commons)) {
            return CheckMsg.success();
        }
        MadCommon madCommon = commons.stream().findFirst().get();
        // A control level other than 01 ends here, including the empty string returned when the
        // lookup fails.
        if (!"01".equals(contrlLevl(madCommon))) {
            return CheckMsg.success();
        }

        // 单位为 * 时下达到所有单位
        if (!ObjectUtils.isEmpty(madCommon.getAgyCode()) && "*".equals(madCommon.getAgyCode())) {
            List<OrgUserVo> orgUserVos = orgService.selectOrgUserVoTree(madCommon.getFiscal(), madCommon.getMofDivCode());
            if (!CollectionUtils.isEmpty(orgUserVos)) {
                // Organisations are deduplicated by code before their codes become the target
                // agency list.
                orgUserVos = orgUserVos.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getCode()))), ArrayList::new));
                List<String> agyCodeList = orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
                // The atom template comes from the first row's table, fiscal year, atom code,
                // division and tenant, while the ids of all rows in the level are issued.
                MadAtom atom = new MadAtom();
                atom.setAtomTable(madCommon.getTable());
                atom.setFiscal(madCommon.getFiscal());
                atom.setAtomCode(madCommon.getAtomCode());
                atom.setMofDivCode(madCommon.getMofDivCode());
                atom.setTenantId(madCommon.getTenantId());
                List<String> ids = commons.stream().map(common -> common.getMadId()).collect(Collectors.toList());
                // Rows stored in MAD_EXT_DATA are issued through the extended-data service, and
                // all others through the common service.
                if ("MAD_EXT_DATA".equals(madCommon.getTable())) {
                    madExtDataService.issueAgy(ids, agyCodeList, atom, true, madCommon.getMofDivCode(), madCommon.getTenantId());
                } else {
                    madCommonService.issueAgy(ids, agyCodeList, atom, true, madCommon.getMofDivCode(), madCommon.getTenantId());
                }
            }
        }
        return CheckMsg.success();
    }
    /**
     * Looks up the agency control level from the row's map; any exception is swallowed and
     * reported as an empty string, which afterInsert treats as not 01.
     */
    private String contrlLevl(MadCommon cond) {
        String ctrlLeve = "";
        try {
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        } catch (Exception e) {
            ctrlLeve = "";
        }
        return ctrlLeve;
    }
}
