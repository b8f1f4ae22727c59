/*
 * Declares data-right lookups that come in overloads adding an alias, a trailing mofDivCode, or
 * both. Each returns the same authority in one of four forms: a String, a List of OrgAuthority, a
 * list of org codes, or an SQL string. fiscal is a String in every method here, unlike the Integer
 * fiscal in OrgService and RoleService.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.vo.OrgAuthority;
import java.util.List;

public interface IDataRightService {

    String getOrgAuthorityStr(String agyCode, String userCode, String fiscal);

    String getOrgAuthorityStr(String agyCode, String userCode, String fiscal, String mofDivCode);

    String getOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias);

    String getOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias, String mofDivCode);

    String getBudOrgAuthorityStr(String agyCode, String userCode, String fiscal);

    String getBudOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias);

    String getBudOrgAuthorityStrWithAlias(String agyCode, String userCode, String fiscal, String alias, String mofDivCode);

    /**
     * This is the only variant with no agyCode, so it takes just a user code and a fiscal year.
     */
    String getOrgAuthorityStr(String userCode, String fiscal);

    List<OrgAuthority> getOrgAuthorityList(String agyCode, String userCode, String fiscal, String alias);

    List<OrgAuthority> getOrgAuthorityList(String agyCode, String userCode, String fiscal, String alias, String mofDivCode);

    List<OrgAuthority> getOrgAuthorityList(String agyCode, String userCode, String fiscal);

    List<String> getAuthdOrgCode(String agyCode, String userCode, String fiscal);

    List<String> getAuthdOrgCode(String agyCode, String userCode, String fiscal, String mofDivCode);

    String getAuthdOrgSql(String agyCode, String userCode, String fiscal);

    String getAuthdOrgSql(String agyCode, String userCode, String fiscal, String mofDivCode);
}
