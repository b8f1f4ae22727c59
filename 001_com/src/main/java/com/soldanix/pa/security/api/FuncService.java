/*
 * Declares operations on PtyAppFunction records and their role grants: read, add and delete
 * functions, grant or revoke them per role, list a role's codes for a fiscal year, and list the
 * children of a parent code.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyAppFunction;
import com.soldanix.pa.security.entity.PtyAuthFunction;
import com.soldanix.pa.security.entity.vo.PtyAppFunctionVo;
import com.soldanix.pa.security.entity.vo.PtyAuthFunctionVo;
import java.util.List;

public interface FuncService {

    PtyAppFunctionVo get(PtyAppFunction function);

    Boolean add(PtyAppFunction function);

    List<String> listByRole(String roleCode, Integer fiscal);

    Boolean authRoleResource(PtyAuthFunctionVo authFunctionVo);

    Boolean delete(List<String> funcCodeList);

    Boolean deleteAuth(String roleCode, List<String> funcCodeList);

    List<PtyAuthFunction> selectAuthFunction(PtyAuthFunction authFunction);

    /**
     * Besides the role list and the function, this call also takes a userCode and a userName.
     */
    void authPublishMenu(List<String> roleCodeList, PtyAppFunction ptyAppFunction, String userCode, String userName);

    List<PtyAppFunction> getByParentCode(String parentFuncCode);
}
