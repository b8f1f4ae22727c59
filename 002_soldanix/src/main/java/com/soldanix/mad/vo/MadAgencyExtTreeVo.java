/*
 * Unit-tree node extending TreeNode.DefaultTreeNode with a fiscal year and a unit code, using
 * hand-written accessors instead of Lombok.
 */
package com.soldanix.mad.vo;

import com.soldanix.pub.common.bean.TreeNode;

import java.io.Serializable;

/**
 * @Description 单位树
 */
public class MadAgencyExtTreeVo extends TreeNode.DefaultTreeNode implements Serializable {

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 单位编码
     */
    private String orgCode;

    /**
     * These accessors only store and return the fields, with no validation or default values.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
