/*
 * Provides paged queries, single-row writes and tree views over national industry records, all
 * through MadNationalIndustryDao. Each write turns the DAO's affected-row count into a CheckMsg:
 * success when above zero, failure otherwise. getChildren returns either the flat company-info
 * list or, when a mad code is given, a tree built by getTree.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadNationalIndustryDao;
import com.soldanix.mad.entity.MadNationalIndustry;
import com.soldanix.mad.vo.MadNationalIndustryTreeVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadNationalIndustryService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 国标行业服务类
 */
@Service
@Indexed
public class MadNationalIndustryService implements IMadNationalIndustryService {

    @Autowired
    private MadNationalIndustryDao madNationalIndustryDao;

    /** 分页查询*/
    @Override
    public PageResult<MadNationalIndustry> select(MadNationalIndustry madNationalIndustry) {
        // PageHelper paginates only the DAO select run inside the lambda, using the page index and
        // size carried on the same query object.
        PageInfo<MadNationalIndustry> pageInfo = PageHelper.startPage(madNationalIndustry.getPageIndex(), madNationalIndustry.getPageSize()).doSelectPageInfo(() -> madNationalIndustryDao.select(madNationalIndustry));
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 新增节点
     * @param madNationalIndustry
     * @return
     */
    @Override
    public CheckMsg insertSelective(MadNationalIndustry madNationalIndustry) {
        // A count of 0, such as when nothing was written, yields a failure message with no detail.
        int count = madNationalIndustryDao.insertSelective(madNationalIndustry);
        if (count > 0) {
            return CheckMsg.success();
        } else {
            return CheckMsg.fail();
        }
    }

    /**
     * 删除节点
     * @param id
     * @return
     */
    @Override
    public CheckMsg delById(String id) {
        int count = madNationalIndustryDao.delById(id);
        if (count > 0) {
            return CheckMsg.success();
        } else {
            return CheckMsg.fail();
        }
    }

    /**
     * 修改节点
     * @param madNationalIndustry
     * @return
     */
    @Override
    public CheckMsg updateById(MadNationalIndustry madNationalIndustry) {
        int count = madNationalIndustryDao.updateById(madNationalIndustry);
        if (count > 0) {
            return CheckMsg.success();
        } else {
            return CheckMsg.fail();
        }
    }

    /**
     * 查询节点并按父节点组装成树形结构
     *
     * @param madNationalIndustry
     * @return
     */
    private List<MadNationalIndustry> getTree(MadNationalIndustry madNationalIndustry) {
        // The map's key is used as the node id; a node's parentId must match a key for the node to
        // be nested.
        Map<String, MadNationalIndustry> map = madNationalIndustryDao.selectByCompany(madNationalIndustry);
        List<MadNationalIndustry> tree = new ArrayList<>();
        map.forEach((id, obj) -> {
            // A node whose parent is in the map is added to that parent's children list; any other
            // node becomes a root. For example, A with no parent and B with parentId A give [A],
            // with B under A.
            if (map.containsKey(obj.getParentId())) {
                map.get(obj.getParentId()).getChildren().add(obj);
            } else {
                tree.add(obj);
            }
        });
        return tree;
    }


    /**
     * 查询子类节点，指定代码时返回树形结构
     *
     * @param madNationalIndustry
     * @return
     */
    @Override
    public List<MadNationalIndustry> getChildren(MadNationalIndustry madNationalIndustry) {
        // The company-info query always runs, but its result is returned only when the mad code is
        // blank.
        List<MadNationalIndustry> madNationalIndustryList = madNationalIndustryDao.selectCompanyInfo(madNationalIndustry);
        if (StringUtil.isNotBlank(madNationalIndustry.getMadCode())) {
            return getTree(madNationalIndustry);
        } else {
            return madNationalIndustryList;
        }
    }

    /**
     * 查询树型列表
     *
     * @return
     */
    @Override
    public List<MadNationalIndustryTreeVo> selectMadNationTree(MadNationalIndustry madNationalIndustry) {
        // The DAO query returns the tree view objects directly, with no assembly done here.
        List<MadNationalIndustryTreeVo> treeVos = madNationalIndustryDao.selectMadNationTree(madNationalIndustry);
        return treeVos;
    }
}
