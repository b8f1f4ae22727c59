/*
 * Serves agency (单位) data. Most methods pass a query object or parameter map straight to
 * MadAgencyDao. A few add logic on top: single-row checks on the view lookup, chunking of code
 * lists, tree assembly, recursive collection of descendants, and pushing edits to the remote PA
 * organization service. No state is kept between calls besides the injected collaborators.
 */
package com.soldanix.mad.service;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadAgencyDao;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAgencyMapping;
import com.soldanix.mad.tree.AgencyTreeNode;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAgencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;

@Service
@Indexed
public class MadAgencyService implements IMadAgencyService {

    private static final Logger log=LoggerFactory.getLogger(MadAgencyService .class);

    @Autowired
    private MadAgencyDao madAgencyDao;

    @Autowired
    private IMadAcbService acbService;

    // 远程注入PA的组织服务
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;


    /**
     * 按条件查询单位列表
     *
     * @param cond
     * @return
     */
    public List<MadAgency> getAgencyList(MadAgency cond) {

        List<MadAgency> result = madAgencyDao.select(cond);
        return result;
    }

    /**
     * 多条件查询
     *
     * @param cond
     * @return
     */
    public List<MadAgency> getAgencyListByCond(MadAgency cond) {

        List<MadAgency> result = madAgencyDao.getAgencyListByCond(cond);
        return result;
    }

    /**
     * 功能描述: 查询全局缓存单位信息
     *
     * @param params
     * @return java.util.List<java.util.Map > 返回缓存单位信息
     */
    @Override
    public List<Map> getGlobalCacheInfo(Map params) {
        return madAgencyDao.getGlobalCacheInfo(params);
    }

    @Override
    public List<Map<String, String>> getAgencyType(Map params) {
        List<Map<String, String>> agencyList = null;
        // Any DAO exception is logged and swallowed, and an empty list is returned instead. A
        // failed query therefore looks to callers like one that matched no types.
        try {
            agencyList = madAgencyDao.selectAgencyType(params);
        } catch (Exception e) {
            log.error("getAgencyType", e);
            agencyList = new ArrayList<>();
        }
        return agencyList;
    }

    @Deprecated
    public CheckMsg update(MadAgency agency) throws Exception {
        return CheckMsg.success();
    }

    /**
     * 通过单位id去获取单位的基本信息
     *
     * @param madId
     * @return
     */
    public MadAgency getAgencyInfoById(String madId) {
        MadAgency madAgency = madAgencyDao.selectById(madId);
        return madAgency;
    }

    @Transactional(rollbackFor = Exception.class)
    public CheckMsg modify(MadAgency agency) throws Exception {
        // Only the remote organization record is written; nothing is saved through madAgencyDao
        // here. Any failure, including a null orgService, is logged and rethrown as an unchecked
        // exception with a fixed message. That exception also marks the surrounding transaction
        // for rollback.
        try {
            PtyOrg org = agyToOrg(agency);
            orgService.updateOrg(org);
            return CheckMsg.success(new String[]{"保存成功"});
        } catch (Exception e) {
            log.error("modify", e);
            throw new RuntimeException("单位修改异常");
        }
    }


    public List<AgencyTreeNode> getAgencyTree(MadAgency agency) {

        // The DAO returns a flat node list, which TreeNode.toTree turns into the returned tree
        // form.
        List<AgencyTreeNode> nodes = madAgencyDao.getAgencyTree(agency);

        return TreeNode.toTree(nodes);
    }

    /**
     * 动态加载树结点
     *
     * @param agency
     * @return
     */
    public List<AgencyTreeNode> getAgencyByParentCode(MadAgency agency) {
        List<AgencyTreeNode> nodes = madAgencyDao.getAgencyByParentCode(agency);
        return nodes;
    }

    /**
     * 动态加载树结点,返回单位实体
     *
     * @param agency
     * @return
     */
    public List<MadAgency> getAgencyByParentCodeExternal(MadAgency agency) {
        return madAgencyDao.getAgencyByParentCodeExternal(agency);
    }

    public List<AgencyTreeNode> getAgencyByKeyword(MadAgency agency) {
        List<AgencyTreeNode> nodes = madAgencyDao.getAgencyByKeyword(agency);
        return nodes;
    }


    public List<MadAgency> getAgencyByKeywordExternal(@RequestBody MadAgency agency) {
        return madAgencyDao.getAgencyByKeywordExternal(agency);
    }


    public Map getAgyFromView(MadAgency agency) {
        List<Map> result = madAgencyDao.selectFromView(agency);

        // Exactly one row is required. For example, no rows throws 单位不存在, two rows throws 查询单位不唯一,
        // and only a single row is returned as a map.
        if (result.size() == 0) {
            throw new MadException("单位不存在");
        }

        if (result.size() > 1) {
            throw new MadException("查询单位不唯一");
        }

        return result.get(0);
    }

    public List<MadAgencyMapping> selectAgyMapping(Map params) {
        return madAgencyDao.selectAgyMapping(params);
    }

    @Override
    public List<MadAgency> agencyListByCode(Integer fiscal, List<String> agyCodeList, String mofDivCode) {

        Map params = new HashMap();
        params.put("fiscal", fiscal);
        // With a null or empty code list the "list" key is left out, and only fiscal filters the
        // query. Otherwise the codes are split in order into sublists of at most 999; for example,
        // 2,100 codes become sublists of 999, 999 and 102. The mapper then receives this list of
        // lists.
        if (!CollectionUtils.isEmpty(agyCodeList)) {
            List<List<String>> list = Lists.partition(agyCodeList, 999);
            params.put("list", list);
        }
        return madAgencyDao.agencyListByCode(params);
    }



    private PtyOrg agyToOrg(MadAgency agency) {
        // Copies only these eight fields onto a fresh PtyOrg; every other field on it keeps its
        // default value.
        PtyOrg org = new PtyOrg();
        org.setOrgCode(agency.getMadCode());
        org.setOrgName(agency.getMadName());
        org.setOrgType(agency.getAgyTypeCode());
        org.setArea(agency.getArea());
        org.setOrgAddr(agency.getAddress());
        org.setZipCode(agency.getPostCode());
        org.setEmail(agency.getEmail());
        org.setFiscal(agency.getFiscal());

        return org;
    }

    @Override
    public MadAgency agencyByCodeFiscal(MadAgency agency) {
        return madAgencyDao.selectByCodeFiscal(agency);
    }

    @Override
    public List<MadAgency> getOtherAgencyList(MadAgency madAgency) {
        return madAgencyDao.getOtherAgencyList(madAgency);
    }

    @Override
    public List<MadAgency> getAgencyByOrgId(String orgId) {
        return madAgencyDao.selectByOrgId(orgId);
    }

    @Override
    public List<MadAgency> getAgencyWithChildrenByParent(MadAgency madAgency) {
        // The query template carries only fiscal and admCode. Every agency sharing those two
        // values is loaded once and then searched in memory.
        MadAgency simple = new MadAgency();
        simple.setFiscal(madAgency.getFiscal());
        simple.setAdmCode(madAgency.getAdmCode());
        List<MadAgency> allAgencys = madAgencyDao.select(simple);
        // The HashSet removes duplicates using MadAgency's equals and hashCode, and the returned
        // list has no defined order. The given agency is included in the result itself.
        Set<MadAgency> result = new HashSet<>();
        result.add(madAgency);
        findChildren(madAgency, allAgencys, result);

        return new ArrayList<>(result);
    }

    /**
     * Walks depth-first: each agency whose parentId equals the parent's madId is added and then
     * recursed into, and the whole list is rescanned at every level. For a chain A→B→C started at
     * A, the set gains B and then C. The parent's madId must not be null, since equals is called
     * on it.
     */
    private void findChildren(MadAgency parent,List<MadAgency> allAgencys, Set<MadAgency> result){
        allAgencys.stream().forEach(madAgency -> {
            if (parent.getMadId().equals(madAgency.getParentId())){
                result.add(madAgency);
                findChildren(madAgency,allAgencys,result);
            }
        });
    }

    public MadAgency selectAgyByCodeFiscal(MadAgency madAgency){
        return madAgencyDao.selectAgyByCodeFiscal(madAgency);
    }

}
