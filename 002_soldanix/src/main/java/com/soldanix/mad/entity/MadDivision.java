/*
 * JPA entity for one row of table mad_divsion, holding a region's code, name, parent code and two
 * integer flags, with Lombok @Data generating accessors, equals and hashCode.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

// 区域信息

@Entity
@Table(name = "mad_divsion")
@Data
public class MadDivision extends BaseEntity implements Serializable {

    /**
     * No generation strategy is declared, so divId must be assigned before persisting.
     */
    @Id
    @Column(name = "div_id")
    private Integer divId;// 区域Id
    @Column(name = "mof_div_code")
    private String mofDivCode;// 区域编码
    @Column(name = "mof_div_name")
    private String mofDivName;// 区域名称
    @Column(name = "parent_code")
    private String parentCode;// 父区域编码
    @Column(name = "is_leaf")
    private Integer isLeaf;// 县级标识
    @Column(name = "is_init")
    private Integer isInit;// 是否初始化标识
}
