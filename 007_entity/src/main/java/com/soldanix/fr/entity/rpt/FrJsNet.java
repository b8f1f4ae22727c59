/*
 * JPA entity for table fr_js_net: for one agency, fiscal year and final-accounts type it holds the
 * database driver type, URL and login used to reach final-accounts data, plus two 0/1 flags that
 * say whether unposted and carried-forward entries are included.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("决算数据接口连接表")
@Entity
@Table(name = "fr_js_net")
@Data
public class FrJsNet {
    /**
     * String key with no generation strategy declared, so the caller must set it before
     * persisting.
     */
    @Id
    @Column(name = "id")
    private String id;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 决算类型
    @Column(name = "js_type")
    private String jsType;
    // 数据库驱动类型
    @Column(name = "driver_type")
    private String driverType;
    // 连接地址
    @Column(name = "url")
    private String url;
    // 用户名
    @Column(name = "user_name")
    private String userName;
    // 密码
    @Column(name = "password")
    private String password;
    // 是否包含未记账 0不包含 1包含
    @Column(name = "is_include_un_posted")
    private Integer isIncludeUnPosted;
    // 是否包含结转 0不包含 1包含
    @Column(name = "is_include_carried")
    private Integer isIncludeCarried;
}
