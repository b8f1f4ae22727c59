/*
 * Menu node that meets TreeNode by exposing menuId, parentMenuId and menuCode as id, pid and code.
 * Generic tree code can then nest these menus through addChild.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pub.common.bean.TreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PtyAppMenuSystemVo implements Serializable, TreeNode {

    private static final long serialVersionUID = 1L;

    private String menuId;

    private String parentMenuId;

    private String menuCode;

    private String menuName;

    private List<PtyAppMenuSystemVo> children;

    @Override
    public String getId() {
        return menuId;
    }

    @Override
    public String getPid() {
        return parentMenuId;
    }

    @Override
    public String getCode() {
        return menuCode;
    }

    @Override
    public void addChild(TreeNode child) {
        // children is created when the first child is added, so a leaf keeps null rather than an
        // empty list.
        if (children == null) {
            children = new ArrayList<>();
        }
        // The cast requires every child to be a PtyAppMenuSystemVo; any other TreeNode throws
        // ClassCastException.
        children.add((PtyAppMenuSystemVo) child);
    }
}
