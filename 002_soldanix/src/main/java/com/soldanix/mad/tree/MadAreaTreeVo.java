package com.soldanix.mad.tree;

import com.soldanix.pub.common.bean.TreeNode;

/**
 * 行政区域树节点
 */
public class MadAreaTreeVo extends TreeNode.DefaultTreeNode {
}
