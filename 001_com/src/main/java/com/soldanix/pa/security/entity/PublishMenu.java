/*
 * Maps a row of publish_menu, which links a menu id, name and url to a user, plus an in-memory
 * list of role codes. Lombok generates the accessors.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "publish_menu")
@EqualsAndHashCode(callSuper = false)
public class PublishMenu extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Transient
    private List<String> roleCodeList;

    @Column(name = "menu_url")
    private String menuUrl;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "user_name")
    private String userName;

    @Column(name = "menu_name")
    private String menuName;

    /**
     * menuId is the primary key, so there is one row per menu id.
     */
    @Id
    @Column(name = "menu_id")
    private String menuId;
}
