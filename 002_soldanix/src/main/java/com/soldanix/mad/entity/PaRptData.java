package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据集定义
 **/
@Entity
@Table(name = "PA_RPT_DATA")
@Data
@Desc("数据集定义")
@EqualsAndHashCode(callSuper = false)
public class PaRptData extends PtyEntity implements Serializable {

    /**
     * 数据集代码
     */
    @Id
    @Column(name = "DATA_CODE")
    private String dataCode;

    /**
     * 数据集名称
     */
    @Column(name = "DATA_NAME")
    private String dataName;

    /**
     * 父数据代码
     */
    @Column(name = "PARENT_CODE")
    private String parentCode;

    /**
     * 是否末级
     */
    @Column(name = "IS_LEAF")
    private String isLeaf;

    /**
     * 备注
     */
    @Column(name = "REMARK")
    private String remark;


}
