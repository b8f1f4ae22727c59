package com.soldanix.fr.entity.zgh.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Description 主功能控制类：预算单位信息Vo
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class AgencyVO implements Serializable {
    /**
     * 部门名称、编码
     */
    private String agyName;
    /**
     * 父级部门编码
     */
    private String parentId;
    /**
     * 业务年度
     */
    private Integer fiscal;
}
