/*
 * Declares org maintenance and queries: lookups by user, code, id, name or parent, tree views as
 * OrgTree or OrgUserVo, plus save, update and several delete forms. Most lookups come in pairs,
 * where the longer form adds a mofDivCode. fiscal is an Integer throughout except in the two
 * orgTreeList methods, which take a String.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.qo.PtyOrgDeleteQo;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.OrgWithParent;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import java.util.List;

public interface OrgService {

    List<PtyOrg> getOrg(String username);

    List<PtyOrg> getOrg(String username, String mofDivCode);

    List<PtyOrg> getOrg(PtyOrg ptyOrg);

    void updateOrg(PtyOrg org);

    List<OrgTree> orgTreeList(String fiscal, String mofDivCode);

    /**
     * Unlike every other fiscal parameter in this interface, this one is a String.
     */
    List<OrgTree> orgTreeList(String fiscal);

    Boolean saveOrg(PtyOrg ptyOrg);

    Boolean update(PtyOrg ptyOrg);

    void validUserOrg(PtyOrgDeleteQo orgDeleteQo);

    List<PtyOrgVo> orgListByUser(PtyOrg org);

    List<OrgUserVo> selectOrgUserVoTree(Integer fiscal, String mofDivCode);

    List<OrgUserVo> selectOrgUserVoTree(Integer fiscal);

    PtyOrgVo getOrgInfo(PtyOrg ptyOrg);

    List<PtyOrgUser> getOrgAuth(PtyOrgUser ptyOrgUser);

    /**
     * fiscal is varargs, so it may be omitted or given several times; Java requires it last, which
     * is why the mofDivCode overload places it after mofDivCode.
     */
    OrgWithParent getOrgWithParent(String username, Integer... fiscal);

    /**
     * getOrgWithParent(code) resolves to the previous form with an empty fiscal array, while
     * getOrgWithParent(code, div) resolves to this one.
     */
    OrgWithParent getOrgWithParent(String username, String mofDivCode, Integer... fiscal);

    List<PtyOrgVo> listOrgSubordinate(PtyOrg ptyOrg);

    List<PtyOrg> getOrgCodeList(List<String> list);

    PtyOrgVo selectOrgByCode(PtyOrg query);

    List<PtyOrg> selectByUser(PtyOrg query);

    List<PtyOrg> select(PtyOrg ptyOrg);

    PtyOrg selectByOrgId(String orgId);

    PtyOrg selectByOrgCode(String orgCode);

    PtyOrg selectByOrgCode(String orgCode , String mofDivCode);

    List<OrgTree> selectOrgTreeListByPid(String parentOrgId, Integer fiscal);

    Integer orgNameOnly(String orgName);

    Integer orgNameOnly(String orgName , String mofDivCode);

    Boolean deleteOrgList(List<String> orgIds, Integer fiscal);

    Boolean deleteOrgList(List<String> orgIds, Integer fiscal , String mofDivCode);

    Boolean deleteOrg(List<String> orgIds, Integer fiscal);

    Boolean logicDeleteOrg(List<String> orgIds, Integer fiscal);
}
