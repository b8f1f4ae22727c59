/*
 * Country row from mad_country that also acts as a TreeNode. The country code serves as both id
 * and code, the parent code serves as the parent id, and addChild collects children in memory.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.bean.TreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 国家（地区），按上级代码组成树
 */
@Data
@Table(name = "mad_country")
public class MadCountry implements TreeNode, Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "country_code")
    private String countryCode;     // 国家代码
    @Column(name = "country_name")
    private String countryName;     // 国家名称
    @Column(name = "parent_code")
    private String parentCode;      // 上级代码

    private List<MadCountry> children;

    @Override
    public String getId() {
        return getCountryCode();
    }

    @Override
    public String getPid() {
        return getParentCode();
    }

    @Override
    public String getCode() {
        return getCountryCode();
    }

    public String getName() {
        return getCountryName();
    }

    @Override
    public List<MadCountry> getChildren() {
        return children;
    }

    @Override
    public void addChild(TreeNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        // The cast requires every child to be a MadCountry, and any other TreeNode throws
        // ClassCastException.
        this.children.add((MadCountry) child);
    }
}
