/*
 * JPA entity mapped to the MAD_NUM table, holding a template, current index and tenant for each
 * numbering id; Lombok generates its accessors.
 */
package com.soldanix.mad.vo;

import com.soldanix.pub.common.anno.Desc;
import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <p>
 * 编号表
 * </p>
 */
@Entity
@Data
@Table(name = "MAD_NUM")
@Desc("编号表")
public class MadNumVO {
    private static final long serialVersionUID = -1321774411188321210L;

    /**
     * 编号ID
     */
    @Column(name = "COMPO_ID")
    private String compoId;
    /**
     * 编号模板
     */
    @Column(name = "PREFIX_SEGS")
    private String prefixSegs;
    /**
     * 当前号
     */
    @Column(name = "CUR_INDEX")
    private Long curIndex;
    /**
     * 租户号ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;


    /**
     * Sets only the id; template, current index and tenant stay null until their setters are
     * called.
     */
    public MadNumVO(String compoId) {
        this.compoId = compoId;
    }

    /**
     * No-argument form that JPA needs; it delegates with a null id.
     */
    public MadNumVO() {
        this(null);
    }


}
