package com.soldanix.fr.entity.zgh.vo;

import com.soldanix.pub.common.bean.TreeNode;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 主功能控制类：预算单位返回VO
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class AgencyListVO extends TreeNode.DefaultTreeNode {
    /**
     * 是否叶子节点
     */
    private boolean leaf;
    /**
     * 是否已提交
     */
    private boolean isSubmit;
    /**
     * 预算单位类型编码
     */
    private String typeCode;
    /**
     * 核算科编码
     */
    private String execAccountCode;
}
