/*
 * Loads areas by selecting with an empty MadArea and returns them arranged into a tree by
 * TreeNode.toTree.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.dao.MadAreaDao;
import com.soldanix.mad.entity.MadArea;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.TreeNode;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IGlobalInfoService;
import org.springframework.beans.factory.annotation.Autowired;

public class AreaCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

    @Autowired
    private MadAreaDao madAreaDao;

    @Override
    @Desc("area")
    public Object globalInfo(Map params) {
        List<MadArea> areas = madAreaDao.select(new MadArea());
        List<MadArea> treeList = TreeNode.toTree(areas);
        return treeList;

    }
}
