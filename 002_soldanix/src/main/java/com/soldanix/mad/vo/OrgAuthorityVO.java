/*
 * Builds parenthesized SQL filter fragments for one agency and, optionally, a set of its
 * departments. The constructor turns a null department list into an empty one, so both builders
 * can loop without null checks. toSql filters departments on department_code and toBudOrgSql on
 * bud_morg_code. Each code is passed through escape before it is embedded.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadDepartment;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：机构权限范围
 */
@Data
public class OrgAuthorityVO implements Serializable {
    private static final long serialVersionUID = -53935128975989457L;

    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 机构
     */
    private MadAgency agency;

    /**
     * 部门
     */
    private List<MadDepartment> departments;

    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 构造方法
     *
     * @param agency      单位
     * @param departments 部门集合，允许为null
     */
    public OrgAuthorityVO(MadAgency agency, List<MadDepartment> departments) {
        this.agency = agency;
        // With an empty list, the builders emit only the agy_code condition and no IN clause.
        this.departments = departments == null ? new ArrayList<>() : departments;
    }

    /**
     * 获取机构SQL权限
     *
     * @return 供SQL使用的权限
     */
    public String toOrgSql() {
        return this.toSql();
    }

    /**
     * 转换SQL,供SQL使用
     *
     * @return SQL形式
     */
    public String toSql() {
        StringBuffer sql = new StringBuffer(" agy_code = '")
                .append(escape(agency.getMadCode())).append("' ");
        // The first pass opens the IN list, later passes add separators, and the last pass closes
        // it; agency A with D1,D2 gives ( agy_code = 'A'  and department_code in ('D1','D2')).
        for (int i = 0; i < departments.size(); i++) {
            sql.append(i == 0 ? " and department_code in ('" : "','")
                    .append(escape(departments.get(i).getMadCode()))
                    .append(i == departments.size() - 1 ? "')" : "");
        }
        // The outer parentheses keep the fragment grouped when it is joined with other conditions.
        return "(" + sql.toString() + ")";
    }

    /**
     * 获取预算机构SQL权限
     *
     * @return 供SQL使用的权限
     */
    public String toBudOrgSql() {
        StringBuffer sql = new StringBuffer(" agy_code = '")
                .append(escape(agency.getMadCode())).append("' ");
        for (int i = 0; i < departments.size(); i++) {
            // Same as toSql except for the column name.
            sql.append(i == 0 ? " and bud_morg_code in ('" : "','")
                    .append(escape(departments.get(i).getMadCode()))
                    .append(i == departments.size() - 1 ? "')" : "");
        }
        return "(" + sql.toString() + ")";
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escape(String value) {
        // Doubles quotes, so O'B becomes O''B; a null code stays null and StringBuffer appends it
        // as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
