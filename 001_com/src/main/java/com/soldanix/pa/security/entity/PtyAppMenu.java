package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * JPA entity for pty_menu rows keyed by menuId. Menus nest through parentMenuId and point to a
 * function by funcCode and an application by appId, all as plain strings. Two order columns exist:
 * menuSeq is a String and sortNo is an Integer. Flags mix types: isShow and sfBlank are Integers,
 * while isLeaf, isDisable and isDelete are Strings.
 */
@Data
@Entity
@Table(name = "pty_app_menu")
@EqualsAndHashCode(callSuper = false)
public class PtyAppMenu extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "menu_name")
    private String menuName;

    /**
     * A String, so ordering by it is lexical; sortNo is the numeric alternative.
     */
    @Column(name = "menu_seq")
    private String menuSeq;

    @Column(name = "is_leaf")
    private String isLeaf;

    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "menu_app_id")
    private String menuAppId;

    @Column(name = "app_id")
    private String appId;

    @Id
    @Column(name = "menu_id")
    private String menuId;

    /**
     * An Integer flag, unlike isDisable and isLeaf, which are stored as text.
     */
    @Column(name = "is_show")
    private Integer isShow;

    @Column(name = "is_disable")
    private String isDisable;

    @Column(name = "sort_no")
    private Integer sortNo;

    @Column(name = "menu_url")
    private String menuUrl;

    @Column(name = "sf_blank")
    private Integer sfBlank;

    /**
     * Free-text menu parameter stored unparsed.
     */
    @Column(name = "menu_param")
    private String menuParam;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "func_code")
    private String funcCode;

    @Column(name = "is_delete")
    private String isDelete;

    @Column(name = "menu_level")
    private String menuLevel;

    @Column(name = "menu_code")
    private String menuCode;

    /**
     * Parent link by id value only; no JPA relationship is mapped.
     */
    @Column(name = "parent_menu_id")
    private String parentMenuId;
}
