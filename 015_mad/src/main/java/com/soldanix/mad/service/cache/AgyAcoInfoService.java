/*
 * Builds the agency tree with accounting-book rows that a user may pick from, choosing the source
 * by userType. A null or "0" userType takes the org path: the user's organizations from the org
 * service pick the agencies, and leaves directly linked to the user get their authorized rows, or
 * all rows when none are authorized. userType "1" takes the department path: the department's
 * agencies and their descendants are loaded, matching leaves get all rows, and the tree is wrapped
 * in one department node. The caller's cond is modified and stays modified.
 */
package com.soldanix.mad.service.cache;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.service.FmisDepartmentService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.FmisDepartment;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.vo.OrgWithParent;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IAgyAcoInfoService;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAgencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class AgyAcoInfoService implements IAgyAcoInfoService {

    private final static Logger LOG = LoggerFactory.getLogger(AgyAcoInfoService.class);

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    private IMadAgencyService agencyService;

    @Autowired
    private IMadAcbService acbService;

    @Autowired
    private FmisDepartmentService fmisDepartmentService;

    /**
     * null or this value selects the org path; USER_TYPE_FINANCIAL selects the department path,
     * and any other value makes getAgyAcbtree return null.
     */
    public static final String USER_TYPE_NORMAL = "0";
    public static final String USER_TYPE_FINANCIAL = "1";

    public List<Map> getAgyAcbtree(Map cond) {

        // fiscal must already be an Integer in cond; a string value makes this cast throw
        // ClassCastException.
        Integer fiscal = (Integer) cond.get("fiscal");
        String userCode = (String) cond.get("userCode");
        String mofDivCode = (ObjectUtil.isNotNull(cond.get("mofDivCode"))) ? String.valueOf(cond.get("mofDivCode")) : "";
        String tenantId = (ObjectUtil.isNotNull(cond.get("tenantId"))) ? String.valueOf(cond.get("tenantId")) : "";

        String userType = (String) cond.get("userType");
        String orgId = (String) cond.get("division");

        if (userType != null) {
            if (!userType.equals(USER_TYPE_NORMAL)) {
                if (USER_TYPE_FINANCIAL.equals(userType)) {
                    List<MadAgency> agencyList = new ArrayList<>();
                    List<MadAgency> madAgencyList = agencyService.getAgencyByOrgId(orgId);
                    // A department with no agencies falls back to the org path: userType is
                    // rewritten to "0" in cond and the method runs again with it.
                    if (madAgencyList.size() == 0) {
                        cond.put("userType", USER_TYPE_NORMAL);
                        return this.getAgyAcbtree(cond);
                    }
                    madAgencyList.stream().forEach(item -> {
                        // Each agency found for the department is expanded with its descendants,
                        // so orgCodes covers the whole subtree below it.
                        agencyList.addAll(agencyService.getAgencyWithChildrenByParent(item));
                    });

                    List<String> orgCodes = agencyList.stream().map(MadAgency::getMadCode).collect(Collectors.toList());
                    cond.put("agyCodes", orgCodes);
                    List<Map> agencys = agencyService.getGlobalCacheInfo(cond);
                    List<Map> agencyTree = getTree(agencys);
                    List<Map> leafs = getLeaf(agencys);
                    cond.remove("agyCodes");
                    leafs.forEach(leaf -> {
                        if (orgCodes.contains(leaf.get("code"))) {
                            cond.put("agyCode", leaf.get("code"));
                            // Each matching leaf gets every accounting row for its code, with
                            // agyTypeCode removed from the row maps; agyCode stays set in cond
                            // after the loop.
                            List<Map> acbInfo1 = (List<Map>) acbService.selectAcbInfo(cond).stream().map(acb -> {
                                Map map = (Map) acb;
                                map.remove("agyTypeCode");
                                return map;
                            }).collect(Collectors.toList());
                            leaf.put("children", acbInfo1);
                        }
                    });


                    // The tree is placed under a single node built from the department's mad code,
                    // name and id, so the result list has one element.
                    FmisDepartment fmisDepartment = fmisDepartmentService.selectById(orgId);
                    List<Map> result = new ArrayList<>();
                    Map<String, Object> departmentWithAgy = new HashMap<>();
                    departmentWithAgy.put("code", fmisDepartment.getMadCode());
                    departmentWithAgy.put("name", fmisDepartment.getMadName());
                    departmentWithAgy.put("id", fmisDepartment.getMadId());
                    departmentWithAgy.put("children", agencyTree);
                    result.add(departmentWithAgy);

                    return result;

                }
                return null;
            }
        }


        OrgWithParent orgWithParent = orgService.getOrgWithParent(userCode, mofDivCode, new Integer[]{fiscal});
        ArrayList<PtyOrg> allOrgList = new ArrayList<>();
        allOrgList.addAll(orgWithParent.getOrgUserList());
        allOrgList.addAll(orgWithParent.getOrgList());
        List<String> orgCodes = allOrgList.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
        cond.put("agyCodes", orgCodes);
        // Clears any agyCode left by the caller or by the department path before the queries
        // below, which receive the whole cond.
        cond.remove("agyCode");
        List<Map> agencys = agencyService.getGlobalCacheInfo(cond);

        List<Map> authAcbListMap = acbService.selectAuthAcbInfo(cond);
        // Every authorized row needs an agyCode, since toString on a missing one throws
        // NullPointerException.
        Map<String, List<Map>> authAcbListGroupAgyCodeMap = authAcbListMap.stream().collect(Collectors.groupingBy(acbMap -> acbMap.get("agyCode").toString()));

        List<Map> agencyTree = getTree(agencys);
        List<Map> leafs = getLeaf(agencys);
        cond.remove("agyCodes");
        //获取用户关联的org
        List<String> userOrgCodeList = orgWithParent.getOrgUserList().stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
        List<String> agyCodes = leafs.stream().map(map -> map.get("code").toString()).collect(Collectors.toList());
        // The second accounting query gets the leaf codes instead of the org codes, and mofDivCode
        // and tenantId are written back with their empty-string defaults.
        cond.put("agyCodes", agyCodes);
        cond.put("mofDivCode", mofDivCode);
        cond.put("tenantId", tenantId);

        List<Map> acbInfo = acbService.selectAcbInfo(cond);
        Map<String, List<Map>> acbListGroupAgyCodeMap = acbInfo.stream().collect(Collectors.groupingBy(acbMap -> acbMap.get("agyCode").toString()));

        //为用户关联的叶子单位挂载核算信息
        leafs.forEach(leaf -> {
            if (userOrgCodeList.contains(leaf.get("code"))) {
                //有授权的核算信息则用授权的，否则用全部
                if (!authAcbListGroupAgyCodeMap.containsKey(leaf.get("code"))) {
                    leaf.put("children", acbListGroupAgyCodeMap.get(leaf.get("code")));
                } else {
                    leaf.put("children", authAcbListGroupAgyCodeMap.get(leaf.get("code")));
                }
            }
        });
        return agencyTree;
    }

    //整理树
    private List<Map> getTree(List<Map> nodes) {
        if (nodes == null) {
            throw new RuntimeException("nodes is null");
        }

        if (nodes.size() > 0) {
            Map<String, Map> buffer = new HashMap<>();

            // Nodes are indexed by id, then appended to their parent's children list, created on
            // first need; a later node with a repeated id replaces the earlier one as parent.
            nodes.forEach(node -> buffer.put((String) node.get("id"), node));
            nodes.forEach(node -> {
                String pid = (String) node.get("pid");
                if (StringUtil.isNotEmpty(pid)) {
                    Map parent = buffer.get(pid);
                    if (parent != null) {
                        List<Map> children = (List<Map>) parent.get("children");
                        if (children == null) {
                            children = new ArrayList<>();
                            parent.put("children", children);
                        }
                        children.add(node);
                    }
                }
            });

            List<Map> trees = nodes.stream().filter(node -> {

                List<Map> children = (List<Map>) node.get("children");
                boolean hasChildren = (children != null && children.size() > 0);
                String pid = (String) node.get("pid");
                // A node is a root when pid is empty or names no loaded node. Example: ids 1 (no
                // pid), 2 (pid 1) and 3 (pid 9) give roots 1 and 3, with 2 under 1.
                return StringUtil.isEmpty(pid) || buffer.get(pid) == null;
            }).collect(Collectors.toList());

            return trees;
        } else {
            return nodes;
        }
    }

    //获取所有叶子
    private List<Map> getLeaf(List<Map> nodes) {
        // Null input throws and an empty list comes back unchanged; run after getTree, it keeps
        // nodes left with no children, the leaves of the linked forest.
        if (nodes == null) {
            throw new RuntimeException("nodes is null");
        }

        if (nodes.size() > 0) {
            List<Map> leafs = nodes.stream().filter(node -> {
                List<Map> children = (List<Map>) node.get("children");
                boolean hasChildren = (children == null || children.size() == 0);
                return hasChildren;
            }).collect(Collectors.toList());
            return leafs;
        } else {
            return nodes;
        }
    }
}
