/*
 * Maps rows of MAD_DEPARTMENT onto the shared MadCommon fields and lets departments be built into
 * a tree through TreeNode: the id, pid and code getters re-expose inherited identifiers, and
 * addChild collects nested departments under their parent.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.TreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "MAD_DEPARTMENT")
@Desc
@Data
@EqualsAndHashCode(callSuper = false)
public class MadDepartment extends MadCommon implements TreeNode {
    private static final long serialVersionUID = -1963267779166807205L;
    @Column(name = "DEPT_LEADER_NAME")
    private String deptLeaderName; // 部门负责人名称
    @Column(name = "DEPT_TEL")
    private String deptTel; // 部门电话
    private String deptType; // 部门分类
    private List<MadDepartment> children;
    private Integer editable;
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * WRITE_ONLY keeps these TreeNode aliases of madId, parentId and madCode out of serialized
     * JSON, so the inherited fields are not written twice.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public String getId() {
        return getMadId();
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public String getPid() {
        return getParentId();
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public String getCode() {
        return getMadCode();
    }

    /**
     * The list is created only on the first call, so getChildren returns null for a department
     * with no children; the cast requires child to be a MadDepartment and throws
     * ClassCastException for any other TreeNode.
     */
    public void addChild(TreeNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add((MadDepartment)child);
    }

    public List<MadDepartment> getChildren() {
        return children;
    }
}
