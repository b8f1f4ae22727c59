/*
 * JPA entity for one row of the afa_zgh_user_operate_log table, recording a unit's administrator
 * and mobile number before and after a change. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString from all the fields below.
 */
package com.soldanix.fr.entity.zgh;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "afa_zgh_user_operate_log")
@Data
public class FrZghUserLog implements Serializable {
    private static final long serialVersionUID = 2572369062787426964L;
    @Id
    @Column(name = "id")
    private String id;//日志id
    @Column(name = "fiscal")
    private Integer fiscal;//会计年度
    @Column(name = "adm_code")
    private String admCode;//区划代码
    @Column(name = "agy_code")
    private String agyCode;//单位代码
    @Column(name = "agy_name")
    private String agyName;//单位名称
    @Column(name = "new_user_code")
    private String newUserCode;//新的管理员id
    @Column(name = "original_user_code")
    private String originalUserCode;//原管理员id
    @Column(name = "new_mobile_no")
    private String newMobileNo;//新的手机号码
    @Column(name = "original_mobile_no")
    private String originalMobileNo;//原手机号码
    @Column(name = "created_time")
    private String createdTime;//创建时间
    @Column(name = "creator")
    private String creator;//操作人
    private Integer pageSize;//每页条数
    private Integer pageIndex;//当前页数

}
