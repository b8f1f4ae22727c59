/*
 * Builds the agency tree a user may see for one fiscal year and hangs accounting-book rows under
 * the leaves the user is directly linked to. globalInfo loads the user's organizations, fetches
 * the matching agencies, links them with getTree and finds leaves with getLeaf. Both work on the
 * same node maps, so rows put on a leaf appear in the returned forest. The caller's cond is
 * changed in place: agyCodes is added then removed, and agyCode is set for each matched leaf.
 */
package com.soldanix.mad.service.cache;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.vo.OrgWithParent;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAgencyService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;

@Indexed
public class AgencyAcbTreeCacheInfo implements IGlobalInfoService.IGlobalEleInfo {
    @Autowired
    private IMadAgencyService agencyService;

    @Autowired
    private IMadAcbService acbService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;


    @Override
    @Desc("agyAcbTList")
    public List<Map> globalInfo(Map cond) {
        String userCode = (String) cond.get("userCode");
        // Any fiscal value is parsed from its text, so 7 and "7" both work and a non-numeric one
        // throws NumberFormatException; a missing one becomes the current year.
        Integer fiscal = (ObjectUtil.isNotNull(cond.get("fiscal"))) ? Integer.parseInt(cond.get("fiscal").toString()) : DateUtil.getCurYear();
        String mofDivCode = (ObjectUtil.isNotNull(cond.get("mofDivCode"))) ? String.valueOf(cond.get("mofDivCode")) : "";
        OrgWithParent orgWithParent = orgService.getOrgWithParent(userCode, mofDivCode, new Integer[]{fiscal});

        ArrayList<PtyOrg> allOrgList = new ArrayList<>();
        allOrgList.addAll(orgWithParent.getOrgUserList());
        allOrgList.addAll(orgWithParent.getOrgList());
        List<String> orgCodes = allOrgList.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
        cond.put("agyCodes", orgCodes);

        List<Map> agencys = agencyService.getGlobalCacheInfo(cond);
        List<Map> agencyTree = getTree(agencys);
        // Must follow getTree: it keeps nodes whose children are null or empty, and that marks the
        // real leaves only once children have been linked to their parents.
        List<Map> leafs = getLeaf(agencys);
        cond.remove("agyCodes");
        //获取用户关联的org
        List<String> userOrgCodeList = orgWithParent.getOrgUserList().stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());

        //为用户关联的叶子单位挂载核算信息
        leafs.forEach(leaf -> {
            // Leaves reached only through getOrgList, and not through the user's own organization
            // list, stay without accounting rows.
            if (userOrgCodeList.contains(leaf.get("code"))) {
                cond.put("agyCode",leaf.get("code"));
                List<Map> acbInfo = acbService.selectAcbInfo(cond);
                if (!CollectionUtils.isEmpty(acbInfo)) {
                    acbInfo.stream().forEach(map -> {
                        map.remove("agyTypeCode");
                    });
                }
                // Replaces any children already on the leaf; a null or empty query result is
                // stored as it is.
                leaf.put("children", acbInfo);
            }
        });
        return agencyTree;
    }

    //获取所有叶子
    private List<Map> getLeaf(List<Map> nodes) {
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

    //整理树
    private List<Map> getTree(List<Map> nodes) {
        if (nodes == null) {
            throw new RuntimeException("nodes is null");
        }

        if (nodes.size() > 0) {
            Map<String, Map> buffer = new HashMap<>();

            nodes.forEach(node -> buffer.put((String) node.get("id"), node));
            // Appends each node to its parent's children list, created on first use. Example: ids
            // 1 (no pid), 2 (pid 1) and 3 (pid 9) put 2 under 1 and leave 3 unattached.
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
                // Roots are nodes with an empty pid or a pid naming no loaded node, so 1 and 3 in
                // the example; with duplicate ids the later node holds the buffer entry and
                // receives the children.
                return StringUtil.isEmpty(pid) || buffer.get(pid) == null;
            }).collect(Collectors.toList());

            return trees;
        } else {
            return nodes;
        }
    }
}
