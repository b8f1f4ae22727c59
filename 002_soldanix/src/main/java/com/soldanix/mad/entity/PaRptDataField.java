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
 * 数据项定义
 **/
@Entity
@Table(name = "PA_RPT_DATA_FIELD")
@Data
@Desc("数据项定义")
@EqualsAndHashCode(callSuper = false)
public class PaRptDataField extends PtyEntity implements Serializable {

    /**
     * 数据项代码
     */
    @Id
    @Column(name = "ITEM_CODE")
    private String itemCode;

    /**
     * 所属数据集代码
     */
    @Column(name = "DATA_CODE")
    private String dataCode;

    /**
     * 过滤公式（数据项定义参数的JSON）
     */
    @Column(name = "FORMULA")
    private String formula;
}
