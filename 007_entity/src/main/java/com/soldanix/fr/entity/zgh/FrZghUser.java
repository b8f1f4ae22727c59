package com.soldanix.fr.entity.zgh;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 同步到总工会的用户信息，由平台用户按属性名复制
 */
@Desc("总工会用户表")
@Entity
@Table(name = "fr_zgh_user")
@Data
public class FrZghUser {
    // 用户ID
    @Column(name = "user_id")
    private String userId;
    // 用户编码
    @Column(name = "user_code")
    private String userCode;
    // 用户名称
    @Column(name = "user_name")
    private String userName;
}
