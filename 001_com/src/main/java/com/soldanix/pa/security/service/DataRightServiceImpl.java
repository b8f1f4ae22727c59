/*
 * Turns a user's organization authorizations for a fiscal year into SQL filter fragments and lists
 * of organization codes. Authorization rows come from OrgService and are resolved to
 * organizations; for the detailed lists, the employee's department type from the remote employee
 * service decides whether each organization is granted whole or narrowed to department codes from
 * the remote department service. The string methods join the resulting OrgAuthority entries with "
 * or " inside " and (...)", and several results are cached in "mad_cache" under keys built from
 * the arguments. Most overloads without a division code pass the literal "87".
 */
package com.soldanix.pa.security.service;

import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.PtyDeptUser;
import com.soldanix.pa.security.api.IDataRightService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.vo.OrgAuthority;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 人员数据权限实现（支持缓存）
 */
@Indexed
@Service
public class DataRightServiceImpl implements IDataRightService{

	/**
	 * Source of the user's authorization rows and of the organizations those rows point to; every
	 * public path starts here.
	 */
	@Autowired
	private OrgService orgService;
	/**
	 * Optional remote client, injected only when available; it is reached only on the paths that
	 * attach department codes to an authorization.
	 */
	@Autowired(required = false)
	@RestClientReference(microServiceNames = "mad")
	private IMadDepartmentService departmentService;
	/**
	 * Optional remote client; getOrgAuthorityList calls it whenever the user has at least one
	 * authorization.
	 */
	@Autowired(required = false)
	@RestClientReference(microServiceNames = "mad")
	private IMadEmployeeService employeeService;

	/**
	 * The delegate is called on this instance, so Spring's proxy-based caching applies only this
	 * method's key, which ends in '87' to match the fixed division passed on.
	 */
	@Override
	@Cacheable(value = "mad_cache", key = "'YwOrgDataRight' + #agyCode + #userCode + #fiscal + '87'")
	public String getOrgAuthorityStr(String agyCode, String userCode, String fiscal) {
		return getOrgAuthorityStrWithAlias(agyCode, userCode, fiscal, null, "87");
	}

	/**
	 *
	 * @param agyCode 单位编码
	 * @param userCode 用户编码
	 * @param fiscal 账套
	 * @param mofDivCode 区划代码
	 * @return SQL
	 */
	@Override
	@Cacheable(value = "mad_cache", key = "'YwOrgDataRight' + #agyCode + #userCode + #fiscal + #mofDivCode")
	public String getOrgAuthorityStr(String agyCode, String userCode, String fiscal, String mofDivCode) {
		return getOrgAuthorityStrWithAlias(agyCode, userCode, fiscal, null, mofDivCode);
	}


	@Override
	@Cacheable(value = "mad_cache", key = "'YwOrgDataRight' + #agyCode + #userCode + #fiscal + #alias + '87'")
	public String getOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias) {
		// The 'Yw' key prefix keeps these results apart from the 'Ys' budget results in the shared
		// cache.
		StringBuilder stringBuilder = new StringBuilder();
		List<OrgAuthority> data = getOrgAuthorityList(agyCode, userCode, fiscal, alias, "87");
		if (data.isEmpty()) {
			return "";
		}
		// Entries with an empty agency are dropped, so a non-empty list can still yield "".
		Stream<OrgAuthority> filterList = data.stream().filter(v -> !StringUtil.isEmpty(v.getAgency()));
		// Every entry except the first one appended is prefixed with " or ", and
		// the whole is wrapped as " and (...)" so it can be appended to a WHERE clause that
		// already has other conditions.
		filterList.forEach(vo -> stringBuilder.append(stringBuilder.length() == 0 ? vo.toOrgSql() : " or " + vo.toOrgSql()));
		// Example: two kept entries whose toOrgSql gives X and Y produce " and (X or Y)"; none
		// kept gives "".
		return stringBuilder.length() > 0 ? " and (" + stringBuilder.toString() + ")" : "";
	}

	@Override
	@Cacheable(value = "mad_cache", key = "'YwOrgDataRight' + #agyCode + #userCode + #fiscal + #alias + #mofDivCode")
	public String getOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias, String mofDivCode) {
		StringBuilder stringBuilder = new StringBuilder();
		List<OrgAuthority> data = getOrgAuthorityList(agyCode, userCode, fiscal, alias, mofDivCode);
		if (data.isEmpty()) {
			return "";
		}
		Stream<OrgAuthority> filterList = data.stream().filter(v -> !StringUtil.isEmpty(v.getAgency()));
		filterList.forEach(vo -> stringBuilder.append(stringBuilder.length() == 0 ? vo.toOrgSql() : " or " + vo.toOrgSql()));
		return stringBuilder.length() > 0 ? " and (" + stringBuilder.toString() + ")" : "";
	}


	/**
	 * Budget variant: it uses the same authorization list but each entry's toBudOrgSql, under a
	 * 'Ys' key prefix.
	 */
	@Override
	@Cacheable(value = "mad_cache", key = "'YsOrgDataRight' + #agyCode + #userCode + #fiscal + '87'")
	public String getBudOrgAuthorityStr(String agyCode, String userCode, String fiscal) {
		return getBudOrgAuthorityStrWithAlias(agyCode, userCode, fiscal, null, "87");
	}


	/**
	 * Delegation happens on this instance, so only this method's cache entry is consulted.
	 */
	@Cacheable(value = "mad_cache", key = "'YsOrgDataRight' + #agyCode + #userCode + #fiscal + #mofDivCode")
	public String getBudOrgAuthorityStr(String agyCode, String userCode, String fiscal, String mofDivCode) {
		return getBudOrgAuthorityStrWithAlias(agyCode, userCode, fiscal, null, mofDivCode);
	}


	@Override
	@Cacheable(value = "mad_cache", key = "'YsOrgDataRight' + #agyCode + #userCode + #fiscal + #alias + '87'")
	public String getBudOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias) {
		StringBuilder stringBuilder = new StringBuilder();
		List<OrgAuthority> data = getOrgAuthorityList(agyCode, userCode, fiscal, alias, "87");
		if (data.isEmpty()) {
			return "";
		}
		Stream<OrgAuthority> filterList = data.stream().filter(v -> !StringUtil.isEmpty(v.getAgency()));
		filterList.forEach(vo -> stringBuilder.append(stringBuilder.length() == 0 ? vo.toBudOrgSql() : " or " + vo.toBudOrgSql()));
		return stringBuilder.length() > 0 ? " and (" + stringBuilder.toString() + ")" : "";
	}


	@Override
	@Cacheable(value = "mad_cache", key = "'YsOrgDataRight' + #agyCode + #userCode + #fiscal + #alias + #mofDivCode")
	public String getBudOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias, String mofDivCode) {
		StringBuilder stringBuilder = new StringBuilder();
		List<OrgAuthority> data = getOrgAuthorityList(agyCode, userCode, fiscal, alias, mofDivCode);
		if (data.isEmpty()) {
			return "";
		}
		Stream<OrgAuthority> filterList = data.stream().filter(v -> !StringUtil.isEmpty(v.getAgency()));
		filterList.forEach(vo -> stringBuilder.append(stringBuilder.length() == 0 ? vo.toBudOrgSql() : " or " + vo.toBudOrgSql()));
		return stringBuilder.length() > 0 ? " and (" + stringBuilder.toString() + ")" : "";
	}


	/**
	 * Passes an empty agency code; the inner call is on this instance, so no cache lookup happens
	 * on this path.
	 */
	@Override
	public String getOrgAuthorityStr(String userCode, String fiscal) {
		return getOrgAuthorityStr("", userCode, fiscal);
	}


	/**
	 * 获取人员部门授权
	 *
	 * @param agyCode  单位编码
	 * @param userCode 用户编码
	 * @param fiscal   账套
	 * @param alias    ALIAS
	 * @return {@link List}<{@link OrgAuthority}>
	 */
	@Override
	public List<OrgAuthority> getOrgAuthorityList(String agyCode, String userCode, String fiscal, String alias) {
		return getOrgAuthorityList(agyCode, userCode, fiscal, alias, "87");
	}

	/**
	 * 获取部门
	 *
	 * @param agyCode    单位编码
	 * @param userCode   用户编码
	 * @param fiscal     账套
	 * @param alias      ALIAS
	 * @param mofDivCode 区划代码
	 * @return {@link List}<{@link OrgAuthority}>
	 */
	@Override
	public List<OrgAuthority> getOrgAuthorityList(String agyCode, String userCode, String fiscal, String alias, String mofDivCode) {
		List<OrgAuthority> data = new ArrayList<>();
		PtyOrgUser ptyOrgUser = new PtyOrgUser();
		// Integer.parseInt throws NumberFormatException for a null or non-numeric fiscal before
		// any service is called.
		ptyOrgUser.setFiscal(Integer.parseInt(fiscal));
		ptyOrgUser.setUserCode(userCode);
		ptyOrgUser.setMofDivCode(mofDivCode);
		// No authorization rows means the empty list at the end is returned and neither remote
		// service is called.
		List<PtyOrgUser> userOrgs = orgService.getOrgAuth(ptyOrgUser);
		if (!userOrgs.isEmpty()) {
			List<PtyOrg> orgs = orgService.getOrgCodeList(userOrgs.stream().map(PtyOrgUser::getOrgId).collect(Collectors.toList()));
			//查询人员的部门类型
			MadEmployee madEmployee = new MadEmployee(userCode, Integer.parseInt(fiscal));
			madEmployee.setAgyCode(agyCode);
			madEmployee.setMofDivCode(mofDivCode);
			// The lookup is narrowed by agency and division; only the first match decides the
			// department type.
			List<MadEmployee> employeeList = employeeService.selectUserCodeEmployee(madEmployee);
			MadEmployee employee = employeeList.isEmpty() ? null : employeeList.get(0);
			// With no employee, each authorized organization becomes one entry with no departments
			// attached.
			if (StringUtil.isEmpty(employee)) {
				//如果是员工为空，根据组织机构生成数据权限【默认】
				orgs.stream().forEach(org -> {
					MadAgency madAgency = new MadAgency(org.getOrgCode(), Integer.parseInt(fiscal));
					madAgency.setMofDivCode(mofDivCode);
					OrgAuthority vo = new OrgAuthority(madAgency, null, alias);
					data.add(vo);
				});
			} else {
				// One instance is shared by the branches below; the last branch overwrites its
				// fields for each organization in turn.
				PtyDeptUser ptyDeptUser = new PtyDeptUser();
				// Type "01" gets the same whole-organization entries as the no-employee case.
				if ("01".equals(employee.getDeptType())) {
					//直属单位：授权组织下的所有部门
					orgs.stream().forEach(org -> {
						MadAgency madAgency = new MadAgency(org.getOrgCode(), Integer.parseInt(fiscal));
						madAgency.setMofDivCode(mofDivCode);
						OrgAuthority vo = new OrgAuthority(madAgency, null, alias);
						data.add(vo);
					});
				} else if ("02".equals(employee.getDeptType())) {
					//所属单位：查询所属的主组织
					PtyOrgUser mainOrg = userOrgs.stream().filter(org -> "Y".equals(org.getIsMain())).findFirst().orElse(null);
					if (mainOrg != null) {
						PtyOrg org = orgs.stream().filter(o -> o.getOrgId().equals(mainOrg.getOrgId())).findFirst().orElse(null);
						MadAgency madAgency = new MadAgency(org.getOrgCode(), Integer.parseInt(fiscal));
						madAgency.setMofDivCode(mofDivCode);
						OrgAuthority vo = new OrgAuthority(madAgency, null, alias);
						//获取用户的所属部门：获取人员子部门，部门据此进行生成
						if (employee != null && StringUtil.isNotEmpty(employee.getDepartmentCode())) {
							HashSet<String> ids = new HashSet<>();
							ids.add(employee.getDepartmentCode());
							ptyDeptUser.setAgyCode(org.getOrgCode());
							ptyDeptUser.setUserCode(userCode);
							ptyDeptUser.setMofDivCode(mofDivCode);
							List<PtyDeptUser> ptyDeptUserList = departmentService.selectDeptUser(ptyDeptUser);
							if (!ptyDeptUserList.isEmpty()) {
								ids.addAll(ptyDeptUserList.stream().map(PtyDeptUser::getDeptId).collect(Collectors.toList()));
							}
							Map<String, Object> maps = new HashMap<>();
							maps.put("list", ids);
							maps.put("agyCode", madAgency.getMadCode());
							maps.put("fiscal", fiscal);
							maps.put("mofDivCode", mofDivCode);
							// The codes returned for that set are appended to the entry's
							// department list.
							vo.getDepartments().addAll(departmentService.selectDeptCode(maps));
						}
						// The entry is added even when the employee has no department code, in
						// which case it carries no departments.
						data.add(vo);
					} else {
						// Without a main flag, type "02" falls back to one whole-organization
						// entry per authorization.
						orgs.stream().forEach(org -> {
							MadAgency madAgency = new MadAgency(org.getOrgCode(), Integer.parseInt(fiscal));
							madAgency.setMofDivCode(mofDivCode);
							OrgAuthority vo = new OrgAuthority(madAgency, null, alias);
							data.add(vo);
						});
					}
				} else {
					// Any other type gets one entry per organization, with departments only where
					// the user has links in that organization.
					orgs.stream().forEach(org -> {
						MadAgency madAgency = new MadAgency(org.getOrgCode(), Integer.parseInt(fiscal));
						OrgAuthority vo = new OrgAuthority(madAgency, null, alias);
						ptyDeptUser.setAgyCode(org.getOrgCode());
						ptyDeptUser.setUserCode(userCode);
						ptyDeptUser.setMofDivCode(mofDivCode);
						// One remote call per organization, plus a second when links exist, so
						// cost grows with the number of authorizations.
						List<PtyDeptUser> ptyDeptUserList = departmentService.selectDeptUser(ptyDeptUser);
						if (!ptyDeptUserList.isEmpty()) {
							Map<String, Object> maps = new HashMap<>();
							maps.put("list", ptyDeptUserList.stream().map(PtyDeptUser::getDeptId).collect(Collectors.toList()));
							maps.put("agyCode", org.getOrgCode());
							maps.put("fiscal", fiscal);
							maps.put("mofDivCode", mofDivCode);
							vo.getDepartments().addAll(departmentService.selectDeptCode(maps));
						}
						data.add(vo);
					});
				}
			}
		}
		return data;
	}


	@Override
	public List<OrgAuthority> getOrgAuthorityList(String agyCode, String userCode, String fiscal) {
		// Fixes the alias to null and the division to "87".
		return getOrgAuthorityList(agyCode, userCode, fiscal, null, "87");
	}


	@Override
	public List<String> getAuthdOrgCode(String agyCode, String userCode, String fiscal) {
		// The query sets only user and fiscal, so authorizations from every division are included.
		PtyOrgUser ptyOrgUser = new PtyOrgUser();
		ptyOrgUser.setUserCode(userCode);
		ptyOrgUser.setFiscal(Integer.parseInt(fiscal));
		List<PtyOrgUser> userOrgs = orgService.getOrgAuth(ptyOrgUser);
		if (!userOrgs.isEmpty()) {
			// Returns organization codes in the order getOrgCodeList gives them, or an empty list
			// when there are no authorizations.
			List<PtyOrg> orgs = orgService.getOrgCodeList(userOrgs.stream().map(PtyOrgUser::getOrgId).collect(Collectors.toList()));
			return orgs.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	@Override
	public List<String> getAuthdOrgCode(String agyCode, String userCode, String fiscal, String mofDivCode) {
		// Same as the three-argument form, with the query also narrowed to the given division.
		PtyOrgUser ptyOrgUser = new PtyOrgUser();
		ptyOrgUser.setUserCode(userCode);
		ptyOrgUser.setFiscal(Integer.parseInt(fiscal));
		ptyOrgUser.setMofDivCode(mofDivCode);
		List<PtyOrgUser> userOrgs = orgService.getOrgAuth(ptyOrgUser);
		if (!userOrgs.isEmpty()) {
			List<PtyOrg> orgs = orgService.getOrgCodeList(userOrgs.stream().map(PtyOrgUser::getOrgId).collect(Collectors.toList()));
			return orgs.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	@Override
	@Cacheable(value = "mad_cache", key = "'YwAuthdOrgDataRight' + #agyCode + #userCode + #fiscal +'87'")
	public String getAuthdOrgSql(String agyCode, String userCode, String fiscal) {
		// Uses the division-aware lookup with "87"; an empty code list yields "" so callers can
		// append the result unconditionally.
		List<String> authdOrgCode = getAuthdOrgCode(agyCode, userCode, fiscal, "87");
		if (CollectionUtil.isNotEmpty(authdOrgCode)) {
			// Each code is wrapped in single quotes and joined with commas, so codes A1 and B2
			// give " and agy_code in ('A1','B2') ".
			String filterSql = authdOrgCode.stream().collect(Collectors.joining("','", "'", "'"));
			return " and agy_code in (" + filterSql + ") ";
		} else {
			return "";
		}
	}


	@Override
	@Cacheable(value = "mad_cache", key = "'YwAuthdOrgDataRight' + #agyCode + #userCode + #fiscal + #mofDivCode")
	public String getAuthdOrgSql(String agyCode, String userCode, String fiscal, String mofDivCode) {
		// Same as the three-argument form, with the given division passed through and included in
		// the cache key.
		List<String> authdOrgCode = getAuthdOrgCode(agyCode, userCode, fiscal, mofDivCode);
		if (CollectionUtil.isNotEmpty(authdOrgCode)) {
			String filterSql = authdOrgCode.stream().collect(Collectors.joining("','", "'", "'"));
			return " and agy_code in (" + filterSql + ") ";
		} else {
			return "";
		}
	}
}
