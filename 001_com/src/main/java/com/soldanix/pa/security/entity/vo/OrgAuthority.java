/*
 * Builds a SQL condition string that limits rows to one agency code and, when departments are
 * given, to those department codes. toOrgSql and toBudOrgSql differ only in the department column,
 * and an optional alias prefixes both columns.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadDepartment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 机构数据权限：单位及其授权部门，alias 为拼接 SQL 条件时字段所带的表别名
 */
@Data
public class OrgAuthority implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位
     */
    private MadAgency agency;

    /**
     * 部门，为空表示整个单位
     */
    private List<MadDepartment> departments;

    /**
     * 表别名，可为空
     */
    private String alias;

    public OrgAuthority(MadAgency agency, List<MadDepartment> departments, String alias) {
        this.agency = agency;
        // A null list becomes an empty one, so toSql can loop without a null check and emits the
        // agency condition alone.
        this.departments = departments == null ? new ArrayList<>() : departments;
        this.alias = alias;
    }

    /**
     * 业务机构权限条件：单位编码及部门编码
     */
    public String toOrgSql() {
        return toSql("department_code");
    }

    /**
     * 预算机构权限条件：单位编码及预算部门编码
     */
    public String toBudOrgSql() {
        return toSql("bud_morg_code");
    }

    /**
     * For example, alias t, agency A01 and departments D1 and D2 give "( t.agy_code = 'A01'  and
     * t.department_code in ('D1','D2'))".
     */
    private String toSql(String deptColumn) {
        StringBuilder sql = new StringBuilder(" ").append(column("agy_code")).append(" = '")
                .append(escape(agency.getMadCode())).append("' ");
        // The first department opens the in list, each later one adds "','" before its code, and
        // the last one closes the list; a single department D1 yields in ('D1').
        for (int i = 0; i < departments.size(); i++) {
            sql.append(i == 0 ? " and " + column(deptColumn) + " in ('" : "','")
                    .append(escape(departments.get(i).getMadCode()))
                    .append(i == departments.size() - 1 ? "')" : "");
        }
        // Wrapping the result in parentheses lets callers join it with other conditions using and
        // or or while keeping it as one unit.
        return "(" + sql + ")";
    }

    private String column(String name) {
        // A null or empty alias gives the bare column name; otherwise the column becomes
        // alias.name.
        return alias == null || alias.isEmpty() ? name : alias + "." + name;
    }

    /**
     * 单引号转义
     */
    private static String escape(String value) {
        // Doubling each single quote keeps the value inside its SQL string literal, so a'b becomes
        // a''b; a null value stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
