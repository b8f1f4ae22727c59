/*
 * Adds deptLeaderName to the default tree node, with Lombok accessors.
 */
package com.soldanix.mad.tree;

import com.soldanix.pub.common.bean.TreeNode;
import lombok.Data;

@Data
public class DepartmentTreeNode extends TreeNode.DefaultTreeNode {
    // 部门负责人
    private String deptLeaderName;
}
