/*
 * JPA entity for table fr_template_print storing a user's print settings with creator and modifier
 * audit fields. Unlike the host entities, it does not implement Serializable.
 */
package com.soldanix.fr.entity.print;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("报表打印设置表")
@Entity
@Table(name = "fr_template_print")
@Data
public class FrTemplatePrint {
    @Id
    @Column(name = "id")
    private String id;
    // 用户编码
    @Column(name = "user_code")
    private String userCode;
    // 用户名称
    @Column(name = "user_name")
    private String userName;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "created_time")
    private String createdTime;
    @Column(name = "modifier")
    private String modifier;
    @Column(name = "modifier_name")
    private String modifierName;
    @Column(name = "modified_time")
    private String modifiedTime;
    @Column(name = "ver")
    private Integer ver;
}
