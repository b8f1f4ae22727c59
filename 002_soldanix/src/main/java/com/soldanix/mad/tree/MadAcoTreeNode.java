package com.soldanix.mad.tree;

import com.soldanix.pub.common.bean.TreeNode;
import lombok.Getter;
import lombok.Setter;

/**
 * 账户树节点
 */
@Getter
@Setter
public class MadAcoTreeNode extends TreeNode.DefaultTreeNode {

}
