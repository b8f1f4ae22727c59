/*
 * Adds levelNo, fname and isLeaf to the default tree node; Lombok's generated equals compares only
 * these three fields.
 */
package com.soldanix.mad.tree;

import com.soldanix.pub.common.bean.TreeNode;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Data
public class NodeListTreeNode extends TreeNode.DefaultTreeNode{


    private Integer levelNo;

    private String fname;

    private Integer isLeaf;
}
