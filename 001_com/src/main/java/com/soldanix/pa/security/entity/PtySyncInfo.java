/*
 * Empty JPA entity mapped to pty_sync_info. All its state comes from PtyEntity.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_sync_info")
@EqualsAndHashCode(callSuper = false)
public class PtySyncInfo extends PtyEntity {

    private static final long serialVersionUID = 1L;
}
