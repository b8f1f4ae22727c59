package com.soldanix.mad.tree;

import com.soldanix.pub.common.bean.TreeNode;

/**
 * 账套授权树节点
 */
public class MadAcbAuthTreeNode extends TreeNode.DefaultTreeNode {
}
