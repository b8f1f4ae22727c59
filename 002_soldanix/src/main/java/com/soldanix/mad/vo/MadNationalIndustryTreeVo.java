/*
 * Tree node type that adds no members to the default tree node.
 */
package com.soldanix.mad.vo;

import com.soldanix.pub.common.bean.TreeNode;

import java.io.Serializable;

public class MadNationalIndustryTreeVo extends TreeNode.DefaultTreeNode implements Serializable {


}
