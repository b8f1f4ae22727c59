package com.soldanix.fr.entity.zgh.qo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Description 主功能控制类：查询参数Qo
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ZghQueryQo implements Serializable {
    /**
     * 预算年度
     */
    private Integer fiscal;
    /**
     * 父级编码
     */
    private String parentCode;
    /**
     * 关键词（部门编码或部门名称）
     */
    private String keyword;
    /**
     * 业务分类编码
     */
    private String orgLuType;
    /**
     * 部门编码
     */
    private String agyCode;
    /**
     * 业务分类截取长度
     */
    private Integer groupByLen;
}
