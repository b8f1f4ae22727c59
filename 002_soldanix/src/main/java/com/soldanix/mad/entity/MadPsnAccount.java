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
 * 要素账户
 **/
@Entity
@Table(name = "MAD_PSN_ACCOUNT")
@Data
@Desc("要素账户")
@EqualsAndHashCode(callSuper = false)
public class MadPsnAccount extends PtyEntity implements Serializable {

    /**
     * 主键
     */
    @Id
    @Column(name = "ID")
    private String id;
}
