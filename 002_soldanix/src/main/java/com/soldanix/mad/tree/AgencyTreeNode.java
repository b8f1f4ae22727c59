/*
 * Adds agyTypeCode and isLeaf to the default tree node, with Lombok accessors.
 */
package com.soldanix.mad.tree;

import com.soldanix.pub.common.bean.TreeNode;
import lombok.Data;

@Data
public class AgencyTreeNode extends TreeNode.DefaultTreeNode {
    // 单位类型代码
    private String agyTypeCode;
    // 是否是末级
    private Integer isLeaf;
}
