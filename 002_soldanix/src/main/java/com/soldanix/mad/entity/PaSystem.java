/*
 * JPA entity for table PA_SYSTEM, one subsystem per row, keyed by SYS_ID with its name in
 * SYS_NAME. Further columns come from PtyEntity, and equals and hashCode ignore them.
 */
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
 * 系统（子系统值集）
 **/
@Entity
@Table(name = "PA_SYSTEM")
@Data
@Desc("系统")
@EqualsAndHashCode(callSuper = false)
public class PaSystem extends PtyEntity implements Serializable {

    @Id
    @Column(name = "SYS_ID")
    private String sysId;

    @Column(name = "SYS_NAME")
    private String sysName;
}
